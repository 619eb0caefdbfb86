/*
 * Advances the accumulator through VulcanWireSystem every tick. On the server, while energy is
 * stored, it plays a hum whose spacing is kept by a countdown in the block entity's persistent
 * data. Which sound plays, and how loud, depends on the stored amount.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.VulcanWireSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class EnergyAccumulatorOnTickUpdateProcedure {
    /**
     * Together with the maximum, this bounds the gap between hums to 10 or 11 ticks.
     */
    private static final int ACCUMULATOR_SOUND_MIN_INTERVAL_TICKS = 10;
    private static final int ACCUMULATOR_SOUND_MAX_INTERVAL_TICKS = 11;
    private static final String KEY_ACCUMULATOR_SOUND_COOLDOWN = "accumulatorSoundCooldown";

    public static void execute(LevelAccessor world, double x, double y, double z) {
        final BlockPos sourcepos = BlockPos.containing(x, y, z);
        // The wire system is ticked before the side check, so this call runs on both client and
        // server.
        VulcanWireSystem.tickAccumulator(world, sourcepos);
        if (world instanceof Level _level && !_level.isClientSide()) {
            BlockEntity _ent = world.getBlockEntity(sourcepos);
            if (_ent == null)
                return;
            int stored = VulcanWireSystem.getStoredEnergy(world, sourcepos);
            // An empty accumulator returns before the cooldown is touched, so the countdown pauses
            // until energy is stored again.
            if (stored <= 0)
                return;
            // At 100000 or more stored, the quieter idle sound plays at volume 0.04; below that,
            // the working sound plays at 0.08.
            String soundName = stored >= 100000 ? "accumulator_idle" : "accumulator_working";
            float volume = stored >= 100000 ? 0.04F : 0.08F;
            playAccumulatorSound(_level, sourcepos, _ent.getPersistentData(), soundName, volume);
        }
    }

    private static void playAccumulatorSound(Level level, BlockPos pos, CompoundTag data, String soundName, float volume) {
        // A missing key reads as 0, so the first call after placement or load plays at once.
        int cooldown = data.getInt(KEY_ACCUMULATOR_SOUND_COOLDOWN);
        // The cooldown counts down and the sound plays when it reaches 1 or less. Set to 10, it
        // drops 10 to 9, then down to 1 over nine calls, and the tenth call plays, so the period
        // equals the interval.
        if (cooldown > 1) {
            data.putInt(KEY_ACCUMULATOR_SOUND_COOLDOWN, cooldown - 1);
            return;
        }
        // Pitch is randomised between 0.96 and 1.04.
        level.playSound(null, pos, SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", soundName)), SoundSource.BLOCKS, volume, 0.96F + level.random.nextFloat() * 0.08F);
        data.putInt(KEY_ACCUMULATOR_SOUND_COOLDOWN, nextAccumulatorSoundInterval(level));
    }

    private static int nextAccumulatorSoundInterval(Level level) {
        // nextInt(2) gives 0 or 1, so the next interval is 10 or 11 ticks.
        return ACCUMULATOR_SOUND_MIN_INTERVAL_TICKS + level.random.nextInt(ACCUMULATOR_SOUND_MAX_INTERVAL_TICKS - ACCUMULATOR_SOUND_MIN_INTERVAL_TICKS + 1);
    }
}
