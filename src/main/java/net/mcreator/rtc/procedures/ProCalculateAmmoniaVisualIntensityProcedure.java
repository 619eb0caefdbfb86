/*
 * On every server-side player tick, a fluid block near the camera is located and classified as
 * ammonia or brine. How deep the player is in it sets a target intensity, and AmmoniaVisLvl then
 * eases toward that target by a capped step per tick. findCameraFluidPos supplies the sample
 * position. getLocalFluidDepthFactor and getAzuraYDepthFactor each give a 0 to 1 depth, and the
 * larger of the two sets the target, while approach limits each change.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Computes the ammonia / ammonia brine view intensity on the server and stores it in the
 * player variables, easing towards a target that depends on the fluid around the camera and its depth.
 */
@EventBusSubscriber
public class ProCalculateAmmoniaVisualIntensityProcedure {
    private static final int LOCAL_DEPTH_SCAN_UP = 18;

    /**
     * Fixed Y bands map eye height to a depth factor of 0 at the top and 1 at the bottom: an eye
     * at Y 271 in ammonia gives (292 − 271) / 42 = 0.5.
     */
    private static final double AZURA_AMMONIA_TOP_Y = 292.0D;
    private static final double AZURA_AMMONIA_BOTTOM_Y = 250.0D;
    private static final double AZURA_BRINE_TOP_Y = 249.0D;
    private static final double AZURA_BRINE_BOTTOM_Y = 200.0D;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (entity == null)
            return;
        if (entity.level().isClientSide())
            return;
        execute(entity.level(), entity);
    }

    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null)
            return;

        BlockPos fluidSamplePos = findCameraFluidPos(world, entity);
        FluidKind kind = fluidSamplePos == null ? FluidKind.NONE : getFluidKind(world.getFluidState(fluidSamplePos));

        double target = 0.0D;
        if (kind != FluidKind.NONE) {
            double localDepth = getLocalFluidDepthFactor(world, fluidSamplePos, kind);
            double yDepth = getAzuraYDepthFactor(entity.getEyeY(), kind);
            double depth = Math.max(localDepth, yDepth);

            if (kind == FluidKind.AMMONIA) {
                // Ammonia targets run from 0.22 to 0.77 and brine from 0.62 to 1.0, so at depth
                // 0.5 ammonia aims at 0.495 and brine at 0.81.
                target = 0.22D + 0.55D * depth;
            } else if (kind == FluidKind.BRINE) {
                target = 0.62D + 0.38D * depth;
            }
            target = clamp01(target);
        }

        RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
        double current = vars.AmmoniaVisLvl;
        // Fading in is slower than fading out: rising from 0 to 0.77 takes 28 ticks, while
        // dropping from 1.0 to 0 takes 14.
        double rate = target > current ? 0.028D : 0.075D;
        double next = approach(current, target, rate);
        // Steps of 0.0005 or less are not stored, so the value can settle that close to the target
        // without reaching it.
        if (Math.abs(next - current) > 0.0005D) {
            vars.AmmoniaVisLvl = next;
            // Syncs on even ticks, plus whenever the value nears 0 or the target, so the client
            // gets the final resting value.
            if (entity.tickCount % 2 == 0 || next <= 0.001D || Math.abs(next - target) <= 0.001D) {
                vars.markSyncDirty();
            }
        }
    }

    /**
     * Returns the first of the eye, just below, just above, body and feet positions that holds
     * ammonia or brine, or null; water and other fluids are ignored.
     */
    private static BlockPos findCameraFluidPos(LevelAccessor world, Entity entity) {
        BlockPos eye = BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ());
        if (getFluidKind(world.getFluidState(eye)) != FluidKind.NONE)
            return eye;

        BlockPos below = eye.below();
        if (getFluidKind(world.getFluidState(below)) != FluidKind.NONE)
            return below;

        BlockPos above = eye.above();
        if (getFluidKind(world.getFluidState(above)) != FluidKind.NONE)
            return above;

        BlockPos body = BlockPos.containing(entity.getX(), entity.getY() + 0.9D, entity.getZ());
        if (getFluidKind(world.getFluidState(body)) != FluidKind.NONE)
            return body;

        BlockPos feet = BlockPos.containing(entity.getX(), entity.getY(), entity.getZ());
        if (getFluidKind(world.getFluidState(feet)) != FluidKind.NONE)
            return feet;

        return null;
    }

    private static double getLocalFluidDepthFactor(LevelAccessor world, BlockPos samplePos, FluidKind kind) {
        int aboveCount = 0;
        for (int i = 1; i <= LOCAL_DEPTH_SCAN_UP; i++) {
            BlockPos checkPos = samplePos.above(i);
            if (getFluidKind(world.getFluidState(checkPos)) != kind)
                break;
            aboveCount++;
        }
        // Counts unbroken blocks of the same kind above the sample, up to 18; with 6 above the
        // factor is 0.12 + 6/12 = 0.62, and 11 or more clamp to 1.0.
        double depth = aboveCount / 12.0D;
        return clamp01(0.12D + depth);
    }

    private static double getAzuraYDepthFactor(double eyeY, FluidKind kind) {
        if (kind == FluidKind.AMMONIA) {
            return clamp01((AZURA_AMMONIA_TOP_Y - eyeY) / (AZURA_AMMONIA_TOP_Y - AZURA_AMMONIA_BOTTOM_Y));
        }
        if (kind == FluidKind.BRINE) {
            return clamp01((AZURA_BRINE_TOP_Y - eyeY) / (AZURA_BRINE_TOP_Y - AZURA_BRINE_BOTTOM_Y));
        }
        return 0.0D;
    }

    private static FluidKind getFluidKind(FluidState state) {
        if (state == null || state.isEmpty())
            return FluidKind.NONE;
        Fluid fluid = state.getType();
        if (fluid == RtcModFluids.FLUID_AMMONIA.get() || fluid == RtcModFluids.FLOWING_FLUID_AMMONIA.get())
            return FluidKind.AMMONIA;
        if (fluid == RtcModFluids.FLUID_AMMONIA_BRINE.get() || fluid == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get())
            return FluidKind.BRINE;
        return FluidKind.NONE;
    }

    private static double approach(double current, double target, double amount) {
        if (current < target)
            return Math.min(current + amount, target);
        if (current > target)
            return Math.max(current - amount, target);
        return current;
    }

    private static double clamp01(double value) {
        if (value < 0.0D)
            return 0.0D;
        if (value > 1.0D)
            return 1.0D;
        return value;
    }

    private enum FluidKind {
        NONE,
        AMMONIA,
        BRINE
    }
}
