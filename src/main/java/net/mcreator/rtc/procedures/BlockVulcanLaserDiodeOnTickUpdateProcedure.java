/*
 * Forwards each laser diode tick to VulcanLaserSystem.tickDiode at the block position containing
 * the given coordinates.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.VulcanLaserSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public class BlockVulcanLaserDiodeOnTickUpdateProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		VulcanLaserSystem.tickDiode(world, BlockPos.containing(x, y, z));
	}
}
