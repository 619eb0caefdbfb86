/*
 * Adds weapon camera recoil to the first-person view as a smoothed offset, and moves the vanilla
 * crosshair to where the player's real look direction lands on screen. Camera-angle events run in
 * a fixed order each frame. beginCameraFrame runs at highest priority and clears the per-frame
 * target. Recoil sources then call applyWeaponRecoil to add into that target.
 * captureVisibleCameraPose runs at lowest priority: it eases a smoothed offset toward the target,
 * applies it and records the final angles. The crosshair handlers read those angles and the FOV
 * saved by captureWorldFov to project the aim, pushing a GUI pose before the crosshair layer and
 * popping it afterwards.
 */
package net.mcreator.rtc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class RecoilTargetDesignation {
	private static final ResourceLocation VANILLA_CROSSHAIR = ResourceLocation.withDefaultNamespace("crosshair");
	/**
	 * Set when any recoil source contributed this frame; while it is set, the smoothed offset is
	 * not snapped to zero even when tiny.
	 */
	private static boolean weaponRecoilAppliedThisFrame;
	/**
	 * True whenever the applied smoothed offset is nonzero; the crosshair is only moved while this
	 * holds.
	 */
	private static boolean visibleCameraRecoilApplied;
	private static boolean visibleCameraPoseCaptured;
	private static boolean crosshairPosePushed;
	/**
	 * FOV of the last world render, 70 until the first configured-FOV event arrives; it is used to
	 * rebuild the projection for the crosshair.
	 */
	private static double lastWorldFov = 70.0D;
	private static float visibleCameraYaw;
	private static float visibleCameraPitch;
	private static float visibleCameraRoll;

	private static float frameTargetPitch;
	private static float frameTargetYaw;
	private static float frameTargetRoll;
	private static float smoothedPitch;
	private static float smoothedYaw;
	private static float smoothedRoll;
	/**
	 * Zero means no frame has been smoothed yet, so the first frame assumes a 1/60 s step.
	 */
	private static long lastSmoothingNanos;

	private RecoilTargetDesignation() {
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void beginCameraFrame(ViewportEvent.ComputeCameraAngles event) {
		if (isVisiblePlayerCamera(event)) {
			weaponRecoilAppliedThisFrame = false;
			frameTargetPitch = 0f;
			frameTargetYaw = 0f;
			frameTargetRoll = 0f;
		}
	}

	/**
	 * Marks the frame as recoiling without adding any offset, which keeps a small smoothed offset
	 * from being cleared.
	 */
	public static void markWeaponRecoil() {
		weaponRecoilAppliedThisFrame = true;
	}

	/**
	 * For cameras other than the visible first-person one, such as reflections, shadow passes or
	 * other cameras, the deltas are applied at once without smoothing. For the visible camera they
	 * are summed into the frame target and applied later in captureVisibleCameraPose.
	 */
	public static void applyWeaponRecoil(ViewportEvent.ComputeCameraAngles event, float pitchDelta, float yawDelta, float rollDelta) {
		if (!isVisiblePlayerCamera(event)) {
			event.setPitch(event.getPitch() + pitchDelta);
			event.setYaw(event.getYaw() + yawDelta);
			event.setRoll(event.getRoll() + rollDelta);
			return;
		}
		weaponRecoilAppliedThisFrame = true;
		frameTargetPitch += pitchDelta;
		frameTargetYaw += yawDelta;
		frameTargetRoll += rollDelta;
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void captureVisibleCameraPose(ViewportEvent.ComputeCameraAngles event) {
		if (!isVisiblePlayerCamera(event))
			return;
		long now = System.nanoTime();
		// Elapsed time is clamped to 0..0.05 s so a long stall cannot jump the smoothing straight
		// to the target.
		float dt = lastSmoothingNanos == 0L ? 1f / 60f : Mth.clamp((now - lastSmoothingNanos) * 1.0e-9f, 0f, 0.05f);
		lastSmoothingNanos = now;
		float currentMagnitude = smoothedPitch * smoothedPitch + smoothedYaw * smoothedYaw + smoothedRoll * smoothedRoll;
		float targetMagnitude = frameTargetPitch * frameTargetPitch + frameTargetYaw * frameTargetYaw + frameTargetRoll * frameTargetRoll;
		// Growing toward a larger target uses the faster rate and easing back uses the slower one;
		// at dt = 1/60 s the blend is about 0.71 for 75 and 0.47 for 38.
		float response = targetMagnitude > currentMagnitude ? 75f : 38f;
		// Frame-rate-independent exponential smoothing: blend = 1 - e^(-response * dt).
		float blend = 1f - (float) Math.exp(-response * dt);
		smoothedPitch = Mth.lerp(blend, smoothedPitch, frameTargetPitch);
		smoothedYaw = Mth.lerp(blend, smoothedYaw, frameTargetYaw);
		smoothedRoll = Mth.lerp(blend, smoothedRoll, frameTargetRoll);
		if (!weaponRecoilAppliedThisFrame && Math.abs(smoothedPitch) < 0.0005f && Math.abs(smoothedYaw) < 0.0005f && Math.abs(smoothedRoll) < 0.0005f) {
			// Snaps residual values to exact zero so the lerp stops and visibleCameraRecoilApplied
			// turns false.
			smoothedPitch = smoothedYaw = smoothedRoll = 0f;
		}
		visibleCameraRecoilApplied = smoothedPitch != 0f || smoothedYaw != 0f || smoothedRoll != 0f;
		event.setPitch(event.getPitch() + smoothedPitch);
		event.setYaw(event.getYaw() + smoothedYaw);
		event.setRoll(event.getRoll() + smoothedRoll);
		// The angles are recorded after all other handlers have run, which is why this handler has
		// lowest priority; the crosshair projection reads them.
		visibleCameraPoseCaptured = true;
		visibleCameraYaw = event.getYaw();
		visibleCameraPitch = event.getPitch();
		visibleCameraRoll = event.getRoll();
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void captureWorldFov(ViewportEvent.ComputeFov event) {
		// Only an FOV computed from the configured setting for the main first-person camera is
		// kept.
		if (event.usedConfiguredFov() && isVisiblePlayerCamera(event))
			lastWorldFov = event.getFOV();
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void recoverCrosshairPose(RenderGuiLayerEvent.Pre event) {
		// Pops a pose still pushed for the crosshair when a different layer begins, so the offset
		// cannot leak into other layers if no crosshair Post event closed it.
		if (crosshairPosePushed && !event.getName().equals(VANILLA_CROSSHAIR))
			popCrosshairPose(event);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void offsetCrosshair(RenderGuiLayerEvent.Pre event) {
		if (!event.getName().equals(VANILLA_CROSSHAIR))
			return;
		// Pops a pose left over from an earlier crosshair render so the pose stack does not grow.
		if (crosshairPosePushed)
			popCrosshairPose(event);
		float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
		event.getGuiGraphics().pose().pushPose();
		// The pose is pushed before translating and popped again when no offset is needed, so
		// crosshairPosePushed is true exactly while a push is outstanding.
		if (!translateToTargetDesignation(event.getGuiGraphics(), partialTick)) {
			event.getGuiGraphics().pose().popPose();
			return;
		}
		crosshairPosePushed = true;
	}

	public static boolean translateToTargetDesignation(GuiGraphics guiGraphics, float partialTick) {
		Minecraft minecraft = Minecraft.getInstance();
		if (!visibleCameraRecoilApplied || !visibleCameraPoseCaptured || minecraft.player == null || minecraft.options.hideGui || !minecraft.options.getCameraType().isFirstPerson())
			return false;
		// The player's actual look direction in world space, treated as a point one unit in front
		// of the eye.
		Vec3 actualAim = minecraft.player.getLookAngle();
		Vector3f cameraSpaceAim = new Vector3f((float) actualAim.x, (float) actualAim.y, (float) actualAim.z);
		// Rebuilds the visible camera rotation in the YXZ form Minecraft's camera uses, then
		// applies its inverse to bring the aim into camera space.
		Quaternionf visibleRotation = new Quaternionf().rotationYXZ(Mth.PI - visibleCameraYaw * Mth.DEG_TO_RAD, -visibleCameraPitch * Mth.DEG_TO_RAD, -visibleCameraRoll * Mth.DEG_TO_RAD);
		Quaternionf inverseCamera = visibleRotation.conjugate(new Quaternionf());
		inverseCamera.transform(cameraSpaceAim);
		Vector4f projectedAim = new Vector4f(cameraSpaceAim, 1f);
		minecraft.gameRenderer.getProjectionMatrix(lastWorldFov).transform(projectedAim);
		// A w near or below zero means the aim point lies at or behind the camera plane, where the
		// projection has no usable screen position.
		if (projectedAim.w <= 0.00001f)
			return false;
		float normalizedX = projectedAim.x / projectedAim.w;
		float normalizedY = projectedAim.y / projectedAim.w;
		if (!Float.isFinite(normalizedX) || !Float.isFinite(normalizedY))
			return false;
		// Normalized device coordinates span -1..1, so half the GUI size maps them to a pixel
		// offset from the screen centre; Y is negated because GUI Y grows downward. For example,
		// normalizedX 0.1 on a 480-wide GUI gives 24.
		float offsetX = normalizedX * guiGraphics.guiWidth() * 0.5f;
		float offsetY = -normalizedY * guiGraphics.guiHeight() * 0.5f;
		// Returns false for a negligible offset so that no pose stays pushed.
		if (Math.abs(offsetX) < 0.0001f && Math.abs(offsetY) < 0.0001f)
			return false;
		guiGraphics.pose().translate(offsetX, offsetY, 0f);
		return true;
	}

	/**
	 * A camera counts as the visible player camera only in first person, only when it is the main
	 * camera, and only while neither a planar reflection nor an Iris shadow pass is rendering.
	 */
	private static boolean isVisiblePlayerCamera(ViewportEvent event) {
		Minecraft minecraft = Minecraft.getInstance();
		return minecraft.player != null && minecraft.options.getCameraType().isFirstPerson() && event.getCamera() == minecraft.gameRenderer.getMainCamera()
				&& !RtcPlanarReflectionRenderer.isRenderingReflection()
				&& !RtcIrisCompatibility.isShadowPassActive();
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void restoreCrosshairPose(RenderGuiLayerEvent.Post event) {
		if (crosshairPosePushed && event.getName().equals(VANILLA_CROSSHAIR))
			popCrosshairPose(event);
	}

	private static void popCrosshairPose(RenderGuiLayerEvent event) {
		event.getGuiGraphics().pose().popPose();
		crosshairPosePushed = false;
	}

}
