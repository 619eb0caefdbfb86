/*
 * Draws the grappling hook model for one hook entity. The model is baked once per renderer
 * instance from GrapplingHookModel's layer definition. Each render call poses the model from the
 * hook's age and then writes its vertices with the caller's light and pose stack, so any
 * positioning must already be applied to that stack.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.entity.GenericGrapplingHookEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the grappling hook model with its texture into the given buffer source.
 */
public final class GrapplingHookRenderer {
	public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("rtc", "textures/entities/grappling_hook_tex.png");

	private final GrapplingHookModel model = new GrapplingHookModel(GrapplingHookModel.createBodyLayer().bakeRoot());

	public void render(GenericGrapplingHookEntity hook, PoseStack poseStack, MultiBufferSource buffers,
			int packedLight, float ageInTicks) {
		// Only ageInTicks drives the pose; the limb and head arguments are passed as zero.
		this.model.setupAnim(hook, 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
		// A cutout render type without backface culling, so transparent texels are discarded and
		// faces show from both sides.
		VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
		// A 0xFFFFFFFF tint is opaque white, which leaves the texture colours unchanged.
		this.model.renderToBuffer(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
	}
}
