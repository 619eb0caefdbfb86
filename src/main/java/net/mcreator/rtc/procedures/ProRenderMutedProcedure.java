package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ProRenderMutedProcedure {
	/**
	 * The mute button's label: "Unmute" while the radio's "muted" flag is set, else "Mute".
	 */
	public static String execute(LevelAccessor world, double x, double y, double z) {
		BlockEntity be = world.getBlockEntity(BlockPos.containing(x, y, z));
		return be != null && be.getPersistentData().getBoolean("muted") ? "Unmute" : "Mute";
	}
}
