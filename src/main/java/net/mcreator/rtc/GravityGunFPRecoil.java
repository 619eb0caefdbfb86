/*
 * Client-side first-person recoil for the gravity gun, driven by System.nanoTime, so timing does
 * not depend on frame rate. fireHeld acts only when the player is holding an entity or one lies
 * roughly along the line of fire. It then restarts the per-hand Motion timer and queues a camera
 * RecoilPulse. The client tick drops expired pulses and clears all state when no world is loaded.
 * ComputeCameraAngles sums the live pulses into a kick passed to RecoilTargetDesignation, and
 * RenderHandEvent sways and shoves the gun viewmodel.
 */
package net.mcreator.rtc;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.item.GravityGunItem;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * First-person recoil for the gravity gun. The camera and viewmodel use separate pulses;
 * each shot animates only the arm holding the gun.
 */
@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class GravityGunFPRecoil {
    /**
     * Each arm has its own timer, so main-hand and offhand shots animate independently.
     */
    private static final Motion MAIN = new Motion();
    private static final Motion OFF = new Motion();
    private static final List<RecoilPulse> RECOIL_PULSES = new ArrayList<>();
    /**
     * Subtracting this origin keeps the sway phase small, so it stays precise as a float.
     */
    private static final long HOLD_PHASE_ORIGIN = System.nanoTime();

    private GravityGunFPRecoil() {
    }

    public static void fireHeld() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        if (!hasDischargeTarget(mc.player)) return;

        // The main hand wins when both hands hold a gun; the side sign turns the yaw kick the
        // opposite way for the offhand.
        if (mc.player.getMainHandItem().getItem() instanceof GravityGunItem) {
            MAIN.fire();
            kickCamera(1.0f);
        } else if (mc.player.getOffhandItem().getItem() instanceof GravityGunItem) {
            OFF.fire();
            kickCamera(-1.0f);
        }
    }

    private static void kickCamera(float side) {
        RECOIL_PULSES.add(new RecoilPulse(System.nanoTime(), 0.780f, side * 0.150f));
    }

    private static boolean hasDischargeTarget(Player player) {
        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
        // Holding an entity always counts as a target; otherwise a cylinder search decides.
        if (vars.heldEntityUUID != null && !vars.heldEntityUUID.isEmpty()) return true;

        Vec3 eyes = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        double range = 8.0;
        // The inflated box is only a coarse prefilter; the lambda below tests the real shape, a
        // cylinder of radius 1.5 and length 8 along the look vector.
        AABB search = new AABB(eyes, eyes.add(look.scale(range))).inflate(1.5);
        return player.level().getEntities(player, search,
                entity -> entity.isAlive() && !(entity instanceof Player)).stream()
                .anyMatch(entity -> {
                    Vec3 center = entity.position().add(0.0, entity.getBbHeight() * 0.5, 0.0);
                    Vec3 offset = center.subtract(eyes);
                    // The unit look vector makes along the distance ahead of the eyes. For
                    // example, a centre 4 ahead and 1 to the side gives along 4 and perpendicular
                    // 1, which matches.
                    double along = offset.dot(look);
                    return along >= 0.0 && along <= range
                            && offset.subtract(look.scale(along)).length() <= 1.5;
                });
    }

    @SubscribeEvent
    public static void clientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            MAIN.reset();
            OFF.reset();
            RECOIL_PULSES.clear();
            return;
        }
        long now = System.nanoTime();
        // Age grows by 20 units per second, one unit per 50 ms tick. The falloff in cameraRecoil
        // reaches zero at 9, so removing older pulses changes nothing on screen.
        RECOIL_PULSES.removeIf(pulse -> pulse.age(now) > 9.0f);
    }

    @SubscribeEvent
    public static void cameraRecoil(ViewportEvent.ComputeCameraAngles event) {
        if (RECOIL_PULSES.isEmpty()) return;
        long now = System.nanoTime();
        float pitch = 0.0f;
        float yaw = 0.0f;
        for (RecoilPulse recoil : RECOIL_PULSES) {
            float age = recoil.age(now);
            // The envelope rises smoothly over 0.7 ticks, decays with a 2.25-tick constant, and
            // fades to zero between ages 3 and 9. At age 2, amount is about 0.411, so pitch gains
            // about 0.32.
            float attack = smooth01(age / 0.70f);
            float falloff = 1.0f - smooth01((age - 3.0f) / 6.0f);
            float amount = attack * (float) Math.exp(-age / 2.25f) * falloff;
            // Overlapping pulses add up, so rapid shots stack their kicks.
            pitch += recoil.pitch * amount;
            yaw += recoil.yaw * amount;
        }
        if (pitch == 0.0f && yaw == 0.0f) return;
        RecoilTargetDesignation.applyWeaponRecoil(event, -pitch, yaw, 0.0f);
    }

    @SubscribeEvent
    public static void renderHand(RenderHandEvent event) {
        if (!(event.getItemStack().getItem() instanceof GravityGunItem)) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        Motion motion = event.getHand() == InteractionHand.MAIN_HAND ? MAIN : OFF;
        float hand = event.getHand() == InteractionHand.MAIN_HAND ? 1.0f : -1.0f;
        // Slight continuous sway of the gun while an entity is being held.
        RtcModVariables.PlayerVariables vars = mc.player.getData(RtcModVariables.PLAYER_VARIABLES);
        if (vars.isHolding) {
            // The phase grows about 13.4 per second, so retention cycles at about 4.3 Hz and
            // correction at about 8 Hz.
            float holdPhase = (System.nanoTime() - HOLD_PHASE_ORIGIN) * 0.0000000134f;
            float retention = (float) Math.sin(holdPhase * 2.0f);
            float correction = (float) Math.sin(holdPhase * 3.73f + 0.8f);
            event.getPoseStack().translate(hand * retention * 0.0015f, correction * 0.0011f,
                    -0.0060f + retention * 0.0012f);
            event.getPoseStack().mulPose(Axis.XP.rotationDegrees(correction * 0.160f));
            event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(hand * retention * 0.120f));
        }
        float age = motion.age(System.nanoTime());
        // A negative age means this hand never fired, was reset, or is past 8 ticks.
        if (age < 0.0f) return;
        float shove = (float) Math.exp(-age / 2.35f);
        // The hold fade ends exactly at age 8, where Motion stops reporting an age, so the shove
        // reaches zero without a visible snap.
        float hold = 1.0f - smooth01((age - 3.5f) / 4.5f);
        float amount = shove * hold;
        // At age 0 the amount is 1: a 0.145 shift along z, a 2.45-degree tilt about X, and
        // sideways moves mirrored by hand.
        event.getPoseStack().translate(hand * amount * 0.0040f, amount * 0.0260f, amount * 0.1450f);
        event.getPoseStack().mulPose(Axis.XP.rotationDegrees(amount * 2.450f));
        event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(hand * amount * 0.420f));
    }

    private static final class Motion {
        private long startedNanos;

        private void fire() {
            startedNanos = System.nanoTime();
        }

        private void reset() {
            startedNanos = 0L;
        }

        /**
         * Reading the age past 8 ticks also resets the timer as a side effect.
         */
        private float age(long now) {
            // Zero marks a hand that has not fired.
            if (startedNanos == 0L) return -1.0f;
            float age = (now - startedNanos) * 0.00000002f;
            if (age > 8.0f) {
                reset();
                return -1.0f;
            }
            return age;
        }
    }

    private static float smooth01(float value) {
        float x = Mth.clamp(value, 0.0f, 1.0f);
        // The smoothstep curve 3x² − 2x³ on the clamped value: 0 at 0, 0.5 at 0.5, 1 at 1, and
        // flat at both ends.
        return x * x * (3.0f - 2.0f * x);
    }

    private record RecoilPulse(long startedNanos, float pitch, float yaw) {
        private float age(long now) {
            // Uncapped, unlike Motion.age; the removal in clientTick bounds how long a pulse
            // lives.
            return (now - startedNanos) * 0.00000002f;
        }
    }
}
