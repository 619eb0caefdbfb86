/*
 * Collects laser beam segments in camera view space during a frame, then draws them once as
 * additive glow over the whole screen when the RTC Radiance shaderpack is active. Renderers call
 * submit, with a pose matrix and local coordinates, or submitWorld, with world coordinates; both
 * transform into view space and pass through addViewSegment, which holds at most eight segments
 * and keeps the brightest. render runs at the AFTER_LEVEL stage. It uploads the segments, the
 * inverse projection and the captured depth texture to the glow shader, draws one screen quad with
 * ONE/ONE blending, then restores render state and empties the list. flushWeaponLights and the
 * lowest-priority listener both call render; whichever runs second finds the list empty and draws
 * nothing.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class RtcLaserRadianceBridge {
	/**
	 * Caps both the list and the indexed uniform names set in render, from SegmentStart0 to
	 * SegmentStart7.
	 */
	private static final int MAX_SEGMENTS = 8;
	/**
	 * Shared by all submit calls and emptied in render's finally block, so each segment lives for
	 * at most one AFTER_LEVEL pass.
	 */
	private static final List<Segment> SEGMENTS = new ArrayList<>(MAX_SEGMENTS);

	/**
	 * Stays null until the shader registration callback runs; render skips drawing while it is
	 * null.
	 */
	private static ShaderInstance glowShader;

	private RtcLaserRadianceBridge() {
	}

	public static void submit(Matrix4f pose, Vec3 localStart, Vec3 localEnd, int red, int green, int blue, float width, float intensity) {
		// Segments are dropped during reflection and shadow passes so beams are not glowed from
		// those viewpoints, and segments with zero or negative intensity are dropped too.
		if (pose == null || localStart == null || localEnd == null || intensity <= 0.0F || !RtcIrisCompatibility.isRtcRadianceActive()
				|| RtcPlanarReflectionRenderer.isRenderingReflection() || RtcIrisCompatibility.isShadowPassActive()) {
			return;
		}
		Matrix4f cameraModelView = new Matrix4f(RenderSystem.getModelViewMatrix());
		// The pose is applied first and the camera model-view second, giving view-space
		// coordinates.
		Vector4f start = new Vector4f((float) localStart.x, (float) localStart.y, (float) localStart.z, 1.0F).mul(pose).mul(cameraModelView);
		Vector4f end = new Vector4f((float) localEnd.x, (float) localEnd.y, (float) localEnd.z, 1.0F).mul(pose).mul(cameraModelView);
		// A degenerate matrix can yield NaN or infinite components; such segments are discarded
		// rather than sent to the shader.
		if (!finite(start) || !finite(end)) {
			return;
		}
		addViewSegment(start, end, red, green, blue, width, intensity);
	}

	public static void submitWorld(Vec3 worldStart, Vec3 worldEnd, int red, int green, int blue, float width, float intensity) {
		if (worldStart == null || worldEnd == null || intensity <= 0.0F || !RtcIrisCompatibility.isRtcRadianceActive() || RtcPlanarReflectionRenderer.isRenderingReflection()
				|| RtcIrisCompatibility.isShadowPassActive()) {
			return;
		}
		Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
		Matrix4f cameraModelView = new Matrix4f(RenderSystem.getModelViewMatrix());
		// Subtracting the camera in double before the float cast keeps precision far from the
		// origin: 30000000.25 minus 30000000.0 gives exactly 0.25, whereas casting first would
		// round both to multiples of 2.
		Vector4f start = new Vector4f((float) (worldStart.x - camera.x), (float) (worldStart.y - camera.y),
				(float) (worldStart.z - camera.z), 1.0F).mul(cameraModelView);
		Vector4f end = new Vector4f((float) (worldEnd.x - camera.x), (float) (worldEnd.y - camera.y),
				(float) (worldEnd.z - camera.z), 1.0F).mul(cameraModelView);
		if (!finite(start) || !finite(end)) {
			return;
		}
		addViewSegment(start, end, red, green, blue, width, intensity);
	}

	private static void addViewSegment(Vector4f start, Vector4f end, int red, int green, int blue, float width, float intensity) {

		// Colour bytes are scaled to 0..1; for example, 255, 128, 0 becomes 1.0, about 0.502, and
		// 0.0. The width is raised to at least 0.05, so a zero width still gives a visible radius.
		Segment segment = new Segment(
				new Vector3f(start.x, start.y, start.z),
				new Vector3f(end.x, end.y, end.z),
				new Vector3f(red / 255.0F, green / 255.0F, blue / 255.0F),
				Math.max(width, 0.05F),
				intensity
		);

		if (SEGMENTS.size() < MAX_SEGMENTS) {
			SEGMENTS.add(segment);
			return;
		}
		// When full, the new segment only displaces the weakest one if it is brighter
		int weakest = 0;
		// Ties keep the earliest index, and a new segment with equal intensity does not replace
		// the weakest one.
		for (int i = 1; i < SEGMENTS.size(); i++) {
			if (SEGMENTS.get(i).intensity < SEGMENTS.get(weakest).intensity) {
				weakest = i;
			}
		}
		if (intensity > SEGMENTS.get(weakest).intensity) {
			SEGMENTS.set(weakest, segment);
		}
	}

	private static boolean finite(Vector4f value) {
		return Float.isFinite(value.x) && Float.isFinite(value.y) && Float.isFinite(value.z) && Float.isFinite(value.w);
	}

	@SubscribeEvent
	public static void registerShaders(RegisterShadersEvent event) throws IOException {
		event.registerShader(new ShaderInstance(event.getResourceProvider(),
				ResourceLocation.fromNamespaceAndPath("rtc", "rtc_laser_radiance_bridge"),
				DefaultVertexFormat.POSITION_TEX), shader -> glowShader = shader);
	}

	/**
	 * Lets a caller draw the queued lights before the lowest-priority listener does.
	 */
	public static void flushWeaponLights(RenderLevelStageEvent event) {
		render(event);
	}

	private static void render(RenderLevelStageEvent event) {
		// Other stages leave queued segments untouched.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) {
			return;
		}
		// Segments queued during a reflection render are discarded so they do not carry into the
		// main view.
		if (RtcPlanarReflectionRenderer.isRenderingReflection()) {
			SEGMENTS.clear();
			return;
		}
		// Early returns inside the try still run the finally block, so render state is reset and
		// the list cleared even when nothing is drawn.
		try {
			if (SEGMENTS.isEmpty() || glowShader == null || !RtcIrisCompatibility.isRtcRadianceActive()) {
				return;
			}
			Minecraft minecraft = Minecraft.getInstance();
			if (minecraft.level == null || minecraft.getMainRenderTarget() == null) {
				return;
			}
			int depthTexture = RtcIrisCompatibility.getFinalDepthTextureId();
			// A negative id means captureFinalDepth has not produced a snapshot; drawing is
			// skipped.
			if (depthTexture < 0) {
				return;
			}
			Matrix4f inverseProjection = new Matrix4f(event.getProjectionMatrix()).invert();
			glowShader.setSampler("DepthSampler", depthTexture);
			// Uniforms missing from the compiled shader are skipped instead of failing.
			if (glowShader.safeGetUniform("InverseProjection") != null) {
				glowShader.safeGetUniform("InverseProjection").set(inverseProjection);
			}
			if (glowShader.safeGetUniform("SegmentCount") != null) {
				glowShader.safeGetUniform("SegmentCount").set(SEGMENTS.size());
			}
			for (int i = 0; i < SEGMENTS.size(); i++) {
				Segment segment = SEGMENTS.get(i);
				if (glowShader.safeGetUniform("SegmentStart" + i) != null) {
					// The radius is packed into the w component of the start vector, and the
					// intensity into the w component of the end vector.
					glowShader.safeGetUniform("SegmentStart" + i).set(segment.start.x, segment.start.y, segment.start.z, segment.radius);
				}
				if (glowShader.safeGetUniform("SegmentEnd" + i) != null) {
					glowShader.safeGetUniform("SegmentEnd" + i).set(segment.end.x, segment.end.y, segment.end.z, segment.intensity);
				}
				if (glowShader.safeGetUniform("SegmentColor" + i) != null) {
					glowShader.safeGetUniform("SegmentColor" + i).set(segment.color.x, segment.color.y, segment.color.z, 1.0F);
				}
			}
			// Puts the snapshot depth back on the main target and binds it, so the glow shader
			// samples the depth captured earlier.
			RtcIrisCompatibility.bindFinalTarget();
			RenderSystem.disableDepthTest();
			RenderSystem.depthMask(false);
			RenderSystem.disableCull();
			RenderSystem.enableBlend();
			// ONE/ONE blending adds the glow onto the existing image, and depth testing is off so
			// the quad is never rejected.
			RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
			RenderSystem.setShader(() -> glowShader);
			BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
			// One quad spans -1 to 1 on x and y, with UVs running from 0 to 1 across it.
			buffer.addVertex(-1.0F, -1.0F, 0.0F).setUv(0.0F, 0.0F);
			buffer.addVertex(1.0F, -1.0F, 0.0F).setUv(1.0F, 0.0F);
			buffer.addVertex(1.0F, 1.0F, 0.0F).setUv(1.0F, 1.0F);
			buffer.addVertex(-1.0F, 1.0F, 0.0F).setUv(0.0F, 1.0F);
			BufferUploader.drawWithShader(buffer.buildOrThrow());
		} finally {
			RenderSystem.defaultBlendFunc();
			RenderSystem.disableBlend();
			RenderSystem.depthMask(true);
			RenderSystem.enableDepthTest();
			RenderSystem.enableCull();
			SEGMENTS.clear();
		}
	}

	@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
	private static final class ClientEvents {
		/**
		 * Lowest priority makes this run after the other listeners for the stage, which can still
		 * submit segments before the draw.
		 */
		@SubscribeEvent(priority = EventPriority.LOWEST)
		public static void levelRendered(RenderLevelStageEvent event) {
			RtcLaserRadianceBridge.render(event);
		}
	}

	/**
	 * Start and end are in view space, colour is 0..1 RGB, and radius is the clamped width.
	 */
	private record Segment(Vector3f start, Vector3f end, Vector3f color, float radius, float intensity) {
	}
}
