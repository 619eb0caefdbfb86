/*
 * Runs a pump tick by asking VulcanFluidPipeSystem to move fluid from adjacent acid into the pipe
 * network, and returns whether pumping happened. On the server, while pumping continues, a sound
 * plays on a countdown kept in the block entity's persistent data. The countdown restarts at a
 * random 9 or 10 ticks after each play.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.VulcanFluidPipeSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockVulcanFluidPumpOnTickUpdateProcedure {
	private static final int PUMP_SOUND_MIN_INTERVAL_TICKS = 9;
	private static final int PUMP_SOUND_MAX_INTERVAL_TICKS = 10;
	private static final String KEY_PUMP_SOUND_COOLDOWN = "acidFluidPumpSoundCooldown";

	public static boolean execute(LevelAccessor world, double x, double y, double z) {
		BlockPos pos = BlockPos.containing(x, y, z);
		boolean pumping = VulcanFluidPipeSystem.pumpFromAdjacentAcidIntoPipeNetwork(world, pos);
		if (pumping && world instanceof Level level && !level.isClientSide())
			playPumpSound(level, pos);
		return pumping;
	}

	private static void playPumpSound(Level level, BlockPos pos) {
		BlockEntity blockEntity = level.getBlockEntity(pos);
		if (blockEntity == null)
			return;

		CompoundTag data = blockEntity.getPersistentData();
		int cooldown = data.getInt(KEY_PUMP_SOUND_COOLDOWN);
		// Starting from 10, the countdown reaches 1 after nine pumping ticks, so the sound repeats
		// every 10 pumping ticks, or every 9 when the countdown starts from 9.
		if (cooldown > 1) {
			data.putInt(KEY_PUMP_SOUND_COOLDOWN, cooldown - 1);
			return;
		}

		level.playSound(null, pos, SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "acid_fluid_pump")),
				SoundSource.BLOCKS, 0.1F, 0.96F + level.random.nextFloat() * 0.08F);
		data.putInt(KEY_PUMP_SOUND_COOLDOWN, nextPumpSoundInterval(level));
		// Only this reset marks the block entity changed; the countdown steps above do not.
		blockEntity.setChanged();
	}

	private static int nextPumpSoundInterval(Level level) {
		// Calls nextInt(2), which returns 0 or 1, so the interval is 9 or 10.
		return PUMP_SOUND_MIN_INTERVAL_TICKS + level.random.nextInt(PUMP_SOUND_MAX_INTERVAL_TICKS - PUMP_SOUND_MIN_INTERVAL_TICKS + 1);
	}
}
