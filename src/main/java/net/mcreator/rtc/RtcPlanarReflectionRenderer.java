/*
 * Renders mirror views of liquid mercury surfaces each frame and publishes them as registered
 * textures, together with a 1×1 texture that holds a code for the fluid at the camera eye. Before
 * every frame, beforeFrame sets up the view camera and ray-marches a grid of view rays to find the
 * nearest visible horizontal mercury surface and at most one vertical face per X and Z axis. Each
 * detection passes through confirmation counters that hold a cached plane steady. For each cached
 * plane the camera is on the correct side of, renderReflectionPass swaps a MirrorCamera and an
 * offscreen target into the game renderer through reflection, renders the level with an obliquely
 * clipped projection, and restores all state. publishReflection then copies the image into the
 * publication texture and stamps the plane coordinate into its first texel; all state is static
 * and the GL work runs on the render thread.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Locale;

import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.GlStateBackup;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector4f;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

/**
 * Registered on the client event bus only, so the static tick and frame handlers never run on a
 * dedicated server.
 */
@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class RtcPlanarReflectionRenderer {
	/**
	 * Master switch checked first by both event handlers; when false, neither registers textures
	 * nor renders.
	 */
	private static final boolean ENABLE_SECOND_CAMERA_REFLECTION = true;
	/**
	 * Resource locations under which the three reflection textures and the eye-fluid texture are
	 * registered so other code can bind them by name; the textures are created in code, not loaded
	 * from these paths.
	 */
	private static final ResourceLocation REFLECTION_TEXTURE = ResourceLocation
			.fromNamespaceAndPath("rtc", "textures/misc/planar_reflection.png");
	private static final ResourceLocation SIDE_X_REFLECTION_TEXTURE = ResourceLocation
			.fromNamespaceAndPath("rtc", "textures/misc/planar_side_reflection.png");
	private static final ResourceLocation SIDE_Z_REFLECTION_TEXTURE = ResourceLocation
			.fromNamespaceAndPath("rtc", "textures/misc/planar_side_z_reflection.png");
	private static final ResourceLocation EYE_FLUID_STATE_TEXTURE = ResourceLocation
			.fromNamespaceAndPath("rtc", "textures/misc/eye_fluid_state.png");
	/**
	 * One mirror camera is reused for every pass; it is set up and repositioned at the start of
	 * each pass.
	 */
	private static final MirrorCamera MIRROR_CAMERA = new MirrorCamera();
	/**
	 * Axis indices into the side-plane arrays. Elsewhere a planeAxis of 0 means the horizontal top
	 * plane, so slot 0 of the side arrays is never used.
	 */
	private static final int SIDE_X = 1;
	private static final int SIDE_Z = 2;
	private static final int SIDE_AXIS_COUNT = 3;
	/**
	 * Normalised near-plane coordinates of the 9 by 5 detection ray grid; together with the eye
	 * sample this bounds a frame at 46 top hits.
	 */
	private static final float[] SAMPLE_X = { -0.96F, -0.72F, -0.48F, -0.24F, 0.0F, 0.24F, 0.48F, 0.72F, 0.96F };
	private static final float[] SAMPLE_Y = { -0.9F, -0.45F, 0.0F, 0.45F, 0.9F };
	/**
	 * Frames a cached plane survives with no detection before it and its texture are cleared.
	 */
	private static final int PLANE_CACHE_GRACE_FRAMES = 30;
	private static final int SIDE_PLANE_CACHE_GRACE_FRAMES = 24;
	/**
	 * Detections of a different plane needed before it replaces the cached one; the CLOSER values
	 * apply when the newcomer is more than PLANE_DISTANCE_ADVANTAGE blocks nearer.
	 */
	private static final int PLANE_SWITCH_CONFIRMATIONS = 12;
	private static final int CLOSER_PLANE_SWITCH_CONFIRMATIONS = 4;
	private static final int SIDE_PLANE_SWITCH_CONFIRMATIONS = 6;
	private static final int CLOSER_SIDE_PLANE_SWITCH_CONFIRMATIONS = 3;
	/**
	 * Frames a new eye fluid must persist before it becomes stable, and frames the last fluid is
	 * kept after the eye reads no fluid.
	 */
	private static final int EYE_FLUID_SWITCH_CONFIRMATIONS = 2;
	private static final int EYE_FLUID_EXIT_GRACE_FRAMES = 8;
	/**
	 * The ray length is the render distance in blocks, clamped to this range.
	 */
	private static final double MINIMUM_DETECTION_DISTANCE = 112.0D;
	private static final double MAXIMUM_DETECTION_DISTANCE = 224.0D;
	private static final double PLANE_DISTANCE_ADVANTAGE = 2.0D;
	/**
	 * Two surfaces within 0.04 blocks count as one plane, both when grouping hits and when
	 * matching the cache.
	 */
	private static final double OPTICAL_PLANE_TOLERANCE = 0.04D;
	/**
	 * Score bonus per extra ray that hit a group, so a widely seen surface can beat a slightly
	 * nearer one.
	 */
	private static final double PLANE_COVERAGE_WEIGHT = 0.18D;
	/**
	 * How far below the cached top surface the camera may sit and still capture the top
	 * reflection; also the deepest eye depth counted as an at-eye surface hit.
	 */
	private static final double TOP_CAPTURE_SUBMERSION_GRACE = 0.30D;
	/**
	 * Step sizes of the per-frame offset added to the sample grid, in near-plane units.
	 */
	private static final float DETECTION_JITTER_X = 0.055F;
	private static final float DETECTION_JITTER_Y = 0.100F;
	/**
	 * Shift of the clip plane along the plane normal, so geometry within this distance of the
	 * surface is cut from the reflection.
	 */
	private static final float REFLECTION_CLIP_ABOVE_SURFACE = 0.0125F;
	/**
	 * Vertical offsets at which the eye block is sampled, so an eye just above or below a block
	 * boundary still finds the fluid.
	 */
	private static final double[] EYE_FLUID_SAMPLE_OFFSETS = { 0.00D, -0.08D, 0.08D };
	private static final BlockPos.MutableBlockPos EYE_FLUID_SAMPLE_POSITION = new BlockPos.MutableBlockPos();
	/**
	 * Reusable direct buffers for single-pixel reads and uploads; each use clears and refills
	 * them, so they are used only from the render thread.
	 */
	private static final ByteBuffer DEBUG_PIXEL = BufferUtils.createByteBuffer(4);
	private static final ByteBuffer REFLECTION_METADATA_PIXEL = BufferUtils.createByteBuffer(4);
	private static final ByteBuffer EYE_FLUID_PIXEL = BufferUtils.createByteBuffer(4);
	private static final ByteBuffer COLOR_MASK_STATE = BufferUtils.createByteBuffer(4);
	/**
	 * Offscreen colour-and-depth targets for the top, X-side and Z-side passes, sized to the main
	 * target.
	 */
	private static TextureTarget reflectionRead;
	private static TextureTarget reflectionWrite;
	private static TextureTarget reflectionSideZ;
	/**
	 * Publication textures bound under the resource locations above; the passes are blitted into
	 * them.
	 */
	private static ReflectionTexture reflectionTexture;
	private static ReflectionTexture sideReflectionTexture;
	private static ReflectionTexture sideZReflectionTexture;
	private static ReflectionTexture eyeFluidTexture;
	private static boolean eyeFluidTextureAllocated;
	/**
	 * Framebuffer object created on first use and reused to attach whichever publication texture
	 * is being cleared or written.
	 */
	private static int publicationFramebuffer;
	/**
	 * Size of the publication textures' current storage; zero means storage is not allocated or
	 * allocation failed.
	 */
	private static int publicationWidth;
	private static int publicationHeight;
	/**
	 * True only after a publication texture holds a finished reflection with metadata; any clear
	 * resets it.
	 */
	private static boolean publicationValid;
	private static boolean sidePublicationValid;
	private static boolean sideZPublicationValid;
	/**
	 * Fields and methods of Minecraft and GameRenderer, found by type or signature at first use;
	 * the matching Failed flags stop repeated lookups.
	 */
	private static Field mainTargetField;
	private static Field mainCameraField;
	private static Method getFovMethod;
	private static Method bobHurtMethod;
	private static Method bobViewMethod;
	/**
	 * The Iris frame counter and its beginFrame method, resolved once by reflection; null when
	 * unavailable.
	 */
	private static Object irisFrameCounter;
	private static Method irisBeginFrameMethod;
	/**
	 * Set while a pass renders the level through this class or an external secondary camera;
	 * beforeFrame does nothing while it is set.
	 */
	private static boolean renderingReflection;
	private static boolean renderingExternalSecondaryCamera;
	private static boolean fieldLookupFailed;
	private static boolean cameraFieldLookupFailed;
	private static boolean gameRendererMethodsResolved;
	private static boolean cameraStateWarningLogged;
	/**
	 * Counts of successful publications, used only in debug logs.
	 */
	private static int publishedFrames;
	/**
	 * Frame counter whose low four bits pick the jitter phase.
	 */
	private static int detectionFrame;
	private static final int[] publishedSideFrames = new int[SIDE_AXIS_COUNT];
	/**
	 * Distance along the ray to the plane chosen by the latest detection; findVisibleMercuryPlane
	 * writes it for acceptDetectedPlane.
	 */
	private static double detectedPlaneDistance = Double.POSITIVE_INFINITY;
	/**
	 * Cached top plane used for rendering, with its distance; NaN means there is none.
	 */
	private static double lastPlaneY = Double.NaN;
	private static double lastPlaneDistance = Double.POSITIVE_INFINITY;
	/**
	 * Candidate plane awaiting confirmation and its count of matching detections.
	 */
	private static double pendingPlaneY = Double.NaN;
	private static double pendingPlaneDistance = Double.POSITIVE_INFINITY;
	private static int pendingPlaneConfirmations;
	/**
	 * Frames since the last top detection, compared with the grace constant.
	 */
	private static int missedPlaneFrames;

	/**
	 * Per-axis side state in three layers, like the top plane: detected this frame, cached in use,
	 * and pending confirmation. A normal sign is +1 when the camera coordinate is at or above the
	 * plane, -1 when below, and 0 for none.
	 */
	private static final int[] detectedSideNormalSign = new int[SIDE_AXIS_COUNT];
	private static final double[] detectedSidePlane = { Double.NaN, Double.NaN, Double.NaN };
	private static final double[] detectedSideDistance = { Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
			Double.POSITIVE_INFINITY };
	private static final int[] lastSideNormalSign = new int[SIDE_AXIS_COUNT];
	private static final double[] lastSidePlane = { Double.NaN, Double.NaN, Double.NaN };
	private static final double[] lastSideDistance = { Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
			Double.POSITIVE_INFINITY };
	private static final int[] pendingSideNormalSign = new int[SIDE_AXIS_COUNT];
	private static final double[] pendingSidePlane = { Double.NaN, Double.NaN, Double.NaN };
	private static final double[] pendingSideDistance = { Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
			Double.POSITIVE_INFINITY };
	private static final int[] pendingSideConfirmations = new int[SIDE_AXIS_COUNT];
	private static final int[] missedSidePlaneFrames = new int[SIDE_AXIS_COUNT];
	/**
	 * Level the caches belong to; it is compared by identity so a level change resets everything.
	 */
	private static Object detectionLevel;
	/**
	 * Next System.nanoTime at which each debug log may run; each log pushes it 5 seconds ahead.
	 */
	private static long nextDebugNanos;
	private static long nextTextureDebugNanos;
	/**
	 * Set after the target redirection first fails, so its warning is logged once; passes are
	 * still attempted on later frames.
	 */
	private static boolean targetVerificationFailed;
	/**
	 * Set once early texture registration has succeeded or is not needed, which ends the tick
	 * handler's work.
	 */
	private static boolean earlyRegistrationFinished;
	private static boolean irisLookupAttempted;
	private static boolean irisInstalled;
	private static boolean irisFrameCounterLookupAttempted;
	private static boolean irisFrameCounterWarningLogged;
	private static boolean eyeFluidStateWarningLogged;
	/**
	 * Eye-fluid state: the stable code, a candidate code with its frame count, frames since the
	 * eye last read fluid, and the code last uploaded (-1 forces the first upload).
	 */
	private static int stableEyeFluidCode;
	private static int pendingEyeFluidCode;
	private static int pendingEyeFluidFrames;
	private static int missingEyeFluidFrames;
	private static int publishedEyeFluidCode = -1;

	private RtcPlanarReflectionRenderer() {
	}

	/**
	 * True during any pass started here or by beginExternalSecondaryCameraPass, so other code can
	 * tell reflection rendering from the main view.
	 */
	public static boolean isRenderingReflection() {
		return renderingReflection;
	}

	public static boolean isRenderingExternalSecondaryCamera() {
		return renderingExternalSecondaryCamera;
	}

	/**
	 * Claims the shared reflection flag for another camera pass. Returns false with no changes if
	 * a pass is already running. A true result must be paired with endExternalSecondaryCameraPass,
	 * or beforeFrame stays idle.
	 */
	public static boolean beginExternalSecondaryCameraPass() {
		if (renderingReflection)
			return false;
		renderingReflection = true;
		renderingExternalSecondaryCamera = true;
		return true;
	}

	/**
	 * Clears both flags unconditionally; call it only after a begin that returned true.
	 */
	public static void endExternalSecondaryCameraPass() {
		renderingExternalSecondaryCamera = false;
		renderingReflection = false;
	}

	/**
	 * Runs after each client tick until the textures are registered, and retries on later ticks
	 * when the render thread, texture manager or allocation is not ready. Registration uses a 1 by
	 * 1 size so the texture ids exist early; ensureTargets later reallocates them at screen size.
	 */
	@SubscribeEvent
	public static void clientTick(ClientTickEvent.Post event) {
		if (!ENABLE_SECOND_CAMERA_REFLECTION || earlyRegistrationFinished)
			return;
		// Without the Iris classes there is no early registration to do; the textures are then
		// created when a frame first needs them.
		if (!isIrisInstalled()) {
			earlyRegistrationFinished = true;
			return;
		}
		if (!RenderSystem.isOnRenderThread())
			return;
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.getTextureManager() == null)
			return;
		// Register the publication textures before shader initialization.
		if (ensurePublicationTextures(minecraft, 1, 1) && ensureEyeFluidTexture(minecraft)) {
			earlyRegistrationFinished = true;
			RtcMod.LOGGER.info(
					"RTC planar reflection textures registered before shader initialization: top={} sideX={} sideZ={} eyeFluid={}",
					reflectionTexture.getId(), sideReflectionTexture.getId(), sideZReflectionTexture.getId(),
					eyeFluidTexture.getId());
		}
	}

	/**
	 * Looks the class up once without initialising it and caches the answer.
	 */
	private static boolean isIrisInstalled() {
		if (!irisLookupAttempted) {
			irisLookupAttempted = true;
			try {
				Class.forName("net.irisshaders.iris.Iris", false,
						RtcPlanarReflectionRenderer.class.getClassLoader());
				irisInstalled = true;
			} catch (ClassNotFoundException ignored) {
				irisInstalled = false;
			}
		}
		return irisInstalled;
	}

	/**
	 * Per-frame driver: refreshes the eye-fluid marker, detects and confirms planes, decides which
	 * passes to run, then renders and publishes each. It is skipped while a pass is active, when
	 * isRtcRadianceActive is false, with no level or camera entity, or while a screen is open; in
	 * those frames the textures keep their last contents.
	 */
	@SubscribeEvent
	public static void beforeFrame(RenderFrameEvent.Pre event) {
		if (!ENABLE_SECOND_CAMERA_REFLECTION || renderingReflection || !RtcIrisCompatibility.isRtcRadianceActive())
			return;
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null || minecraft.getCameraEntity() == null || minecraft.screen != null)
			return;
		// A new level invalidates every cached plane. The missed-frame counters are set past their
		// grace, so a miss on the next frame clears state at once, and the eye-fluid code restarts
		// with a forced upload.
		if (detectionLevel != minecraft.level) {
			detectionLevel = minecraft.level;
			lastPlaneY = Double.NaN;
			lastPlaneDistance = Double.POSITIVE_INFINITY;
			pendingPlaneY = Double.NaN;
			pendingPlaneDistance = Double.POSITIVE_INFINITY;
			pendingPlaneConfirmations = 0;
			missedPlaneFrames = PLANE_CACHE_GRACE_FRAMES + 1;
			resetAllSidePlaneStates();
			missedSidePlaneFrames[SIDE_X] = SIDE_PLANE_CACHE_GRACE_FRAMES + 1;
			missedSidePlaneFrames[SIDE_Z] = SIDE_PLANE_CACHE_GRACE_FRAMES + 1;
			stableEyeFluidCode = 0;
			pendingEyeFluidCode = 0;
			pendingEyeFluidFrames = 0;
			missingEyeFluidFrames = 0;
			publishedEyeFluidCode = -1;
			if (publicationValid) {
				clearPublicationTexture();
			}
			if (sidePublicationValid) {
				clearSidePublicationTexture();
			}
			if (sideZPublicationValid) {
				clearSideZPublicationTexture();
			}
		}
		// Sets up the main camera for this frame before the game renderer does, so detection and
		// the mirror cameras use this frame's position and rotation; the camera is detached unless
		// the view is first person.
		float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(true);
		GameRenderer gameRenderer = minecraft.gameRenderer;
		Camera viewCamera = gameRenderer.getMainCamera();
		viewCamera.setup(minecraft.level, minecraft.getCameraEntity(),
				!minecraft.options.getCameraType().isFirstPerson(), minecraft.options.getCameraType().isMirrored(),
				partialTick);
		// The raw code is smoothed before publishing; a failed upload is warned about once and
		// does not stop the reflection work.
		int eyeFluidCode = stabilizeEyeFluidCode(detectEyeFluidCode(minecraft, viewCamera));
		if (!publishEyeFluidState(minecraft, eyeFluidCode) && !eyeFluidStateWarningLogged) {
			eyeFluidStateWarningLogged = true;
			RtcMod.LOGGER.warn("RTC could not publish the eye-fluid marker for Radiance");
		}
		// Also fills the detected side-plane arrays that the loop below reads.
		double detectedPlane = findVisibleMercuryPlane(minecraft, viewCamera);
		// When a plane is found, the confirmation logic receives it. When none is found, the
		// cached plane is kept for up to 30 frames, then dropped and its texture blanked.
		if (Double.isFinite(detectedPlane)) {
			acceptDetectedPlane(detectedPlane, detectedPlaneDistance);
			missedPlaneFrames = 0;
		} else if (++missedPlaneFrames > PLANE_CACHE_GRACE_FRAMES) {
			lastPlaneY = Double.NaN;
			lastPlaneDistance = Double.POSITIVE_INFINITY;
			pendingPlaneY = Double.NaN;
			pendingPlaneDistance = Double.POSITIVE_INFINITY;
			pendingPlaneConfirmations = 0;
			if (publicationValid) {
				clearPublicationTexture();
			}
		}
		// Same grace handling for each side axis, with 24 frames; looping from SIDE_X to SIDE_Z
		// covers slots 1 and 2 only.
		for (int sideAxis = SIDE_X; sideAxis <= SIDE_Z; sideAxis++) {
			if (Double.isFinite(detectedSidePlane[sideAxis])) {
				acceptDetectedSidePlane(sideAxis, detectedSidePlane[sideAxis], detectedSideNormalSign[sideAxis],
						detectedSideDistance[sideAxis]);
				missedSidePlaneFrames[sideAxis] = 0;
			} else if (++missedSidePlaneFrames[sideAxis] > SIDE_PLANE_CACHE_GRACE_FRAMES) {
				resetSidePlaneState(sideAxis);
				if (sideAxis == SIDE_X && sidePublicationValid) {
					clearSidePublicationTexture();
				}
				if (sideAxis == SIDE_Z && sideZPublicationValid) {
					clearSideZPublicationTexture();
				}
			}
		}
		debugStatus(Double.isFinite(detectedPlane));
		// The top reflection is captured only while the camera is not deeper
		// than the submersion grace below the cached surface.
		boolean renderTop = Double.isFinite(lastPlaneY)
				&& viewCamera.getPosition().y > lastPlaneY - TOP_CAPTURE_SUBMERSION_GRACE;
		boolean renderSideX = shouldRenderSide(SIDE_X, viewCamera);
		boolean renderSideZ = shouldRenderSide(SIDE_Z, viewCamera);
		// Any pass not run this frame blanks its texture if it is still marked valid. For example,
		// with lastPlaneY 64.0 a camera at y 63.6 is below 63.7, so the top texture is cleared.
		if (!renderTop && publicationValid) {
			clearPublicationTexture();
		}
		if (!renderSideX && sidePublicationValid) {
			clearSidePublicationTexture();
		}
		if (!renderSideZ && sideZPublicationValid) {
			clearSideZPublicationTexture();
		}
		// With no pass to run, no targets are allocated or redirected.
		if (!renderTop && !renderSideX && !renderSideZ)
			return;

		// The real target is captured before any redirection and restored after each pass.
		RenderTarget originalTarget = minecraft.getMainRenderTarget();
		// Targets and publication textures are sized from the real target here, and the camera
		// field must resolve before any pass swaps cameras.
		if (!ensureTargets(minecraft, originalTarget) || !resolveMainCameraField())
			return;

		// Mark every publication texture as in progress before the passes run.
		if (!markReflectionPassTextures())
			return;

		// Passes run in a fixed order (top, X, Z), each into its own target; a skipped pass yields
		// false through the short circuit. reflectionRead serves the top plane and reflectionWrite
		// the X side.
		boolean topCompleted = renderTop && renderReflectionPass(minecraft, event, viewCamera, originalTarget,
				reflectionRead, 0, lastPlaneY, 1);
		boolean sideXCompleted = renderSideX && renderReflectionPass(minecraft, event, viewCamera, originalTarget,
				reflectionWrite, SIDE_X, lastSidePlane[SIDE_X], lastSideNormalSign[SIDE_X]);
		boolean sideZCompleted = renderSideZ && renderReflectionPass(minecraft, event, viewCamera, originalTarget,
				reflectionSideZ, SIDE_Z, lastSidePlane[SIDE_Z], lastSideNormalSign[SIDE_Z]);

		// Publication happens after all passes, so each pass renders with restored state. Any axis
		// that did not complete or publish is cleared from the in-progress colour back to
		// transparent black.
		if (topCompleted && publishReflection(reflectionRead, reflectionTexture, lastPlaneY, 0, 1)) {
			publishedFrames++;
		} else {
			clearPublicationTexture();
		}
		if (sideXCompleted && publishReflection(reflectionWrite, sideReflectionTexture, lastSidePlane[SIDE_X], SIDE_X,
				lastSideNormalSign[SIDE_X])) {
			publishedSideFrames[SIDE_X]++;
		} else {
			clearSidePublicationTexture();
		}
		if (sideZCompleted && publishReflection(reflectionSideZ, sideZReflectionTexture, lastSidePlane[SIDE_Z], SIDE_Z,
				lastSideNormalSign[SIDE_Z])) {
			publishedSideFrames[SIDE_Z]++;
		} else {
			clearSideZPublicationTexture();
		}
	}

	/**
	 * True when a cached side plane exists and the camera lies more than 0.006 blocks on its
	 * normal side. The sign records the camera's side at detection, so crossing the plane stops
	 * the pass until a plane with the other sign is confirmed. Example: plane x 10.0, sign +1,
	 * camera x 10.004 gives 0.004, so no pass runs.
	 */
	private static boolean shouldRenderSide(int sideAxis, Camera camera) {
		double cameraCoordinate = sideAxis == SIDE_X ? camera.getPosition().x : camera.getPosition().z;
		return Double.isFinite(lastSidePlane[sideAxis]) && lastSideNormalSign[sideAxis] != 0
				&& (cameraCoordinate - lastSidePlane[sideAxis]) * lastSideNormalSign[sideAxis] > 0.006D;
	}

	/**
	 * Renders one mirrored view of the level into target and returns whether it finished. Through
	 * reflection it installs the target as Minecraft's main target and MIRROR_CAMERA as the game
	 * renderer's camera, so code that reads them during renderLevel sees the mirror. The finally
	 * block restores camera, projection, culling, target and GL state in every outcome.
	 */
	private static boolean renderReflectionPass(Minecraft minecraft, RenderFrameEvent.Pre event, Camera viewCamera,
			RenderTarget originalTarget, TextureTarget target, int planeAxis, double planeCoordinate,
			int planeNormalSign) {
		// The redirection is checked by reading the target back; on a mismatch the real target is
		// put back and the pass is skipped.
		if (!setMainTarget(minecraft, target) || minecraft.getMainRenderTarget() != target) {
			setMainTarget(minecraft, originalTarget);
			if (!targetVerificationFailed) {
				RtcMod.LOGGER.warn(
						"RTC planar reflection target redirection did not take effect; reflection rendering is disabled");
			}
			targetVerificationFailed = true;
			return false;
		}

		float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(true);
		GameRenderer gameRenderer = minecraft.gameRenderer;
		boolean previousSmartCull = minecraft.smartCull;
		// Projection, vertex sorting and the GL state tracked by GlStateBackup are saved here for
		// the finally block, along with the extra state below.
		Matrix4f previousProjection = new Matrix4f(RenderSystem.getProjectionMatrix());
		VertexSorting previousVertexSorting = RenderSystem.getVertexSorting();
		GlStateBackup previousGlState = new GlStateBackup();
		RenderSystem.backupGlState(previousGlState);
		// Save additional GL state that is restored after the pass.
		int previousBlendEquationRgb = GL11.glGetInteger(GL20.GL_BLEND_EQUATION_RGB);
		int previousBlendEquationAlpha = GL11.glGetInteger(GL20.GL_BLEND_EQUATION_ALPHA);
		int previousActiveTexture = GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE);
		int previousProgram = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
		IntBuffer previousScissorBox = BufferUtils.createIntBuffer(4);
		GL11.glGetIntegerv(GL11.GL_SCISSOR_BOX, previousScissorBox);
		boolean reflectedCameraInstalled = false;

		renderingReflection = true;
		try {
			// Smart culling is turned off for the pass and restored afterwards.
			minecraft.smartCull = false;
			// The mirror camera is set up from the camera entity with detached set to true, then
			// moved and rotated to the reflection of the view camera.
			MIRROR_CAMERA.setup(minecraft.level, minecraft.getCameraEntity(), true,
					minecraft.options.getCameraType().isMirrored(), partialTick);
			if (planeAxis == 0) {
				MIRROR_CAMERA.reflectHorizontalFrom(viewCamera, planeCoordinate);
			} else {
				MIRROR_CAMERA.reflectVerticalFrom(viewCamera, planeAxis, planeCoordinate);
			}
			// A failed camera install throws into the catch below, so the finally block still
			// restores everything; the camera is put back only if it was installed.
			reflectedCameraInstalled = setMainCamera(gameRenderer, MIRROR_CAMERA);
			if (!reflectedCameraInstalled)
				throw new IllegalStateException("RTC could not install the reflected GameRenderer camera");
			// Advances the Iris frame counter once per pass, before the level is drawn.
			advanceIrisFrameUniformsForReflection();
			// Clear color and depth before each camera pass.
			target.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
			target.clear(Minecraft.ON_OSX);
			target.bindWrite(true);

			// Uses the game renderer's own field-of-view computation for the mirror camera,
			// falling back to the fov option.
			double fov = currentFov(gameRenderer, MIRROR_CAMERA, partialTick,
					((Number) minecraft.options.fov().get()).doubleValue());
			// Only the rotation goes into modelView; the camera position enters the clip plane
			// separately in clippedProjection.
			Quaternionf cameraRotation = MIRROR_CAMERA.rotation().conjugate(new Quaternionf());
			Matrix4f modelView = new Matrix4f().rotation(cameraRotation);
			// Mirror the view effects (hurt and bobbing) across the reflection plane.
			Matrix4f reflectionBasis = planeAxis == 0 ? new Matrix4f().scaling(1.0F, -1.0F, 1.0F)
					: planeAxis == 1 ? new Matrix4f().scaling(-1.0F, 1.0F, 1.0F)
							: new Matrix4f().scaling(1.0F, 1.0F, -1.0F);
			// Conjugating the hurt and bob transform E by the axis flip B gives B·E·B, the same
			// shake mirrored across the plane; B is its own inverse, so with no effects the result
			// stays the identity.
			Matrix4f reflectedViewEffects = new Matrix4f(reflectionBasis).mul(currentViewEffects(gameRenderer, partialTick))
					.mul(reflectionBasis);
			// The clip plane is built with the view effects included, so it moves with the shaken
			// view.
			Matrix4f clipModelView = new Matrix4f(reflectedViewEffects).mul(modelView);
			// The plane is given as a normal and an offset with n·p = offset. The top plane uses
			// +Y and y = planeCoordinate; a side plane uses the signed axis, so the offset is
			// coordinate × sign. Example: an X plane at 10 with sign -1 gives normal (-1,0,0) and
			// offset -10.
			float normalX = planeAxis == 1 ? planeNormalSign : 0.0F;
			float normalY = planeAxis == 0 ? 1.0F : 0.0F;
			float normalZ = planeAxis == 2 ? planeNormalSign : 0.0F;
			double planeOffset = planeAxis == 0 ? planeCoordinate : planeCoordinate * planeNormalSign;
			Matrix4f projection = clippedProjection(gameRenderer.getProjectionMatrix(fov), clipModelView,
					MIRROR_CAMERA.getPosition(), normalX, normalY,
					normalZ, planeOffset);
			// The view effects are appended to the projection after clipping, in the same order
			// used to build the clip plane.
			projection.mul(reflectedViewEffects);
			// The level renderer uses this projection with distance-to-origin sorting; the saved
			// projection is restored in the finally block.
			RenderSystem.setProjectionMatrix(new Matrix4f(projection), VertexSorting.DISTANCE_TO_ORIGIN);
			gameRenderer.lightTexture().updateLightTexture(partialTick);
			// Frustum culling is prepared from the mirror camera, so geometry outside the real
			// view but visible in the reflection is kept.
			minecraft.levelRenderer.prepareCullFrustum(MIRROR_CAMERA.getPosition(), modelView, projection);
			minecraft.levelRenderer.renderLevel(event.getPartialTick(), false, MIRROR_CAMERA, gameRenderer,
					gameRenderer.lightTexture(), modelView, projection);
			return true;
		} catch (RuntimeException exception) {
			RtcMod.LOGGER.warn("RTC {} planar reflection pass failed; disabling the current reflection frame",
					planeAxis == 0 ? "top" : "side", exception);
			return false;
		} finally {
			renderingReflection = false;
			if (reflectedCameraInstalled) {
				setMainCamera(gameRenderer, viewCamera);
			}
			RenderSystem.setProjectionMatrix(previousProjection, previousVertexSorting);
			minecraft.smartCull = previousSmartCull;
			setMainTarget(minecraft, originalTarget);
			originalTarget.bindWrite(true);
			RenderSystem.restoreGlState(previousGlState);
			GL20.glBlendEquationSeparate(previousBlendEquationRgb, previousBlendEquationAlpha);
			GL11.glScissor(previousScissorBox.get(0), previousScissorBox.get(1), previousScissorBox.get(2),
					previousScissorBox.get(3));
			RenderSystem.activeTexture(previousActiveTexture);
			GL20.glUseProgram(previousProgram);
		}
	}

	/**
	 * Returns the game renderer's field of view for camera through the resolved method, or
	 * fallback when no method was found or the call throws.
	 */
	private static double currentFov(GameRenderer gameRenderer, Camera camera, float partialTick, double fallback) {
		resolveGameRendererMethods();
		if (getFovMethod == null)
			return fallback;
		try {
			return ((Number) getFovMethod.invoke(gameRenderer, camera, partialTick, true)).doubleValue();
		} catch (ReflectiveOperationException | RuntimeException exception) {
			return fallback;
		}
	}

	/**
	 * Builds the hurt and bobbing transform by calling the game renderer's methods on a fresh
	 * PoseStack, with bobbing only when the option is on. Any failure is ignored and leaves
	 * whatever was already applied, which is the identity when nothing ran.
	 */
	private static Matrix4f currentViewEffects(GameRenderer gameRenderer, float partialTick) {
		resolveGameRendererMethods();
		PoseStack viewEffects = new PoseStack();
		try {
			if (bobHurtMethod != null) {
				bobHurtMethod.invoke(gameRenderer, viewEffects, partialTick);
			}
			if (bobViewMethod != null && Minecraft.getInstance().options.bobView().get()) {
				bobViewMethod.invoke(gameRenderer, viewEffects, partialTick);
			}
		} catch (ReflectiveOperationException | RuntimeException ignored) {
		}
		return new Matrix4f(viewEffects.last().pose());
	}

	/**
	 * Scans GameRenderer once. The FOV method is matched by signature (double return; Camera,
	 * float, boolean parameters) and the bob methods by name with (PoseStack, float) parameters.
	 * With several matches the last one found is kept; a miss leaves null and callers fall back.
	 */
	private static void resolveGameRendererMethods() {
		if (gameRendererMethodsResolved)
			return;
		gameRendererMethodsResolved = true;
		for (Method method : GameRenderer.class.getDeclaredMethods()) {
			Class<?>[] parameters = method.getParameterTypes();
			try {
				if (method.getReturnType() == double.class && parameters.length == 3 && parameters[0] == Camera.class
						&& parameters[1] == float.class && parameters[2] == boolean.class) {
					method.setAccessible(true);
					getFovMethod = method;
				} else if (parameters.length == 2 && parameters[0] == PoseStack.class && parameters[1] == float.class) {
					if (method.getName().equals("bobHurt")) {
						method.setAccessible(true);
						bobHurtMethod = method;
					} else if (method.getName().equals("bobView")) {
						method.setAccessible(true);
						bobViewMethod = method;
					}
				}
			} catch (RuntimeException ignored) {
			}
		}
	}

	/**
	 * Returns a copy of base whose near plane is replaced by the reflection plane, so geometry
	 * between the mirror camera and the plane drops out of the image. The world plane is rewritten
	 * relative to the camera, shifted by REFLECTION_CLIP_ABOVE_SURFACE, and carried into view
	 * space with the inverse transpose of view. Example: top plane y 64 and mirror camera y 62
	 * give w = -2 - 0.0125 = -2.0125, so only geometry above y 64.0125 survives.
	 */
	private static Matrix4f clippedProjection(Matrix4f base, Matrix4f view, Vec3 cameraPosition, float normalX,
			float normalY, float normalZ,
			double planeOffset) {
		Matrix4f result = new Matrix4f(base);
		float cameraPlaneDistance = (float) (normalX * cameraPosition.x + normalY * cameraPosition.y
				+ normalZ * cameraPosition.z - planeOffset);
		Vector4f clipPlane = new Vector4f(normalX, normalY, normalZ, cameraPlaneDistance - REFLECTION_CLIP_ABOVE_SURFACE);
		new Matrix4f(view).invert().transpose().transform(clipPlane);
		// Oblique near-plane clipping: replace the projection's depth terms so
		// the near plane coincides with the reflection plane.
		float qx = (copySignOne(clipPlane.x) + result.m20()) / result.m00();
		float qy = (copySignOne(clipPlane.y) + result.m21()) / result.m11();
		float qz = -1.0F;
		float qw = (1.0F + result.m22()) / result.m32();
		float denominator = clipPlane.x * qx + clipPlane.y * qy + clipPlane.z * qz + clipPlane.w * qw;
		// A plane nearly edge-on to q cannot be fitted, so the unclipped projection is returned.
		if (Math.abs(denominator) < 1.0E-5F)
			return result;
		float scale = 2.0F / denominator;
		// Rewrites the depth row of the column-major matrix as the plane times scale, plus 1 in
		// the z term.
		result.m02(clipPlane.x * scale);
		result.m12(clipPlane.y * scale);
		result.m22(clipPlane.z * scale + 1.0F);
		result.m32(clipPlane.w * scale);
		return result;
	}

	/**
	 * Sign of value as -1, 0 or 1.
	 */
	private static float copySignOne(float value) {
		if (value > 0.0F)
			return 1.0F;
		return value < 0.0F ? -1.0F : 0.0F;
	}

	/**
	 * Before each pass, calls beginFrame on the static COUNTER of SystemTimeUniforms, which is
	 * looked up by reflection on first use. Any failure drops both references, so later passes
	 * skip the call, and logs one warning.
	 */
	private static void advanceIrisFrameUniformsForReflection() {
		if (!irisFrameCounterLookupAttempted) {
			irisFrameCounterLookupAttempted = true;
			try {
				Class<?> systemTimeUniforms = Class.forName("net.irisshaders.iris.uniforms.SystemTimeUniforms", false,
						RtcPlanarReflectionRenderer.class.getClassLoader());
				Field counterField = systemTimeUniforms.getField("COUNTER");
				irisFrameCounter = counterField.get(null);
				irisBeginFrameMethod = irisFrameCounter.getClass().getMethod("beginFrame");
			} catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
				irisFrameCounter = null;
				irisBeginFrameMethod = null;
				logIrisFrameCounterWarning(exception);
			}
		}
		if (irisFrameCounter == null || irisBeginFrameMethod == null)
			return;
		try {
			irisBeginFrameMethod.invoke(irisFrameCounter);
		} catch (ReflectiveOperationException | RuntimeException exception) {
			irisFrameCounter = null;
			irisBeginFrameMethod = null;
			logIrisFrameCounterWarning(exception);
		}
	}

	/**
	 * Logs the frame-counter warning at most once.
	 */
	private static void logIrisFrameCounterWarning(Throwable exception) {
		if (irisFrameCounterWarningLogged)
			return;
		irisFrameCounterWarningLogged = true;
		RtcMod.LOGGER.warn(
				"RTC could not advance Iris's planar-camera uniform cache; the reflection may use stale real-camera matrices",
				exception);
	}

	/**
	 * Logs cached planes, publication counts, texture ids and validity at most once every 5
	 * seconds.
	 */
	private static void debugStatus(boolean detectedThisFrame) {
		long now = System.nanoTime();
		if (now < nextDebugNanos)
			return;
		nextDebugNanos = now + 5_000_000_000L;
		RtcMod.LOGGER.info(
				"RTC_PLANAR_DEBUG radianceActive=true mercuryDetected={} cachedTop={} cachedX={}:{} cachedZ={}:{} published={}/{}/{} textures={}/{}/{} size={}x{} valid={}/{}/{}",
				detectedThisFrame, Double.isFinite(lastPlaneY) ? lastPlaneY : "none",
				Double.isFinite(lastSidePlane[SIDE_X]) ? lastSidePlane[SIDE_X] : "none", lastSideNormalSign[SIDE_X],
				Double.isFinite(lastSidePlane[SIDE_Z]) ? lastSidePlane[SIDE_Z] : "none", lastSideNormalSign[SIDE_Z],
				publishedFrames, publishedSideFrames[SIDE_X], publishedSideFrames[SIDE_Z],
				reflectionTexture == null ? "none" : reflectionTexture.getId(),
				sideReflectionTexture == null ? "none" : sideReflectionTexture.getId(),
				sideZReflectionTexture == null ? "none" : sideZReflectionTexture.getId(),
				publicationWidth, publicationHeight, publicationValid, sidePublicationValid,
				sideZPublicationValid);
	}

	/**
	 * Confirmation hysteresis for the top plane. An empty cache takes the detection at once, and a
	 * detection within 0.04 of the cache refreshes its distance and cancels any candidate. Any
	 * other plane becomes the candidate and replaces the cache after 12 matching detections, or 4
	 * when it is more than 2 blocks nearer. Example: cache y 64 at 20 blocks, candidate y 63 at 10
	 * blocks: 10 + 2 < 20, so the fourth match switches. Frames with no detection do not call this
	 * and leave the count alone.
	 */
	private static void acceptDetectedPlane(double detectedPlane, double detectedDistance) {
		if (!Double.isFinite(lastPlaneY)) {
			lastPlaneY = detectedPlane;
			lastPlaneDistance = detectedDistance;
			resetPendingPlane();
			return;
		}
		if (sameOpticalPlane(detectedPlane, lastPlaneY)) {
			lastPlaneDistance = detectedDistance;
			resetPendingPlane();
			return;
		}

		// A different plane must be confirmed over several frames before it
		// replaces the cached one; a materially closer plane needs fewer.
		if (Double.isFinite(pendingPlaneY) && sameOpticalPlane(detectedPlane, pendingPlaneY)) {
			pendingPlaneConfirmations++;
			pendingPlaneDistance = detectedDistance;
		} else {
			pendingPlaneY = detectedPlane;
			pendingPlaneDistance = detectedDistance;
			pendingPlaneConfirmations = 1;
		}
		boolean materiallyCloser = pendingPlaneDistance + PLANE_DISTANCE_ADVANTAGE < lastPlaneDistance;
		int requiredConfirmations = materiallyCloser ? CLOSER_PLANE_SWITCH_CONFIRMATIONS : PLANE_SWITCH_CONFIRMATIONS;
		if (pendingPlaneConfirmations >= requiredConfirmations) {
			lastPlaneY = pendingPlaneY;
			lastPlaneDistance = pendingPlaneDistance;
			resetPendingPlane();
		}
	}

	private static void resetPendingPlane() {
		pendingPlaneY = Double.NaN;
		pendingPlaneDistance = Double.POSITIVE_INFINITY;
		pendingPlaneConfirmations = 0;
	}

	private static boolean sameOpticalPlane(double first, double second) {
		return Math.abs(first - second) <= OPTICAL_PLANE_TOLERANCE;
	}

	/**
	 * Same hysteresis for each side axis, except that a plane must also have the same normal sign
	 * to match, and switching needs 6 detections, or 3 when the candidate is materially closer.
	 */
	private static void acceptDetectedSidePlane(int axis, double plane, int normalSign, double distance) {
		if (!Double.isFinite(lastSidePlane[axis])) {
			lastSidePlane[axis] = plane;
			lastSideNormalSign[axis] = normalSign;
			lastSideDistance[axis] = distance;
			resetPendingSidePlane(axis);
			return;
		}
		if (normalSign == lastSideNormalSign[axis] && sameOpticalPlane(plane, lastSidePlane[axis])) {
			lastSideDistance[axis] = distance;
			resetPendingSidePlane(axis);
			return;
		}

		if (normalSign == pendingSideNormalSign[axis] && Double.isFinite(pendingSidePlane[axis])
				&& sameOpticalPlane(plane, pendingSidePlane[axis])) {
			pendingSideConfirmations[axis]++;
			pendingSideDistance[axis] = distance;
		} else {
			pendingSidePlane[axis] = plane;
			pendingSideNormalSign[axis] = normalSign;
			pendingSideDistance[axis] = distance;
			pendingSideConfirmations[axis] = 1;
		}
		boolean materiallyCloser = pendingSideDistance[axis] + PLANE_DISTANCE_ADVANTAGE < lastSideDistance[axis];
		int requiredConfirmations = materiallyCloser ? CLOSER_SIDE_PLANE_SWITCH_CONFIRMATIONS
				: SIDE_PLANE_SWITCH_CONFIRMATIONS;
		if (pendingSideConfirmations[axis] >= requiredConfirmations) {
			lastSidePlane[axis] = pendingSidePlane[axis];
			lastSideNormalSign[axis] = pendingSideNormalSign[axis];
			lastSideDistance[axis] = pendingSideDistance[axis];
			resetPendingSidePlane(axis);
		}
	}

	private static void resetPendingSidePlane(int axis) {
		pendingSidePlane[axis] = Double.NaN;
		pendingSideNormalSign[axis] = 0;
		pendingSideDistance[axis] = Double.POSITIVE_INFINITY;
		pendingSideConfirmations[axis] = 0;
	}

	/**
	 * Forgets the cached and pending side state for one axis.
	 */
	private static void resetSidePlaneState(int axis) {
		lastSidePlane[axis] = Double.NaN;
		lastSideNormalSign[axis] = 0;
		lastSideDistance[axis] = Double.POSITIVE_INFINITY;
		resetPendingSidePlane(axis);
	}

	private static void resetAllSidePlaneStates() {
		resetSidePlaneState(SIDE_X);
		resetSidePlaneState(SIDE_Z);
	}

	/**
	 * Casts the jittered ray grid from the camera and returns the height of the chosen top
	 * surface, or NaN when no ray entered mercury through its top. Each ray stops at the first
	 * solid block ahead, and from the first mercury block reached at or below its surface it
	 * records a side-face hit, a top hit, or both. Side hits go to selectDetectedSidePlanes and
	 * top hits are grouped here. Results other than the return value go into detectedPlaneDistance
	 * and the detected side arrays, which are reset first.
	 */
	private static double findVisibleMercuryPlane(Minecraft minecraft, Camera camera) {
		Vec3 origin = camera.getPosition();
		Camera.NearPlane nearPlane = camera.getNearPlane();
		// Example: a render distance of 10 chunks gives 160 blocks; 4 gives 64, raised to 112; 20
		// gives 320, cut to 224.
		double detectionDistance = Math.min(MAXIMUM_DETECTION_DISTANCE,
				Math.max(MINIMUM_DETECTION_DISTANCE, minecraft.options.getEffectiveRenderDistance() * 16.0D));
		detectedPlaneDistance = Double.POSITIVE_INFINITY;
		for (int sideAxis = SIDE_X; sideAxis <= SIDE_Z; sideAxis++) {
			detectedSideNormalSign[sideAxis] = 0;
			detectedSidePlane[sideAxis] = Double.NaN;
			detectedSideDistance[sideAxis] = Double.POSITIVE_INFINITY;
		}
		// 45 grid rays plus the eye sample; each ray adds at most one top hit and one side hit, so
		// the arrays cannot overflow.
		int maximumHits = SAMPLE_X.length * SAMPLE_Y.length + 1;
		double[] surfaceHeights = new double[maximumHits];
		double[] hitDistances = new double[surfaceHeights.length];
		int[] sideAxes = new int[maximumHits];
		int[] sideNormalSigns = new int[maximumHits];
		double[] sidePlanes = new double[maximumHits];
		double[] sideDistances = new double[maximumHits];
		BlockPos.MutableBlockPos samplePosition = new BlockPos.MutableBlockPos();
		BlockPos.MutableBlockPos neighborPosition = new BlockPos.MutableBlockPos();
		int hitCount = 0;
		int sideHitCount = 0;
		// The block at the eye is checked first, so a camera floating at the surface still detects
		// it even though rays start inside the fluid.
		samplePosition.set(Mth.floor(origin.x), Mth.floor(origin.y), Mth.floor(origin.z));
		FluidState eyeFluid = minecraft.level.getFluidState(samplePosition);
		if (isMercury(eyeFluid)) {
			double eyeSurfaceY = samplePosition.getY() + eyeFluid.getHeight(minecraft.level, samplePosition);
			double eyeDepth = eyeSurfaceY - origin.y;
			neighborPosition.set(samplePosition.getX(), samplePosition.getY() + 1, samplePosition.getZ());
			// The surface is exposed when the block is not full or no mercury sits above it; it
			// counts when the eye is between 0.035 above and 0.30 below it.
			boolean exposedEyeSurface = eyeSurfaceY < samplePosition.getY() + 0.999D
					|| !isMercury(minecraft.level.getFluidState(neighborPosition));
			if (exposedEyeSurface && eyeDepth >= -0.035D && eyeDepth <= TOP_CAPTURE_SUBMERSION_GRACE) {
				// An exposed surface right at the eye counts as an immediate hit.
				surfaceHeights[hitCount] = eyeSurfaceY;
				hitDistances[hitCount] = 0.0D;
				hitCount++;
			}
		}
		// Jitter the sample grid over a 16-frame cycle without extra ray casts.
		int jitterPhase = detectionFrame++ & 15;
		// Phase bits 0-1 pick the X offset and bits 2-3 the Y offset, giving X in ±0.0275 or
		// ±0.0825 and Y in ±0.05 or ±0.15. Example: phase 6 gives X +0.0275 and Y -0.05.
		float jitterX = (((jitterPhase & 3) - 1.5F) * DETECTION_JITTER_X);
		float jitterY = ((((jitterPhase >>> 2) & 3) - 1.5F) * DETECTION_JITTER_Y);
		for (int sampleYIndex = 0; sampleYIndex < SAMPLE_Y.length; sampleYIndex++) {
			for (int sampleXIndex = 0; sampleXIndex < SAMPLE_X.length; sampleXIndex++) {
				// Clamping keeps jittered samples inside the near plane.
				float sampleY = Mth.clamp(SAMPLE_Y[sampleYIndex] + jitterY, -0.98F, 0.98F);
				float sampleX = Mth.clamp(SAMPLE_X[sampleXIndex] + jitterX, -0.98F, 0.98F);
				// Direction through that near-plane point, normalised so ray parameters are
				// distances in blocks.
				Vec3 direction = nearPlane.getPointOnPlane(sampleX, sampleY).normalize();
				Vec3 end = origin.add(direction.scale(detectionDistance));
				// Do not scan beyond the first solid block along the ray.
				BlockHitResult solidHit = minecraft.level.clip(new ClipContext(origin, end,
						ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, minecraft.getCameraEntity()));
				// The march may run 0.30 blocks past a solid hit, so fluid right at that block is
				// still reached.
				double maximumDistance = solidHit.getType() == HitResult.Type.BLOCK
						? Math.min(detectionDistance, origin.distanceTo(solidHit.getLocation()) + 0.30D)
						: detectionDistance;
				// March the ray, using a coarser step beyond 64 blocks.
				for (double distance = 0.0D; distance <= maximumDistance; distance += distance < 64.0D ? 0.2D : 0.35D) {
					double sampleXPosition = origin.x + direction.x * distance;
					double sampleYPosition = origin.y + direction.y * distance;
					double sampleZPosition = origin.z + direction.z * distance;
					samplePosition.set(Mth.floor(sampleXPosition), Mth.floor(sampleYPosition),
							Mth.floor(sampleZPosition));
					FluidState fluid = minecraft.level.getFluidState(samplePosition);
					// Only a mercury sample at or below its block's fluid surface (plus 0.035)
					// stops the ray; a sample inside a mercury block but above its fluid level is
					// passed through.
					if (isMercury(fluid)) {
						double surfaceY = samplePosition.getY() + fluid.getHeight(minecraft.level, samplePosition);
						if (sampleYPosition <= surfaceY + 0.035D) {
							// Entry parameters follow the slab method: for each axis, the face the
							// ray meets first on the side it comes from. An axis the ray barely
							// moves along yields negative infinity and never wins. The vertical
							// entry is the surface for falling rays and the block bottom for
							// rising ones.
							int blockX = samplePosition.getX();
							int blockY = samplePosition.getY();
							int blockZ = samplePosition.getZ();
							// Find where the ray enters the fluid block through its faces.
							double xEntry = direction.x > 1.0E-6D ? (blockX - origin.x) / direction.x
									: direction.x < -1.0E-6D ? (blockX + 1.0D - origin.x) / direction.x
									: Double.NEGATIVE_INFINITY;
							double zEntry = direction.z > 1.0E-6D ? (blockZ - origin.z) / direction.z
									: direction.z < -1.0E-6D ? (blockZ + 1.0D - origin.z) / direction.z
									: Double.NEGATIVE_INFINITY;
							double verticalEntry = direction.y < -1.0E-6D ? (surfaceY - origin.y) / direction.y
									: direction.y > 1.0E-6D ? (blockY - origin.y) / direction.y : Double.NEGATIVE_INFINITY;
							// The later of the X and Z entries is where the ray crosses into the
							// block's column, so that axis names the side face.
							int sideAxis = xEntry >= zEntry ? SIDE_X : SIDE_Z;
							double sideEntry = sideAxis == SIDE_X ? xEntry : zEntry;
							double otherAtEntry = sideAxis == SIDE_X ? origin.z + direction.z * sideEntry
									: origin.x + direction.x * sideEntry;
							double otherMinimum = sideAxis == SIDE_X ? (double) blockZ : (double) blockX;
							double yAtEntry = origin.y + direction.y * sideEntry;
							// The hit counts as a side face when the entry lies ahead of the
							// camera, within 0.45 of the march point that found the block, no
							// earlier than the vertical entry, and inside the face rectangle up to
							// the fluid surface, each with a small tolerance.
							boolean insideFace = sideEntry >= 0.0D && sideEntry <= distance + 0.45D
									&& sideEntry + 0.025D >= verticalEntry
									&& otherAtEntry >= otherMinimum - 0.035D && otherAtEntry <= otherMinimum + 1.035D
									&& yAtEntry >= blockY - 0.035D && yAtEntry <= surfaceY + 0.035D;
							// A side face only counts when the neighbouring block
							// does not cover it with mercury at the entry height.
							int neighborX = blockX;
							int neighborZ = blockZ;
							// Steps back one block against the ray along the chosen axis, to the
							// block in front of the face.
							if (sideAxis == SIDE_X) {
								neighborX += direction.x > 0.0D ? -1 : 1;
							} else {
								neighborZ += direction.z > 0.0D ? -1 : 1;
							}
							neighborPosition.set(neighborX, blockY, neighborZ);
							FluidState neighborFluid = minecraft.level.getFluidState(neighborPosition);
							// A mercury neighbour hides the face unless the entry point lies more
							// than 0.035 above that neighbour's surface.
							boolean exposedSide = !isMercury(neighborFluid)
									|| yAtEntry > neighborPosition.getY()
											+ neighborFluid.getHeight(minecraft.level, neighborPosition) + 0.035D;
							if (insideFace && exposedSide && sideHitCount < maximumHits) {
								// The plane is the face coordinate. The normal sign records which
								// side of it the camera is on, and the ray parameter at entry
								// serves as the distance.
								double sidePlane = sideAxis == SIDE_X
										? (direction.x > 0.0D ? blockX : blockX + 1.0D)
										: (direction.z > 0.0D ? blockZ : blockZ + 1.0D);
								double cameraCoordinate = sideAxis == SIDE_X ? origin.x : origin.z;
								sideAxes[sideHitCount] = sideAxis;
								sidePlanes[sideHitCount] = sidePlane;
								sideNormalSigns[sideHitCount] = cameraCoordinate >= sidePlane ? 1 : -1;
								sideDistances[sideHitCount] = sideEntry;
								sideHitCount++;
							}

							// A top entry needs a falling ray that reaches the surface ahead of
							// the camera, within 0.45 of the march point, no earlier than the side
							// entry, and within the block's X/Z bounds.
							boolean enteredThroughTop = false;
							if (direction.y < -1.0E-6D) {
								double topEntry = (surfaceY - origin.y) / direction.y;
								double xAtTop = origin.x + direction.x * topEntry;
								double zAtTop = origin.z + direction.z * topEntry;
								enteredThroughTop = topEntry >= 0.0D && topEntry <= distance + 0.45D
										&& topEntry + 0.025D >= sideEntry && xAtTop >= blockX - 0.035D
										&& xAtTop <= blockX + 1.035D && zAtTop >= blockZ - 0.035D
										&& zAtTop <= blockZ + 1.035D;
							}
							if (enteredThroughTop && hitCount < maximumHits) {
								surfaceHeights[hitCount] = surfaceY;
								// Clamped at zero for a camera already below the surface level.
								hitDistances[hitCount] = Math.max(0.0D, verticalEntry);
								hitCount++;
							}
							// Only the first mercury block along each ray is considered.
							break;
						}
					}
				}
			}
		}
		// Side selection runs even when no top hit was found.
		selectDetectedSidePlanes(sideAxes, sidePlanes, sideNormalSigns, sideDistances, sideHitCount);
		if (hitCount == 0)
			return Double.NaN;

		// Hits are grouped by height: each hit joins the first group within 0.04, and a group
		// keeps the highest height, the nearest distance and a hit count.
		double[] groupHeights = new double[hitCount];
		double[] groupDistances = new double[hitCount];
		int[] groupCounts = new int[hitCount];
		int groupCount = 0;
		for (int hitIndex = 0; hitIndex < hitCount; hitIndex++) {
			int groupIndex = -1;
			for (int candidate = 0; candidate < groupCount; candidate++) {
				if (sameOpticalPlane(surfaceHeights[hitIndex], groupHeights[candidate])) {
					groupIndex = candidate;
					break;
				}
			}
			if (groupIndex < 0) {
				groupIndex = groupCount++;
				groupHeights[groupIndex] = surfaceHeights[hitIndex];
				groupDistances[groupIndex] = hitDistances[hitIndex];
				groupCounts[groupIndex] = 1;
			} else {
				// Keep the highest surface in the group.
				groupHeights[groupIndex] = Math.max(groupHeights[groupIndex], surfaceHeights[hitIndex]);
				groupDistances[groupIndex] = Math.min(groupDistances[groupIndex], hitDistances[hitIndex]);
				groupCounts[groupIndex]++;
			}
		}

		// The score is distance minus 0.18 per extra hit, capped at 6 extra hits (1.08). Example:
		// one hit at 10 scores 10, while six hits with the nearest at 10.8 score 10.8 - 0.9 = 9.9
		// and win.
		int selectedGroup = 0;
		double selectedScore = groupDistances[0] - Math.min(groupCounts[0] - 1, 6) * PLANE_COVERAGE_WEIGHT;
		for (int groupIndex = 1; groupIndex < groupCount; groupIndex++) {
			double score = groupDistances[groupIndex] - Math.min(groupCounts[groupIndex] - 1, 6) * PLANE_COVERAGE_WEIGHT;
			if (score < selectedScore) {
				selectedGroup = groupIndex;
				selectedScore = score;
			}
		}
		// Stickiness: the first group matching the cached plane is kept if it is no more than 2
		// blocks farther than the best group, which avoids flipping between surfaces at similar
		// distances.
		if (Double.isFinite(lastPlaneY)) {
			for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
				if (sameOpticalPlane(groupHeights[groupIndex], lastPlaneY)
						&& groupDistances[selectedGroup] + PLANE_DISTANCE_ADVANTAGE >= groupDistances[groupIndex]) {
					selectedGroup = groupIndex;
					break;
				}
			}
		}
		// The chosen group's nearest hit distance is left for acceptDetectedPlane.
		detectedPlaneDistance = groupDistances[selectedGroup];
		return groupHeights[selectedGroup];
	}

	/**
	 * Groups side hits by axis, normal sign and plane within 0.04, then picks the best group for
	 * each axis. The score is distance minus 0.27 per extra hit, up to 8 extra hits (2.16), with
	 * the same 2-block preference for the cached plane. An axis with no hits keeps the NaN set by
	 * the caller.
	 */
	private static void selectDetectedSidePlanes(int[] axes, double[] planes, int[] normalSigns, double[] distances,
			int hitCount) {
		if (hitCount == 0)
			return;
		int[] groupAxes = new int[hitCount];
		int[] groupNormalSigns = new int[hitCount];
		double[] groupPlanes = new double[hitCount];
		double[] groupDistances = new double[hitCount];
		int[] groupCounts = new int[hitCount];
		int groupCount = 0;
		for (int hitIndex = 0; hitIndex < hitCount; hitIndex++) {
			int groupIndex = -1;
			for (int candidate = 0; candidate < groupCount; candidate++) {
				if (axes[hitIndex] == groupAxes[candidate] && normalSigns[hitIndex] == groupNormalSigns[candidate]
						&& sameOpticalPlane(planes[hitIndex], groupPlanes[candidate])) {
					groupIndex = candidate;
					break;
				}
			}
			if (groupIndex < 0) {
				groupIndex = groupCount++;
				groupAxes[groupIndex] = axes[hitIndex];
				groupNormalSigns[groupIndex] = normalSigns[hitIndex];
				groupPlanes[groupIndex] = planes[hitIndex];
				groupDistances[groupIndex] = distances[hitIndex];
				groupCounts[groupIndex] = 1;
			} else {
				groupDistances[groupIndex] = Math.min(groupDistances[groupIndex], distances[hitIndex]);
				groupCounts[groupIndex]++;
			}
		}

		for (int sideAxis = SIDE_X; sideAxis <= SIDE_Z; sideAxis++) {
			int selectedGroup = -1;
			double selectedScore = Double.POSITIVE_INFINITY;
			for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
				if (groupAxes[groupIndex] == sideAxis) {
					double score = groupDistances[groupIndex]
							- Math.min(groupCounts[groupIndex] - 1, 8) * PLANE_COVERAGE_WEIGHT * 1.5D;
					if (score < selectedScore) {
						selectedGroup = groupIndex;
						selectedScore = score;
					}
				}
			}
			if (selectedGroup >= 0) {
				if (Double.isFinite(lastSidePlane[sideAxis])) {
					for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
						if (groupAxes[groupIndex] == sideAxis
								&& groupNormalSigns[groupIndex] == lastSideNormalSign[sideAxis]
								&& sameOpticalPlane(groupPlanes[groupIndex], lastSidePlane[sideAxis])
								&& groupDistances[selectedGroup] + PLANE_DISTANCE_ADVANTAGE >= groupDistances[groupIndex]) {
							selectedGroup = groupIndex;
							break;
						}
					}
				}
				detectedSideNormalSign[sideAxis] = groupNormalSigns[selectedGroup];
				detectedSidePlane[sideAxis] = groupPlanes[selectedGroup];
				detectedSideDistance[sideAxis] = groupDistances[selectedGroup];
			}
		}
	}

	/**
	 * Matches both the still and the flowing mercury fluids.
	 */
	private static boolean isMercury(FluidState fluid) {
		return fluid.is(RtcModFluids.LIQUID_MERCURY.get())
				|| fluid.is(RtcModFluids.FLOWING_LIQUID_MERCURY.get());
	}

	/**
	 * Returns 1, 2 or 3 for ammonia, ammonia brine or concentrated sulfuric acid reaching the eye,
	 * and 0 otherwise. The eye block and the blocks at ±0.08 are tried in that order and the first
	 * matching family wins; other fluids are skipped and the next offset is tried.
	 */
	private static int detectEyeFluidCode(Minecraft minecraft, Camera camera) {
		Vec3 eye = camera.getPosition();
		for (double offset : EYE_FLUID_SAMPLE_OFFSETS) {
			EYE_FLUID_SAMPLE_POSITION.set(Mth.floor(eye.x), Mth.floor(eye.y + offset), Mth.floor(eye.z));
			FluidState fluid = minecraft.level.getFluidState(EYE_FLUID_SAMPLE_POSITION);
			if (fluid.isEmpty())
				continue;
			double surfaceY = EYE_FLUID_SAMPLE_POSITION.getY()
					+ fluid.getHeight(minecraft.level, EYE_FLUID_SAMPLE_POSITION);
			// Include only fluid that actually reaches the eye.
			if (eye.y > surfaceY + 0.035D || eye.y < EYE_FLUID_SAMPLE_POSITION.getY() - 0.08D)
				continue;
			if (fluid.is(RtcModFluids.FLUID_AMMONIA.get())
					|| fluid.is(RtcModFluids.FLOWING_FLUID_AMMONIA.get())) {
				return 1;
			}
			if (fluid.is(RtcModFluids.FLUID_AMMONIA_BRINE.get())
					|| fluid.is(RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get())) {
				return 2;
			}
			if (fluid.is(RtcModFluids.FLUID_CONCENTRATED_SULFURIC_ACID.get())
					|| fluid.is(RtcModFluids.FLOWING_FLUID_CONCENTRATED_SULFURIC_ACID.get())) {
				return 3;
			}
		}
		return 0;
	}

	/**
	 * Debounces the eye code. A new nonzero code must appear in 2 consecutive frames, and after
	 * the eye reads 0 the last code is held for up to 8 frames. Example: with stable 1, raw 0
	 * returns 1 for eight frames and 0 on the ninth; raw 2 twice switches on the second frame.
	 * Switching between two nonzero codes has no hold.
	 */
	private static int stabilizeEyeFluidCode(int rawCode) {
		if (rawCode == stableEyeFluidCode) {
			pendingEyeFluidCode = 0;
			pendingEyeFluidFrames = 0;
			missingEyeFluidFrames = 0;
			return stableEyeFluidCode;
		}
		if (rawCode == 0) {
			pendingEyeFluidCode = 0;
			pendingEyeFluidFrames = 0;
			if (stableEyeFluidCode != 0 && ++missingEyeFluidFrames <= EYE_FLUID_EXIT_GRACE_FRAMES) {
				// Keep the previous fluid for a few frames after the eye leaves it.
				return stableEyeFluidCode;
			}
			stableEyeFluidCode = 0;
			missingEyeFluidFrames = 0;
			return 0;
		}
		missingEyeFluidFrames = 0;
		if (pendingEyeFluidCode == rawCode) {
			pendingEyeFluidFrames++;
		} else {
			pendingEyeFluidCode = rawCode;
			pendingEyeFluidFrames = 1;
		}
		if (pendingEyeFluidFrames >= EYE_FLUID_SWITCH_CONFIRMATIONS) {
			stableEyeFluidCode = rawCode;
			pendingEyeFluidCode = 0;
			pendingEyeFluidFrames = 0;
		}
		return stableEyeFluidCode;
	}

	/**
	 * Keeps the three pass targets (colour plus depth) at the main target's size, recreating all
	 * three when the top target's size differs, then sizes the publication textures and resolves
	 * the target field. A zero-sized main target fails the frame.
	 */
	private static boolean ensureTargets(Minecraft minecraft, RenderTarget mainTarget) {
		RenderSystem.assertOnRenderThread();
		int width = mainTarget.width;
		int height = mainTarget.height;
		if (width <= 0 || height <= 0)
			return false;
		if (reflectionRead == null || reflectionRead.width != width || reflectionRead.height != height) {
			destroyTargets();
			reflectionRead = new TextureTarget(width, height, true, Minecraft.ON_OSX);
			reflectionWrite = new TextureTarget(width, height, true, Minecraft.ON_OSX);
			reflectionSideZ = new TextureTarget(width, height, true, Minecraft.ON_OSX);
			reflectionRead.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
			reflectionWrite.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
			reflectionSideZ.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
			reflectionRead.clear(Minecraft.ON_OSX);
			reflectionWrite.clear(Minecraft.ON_OSX);
			reflectionSideZ.clear(Minecraft.ON_OSX);
		}
		return ensurePublicationTextures(minecraft, width, height) && resolveMainTargetField();
	}

	/**
	 * Creates and registers the three publication textures once, then reallocates their storage
	 * whenever the requested size changes, clearing them to transparent and marking them invalid.
	 * On a GL error the size is reset to 0, so every publish and clear bails until a later call
	 * succeeds. The caller's 2D texture binding is restored.
	 */
	private static boolean ensurePublicationTextures(Minecraft minecraft, int width, int height) {
		if (reflectionTexture == null) {
			reflectionTexture = new ReflectionTexture();
			minecraft.getTextureManager().register(REFLECTION_TEXTURE, reflectionTexture);
		}
		if (sideReflectionTexture == null) {
			sideReflectionTexture = new ReflectionTexture();
			minecraft.getTextureManager().register(SIDE_X_REFLECTION_TEXTURE, sideReflectionTexture);
		}
		if (sideZReflectionTexture == null) {
			sideZReflectionTexture = new ReflectionTexture();
			minecraft.getTextureManager().register(SIDE_Z_REFLECTION_TEXTURE, sideZReflectionTexture);
		}
		if (publicationWidth == width && publicationHeight == height)
			return true;
		// Storage is reallocated only when the size changes.
		int previousTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
		try {
			allocatePublicationTexture(reflectionTexture, width, height);
			allocatePublicationTexture(sideReflectionTexture, width, height);
			allocatePublicationTexture(sideZReflectionTexture, width, height);
			publicationWidth = width;
			publicationHeight = height;
			publicationValid = false;
			sidePublicationValid = false;
			sideZPublicationValid = false;
			return clearPublicationTexture() && clearSidePublicationTexture() && clearSideZPublicationTexture();
		} catch (RuntimeException exception) {
			RtcMod.LOGGER.warn("RTC could not allocate the planar reflection publication textures", exception);
			publicationWidth = 0;
			publicationHeight = 0;
			return false;
		} finally {
			RenderSystem.bindTexture(previousTexture);
		}
	}

	/**
	 * Gives the bound texture uninitialised RGBA8 storage with linear filtering and edge clamping.
	 */
	private static void allocatePublicationTexture(ReflectionTexture texture, int width, int height) {
		RenderSystem.bindTexture(texture.getId());
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL30.GL_RGBA8, width, height, 0, GL11.GL_RGBA,
				GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
	}

	/**
	 * A 1 by 1 RGBA8 marker with nearest filtering, initialised to opaque black (code 0); it is
	 * registered and allocated once.
	 */
	private static boolean ensureEyeFluidTexture(Minecraft minecraft) {
		if (eyeFluidTexture == null) {
			eyeFluidTexture = new ReflectionTexture();
			minecraft.getTextureManager().register(EYE_FLUID_STATE_TEXTURE, eyeFluidTexture);
		}
		if (eyeFluidTextureAllocated)
			return true;
		int previousTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
		try {
			RenderSystem.bindTexture(eyeFluidTexture.getId());
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
			EYE_FLUID_PIXEL.clear();
			EYE_FLUID_PIXEL.put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 255).flip();
			GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL30.GL_RGBA8, 1, 1, 0, GL11.GL_RGBA,
					GL11.GL_UNSIGNED_BYTE, EYE_FLUID_PIXEL);
			eyeFluidTextureAllocated = true;
			return true;
		} catch (RuntimeException exception) {
			RtcMod.LOGGER.warn("RTC could not allocate the eye-fluid state texture", exception);
			return false;
		} finally {
			RenderSystem.bindTexture(previousTexture);
		}
	}

	/**
	 * Uploads the code into the marker's red channel, with opaque alpha, only when it differs from
	 * the last upload; returns false if the texture is unavailable or the upload throws.
	 */
	private static boolean publishEyeFluidState(Minecraft minecraft, int fluidCode) {
		RenderSystem.assertOnRenderThread();
		if (!ensureEyeFluidTexture(minecraft))
			return false;
		if (publishedEyeFluidCode == fluidCode)
			return true;
		int previousTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
		try {
			EYE_FLUID_PIXEL.clear();
			EYE_FLUID_PIXEL.put((byte) Mth.clamp(fluidCode, 0, 255))
					.put((byte) 0).put((byte) 0).put((byte) 255).flip();
			RenderSystem.bindTexture(eyeFluidTexture.getId());
			GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE,
					EYE_FLUID_PIXEL);
			publishedEyeFluidCode = fluidCode;
			return true;
		} catch (RuntimeException ignored) {
			return false;
		} finally {
			RenderSystem.bindTexture(previousTexture);
		}
	}

	/**
	 * Copies source's colour into destination by binding source as the read framebuffer and
	 * destination on the shared publication framebuffer. It then writes the metadata and sets the
	 * validity flag chosen by destination's identity. It returns false and leaves the flag unset
	 * when sizes are zero, the framebuffer is incomplete or the metadata write fails; the caller
	 * then clears the texture.
	 */
	private static boolean publishReflection(TextureTarget source, ReflectionTexture destination,
			double planeCoordinate, int planeAxis, int planeNormalSign) {
		RenderSystem.assertOnRenderThread();
		if (destination == null || publicationWidth <= 0 || publicationHeight <= 0)
			return false;
		if (publicationFramebuffer == 0) {
			publicationFramebuffer = GL30.glGenFramebuffers();
		}
		// Read and draw bindings are saved here and restored in the finally block, including on
		// early return.
		int previousReadFramebuffer = GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING);
		int previousDrawFramebuffer = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
		try {
			GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, source.frameBufferId);
			GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, publicationFramebuffer);
			GL30.glFramebufferTexture2D(GL30.GL_DRAW_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0,
					GL11.GL_TEXTURE_2D, destination.getId(), 0);
			if (GL30.glCheckFramebufferStatus(GL30.GL_DRAW_FRAMEBUFFER) != GL30.GL_FRAMEBUFFER_COMPLETE) {
				RtcMod.LOGGER.warn("RTC planar reflection publication framebuffer is incomplete");
				return false;
			}
			// A nearest-filtered blit, scaled from the source size to the publication size; both
			// normally match the main target.
			GL30.glBlitFramebuffer(0, 0, source.width, source.height, 0, 0, publicationWidth, publicationHeight,
					GL11.GL_COLOR_BUFFER_BIT, GL11.GL_NEAREST);
			if (!writeReflectionMetadata(destination, planeCoordinate, planeAxis, planeNormalSign))
				return false;
			if (destination == sideZReflectionTexture) {
				sideZPublicationValid = true;
			} else if (destination == sideReflectionTexture) {
				sidePublicationValid = true;
			} else {
				publicationValid = true;
			}
			debugPublishedPixels(source, planeAxis == 0 ? "top" : planeAxis == SIDE_X ? "sideX" : "sideZ");
			return true;
		} finally {
			// Restore the previous framebuffer bindings.
			GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, previousReadFramebuffer);
			GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, previousDrawFramebuffer);
		}
	}

	/**
	 * Overwrites texel (0,0) with the plane coordinate: offset by 512, wrapped into 0-2048 for
	 * side planes, then stored in 1/32-block steps clamped to 16 bits, with blue and alpha set to
	 * 255. Example: top y 64.0 gives 576 × 32 = 18432, so red 72 and green 0; side x -1000 gives
	 * -488, wrapped to 1560, then 49920, so red 195 and green 0. Top heights from -512 up to about
	 * 1536 fit without clamping.
	 */
	private static boolean writeReflectionMetadata(ReflectionTexture destination, double planeCoordinate,
			int planeAxis, int planeNormalSign) {
		if (!Double.isFinite(planeCoordinate) || destination == null)
			return false;
		double encodedCoordinate = planeCoordinate + 512.0D;
		// Side plane coordinates wrap every 2048 blocks.
		if (planeAxis != 0) encodedCoordinate -= Math.floor(encodedCoordinate / 2048.0D) * 2048.0D;
		int encodedPlane = Mth.clamp((int) Math.round(encodedCoordinate * 32.0D), 0, 65535);
		int previousTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
		try {
			REFLECTION_METADATA_PIXEL.clear();
			// The first pixel stores the plane coordinate in 1/32-block steps as a
			// 16-bit value split over red (high byte) and green (low byte).
			REFLECTION_METADATA_PIXEL.put((byte) ((encodedPlane >>> 8) & 0xFF));
			REFLECTION_METADATA_PIXEL.put((byte) (encodedPlane & 0xFF));
			REFLECTION_METADATA_PIXEL.put((byte) 0xFF).put((byte) 0xFF).flip();
			RenderSystem.bindTexture(destination.getId());
			GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE,
					REFLECTION_METADATA_PIXEL);
			return true;
		} catch (RuntimeException ignored) {
			return false;
		} finally {
			RenderSystem.bindTexture(previousTexture);
		}
	}

	/**
	 * At most once every 5 seconds, logs a 3 by 3 pixel sample of the pass target and of the
	 * texture just published, which is still attached to the publication framebuffer.
	 */
	private static void debugPublishedPixels(TextureTarget source, String label) {
		long now = System.nanoTime();
		if (now < nextTextureDebugNanos)
			return;
		nextTextureDebugNanos = now + 5_000_000_000L;
		String sourceStats = sampleFramebuffer(source.frameBufferId, source.width, source.height);
		String publishedStats = sampleFramebuffer(publicationFramebuffer, publicationWidth, publicationHeight);
		RtcMod.LOGGER.info("RTC_PLANAR_TEXTURE_DEBUG camera={} source={} published={}", label, sourceStats,
				publishedStats);
	}

	/**
	 * Reads nine pixels at 15, 50 and 85 percent of each dimension from the framebuffer's colour
	 * attachment 0 and reports the luma range and mean (Rec. 709 weights), the alpha range and the
	 * centre colour. The framebuffer is left bound for reading.
	 */
	private static String sampleFramebuffer(int framebuffer, int width, int height) {
		GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, framebuffer);
		GL11.glReadBuffer(GL30.GL_COLOR_ATTACHMENT0);
		float minimumLuma = Float.POSITIVE_INFINITY;
		float maximumLuma = Float.NEGATIVE_INFINITY;
		float totalLuma = 0.0F;
		int minimumAlpha = 255;
		int maximumAlpha = 0;
		int centerRed = 0;
		int centerGreen = 0;
		int centerBlue = 0;
		for (int sampleY = 0; sampleY < 3; sampleY++) {
			for (int sampleX = 0; sampleX < 3; sampleX++) {
				int x = Math.min(width - 1, Math.max(0, (int) ((0.15F + sampleX * 0.35F) * width)));
				int y = Math.min(height - 1, Math.max(0, (int) ((0.15F + sampleY * 0.35F) * height)));
				DEBUG_PIXEL.clear();
				GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, DEBUG_PIXEL);
				int red = Byte.toUnsignedInt(DEBUG_PIXEL.get(0));
				int green = Byte.toUnsignedInt(DEBUG_PIXEL.get(1));
				int blue = Byte.toUnsignedInt(DEBUG_PIXEL.get(2));
				int alpha = Byte.toUnsignedInt(DEBUG_PIXEL.get(3));
				float luma = (red * 0.2126F + green * 0.7152F + blue * 0.0722F) / 255.0F;
				minimumLuma = Math.min(minimumLuma, luma);
				maximumLuma = Math.max(maximumLuma, luma);
				totalLuma += luma;
				minimumAlpha = Math.min(minimumAlpha, alpha);
				maximumAlpha = Math.max(maximumAlpha, alpha);
				if (sampleX == 1 && sampleY == 1) {
					centerRed = red;
					centerGreen = green;
					centerBlue = blue;
				}
			}
		}
		return String.format(Locale.ROOT,
				"luma=%.3f..%.3f avg=%.3f alpha=%d..%d center=%d,%d,%d", minimumLuma, maximumLuma,
				totalLuma / 9.0F, minimumAlpha, maximumAlpha, centerRed, centerGreen, centerBlue);
	}

	/**
	 * These three blank the top, X and Z publication textures to transparent black and mark them
	 * invalid.
	 */
	private static boolean clearPublicationTexture() {
		return clearPublicationTexture(reflectionTexture, 0, 0.0F, 0.0F, 0.0F, 0.0F);
	}

	private static boolean clearSidePublicationTexture() {
		return clearPublicationTexture(sideReflectionTexture, SIDE_X, 0.0F, 0.0F, 0.0F, 0.0F);
	}

	private static boolean clearSideZPublicationTexture() {
		return clearPublicationTexture(sideZReflectionTexture, SIDE_Z, 0.0F, 0.0F, 0.0F, 0.0F);
	}

	private static boolean markReflectionPassTextures() {
		// Magenta with zero alpha marks a reflection pass in progress.
		return clearPublicationTexture(reflectionTexture, 0, 1.0F, 0.0F, 1.0F, 0.0F)
				&& clearPublicationTexture(sideReflectionTexture, SIDE_X, 1.0F, 0.0F, 1.0F, 0.0F)
				&& clearPublicationTexture(sideZReflectionTexture, SIDE_Z, 1.0F, 0.0F, 1.0F, 0.0F);
	}

	/**
	 * Clears a whole publication texture to one colour through the shared framebuffer, then clears
	 * the validity flag for planeAxis (0 for top, SIDE_X or SIDE_Z). It returns false without
	 * touching the flag when storage is missing or the framebuffer is incomplete. Scissor, colour
	 * mask and draw binding are restored.
	 */
	private static boolean clearPublicationTexture(ReflectionTexture texture, int planeAxis, float red, float green,
			float blue, float alpha) {
		RenderSystem.assertOnRenderThread();
		if (texture == null || publicationWidth <= 0 || publicationHeight <= 0)
			return false;
		if (publicationFramebuffer == 0) {
			publicationFramebuffer = GL30.glGenFramebuffers();
		}
		int previousDrawFramebuffer = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
		boolean scissorWasEnabled = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
		COLOR_MASK_STATE.clear();
		GL11.glGetBooleanv(GL11.GL_COLOR_WRITEMASK, COLOR_MASK_STATE);
		boolean writeRed = COLOR_MASK_STATE.get(0) != 0;
		boolean writeGreen = COLOR_MASK_STATE.get(1) != 0;
		boolean writeBlue = COLOR_MASK_STATE.get(2) != 0;
		boolean writeAlpha = COLOR_MASK_STATE.get(3) != 0;
		try {
			GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, publicationFramebuffer);
			GL30.glFramebufferTexture2D(GL30.GL_DRAW_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0,
					GL11.GL_TEXTURE_2D, texture.getId(), 0);
			if (GL30.glCheckFramebufferStatus(GL30.GL_DRAW_FRAMEBUFFER) != GL30.GL_FRAMEBUFFER_COMPLETE)
				return false;
			// Clear the whole texture regardless of the current scissor and color mask.
			GL11.glDisable(GL11.GL_SCISSOR_TEST);
			GL11.glColorMask(true, true, true, true);
			GL30.glClearBufferfv(GL11.GL_COLOR, 0, new float[] { red, green, blue, alpha });
			if (planeAxis == SIDE_Z)
				sideZPublicationValid = false;
			else if (planeAxis == SIDE_X)
				sidePublicationValid = false;
			else
				publicationValid = false;
			return true;
		} finally {
			GL11.glColorMask(writeRed, writeGreen, writeBlue, writeAlpha);
			if (scissorWasEnabled)
				GL11.glEnable(GL11.GL_SCISSOR_TEST);
			else
				GL11.glDisable(GL11.GL_SCISSOR_TEST);
			GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, previousDrawFramebuffer);
		}
	}

	/**
	 * Frees the three pass targets; ensureTargets recreates them.
	 */
	private static void destroyTargets() {
		if (reflectionRead != null)
			reflectionRead.destroyBuffers();
		if (reflectionWrite != null)
			reflectionWrite.destroyBuffers();
		if (reflectionSideZ != null)
			reflectionSideZ.destroyBuffers();
		reflectionRead = null;
		reflectionWrite = null;
		reflectionSideZ = null;
	}

	/**
	 * Takes the first declared field of Minecraft whose type is a RenderTarget as the main target;
	 * a failed search is remembered and warned about once.
	 */
	private static boolean resolveMainTargetField() {
		if (mainTargetField != null)
			return true;
		if (fieldLookupFailed)
			return false;
		for (Field field : Minecraft.class.getDeclaredFields()) {
			if (RenderTarget.class.isAssignableFrom(field.getType())) {
				try {
					field.setAccessible(true);
					mainTargetField = field;
					return true;
				} catch (RuntimeException ignored) {
				}
			}
		}
		fieldLookupFailed = true;
		RtcMod.LOGGER.warn("RTC could not locate Minecraft's main render target; planar reflections are disabled");
		return false;
	}

	/**
	 * Writes target into that field; an access failure clears the field and stops further lookups.
	 */
	private static boolean setMainTarget(Minecraft minecraft, RenderTarget target) {
		if (!resolveMainTargetField())
			return false;
		try {
			mainTargetField.set(minecraft, target);
			return true;
		} catch (IllegalAccessException | RuntimeException exception) {
			fieldLookupFailed = true;
			mainTargetField = null;
			RtcMod.LOGGER.warn("RTC could not redirect the main render target; planar reflections are disabled",
					exception);
			return false;
		}
	}

	/**
	 * Same search on GameRenderer, for its first Camera-typed field.
	 */
	private static boolean resolveMainCameraField() {
		if (mainCameraField != null)
			return true;
		if (cameraFieldLookupFailed)
			return false;
		for (Field field : GameRenderer.class.getDeclaredFields()) {
			if (Camera.class.isAssignableFrom(field.getType())) {
				try {
					field.setAccessible(true);
					mainCameraField = field;
					return true;
				} catch (RuntimeException ignored) {
				}
			}
		}
		cameraFieldLookupFailed = true;
		RtcMod.LOGGER.warn("RTC could not locate GameRenderer's main camera; planar reflections are disabled");
		return false;
	}

	/**
	 * Sets the camera field and confirms the change through getMainCamera; a failure disables
	 * later lookups and logs one warning.
	 */
	private static boolean setMainCamera(GameRenderer gameRenderer, Camera camera) {
		if (!resolveMainCameraField())
			return false;
		try {
			mainCameraField.set(gameRenderer, camera);
			return gameRenderer.getMainCamera() == camera;
		} catch (IllegalAccessException | RuntimeException exception) {
			cameraFieldLookupFailed = true;
			mainCameraField = null;
			if (!cameraStateWarningLogged) {
				cameraStateWarningLogged = true;
				RtcMod.LOGGER.warn("RTC could not synchronize Iris with the planar reflection camera", exception);
			}
			return false;
		}
	}

	/**
	 * Camera placed at the reflection of the view camera. It reports no fluid, so the reflected
	 * pass does not use in-fluid fog even when the real eye is submerged.
	 */
	private static final class MirrorCamera extends Camera {
		@Override
		public FogType getFluidInCamera() {
			return FogType.NONE;
		}

		/**
		 * Reflects across y = planeY: for example, planeY 64 and eye y 66 give y 62. Pitch and
		 * roll are negated and yaw is kept.
		 */
		private void reflectHorizontalFrom(Camera source, double planeY) {
			Vec3 position = source.getPosition();
			setPosition(position.x, planeY * 2.0D - position.y, position.z);
			// Mirror the pitch; yaw stays the same for a horizontal plane.
			setRotation(source.getYRot(), -source.getXRot(), -source.getRoll());
		}

		/**
		 * Across an X plane, x flips and yaw is negated; across a Z plane, z flips and yaw becomes
		 * 180 minus yaw, wrapped to -180..180. Example: plane x 10 and eye x 12 give x 8, and yaw
		 * 30 gives -30 for X and 150 for Z. Pitch is kept and roll negated.
		 */
		private void reflectVerticalFrom(Camera source, int planeAxis, double planeCoordinate) {
			Vec3 position = source.getPosition();
			if (planeAxis == SIDE_X) {
				// Mirror the position and yaw across the X plane.
				setPosition(planeCoordinate * 2.0D - position.x, position.y, position.z);
				setRotation(Mth.wrapDegrees(-source.getYRot()), source.getXRot(), -source.getRoll());
			} else {
				setPosition(position.x, position.y, planeCoordinate * 2.0D - position.z);
				setRotation(Mth.wrapDegrees(180.0F - source.getYRot()), source.getXRot(), -source.getRoll());
			}
		}
	}

	/**
	 * Texture object whose role is to supply a GL id to the texture manager; this class allocates
	 * and fills its storage.
	 */
	private static final class ReflectionTexture extends AbstractTexture {
		private void use(int textureId) {
			this.id = textureId;
		}

		/**
		 * Nothing is loaded from the resource manager.
		 */
		@Override
		public void load(ResourceManager resourceManager) throws IOException {
		}

		/**
		 * Empty overrides keep release and close from running the base implementations on this
		 * texture's id.
		 */
		@Override
		public void releaseId() {
		}

		@Override
		public void close() {
		}
	}
}
