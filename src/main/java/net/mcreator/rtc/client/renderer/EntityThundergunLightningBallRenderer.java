/*
 * Renders the lightning-ball projectile without a texture or shadow, pushing coloured vertices
 * into the lightning render type, which blends additively. render stacks a blue halo sized by the
 * entity's energy pulse and a near-white core, then five arcs between random points drawn from a
 * RandomSource reseeded per entity. The helpers build all geometry as four-vertex quads in the
 * pose's local space, so every point is an offset from the entity position.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.entity.EntityThundergunLightningBallEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Draws an additive lightning ball at the entity position from three crossed
 * axis-aligned planes and a few random jagged arcs.
 */
public class EntityThundergunLightningBallRenderer extends EntityRenderer<EntityThundergunLightningBallEntity> {
	private static final ResourceLocation TEXTURE =
			ResourceLocation.fromNamespaceAndPath("rtc", "textures/entities/084_fragmentation.png");

	public EntityThundergunLightningBallRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 0.0f;
	}

	@Override
	public void render(EntityThundergunLightningBallEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
					   MultiBufferSource buffer, int packedLight) {
		float energy = entity.getEnergyPulse(partialTick);
		float age = entity.tickCount + partialTick;
		VertexConsumer lightning = buffer.getBuffer(RenderType.lightning());

		poseStack.pushPose();
		Matrix4f matrix = poseStack.last().pose();
		// Blue halo scaled by the energy pulse.
		float halo = 0.34F * energy;
		drawPlaneXY(matrix, lightning, halo, 0.20F, 0.62F, 1.0F, 0.36F);
		drawPlaneXZ(matrix, lightning, halo, 0.20F, 0.62F, 1.0F, 0.32F);
		drawPlaneYZ(matrix, lightning, halo, 0.20F, 0.62F, 1.0F, 0.32F);
		// Bright core that pulses only slightly.
		float cross = 0.17F * (0.95F + energy * 0.08F);
		drawPlaneXY(matrix, lightning, cross, 0.90F, 0.98F, 1.0F, 0.95F);
		drawPlaneXZ(matrix, lightning, cross, 0.90F, 0.98F, 1.0F, 0.90F);
		drawPlaneYZ(matrix, lightning, cross, 0.90F, 0.98F, 1.0F, 0.90F);

		// Segmented discharge arcs; the seed changes every two ticks.
		RandomSource random = RandomSource.create(entity.getId() * 341873128712L + (long)(age / 2.0F));
		for (int arc = 0; arc < 5; arc++) {
			// Arcs start on a sphere of radius 0.16 inside the core and end at a radius from 0.48
			// to 0.80.
			Vec3 start = randomPoint(random, 0.16D);
			Vec3 end = randomPoint(random, 0.48D + random.nextDouble() * 0.32D);
			// Width grows from 0.020 for the first arc to 0.028 for the fifth.
			drawJaggedArc(matrix, lightning, start, end, random, 0.020F + arc * 0.002F);
		}
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
	}

	/**
	 * Returns a point at distance radius in a random direction, taken from a cube sample centred
	 * on zero.
	 */
	private static Vec3 randomPoint(RandomSource random, double radius) {
		Vec3 direction = new Vec3(
				random.nextDouble() - 0.5D,
				random.nextDouble() - 0.5D,
				random.nextDouble() - 0.5D);
		// A near-zero sample cannot be normalised, so it falls back to straight up at the same
		// radius.
		return direction.lengthSqr() < 0.001D
				? new Vec3(0.0D, radius, 0.0D)
				: direction.normalize().scale(radius);
	}

	/**
	 * Splits the arc into five straight pieces, each drawn as a flat strip of half-width width;
	 * consecutive pieces share their joint point, so the strip stays connected.
	 */
	private static void drawJaggedArc(Matrix4f matrix, VertexConsumer consumer,
									  Vec3 start, Vec3 end, RandomSource random, float width) {
		Vec3 previous = start;
		for (int segment = 1; segment <= 5; segment++) {
			// The fifth point is end itself, left unjittered so the arc lands exactly on it.
			double progress = segment / 5.0D;
			Vec3 point = start.lerp(end, progress);
			if (segment < 5) {
				// Jitter is zero at the ends and largest in the middle: progress 0.2 gives 0.1 *
				// sin(0.2 pi), about 0.059, and 0.6 gives about 0.095.
				double jitter = Math.sin(Math.PI * progress) * 0.10D;
				point = point.add(
						(random.nextDouble() - 0.5D) * jitter,
						(random.nextDouble() - 0.5D) * jitter,
						(random.nextDouble() - 0.5D) * jitter);
			}
			// The side direction is perpendicular to the piece and to world up; a vertical piece
			// makes that cross product vanish, so X is used instead.
			Vec3 side = point.subtract(previous).cross(new Vec3(0.0D, 1.0D, 0.0D));
			if (side.lengthSqr() < 0.0001D)
				side = point.subtract(previous).cross(new Vec3(1.0D, 0.0D, 0.0D));
			side = side.normalize().scale(width);
			quad(matrix, consumer,
					previous.add(side), point.add(side),
					point.subtract(side), previous.subtract(side), 0.48F, 0.82F, 1.0F, 0.82F);
			previous = point;
		}
	}

	/**
	 * Draws a square of half-size s in the XY plane through the entity origin; the XZ and YZ
	 * variants below differ only in which axis is held at zero.
	 */
	private static void drawPlaneXY(Matrix4f matrix, VertexConsumer consumer, float s,
									float red, float green, float blue, float alpha) {
		quad(matrix, consumer,
				new Vec3(-s, -s, 0.0D), new Vec3(s, -s, 0.0D),
				new Vec3(s, s, 0.0D), new Vec3(-s, s, 0.0D), red, green, blue, alpha);
	}

	private static void drawPlaneXZ(Matrix4f matrix, VertexConsumer consumer, float s,
									float red, float green, float blue, float alpha) {
		quad(matrix, consumer,
				new Vec3(-s, 0.0D, -s), new Vec3(s, 0.0D, -s),
				new Vec3(s, 0.0D, s), new Vec3(-s, 0.0D, s), red, green, blue, alpha);
	}

	private static void drawPlaneYZ(Matrix4f matrix, VertexConsumer consumer, float s,
									float red, float green, float blue, float alpha) {
		quad(matrix, consumer,
				new Vec3(0.0D, -s, -s), new Vec3(0.0D, s, -s),
				new Vec3(0.0D, s, s), new Vec3(0.0D, -s, s), red, green, blue, alpha);
	}

	private static void quad(Matrix4f matrix, VertexConsumer consumer, Vec3 a, Vec3 b, Vec3 c,
							 Vec3 d, float red, float green, float blue, float alpha) {
		consumer.addVertex(matrix, (float)a.x, (float)a.y, (float)a.z).setColor(red, green, blue, alpha);
		consumer.addVertex(matrix, (float)b.x, (float)b.y, (float)b.z).setColor(red, green, blue, alpha);
		consumer.addVertex(matrix, (float)c.x, (float)c.y, (float)c.z).setColor(red, green, blue, alpha);
		consumer.addVertex(matrix, (float)d.x, (float)d.y, (float)d.z).setColor(red, green, blue, alpha);
	}

	@Override
	public ResourceLocation getTextureLocation(EntityThundergunLightningBallEntity entity) {
		return TEXTURE;
	}
}
