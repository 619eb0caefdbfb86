package net.mcreator.rtc.procedures;

import net.mcreator.rtc.EmergencyRadioMorseController;
import net.mcreator.rtc.RadioStationController;
import net.mcreator.rtc.block.entity.EmergencyRadioBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

public class EmergencyRadioBlockAddedProcedure {
	/**
	 * A new radio starts unmuted on the default channel and speed, and joins the Morse and station
	 * receivers at once rather than on its first tick.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof ServerLevel level))
			return;
		BlockPos pos = BlockPos.containing(x, y, z);
		if (!(level.getBlockEntity(pos) instanceof EmergencyRadioBlockEntity radio))
			return;
		CompoundTag data = radio.getPersistentData();
		if (!data.contains(EmergencyRadioMorseController.FREQUENCY_TAG))
			data.putInt(EmergencyRadioMorseController.FREQUENCY_TAG, EmergencyRadioMorseController.DEFAULT_FREQUENCY);
		if (!data.contains(EmergencyRadioMorseController.UNIT_TICKS_TAG))
			data.putInt(EmergencyRadioMorseController.UNIT_TICKS_TAG, EmergencyRadioMorseController.DEFAULT_UNIT_TICKS);
		if (!data.contains("muted"))
			data.putBoolean("muted", false);
		radio.sync();
		EmergencyRadioMorseController.tickRadio(level, pos);
		RadioStationController.tickRadio(level, pos);
	}
}
