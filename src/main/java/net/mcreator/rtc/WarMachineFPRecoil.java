/*
 * Drives the first-person feel of the war machine weapon on the client. animate records a per-hand
 * Motion and, for FIRE and FAILURE, queues a RecoilPulse. render reads that hand's Motion each
 * frame to offset the held item, and camera sums all live pulses into view pitch, yaw and roll.
 * Time is System.nanoTime scaled to 20-per-second ticks, so the effects follow the wall clock
 * rather than the tick count. tick prunes faded pulses and wipes all state while no level is
 * loaded, and the hand pose also folds in aim-down-sights progress, possibly cancelling the hand
 * render near full aim.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.item.WarMachineItem;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class WarMachineFPRecoil {

    /**
     * One Motion per hand; starting a new animation on a hand replaces that hand's current one
     * instead of layering on it.
     */
    private static final Motion MAIN = new Motion();
    private static final Motion OFF = new Motion();
    /**
     * Pulses stack additively, and each stays in the list until tick removes it 12 ticks after it
     * started.
     */
    private static final List<RecoilPulse> RECOIL_PULSES = new ArrayList<>();

    private WarMachineFPRecoil() {
    }

    public static void animate(InteractionHand hand, WarMachineController.Animation animation, float strength) {
        Motion motion = hand == InteractionHand.MAIN_HAND ? MAIN : OFF;
        motion.start(animation, strength);
        if (animation == WarMachineController.Animation.FIRE) {
            float side = hand == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;
            // side mirrors yaw and roll so main and off hand twist in opposite directions. Example
            // for a main-hand FIRE at strength 1.0: the pulse is pitch 3.9, yaw 0.38, roll -0.48;
            // strength 2.5 clamps to 1.8, giving pitch 7.02. FAILURE adds only a roll pulse, and
            // other animations add none.
            float recoil = Mth.clamp(strength, 0.65F, 1.8F);
            RECOIL_PULSES.add(new RecoilPulse(System.nanoTime(),
                    3.9F * recoil,
                    0.38F * recoil * side,
                    -0.48F * recoil * side));
        } else if (animation == WarMachineController.Animation.FAILURE) {
            RECOIL_PULSES.add(new RecoilPulse(System.nanoTime(), 0.0F, 0.0F,
                    hand == InteractionHand.MAIN_HAND ? -0.22F : 0.22F));
        }
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        // Fully clear all motion and recoil state as soon as the world disappears.
        if (Minecraft.getInstance().level == null) {
            MAIN.reset();
            OFF.reset();
            RECOIL_PULSES.clear();
            return;
        }
        long now = System.nanoTime();
        // The 12-tick cutoff is where the release term in recoilComponents reaches zero, so
        // dropping a pulse removes no visible offset.
        RECOIL_PULSES.removeIf(pulse -> pulse.age(now) > 12.0F);
    }

    /** Smoothly stacks independent shot pulses. */
    public static float recoilPitch(float partialTick) {
        // Samples the summed pitch at the current clock time; recoilComponents rebuilds all three
        // components on every call.
        return recoilComponents(System.nanoTime())[0];
    }

    /** Weapon torque in player-yaw degrees. */
    public static float recoilYaw(float partialTick) {
        return recoilComponents(System.nanoTime())[1];
    }

    @SubscribeEvent
    public static void camera(ViewportEvent.ComputeCameraAngles event) {
        float[] recoil = recoilComponents(System.nanoTime());
        float renderedPitch = recoil[0];
        float renderedYaw = recoil[1];
        float renderedRoll = recoil[2];
        // With no pulses, or with every pulse at zero envelope, the camera is left untouched.
        if (renderedPitch == 0.0F && renderedYaw == 0.0F && renderedRoll == 0.0F) return;

        // Pitch is negated here, so the camera receives the opposite sign of the summed pulse
        // pitch.
        RecoilTargetDesignation.applyWeaponRecoil(event, -renderedPitch, renderedYaw, renderedRoll);
    }

    /**
     * Each pulse is weighted by attack (smoothstep over the first 0.8 ticks), exponential decay
     * (time constant 2.8 ticks) and release (smoothstep fade from age 5 to 12). Example at age 2:
     * attack 1, decay e^-0.714 ≈ 0.49, release 1, so a 3.9 pitch pulse adds about 1.91. At age 0
     * attack is 0, so a new shot ramps in instead of jumping.
     */
    private static float[] recoilComponents(long now) {
        float pitch = 0.0F;
        float yaw = 0.0F;
        float roll = 0.0F;
        for (RecoilPulse pulse : RECOIL_PULSES) {
            float age = pulse.age(now);
            float attack = smooth01(age / 0.80F);
            float release = 1.0F - smooth01((age - 5.0F) / 7.0F);
            float envelope = attack * (float) Math.exp(-age / 2.8F) * release;
            pitch += pulse.pitch * envelope;
            yaw += pulse.yaw * envelope;
            roll += pulse.roll * envelope;
        }
        return new float[] { pitch, yaw, roll };
    }

    @SubscribeEvent
    public static void render(RenderHandEvent event) {
        // Only war machine items are posed; other items pass through untouched.
        if (!(event.getItemStack().getItem() instanceof WarMachineItem)) return;
        Motion motion = event.getHand() == InteractionHand.MAIN_HAND ? MAIN : OFF;
        // age is -1 while the hand is idle or after its animation has exceeded its duration; that
        // skips the switch but still lets the aim pose below apply.
        float age = motion.age(System.nanoTime());
        float side = event.getHand() == InteractionHand.MAIN_HAND ? 1.0F : -1.0F;

        if (age >= 0.0F) {
            switch (motion.animation) {
                case FIRE -> {
                    // recovery fades FIRE to zero between ages 7 and 14, just inside the 15-tick
                    // duration. kick decays with a small cosine ripple and settle is a damped
                    // sine; both are scaled by the clamped strength.
                    float recovery = 1.0F - smooth01((age - 7.0F) / 7.0F);
                    float kick = (float) (Math.exp(-age / 3.65F)
                            * (0.87F + 0.13F * Math.cos(age * 1.18F))) * recovery * motion.strength;
                    float settle = (float) (Math.exp(-age / 4.7F) * Math.sin(age * 1.12F)) * recovery * motion.strength;
                    event.getPoseStack().translate(
                            side * settle * 0.009F,
                            kick * 0.105F + settle * 0.012F,
                            kick * 0.455F);
                    event.getPoseStack().mulPose(Axis.XP.rotationDegrees(kick * 6.2F + settle * 1.1F));
                    event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(side
                            * (kick * 1.55F + settle * 0.65F)));
                }
                case DRY_FIRE -> {
                    float twitch = (float) Math.sin(age * 2.7F) * (float) Math.exp(-age / 1.8F);
                    event.getPoseStack().translate(0.0F,
                            Math.abs(twitch) * 0.006F, twitch * 0.025F);
                    event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(side * twitch * 0.8F));
                }
                case FAILURE -> {
                    float jerk = (float) Math.sin(age * 2.2F) * (float) Math.exp(-age / 2.5F);
                    event.getPoseStack().translate(side * jerk * 0.018F,
                            Math.abs(jerk) * 0.025F, jerk * 0.045F);
                    event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(side * jerk * 3.0F));
                }
                case OPEN -> {
                    // OPEN eases to the opened offset (0.105, 0.16, 0.09 with 15° and -13° tilts)
                    // over 6 ticks and holds it until its 18-tick duration. DRUM_TURN and
                    // LOAD_SHELL build on these same constants, and CLOSE eases back from them.
                    float open = smooth01(age / 6.0F);
                    event.getPoseStack().translate(-side * open * 0.105F, open * 0.16F, open * 0.09F);
                    event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(-side * open * 15.0F));
                    event.getPoseStack().mulPose(Axis.XP.rotationDegrees(open * -13.0F));
                }
                case DRUM_TURN -> {
                    // Holds the opened pose with a subtle out-in shake and a small
                    // lateral index twist while the drum turns.
                    float pulse = (float) Math.sin(
                            Math.min(1.0F, age / 7.0F) * Math.PI);
                    // Over 7 ticks index completes a full sine cycle while pulse completes a half
                    // cycle, giving one twist each way and a single out-in.
                    float index = (float) Math.sin(
                            Math.min(1.0F, age / 7.0F) * Math.PI * 2.0F);
                    event.getPoseStack().translate(-side * (0.105F + pulse * 0.008F),
                            0.16F + pulse * 0.012F, 0.09F - pulse * 0.012F);
                    event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(
                            -side * (15.0F + index * 2.2F)));
                    event.getPoseStack().mulPose(Axis.XP.rotationDegrees(
                            -13.0F - pulse * 1.2F));
                    event.getPoseStack().mulPose(Axis.YP.rotationDegrees(side * index * 2.8F));
                }
                case LOAD_SHELL -> {
                    // Single breech pulse over the first eight ticks, on top of the opened pose.
                    float pulse = (float) Math.sin(Math.min(1.0F, age / 8.0F) * Math.PI);
                    event.getPoseStack().translate(-side * (0.105F + pulse * 0.018F),
                            0.16F + pulse * 0.045F, 0.09F - pulse * 0.035F);
                    event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(-side * (15.0F + pulse * 2.5F)));
                    event.getPoseStack().mulPose(Axis.XP.rotationDegrees(-13.0F - pulse * 3.0F));
                }
                case CLOSE -> {
                    float close = 1.0F - smooth01(age / 6.0F);
                    event.getPoseStack().translate(-side * close * 0.105F, close * 0.16F, close * 0.09F);
                    event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(-side * close * 15.0F));
                    event.getPoseStack().mulPose(Axis.XP.rotationDegrees(close * -13.0F));
                }
            }
        }

        float aim = WarMachineController.ClientInput.aimProgress(event.getPartialTick());
        // Below 0.001 progress, or for a hand that is not aiming, only the animation offset above
        // applies.
        if (aim <= 0.001F || !WarMachineController.ClientInput.isAimingHand(event.getHand())) return;
        boolean entering = WarMachineController.ClientInput.aimIsEntering();
        // align brings the ADS transform in over the first 72% of progress. Example while entering
        // at aim 0.84: align is 1 and swallow is smoothstep(0.5) = 0.5, so translateZ = 0.3839 +
        // 0.5 × (0.875 − 0.3839) ≈ 0.629.
        float align = smooth01(aim / 0.72F);
        // While entering, blend from the aligned pose to the final ADS transform
        // between 72% and 96% progress.
        float swallow = entering ? smooth01((aim - 0.72F) / 0.24F) : 0.0F;
        // rotateX and rotateZ have equal endpoints, so only the Y rotation and the translations
        // change during the swallow blend.
        float rotateX = Mth.lerp(swallow, -16.875F, -16.875F);
        float rotateY = side * Mth.lerp(swallow, 0.0F, 5.625F);
        float rotateZ = side * Mth.lerp(swallow, 7.232F, 7.232F);
        double translateX = -side * Mth.lerp(swallow, 0.545F, 0.5535F);
        double translateY = Mth.lerp(swallow, 0.0446F, -0.1071F);
        double translateZ = Mth.lerp(swallow, 0.3839F, 0.875F);
        event.getPoseStack().mulPose(Axis.XP.rotationDegrees(rotateX * align));
        event.getPoseStack().mulPose(Axis.YP.rotationDegrees(rotateY * align));
        event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(rotateZ * align));
        event.getPoseStack().translate(translateX * align, translateY * align, translateZ * align);

        // Cancelling stops this hand and its item from drawing. Entering hides it from 0.94
        // progress, while leaving keeps it hidden until progress falls below 0.82.
        if ((entering && aim >= 0.94F) || (!entering && aim >= 0.82F)) {
            event.setCanceled(true);
        }
    }

    private record RecoilPulse(long startedNanos, float pitch, float yaw, float roll) {
        private float age(long now) {
            // 0.00000002 turns nanoseconds into ticks: 50,000,000 ns (50 ms) gives 1.0.
            return (now - startedNanos) * 0.00000002F;
        }
    }

    /**
     * Per-hand animation clock. startedNanos 0 marks idle, and age resets the clock only when it
     * is read past the duration.
     */
    private static final class Motion {
        private WarMachineController.Animation animation =
                WarMachineController.Animation.DRY_FIRE;

        private long startedNanos;
        private float duration;
        private float strength = 1.0F;

        private void start(WarMachineController.Animation animation, float strength) {
            this.animation = animation;
            startedNanos = System.nanoTime();
            // This clamp's floor is lower than the one in animate: strength 0.5 stays 0.5 here but
            // becomes 0.65 for the recoil pulse.
            this.strength = Mth.clamp(strength, 0.45F, 1.8F);
            // Durations are in ticks; the switch expression has to cover every Animation constant,
            // so a new constant needs a case here.
            duration = switch (animation) {
                case FIRE -> 15.0F;
                case DRY_FIRE, FAILURE -> 8.0F;
                case OPEN -> 18.0F;
                case DRUM_TURN -> 8.0F;
                case LOAD_SHELL -> 19.0F;
                case CLOSE -> 8.0F;
            };
        }

        private float age(long now) {
            if (startedNanos == 0L) return -1.0F;
            float age = (now - startedNanos) * 0.00000002F;
            if (age > duration) {
                reset();
                return -1.0F;
            }
            return age;
        }

        private void reset() {
            startedNanos = 0L;
        }
    }

    /**
     * Smoothstep: clamps to [0,1], then applies 3t² − 2t³, which is 0 and 1 at the ends with zero
     * slope there; for example, 0.25 gives 0.15625.
     */
    private static float smooth01(float value) {
        float t = Mth.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }
}
