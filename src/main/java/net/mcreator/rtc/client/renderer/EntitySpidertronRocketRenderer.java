/*
 * Draws the Spidertron rocket from its baked model plus a full-bright emissive layer, with no
 * shadow. The living-entity render pipeline calls setupRotations before drawing the model; there
 * the pose is aimed along the current velocity or, when nearly still, along the interpolated yaw
 * and pitch, and shouldRender widens culling around the bounding box.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.rtc.client.model.Modelspidertron_rocket;
import net.mcreator.rtc.entity.EntitySpidertronRocketEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Renders the Spidertron rocket pointed along its velocity, falling back to the
 * interpolated entity rotation when it is nearly still. The model faces north
 * and needs an extra 180 degrees of yaw to match the world frame.
 */
public class EntitySpidertronRocketRenderer extends MobRenderer<EntitySpidertronRocketEntity, Modelspidertron_rocket<EntitySpidertronRocketEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.parse("rtc:textures/entities/spidertron_rocket.png");
	private static final ResourceLocation EMISSIVE_TEXTURE = ResourceLocation.parse("rtc:textures/entities/spidertron_rocket_emtex.png");
	private static final float NORTH_FACING_MODEL_YAW_OFFSET = 180.0F;

	public EntitySpidertronRocketRenderer(EntityRendererProvider.Context context) {
		// A shadow radius of 0 disables the ground shadow; the EyesLayer redraws the model with
		// EMISSIVE_TEXTURE in the eyes render type, which ignores the light level.
		super(context, new Modelspidertron_rocket<>(context.bakeLayer(Modelspidertron_rocket.LAYER_LOCATION)), 0.0F);
		this.addLayer(new EyesLayer<>(this) {
			@Override
			public RenderType renderType() {
				return RenderType.eyes(EMISSIVE_TEXTURE);
			}
		});
	}

	@Override
	public ResourceLocation getTextureLocation(EntitySpidertronRocketEntity entity) {
		return TEXTURE;
	}

	@Override
	protected void setupRotations(EntitySpidertronRocketEntity entity, PoseStack pose, float ageInTicks, float bodyYRot, float partialTick, float scale) {
		Vec3 velocity = entity.getDeltaMovement();
		float yaw;
		float pitch;
		// A squared speed above 1.0E-4 means more than 0.01 blocks per tick; slower motion gives
		// an unstable direction, so the stored rotation is used instead.
		if (velocity.lengthSqr() > 1.0E-4D) {
			// atan2(x, z) in degrees: velocity (1, 0, 0) gives yaw 90, and the pose turns by 180 +
			// 90 = 270.
			yaw = (float) (Mth.atan2(velocity.x(), velocity.z()) * (180.0F / (float) Math.PI));
			// Climbing gives a negative pitch: velocity (0, 1, 1) yields -45 degrees.
			pitch = (float) (-Mth.atan2(velocity.y(), velocity.horizontalDistance()) * (180.0F / (float) Math.PI));
		} else {
			yaw = Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot());
			pitch = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
		}
		pose.mulPose(Axis.YP.rotationDegrees(NORTH_FACING_MODEL_YAW_OFFSET + yaw));
		pose.mulPose(Axis.XP.rotationDegrees(pitch));
	}

	@Override
	public boolean shouldRender(EntitySpidertronRocketEntity entity, Frustum frustum, double camX, double camY, double camZ) {
		// Also drawn when the box grown by 4 blocks on every side is in view, so the rocket keeps
		// rendering while it is just outside the frustum.
		return super.shouldRender(entity, frustum, camX, camY, camZ) || frustum.isVisible(entity.getBoundingBox().inflate(4.0D));
	}
}
