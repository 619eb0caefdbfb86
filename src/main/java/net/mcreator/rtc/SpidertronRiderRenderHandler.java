/*
 * Client-side camera and render handling for a player riding an EntitySpidertronEntity. Each
 * client tick forces the camera type while riding. It switches between back third-person and
 * first-person by look pitch with hysteresis, and restores the player's earlier camera type a few
 * ticks after the ride ends. A viewport handler moves the back third-person camera further out,
 * clipped against blocks, through a reflective call that is switched off for the session after its
 * first failure. The static fields are shared state across these handlers.
 */
package net.mcreator.rtc;

import java.lang.reflect.Method;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class SpidertronRiderRenderHandler {

	// Third-person camera offset applied while riding the Spidertron.
	private static final double EXTRA_CAMERA_DISTANCE = 3.1D;
	private static final double CAMERA_FORWARD_BIAS = 1.55D;
	private static final double CAMERA_UP_BIAS = 1.2D;

	// Pitch hysteresis. Looking above the horizon switches the mount view to first-person;
	// looking back below the exit threshold returns to third-person.
	private static final double FIRST_PERSON_LOOK_UP_ENTER = 0.035D;
	private static final double FIRST_PERSON_LOOK_UP_EXIT = -0.025D;

	/**
	 * Camera type in use on the first ridden tick; null when no ride is being handled.
	 */
	private static CameraType previousCameraType;
	private static boolean forcingSpidertronCamera;
	private static boolean spidertronUpwardFirstPerson;
	/**
	 * Reset to 6 on every ridden tick, so restoreCameraType runs on the seventh consecutive tick
	 * without a Spidertron vehicle.
	 */
	private static int cameraRestoreDelay;
	private static Method cameraSetPositionMethod;
	/**
	 * Once set, pushSpidertronCameraBack stops moving the camera for the rest of the session.
	 */
	private static boolean cameraReflectionFailed;

	@SubscribeEvent
	public static void forceSpidertronThirdPerson(ClientTickEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		EntitySpidertronEntity spidertron = getActiveSpidertron(minecraft);
		if (spidertron != null) {
			cameraRestoreDelay = 6;
			// Save the player's own camera type only on the first ridden tick, because later ticks
			// would see the forced type.
			if (!forcingSpidertronCamera) {
				previousCameraType = minecraft.options.getCameraType();
				forcingSpidertronCamera = true;
			}
			// Y of the unit look vector. For example, a value of 0.02 keeps third-person, while
			// after entering first-person the same 0.02 keeps first-person until it drops to
			// -0.025 or below.
			double pitch = minecraft.player != null ? minecraft.player.getLookAngle().y : 0.0D;
			if (spidertronUpwardFirstPerson) {
				spidertronUpwardFirstPerson = pitch > FIRST_PERSON_LOOK_UP_EXIT;
			} else {
				spidertronUpwardFirstPerson = pitch > FIRST_PERSON_LOOK_UP_ENTER;
			}
			CameraType wantedCamera = spidertronUpwardFirstPerson ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK;
			if (minecraft.options.getCameraType() != wantedCamera) {
				minecraft.options.setCameraType(wantedCamera);
			}
			return;
		}

		if (cameraRestoreDelay > 0) {
			cameraRestoreDelay--;
			return;
		}

		restoreCameraType(minecraft);
	}

	@SubscribeEvent
	public static void pushSpidertronCameraBack(ViewportEvent.ComputeCameraAngles event) {
		Minecraft minecraft = Minecraft.getInstance();
		EntitySpidertronEntity spidertron = getActiveSpidertron(minecraft);
		// Only the back third-person view is moved; first-person and the front view keep the
		// position the camera already has.
		if (spidertron == null || minecraft.options.getCameraType() != CameraType.THIRD_PERSON_BACK) {
			return;
		}

		Camera camera = event.getCamera();
		Entity cameraEntity = camera.getEntity();
		if (cameraEntity == null || cameraReflectionFailed) {
			return;
		}

		Vec3 current = camera.getPosition();
		Vector3f look = camera.getLookVector();
		Vector3f up = camera.getUpVector();
		Vec3 backward = new Vec3(-look.x(), -look.y(), -look.z()).normalize();
		Vec3 forward = new Vec3(look.x(), look.y(), look.z()).normalize();
		Vec3 upward = new Vec3(up.x(), up.y(), up.z()).normalize();
		// Forward is the negation of backward, so the net move is 1.55 blocks back along the look
		// direction plus 1.2 along the camera's up vector.
		Vec3 desired = current
				.add(backward.scale(EXTRA_CAMERA_DISTANCE))
				.add(forward.scale(CAMERA_FORWARD_BIAS))
				.add(upward.scale(CAMERA_UP_BIAS));

		// Ray from the current camera position to the target against visual block shapes, ignoring
		// fluids, so the camera is not placed inside blocks.
		BlockHitResult hit = cameraEntity.level().clip(new ClipContext(current, desired, ClipContext.Block.VISUAL,
				ClipContext.Fluid.NONE, cameraEntity));
		if (hit.getType() == HitResult.Type.BLOCK) {
			// Stop 0.18 blocks short of the hit point, on the side toward the starting position.
			desired = hit.getLocation().subtract(backward.scale(0.18D));
		}

		setCameraPosition(camera, desired);
	}

	@SubscribeEvent
	public static void hideSpidertronPassenger(RenderPlayerEvent.Pre event) {
		// Applies to any player whose vehicle is a Spidertron, not only the local one.
		if (event.getEntity().getVehicle() instanceof EntitySpidertronEntity) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void hideSpidertronPassengerHands(RenderHandEvent event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player != null && minecraft.player.getVehicle() instanceof EntitySpidertronEntity) {
			event.setCanceled(true);
		}
	}

	private static EntitySpidertronEntity getActiveSpidertron(Minecraft minecraft) {
		if (minecraft.player == null)
			return null;
		Entity vehicle = minecraft.player.getVehicle();
		return vehicle instanceof EntitySpidertronEntity spidertron ? spidertron : null;
	}

	private static void restoreCameraType(Minecraft minecraft) {
		// Without a forced ride there is nothing to restore, so the player's own camera changes
		// outside rides are left alone.
		if (!forcingSpidertronCamera)
			return;
		if (previousCameraType != null) {
			minecraft.options.setCameraType(previousCameraType);
		}
		previousCameraType = null;
		// Clearing all ride state lets the next ride save a fresh previous camera type and start
		// from the non-first-person state.
		forcingSpidertronCamera = false;
		spidertronUpwardFirstPerson = false;
		cameraRestoreDelay = 0;
	}

	private static void setCameraPosition(Camera camera, Vec3 position) {
		try {
			if (cameraSetPositionMethod == null) {
				// Looked up once and cached; any reflective or runtime failure sets
				// cameraReflectionFailed, so later frames skip the camera push.
				cameraSetPositionMethod = Camera.class.getDeclaredMethod("setPosition", Vec3.class);
				cameraSetPositionMethod.setAccessible(true);
			}
			cameraSetPositionMethod.invoke(camera, position);
		} catch (ReflectiveOperationException | RuntimeException exception) {
			cameraReflectionFailed = true;
		}
	}
}
