/*
 * Divides the stored cycleTime by cycleMax from the block entity's persistent data and renders the
 * ratio as a whole percentage.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ProNuclearPercentageRenderProcedure {
	/**
	 * Progress of the running recipe cycle, cycleTime out of cycleMax. No recipe shows "0%".
	 */
	public static String execute(LevelAccessor world, double x, double y, double z) {
		BlockEntity be = world.getBlockEntity(BlockPos.containing(x, y, z));
		if (be == null)
			return "";
		CompoundTag data = be.getPersistentData();
		double max = data.getDouble("cycleMax");
		// Keeps the division from running on zero or a negative value; a missing key also reads as
		// 0 and lands here.
		if (max <= 0)
			return "0%";
		// The ratio is capped at 1: 150 of 120 shows "100%", while 30 of 120 gives 0.25 and "25%".
		return Math.round(Math.min(1, data.getDouble("cycleTime") / max) * 100) + "%";
	}
}
