/*
 * Renders one detached spidertron piece as a translucent debris entity using the spidertron model.
 * Each frame, render pushes the part type and the entity's joint bend, ground settle and alpha
 * into the model, draws, then resets the model, because one model instance serves every entity
 * this renderer draws. Rotation, scale and culling margin all come from per-part data on the
 * entity instead of the standard mob logic.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.mcreator.rtc.SpidertronExplodedPartType;
import net.mcreator.rtc.SpidertronModel;
import net.mcreator.rtc.entity.EntitySpidertronExplodedPartEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class EntitySpidertronExplodedPartRenderer extends MobRenderer<EntitySpidertronExplodedPartEntity, SpidertronModel<EntitySpidertronExplodedPartEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.parse("rtc:textures/entities/spidertron_gun_tex.png");

	public EntitySpidertronExplodedPartRenderer(EntityRendererProvider.Context context) {
		super(context, new SpidertronModel<EntitySpidertronExplodedPartEntity>(context.bakeLayer(SpidertronModel.LAYER_LOCATION)), 0.55f);
	}

	@Override
	public void render(EntitySpidertronExplodedPartEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
			MultiBufferSource buffer, int packedLight) {
		this.model.setExplodedPart(entity.getSpidertronPartType(),
				entity.getDebrisJointBend(partialTick),
				entity.getDebrisGroundSettle(partialTick),
				entity.getDebrisAlpha(partialTick));
		super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
		// Restores -1, 0, 0, 1 so the values from this piece do not carry into the next use of the
		// shared model.
		this.model.setExplodedPart(-1, 0.0F, 0.0F, 1.0F);
	}

	@Override
	public ResourceLocation getTextureLocation(EntitySpidertronExplodedPartEntity entity) {
		return TEXTURE;
	}

	@Override
	@Nullable
	protected RenderType getRenderType(EntitySpidertronExplodedPartEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
		// Always translucent regardless of the visibility flags, so partially transparent debris
		// can blend.
		return RenderType.entityTranslucent(this.getTextureLocation(entity));
	}

	@Override
	public boolean shouldRender(EntitySpidertronExplodedPartEntity entity, Frustum frustum, double x, double y, double z) {
		// Leg pieces get a wider margin, 6 blocks against 4, so a piece drawn beyond its bounding
		// box is not culled while still in view.
		double inflate = SpidertronExplodedPartType.isLeg(entity.getSpidertronPartType()) ? 6.0D : 4.0D;
		return super.shouldRender(entity, frustum, x, y, z) || frustum.isVisible(entity.getBoundingBox().inflate(inflate));
	}

	@Override
	protected void scale(EntitySpidertronExplodedPartEntity entity, PoseStack poseStack, float partialTickTime) {
		// The scale factor depends only on the part type; the pose is scaled uniformly on all
		// three axes.
		float scale = SpidertronExplodedPartType.baseVisualScale(entity.getSpidertronPartType());
		poseStack.scale(scale, scale, scale);
	}

	@Override
	protected void setupRotations(EntitySpidertronExplodedPartEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
		// Replaces the body-yaw rotation: 180 - yaw matches the usual mob facing, then pitch and
		// roll from the entity tumble the piece. No dying rotation is applied.
		float yaw = Mth.lerp(partialTick, entity.yRotO, entity.getYRot());
		poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yaw));
		poseStack.mulPose(Axis.XP.rotationDegrees(entity.getDebrisPitch(partialTick)));
		poseStack.mulPose(Axis.ZP.rotationDegrees(entity.getDebrisRoll(partialTick)));
	}
}
