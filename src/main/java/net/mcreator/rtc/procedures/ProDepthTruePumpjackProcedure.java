package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ProDepthTruePumpjackProcedure {
	/**
	 * The depth the drill column really reaches, which the pumpjack stores after capping the
	 * installed drills at the world floor.
	 */
	public static String execute(LevelAccessor world, double x, double y, double z) {
		BlockEntity be = world.getBlockEntity(BlockPos.containing(x, y, z));
		if (be == null)
			return "0";
		return Math.round(be.getPersistentData().getDouble("depth")) + "";
	}
}
