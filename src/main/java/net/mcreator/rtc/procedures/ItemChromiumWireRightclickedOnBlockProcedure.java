/*
 * Places power wires with two clicks on the server. The first click on a power node stores its
 * position, dimension and game time in the player's persistent data. A second click on a different
 * node within 8 blocks asks VulcanWireSystem to connect the two. A stored selection older than 200
 * ticks, or from another dimension, is replaced by the new click instead of being used. Each
 * outcome is reported in the action bar.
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

public class ItemChromiumWireRightclickedOnBlockProcedure {
	private static final String HAS_FIRST = "rtc_wire_has_first";
	private static final String FIRST_POS = "rtc_wire_first_pos";
	private static final String FIRST_DIM = "rtc_wire_first_dim";
	/**
	 * A first selection older than this many game ticks is treated as absent, so the next node
	 * click starts a new selection.
	 */
	private static final long SELECTION_TIMEOUT_TICKS = 200L;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null || itemstack == null)
			return;
		final Level level = world instanceof Level ? (Level) world : null;
		if (level == null || level.isClientSide())
			return;
		if (!(entity instanceof Player player))
			return;

		final BlockPos clicked = BlockPos.containing(x, y, z);
		final CompoundTag nbt = player.getPersistentData();
		final boolean clickedNode = VulcanWireSystem.isPowerWireNode(world, clicked);

		// Clicking a non-node clears any selection whether or not the player is sneaking; only the
		// message differs.
		if (player.isShiftKeyDown() && !clickedNode) {
			clearSelection(nbt);
			msg(player, "Wire selection cleared");
			return;
		}

		if (!clickedNode) {
			clearSelection(nbt);
			msg(player, "Wire must connect to a power-compatible block");
			return;
		}

		final String dimension = level.dimension().location().toString();
		final long now = level.getGameTime();
		final boolean hasFirst = nbt.getBoolean(HAS_FIRST);
		final boolean expired = hasFirst && (now - nbt.getLong("rtc_wire_first_time")) > SELECTION_TIMEOUT_TICKS;
		final boolean wrongDimension = hasFirst && !dimension.equals(nbt.getString(FIRST_DIM));

		if (!hasFirst || expired || wrongDimension) {
			setFirst(nbt, clicked, dimension, now);
			msg(player, "Power wire start selected");
			return;
		}

		final BlockPos first = BlockPos.of(nbt.getLong(FIRST_POS));
		// Clicking the stored node again cancels the selection instead of making a zero-length
		// wire.
		if (first.equals(clicked)) {
			clearSelection(nbt);
			msg(player, "Wire selection cleared");
			return;
		}

		// Cleared before the range and placement checks, so a failed attempt needs two fresh
		// clicks.
		clearSelection(nbt);

		// The limit is 8 squared; e.g. nodes 6 apart in x and 6 apart in z give 72 and are
		// rejected.
		if (distanceSqr(first, clicked) > 64.0D) {
			msg(player, "Wire is too far");
			return;
		}

		final boolean placed = VulcanWireSystem.addConnection(world, first, clicked);
		if (!placed) {
			msg(player, "Could not place wire");
			return;
		}

		// Players with instabuild keep the item; all others lose one wire per successful
		// connection.
		if (!player.getAbilities().instabuild)
			itemstack.shrink(1);
		msg(player, "Power wire connected");
	}

	private static void setFirst(CompoundTag nbt, BlockPos pos, String dimension, long time) {
		nbt.putBoolean(HAS_FIRST, true);
		nbt.putLong(FIRST_POS, pos.asLong());
		nbt.putString(FIRST_DIM, dimension);
		nbt.putLong("rtc_wire_first_time", time);
	}

	private static void clearSelection(CompoundTag nbt) {
		nbt.remove(HAS_FIRST);
		nbt.remove(FIRST_POS);
		nbt.remove(FIRST_DIM);
		nbt.remove("rtc_wire_first_time");
	}

	private static double distanceSqr(BlockPos a, BlockPos b) {
		double dx = a.getX() - b.getX();
		double dy = a.getY() - b.getY();
		double dz = a.getZ() - b.getZ();
		return dx * dx + dy * dy + dz * dz;
	}

	private static void msg(Player player, String text) {
		// Passing true shows the text in the action bar rather than in chat.
		player.displayClientMessage(Component.literal(text), true);
	}
}
