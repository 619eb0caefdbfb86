/*
 * Draws a grappling hook and its rope each frame. render first rotates a pushed pose by the
 * interpolated hook yaw and pitch and hands it to GrapplingHookRenderer for the hook body. Then,
 * when GrapplingHookClientEffects holds state for this hook id and the owner is a player, it
 * gathers control points from the hand, the stored rope nodes and an anchor behind the hook.
 * renderContinuousRope resamples these points with optional sag and emits a strip of flat-coloured
 * quads into the debug-quads buffer, positioned relative to the interpolated hook position.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.rtc.GrapplingHookClientEffects;
import net.mcreator.rtc.GrapplingHookRenderer;
import net.mcreator.rtc.entity.GenericGrapplingHookEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Renderer for the generic grappling hook.
 *
 * <p>The hook model is drawn by {@link GrapplingHookRenderer}. The rope is
 * generated here as a camera-facing ribbon that starts at the owner's hand,
 * passes through the rope nodes from the client rope snapshot and ends at the
 * rear of the hook.</p>
 */
public class GenericGrapplingHookRenderer extends EntityRenderer<GenericGrapplingHookEntity> {
	/**
	 * Distance in blocks the model is shifted along its local +Z after yaw and pitch are applied.
	 */
	private static final float TIP_SINK = 0.11F;
	/**
	 * Half of the ribbon width in blocks, so the rope is 0.036 blocks wide.
	 */
	private static final double ROPE_HALF_WIDTH = 0.018D;
	private final GrapplingHookRenderer hookModelRenderer;

