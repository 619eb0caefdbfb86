package net.mcreator.rtc.procedures;

import net.mcreator.rtc.EmergencyRadioMorseController;
import net.mcreator.rtc.RadioStationController;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

public class EmergencyRadioBlockAddedProcedure {
	/**
	 * A new radio joins the Morse and station receivers at once rather than on its first tick.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof ServerLevel level))
			return;
		BlockPos pos = BlockPos.containing(x, y, z);
		EmergencyRadioMorseController.tickRadio(level, pos);
		RadioStationController.tickRadio(level, pos);
	}
}
