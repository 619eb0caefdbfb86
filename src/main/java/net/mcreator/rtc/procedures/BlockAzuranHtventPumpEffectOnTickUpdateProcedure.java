/*
 * Runs only on the server and only while sulfur blocks sit on all four horizontal sides of the
 * vent or of the block beneath it. Each call first advances a per-block sound countdown kept in
 * the block entity's persistent data. It then derives a particle count from a slowly oscillating
 * pressure value. Finally it sends particles to each player within 160 blocks, fewer the farther
 * away the player is.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * HtVent pump visual/audio controller.
 * <p>
 * While the vent (or the block below it) is ringed by sulfur blocks, it emits a
 * pulsing stream of particles, thinned out for distant players, and plays one of
 * several looping sound variants on a fixed timer.
 */
public class BlockAzuranHtventPumpEffectOnTickUpdateProcedure {

    /**
     * Divisor of the game time inside the sine, so one full pulse takes 2π × 38, about 239 ticks.
     */
    private static final double PUMP_SMOOTHNESS = 38.0;
    /**
     * The base count ranges from 1 up to 1 + 3 = 4, and 4 is reached only when pressure is exactly
     * 1.
     */
    private static final int MIN_PARTICLES = 1;
    private static final int MAX_EXTRA_PARTICLES = 3;

    /**
     * Distance bands for thinning: full count within 48 blocks, about 55% up to 96, about 25% up
     * to 160, none beyond.
     */
    private static final double NEAR_PARTICLE_DISTANCE = 48.0;
    private static final double MID_PARTICLE_DISTANCE = 96.0;
    private static final double FAR_PARTICLE_DISTANCE = 160.0;

    // Audio
    private static final float HTVENT_AUDIO_VOLUME = 6.5f;
    private static final float HTVENT_AUDIO_PITCH = 1.0f;
    /**
     * After a sound plays the countdown is reset to this value, so a vent replays every 21 calls.
     */
    private static final int AUDIO_INTERVAL_TICKS = 20;
    /**
     * Variant numbers run from 1 to 8 and are appended to the sound id.
     */
    private static final int AUDIO_VARIANTS = 8;

    public static void execute(LevelAccessor world, double x, double y, double z) {
        if (!(world instanceof ServerLevel serverLevel))
            return;

        BlockPos sourcePos = BlockPos.containing(x, y, z);

        // Checking the block below as well lets a vent stacked on a ringed block still run.
        if (!hasSulfurRing(world, sourcePos) && !hasSulfurRing(world, sourcePos.below())) {
            return;
        }

        tickVentAudio(serverLevel, sourcePos);

        // Smoothstepped sine wave, phase-shifted per position so neighbouring vents pulse out of sync
        long gameTime = serverLevel.getGameTime();
        // The position offset is added before dividing, so the phase shift is asLong × 0.000013 /
        // 38 radians; the sine is then mapped from -1..1 to 0..1.
        double pressure = 0.5 + 0.5 * Math.sin((gameTime + sourcePos.asLong() * 0.000013) / PUMP_SMOOTHNESS);
        // Smoothstep 3p² − 2p³ keeps the 0..1 range but lingers near the ends: p = 0.25 becomes
        // 0.15625, p = 0.5 stays 0.5.
        pressure = pressure * pressure * (3.0 - 2.0 * pressure);

        // Example: pressure 0.7 gives 1 + floor(2.1) = 3 particles before distance thinning.
        int baseCount = MIN_PARTICLES + Mth.floor(pressure * MAX_EXTRA_PARTICLES);
        double px = x + 0.5;
        // The stream starts just above the block's top face, centred in x and z.
        double py = y + 1.05;
        double pz = z + 0.5;

        sendVentParticlesToPlayers(serverLevel, px, py, pz, baseCount);
    }