	public GenericGrapplingHookRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 0.0F;
		this.hookModelRenderer = new GrapplingHookRenderer();
	}

	@Override
	public void render(GenericGrapplingHookEntity hook, float entityYaw, float partialTick,
					   PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		poseStack.pushPose();

		// Align the model with the interpolated hook rotation.
		float yaw = Mth.rotLerp(partialTick, hook.yRotO, hook.getYRot());
		float pitch = Mth.lerp(partialTick, hook.xRotO, hook.getXRot());
		poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
		poseStack.mulPose(Axis.XP.rotationDegrees(pitch));
		// Push the model forward along its length by the tip sink distance.
		poseStack.translate(0.0D, 0.0D, TIP_SINK);

		// Applied after the translation, so it turns only the frame handed to the hook model and
		// not the sink offset.
		poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
		hookModelRenderer.render(hook, poseStack, buffer, packedLight, hook.tickCount + partialTick);
		// Popping here leaves the rope in the unrotated entity frame, centred on the interpolated
		// hook position.
		poseStack.popPose();

		VertexConsumer quadBuffer = buffer.getBuffer(RenderType.debugQuads());
		// The rope is only drawn while a snapshot exists and its owner is a player.
		var state = GrapplingHookClientEffects.state(hook.getId());
		// Without state the hook is still drawn but has no rope; a missing or non-player owner
		// also skips the rope.
		if (state != null) {
			Entity owner = hook.level().getEntity(state.ownerId);
			if (owner instanceof Player player) {
				// Interpolated the same way as the render origin, so subtracting it turns world
				// points into pose-local ones.
				Vec3 hookPosition = new Vec3(
						Mth.lerp(partialTick, hook.xo, hook.getX()),
						Mth.lerp(partialTick, hook.yo, hook.getY()),
						Mth.lerp(partialTick, hook.zo, hook.getZ()));
				List<Vec3> ropeControls = new ArrayList<>();
				ropeControls.add(GrapplingHookClientEffects.handPosition(player, state.offhand, partialTick));
				ropeControls.addAll(state.nodes);
				// The rope attaches behind the hook centre, at its rear neck.
				final float neckZ = -0.2650F;
				// Built from the same interpolated pitch and yaw as the model; a neckZ of -0.265
				// puts the anchor 0.265 blocks behind the hook centre, opposite its facing.
				Vec3 forward = Vec3.directionFromRotation(pitch, yaw);
				Vec3 ropeAnchor = hookPosition.add(forward.scale(neckZ));
				ropeControls.add(ropeAnchor);
				renderContinuousRope(poseStack.last().pose(), quadBuffer, ropeControls, hookPosition,
						entityRenderDispatcher.camera.getPosition(), state.tension);
			}
		}
		super.render(hook, entityYaw, partialTick, poseStack, buffer, packedLight);
	}

	/**
	 * Untextured box version of the four-jaw hook, in blocks along the hook's
	 * length. Not used by {@link #render}.
	 */
	private static void drawHookModel(Matrix4f pose, VertexConsumer quadBuffer) {
		float outlineR = 0.15F, outlineG = 0.17F, outlineB = 0.20F;
		float bodyR = 0.25F, bodyG = 0.28F, bodyB = 0.32F;
		float edgeR = 0.34F, edgeG = 0.37F, edgeB = 0.41F;

		// Shaft, hub, two crossed bars, four jaws and the rear cap.
		drawBox(pose, quadBuffer, -0.045D, -0.045D, -0.30D, 0.045D, 0.045D, 0.11D,
				outlineR, outlineG, outlineB, 1.0F);
		drawBox(pose, quadBuffer, -0.095D, -0.095D, 0.055D, 0.095D, 0.095D, 0.17D,
				bodyR, bodyG, bodyB, 1.0F);
		drawBox(pose, quadBuffer, -0.27D, -0.035D, 0.085D, 0.27D, 0.035D, 0.15D,
				bodyR, bodyG, bodyB, 1.0F);
		drawBox(pose, quadBuffer, -0.035D, -0.27D, 0.085D, 0.035D, 0.27D, 0.15D,
				bodyR, bodyG, bodyB, 1.0F);
		drawBox(pose, quadBuffer, -0.285D, -0.06D, 0.09D, -0.19D, 0.06D, 0.31D,
				edgeR, edgeG, edgeB, 1.0F);
		drawBox(pose, quadBuffer, 0.19D, -0.06D, 0.09D, 0.285D, 0.06D, 0.31D,
				edgeR, edgeG, edgeB, 1.0F);
		drawBox(pose, quadBuffer, -0.06D, -0.285D, 0.09D, 0.06D, -0.19D, 0.31D,
				edgeR, edgeG, edgeB, 1.0F);
		drawBox(pose, quadBuffer, -0.06D, 0.19D, 0.09D, 0.06D, 0.285D, 0.31D,
				edgeR, edgeG, edgeB, 1.0F);
		drawBox(pose, quadBuffer, -0.075D, -0.075D, -0.34D, 0.075D, 0.075D, -0.27D,
				bodyR, bodyG, bodyB, 1.0F);
	}

	/**
	 * Turns the control points into one polyline of samples relative to origin, then draws it as a
	 * camera-facing strip; a tension near 1 straightens every span and a tension near 0 gives full
	 * sag.
	 */
	private static void renderContinuousRope(Matrix4f pose, VertexConsumer quadBuffer,
											 List<Vec3> controlPoints, Vec3 origin, Vec3 camera,
											 float tension) {
		List<Vec3> samples = new ArrayList<>();
		for (int segment = 0; segment + 1 < controlPoints.size(); segment++) {
			Vec3 from = controlPoints.get(segment);
			Vec3 to = controlPoints.get(segment + 1);
			double distance = from.distanceTo(to);
			// About six samples per block, clamped: a 5-block span gives ceil(30) = 30 samples, a
			// 1-block span is raised to 12, and a 20-block span is capped at 72.
			int resolution = Mth.clamp((int) Math.ceil(distance * 6.0D), 12, 72);
			// Later spans skip their first sample because it equals the previous span's last
			// point, which avoids a zero-length step.
			int start = segment == 0 ? 0 : 1;
			// A taut rope is straight between control points; slack ropes add a
			// small sag bounded by the segment length.
			double slackSag = 0.16D * (1.0D - tension)
					* Mth.clamp(distance / 3.0D, 0.0D, 1.0D);
			// Sag reaches 0.16 blocks only at tension 0 on spans of 3 blocks or more; tension 0.5
			// over 1.5 blocks gives 0.16 * 0.5 * 0.5 = 0.04. The sine drop is zero at both control
			// points and deepest midway.
			for (int sample = start; sample <= resolution; sample++) {
				double progress = sample / (double) resolution;
				Vec3 point = from.lerp(to, progress)
						.add(0.0D, -Math.sin(Math.PI * progress) * slackSag, 0.0D)
						.subtract(origin);
				samples.add(point);
			}
		}
		if (samples.size() < 2) return;

		Vec3 cameraRelative = camera.subtract(origin);
		List<Vec3> sideVectors = new ArrayList<>(samples.size());
		Vec3 previousSide = null;
		for (int i = 0; i < samples.size(); i++) {
			// The tangent comes from the neighbouring samples, falling back to a one-sided
			// difference at the first and last sample.
			Vec3 before = samples.get(Math.max(0, i - 1));
			Vec3 after = samples.get(Math.min(samples.size() - 1, i + 1));
			Vec3 tangent = after.subtract(before);
			// Side vector perpendicular to the tangent and the view direction,
			// so the ribbon faces the camera; flipped to stay consistent.
			Vec3 side = tangent.cross(cameraRelative.subtract(samples.get(i)));
			// A tangent parallel to the view line gives a zero cross product, so world up is tried
			// next.
			if (side.lengthSqr() < 1.0E-8D) side = tangent.cross(new Vec3(0.0D, 1.0D, 0.0D));
			// If that also degenerates, as for a vertical tangent, a fixed X-axis side of
			// half-width length is used.
			side = side.lengthSqr() < 1.0E-8D ? new Vec3(ROPE_HALF_WIDTH, 0.0D, 0.0D)
					: side.normalize().scale(ROPE_HALF_WIDTH);
			// Without this sign check, a flipped side vector would twist the strip into a bow-tie
			// between two samples.
			if (previousSide != null && side.dot(previousSide) < 0.0D) side = side.scale(-1.0D);
			sideVectors.add(side);
			previousSide = side;
		}
		// Dark bands alternating every three segments.
		for (int i = 0; i + 1 < samples.size(); i++) {
			Vec3 one = samples.get(i);
			Vec3 two = samples.get(i + 1);
			Vec3 side1 = sideVectors.get(i), side2 = sideVectors.get(i + 1);
			// Integer division groups the segments: i = 0 to 2 get 0.024, i = 3 to 5 get 0.042,
			// and so on.
			float value = ((i / 3) & 1) == 0 ? 0.024F : 0.042F;
			float red = value * 1.08F, green = value, blue = value * 0.86F;
			// Each quad reuses the side vectors of its two samples, so neighbouring quads share
			// edges and the ribbon has no gaps.
			quad(pose, quadBuffer, one.add(side1), two.add(side2), two.subtract(side2),
					one.subtract(side1), red, green, blue, 1.0F);
		}
	}

	/**
	 * Corner names encode min (0) or max (1) per axis in x, y, z order; each face is one quad over
	 * four of these corners.
	 */
	private static void drawBox(Matrix4f pose, VertexConsumer quadBuffer,
								double minXPixel, double minYPixel, double minZPixel,
								double maxXPixel, double maxYPixel, double maxZPixel,
								float red, float green, float blue, float alpha) {
		Vec3 p000 = new Vec3(minXPixel, minYPixel, minZPixel);
		Vec3 p100 = new Vec3(maxXPixel, minYPixel, minZPixel);
		Vec3 p110 = new Vec3(maxXPixel, maxYPixel, minZPixel);
		Vec3 p010 = new Vec3(minXPixel, maxYPixel, minZPixel);
		Vec3 p001 = new Vec3(minXPixel, minYPixel, maxZPixel);
		Vec3 p101 = new Vec3(maxXPixel, minYPixel, maxZPixel);
		Vec3 p111 = new Vec3(maxXPixel, maxYPixel, maxZPixel);
		Vec3 p011 = new Vec3(minXPixel, maxYPixel, maxZPixel);

		quad(pose, quadBuffer, p000, p010, p110, p100, red, green, blue, alpha); // north
		quad(pose, quadBuffer, p001, p101, p111, p011, red, green, blue, alpha); // south
		quad(pose, quadBuffer, p000, p001, p011, p010, red, green, blue, alpha); // west
		quad(pose, quadBuffer, p100, p110, p111, p101, red, green, blue, alpha); // east
		quad(pose, quadBuffer, p000, p100, p101, p001, red, green, blue, alpha); // down
		quad(pose, quadBuffer, p010, p011, p111, p110, red, green, blue, alpha); // up
	}

	private static void quad(Matrix4f pose, VertexConsumer quadBuffer, Vec3 a, Vec3 b, Vec3 c, Vec3 d,
							 float red, float green, float blue, float alpha) {
		quadBuffer.addVertex(pose, (float) a.x, (float) a.y, (float) a.z).setColor(red, green, blue, alpha);
		quadBuffer.addVertex(pose, (float) b.x, (float) b.y, (float) b.z).setColor(red, green, blue, alpha);
		quadBuffer.addVertex(pose, (float) c.x, (float) c.y, (float) c.z).setColor(red, green, blue, alpha);
		quadBuffer.addVertex(pose, (float) d.x, (float) d.y, (float) d.z).setColor(red, green, blue, alpha);
	}

	@Override
	public boolean shouldRender(GenericGrapplingHookEntity entity, Frustum frustum,
								double cameraX, double cameraY, double cameraZ) {
		// Skips the base culling and checks only a box grown by 96 blocks, so a hook far outside
		// the view still renders its rope back to an on-screen owner.
		return frustum.isVisible(entity.getBoundingBoxForCulling().inflate(96.0D));
	}

	@Override
	public ResourceLocation getTextureLocation(GenericGrapplingHookEntity entity) {
		return GrapplingHookRenderer.TEXTURE;
	}
}
