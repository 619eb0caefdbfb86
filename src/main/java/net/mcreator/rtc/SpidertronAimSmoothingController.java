/*
 * While the local player rides a Spidertron, each client post tick replaces direct mouse yaw with
 * a damped spring. Mouse motion builds up a target yaw, and a velocity accelerates toward that
 * target under drag and a speed cap, which is zero while unpowered. The result is written to both
 * rider and mount. Static state is bound to one mount instance. It is reset when the player is not
 * riding or there is no world. A new mount re-seeds it and discards mouse input for 8 ticks.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(Dist.CLIENT)
public class SpidertronAimSmoothingController {
    private static final double YAW_ACCELERATION = 0.145D;
    private static final double YAW_DRAG = 0.76D;
    /**
     * Largest turn, in degrees, applied in one tick.
     */
    private static final double MAX_YAW_SPEED = 5.25D;
    private static final int MOUNT_INPUT_LOCK_TICKS = 8;

    /**
     * Compared by identity to detect a switch to a different mount.
     */
    private static EntitySpidertronEntity currentSpidertron;
    private static boolean active;
    private static int mountInputLockTicks;
    private static double smoothedYaw;
    private static double targetYaw;
    private static double yawVelocity;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.player == null || minecraft.level == null) {
            reset();
            return;
        }

        Player player = minecraft.player;
        Entity vehicle = player.getVehicle();
        if (!(vehicle instanceof EntitySpidertronEntity spidertron)) {
            reset();
            return;
        }
        if (minecraft.isPaused()) {
            // Keep the smoothing state unchanged while the game is paused.
            return;
        }

        // On the first tick or a new mount, the state is seeded from the mount's yaw, so the view
        // snaps to the mount's heading with no motion.
        if (!active || currentSpidertron != spidertron) {
            active = true;
            currentSpidertron = spidertron;
            mountInputLockTicks = MOUNT_INPUT_LOCK_TICKS;
            smoothedYaw = spidertron.getYRot();
            targetYaw = smoothedYaw;
            yawVelocity = 0.0D;
            applyYaw(player, spidertron, (float) smoothedYaw);
            return;
        }

        // During the lock the target is not updated and applyYaw overwrites the player's yaw, so
        // mouse motion in these ticks is discarded.
        if (mountInputLockTicks > 0) {
            mountInputLockTicks--;
            yawVelocity = 0.0D;
            applyYaw(player, spidertron, (float) smoothedYaw);
            return;
        }

        // applyYaw overwrites the player's yaw each tick, so this holds only the mouse motion
        // since the last tick added to the smoothed yaw; that motion is added to the target.
        double desiredYaw = player.getYRot();
        targetYaw += Mth.wrapDegrees(desiredYaw - smoothedYaw);
        double yawDelta = Mth.wrapDegrees(targetYaw - smoothedYaw);
        // Example: a target 10° ahead with velocity 0 gives 1.45, which drag reduces to 1.102
        // degrees this tick.
        yawVelocity += yawDelta * YAW_ACCELERATION;
        yawVelocity *= YAW_DRAG;

        // An unpowered Spidertron cannot turn.
        double maxYawSpeed = spidertron.isSpidertronPoweredVisual() ? MAX_YAW_SPEED : 0.0D;
        // With zero bounds the velocity is forced to 0, but the target keeps collecting mouse
        // motion, so the mount turns toward it once powered.
        yawVelocity = Mth.clamp(yawVelocity, -maxYawSpeed, maxYawSpeed);
        smoothedYaw += yawVelocity;

        // Below these thresholds the residual velocity is zeroed so the yaw comes to rest.
        if (Math.abs(yawDelta) < 0.002D && Math.abs(yawVelocity) < 0.002D) {
            yawVelocity = 0.0D;
        }

        applyYaw(player, spidertron, (float) smoothedYaw);
    }

    /**
     * Writes the same yaw to body, head and view for both entities, so rider and mount face the
     * same way.
     */
    private static void applyYaw(Player player, EntitySpidertronEntity spidertron, float yaw) {
        player.setYRot(yaw);
        player.setYHeadRot(yaw);
        player.setYBodyRot(yaw);

        spidertron.setYRot(yaw);
        spidertron.setYHeadRot(yaw);
        spidertron.setYBodyRot(yaw);
    }

    private static void reset() {
        active = false;
        currentSpidertron = null;
        mountInputLockTicks = 0;
        smoothedYaw = 0.0D;
        targetYaw = 0.0D;
        yawVelocity = 0.0D;
    }
}
