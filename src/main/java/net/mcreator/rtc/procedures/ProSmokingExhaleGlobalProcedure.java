/*
 * Registers a player post-tick listener whose body is empty, alongside a helper that puffs three
 * white smoke particles from just below an entity's eyes along its head direction. The helper
 * turns head yaw and pitch into a unit facing vector, adds Gaussian spread, and gives each
 * particle a speed of 0.6.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ProSmokingExhaleGlobalProcedure {
    private static int debugTicker = 0;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {

    }

    private static void spawnSmokeRelative(Entity target) {
        Vec3 origin = target.getEyePosition();

        // Compute the facing direction from the head rotation
        float pitch = target.getXRot();
        float yaw   = target.getYHeadRot();
        // Both angles are negated before the sine and cosine. Yaw 0 with pitch 0 gives facing (0,
        // 0, 1), and pitch -90 gives (0, 1, 0).
        float pitchRad = (float) Math.toRadians(-pitch);
        float yawRad   = (float) Math.toRadians(-yaw);

        Vec3 facing = new Vec3(
                Math.sin(yawRad) * Math.cos(pitchRad),
                Math.sin(pitchRad),
                Math.cos(yawRad) * Math.cos(pitchRad)
        ).normalize();

        float windStrength = 1f;

        Vec3 spawnOffset = origin;
        Vec3 baseVelocity = facing;

        for (int i = 0; i < 3; i++) {
            // Random spread around the facing direction
            double spreadX = baseVelocity.x + (target.level().random.nextGaussian() * 0.15);
            double spreadY = baseVelocity.y + (target.level().random.nextGaussian() * 0.05);
            double spreadZ = baseVelocity.z + (target.level().random.nextGaussian() * 0.15);

            // Normalising after the spread keeps every particle's speed at 0.35 + 0.25 ×
            // windStrength, which is 0.6 here. The spread only tilts the direction, more sideways
            // (0.15) than vertically (0.05).
            Vec3 velocity = new Vec3(spreadX, spreadY, spreadZ).normalize().scale(0.35 + 0.25 * windStrength);

            target.level().addParticle(
                    ParticleTypes.WHITE_SMOKE,
                    spawnOffset.x,
                    // Lower vertical spawn to mouth level
                    spawnOffset.y - 0.25,
                    spawnOffset.z,
                    velocity.x,
                    velocity.y,
                    velocity.z
            );
        }
    }

}
