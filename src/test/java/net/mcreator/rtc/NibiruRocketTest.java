/*
 * Flies one rocket trip through the running game, with each step depending on the one before. The
 * test lays a stone pad and places a rocket from the spawner item. It then crafts a control unit,
 * which defaults to rtc:nibiru, and changes the destination through the unit's menu. It boards the
 * rocket and ticks until the rider reaches Azura. A last part shows that on a planet the spawner
 * stays unused until the teleporter advancement is awarded.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.rtc.entity.NibiruRocketEntity;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The Nibiru rocket: built from its egg, boarded with a rocket control unit, flown to the planet chosen on its screen. */
class NibiruRocketTest extends GameTest {
	@Test
	void aBoardedRocketFliesItsRiderToThePlanetChosenOnTheControlUnit() {
		ServerPlayer player = player();
		// An 11 by 11 stone floor at y 63 gives the player and the spawner target solid ground;
		// flag 3 notifies neighbours and clients.
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-5, 63, -5), new BlockPos(5, 63, 5)))
			level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
		player.teleportTo(level(), 0.5, 64, 0.5, 0, 0);
		ItemStack spawner = new ItemStack(RtcModItems.ITEM_ROCKET_SPAWNER.get());
		player.setItemInHand(InteractionHand.MAIN_HAND, spawner);
		BlockPos floor = new BlockPos(3, 63, 0);
		player.gameMode.useItemOn(player, level(), spawner, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false));
		assertTrue(spawner.isEmpty());
		// The rocket is looked up within three blocks of the clicked floor, and get(0) throws if
		// none was spawned.
		NibiruRocketEntity rocket = level().getEntitiesOfClass(NibiruRocketEntity.class, new AABB(floor).inflate(3)).get(0);

		ItemStack unit = new ItemStack(RtcModItems.ITEM_RCU.get());
		// onCraftedBy is what writes the custom data, so the destination can only be read after
		// this call.
		unit.getItem().onCraftedBy(unit, level(), player);
		assertEquals("rtc:nibiru", unit.get(DataComponents.CUSTOM_DATA).copyTag().getString("destination"));
		player.setItemInHand(InteractionHand.MAIN_HAND, unit);
		unit.getItem().use(level(), player, InteractionHand.MAIN_HAND);
		// The click goes through the client game mode, so it reaches the server as a real menu
		// click; the test expects button 3 to select rtc:azura.
		Minecraft.getInstance().gameMode.handleInventoryButtonClick(player.containerMenu.containerId, 3);
		assertEquals("rtc:azura", unit.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("destination"));
		player.closeContainer();

		player.interactOn(rocket, InteractionHand.MAIN_HAND);
		assertSame(rocket, player.getVehicle());
		// After 270 ticks the rider has the rocketing effect while the rocket is still within half
		// a block of y 64.
		tick(270);
		assertTrue(player.hasEffect(RtcModMobEffects.EFFECT_ROCKETING));
		assertEquals(64, rocket.getY(), 0.5);
		ServerLevel azura = LAUNCHER.server.getLevel(RtcPlanetTime.AZURA_DIMENSION);
		// Ticks one at a time, up to 600, stopping as soon as the player is in Azura, so the wait
		// follows the flight.
		for (int i = 0; i < 600 && player.level() != azura; i++)
			tick(1);
		assertSame(azura, player.level());
		tick(5);
		// Exactly one rocket within 8 blocks shows the rocket arrived with its rider and was not
		// duplicated.
		assertEquals(1, azura.getEntitiesOfClass(NibiruRocketEntity.class, player.getBoundingBox().inflate(8)).size());

		// On a planet the spawner builds a rocket only once the teleporter advancement is done.
		player.stopRiding();
		BlockPos ground = player.blockPosition().offset(4, -1, 0);
		azura.setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
		// With two spawners the count shows whether a click used one: still 2 means nothing was
		// built.
		spawner = new ItemStack(RtcModItems.ITEM_ROCKET_SPAWNER.get(), 2);
		player.setItemInHand(InteractionHand.MAIN_HAND, spawner);
		BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(ground), Direction.UP, ground, false);
		player.gameMode.useItemOn(player, azura, spawner, InteractionHand.MAIN_HAND, hit);
		assertEquals(2, spawner.getCount());
		// Awarding the earned criterion of rtc:adv_teleporter lets the same click use a spawner,
		// leaving two rockets near the ground.
		player.getAdvancements().award(LAUNCHER.server.getAdvancements().get(ResourceLocation.parse("rtc:adv_teleporter")), "earned");
		player.gameMode.useItemOn(player, azura, spawner, InteractionHand.MAIN_HAND, hit);
		assertEquals(1, spawner.getCount());
		assertEquals(2, azura.getEntitiesOfClass(NibiruRocketEntity.class, new AABB(ground).inflate(8)).size());
	}
}
