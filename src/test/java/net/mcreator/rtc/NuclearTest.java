/*
 * Checks the nuclear events end to end inside the shared world. The first test fills a nuke
 * through its menu and plants a second nuke holding only plutonium. It arms both with a detonator
 * from 110 blocks away and ticks until the loaded nuke has blown a crater, left a cloud entity,
 * and started nuclear winter and the emergency broadcast, while the dud stays placed and disarmed.
 * The second test starts winter over a field of crops and counts fallout snow and lost crops. Both
 * run rtcwinter through the command helper and end by setting the player back to survival.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.rtc.entity.ExplosionCloudRendererEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.world.inventory.GUINukeDetonatorMenu;
import net.mcreator.rtc.world.inventory.GUINukeMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The nuke and detonator, nuclear winter and fallout. */
class NuclearTest extends GameTest {
	/** A command typed by the player, who is an operator here. */
	static void command(String command) {
		// Level 4 is the top operator level; it is set on every call so the command works whatever
		// an earlier test left.
		player().setPermissionLevel(4);
		// performPrefixedCommand runs the text as if the player typed it, using the player's own
		// command source.
		LAUNCHER.server.getCommands().performPrefixedCommand(player().createCommandSourceStack(), command);
	}

	/**
	 * Sets blocks with UPDATE_CLIENTS only, so large fills send no neighbour updates.
	 */
	static void fill(ServerLevel level, BlockPos from, BlockPos to, BlockState state) {
		for (BlockPos pos : BlockPos.betweenClosed(from, to))
			level.setBlock(pos, state, Block.UPDATE_CLIENTS);
	}

	@Test
	void detonatorArmsTheLoadedNukeWhichBlastsACraterStartsTheWinterAndBroadcasts() {
		ServerLevel level = level();
		// Ends any running winter first, so isActive later can only be true because of this blast.
		command("rtcwinter end");
		assertFalse(NuclearWinterWorldEffects.isActive(level));
		BlockPos nuke = new BlockPos(300, 64, 300);
		// A 25 by 25 stone slab, three blocks deep under the nuke, gives the crater something to
		// remove; the later check 10 east and one down lies inside it.
		fill(level, nuke.offset(-12, -3, -12), nuke.offset(12, -1, 12), Blocks.STONE.defaultBlockState());
		level.setBlock(nuke, RtcModBlocks.NUKE.get().defaultBlockState(), 3);
		// In creative mode, an empty-hand right click on the nuke opens its menu.
		player().gameMode.changeGameModeForPlayer(GameType.CREATIVE);
		player().teleportTo(level, 300.5, 64, 292.5, 0, 0);
		player().gameMode.useItemOn(player(), level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(nuke), Direction.UP, nuke, false));
		GUINukeMenu nukeMenu = assertInstanceOf(GUINukeMenu.class, player().containerMenu);
		// Slot 0 gets plutonium and slots 1 to 6 get compound C, which the test treats as a full
		// load.
		nukeMenu.getSlot(0).set(new ItemStack(RtcModItems.ITEM_PLUTONIUM.get()));
		for (int slot = 1; slot <= 6; slot++)
			nukeMenu.getSlot(slot).set(new ItemStack(RtcModItems.ITEM_COMPOUND_C.get()));
		player().closeContainer();

		// A second nuke in range lacks its compound C: a dud.
		BlockPos dud = new BlockPos(300, 64, 215);
		// The dud sits 85 blocks north of the loaded nuke and is filled through its block entity's
		// Container.
		level.setBlock(dud, RtcModBlocks.NUKE.get().defaultBlockState(), 3);
		((Container) level.getBlockEntity(dud)).setItem(0, new ItemStack(RtcModItems.ITEM_PLUTONIUM.get()));

