package net.mcreator.rtc.procedures;

import net.mcreator.rtc.EmergencyBroadcastController;
import net.mcreator.rtc.EmergencyRadioMorseController;
import net.mcreator.rtc.RadioStationController;
import net.mcreator.rtc.block.entity.EmergencyRadioBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

public class EmergencyRadioOnTickUpdateProcedure {
	/**
	 * Each tick the radio advances its radar survey and stays registered as a receiver of the EAS
	 * broadcasts, the Morse channels and the music stations; a muted radio still consumes EAS clips
	 * silently.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof ServerLevel level))
			return;
		BlockPos pos = BlockPos.containing(x, y, z);
		if (!(level.getBlockEntity(pos) instanceof EmergencyRadioBlockEntity radio))
			return;
		radio.tickSurvey(level);
		EmergencyBroadcastController.tickFixedReceiver(level, pos, radio.getPersistentData().getBoolean("muted"));
		EmergencyRadioMorseController.tickRadio(level, pos);
		RadioStationController.tickRadio(level, pos);
	}
}
