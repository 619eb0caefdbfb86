/*
 * Fires the mod's guns through the inputs a player uses: the attack key event posted on the
 * NeoForge bus, other key mappings pressed, and the menu opened from the keyboard. arm gives each
 * test a fresh stone strip 64 blocks further along x, sets the server and client player at its
 * start with the gun, and waits out any cooldown left from an earlier test; mob and count work
 * relative to that strip's x0. kicked renders the client's hand through the hand-render event and
 * reports any change to its pose. After every test clearArena releases the attack key and discards
 * non-player entities near the strip.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.rtc.entity.DiscEntity;
import net.mcreator.rtc.entity.EntityTestEntity;
import net.mcreator.rtc.entity.EntityThundergunLightningBallEntity;
import net.mcreator.rtc.entity.FragmentationGrenadeProjectileEntity;
import net.mcreator.rtc.entity.ProjAntiMaterialBulletEntity;
import net.mcreator.rtc.entity.ProjRocketEntity;
import net.mcreator.rtc.entity.ProjRocketGuidedEntity;
import net.mcreator.rtc.entity.ProjectileFlamethrowerEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModKeyMappings;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.world.inventory.GUIWarMachineMenu;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Guns fired as a player fires them, with the attack key (main hand), each on its own strip of stone floor with the
 * player at its start looking along +Z. Right of the player is -X.
 */
class WeaponsTest extends GameTest {
	/**
	 * Static, so every test fires with the same client attack key.
	 */
	private static final KeyMapping ATTACK = Minecraft.getInstance().options.keyAttack;
	/**
	 * Static, so the count outlives each test instance and every arm moves to a strip not used
	 * before in the run.
	 */
	private static int arenas;
	/**
	 * Start of this test's strip, set by arm and read by mob, count and clearArena.
	 */
	private int x0;

