/*
 * Tests the Spidertron through the same paths a rider uses: deployment from its item, mounting,
 * its screen, and control, jump and attack packets sent with PacketDistributor.sendToServer, which
 * these tests expect to take effect within the ticks that follow. deploy() lays a stone field at a
 * given x, resets the player beside it and returns the deployed entity; each test uses its own x
 * (3000, 4000, 5000), so their fields and explosions stay apart. The three tests cover driving,
 * deconstruction with cargo drops, and destruction while fuelled.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.rtc.entity.EntityGelbiterEntity;
import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.mcreator.rtc.entity.EntitySpidertronExplodedPartEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.world.inventory.GUISpidertronMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/** The Spidertron, deployed from its item, ridden and driven by the rider's keys. */
class SpidertronTest extends GameTest {
	/** Deploys a spidertron from its item onto a stone field at x, with the player beside it. */
	private static EntitySpidertronEntity deploy(int x) {
		ServerPlayer player = player();
		// A 41 by 61 field at y 63, from z -20 to 40, covers the player's start at z -3.5 and the
		// far spot used in the blast test.
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x - 20, 63, -20), new BlockPos(x + 20, 63, 40)))
			level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
		// The player is dismounted, put out and healed, so riding, fire or damage from an earlier
		// test does not carry over.
		player.stopRiding();
		player.teleportTo(level(), x + 0.5, 64, -3.5, 0, 0);
		player.clearFire();
		player.setHealth(player.getMaxHealth());
		ItemStack item = new ItemStack(RtcModItems.ITEM_SPIDERTRON.get());
		player.setItemInHand(InteractionHand.MAIN_HAND, item);
		BlockPos floor = new BlockPos(x, 63, 0);
		player.gameMode.useItemOn(player, level(), item, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false));
		// The item being used up proves the spidertron was deployed.
		assertTrue(item.isEmpty());
		tick(5);
		// get(0) throws if no spidertron is found within four blocks of the floor block.
		return level().getEntitiesOfClass(EntitySpidertronEntity.class, new AABB(floor).inflate(4)).get(0);
	}

	@Test
	void theRiderFuelsItThroughItsScreenThenWalksAndJumpsWithTheKeys() {
		ServerPlayer player = player();
		EntitySpidertronEntity spidertron = deploy(3000);
		player.interactOn(spidertron, InteractionHand.MAIN_HAND);
		assertSame(spidertron, player.getVehicle());

		player.getInventory().setItem(1, new ItemStack(RtcModItems.ITEM_FISSION_CELL.get()));
		PacketDistributor.sendToServer(new SpidertronInventoryPayload(spidertron.getId()));
		GUISpidertronMenu menu = assertInstanceOf(GUISpidertronMenu.class, player.containerMenu);
		// The test expects menu slot 58 to be player inventory slot 1, where the cell was put; the
		// second click drops it into the spidertron's slot 0.
		menu.clicked(58, 0, ClickType.PICKUP, player);
		menu.clicked(0, 0, ClickType.PICKUP, player);
		player.closeContainer();
		tick(1);
		// 20 * 60 * 19 = 22800 ticks, more than 19 minutes of fuel at 20 ticks a second.
		assertTrue(spidertron.getSpidertronFuelTicks() > 20 * 60 * 19);

		double z = spidertron.getZ();
		// The same control packet is sent every tick for 30 ticks; the spidertron must move more
		// than 3 blocks toward +z, and the rider must stay within a block of it.
		for (int i = 0; i < 30; i++) {
			PacketDistributor.sendToServer(new SpidertronControlPayload(spidertron.getId(), 0, 0, 0, 1, false));
			tick(1);
		}
		assertTrue(spidertron.getZ() > z + 3, "walked from " + z + " to " + spidertron.getZ());
		assertEquals(spidertron.getZ(), player.getZ(), 1.0);

		double y = spidertron.getY();
		// After five ticks the spidertron is more than 2 blocks higher; 60 ticks then let it land
		// before the still check.
		PacketDistributor.sendToServer(new SpidertronJumpPayload(spidertron.getId(), 35));
		tick(5);
		assertTrue(spidertron.getY() > y + 2, "jumped from " + y + " to " + spidertron.getY());
		tick(60);
		Vec3 still = spidertron.position();
		tick(20);
		assertEquals(0, spidertron.position().distanceTo(still), 0.05, "with no input it stays");

		var target = RtcModEntities.ENTITY_GELBITER.get().create(level());
		// The target stands four blocks ahead along +z, the way it has been walking.
		target.moveTo(spidertron.getX(), 64, spidertron.getZ() + 4, 0, 0);
		level().addFreshEntity(target);
		float health = target.getHealth();
		PacketDistributor.sendToServer(new SpidertronAttackInputPayload(true, false));
		tick(2);
		// The attack input is held for two ticks, then released.
		PacketDistributor.sendToServer(new SpidertronAttackInputPayload(false, false));
		tick(20);
		assertTrue(target.getHealth() < health || target.isRemoved());
		// The target is removed so it cannot affect later tests.
		target.discard();
	}

	@Test
	void deconstructionPacksItUpAndItsCargoDrops() {
		ServerPlayer player = player();
		EntitySpidertronEntity spidertron = deploy(4000);
		player.interactOn(spidertron, InteractionHand.MAIN_HAND);
		// Three turret magazines in spidertron slot 5 are the cargo that should drop.
		spidertron.getSpidertronInventory().setStackInSlot(5, new ItemStack(RtcModItems.ITEM_TURRET_MAGAZINE.get(), 3));
		PacketDistributor.sendToServer(new SpidertronDeconstructionPayload(spidertron.getId(), false));
		// After 601 ticks the spidertron is gone, the player is dismounted, and within three
		// blocks lie its item and the full stack of 3 magazines.
		tick(601);
		assertTrue(spidertron.isRemoved());
		assertFalse(player.isPassenger());
		var drops = level().getEntitiesOfClass(ItemEntity.class, spidertron.getBoundingBox().inflate(3));
		assertTrue(drops.stream().anyMatch(e -> e.getItem().is(RtcModItems.ITEM_SPIDERTRON.get())));
		assertTrue(drops.stream().anyMatch(e -> e.getItem().is(RtcModItems.ITEM_TURRET_MAGAZINE.get()) && e.getItem().getCount() == 3));
	}

	@Test
	void aDestroyedFuelledSpidertronExplodesIntoPartsAndIrradiates() {
		ServerPlayer player = player();
		EntitySpidertronEntity spidertron = deploy(5000);
		// A fission cell in slot 0 makes the destroyed spidertron fuelled.
		spidertron.getSpidertronInventory().setStackInSlot(0, new ItemStack(RtcModItems.ITEM_FISSION_CELL.get()));
		// Beyond the blast's reach (twice its strength of 15), within the radiation's 80: the player lives on.
		player.teleportTo(level(), 5000.5, 64, 40.5, 0, 0);
		double dose = player.getData(RtcModVariables.PLAYER_VARIABLES).radiation;
		// 10000 damage destroys it outright, so the removal is checked right away, with no tick.
		spidertron.hurt(player.damageSources().playerAttack(player), 10000);
		assertTrue(spidertron.isRemoved());
		// Exactly nine part entities land within 20 blocks.
		assertEquals(9, level().getEntitiesOfClass(EntitySpidertronExplodedPartEntity.class, spidertron.getBoundingBox().inflate(20)).size());
		assertTrue(player.getData(RtcModVariables.PLAYER_VARIABLES).radiation > dose + 100000);
		assertTrue(level().getBlockState(spidertron.blockPosition().below()).isAir(), "the blast carves the ground");
	}
}
