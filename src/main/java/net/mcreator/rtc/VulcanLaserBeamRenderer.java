/*
 * Draws the beam of an active Vulcan laser diode as crossed translucent quads, reading its on
 * state, colors and segment lengths from the block entity's persistent data through
 * VulcanLaserSystem. Render bounds and visibility checks are stretched along the beam, so a long
 * beam keeps drawing when the diode block itself is far away or off screen. Quads go into a
 * deferred buffer from RtcDeferredWorldEffects with a callback that sets the shader's Time and
 * BeamAlpha uniforms again at draw time. The static drawLaser methods let other code draw the same
 * beam, and both render types fetch their shader field lazily, so those fields must be assigned
 * before any beam can appear.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.mcreator.rtc.block.entity.BlockVulcanLaserDiodeBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class VulcanLaserBeamRenderer implements BlockEntityRenderer<BlockVulcanLaserDiodeBlockEntity> {

	/**
	 * The supplier in LASER_RENDER_TYPE reads this field each time the state is applied, so it can
	 * be assigned after class loading; render draws nothing while it stays null.
	 */
	public static ShaderInstance LASER_SHADER = null;

	/**
	 * No face culling makes each quad visible from both sides, and writing only color means the
	 * beam never writes depth, so it cannot hide geometry drawn after it.
	 */
	public static final RenderType LASER_RENDER_TYPE = RenderType.create(
			"rtc_vulcan_laser_beam",
			DefaultVertexFormat.POSITION_TEX_COLOR,
			VertexFormat.Mode.QUADS,
			512,
			false,
			true,
			RenderType.CompositeState.builder()
					.setShaderState(new RenderStateShard.ShaderStateShard(() -> LASER_SHADER))
					.setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
					.setCullState(RenderStateShard.NO_CULL)
					.setDepthTestState(RenderStateShard.LEQUAL_DEPTH_TEST)
					.setLayeringState(RenderStateShard.VIEW_OFFSET_Z_LAYERING)
					.setWriteMaskState(RenderStateShard.COLOR_WRITE)
					.createCompositeState(false)
	);

	public static ShaderInstance SPECTRUM_SHADER = null;

	/**
	 * Same state as LASER_RENDER_TYPE but bound to SPECTRUM_SHADER, whose uniforms
	 * setupSpectrumUniforms sets.
	 */
	public static final RenderType SPECTRUM_RENDER_TYPE = RenderType.create(
			"rtc_vulcan_spectrum_sheet",
			DefaultVertexFormat.POSITION_TEX_COLOR,
			VertexFormat.Mode.QUADS,
			512,
			false,
			true,
			RenderType.CompositeState.builder()
					.setShaderState(new RenderStateShard.ShaderStateShard(() -> SPECTRUM_SHADER))
					.setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
					.setCullState(RenderStateShard.NO_CULL)
					.setDepthTestState(RenderStateShard.LEQUAL_DEPTH_TEST)
					.setLayeringState(RenderStateShard.VIEW_OFFSET_Z_LAYERING)
					.setWriteMaskState(RenderStateShard.COLOR_WRITE)
					.createCompositeState(false)
	);

	public VulcanLaserBeamRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public boolean shouldRenderOffScreen(BlockVulcanLaserDiodeBlockEntity be) {
		// Keeps the beam drawing when the diode block is outside the view but its beam crosses it.
		return true;
	}

	public int getViewDistance() {
		return 128;
	}

	@Override
	public AABB getRenderBoundingBox(BlockVulcanLaserDiodeBlockEntity be) {
		// A null entity gets an infinite box so culling never drops it.
		if (be == null) {
			return AABB.INFINITE;
		}

		CompoundTag data = be.getPersistentData();
		if (!VulcanLaserSystem.isDiodeActive(data)) {
			return new AABB(be.getBlockPos()).inflate(1.0D);
		}

		Direction direction = VulcanLaserSystem.getFrontDirection(be.getBlockState());
		Vec3 dir = VulcanLaserSystem.directionVector(direction);
		Vec3 start = VulcanLaserSystem.laserStart(be.getBlockPos(), direction);

		AABB box = new AABB(be.getBlockPos()).inflate(1.0D);

		double length = VulcanLaserSystem.getDiodeLength(data);
		// Uses the same 0.04 cutoff as render, so a segment too short to draw does not grow the
		// box.
		if (length > 0.04D) {
			Vec3 end = start.add(dir.scale(length));
			box = box.minmax(new AABB(start, end).inflate(1.0D));
		}

		if (VulcanLaserSystem.isDiodeExtraActive(data)) {
			double extraStart = VulcanLaserSystem.getDiodeExtraStart(data);
			double extraLength = VulcanLaserSystem.getDiodeExtraLength(data);
			if (extraLength > 0.04D) {
				// The extra segment begins extraStart blocks along the beam from the laser start,
				// so it can lie beyond the end of the main segment.
				Vec3 a = start.add(dir.scale(extraStart));
				Vec3 b = a.add(dir.scale(extraLength));
				box = box.minmax(new AABB(a, b).inflate(1.0D));
			}
		}

		// The result is the union of the block and each drawable segment, each grown by one block,
		// then grown once more; a 10 block main beam thus reaches 2 blocks past both of its ends.
		return box.inflate(1.0D);
	}

	@Override
	public boolean shouldRender(BlockVulcanLaserDiodeBlockEntity be, Vec3 cameraPos) {
		if (be == null || be.getLevel() == null) {
			return false;
		}

		CompoundTag data = be.getPersistentData();
		if (!VulcanLaserSystem.isDiodeActive(data)) {
			// An inactive diode draws nothing in render, so this check only decides visibility
			// within 64 blocks of the block center.
			return Vec3.atCenterOf(be.getBlockPos()).distanceToSqr(cameraPos) <= 64.0D * 64.0D;
		}

		AABB beamBox = getRenderBoundingBox(be).inflate(4.0D);
		// The beam box is padded by 4 and then by 128, so the camera counts as near when within
		// 132 blocks of any part of the beam.
		if (beamBox.inflate(128.0D).contains(cameraPos)) {
			return true;
		}

		return Vec3.atCenterOf(be.getBlockPos()).distanceToSqr(cameraPos) <= 128.0D * 128.0D;
	}

	@Override
	public void render(BlockVulcanLaserDiodeBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		if (be == null || be.getLevel() == null) {
			return;
		}
		if (LASER_SHADER == null) {
			return;
		}

		CompoundTag data = be.getPersistentData();
		if (!VulcanLaserSystem.isDiodeActive(data)) {
			return;
		}

		int color = VulcanLaserSystem.getDiodeColor(data);
		if (color == 0) {
			return;
		}

		double length = VulcanLaserSystem.getDiodeLength(data);
		if (length <= 0.04D && !VulcanLaserSystem.isDiodeExtraActive(data)) {
			return;
		}

		BlockState state = be.getBlockState();
		Direction direction = VulcanLaserSystem.getFrontDirection(state);
		Vec3 dir = VulcanLaserSystem.directionVector(direction);
		if (dir.lengthSqr() < 0.0001D) {
			return;
		}

		// Wrapping keeps the float small enough that adding partialTick keeps its fractional
		// precision; the value drops back to zero once per day.
		float time = (be.getLevel().getGameTime() % Level.TICKS_PER_DAY) + partialTick;
		// Game ticks, wrapped to one day, are turned into seconds. For example, tick 100 plus a partial tick of 0.5
		// gives 5.025.
		setupLaserUniforms(time / 20.0f, 1.0f);

		poseStack.pushPose();
		Matrix4f matrix = poseStack.last().pose();

		// Built in block-local space, because the pose stack handed to a block entity renderer is
		// already placed at the block, unlike the world-space laserStart used for bounds.
		Vec3 start = VulcanLaserSystem.diodeLocalStart(direction);
		// The callback repeats the uniform setup when the deferred quads are actually drawn,
		// because the call above runs while vertices are submitted, not at draw time.
		VertexConsumer vc = RtcDeferredWorldEffects.deferredBuffer(
				bufferSource,
				LASER_RENDER_TYPE,
				RtcDeferredWorldEffects.DeferredFormat.POSITION_TEX_COLOR,
				() -> setupLaserUniforms(time / 20.0f, 1.0f)
		);

		if (length > 0.04D) {
			Vec3 end = start.add(dir.scale(length));
			drawLaser(matrix, vc, start, end, color);
		}

		if (VulcanLaserSystem.isDiodeExtraActive(data)) {
			int extraColor = VulcanLaserSystem.getDiodeExtraColor(data);
			double extraStart = VulcanLaserSystem.getDiodeExtraStart(data);
			double extraLength = VulcanLaserSystem.getDiodeExtraLength(data);

			if (extraColor != 0 && extraLength > 0.04D) {
				Vec3 a = start.add(dir.scale(extraStart));
				Vec3 b = a.add(dir.scale(extraLength));
				drawLaser(matrix, vc, a, b, extraColor);
			}
		}

		poseStack.popPose();
	}

	/**
	 * Sets only uniforms the shader declares and ignores every exception, so a missing shader or
	 * uniform never stops rendering.
	 */
	public static void setupLaserUniforms(float time, float alpha) {
		try {
			if (LASER_SHADER != null && LASER_SHADER.safeGetUniform("Time") != null) {
				LASER_SHADER.safeGetUniform("Time").set(time);
			}
			if (LASER_SHADER != null && LASER_SHADER.safeGetUniform("BeamAlpha") != null) {
				LASER_SHADER.safeGetUniform("BeamAlpha").set(alpha);
			}
		} catch (Exception ignored) {
		}
	}

	public static void setupSpectrumUniforms(float time, float alpha) {
		try {
			if (SPECTRUM_SHADER != null && SPECTRUM_SHADER.safeGetUniform("Time") != null) {
				SPECTRUM_SHADER.safeGetUniform("Time").set(time);
			}
			if (SPECTRUM_SHADER != null && SPECTRUM_SHADER.safeGetUniform("BeamAlpha") != null) {
				SPECTRUM_SHADER.safeGetUniform("BeamAlpha").set(alpha);
			}
		} catch (Exception ignored) {
		}
	}

	public static void drawLaser(Matrix4f matrix, VertexConsumer vc, Vec3 start, Vec3 end, int color) {
		drawLaser(matrix, vc, start, end, color, true);
	}

	/**
	 * Draws a colored outer cross of radius 0.075 at alpha 210, then a white core of radius 0.032
	 * at alpha 245 inside it. When publishRadianceLight is set, the segment and the same matrix
	 * also go to RtcLaserRadianceBridge; the five-argument overload always publishes.
	 */
	public static void drawLaser(Matrix4f matrix, VertexConsumer vc, Vec3 start, Vec3 end, int color, boolean publishRadianceLight) {
		if (matrix == null || vc == null || start == null || end == null) {
			return;
		}

		int r = VulcanLaserSystem.getBeamRenderR(color);
		int g = VulcanLaserSystem.getBeamRenderG(color);
		int b = VulcanLaserSystem.getBeamRenderB(color);
		if (publishRadianceLight) {
			RtcLaserRadianceBridge.submit(matrix, start, end, r, g, b, 2.35F, 0.105F);
		}

		drawBeamCross(matrix, vc, start, end, 0.075D, r, g, b, 210);
		drawBeamCross(matrix, vc, start, end, 0.032D, 255, 255, 255, 245);
	}

	/**
	 * Builds two perpendicular quads along the segment. For dir (1,0,0), side is dir cross (0,1,0)
	 * = (0,0,1) and up is side cross dir = (0,1,0), so with radius 0.075 one quad spans z ±0.075
	 * and the other y ±0.075.
	 */
	private static void drawBeamCross(Matrix4f matrix, VertexConsumer vc, Vec3 start, Vec3 end, double radius, int r, int g, int b, int a) {
		Vec3 dir = end.subtract(start);
		double length = dir.length();
		if (length < 0.0001D) {
			return;
		}
		dir = dir.normalize();

		Vec3 worldUp = new Vec3(0, 1, 0);
		Vec3 side = dir.cross(worldUp);
		// A vertical beam is parallel to worldUp, which makes the cross product zero, so the X
		// axis is used as the side instead.
		if (side.lengthSqr() < 0.0001D) {
			side = new Vec3(1, 0, 0);
		} else {
			side = side.normalize();
		}
		Vec3 up = side.cross(dir).normalize();

		Vec3 s = side.scale(radius);
		Vec3 u = up.scale(radius);

		// U runs from 0 to the length in blocks along the beam and V from 0 to 1 across it, giving
		// the shader position along and across the beam.
		quad(matrix, vc,
				start.subtract(s),
				end.subtract(s),
				end.add(s),
				start.add(s),
				0.0f, (float) length,
				r, g, b, a);

		quad(matrix, vc,
				start.subtract(u),
				end.subtract(u),
				end.add(u),
				start.add(u),
				0.0f, (float) length,
				r, g, b, a);
	}

	/**
	 * Vertices go in the order a, b, c, d around the quad; with culling off, the winding direction
	 * does not affect visibility.
	 */
	private static void quad(Matrix4f matrix, VertexConsumer vc, Vec3 a, Vec3 b, Vec3 c, Vec3 d, float u0, float u1, int r, int g, int blue, int alpha) {
		vertex(matrix, vc, a, u0, 0.0f, r, g, blue, alpha);
		vertex(matrix, vc, b, u1, 0.0f, r, g, blue, alpha);
		vertex(matrix, vc, c, u1, 1.0f, r, g, blue, alpha);
		vertex(matrix, vc, d, u0, 1.0f, r, g, blue, alpha);
	}

	private static void vertex(Matrix4f matrix, VertexConsumer vc, Vec3 pos, float u, float v, int r, int g, int blue, int alpha) {
		vc.addVertex(matrix, (float) pos.x, (float) pos.y, (float) pos.z)
				.setUv(u, v)
				.setColor(r, g, blue, alpha);
	}
}