		// From 110 blocks away, outside the blast, with the detonator.
		level.setBlock(new BlockPos(300, 63, 190), Blocks.STONE.defaultBlockState(), 3);
		player().teleportTo(level, 300.5, 64, 190.5, 0, 0);
		ItemStack detonator = new ItemStack(RtcModItems.ITEM_NUKE_DETONATOR.get());
		player().setItemInHand(InteractionHand.MAIN_HAND, detonator);
		detonator.getItem().use(level, player(), InteractionHand.MAIN_HAND);
		// Button 0 of the detonator menu arms the nukes from where the player stands.
		assertInstanceOf(GUINukeDetonatorMenu.class, player().containerMenu).clickMenuButton(player(), 0);
		player().closeContainer();
		// Arming reaches the dud too: its persistent data holds NukeActivated right after the
		// click.
		assertTrue(level.getBlockEntity(dud).getPersistentData().getBoolean("NukeActivated"));
		// The nuke still stands after 590 ticks and is gone 20 ticks later, so the fuse ends
		// between 590 and 610 ticks.
		tick(590);
		assertTrue(level.getBlockState(nuke).is(RtcModBlocks.NUKE.get()));
		tick(20);
		assertTrue(level.getBlockState(nuke).isAir());
		assertTrue(level.getBlockState(nuke.offset(10, -1, 0)).isAir());
		assertFalse(level.getEntitiesOfClass(ExplosionCloudRendererEntity.class, new AABB(nuke).inflate(4)).isEmpty());
		assertTrue(NuclearWinterWorldEffects.isActive(level));
		assertTrue(EmergencyBroadcastController.isBroadcastActive(level));
		// The dud is still a nuke block but its NukeActivated flag has been cleared, so it did not
		// explode.
		assertTrue(level.getBlockState(dud).is(RtcModBlocks.NUKE.get()));
		assertFalse(level.getBlockEntity(dud).getPersistentData().getBoolean("NukeActivated"));
		// Back to survival so later tests start in the default mode.
		player().gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
	}

	@Test
	void winterTicksLayFalloutSnowAndSetCropsBackAroundThePlayer() {
		ServerLevel level = level();
		BlockPos center = new BlockPos(-300, 64, -300);
		// A 113 by 113 dirt floor at y 63 around -300, -300.
		fill(level, center.offset(-56, -1, -56), center.offset(56, -1, 56), Blocks.DIRT.defaultBlockState());
		int crops = 0;
		// Every third block in x and z gets farmland and a stage 3 weed plant, for example x -300
		// and -297, where % 3 is 0. The crops counter keeps the total for the comparison below.
		for (BlockPos pos : BlockPos.betweenClosed(center.offset(-56, 0, -56), center.offset(56, 0, 56)))
			if (pos.getX() % 3 == 0 && pos.getZ() % 3 == 0) {
				level.setBlock(pos.below(), Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_CLIENTS);
				level.setBlock(pos, RtcModBlocks.WEED_PLANT_STAGE_3.get().defaultBlockState(), Block.UPDATE_CLIENTS);
				crops++;
			}
		player().gameMode.changeGameModeForPlayer(GameType.CREATIVE);
		player().teleportTo(level, center.getX() + 0.5, 64, center.getZ() + 1.5, 0, 0);
		// Rain is switched on together with the winter, and both are turned off at the end.
		level.getLevelData().setRaining(true);
		command("rtcwinter begin");
		tick(300);
		int snow = 0, grown = 0;
		// Counts fallout snow and remaining stage 3 plants in the same area; the test passes with
		// any snow and fewer plants than were planted.
		for (BlockPos pos : BlockPos.betweenClosed(center.offset(-56, 0, -56), center.offset(56, 0, 56))) {
			if (level.getBlockState(pos).is(RtcModBlocks.BLOCK_FALLOUT_SNOW.get()))
				snow++;
			if (level.getBlockState(pos).is(RtcModBlocks.WEED_PLANT_STAGE_3.get()))
				grown++;
		}
		assertTrue(snow > 0);
		assertTrue(grown < crops);
		level.getLevelData().setRaining(false);
		// Ends the winter so later tests in the shared world run without it.
		command("rtcwinter end");
		player().gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
	}
}
