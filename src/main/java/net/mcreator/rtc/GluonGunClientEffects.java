/*
 * Drives the client camera kick for gluon gun shots. kick records a timed recoil pulse in
 * RECOIL_PULSES and starts the hand-model motion in GluonGunFPRecoil. cameraRecoil sums the live
 * pulses into pitch, yaw and roll offsets each time camera angles are computed. onClientTick drops
 * faded pulses, or all of them when no level is loaded.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class GluonGunClientEffects {
    private static final List<RecoilPulse> RECOIL_PULSES = new ArrayList<>();

    private GluonGunClientEffects() {
    }

    public static void kick(boolean supercharged, float chargeAmplitude) {
        kick(supercharged, chargeAmplitude, InteractionHand.MAIN_HAND);
    }

    public static void kick(boolean supercharged, float chargeAmplitude, InteractionHand hand) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }
        GluonGunFPRecoil.fire(hand, supercharged, chargeAmplitude);
        // Charge 0..0.8 is rescaled to 0..1, so strength spans 82% to 100% of the base; a normal
        // shot at amplitude 0.4 gets 4.65 × 0.91 ≈ 4.23.
        float charge = Mth.clamp(chargeAmplitude, 0.0F, 0.8F) / 0.8F;
        float strength = (supercharged ? 7.05F : 4.65F) * (0.82F + charge * 0.18F);
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND
                ? minecraft.player.getMainArm()
                : minecraft.player.getMainArm().getOpposite();
        float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        // Yaw leans toward the firing hand's physical side, plus a random part of up to ±8% of
        // strength; roll tilts the other way.
        float yaw = side * strength * 0.18F + (minecraft.player.getRandom().nextFloat() - 0.5F) * strength * 0.16F;
        float roll = -side * strength * 0.22F;
        RECOIL_PULSES.add(new RecoilPulse(System.nanoTime(), strength, yaw, roll, supercharged));
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (Minecraft.getInstance().level == null) {
            RECOIL_PULSES.clear();
            return;
        }
        long now = System.nanoTime();
        // By age 18 the release envelope in cameraRecoil has reached zero, so pruning here removes
        // nothing still visible.
        RECOIL_PULSES.removeIf(pulse -> pulse.age(now) > 18.0F);
    }

    @SubscribeEvent
    public static void cameraRecoil(ViewportEvent.ComputeCameraAngles event) {
        if (RECOIL_PULSES.isEmpty()) {
            return;
        }
        long now = System.nanoTime();
        float renderedPitch = 0.0F;
        float renderedYaw = 0.0F;
        float renderedRoll = 0.0F;
        for (RecoilPulse pulse : RECOIL_PULSES) {
            float age = pulse.age(now);
            // The envelope is a smoothstep attack over the first 1.25 units, then exponential
            // decay (slower for supercharged shots), then a release fading from age 8 to 18;
            // overlapping pulses add together.
            float attack = smooth01(age / 1.25F);
            float release = 1.0F - smooth01((age - 8.0F) / 10.0F);
            float envelope = attack * (float) Math.exp(-age / (pulse.supercharged ? 5.0F : 4.1F)) * release;
            renderedPitch += pulse.pitch * envelope;
            renderedYaw += pulse.yaw * envelope;
            renderedRoll += pulse.roll * envelope;
        }
        if (renderedPitch == 0.0F && renderedYaw == 0.0F && renderedRoll == 0.0F) {
            return;
        }
        RecoilTargetDesignation.applyWeaponRecoil(event, -renderedPitch, renderedYaw, renderedRoll);
    }

    /**
     * Smoothstep 3t² − 2t³ on the input clamped to 0..1, so 0.5 maps to 0.5.
     */
    private static float smooth01(float value) {
        float t = Mth.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    private record RecoilPulse(long startedNanos, float pitch, float yaw, float roll, boolean supercharged) {
        private float age(long now) {
            // Elapsed nanoseconds in 50 ms units: one second gives 20.
            return (now - startedNanos) * 2.0E-8F;
        }
    }
}
