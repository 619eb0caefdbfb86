/*
 * Drives the player's handheld items the way the game does: direct item use, player attacks, key
 * mappings set down and up, and payloads sent to the server, then checks mobs, blocks and the
 * player's attached variables. Every test starts from clear, which discards non-player entities
 * within 200 blocks, empties the arena box and resets the player's spot, pose and health with
 * gravity off. The grenade helper calls clear again for each throw, so nothing from one grenade
 * carries into the next. Two tests read private static lists of client-side classes by reflection
 * to see what the client would draw.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.rtc.entity.EntityTestEntity;
import net.mcreator.rtc.entity.GenericGrapplingHookEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModKeyMappings;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.item.GrapplingGunItem;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.world.inventory.GUIGammaGraphMenu;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/** The player's weapons and tools, used as the game uses them; the player stands at 0.5 64 0.5 facing +X. */
class WeaponsAndToolsTest extends GameTest {
	@BeforeEach
	void reset() {
		clear();
	}

	static void clear() {
		// A null excluded entity with this filter takes every entity but players; the 200-block
		// box reaches well past where any test spawns mobs or items.
		level().getEntities((Entity) null, player().getBoundingBox().inflate(200), e -> !(e instanceof Player)).forEach(Entity::discard);
		// Air over x −8 to 16, y 63 to 70, z −8 to 8 removes the floors, walls and markers earlier
		// tests built.
		fill(-8, 63, -8, 16, 70, 8, Blocks.AIR.defaultBlockState());
		player().stopUsingItem();
		player().getInventory().clearContent();
		player().removeAllEffects();
		player().clearFire();
		player().setHealth(player().getMaxHealth());
		player().moveTo(0.5, 64, 0.5, -90, 0);
		player().setDeltaMovement(Vec3.ZERO);
		// With no gravity the player hangs at y 64 over the emptied box instead of falling.
		player().setNoGravity(true);
	}

