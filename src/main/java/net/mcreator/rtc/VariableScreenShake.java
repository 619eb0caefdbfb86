/*
 * Client-side camera effects for riding a NibiruRocketEntity and for requested screen shakes.
 * Client ticks force the third-person back camera while the local player rides a rocket, then
 * restore the earlier mode a few ticks after leaving. The per-frame angle and FOV events read the
 * rocket's visual state, ease smoothed intensities toward computed targets and add sine-based
 * offsets. shake requests a single-frame jolt, and players riding a rocket are not rendered. All
 * state lives in static fields shared by these handlers.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.NibiruRocketEntity;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = "rtc")
public class VariableScreenShake {

    /**
     * Holds the latest camera angles event. setAngles writes into it, so setAngles needs
     * computeCameraAngles to have stored an event first.
     */
    public static ViewportEvent.ComputeCameraAngles provider = null;
    /**
     * Holds the strongest shake requested since the last frame. computeCameraAngles consumes it
     * and resets it to zero.
     */
    private static float manualAmplifier = 0.0f;
    /**
     * Both smoothed values carry over between frames so the effects ease in and out instead of
     * jumping.
     */
    private static float rocketShakeSmooth = 0.0f;
    private static float rocketFovSmooth = 0.0f;
    private static CameraType previousCameraType = null;
    /**
     * While true, the camera mode is being overridden and previousCameraType holds the player's
     * own choice to restore.
     */
    private static boolean forcingRocketCamera = false;
    /**
     * Counts the ticks of grace left before the camera is restored after the player leaves the
     * rocket.
     */
    private static int cameraRestoreDelay = 0;

    public static void setAngles(float yaw, float pitch, float roll) {
        provider.setYaw(yaw);
        provider.setPitch(pitch);
        provider.setRoll(roll);
    }

    public static void shake(Entity sourceEntity, float amplifier) {
        if (sourceEntity == null || amplifier <= 0.0f) {
            return;
        }
        // Several requests in one frame keep only the strongest instead of adding up.
        manualAmplifier = Math.max(manualAmplifier, amplifier);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;

        // With no world or player, any forced camera is restored and the smoothing is reset.
        if (minecraft.level == null || player == null) {
            restoreCameraType(minecraft);
            rocketShakeSmooth = 0.0f;
            rocketFovSmooth = 0.0f;
            return;
        }

        NibiruRocketEntity rocket = getActiveRocket(player);
        if (rocket != null) {
            // This is re-armed every tick while riding, so a gap of up to six ticks without a
            // rocket keeps the forced camera.
            cameraRestoreDelay = 6;
            if (!forcingRocketCamera) {
                // The player's own mode is captured only on the first tick of forcing, not
                // overwritten by the forced mode later.
                previousCameraType = minecraft.options.getCameraType();
                forcingRocketCamera = true;
            }
            // Reapplies the forced mode if the player switches view during the ride.
            if (minecraft.options.getCameraType() != CameraType.THIRD_PERSON_BACK) {
                minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            }
        } else if (cameraRestoreDelay > 0) {
            cameraRestoreDelay--;
        } else {
            restoreCameraType(minecraft);
        }
    }

    @SubscribeEvent
    public static void computeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // The event is stored before the early return, so setAngles always targets the current
        // frame.
        provider = event;

        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        Entity entity = event.getCamera().getEntity();
        if (level == null || entity == null) {
            return;
        }

        float partialTick = (float) event.getPartialTick();
        float yaw = event.getYaw();
        float pitch = event.getPitch();
        float roll = event.getRoll();
        boolean changed = false;

        NibiruRocketEntity rocket = entity instanceof Player player ? getActiveRocket(player) : null;
        if (rocket != null) {
            float targetShake = getRocketShakeTarget(rocket, partialTick);
            // The shake rises quickly (0.22 per frame) and fades slowly (0.075). Example: from 0
            // toward a target of 1, one frame gives 0.22.
            float blend = targetShake > rocketShakeSmooth ? 0.22f : 0.075f;
            rocketShakeSmooth = Mth.lerp(blend, rocketShakeSmooth, targetShake);

            float time = level.getGameTime() + partialTick;
            float thrust = rocket.getRocketThrustVisual(partialTick);
            float spool = rocket.getRocketSpoolVisual(partialTick);
            float vibration = rocketShakeSmooth;
            float wobbleA = Mth.sin(time * 0.19f) * 0.34f;
            float wobbleB = Mth.sin(time * 0.23f + 1.7f) * 0.42f;
            float wobbleC = Mth.sin(time * 0.17f + 3.1f) * 0.28f;
            // Both the frequency and the amplitude of this term grow with thrust, and hfShake's
            // amplitude grows with spool.
            float fastShake = Mth.sin(time * (1.65f + thrust * 0.55f)) * (0.16f + thrust * 0.18f);
            float hfShake = Mth.sin(time * 3.85f + Mth.sin(time * 0.31f) * 0.9f) * (0.045f + spool * 0.055f);

            // Every offset is scaled by the smoothed vibration, so a value of zero leaves the
            // angles untouched.
            yaw += (wobbleA + fastShake * 0.45f + hfShake) * vibration;
            pitch += (wobbleB + fastShake + hfShake * 0.75f) * vibration;
            roll += (wobbleC + fastShake * 0.34f) * vibration;
            changed = true;
        } else {
            // Outside a rocket the shake decays toward zero by 18% per frame.
            rocketShakeSmooth = Mth.lerp(0.18f, rocketShakeSmooth, 0.0f);
        }

        if (manualAmplifier > 0.0f) {
            float time = level.getGameTime() + partialTick;
            // The amplifier is clamped to 2 and zeroed right after use, so a shake lasts one frame
            // unless it is requested again.
            float shake = Mth.clamp(manualAmplifier, 0.0f, 2.0f);
            yaw += Mth.sin(time * 2.7f + 0.4f) * 0.65f * shake;
            pitch += Mth.sin(time * 3.25f + 1.2f) * 0.85f * shake;
            roll += Mth.sin(time * 2.15f + 2.6f) * 0.55f * shake;
            manualAmplifier = 0.0f;
            changed = true;
        }

        // The angles are written back only when an effect applied.
        if (changed) {
            setAngles(yaw, pitch, roll);
        }
    }

    @SubscribeEvent
    public static void computeFov(ViewportEvent.ComputeFov event) {
        Entity entity = event.getCamera().getEntity();
        NibiruRocketEntity rocket = entity instanceof Player player ? getActiveRocket(player) : null;
        if (rocket == null) {
            rocketFovSmooth = Mth.lerp(0.18f, rocketFovSmooth, 0.0f);
            return;
        }

        float target = getRocketFovTarget(rocket, (float) event.getPartialTick());
        // The FOV widens at 0.16 per frame and narrows at 0.08.
        float blend = target > rocketFovSmooth ? 0.16f : 0.08f;
        rocketFovSmooth = Mth.lerp(blend, rocketFovSmooth, target);
        // A full target of 1 adds 9 degrees. Values at or below 0.005 are ignored so the FOV does
        // not drift by tiny amounts.
        if (rocketFovSmooth > 0.005f) {
            event.setFOV(event.getFOV() + 9.0d * rocketFovSmooth);
        }
    }

    @SubscribeEvent
    public static void hideRocketPassenger(RenderPlayerEvent.Pre event) {
        if (getActiveRocket(event.getEntity()) != null) {
            // Rendering is cancelled for any player, local or not, whose vehicle is a rocket.
            event.setCanceled(true);
        }
    }

    private static void restoreCameraType(Minecraft minecraft) {
        if (!forcingRocketCamera) {
            return;
        }
        // The earlier mode is restored only if the camera is still third-person back, so a view
        // the player picked after the ride is kept. The flags are cleared either way.
        if (previousCameraType != null && minecraft.options.getCameraType() == CameraType.THIRD_PERSON_BACK) {
            minecraft.options.setCameraType(previousCameraType);
        }
        previousCameraType = null;
        forcingRocketCamera = false;
        cameraRestoreDelay = 0;
    }

    private static NibiruRocketEntity getActiveRocket(Player player) {
        if (player == null) {
            return null;
        }
        // Only the player's direct vehicle counts.
        return player.getVehicle() instanceof NibiruRocketEntity nibiruRocket ? nibiruRocket : null;
    }

    private static float getRocketShakeTarget(NibiruRocketEntity rocket, float partialTick) {
        float rocketTime = rocket.getRocketVisualTicks() + partialTick;
        // The rumble fades in between ticks 88 and 238 up to 0.22. Example: at tick 163 the input
        // is 0.5, smoothStep gives 0.5 and the rumble is 0.11.
        float preIgnitionRumble = smoothStep((rocketTime - 88.0f) / 150.0f) * 0.22f;
        float launchRamp = smoothStep((rocketTime - 280.0f) / 70.0f);
        float thrust = rocket.getRocketThrustVisual(partialTick);
        float spool = rocket.getRocketSpoolVisual(partialTick);
        float landingBrake = rocket.getRocketLandingBrakeStrengthVisual(partialTick);
        // After teleport, only landing braking drives the shake, capped at 0.8.
        if (rocket.isRocketTeleportedVisual()) {
            return Mth.clamp(landingBrake * 0.58f, 0.0f, 0.8f);
        }
        return Mth.clamp(preIgnitionRumble + launchRamp * 0.48f + thrust * 0.52f + spool * 0.16f, 0.0f, 1.35f);
    }

    private static float getRocketFovTarget(NibiruRocketEntity rocket, float partialTick) {
        if (rocket.isRocketTeleportedVisual()) {
            return 0.0f;
        }
        float rocketTime = rocket.getRocketVisualTicks() + partialTick;
        // The FOV ramp spans ticks 280 to 370, which is slower than the 70-tick shake ramp.
        float launchRamp = smoothStep((rocketTime - 280.0f) / 90.0f);
        float thrust = rocket.getRocketThrustVisual(partialTick);
        return Mth.clamp(launchRamp * 0.7f + thrust * 0.38f, 0.0f, 1.0f);
    }

    private static float smoothStep(float value) {
        value = Mth.clamp(value, 0.0f, 1.0f);
        // Hermite easing of the clamped input. Example: 0.25 gives 0.0625 × 2.5 = 0.15625, and 0
        // and 1 map to themselves.
        return value * value * (3.0f - 2.0f * value);
    }
}
