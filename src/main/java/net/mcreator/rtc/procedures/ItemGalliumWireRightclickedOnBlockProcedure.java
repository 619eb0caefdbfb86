/*
 * Links two signal nodes with a gallium wire over two clicks, keeping the pending first node in
 * the player's persistent data as a packed position, dimension id and game time. A click on a node
 * with no valid selection stores that node as the start. A second click on another node in the
 * same dimension, within 200 ticks and 8 blocks, asks VulcanWireSystem to add the connection and,
 * outside creative mode, uses one item. Clicking a non-node block or the start node again clears
 * the selection, and all feedback appears on the action bar.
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

public class ItemGalliumWireRightclickedOnBlockProcedure {
	private static final String HAS_FIRST = "rtc_gallium_wire_has_first";
	private static final String FIRST_POS = "rtc_gallium_wire_first_pos";
	private static final String FIRST_DIM = "rtc_gallium_wire_first_dim";
	private static final String FIRST_TIME = "rtc_gallium_wire_first_time";
	private static final long SELECTION_TIMEOUT_TICKS = 200L;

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

		if (player.isShiftKeyDown() && !clickedSignalNode) {
			clearSelection(data);
			msg(player, "Gallium signal selection cleared");
			return;
		}

		if (!clickedSignalNode) {
			clearSelection(data);
			msg(player, "Gallium signal wire must connect to a block entity or signal-compatible block");
			return;
		}

		String currentDim = level.dimension().location().toString();
		long now = level.getGameTime();
		boolean hasFirst = data.getBoolean(HAS_FIRST);
		// For example, a start stored at tick 1000 has expired at tick 1201 (201 > 200), so that
		// click becomes the new start instead of finishing the wire. A start in another dimension
		// is replaced in the same way.
		boolean expired = hasFirst && now - data.getLong(FIRST_TIME) > SELECTION_TIMEOUT_TICKS;
		boolean wrongDimension = hasFirst && !currentDim.equals(data.getString(FIRST_DIM));
		if (!hasFirst || expired || wrongDimension) {
			setFirst(data, clicked, currentDim, now);
			msg(player, "Gallium signal start selected");
			return;
		}

		BlockPos first = BlockPos.of(data.getLong(FIRST_POS));
		if (first.equals(clicked)) {
			clearSelection(data);
			msg(player, "Gallium signal selection cleared");
			return;
		}

		// The selection is cleared before the distance and placement checks, so any failed attempt
		// needs two fresh clicks.
		clearSelection(data);
		// The limit of 64 is 8 blocks squared: an offset of (8,0,0) passes, while (8,1,0) gives 65
		// and fails.
		if (distanceSqr(first, clicked) > 64.0D) {
			msg(player, "Gallium signal wire is too far");
			return;
		}

		boolean placed = VulcanWireSystem.addGalliumSignalConnection(world, first, clicked);
		if (!placed) {
			msg(player, "Could not place gallium signal wire");
			return;
		}

		if (!player.getAbilities().instabuild)
			itemstack.shrink(1);
		msg(player, "Gallium signal connected");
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
		player.displayClientMessage(Component.literal(text), true);
	}
}
