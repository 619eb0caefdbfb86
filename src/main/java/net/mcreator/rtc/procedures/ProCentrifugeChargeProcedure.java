package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ProCentrifugeChargeProcedure {
	/**
	 * One battery pack gives 1200 charge, so the charge is shown as a percent of 1200. An empty
	 * centrifuge asks for a pack.
	 */
	public static String execute(LevelAccessor world, double x, double y, double z) {
		BlockEntity be = world.getBlockEntity(BlockPos.containing(x, y, z));
		if (be == null)
			return "";
		double charge = be.getPersistentData().getDouble("charge");
		if (charge <= 0)
			return "Needs battery";
		return "Charge: " + Math.round(charge / 1200 * 100) + "%";
	}
}
