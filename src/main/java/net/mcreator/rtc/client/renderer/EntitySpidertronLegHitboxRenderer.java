/*
 * Renderer for an invisible leg hitbox entity: it casts no shadow, its culling check always
 * rejects it, and its render method draws nothing. A texture path is still returned because the
 * base renderer requires one, though nothing here draws with it.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.rtc.entity.EntitySpidertronLegHitboxEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class EntitySpidertronLegHitboxRenderer extends EntityRenderer<EntitySpidertronLegHitboxEntity> {
	public EntitySpidertronLegHitboxRenderer(EntityRendererProvider.Context context) {
		super(context);
		// A zero radius means no shadow is drawn under the invisible entity.
		this.shadowRadius = 0.0F;
	}

	@Override
	public void render(EntitySpidertronLegHitboxEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		// Invisible: the hitbox itself draws nothing.
	}

	@Override
	public boolean shouldRender(EntitySpidertronLegHitboxEntity entity, Frustum frustum, double x, double y, double z) {
		// Keep this invisible hitbox entity out of the render pipeline completely.
		return false;
	}

	@Override
	public ResourceLocation getTextureLocation(EntitySpidertronLegHitboxEntity entity) {
		return ResourceLocation.fromNamespaceAndPath("rtc", "textures/entities/empty.png");
	}
}