	/** A fresh strip; the server's and the client's player at its start, the gun in the main hand, the rest in the inventory. */
	private ItemStack arm(ItemLike gun, ItemStack... inventory) {
		// The first arm gives x0 = 64, the next 128; the floor runs x0 − 3 to x0 + 3 and z −4 to
		// 24 at y 63.
		x0 = 64 * ++arenas;
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x0 - 3, 63, -4), new BlockPos(x0 + 3, 63, 24)))
			level().setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
		// Built before the wait so the cooldown check can name its item.
		ItemStack stack = new ItemStack(gun);
		// A gun fired in an earlier test may still be cooling down in the player's hands.
		for (int i = 0; i < 100 && player().getCooldowns().isOnCooldown(stack.getItem()); i++)
			tick(1);
		// Both players are reset alike so client-side handlers see the same hand and inventory as
		// the server.
		for (Player player : new Player[] {player(), Minecraft.getInstance().player}) {
			player.getInventory().clearContent();
			player.moveTo(x0 + 0.5, 64, 0.5, 0, 0);
			player.setDeltaMovement(0, 0, 0);
			player.setHealth(player.getMaxHealth());
			player.removeAllEffects();
			// The client gets a copy, so the two players do not share one stack.
			player.setItemInHand(InteractionHand.MAIN_HAND, player == player() ? stack : stack.copy());
			for (ItemStack extra : inventory)
				player.getInventory().add(extra.copy());
		}
		return stack;
	}

	private EntityTestEntity mob(double x, double z) {
		EntityTestEntity mob = RtcModEntities.ENTITY_TEST.get().create(level());
		// Offsets count from the centre of the strip's first block, and yaw 180 turns the mob back
		// toward the player; mob(−0.6, 6) stands at x0 − 0.1, z 6.5.
		mob.moveTo(x0 + 0.5 + x, 64, 0.5 + z, 180, 0);
		level().addFreshEntity(mob);
		return mob;
	}

	private <T extends Entity> long count(Class<T> type) {
		// The box spans the full build height, 32 blocks either side of x0, and far down the
		// strip.
		return level().getEntitiesOfClass(type, new AABB(x0 - 32, 0, -32, x0 + 32, 320, 300), e -> true).size();
	}

	private int count(ItemLike item) {
		// Counts what is left in the server player's inventory, to check ammunition spent.
		return player().getInventory().countItem(item.asItem());
	}

	/** A click of the attack key, as the client posts it before acting. */
	private static void attack() {
		// The key is held down while the event is posted, so handlers that read its state see it
		// held; button 0 is the left mouse button.
		ATTACK.setDown(true);
		NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, ATTACK, InteractionHand.MAIN_HAND));
		ATTACK.setDown(false);
	}

	private static void press(KeyMapping key) {
		key.setDown(true);
		key.setDown(false);
	}

	/** True if the client's main hand is drawn kicked back. */
	private static boolean kicked() {
		// A new pose stack starts at the identity; a handler drawing the hand kicked back leaves a
		// transform on it.
		PoseStack pose = new PoseStack();
		NeoForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, pose, null, 0, 0, 0, 0, Minecraft.getInstance().player.getMainHandItem()));
		// Any change from the identity matrix counts as a kick.
		return !pose.last().pose().equals(new Matrix4f());
	}

	@AfterEach
	void clearArena() {
		// Some tests leave the attack key down, so it is released first.
		ATTACK.setDown(false);
		// Mobs and projectiles left near the strip are discarded; players stay.
		for (Entity entity : level().getEntities((Entity) null, new AABB(x0 - 64, -64, -64, x0 + 64, 400, 400), e -> !(e instanceof Player)))
			entity.discard();
	}

	@Test
	void cryogunFreezesTheMobWhichThenTakesColdAndHeavierHits() {
		// Two shots six ticks apart freeze the mob fully and spend a cartridge each, 8 down to 6.
		arm(RtcModItems.ITEM_CRYOGUN.get(), new ItemStack(RtcModItems.ITEM_CRYOCHARGE_CARTRIDGE.get(), 8));
		EntityTestEntity mob = mob(0, 4);
		attack();
		assertTrue(kicked());
		tick(6);
		attack();
		assertTrue(CryogunFreezeTick.isFullyCryoFrozen(mob));
		assertEquals(6, count(RtcModItems.ITEM_CRYOCHARGE_CARTRIDGE.get()));
		tick(12);
		float health = mob.getHealth();
		assertTrue(health < mob.getMaxHealth());
		// Frozen, it takes hits at 1.5 times: a 2-point hit costs 3.
		mob.hurt(level().damageSources().generic(), 2);
		assertEquals(health - 3, mob.getHealth(), 1e-4);
	}

	@Test
	void cryogunLeavesAWaterloggedBlockInItsConeStanding() {
		arm(RtcModItems.ITEM_CRYOGUN.get(), new ItemStack(RtcModItems.ITEM_CRYOCHARGE_CARTRIDGE.get(), 8));
		// The casing stands at eye height three blocks ahead, inside the cone, waterlogged so the
		// freeze has water to act on.
		BlockPos casing = new BlockPos(x0, 65, 3);
		level().setBlockAndUpdate(casing, RtcModBlocks.NUCLEAR_REACTOR_CASING.get().defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, true));
		attack();
		assertTrue(level().getBlockState(casing).is(RtcModBlocks.NUCLEAR_REACTOR_CASING.get()));
	}

	@Test
	void thundergunLoadsADartFiresAndItsBallArcsToTheNextMob() {
		arm(RtcModItems.ITEM_THUNDERGUN.get(), new ItemStack(RtcModItems.ITEM_ELECTRODART.get(), 2));
		EntityTestEntity first = mob(0, 6);
		EntityTestEntity second = mob(3, 9);
		// 72 ticks load one dart from the inventory, 2 down to 1.
		tick(72);
		assertEquals(1, count(RtcModItems.ITEM_ELECTRODART.get()));
		attack();
		assertTrue(first.isDeadOrDying());
		// The shot knocks the player back along −Z, faster than 0.5 a tick.
		assertTrue(player().getDeltaMovement().z < -0.5);
		assertEquals(1, count(EntityThundergunLightningBallEntity.class));
		// Ten ticks let the ball reach the second mob, three to the left and further on.
		tick(10);
		assertTrue(second.getHealth() < second.getMaxHealth());
	}

	@Test
	void lightningCannonStrikesChainsAndKicks() {
		arm(RtcModItems.ITEM_LIGHTNING_CANNON.get(), new ItemStack(RtcModItems.ITEM_ELECTRIC_CARTRIDGE.get(), 2));
		EntityTestEntity first = mob(0, 5);
		EntityTestEntity second = mob(2, 8);
		attack();
		assertTrue(kicked());
		// The strike leaves the first mob at 10 − 6.7 = 3.3 health.
		assertEquals(10 - 6.7F, first.getHealth(), 1e-4);
		assertEquals(1, count(RtcModItems.ITEM_ELECTRIC_CARTRIDGE.get()));
		// Each link of the chain takes at 90%: a few more shots past the cooldown (the first mob healed) make one certain.
		for (int shot = 1; shot < 8 && second.getHealth() == second.getMaxHealth(); shot++) {
			// 25 ticks cover the cooldown; the first mob is healed so it stays a target, and a
			// cartridge is added for each extra shot, seven at most.
			tick(25);
			first.setHealth(first.getMaxHealth());
			player().getInventory().add(new ItemStack(RtcModItems.ITEM_ELECTRIC_CARTRIDGE.get()));
			attack();
		}
		assertTrue(second.getHealth() < second.getMaxHealth());
	}

	@Test
	void superchargedLightningCannonStrikesAndKicks() {
		arm(RtcModItems.ITEM_SUPERCHARGED_LIGHTNING_CANNON.get(), new ItemStack(RtcModItems.ITEM_ELECTRIC_CARTRIDGE.get(), 2));
		EntityTestEntity mob = mob(0, 5);
		attack();
		assertTrue(kicked());
		assertTrue(mob.getHealth() < mob.getMaxHealth());
	}

	@Test
	void gluonGunsBeamOnTheAttackKey() {
		// Each gluon gun is armed on a new strip with its own mob.
		for (ItemLike gun : new ItemLike[] {RtcModItems.GLUON_GUN.get(), RtcModItems.SUPERCHARGED_GLUON_GUN.get()}) {
			arm(gun, new ItemStack(RtcModItems.ITEM_QUANTUM_EXCITATION_CARTRIDGE.get(), 2));
			EntityTestEntity mob = mob(0, 5);
			attack();
			assertTrue(mob.getHealth() < mob.getMaxHealth());
			tick(1);
		}
	}

	@Test
	void railgunChargesFromABatteryAndItsRailPiercesBlockAndMob() {
		arm(RtcModItems.ITEM_RAILGUN.get(), new ItemStack(RtcModItems.ITEM_BATTERY_PACK.get()), new ItemStack(RtcModItems.ITEM_RAIL.get(), 2));
		// The rail leaves 0.6 right of the eye.
		BlockPos wall = new BlockPos(x0 - 1, 65, 3);
		// The wall block sits at eye height in the rail's path, with the mob behind it.
		level().setBlockAndUpdate(wall, Blocks.STONE.defaultBlockState());
		EntityTestEntity mob = mob(-0.6, 8);
		// From 0, one tick with the battery pack fills the charge to 128.
		player().getData(RtcModVariables.PLAYER_VARIABLES).railgunCharge = 0;
		tick(1);
		assertEquals(128, player().getData(RtcModVariables.PLAYER_VARIABLES).railgunCharge);
		attack();
		// 46 ticks run the fire cycle to its shot.
		tick(46);
		assertTrue(mob.isDeadOrDying());
		assertTrue(level().getBlockState(wall).isAir());
		// The charge ends one below 128 and one rail is spent, 2 down to 1.
		assertEquals(127, player().getData(RtcModVariables.PLAYER_VARIABLES).railgunCharge);
		assertEquals(1, count(RtcModItems.ITEM_RAIL.get()));
	}

	@Test
	void autocarbineFiresBurstsWhileHeldAtTheMobsItsModeTargets() {
		arm(RtcModItems.AUTOCARBINE.get(), new ItemStack(RtcModItems.ITEM_RAIL.get(), 8));
		EntityTestEntity mob = mob(2, 10);
		// Held down through the ticks, not clicked, since the carbine fires while the key is held.
		ATTACK.setDown(true);
		// Mode 0 shoots only hostile mobs.
		tick(24);
		assertEquals(mob.getMaxHealth(), mob.getHealth());
		// The target key changes the mode; within the next 24 ticks the mob dies and rails are
		// spent.
		press(RtcModKeyMappings.KEYBIND_AUTOCARBINE_TARGET);
		tick(24);
		assertTrue(mob.isDeadOrDying());
		assertTrue(count(RtcModItems.ITEM_RAIL.get()) < 8);
		// The HUD frame built at 854 by 480 reports firing.
		assertTrue(AutocarbineHUDController.frame(1, 854, 480).firing());
	}

	@Test
	void flamethrowerSpraysNapalmThatSetsFires() {
		arm(RtcModItems.FLAMETHROWER.get(), new ItemStack(RtcModItems.ITEM_NAPALM.get(), 2));
		// Pitch 30 aims down so the spray reaches the floor.
		player().setXRot(30);
		EntityTestEntity mob = mob(0, 3);
		tick(1);
		attack();
		assertTrue(kicked());
		tick(3);
		// One napalm of two is spent and flame projectiles are in flight.
		assertEquals(1, count(RtcModItems.ITEM_NAPALM.get()));
		assertTrue(count(ProjectileFlamethrowerEntity.class) > 0);
		tick(20);
		assertTrue(mob.hasEffect(RtcModMobEffects.EFFECT_NAPALM));
		long fires = 0;
		// Fire is looked for on the layer just above the whole floor.
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x0 - 3, 64, -4), new BlockPos(x0 + 3, 64, 24)))
			fires += level().getBlockState(pos).is(Blocks.FIRE) ? 1 : 0;
		assertTrue(fires > 0);
	}

	@Test
	void discGunFiresADiscThatCutsTheMob() {
		arm(RtcModItems.DISC_GUN.get(), new ItemStack(RtcModItems.ITEM_DISC.get(), 2));
		EntityTestEntity mob = mob(-0.6, 6);
		attack();
		assertTrue(kicked());
		// One disc is in flight and one of the two is left.
		assertEquals(1, count(DiscEntity.class));
		assertEquals(1, count(RtcModItems.ITEM_DISC.get()));
		tick(10);
		assertTrue(mob.getHealth() < mob.getMaxHealth());
	}

	@Test
	void warMachineLoadsThroughItsMenuFiresAGrenadeThenReloadsAndFiresANuclearRound() {
		arm(RtcModItems.WAR_MACHINE.get(), new ItemStack(RtcModItems.ITEM_FRAGMENTATION_GRENADE.get()), new ItemStack(RtcModItems.ITEM_NUCLEAR_GRENADE_ROUND.get()));
		KeyMapping inventory = Minecraft.getInstance().options.keyInventory;
		// The inventory key held for a tick while the gun is held opens the gun's menu.
		inventory.setDown(true);
		tick(1);
		inventory.setDown(false);
		GUIWarMachineMenu menu = assertInstanceOf(GUIWarMachineMenu.class, player().containerMenu);
		// The grenade is in hotbar slot 1: menu slot 6 + 27 + 1.
		menu.clicked(34, 0, ClickType.QUICK_MOVE, player());
		assertTrue(menu.getSlot(0).getItem().is(RtcModItems.ITEM_FRAGMENTATION_GRENADE.get()));
		// A chamber takes the nuclear round (hotbar slot 2) too; it goes back for the reload below.
		menu.clicked(35, 0, ClickType.QUICK_MOVE, player());
		assertTrue(menu.getSlot(1).getItem().is(RtcModItems.ITEM_NUCLEAR_GRENADE_ROUND.get()));
		// The round goes back out of chamber 1 to the inventory.
		menu.clicked(1, 0, ClickType.QUICK_MOVE, player());
		player().closeContainer();
		attack();
		assertEquals(1, count(FragmentationGrenadeProjectileEntity.class));
		// The grenade projectile is discarded before it goes off, so only the nuclear round's
		// blast acts later.
		clearArena();
		// The empty cylinder dry-fires and reloads from the inventory, where the nuclear round is.
		tick(8);
		// The empty cylinder is fired after an 8-tick wait; 40 ticks on, the round has left the
		// inventory.
		attack();
		tick(40);
		assertEquals(0, count(RtcModItems.ITEM_NUCLEAR_GRENADE_ROUND.get()));
		EntityTestEntity mob = mob(0, 8);
		// Pitch 25 aims the round down toward the mob eight ahead.
		player().setXRot(25);
		// Out of the blast's reach by game mode alone.
		player().gameMode.changeGameModeForPlayer(GameType.CREATIVE);
		// The finally puts the player back in survival even if firing fails.
		try {
			attack();
			tick(20);
		} finally {
			player().gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
		}
		assertTrue(mob.isDeadOrDying());
		// The blast leaves the floor block four ahead at y 63 gone.
		assertTrue(level().getBlockState(new BlockPos(x0, 63, 4)).isAir());
	}

	@Test
	void antiMaterialRifleReloadsAndItsBulletTriplesOnAHeadshot() {
		ItemStack gun = arm(RtcModItems.ANTI_MATERIAL_RIFLE.get(), new ItemStack(RtcModItems.ITEM_ANTI_MATERIAL_ROUND.get(), 2));
		// In line with the muzzle, 0.22 right of the eye.
		EntityTestEntity mob = mob(-0.22, 10);
		// A transient +390 modifier raises maximum health and health is set to 400, so the mob
		// lives to show how much the hit took.
		mob.getAttribute(Attributes.MAX_HEALTH).addTransientModifier(new AttributeModifier(ResourceLocation.parse("rtc:test_bulk"), 390, AttributeModifier.Operation.ADD_VALUE));
		mob.setHealth(400);
		// 56 ticks load one round into the gun, 2 down to 1.
		tick(56);
		assertTrue(AntiMaterialRifleController.isLoaded(gun));
		assertEquals(1, count(RtcModItems.ITEM_ANTI_MATERIAL_ROUND.get()));
		attack();
		assertEquals(1, count(ProjAntiMaterialBulletEntity.class));
		// Two ticks after the shot the mob must be below 400 − 60 = 340.
		tick(2);
		// A body hit deals at most 60.
		assertTrue(mob.getHealth() < 400 - 60);
		// The hit leaves this key in the mob's persistent data.
		assertTrue(mob.getPersistentData().contains("rtc_amr_headless_until"));
	}

	@Test
	void rocketLauncherFiresARocketThatBlowsUpTheMob() {
		ItemStack gun = arm(RtcModItems.ROCKET_LAUNCHER.get(), new ItemStack(RtcModItems.ITEM_ROCKET.get(), 2));
		// In line with the launch, 0.75 right of the eye, before a wall, so the swaying rocket goes off beside it.
		EntityTestEntity mob = mob(-0.75, 18);
		// A stone wall across the strip at z 20, y 64 to 67, two blocks past the mob.
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x0 - 3, 64, 20), new BlockPos(x0 + 3, 67, 20)))
			level().setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
		attack();
		// One rocket in flight, one of two left, and the launcher on cooldown.
		assertEquals(1, count(ProjRocketEntity.class));
		assertEquals(1, count(RtcModItems.ITEM_ROCKET.get()));
		assertTrue(player().getCooldowns().isOnCooldown(gun.getItem()));
		tick(20);
		assertTrue(mob.isDeadOrDying());
	}

	@Test
	void adminsRocketLauncherFiresWhenTheKeyIsLetGo() {
		arm(RtcModItems.ADMINS_ROCKET_LAUNCHER.get(), new ItemStack(RtcModItems.ITEM_ROCKET.get(), 2));
		// Pressed and held, with the event posted, but not released.
		ATTACK.setDown(true);
		NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, ATTACK, InteractionHand.MAIN_HAND));
		tick(5);
		assertEquals(0, count(ProjRocketEntity.class));
		ATTACK.setDown(false);
		tick(1);
		// Let go, one rocket appears within a tick and one of two is left.
		assertEquals(1, count(ProjRocketEntity.class));
		assertEquals(1, count(RtcModItems.ITEM_ROCKET.get()));
	}

	@Test
	void guidedRocketFollowsTheShootersAim() {
		arm(RtcModItems.ROCKET_LAUNCHER.get(), new ItemStack(RtcModItems.ITEM_ROCKET_GUIDED.get(), 2));
		// The guided-mode key is a toggle: pressed once before the shot and again in the finally,
		// so later tests fire unguided.
		press(RtcModKeyMappings.KEYBIND_GUIDED_MODE);
		try {
			attack();
		} finally {
			press(RtcModKeyMappings.KEYBIND_GUIDED_MODE);
		}
		// Found near the strip start, just after launch.
		ProjRocketGuidedEntity rocket = level().getEntitiesOfClass(ProjRocketGuidedEntity.class, new AABB(x0 - 8, 56, -8, x0 + 8, 72, 8), e -> true).get(0);
		// Yaw 90 turns the shooter to −X; five ticks on, the rocket moves faster than 0.5 a tick
		// that way.
		player().setYRot(90);
		tick(5);
		assertTrue(rocket.getDeltaMovement().x < -0.5);
	}

	@Test
	void gunsMisfireWetOrEmptyAndSpendNothing() {
		arm(RtcModItems.GLUON_GUN.get(), new ItemStack(RtcModItems.ITEM_QUANTUM_EXCITATION_CARTRIDGE.get()));
		// Wet for 200 ticks, the gun does not fire.
		player().addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WET, 200, 0));
		EntityTestEntity mob = mob(0, 5);
		attack();
		assertEquals(mob.getMaxHealth(), mob.getHealth());
		// The mob is unhurt and the single cartridge is still there.
		assertEquals(1, count(RtcModItems.ITEM_QUANTUM_EXCITATION_CARTRIDGE.get()));
		clearArena();
		// A railgun with charge but no rail blows up in the hand when the cycle reaches its shot.
		arm(RtcModItems.ITEM_RAILGUN.get(), new ItemStack(RtcModItems.ITEM_BATTERY_PACK.get()));
		// arm cleared the wet effect; the charge is reset and refills in one tick as before.
		player().getData(RtcModVariables.PLAYER_VARIABLES).railgunCharge = 0;
		tick(1);
		attack();
		tick(46);
		// After the cycle the charge is still 128 and the player is hurt.
		assertEquals(128, player().getData(RtcModVariables.PLAYER_VARIABLES).railgunCharge);
		assertTrue(player().getHealth() < player().getMaxHealth());
	}
}