    private static void tickVentAudio(ServerLevel serverLevel, BlockPos sourcePos) {
        BlockEntity blockEntity = serverLevel.getBlockEntity(sourcePos);
        // Without a block entity there is nowhere to keep the variant and countdown, so the vent
        // stays silent while particles still spawn.
        if (blockEntity == null) {
            return;
        }

        CompoundTag data = blockEntity.getPersistentData();

        int variant = data.getInt("audioVar");
        // getInt returns 0 for a missing key, so 0 means unassigned: a random variant 1 to 8 is
        // picked with a random countdown of 0 to 19, staggering vents placed together.
        if (!data.contains("audioVar") || variant == 0) {
            variant = 1 + serverLevel.random.nextInt(AUDIO_VARIANTS);
            data.putInt("audioVar", variant);
            data.putInt("audioTimer", serverLevel.random.nextInt(AUDIO_INTERVAL_TICKS));
            blockEntity.setChanged();
        }

        // Stored values outside 1..8 are clamped back into range and saved.
        if (variant < 1) {
            variant = 1;
            data.putInt("audioVar", variant);
            blockEntity.setChanged();
        } else if (variant > AUDIO_VARIANTS) {
            variant = AUDIO_VARIANTS;
            data.putInt("audioVar", variant);
            blockEntity.setChanged();
        }

        int timer = data.getInt("audioTimer");
        // Trace: after playing the timer is 20; the next 20 calls count it down to 0 and the call
        // after that plays again.
        if (timer <= 0) {
            playVentAudio(serverLevel, sourcePos, variant);
            data.putInt("audioTimer", AUDIO_INTERVAL_TICKS);
            blockEntity.setChanged();
        } else {
            data.putInt("audioTimer", timer - 1);
            blockEntity.setChanged();
        }
    }

    private static void playVentAudio(ServerLevel serverLevel, BlockPos sourcePos, int variant) {
        // Variant 3 yields "rtc:azuran_htvent_monoloop03"; with variants capped at 8 the id always
        // ends in two digits.
        String soundId = "rtc:azuran_htvent_monoloop0" + variant;
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(soundId));
        // A null player sends the sound to all nearby clients, with none excluded.
        serverLevel.playSound(
                null,
                sourcePos.getX() + 0.5,
                sourcePos.getY() + 0.5,
                sourcePos.getZ() + 0.5,
                sound,
                SoundSource.BLOCKS,
                HTVENT_AUDIO_VOLUME,
                HTVENT_AUDIO_PITCH);
    }

    private static void sendVentParticlesToPlayers(ServerLevel level, double x, double y, double z, int baseCount) {
        SimpleParticleType particle = RtcModParticleTypes.PARTICLE_AZURAN_HTVENT.get();
        Vec3 particlePos = new Vec3(x, y, z);

        // Squared distances are compared so no square root is needed per player.
        double nearSqr = NEAR_PARTICLE_DISTANCE * NEAR_PARTICLE_DISTANCE;
        double midSqr = MID_PARTICLE_DISTANCE * MID_PARTICLE_DISTANCE;
        double farSqr = FAR_PARTICLE_DISTANCE * FAR_PARTICLE_DISTANCE;

        for (ServerPlayer player : level.players()) {
            double distSqr = player.position().distanceToSqr(particlePos);
            if (distSqr > farSqr) {
                continue;
            }

            int count;
            if (distSqr <= nearSqr) {
                count = baseCount;
            } else if (distSqr <= midSqr) {
                // Rounding up plus the MIN_PARTICLES floor keeps at least one particle: baseCount
                // 3 gives ceil(1.65) = 2 in the middle band and ceil(0.75) = 1 in the far band.
                count = Math.max(MIN_PARTICLES, Mth.ceil(baseCount * 0.55));
            } else {
                count = Math.max(MIN_PARTICLES, Mth.ceil(baseCount * 0.25));
            }

            // Each packet goes to this one player only, with the long-distance flag set so players
            // out to the 160-block band still receive it; the spread is 0.16, 0.04, 0.16 with
            // speed 0.02.
            level.sendParticles(player, particle, true,
                    x, y, z,
                    count,
                    0.16, 0.04, 0.16,
                    0.02);
        }
    }

    /**
     * True only when all four horizontal neighbours are sulfur blocks; the blocks above and below
     * are not checked.
     */
    private static boolean hasSulfurRing(LevelAccessor world, BlockPos sourcePos) {
        return world.getBlockState(sourcePos.east()).getBlock() == RtcModBlocks.SULFUR_BLOCK.get()
                && world.getBlockState(sourcePos.west()).getBlock() == RtcModBlocks.SULFUR_BLOCK.get()
                && world.getBlockState(sourcePos.south()).getBlock() == RtcModBlocks.SULFUR_BLOCK.get()
                && world.getBlockState(sourcePos.north()).getBlock() == RtcModBlocks.SULFUR_BLOCK.get();
    }
}