	/**
	 * Sets every position of the inclusive box, both corners included, with flag 3.
	 */
	static void fill(int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)))
			level().setBlock(pos, state, 3);
	}

	/**
	 * Counts positions in the inclusive box whose state passes the test; the box from 4,65,0 to
	 * 5,66,1 has 2 × 2 × 2 = 8.
	 */
	static long count(int x1, int y1, int z1, int x2, int y2, int z2, Predicate<BlockState> test) {
		long n = 0;
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)))
			n += test.test(level().getBlockState(pos)) ? 1 : 0;
		return n;
	}

	/**
	 * Puts a new one-item stack in the main hand and returns that stack, so tests can read its
	 * damage and count after use.
	 */
	static ItemStack hold(ItemLike item) {
		ItemStack stack = new ItemStack(item);
		player().setItemInHand(InteractionHand.MAIN_HAND, stack);
		return stack;
	}

	/**
	 * Calls the item's use straight, not through the game mode, and ignores its result.
	 */
	static void use(ItemStack stack) {
		stack.getItem().use(level(), player(), InteractionHand.MAIN_HAND);
	}

	/**
	 * A test mob at the given spot with yaw and pitch 0, gravity off so it stays where it is put.
	 */
	static EntityTestEntity mob(double x, double y, double z) {
		EntityTestEntity mob = RtcModEntities.ENTITY_TEST.get().create(level());
		mob.moveTo(x, y, z, 0, 0);
		mob.setNoGravity(true);
		level().addFreshEntity(mob);
		return mob;
	}

	/**
	 * Down then up with no tick between them.
	 */
	static void press(KeyMapping key) {
		key.setDown(true);
		key.setDown(false);
	}

	/**
	 * The player's attached variables; tests write them to set up state and read them to check it.
	 */
	static RtcModVariables.PlayerVariables vars() {
		return player().getData(RtcModVariables.PLAYER_VARIABLES);
	}

	/**
	 * The struck mob is two blocks ahead, and the bystander two blocks past it ends at 2 health
	 * from the arc; the antisword's target stands off to the side.
	 */
	@Test
	void energySwordArcsToANearbyMobAndAntiswordLeavesNegativeEnergy() {
		hold(RtcModItems.ENERGY_SWORD.get());
		EntityTestEntity struck = mob(2.5, 64, 0.5), bystander = mob(4.5, 64, 0.5);
		player().attack(struck);
		assertEquals(2, bystander.getHealth(), 0.01);
		hold(RtcModItems.ANTISWORD.get());
		EntityTestEntity other = mob(2.5, 64, 2.5);
		player().attack(other);
		assertTrue(other.hasEffect(RtcModMobEffects.EFFECT_NEGATIVE_ENERGY));
	}

	@Test
	void gravityGunGrabsCarriesAndShootsAMob() {
		hold(RtcModItems.GRAVITY_GUN.get());
		EntityTestEntity target = mob(5.5, 64, 0.5);
		// Held a tick first, as a player would: the gun's handler clears a new player's stored hold ("\"\"").
		tick(1);
		// The grab stores the target's UUID as a string in the player's variables.
		press(RtcModKeyMappings.PRO_KEYBIND_GRAVITY_GUN_GRAB_RELEASE);
		assertEquals(target.getUUID().toString(), vars().heldEntityUUID);
		tick(5);
		// Five ticks on it is nearer than its start at x 5.5.
		assertTrue(target.getX() < 5, "pulled toward the player: " + target.getX());
		press(RtcModKeyMappings.PRO_KEYBIND_GRAVITY_GUN_SHOOT);
		// Shooting resets the stored UUID to empty and sends the mob off at 2.5 along +X, the
		// facing.
		assertEquals("", vars().heldEntityUUID);
		assertEquals(2.5, target.getDeltaMovement().x, 0.01);
	}

	@Test
	void waterGunShootsDropsThatWetAMob() {
		ItemStack gun = hold(RtcModItems.WATER_GUN.get());
		// In line with the gun hand, 0.65 right of the eyes: the drops stray at most 1/8 block a block flown, inside its box.
		EntityTestEntity target = mob(2.5, 64, 1.15);
		use(gun);
		// One shot costs one point of durability.
		assertEquals(1, gun.getDamageValue());
		tick(10);
		assertTrue(target.hasEffect(RtcModMobEffects.EFFECT_WET));
	}

	/** Throws the grenade (use held 4 ticks, then released) into a walled strip and ticks; the mob beside its path is asserted. */
	static AbstractArrow throwGrenade(Item grenade, int ticks, Predicate<EntityTestEntity> effect) {
		// After clear, a stone floor at y 63 and walls at x −2 and x 6 make a strip the grenade
		// cannot leave.
		clear();
		fill(-8, 63, -8, 16, 63, 8, Blocks.STONE.defaultBlockState());
		fill(-2, 64, -8, -2, 66, 8, Blocks.STONE.defaultBlockState());
		fill(6, 64, -8, 6, 66, 8, Blocks.STONE.defaultBlockState());
		// The mob stands two blocks to the side of the throw line at z 0.5.
		EntityTestEntity target = mob(2.5, 64, 2.5);
		// Use is begun, held four ticks and released, as a charged throw.
		use(hold(grenade));
		tick(4);
		player().releaseUsingItem();
		// After clear, the only arrow-type entity near the player is the grenade just thrown.
		AbstractArrow thrown = level().getEntitiesOfClass(AbstractArrow.class, player().getBoundingBox().inflate(8)).get(0);
		tick(ticks);
		assertTrue(thrown.isRemoved(), grenade + " went off");
		assertTrue(effect.test(target), grenade + " acted on the mob");
		return thrown;
	}

	@Test
	void grenadesGoOffWithTheirOwnBlast() {
		// Each call clears and throws anew; the impact grenade gets 30 ticks, tear gas 80, the
		// rest 70.
		throwGrenade(RtcModItems.BASE_GRENADE.get(), 70, m -> m.hasEffect(RtcModMobEffects.EFFECT_BASIC));
		throwGrenade(RtcModItems.ACID_GRENADE.get(), 70, m -> m.hasEffect(RtcModMobEffects.EFFECT_ACIDIC));
		throwGrenade(RtcModItems.ITEM_FLASHBANG.get(), 70, m -> m.hasEffect(MobEffects.BLINDNESS));
		throwGrenade(RtcModItems.ITEM_FRAGMENTATION_GRENADE.get(), 70, m -> m.getHealth() < m.getMaxHealth());
		throwGrenade(RtcModItems.ITEM_IMPACT_GRENADE.get(), 30, m -> m.getHealth() < m.getMaxHealth());
		throwGrenade(RtcModItems.INCENDIARY_GRENADE.get(), 70, Entity::isOnFire);
		// Smoke passes when it leaves the mob with no effect at all.
		throwGrenade(RtcModItems.ITEM_SMOKE_GRENADE.get(), 70, m -> m.getActiveEffects().isEmpty());
		throwGrenade(RtcModItems.ITEM_TEAR_GAS_GRENADE.get(), 80, m -> m.hasEffect(MobEffects.CONFUSION));
		throwGrenade(RtcModItems.ITEM_WHITE_PHOSPHORUS_GRENADE.get(), 70, m -> m.hasEffect(RtcModMobEffects.EFFECT_WHITE_PHOSPHORUS));
		// The phosphorus throw is last, so its flame blocks are still in the strip when counted; a
		// further clear would remove them.
		assertTrue(count(-8, 64, -8, 16, 66, 8, s -> s.is(RtcModBlocks.WHITE_PHOSPHORUS_FLAME.get())) > 0);
	}

	@Test
	void landmineLaidOnTheFloorBlowsUpUnderAMob() {
		fill(-2, 63, -2, 6, 63, 2, Blocks.STONE.defaultBlockState());
		ItemStack mine = hold(RtcModItems.ITEM_LANDMINE.get());
		BlockPos floor = new BlockPos(3, 63, 0);
		BlockPos plant = new BlockPos(1, 64, 0);
		level().setBlock(plant, RtcModBlocks.COCA_PLANT_STAGE_0.get().defaultBlockState(), 3);
		// Used through the game mode on the plant's top face: nothing appears above it and the
		// stack keeps its one mine.
		player().gameMode.useItemOn(player(), level(), mine, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(plant), Direction.UP, plant, false));
		assertTrue(level().getBlockState(plant.above()).isAir() && mine.getCount() == 1);
		// On the plain floor the marker appears above 3,63,0 and the stack is spent.
		player().gameMode.useItemOn(player(), level(), mine, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false));
		assertTrue(level().getBlockState(floor.above()).is(RtcModBlocks.BLOCK_LANDMINE_MARKER.get()));
		assertTrue(mine.isEmpty());
		// The walker starts just above the marker and, with gravity back on, drops onto it.
		EntityTestEntity walker = mob(3.5, 65, 0.5);
		walker.setNoGravity(false);
		tick(10);
		assertFalse(level().getBlockState(floor.above()).is(RtcModBlocks.BLOCK_LANDMINE_MARKER.get()));
		assertTrue(walker.getHealth() < walker.getMaxHealth());
	}

	@Test
	void grapplingGunLoadsHooksAWallAndReelsThePlayerIn() {
		// A stone wall at x 12, eleven high and nine wide, stands about twelve blocks ahead along
		// +X.
		fill(12, 60, -4, 12, 70, 4, Blocks.STONE.defaultBlockState());
		ItemStack gun = hold(RtcModItems.GRAPPLING_GUN.get());
		player().getInventory().add(new ItemStack(RtcModItems.GRAPPLING_HOOK.get()));
		player().getInventory().add(new ItemStack(RtcModItems.ITEM_RAPPEL_ROPE.get()));
		// The first use request loads the hook from the inventory into the gun.
		PacketDistributor.sendToServer(new GrapplingHookClientEffects.UsePayload(true));
		assertTrue(GrapplingGunItem.isHookLoaded(gun));
		// Waiting one tick past the recovery time lets the second request fire the loaded hook.
		tick(GrapplingHookClientEffects.RECOVERY_TICKS + 1);
		PacketDistributor.sendToServer(new GrapplingHookClientEffects.UsePayload(true));
		tick(8);
		GenericGrapplingHookEntity hook = GenericGrapplingHookEntity.findHook(player(), false);
		assertTrue(hook != null && hook.isAttached());
		double start = player().getX();
		// Attack held for ten ticks reels the player more than two blocks toward the wall.
		Minecraft.getInstance().options.keyAttack.setDown(true);
		tick(10);
		Minecraft.getInstance().options.keyAttack.setDown(false);
		assertTrue(player().getX() > start + 2, "reeled toward the wall: " + player().getX());
	}

	@Test
	void laserPointerTogglesABatteryPoweredBeam() throws ReflectiveOperationException {
		ItemStack pointer = hold(RtcModItems.ITEM_RED_LASER_POINTER.get());
		player().getInventory().add(new ItemStack(RtcModItems.ITEM_BATTERY.get()));
		// Off and empty, so the use below switches it on and draws on the battery.
		vars().LaserPointerState = false;
		vars().LaserPointerCharge = 0;
		// The toggle ignores game tick 0 (its last-toggle record reads 0 when unset): a tick, in case none has passed.
		tick(1);
		use(pointer);
		tick(5);
		assertTrue(vars().LaserPointerState);
		// Five ticks on, the charge is five below the maximum, one a tick, and the battery has
		// left the inventory.
		assertEquals(LaserPointerClientEffects.MAX_CHARGE - 5, vars().LaserPointerCharge);
		assertFalse(player().getInventory().contains(new ItemStack(RtcModItems.ITEM_BATTERY.get())));
		// ACTIVE_BEAMS is private and static, read by reflection to see that a beam is listed.
		var beams = LaserPointerClientEffects.class.getDeclaredField("ACTIVE_BEAMS");
		beams.setAccessible(true);
		assertFalse(((List<?>) beams.get(null)).isEmpty());
		use(pointer);
		assertFalse(vars().LaserPointerState);
	}

	@Test
	void portableTeleportDeviceSendsThePlayerToSpawnForACharge() {
		ItemStack device = hold(RtcModItems.PORTABLE_TELEPORT_DEVICE.get());
		vars().portableTeleporterCharge = 1;
		// Far from spawn, with exactly one charge.
		player().moveTo(200.5, 90, 200.5, 0, 0);
		use(device);
		BlockPos spawn = level().getLevelData().getSpawnPos();
		// The player lands on the centre of the spawn block in x and z; y is not checked.
		assertEquals(spawn.getX() + 0.5, player().getX(), 0.01);
		assertEquals(spawn.getZ() + 0.5, player().getZ(), 0.01);
		assertEquals(0, vars().portableTeleporterCharge);
		assertTrue(player().getCooldowns().isOnCooldown(device.getItem()));
	}

	@Test
	void autodrillMinesTheBlockItIsHeldAtAndItDropsFromItsLootTable() {
		// The ore at y 65 lies straight ahead: from feet at y 64 a standing player's eyes are at
		// about 65.6, and pitch 0 looks level along +X.
		BlockPos target = new BlockPos(3, 65, 0);
		level().setBlock(target, RtcModBlocks.FLUORITE_ORE.get().defaultBlockState(), 3);
		use(hold(RtcModItems.AUTODRILL.get()));
		tick(7);
		assertTrue(level().getBlockState(target).isAir());
		// Exactly one fluorite ore item lies within eight blocks, the block's own drop.
		assertEquals(1, level().getEntitiesOfClass(ItemEntity.class, player().getBoundingBox().inflate(8), e -> e.getItem().is(RtcModItems.FLUORITE_ORE.get())).size());
		// A player who may not change blocks (adventure mode) mines nothing with either drill.
		player().gameMode.changeGameModeForPlayer(GameType.ADVENTURE);
		// The finally returns the player to survival even if an assertion fails, so later tests do
		// not run in adventure.
		try {
			for (Item drill : new Item[] {RtcModItems.AUTODRILL.get(), RtcModItems.AUTODRILL_MK_2.get()}) {
				// The ore is set again for each drill, and stopUsingItem ends one drill's use
				// before the next is held.
				level().setBlock(target, RtcModBlocks.FLUORITE_ORE.get().defaultBlockState(), 3);
				use(hold(drill));
				tick(7);
				player().stopUsingItem();
				assertTrue(level().getBlockState(target).is(RtcModBlocks.FLUORITE_ORE.get()));
			}
		} finally {
			player().gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
		}
	}

	@Test
	void autodrillMk2CarvesTheConfirmedVolume() {
		// A 3 by 3 by 3 stone cube at x 4 to 6, y 64 to 66, z −1 to 1.
		fill(4, 64, -1, 6, 66, 1, Blocks.STONE.defaultBlockState());
		ItemStack drill = hold(RtcModItems.AUTODRILL_MK_2.get());
		// BEGIN, SELECT at 4,66,1, SCROLL by 1 and CONFIRM, in that order, set the carve up and
		// switch automine on.
		PacketDistributor.sendToServer(new AutodrillCarveNetwork.ActionPayload(AutodrillCarveNetwork.Action.BEGIN, 0, null));
		PacketDistributor.sendToServer(new AutodrillCarveNetwork.ActionPayload(AutodrillCarveNetwork.Action.SELECT, 0, new BlockPos(4, 66, 1)));
		PacketDistributor.sendToServer(new AutodrillCarveNetwork.ActionPayload(AutodrillCarveNetwork.Action.SCROLL, 1, null));
		PacketDistributor.sendToServer(new AutodrillCarveNetwork.ActionPayload(AutodrillCarveNetwork.Action.CONFIRM, 0, null));
		assertTrue(vars().autodrillAutomine);
		use(drill);
		tick(60);
		// All eight blocks of the 2 by 2 by 2 box from 4,65,0 to 5,66,1 are air while 4,64,0 below
		// it is still stone, so the carve kept to its volume.
		assertEquals(8, count(4, 65, 0, 5, 66, 1, BlockState::isAir));
		assertTrue(level().getBlockState(new BlockPos(4, 64, 0)).is(Blocks.STONE));
		assertFalse(vars().autodrillAutomine);
	}

	@Test
	void autodrillMk2CarveIsDroppedByItsCancelKey() {
		fill(4, 64, -1, 6, 66, 1, Blocks.STONE.defaultBlockState());
		hold(RtcModItems.AUTODRILL_MK_2.get());
		PacketDistributor.sendToServer(new AutodrillCarveNetwork.ActionPayload(AutodrillCarveNetwork.Action.BEGIN, 0, null));
		PacketDistributor.sendToServer(new AutodrillCarveNetwork.ActionPayload(AutodrillCarveNetwork.Action.SELECT, 0, new BlockPos(4, 66, 1)));
		PacketDistributor.sendToServer(new AutodrillCarveNetwork.ActionPayload(AutodrillCarveNetwork.Action.SCROLL, 1, null));
		PacketDistributor.sendToServer(new AutodrillCarveNetwork.ActionPayload(AutodrillCarveNetwork.Action.CONFIRM, 0, null));
		assertTrue(vars().autodrillAutomine);
		// One down and up of the cancel key switches automine off again, with no drilling done.
		RtcModKeyMappings.KEYBIND_AUTODRILL_CANCEL.setDown(true);
		RtcModKeyMappings.KEYBIND_AUTODRILL_CANCEL.setDown(false);
		assertFalse(vars().autodrillAutomine);
	}

	@Test
	void autodrillsAutomineOresBesideTheirAimOnceCSwitchesItOn() {
		// Outside a carve this key toggles automine: this press turns it on and the one at the end
		// turns it off.
		press(RtcModKeyMappings.KEYBIND_AUTODRILL_CANCEL);
		assertTrue(vars().autodrillAutomine);
		// The ore sits one up and two aside from the aim at y 65, z 0.5, so it is off the line the
		// drill looks along.
		BlockPos ore = new BlockPos(5, 66, 2);
		for (GameType mode : new GameType[] {GameType.SURVIVAL, GameType.ADVENTURE}) {
			player().gameMode.changeGameModeForPlayer(mode);
			for (Item drill : new Item[] {RtcModItems.AUTODRILL.get(), RtcModItems.AUTODRILL_MK_2.get()}) {
				level().setBlock(ore, RtcModBlocks.GALENA_ORE.get().defaultBlockState(), 3);
				use(hold(drill));
				tick(7);
				// An adventure player may not change blocks, so the ore stays.
				assertEquals(mode == GameType.SURVIVAL, level().getBlockState(ore).isAir());
				player().stopUsingItem();
			}
		}
		// Mode and automine are put back for later tests.
		player().gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
		press(RtcModKeyMappings.KEYBIND_AUTODRILL_CANCEL);
		assertFalse(vars().autodrillAutomine);
	}

	@Test
	void magnetPullsNearbyItems() {
		// The magnet is only in the inventory, not in a hand.
		player().getInventory().add(new ItemStack(RtcModItems.ITEM_MAGNET.get()));
		// A still, floating item three blocks ahead must be drawn below x 3 in five ticks.
		ItemEntity loose = new ItemEntity(level(), 3.5, 64, 0.5, new ItemStack(RtcModItems.GALENA.get()));
		loose.setNoGravity(true);
		loose.setDeltaMovement(Vec3.ZERO);
		level().addFreshEntity(loose);
		tick(5);
		assertTrue(loose.getX() < 3, "pulled: " + loose.getX());
	}

	@Test
	void gammaGraphSearchTracksTheOreThatDropsTheSampleAndXRaysIt() throws ReflectiveOperationException {
		ItemStack graph = hold(RtcModItems.ITEM_GAMMA_GRAPH.get());
		player().getInventory().add(new ItemStack(RtcModItems.ITEM_BATTERY.get()));
		// Use opens the graph's menu; the sample goes into its slot 0.
		use(graph);
		GUIGammaGraphMenu menu = (GUIGammaGraphMenu) player().containerMenu;
		menu.getSlot(0).set(new ItemStack(RtcModItems.GALENA.get()));
		// The button click goes through the client game mode, as a clicked button would.
		Minecraft.getInstance().gameMode.handleInventoryButtonClick(menu.containerId, 0);
		tick(1);
		// One tick on, the stack tracks the ore block's id and the charge reads 11999.
		assertTrue(GammaGraphSystem.getTrackedBlocks(graph).contains("rtc:galena_ore"));
		assertEquals(11999, vars().gammaGraphCharge);
		player().closeContainer();
		// The client gets the stack and the ore's chunk as the server would sync them; its x-ray pass finds the ore.
		Player local = Minecraft.getInstance().player;
		BlockPos ore = local.blockPosition().east(3);
		// The client's hotbar slot 0 gets the graph stack.
		local.getInventory().setItem(0, graph);
		Minecraft.getInstance().level.setBlock(ore, RtcModBlocks.GALENA_ORE.get().defaultBlockState(), 3);
		tick(4);
		// TARGETS is private and static; after four ticks it lists exactly the one ore position.
		var targets = GammaGraphXrayRenderer.class.getDeclaredField("TARGETS");
		targets.setAccessible(true);
		assertEquals(List.of(ore), targets.get(null));
		// Emptied so the graph does not stay in the client's hotbar for later tests.
		local.getInventory().setItem(0, ItemStack.EMPTY);
	}
}
