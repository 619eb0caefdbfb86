/*
 * Handles right-clicks with the hafnium wire as a two-click selection. The first signal node
 * clicked is stored in the player's persistent data, and a second click on another node within 8
 * blocks asks VulcanWireSystem to add a signal connection. The pending start is cleared by a click
 * off a node, by re-clicking the start, and by any connection attempt. It is replaced when older
 * than 200 ticks or from another dimension. Outside creative, one item is used per successful
 * connection.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.VulcanWireSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class ItemHafniumWireRightclickedOnBlockProcedure {
	/**
	 * These four keys describe one pending start; setFirst writes them all and clearSelection
	 * removes them all.
	 */
	private static final String HAS_FIRST = "rtc_hafnium_wire_has_first";
	private static final String FIRST_POS = "rtc_hafnium_wire_first_pos";
	private static final String FIRST_DIM = "rtc_hafnium_wire_first_dim";
	private static final String FIRST_TIME = "rtc_hafnium_wire_first_time";

	/**
	 * The age check is strictly greater than, so a second click exactly 200 ticks later still
	 * completes the connection.
	 */
	private static final long SELECTION_TIMEOUT_TICKS = 200L; // 10 seconds

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null || itemstack == null)
			return;
		if (!(world instanceof Level level) || level.isClientSide())
			return;
		if (!(entity instanceof Player player))
			return;

		BlockPos clicked = BlockPos.containing(x, y, z);
		CompoundTag data = player.getPersistentData();

		boolean clickedSignalNode = VulcanWireSystem.isSignalWireNode(world, clicked);
		// Shift-clicking a node does not clear the selection; it falls through to normal
		// selection.
		if (player.isShiftKeyDown() && !clickedSignalNode) {
			clearSelection(data);
			msg(player, "Hafnium signal selection cleared");
			return;
		}

		if (!clickedSignalNode) {
			clearSelection(data);
			msg(player, "Hafnium signal wire must connect to a block entity or signal-compatible block");
			return;
		}

		String currentDim = level.dimension().location().toString();
		long now = level.getGameTime();

		boolean hasFirst = data.getBoolean(HAS_FIRST);
		boolean expired = hasFirst && now - data.getLong(FIRST_TIME) > SELECTION_TIMEOUT_TICKS;
		// Dimensions are compared as registry id strings, and a mismatch starts a new selection
		// instead of linking across dimensions.
		boolean wrongDimension = hasFirst && !currentDim.equals(data.getString(FIRST_DIM));

		if (!hasFirst || expired || wrongDimension) {
			setFirst(data, clicked, currentDim, now);
			msg(player, "Hafnium signal start selected");
			return;
		}

		BlockPos first = BlockPos.of(data.getLong(FIRST_POS));
		if (first.equals(clicked)) {
			clearSelection(data);
			msg(player, "Hafnium signal selection cleared");
			return;
		}

		// The selection is cleared before the range and placement checks, so a failed attempt
		// needs a fresh start click.
		clearSelection(data);

		double maxDistance = 8.0D;
		// This is a squared comparison against 64. Offsets of 6, 0, 6 give 72 and are rejected,
		// while 5, 0, 5 give 50 and pass.
		if (distanceSqr(first, clicked) > maxDistance * maxDistance) {
			msg(player, "Hafnium signal wire is too far");
			return;
		}

		boolean placed = VulcanWireSystem.addSignalConnection(world, first, clicked);
		if (!placed) {
			msg(player, "Could not place hafnium signal wire");
			return;
		}

		if (!player.getAbilities().instabuild)
			itemstack.shrink(1);

		msg(player, "Hafnium signal connected");
	}

	private static void setFirst(CompoundTag data, BlockPos pos, String dimension, long time) {
		data.putBoolean(HAS_FIRST, true);
		data.putLong(FIRST_POS, pos.asLong());
		data.putString(FIRST_DIM, dimension);
		data.putLong(FIRST_TIME, time);
	}

	private static void clearSelection(CompoundTag data) {
		data.remove(HAS_FIRST);
		data.remove(FIRST_POS);
		data.remove(FIRST_DIM);
		data.remove(FIRST_TIME);
	}

	private static double distanceSqr(BlockPos a, BlockPos b) {
		double dx = a.getX() - b.getX();
		double dy = a.getY() - b.getY();
		double dz = a.getZ() - b.getZ();
		return dx * dx + dy * dy + dz * dz;
	}

	private static void msg(Player player, String text) {
		// The true flag shows the message on the action bar rather than in chat.
		player.displayClientMessage(Component.literal(text), true);
	}
}
