/*
 * Adds a client command that turns the camera toward six cube directions in turn, saves a
 * screenshot for each, and then restores the view and window. startCapture records the player's
 * state in one static PanoJob, hides the GUI, forces a 90 degree field of view, turns off view
 * bobbing and resizes the window to a square. The tick and render handlers then keep re-applying
 * the current face's rotation. The render handler also counts down the settle and per-face frame
 * counters and grabs each face. The camera-angle handler feeds each face's roll, which player yaw
 * and pitch cannot express, and finishCapture clears the job and restores everything, either after
 * the sixth face or when the player or level is gone.
 */
package net.mcreator.rtc;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Subscribed for the client dist only, so none of these handlers are registered on a dedicated
 * server.
 */
@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class RtcPanoramaCapture {
    /**
     * One screenshot per face; also the length of the angle tables and the upper bound when
     * faceIndex is clamped.
     */
    private static final int FACE_COUNT = 6;
    /**
     * Frame wait before each capture, so the newly applied rotation is on screen; the first face
     * waits this long on top of FRAMES_AFTER_RESIZE.
     */
    private static final int FRAMES_BETWEEN_FACES = 5;

    // After a host-window resize, wait a few frames before taking the first screenshot.
    private static final int FRAMES_AFTER_RESIZE = 18;

    /**
     * The single running capture, null when idle; every handler returns early on null, and
     * startCapture refuses to start while it is set.
     */
    private static PanoJob activeJob = null;

    @SubscribeEvent
    public static void registerClientCommands(RegisterClientCommandsEvent event) {
        // Three usable forms: no arguments captures 1024 pixel faces with no tilt, one argument
        // sets the face size (256 to 4096), and three arguments add an xAngle tilt (-89 to 89) and
        // a zAngle tilt (-180 to 180); only the three-argument node executes, so the tilts are
        // accepted together.
        event.getDispatcher().register(
            Commands.literal("rtcpano")
                .executes(context -> startCapture(1024, 0.0F, 0.0F))
                .then(Commands.argument("pixels", IntegerArgumentType.integer(256, 4096))
                    .executes(context -> startCapture(IntegerArgumentType.getInteger(context, "pixels"), 0.0F, 0.0F))
                    .then(Commands.argument("xAngle", FloatArgumentType.floatArg(-89.0F, 89.0F))
                        .then(Commands.argument("zAngle", FloatArgumentType.floatArg(-180.0F, 180.0F))
                            .executes(context -> startCapture(
                                IntegerArgumentType.getInteger(context, "pixels"),
                                FloatArgumentType.getFloat(context, "xAngle"),
                                FloatArgumentType.getFloat(context, "zAngle")
                            ))
                        )
                    )
                )
        );
    }

    /**
     * Returns 0 when there is no player or level or a job is already running, and 1 once the job
     * is set up and the first face applied.
     */
    private static int startCapture(int pixels, float xAngle, float zAngle) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return 0;

        if (activeJob != null) {
            player.displayClientMessage(Component.literal("§cRTC panorama capture is already running."), true);
            return 0;
        }

        // The job must exist before the options below change, because its constructor records the
        // current fov, hideGui and bobView that finishCapture puts back.
        activeJob = new PanoJob(mc, player, pixels, xAngle, zAngle);

        // Hide HUD and make the view consistent.
        try {
            mc.options.hideGui = true;
            // On a square window a 90 degree field of view makes each screenshot span exactly one
            // cube face; any exception here is swallowed and capture goes on with whatever
            // settings took effect.
            mc.options.fov().set(90);
            mc.options.bobView().set(false);
        } catch (Exception ignored) {
        }

        // Resize the already-open Minecraft window to a square.
        activeJob.resizeWindowToSquare(mc);

        // Face 0 is applied at once, so the frames spent waiting for the resize already render the
        // first orientation.
        activeJob.applyCurrentFace(player);

        player.displayClientMessage(Component.literal(
            "§aRTC panorama capture started: " + pixels + "x" + pixels + ", xAngle=" + xAngle + ", zAngle=" + zAngle
        ), true);
        return 1;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (activeJob == null) return;
        // Losing the player or level mid-capture, such as on leaving the world, ends the job as
        // cancelled and restores the saved settings.
        if (mc.player == null || mc.level == null) {
            finishCapture(mc, false);
            return;
        }

        // Each tick pins the player to the saved spot with no velocity and re-applies the face
        // rotation, so movement, physics or mouse look cannot shift the shot.
        activeJob.keepPlayerStill(mc.player);
        activeJob.applyCurrentFace(mc.player);
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (activeJob == null) return;
        // Roll for the current face; this event is where the per-face roll reaches the camera.
        event.setRoll(activeJob.getCurrentRoll());
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Filtering to one stage makes the rest run once per rendered frame, so the counters below
        // count frames rather than ticks.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;

        Minecraft mc = Minecraft.getInstance();
        if (activeJob == null || mc.player == null || mc.level == null) return;

        // Repeated here as well as per tick, so the frame being drawn uses the face rotation even
        // when several frames render between ticks.
        activeJob.keepPlayerStill(mc.player);
        activeJob.applyCurrentFace(mc.player);

        // The resize wait runs first, then the per-face countdown: with the defaults, 18 frames
        // settle the resize, 5 more bring framesUntilCapture to 0, and the 24th filtered frame
        // captures face 0.
        if (activeJob.framesUntilResizeSettled > 0) {
            activeJob.framesUntilResizeSettled--;
            return;
        }

        if (activeJob.framesUntilCapture > 0) {
            activeJob.framesUntilCapture--;
            return;
        }

        captureCurrentFace(mc, activeJob);
        activeJob.faceIndex++;
        // Resetting the countdown means each later face is captured on the sixth frame after the
        // previous one.
        activeJob.framesUntilCapture = FRAMES_BETWEEN_FACES;

        // After face 5 is saved faceIndex is 6 and the job ends; otherwise the next face is
        // applied immediately so the countdown frames render it.
        if (activeJob.faceIndex >= FACE_COUNT) {
            finishCapture(mc, true);
        } else {
            activeJob.applyCurrentFace(mc.player);
        }
    }

    /**
     * Saves the main render target as panorama_0.png to panorama_5.png via the vanilla screenshot
     * helper, in the order front, right, back, left, top, bottom; the helper's message is
     * discarded, and a failure only shows a message while the caller still moves on to the next
     * face.
     */
    private static void captureCurrentFace(Minecraft mc, PanoJob job) {
        String fileName = "panorama_" + job.faceIndex + ".png";
        try {
            Screenshot.grab(mc.gameDirectory, fileName, mc.getMainRenderTarget(), message -> {
            });

            if (mc.player != null) {
                mc.player.displayClientMessage(Component.literal("§7Captured " + fileName), true);
            }
        } catch (Exception e) {
            if (mc.player != null) {
                mc.player.displayClientMessage(Component.literal("§cFailed to capture " + fileName + ": " + e.getMessage()), true);
            }
        }
    }

    private static void finishCapture(Minecraft mc, boolean success) {
        // activeJob is cleared before any restoring, so handlers see no job from here on and a
        // second call returns at the null check.
        PanoJob job = activeJob;
        activeJob = null;
        if (job == null) return;

        try {
            mc.options.hideGui = job.oldHideGui;
            mc.options.fov().set(job.oldFov);
            mc.options.bobView().set(job.oldBobView);
        } catch (Exception ignored) {
        }

        // Restores the window, then the player's position and facing, then reports success or
        // cancellation on the action bar.
        job.restoreWindowSize(mc);

        if (mc.player != null) {
            job.restorePlayer(mc.player);
            mc.player.displayClientMessage(Component.literal(success ? "§aRTC panorama capture complete." : "§cRTC panorama capture cancelled."), true);
        }
    }

    /**
     * Holds one capture's state: what is needed to restore the player, options and window
     * afterwards, the precomputed angles of all six faces, and the counters onRenderLevel drives.
     */
    private static class PanoJob {
        private final double x;
        private final double y;
        private final double z;
        private final float oldYaw;
        private final float oldPitch;
        private final int oldFov;
        private final boolean oldHideGui;
        private final boolean oldBobView;

        private final int oldWindowWidth;
        private final int oldWindowHeight;
        private final int requestedPixels;

        /**
         * Indexed by faceIndex and filled once by buildCubeFaceAngles in the constructor.
         */
        private final float[] yaws = new float[FACE_COUNT];
        private final float[] pitches = new float[FACE_COUNT];
        private final float[] rolls = new float[FACE_COUNT];

        /**
         * Runs from 0 to FACE_COUNT; readers clamp it to 5, so the last face is still used if read
         * after the final increment.
         */
        private int faceIndex = 0;
        private int framesUntilCapture = FRAMES_BETWEEN_FACES;
        private int framesUntilResizeSettled = FRAMES_AFTER_RESIZE;

        private PanoJob(Minecraft mc, LocalPlayer player, int requestedPixels, float xAngle, float zAngle) {
            this.x = player.getX();
            this.y = player.getY();
            this.z = player.getZ();
            this.oldYaw = player.getYRot();
            this.oldPitch = player.getXRot();
            // Fallbacks if reading the options throws: fov 90, GUI shown, bobbing off.
            int fov = 90;
            boolean hide = false;
            boolean bob = false;
            try {
                fov = mc.options.fov().get();
                hide = mc.options.hideGui;
                bob = mc.options.bobView().get();
            } catch (Exception ignored) {
            }
            this.oldFov = fov;
            this.oldHideGui = hide;
            this.oldBobView = bob;

            // Window size in pixels before the square resize, put back by restoreWindowSize.
            this.oldWindowWidth = mc.getWindow().getWidth();
            this.oldWindowHeight = mc.getWindow().getHeight();
            this.requestedPixels = requestedPixels;

            // Built from the starting yaw only; the starting pitch is ignored, so the front face
            // is level unless xAngle tilts it.
            buildCubeFaceAngles(player.getYRot(), xAngle, zAngle);
        }

        /**
         * On failure the capture still runs at the current window size, so the faces may not be
         * square.
         */
        private void resizeWindowToSquare(Minecraft mc) {
            try {
                long handle = mc.getWindow().getWindow();
                GLFW.glfwSetWindowSize(handle, this.requestedPixels, this.requestedPixels);
            } catch (Exception e) {
                if (mc.player != null) {
                    mc.player.displayClientMessage(Component.literal("§eCould not resize window automatically. Capture will use current window size."), true);
                }
            }
        }

        private void restoreWindowSize(Minecraft mc) {
            try {
                long handle = mc.getWindow().getWindow();
                GLFW.glfwSetWindowSize(handle, this.oldWindowWidth, this.oldWindowHeight);
            } catch (Exception ignored) {
            }
        }

        /**
         * Builds a frame of front, right and up from the yaw, tilts it by xAngle about right and
         * then by zAngle about the tilted front, and reads off a forward and up direction for each
         * face, which toCameraAngles turns into yaw, pitch and roll.
         */
        private void buildCubeFaceAngles(float baseYaw, float xAngle, float zAngle) {
            Vec3 worldUp = new Vec3(0.0D, 1.0D, 0.0D);

            Vec3 front = yawDirection(baseYaw);
            // front is horizontal, so its cross product with world up never vanishes; at yaw 0,
            // front (0,0,1) gives right (-1,0,0) and then up (0,1,0).
            Vec3 right = front.cross(worldUp).normalize();

            // xAngle tilts the cube around the right axis (pitch),
            // zAngle tilts it around the forward axis (roll).
            Vec3 up = right.cross(front).normalize();

            // Order matters: the roll tilt uses the already pitched front as its axis, and front
            // is unchanged by that second rotation because it is the axis.
            front = rotateAroundAxis(front, right, xAngle).normalize();
            up = rotateAroundAxis(up, right, xAngle).normalize();

            right = rotateAroundAxis(right, front, zAngle).normalize();
            up = rotateAroundAxis(up, front, zAngle).normalize();

            Vec3[] forwards = new Vec3[FACE_COUNT];
            Vec3[] faceUps = new Vec3[FACE_COUNT];

            forwards[0] = front;                faceUps[0] = up;              // front
            forwards[1] = right;                faceUps[1] = up;              // right
            forwards[2] = front.scale(-1.0D);   faceUps[2] = up;              // back
            forwards[3] = right.scale(-1.0D);   faceUps[3] = up;              // left
            // Straight-up and straight-down views take an explicit up: the top image's up points
            // back along -front, the bottom's along front.
            forwards[4] = up;                   faceUps[4] = front.scale(-1.0D); // top
            forwards[5] = up.scale(-1.0D);      faceUps[5] = front;           // bottom

            for (int i = 0; i < FACE_COUNT; i++) {
                CameraAngles cameraAngles = toCameraAngles(forwards[i], faceUps[i]);
                yaws[i] = cameraAngles.yaw;
                pitches[i] = cameraAngles.pitch;
                rolls[i] = cameraAngles.roll;
            }
        }

        /**
         * Called every tick and frame; zeroes velocity and fall distance too, so a fall does not
         * accumulate while the player is held in place.
         */
        private void keepPlayerStill(LocalPlayer player) {
            player.setPos(x, y, z);
            player.setDeltaMovement(Vec3.ZERO);
            player.fallDistance = 0.0F;
        }

        /**
         * Current and previous rotation are set alike, so interpolation gives the exact face angle
         * at any partial tick, and head and body yaw follow the view.
         */
        private void applyCurrentFace(LocalPlayer player) {
            int i = Mth.clamp(faceIndex, 0, FACE_COUNT - 1);
            float yaw = this.yaws[i];
            float pitch = this.pitches[i];
            player.setYRot(yaw);
            player.setXRot(pitch);
            player.yRotO = yaw;
            player.xRotO = pitch;
            player.yHeadRot = yaw;
            player.yHeadRotO = yaw;
            player.yBodyRot = yaw;
            player.yBodyRotO = yaw;
        }

        private float getCurrentRoll() {
            int i = Mth.clamp(faceIndex, 0, FACE_COUNT - 1);
            return rolls[i];
        }

        /**
         * Returns the player to the saved spot and pre-capture yaw and pitch, again setting the
         * previous values so the view does not interpolate from the last face.
         */
        private void restorePlayer(LocalPlayer player) {
            player.setPos(x, y, z);
            player.setYRot(oldYaw);
            player.setXRot(oldPitch);
            player.yRotO = oldYaw;
            player.xRotO = oldPitch;
            player.yHeadRot = oldYaw;
            player.yHeadRotO = oldYaw;
            player.yBodyRot = oldYaw;
            player.yBodyRotO = oldYaw;
        }
    }

    private static class CameraAngles {
        final float yaw;
        final float pitch;
        final float roll;

        CameraAngles(float yaw, float pitch, float roll) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }
    }

    /**
     * Yaw comes from atan2(-x, z) and pitch from asin(-y), so yaw 0 looks along +Z and positive
     * pitch looks down; roll is the signed angle from the up vector an unrolled camera would have
     * to the desired up. Example: forward (1,0,0) gives yaw -90 and pitch 0.
     */
    private static CameraAngles toCameraAngles(Vec3 forwardRaw, Vec3 desiredUpRaw) {
        Vec3 forward = forwardRaw.normalize();

        double yawRad = Math.atan2(-forward.x, forward.z);
        double pitchRad = Math.asin(Mth.clamp(-forward.y, -1.0D, 1.0D));
        float yaw = wrapDegrees((float)Math.toDegrees(yawRad));
        float pitch = Mth.clamp((float)Math.toDegrees(pitchRad), -90.0F, 90.0F);

        Vec3 worldUp = new Vec3(0.0D, 1.0D, 0.0D);
        Vec3 rightZero;
        // Near straight up or down the cross product with world up is nearly zero, so the right
        // vector comes from the yaw instead; the test compares the cosine of the angle to
        // vertical.
        if (Math.abs(forward.dot(worldUp)) > 0.998D) {
            rightZero = yawRightVector(yaw);
        } else {
            rightZero = forward.cross(worldUp).normalize();
        }
        Vec3 upZero = rightZero.cross(forward).normalize();

        // Keeps only the part of desiredUp that lies in the image plane; if none is left the
        // unrolled up is used, giving roll 0.
        Vec3 desiredUp = desiredUpRaw.subtract(forward.scale(desiredUpRaw.dot(forward)));
        if (desiredUp.lengthSqr() < 1.0e-8D) {
            desiredUp = upZero;
        } else {
            desiredUp = desiredUp.normalize();
        }

        // sin and cos are desiredUp's components along the unrolled right and up. Example: the
        // untilted top face at yaw 0 has forward (0,1,0), right (-1,0,0) and unrolled up (0,0,-1),
        // equal to its desired up, so sin 0, cos 1 and roll 0.
        double sin = desiredUp.dot(rightZero);
        double cos = desiredUp.dot(upZero);
        float roll = wrapDegrees((float)Math.toDegrees(Math.atan2(sin, cos)));

        return new CameraAngles(yaw, pitch, roll);
    }

    /**
     * Horizontal look direction for a yaw in degrees: yaw 0 gives (0,0,1), yaw 90 gives (-1,0,0).
     */
    private static Vec3 yawDirection(float yawDeg) {
        double yaw = Math.toRadians(yawDeg);
        return new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw)).normalize();
    }

    /**
     * Equals yawDirection(yaw) crossed with world up: yaw 0 gives (-1,0,0), yaw 90 gives (0,0,-1).
     */
    private static Vec3 yawRightVector(float yawDeg) {
        double yaw = Math.toRadians(yawDeg);
        return new Vec3(-Math.cos(yaw), 0.0D, -Math.sin(yaw)).normalize();
    }

    /**
     * Rodrigues rotation v cos θ + (k × v) sin θ + k (k·v)(1 − cos θ), turning the vector by the
     * given degrees around the normalized axis by the right-hand rule.
     */
    private static Vec3 rotateAroundAxis(Vec3 vector, Vec3 axisRaw, float degrees) {
        Vec3 axis = axisRaw.normalize();
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);

        Vec3 term1 = vector.scale(cos);
        Vec3 term2 = axis.cross(vector).scale(sin);
        Vec3 term3 = axis.scale(axis.dot(vector) * (1.0D - cos));
        return term1.add(term2).add(term3);
    }

    private static float wrapDegrees(float value) {
        return Mth.wrapDegrees(value);
    }
}
