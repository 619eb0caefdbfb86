/*
 * Exercises the mod's radiation, chemical mob effects, alkali metals and first-login book in a
 * running game, using GameTest's shared player, level, server and tick helpers. Most tests call
 * standAt with their own x so their blocks and entities stay apart (two share x 200). Each test
 * places blocks, effects or items, advances the server with tick, then asserts on the player's
 * attached variables, effects, health, inventory or nearby entities. Several tests remove what
 * they placed at the end, since the player and level carry over into later tests.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.rtc.entity.SodiumFragementProjectileEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RadiationAuraMessage;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** Radiation, mob effects, alkali metals and onboarding in the overworld. */
class WorldSystemsTest extends GameTest {
	/** Puts the player, healed and clean, on a stone floor at x. */
	private static ServerPlayer standAt(int x) {
		ServerPlayer player = player();
		// The 7 by 7 floor spans x-3 to x+3 and z -3 to 3 at y 63, so the player teleported to y
		// 64 stands on it; flag 3 both notifies neighbours and sends the change to clients.
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x - 3, 63, -3), new BlockPos(x + 3, 63, 3)))
			level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
		player.teleportTo(level(), x + 0.5, 64, 0.5, 0, 0);
		// The player is shared between tests, so effects, fire and lost health left by an earlier
		// test are cleared before the next one asserts on them.
		player.removeAllEffects();
		player.clearFire();
		player.setHealth(player.getMaxHealth());
		return player;
	}

	@Test
	void theFirstLoginGivesTheBook() {
		ServerPlayer player = player();
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		// The flag is expected to be set already, from the shared player's earlier login.
		assertTrue(vars.rtcBook);
		// Other tests may have taken the book from the hand: a new player's first login, posted as the game posts it.
		player.getInventory().clearContent();
		// With the inventory empty and the flag cleared, the login handler sees a new player, so a
		// count of exactly 1 shows one book was given.
		vars.rtcBook = false;
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		assertTrue(vars.rtcBook);
		assertEquals(1, player.getInventory().countItem(Items.WRITTEN_BOOK));
	}

	@Test
	void radiationSourcesNearbyRaiseTheDoseTheGeigerClicksAndTheClientSeesIt() {
		ServerPlayer player = standAt(100);
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		player.getInventory().add(new ItemStack(RtcModItems.ITEM_GEIGER_COUNTER.get()));
		player.getInventory().add(new ItemStack(RtcModItems.ITEM_BATTERY.get()));
		// The plutonium block sits three blocks east of the player, level with the feet.
		level().setBlock(new BlockPos(103, 64, 0), RtcModBlocks.PLUTONIUM_BLOCK.get().defaultBlockState(), 3);
		tick(20);
		// 173566.8 × 19 is about 3,297,769: the dose must exceed 19 ticks' worth at that per-tick
		// rate, so one of the 20 ticks may pass without adding to it.
		assertTrue(vars.radiation > 173566.8 * 19, "dose " + vars.radiation);
		assertTrue(vars.radiationDerivative > 170000, "dR/dt " + vars.radiationDerivative);
		assertTrue(vars.geigerEquipped);
		// The one battery added above must have been used up by the Geiger counter.
		assertEquals(0, player.getInventory().countItem(RtcModItems.ITEM_BATTERY.get()));
		// The client's copy may differ by 10% of the server's dose, e.g. 330,000 on a dose of 3.3
		// million.
		assertEquals(vars.radiation, Minecraft.getInstance().player.getData(RtcModVariables.PLAYER_VARIABLES).radiation, vars.radiation * 0.1);
		// Removed so the block adds no dose in later tests.
		level().removeBlock(new BlockPos(103, 64, 0), false);
	}

	@Test
	void anotherPlayersRadiationReachesTheClientAsAnAuraUntilItEnds() throws ReflectiveOperationException {
		standAt(200);
		// nameUUIDFromBytes gives the same id for "Other" on every run.
		ServerPlayer other = new ServerPlayer(LAUNCHER.server, level(), new GameProfile(UUID.nameUUIDFromBytes("Other".getBytes()), "Other"));
		LAUNCHER.server.getPlayerList().placeNewPlayer(other);
		other.teleportTo(level(), 202.5, 64, 0.5, 0, 0);
		RtcModVariables.PlayerVariables vars = other.getData(RtcModVariables.PLAYER_VARIABLES);
		// auraStrength is private and, as it is invoked with a null receiver, static.
		Method aura = RadiationAuraEffects.class.getDeclaredMethod("auraStrength", AbstractClientPlayer.class);
		aura.setAccessible(true);
		// A client-side player with the same profile as other, whose aura strength is looked up.
		LocalPlayer seen = new LocalPlayer(Minecraft.getInstance().level, other.getGameProfile());
		vars.radiation = 2.0E7;
		// 200 ticks is past the 120 the client keeps a strength: it still shows only when resent.
		tick(200);
		// The expected value is what RadiationAuraMessage computes for a dose of 2.0E7, within
		// 0.01.
		assertEquals(RadiationAuraMessage.auraStrength(vars.radiation), (float) aura.invoke(null, seen), 0.01F);
		vars.radiation = 0;
		// One tick, far short of the 120-tick expiry, is enough for a zero dose to clear the aura.
		tick(1);
		assertEquals(0.0F, (float) aura.invoke(null, seen));
		// Other is taken off the player list and out of the world so later tests see only the main
		// player.
		LAUNCHER.server.getPlayerList().getPlayers().remove(other);
		other.discard();
	}

	@Test
	void chemicalEffectsNeutraliseWashOffAndBurn() {
		ServerPlayer player = standAt(200);
		player.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_ACIDIC, 100, 0));
		player.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_BASIC, 60, 0));
		tick(1);
		// Acid (100 ticks) and base (60 ticks) neutralise: one tick later the base is gone, the
		// acid has lost more than 55 ticks, and a salty effect of at least 59 ticks has appeared.
		assertFalse(player.hasEffect(RtcModMobEffects.EFFECT_BASIC));
		assertTrue(player.getEffect(RtcModMobEffects.EFFECT_ACIDIC).getDuration() < 45);
		assertTrue(player.getEffect(RtcModMobEffects.EFFECT_SALTY).getDuration() >= 59);
		player.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_NAPALM, 40, 0));
		tick(1);
		assertTrue(player.isOnFire());
		// Napalm is removed first so it cannot relight the player once the wet effect has put the
		// fire out.
		player.removeEffect(RtcModMobEffects.EFFECT_NAPALM);
		player.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WET, 100, 0));
		tick(1);
		assertFalse(player.isOnFire());
		assertFalse(player.hasEffect(RtcModMobEffects.EFFECT_ACIDIC));
		assertFalse(player.hasEffect(RtcModMobEffects.EFFECT_SALTY));
		// The campfire stands two blocks east; a 1000-tick wet effect gone within 200 ticks shows
		// the heat dries the player faster than the effect runs out.
		level().setBlock(new BlockPos(202, 64, 0), Blocks.CAMPFIRE.defaultBlockState(), 3);
		player.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WET, 1000, 0));
		tick(200);
		assertFalse(player.hasEffect(RtcModMobEffects.EFFECT_WET));
		level().removeBlock(new BlockPos(202, 64, 0), false);
		player.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WHITE_PHOSPHORUS, 100, 0));
		tick(20);
		// Twenty ticks of white phosphorus must cost at least 2 health.
		assertTrue(player.getHealth() <= player.getMaxHealth() - 2);
	}

	@Test
	void aBasicEffectWearsArmourThrough() {
		ServerPlayer player = standAt(600);
		ItemStack helmet = new ItemStack(RtcModItems.POWER_ARMOR_HELMET.get());
		// One point of durability is left, so any armour wear from the basic effect breaks the
		// helmet and empties the slot.
		helmet.setDamageValue(helmet.getMaxDamage() - 1);
		player.setItemSlot(EquipmentSlot.HEAD, helmet);
		player.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_BASIC, 100, 0));
		tick(20);
		assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
	}

	@Test
	void negativeEnergyArcsToNeighboursAndRadiationSapsHealth() {
		ServerPlayer player = standAt(300);
		// The mob stands two blocks east, where the negative energy on the player must reach it
		// within 10 ticks.
		var cod = RtcModEntities.ENTITY_GELBITER.get().create(level());
		cod.moveTo(302.5, 64, 0.5, 0, 0);
		level().addFreshEntity(cod);
		float codHealth = cod.getHealth();
		player.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_NEGATIVE_ENERGY, 40, 0));
		tick(10);
		assertTrue(cod.getHealth() < codHealth);
		player.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_RADIATION, 100, 3));
		// Checked with no tick after adding the effect, so amplifier 3 must lower max health to 16
		// as soon as it is applied.
		assertEquals(16, player.getMaxHealth(), 0.001);
		cod.discard();
	}

	@Test
	void alkaliMetalsExplodeInWater() {
		ServerPlayer player = standAt(400);
		// Water fills x 399 to 403, y 64 to 65, z -1 to 1, so the player at x 400.5 stands in it.
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(399, 64, -1), new BlockPos(403, 65, 1)))
			level().setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(RtcModItems.SODIUM_INGOT.get(), 2));
		tick(1);
		// One tick in water uses up one of the two held ingots and hurts the holder.
		assertEquals(1, player.getMainHandItem().getCount());
		assertTrue(player.getHealth() < player.getMaxHealth());
		player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		ItemEntity dropped = new ItemEntity(level(), 403.5, 64.2, 0.5, new ItemStack(RtcModItems.SODIUM_INGOT.get()));
		level().addFreshEntity(dropped);
		tick(1);
		assertTrue(dropped.isRemoved());
		// The dropped ingot at x 403.5 is in the same water; it must vanish within a tick and
		// leave exactly seven fragment projectiles within the box.
		assertEquals(7, level().getEntitiesOfClass(SodiumFragementProjectileEntity.class, new AABB(390, 55, -10, 410, 80, 10)).size());
	}

	@Test
	void aFallIntoWaterOrBrineIsNoLanding() {
		for (Block fluid : new Block[] { Blocks.WATER, RtcModBlocks.FLUID_AMMONIA_BRINE.get() }) {
			// Calling standAt again heals the player after the first fluid and relays stone at y
			// 63, which the fill below then replaces inside x 498 to 502.
			ServerPlayer player = standAt(500);
			// A 5 by 5 pool of fluid from y 52 to 63 over a stone bottom at y 51, so a fall from y
			// 74 drops about 10 blocks into fluid 12 deep.
			for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(498, 51, -2), new BlockPos(502, 63, 2)))
				level().setBlock(pos, pos.getY() == 51 ? Blocks.STONE.defaultBlockState() : fluid.defaultBlockState(), 3);
			player.teleportTo(level(), 500.5, 74, 0.5, 0, 0);
			// Reset so only the fall from y 74 counts toward fall damage.
			player.fallDistance = 0;
			tick(40);
			assertEquals(player.getMaxHealth(), player.getHealth(), "after a fall into " + fluid);
		}
	}
}
