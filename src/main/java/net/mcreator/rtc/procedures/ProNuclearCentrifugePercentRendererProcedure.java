package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ProNuclearCentrifugePercentRendererProcedure {
	/**
	 * Progress towards the next output: the stored "percent" runs from 0 to 1, so 0.45 shows "45%".
	 */
	public static String execute(LevelAccessor world, double x, double y, double z) {
		BlockEntity be = world.getBlockEntity(BlockPos.containing(x, y, z));
		if (be == null)
			return "";
		return Math.round(be.getPersistentData().getDouble("percent") * 100) + "%";
	}
}
