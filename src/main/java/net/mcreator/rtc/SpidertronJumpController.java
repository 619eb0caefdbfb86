/*
 * Turns a held jump charge into a spidertron launch. On the client, charge ticks are stored on the
 * entity, and a release starts only the visual. The server recomputes power from the clamped tick
 * count, builds the launch velocity from the rider's look, plays the sound, notifies tracking
 * clients and applies the motion. Both sides use getChargeProgress and the 18 + power × 16
 * air-tick formula, so their visuals match.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.mcreator.rtc.init.RtcModSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class SpidertronJumpController {
    /**
     * Holding for 35 ticks gives full power; longer counts are clamped.
     */
    public static final int MAX_CHARGE_TICKS = 35;
    /**
     * Releases shorter than 3 ticks launch nothing.
     */
    public static final int MIN_RELEASE_TICKS = 3;

    private static final double MIN_VERTICAL_POWER = 0.55;
    private static final double MAX_VERTICAL_POWER = 1.28;
    private static final double MIN_FORWARD_POWER = 0.34;
    private static final double MAX_FORWARD_POWER = 1.68;
    private static final double CARRY_MOMENTUM = 0.18;

    public static float getChargeProgress(int chargeTicks) {
        // At 14 ticks raw is 0.4, and the eased power is 0.16 × 2.2 = 0.352.
        float raw = Mth.clamp(chargeTicks / (float) MAX_CHARGE_TICKS, 0.0F, 1.0F);
        // Smoothstep easing of the linear charge fraction
        return raw * raw * (3.0F - 2.0F * raw);
    }

    public static void clientSetCharge(EntitySpidertronEntity spidertron, int chargeTicks, boolean charging) {
        if (spidertron == null)
            return;
        spidertron.setSpidertronJumpCharge(Mth.clamp(chargeTicks, 0, MAX_CHARGE_TICKS), charging);
    }

    public static void clientReleaseJump(EntitySpidertronEntity spidertron, int chargeTicks) {
        if (spidertron == null)
            return;
        // A short or disallowed release only clears the charge and starts no visual.
        if (chargeTicks < MIN_RELEASE_TICKS || !spidertron.canSpidertronJump()) {
            spidertron.setSpidertronJumpCharge(0, false);
            return;
        }

        float power = getChargeProgress(chargeTicks);
        spidertron.setSpidertronJumpCharge(0, false);
        // Visual air time ranges from 18 ticks at power 0 to 34 at full power.
        spidertron.startSpidertronJumpVisual(power, 18 + Math.round(power * 16.0F));
    }

    public static void serverReleaseJump(EntitySpidertronEntity spidertron, Player rider, int chargeTicks) {
        if (spidertron == null || rider == null || !spidertron.canSpidertronJump())
            return;
        // The tick count comes from the client, so it is clamped to 0 to 35 before the minimum
        // check.
        int clampedTicks = Mth.clamp(chargeTicks, 0, MAX_CHARGE_TICKS);
        if (clampedTicks < MIN_RELEASE_TICKS)
            return;

        float power = getChargeProgress(clampedTicks);
        Vec3 direction = launchLook(rider);
        Vec3 previousMotion = spidertron.getDeltaMovement();
        // At full charge vertical is 1.28 and forward 1.68; at 3 ticks power is about 0.021,
        // giving vertical about 0.565.
        double vertical = MIN_VERTICAL_POWER + (MAX_VERTICAL_POWER - MIN_VERTICAL_POWER) * power;
        double forward = MIN_FORWARD_POWER + (MAX_FORWARD_POWER - MIN_FORWARD_POWER) * power;
        // The direction already includes some lift; the vertical term is added on top, and 18% of
        // the previous horizontal motion carries over.
        Vec3 launch = direction.scale(forward).add(previousMotion.x * CARRY_MOMENTUM, vertical,
                previousMotion.z * CARRY_MOMENTUM);
        int visualAirTicks = 18 + Math.round(power * 16.0F);
        spidertron.startSpidertronJumpVisual(power, visualAirTicks);
        // The server starts the visual locally and sends the same power and air ticks to clients
        // tracking the entity.
        SpidertronJumpVisualPayload.sendToTracking(spidertron, power, visualAirTicks);

        spidertron.level().playSound(null, spidertron.getX(), spidertron.getY() + 1.2, spidertron.getZ(),
                (SoundEvent) RtcModSounds.SPIDERTRON_JUMP.get(), SoundSource.NEUTRAL, 0.92F,
                Mth.lerp(power, 0.86F, 1.16F));
        // Forced airborne time runs from 14 ticks at power 0 to 27 at full power.
        spidertron.forceSpidertronAirborne(14 + Math.round(power * 13.0F));
        spidertron.setDeltaMovement(launch);
        // Clearing fallDistance stops earlier falling from carrying into the landing after the
        // launch.
        spidertron.fallDistance = 0.0F;
        spidertron.hasImpulse = true;
    }

    private static Vec3 launchLook(Player rider) {
        Vec3 look = rider.getLookAngle();
        Vec3 horizontal = new Vec3(look.x, 0.0, look.z);
        Vec3 forward;
        // A near-vertical look leaves almost no horizontal component to normalise.
        if (horizontal.lengthSqr() > 0.0001) {
            forward = horizontal.normalize();
        } else {
            // Looking straight up or down: fall back to the rider's yaw
            float yaw = rider.getYRot() * Mth.DEG_TO_RAD;
            forward = new Vec3(-Mth.sin(yaw), 0.0, Mth.cos(yaw));
        }
        // Looking down past -0.1 gives a fixed lift of 0.08; otherwise lift is 0.12 + 0.55 ×
        // look.y, clamped to 0.12–0.58, so a level look gives 0.12 and look.y ≥ 0.836 gives the
        // cap.
        double lift = look.y < -0.1 ? 0.08 : Mth.clamp(0.12 + look.y * 0.55, 0.12, 0.58);
        // Normalising gives a unit vector, so forward power alone sets the length of the
        // look-driven part.
        return new Vec3(forward.x, lift, forward.z).normalize();
    }
}
