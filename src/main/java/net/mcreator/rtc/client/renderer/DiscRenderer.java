/*
 * Renders DiscEntity with the Modeldisc3 model and turns it each frame to face its direction of
 * motion while spinning it about its own axis.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.rtc.client.model.Modeldisc3;
import net.mcreator.rtc.entity.DiscEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class DiscRenderer extends MobRenderer<DiscEntity, Modeldisc3<DiscEntity>> {
	public DiscRenderer(EntityRendererProvider.Context context) {
		super(context, new Modeldisc3<DiscEntity>(context.bakeLayer(Modeldisc3.LAYER_LOCATION)), 1f);
	}

	@Override
	public ResourceLocation getTextureLocation(DiscEntity entity) {
		return ResourceLocation.parse("rtc:textures/entities/disc3.png");
	}

	/**
	 * Rotations are pushed before and popped after the superclass render, so they apply only to
	 * this entity.
	 */
	@Override
	public void render(DiscEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
			MultiBufferSource buffer, int packedLight) {
		poseStack.pushPose();

		Vec3 motion = entity.getDeltaMovement();

		// Below a squared speed of 1e-4 (0.01 blocks per tick) the disc gets no extra rotation,
		// which also avoids normalizing a near-zero vector.
		if (motion.lengthSqr() > 1.0E-4D) {
			Vec3 dir = motion.normalize();

			// Heading about Y from the horizontal components; for example motion (1, 0, 0) gives
			// 90 degrees and (0, 0, 1) gives 0.
			float yaw = (float) Math.toDegrees(Math.atan2(dir.x, dir.z));
			double horizontalMag = Math.sqrt(dir.x * dir.x + dir.z * dir.z);
			// For purely vertical motion the horizontal magnitude is about zero, so tilt falls
			// back to 0.
			float tilt = horizontalMag > 1.0E-4D
					? (float) Math.toDegrees(Math.atan2(dir.y, horizontalMag))
					: 0.0F;
			// Spin advances 48 degrees per tick, with partialTicks smoothing it between ticks; 20
			// ticks give 960 degrees.
			float spin = (entity.tickCount + partialTicks) * 48.0F;

			// Order matters: heading first, then tilt in that frame, then spin about the tilted
			// axis.
			poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
			poseStack.mulPose(Axis.XP.rotationDegrees(-tilt));
			poseStack.mulPose(Axis.YP.rotationDegrees(spin));
		}

		super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);

		poseStack.popPose();
	}
}
