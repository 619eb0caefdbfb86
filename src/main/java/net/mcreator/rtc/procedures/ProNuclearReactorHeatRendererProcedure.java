package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ProNuclearReactorHeatRendererProcedure {
	/**
	 * Heat out of the meltdown threshold. Until the reactor stores "maxHeat" its own default of
	 * 5000 applies.
	 */
	public static String execute(LevelAccessor world, double x, double y, double z) {
		BlockEntity be = world.getBlockEntity(BlockPos.containing(x, y, z));
		if (be == null)
			return "";
		CompoundTag data = be.getPersistentData();
		double maxHeat = data.contains("maxHeat") ? data.getDouble("maxHeat") : 5000;
		return Math.round(data.getDouble("heat")) + " / " + Math.round(maxHeat);
	}
}
