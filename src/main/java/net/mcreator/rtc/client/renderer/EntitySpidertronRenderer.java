/*
 * Renders the spidertron mob with the Spiderclanker model plus three overlay layers chosen by
 * custom name and power state. The base texture switches when the entity is named "VKHSD". The
 * name "jeb_" adds a cycling rainbow tint, and "dub" or "Dub" adds a slow red flash and red eyes.
 * A powered spidertron gets glowing eyes. Each layer redraws the parent model with fullbright
 * light and a computed ARGB color, using the pose set up for the body.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.mcreator.rtc.SpiderclankerModel;
import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class EntitySpidertronRenderer extends MobRenderer<EntitySpidertronEntity, SpiderclankerModel<EntitySpidertronEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.parse("rtc:textures/entities/spidertron_gun_tex.png");
	private static final ResourceLocation VKHSD_TEXTURE = ResourceLocation.parse("rtc:textures/entities/spidertron_vkhsd_tex.png");
	private static final float BASE_VISUAL_SCALE = 1.0F;

	public EntitySpidertronRenderer(EntityRendererProvider.Context context) {
		super(context, new SpiderclankerModel<EntitySpidertronEntity>(context.bakeLayer(SpiderclankerModel.LAYER_LOCATION)), 1.35f);
		// Layers render in the order added, so the jeb and dub tints are drawn before the eyes.
		this.addLayer(new SpidertronJebLayer(this));
		this.addLayer(new SpidertronDubLayer(this));
		this.addLayer(new SpidertronEyesLayer(this));
	}

	@Override
	public ResourceLocation getTextureLocation(EntitySpidertronEntity entity) {
		return hasName(entity, "VKHSD") ? VKHSD_TEXTURE : TEXTURE;
	}

	@Override
	@Nullable
	protected RenderType getRenderType(EntitySpidertronEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
		if (bodyVisible && !translucent) {
			// Visible opaque bodies use cutout without back-face culling, so transparent texels
			// are discarded and inner faces still show; other cases, such as an invisible body
			// seen translucently, fall back to the parent.
			return RenderType.entityCutoutNoCull(this.getTextureLocation(entity));
		}
		return super.getRenderType(entity, bodyVisible, translucent, glowing);
	}

	@Override
	public boolean shouldRender(EntitySpidertronEntity entity, Frustum frustum, double x, double y, double z) {
		return super.shouldRender(entity, frustum, x, y, z)
				|| frustum.isVisible(entity.getBoundingBox().inflate(BASE_VISUAL_SCALE * 4.5D, BASE_VISUAL_SCALE * 2.5D, BASE_VISUAL_SCALE * 4.5D));
	}

	@Override
	protected void scale(EntitySpidertronEntity entity, PoseStack poseStack, float partialTickTime) {
		// At 1.0 this leaves the pose unscaled; the same constant also sizes the culling margin
		// above.
		poseStack.scale(BASE_VISUAL_SCALE, BASE_VISUAL_SCALE, BASE_VISUAL_SCALE);
	}

	@Override
	protected void setupRotations(EntitySpidertronEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
		super.setupRotations(entity, poseStack, bob, yBodyRot, partialTick, scale);
	}

	private static boolean hasName(EntitySpidertronEntity entity, String name) {
		// Exact, case-sensitive match; hasCustomName is checked first, so getCustomName is read
		// only when a name is set.
		return entity.hasCustomName() && name.equals(entity.getCustomName().getString());
	}

	// Special easter eggs rendered on top of the normal Spidertron texture.
	// Eyes layer: fullbright emissive glow while the Spidertron is powered.
	private static class SpidertronEyesLayer extends RenderLayer<EntitySpidertronEntity, SpiderclankerModel<EntitySpidertronEntity>> {
		private static final ResourceLocation EYES_TEXTURE = ResourceLocation.parse("rtc:textures/entities/spidertron_eyes_emtex.png");
		private static final ResourceLocation VKHSD_EYES_TEXTURE = ResourceLocation.parse("rtc:textures/entities/spidertron_vkhsd_eyes_emtex.png");
		/**
		 * The fixed seed gives the same noise field in every session, shared by all spidertrons;
		 * per-entity variety comes from the id offsets at sampling time.
		 */
		private static final net.minecraft.world.level.levelgen.synth.ImprovedNoise VKHSD_EYE_NOISE = new net.minecraft.world.level.levelgen.synth.ImprovedNoise(
				net.minecraft.util.RandomSource.create(0x564B485344L));

		private SpidertronEyesLayer(EntitySpidertronRenderer renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, EntitySpidertronEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			if (!entity.isSpidertronPoweredVisual())
				return;

			ResourceLocation eyesTexture = EYES_TEXTURE;
			int color;
			if (EntitySpidertronRenderer.hasName(entity, "VKHSD")) {
				// VKHSD: noise drifts the eye color between gray and cyan.
				double colorNoise = VKHSD_EYE_NOISE.noise(entity.getId() * 0.173D, ageInTicks * 0.041D, entity.getId() * 0.071D);
				double gravelNoise = VKHSD_EYE_NOISE.noise(entity.getId() * 0.419D, ageInTicks * 0.093D, 17.0D);
				// Maps noise -0.28 to 0 and 0.34 to 1, then smoothsteps; pale sets the mix between
				// gray and cyan.
				float pale = net.minecraft.util.Mth.clamp((float) ((colorNoise + 0.28D) / 0.62D), 0.0F, 1.0F);
				pale = pale * pale * (3.0F - 2.0F * pale);
				// Gray level from the second noise, about 120 to 212 for noise in -1..1, clamped
				// to 72..220.
				int gravelGray = net.minecraft.util.Mth.clamp((int) (120.0D + 92.0D * (gravelNoise * 0.5D + 0.5D)), 72, 220);
				// Red fades from gray to 0 while green and blue rise to 255; for example, pale 0.5
				// with gray 160 gives red 80 and green and blue 207.
				int eyeRed = net.minecraft.util.Mth.clamp((int) net.minecraft.util.Mth.lerp(pale, gravelGray, 0.0F), 0, 255);
				int eyeGB = net.minecraft.util.Mth.clamp((int) net.minecraft.util.Mth.lerp(pale, gravelGray, 255.0F), 0, 255);
				color = 0xFF000000 | eyeRed << 16 | eyeGB << 8 | eyeGB;
				eyesTexture = VKHSD_EYES_TEXTURE;
			} else if (EntitySpidertronRenderer.hasName(entity, "dub") || EntitySpidertronRenderer.hasName(entity, "Dub")) {
				// dub: red eyes with a gentle pulse.
				float pulse = 0.88F + 0.12F * net.minecraft.util.Mth.sin(ageInTicks * 0.12F + entity.getId() * 0.37F);
				int on = net.minecraft.util.Mth.clamp((int) (pulse * 255.0F), 0, 255);
				color = 0xFF000000 | (on << 16);
			} else {
				// Normal: slight white breathing pulse.
				float pulse = 0.81F + 0.19F * net.minecraft.util.Mth.sin(ageInTicks * 0.08F + entity.getId() * 0.37F);
				int on = net.minecraft.util.Mth.clamp((int) (pulse * 255.0F), 0, 255);
				color = 0xFF000000 | (on << 16) | (on << 8) | on;
			}
			// A translucent emissive type with light 0xF000F0 keeps the eyes fully bright
			// regardless of their surroundings.
			VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(eyesTexture));
			this.getParentModel().renderToBuffer(poseStack, vertexConsumer, 0xF000F0, OverlayTexture.NO_OVERLAY, color);
		}
	}

		private static class SpidertronJebLayer extends RenderLayer<EntitySpidertronEntity, SpiderclankerModel<EntitySpidertronEntity>> {
		private SpidertronJebLayer(EntitySpidertronRenderer renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, EntitySpidertronEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			if (!entity.hasCustomName() || !"jeb_".equals(entity.getCustomName().getString()))
				return;

			// Hue wraps into 0..1 and completes a cycle about every 154 ticks; the id offset keeps
			// several jeb_ spidertrons out of sync.
			float hue = net.minecraft.util.Mth.positiveModulo(ageInTicks * 0.0065F + entity.getId() * 0.037F, 1.0F);
			int rgb = net.minecraft.util.Mth.hsvToRgb(hue, 0.92F, 1.0F);
			// Alpha 0xC8, which is 200 of 255, so the body below still partly shows through the
			// rainbow tint.
			int color = 0xC8000000 | rgb;
			VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
			this.getParentModel().renderToBuffer(poseStack, vertexConsumer, 0xF000F0, OverlayTexture.NO_OVERLAY, color);
		}
	}

	private static class SpidertronDubLayer extends RenderLayer<EntitySpidertronEntity, SpiderclankerModel<EntitySpidertronEntity>> {
		private SpidertronDubLayer(EntitySpidertronRenderer renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, EntitySpidertronEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			if (!EntitySpidertronRenderer.hasName(entity, "dub") && !EntitySpidertronRenderer.hasName(entity, "Dub"))
				return;

			// Cubing the wave keeps most of the cycle near black; only the peaks reach full red.
			float t = 0.5F + 0.5F * net.minecraft.util.Mth.sin(ageInTicks * 0.072F + entity.getId() * 0.41F);
			// Shutter ranges from 0.012 to 1.0; for example, t of 0.5 gives 0.1355 and a red level
			// of 34.
			float shutter = 0.012F + 0.988F * (t * t * t);
			int on = net.minecraft.util.Mth.clamp((int) (255.0F * shutter), 2, 255);
			// Red channel only, at alpha 0xE0, which is 224 of 255.
			int color = 0xE0000000 | (on << 16);
			VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
			this.getParentModel().renderToBuffer(poseStack, vertexConsumer, 0xF000F0, OverlayTexture.NO_OVERLAY, color);
		}
	}
}
