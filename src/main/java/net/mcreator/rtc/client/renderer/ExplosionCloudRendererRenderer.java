package net.mcreator.rtc.client.renderer;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.entity.ExplosionCloudRendererEntity;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Draws the mushroom cloud from the timers the tick procedure keeps: CyH lifts the cap, SH and RH
 * grow the stem skirt and the cap's thickness, RS widens the cap, and HTH cools it from a glowing
 * orange to grey smoke. The whole cloud scales with the blast radius.
 */
public class ExplosionCloudRendererRenderer extends EntityRenderer<ExplosionCloudRendererEntity> {
	private static final ResourceLocation TEXTURE = ResourceLocation.parse("rtc:textures/entities/explosion_cloud.png");

	public ExplosionCloudRendererRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 0.0F;
	}

	@Override
	public boolean shouldRender(ExplosionCloudRendererEntity entity, Frustum frustum, double x, double y, double z) {
		return true;
	}

	@Override
	public void render(ExplosionCloudRendererEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		CompoundTag data = entity.getPersistentData();
		int size = entity.getEntityData().get(ExplosionCloudRendererEntity.DATA_CS) > 0
				? entity.getEntityData().get(ExplosionCloudRendererEntity.DATA_CS)
				: entity.getEntityData().get(ExplosionCloudRendererEntity.DATA_L);
		float scale = size > 0 ? size / 64.0F : 1.0F;
		float rise = (float) data.getDouble("CyH") * scale;
		float skirt = (float) data.getDouble("SH") * 0.1F * scale;
		float capRadius = (2.0F + (float) data.getDouble("RS") * 0.25F) * scale;
		float capHeight = (1.5F + (float) data.getDouble("RH") * 0.2F) * scale;
		float stemRadius = capRadius * 0.28F;
		// Cools over the first 200 ticks and fades out while the cap rises its last 20 blocks.
		float heat = Mth.clamp(1.0F - (float) data.getDouble("HTH") / 200.0F, 0.0F, 1.0F);
		float fade = Mth.clamp((160.0F - (float) data.getDouble("CyH")) / 20.0F, 0.0F, 1.0F);
		int alpha = (int) (200 * fade);
		if (alpha <= 0)
			return;
		int red = (int) Mth.lerp(heat, 110, 255);
		int green = (int) Mth.lerp(heat, 104, 140);
		int blue = (int) Mth.lerp(heat, 100, 40);
		int color = alpha << 24 | red << 16 | green << 8 | blue;
		int light = heat > 0.3F ? LightTexture.FULL_BRIGHT : packedLight;
		VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucent(TEXTURE));
		Matrix4f pose = poseStack.last().pose();
		box(pose, consumer, stemRadius, 0.0F, rise, color, light);
		box(pose, consumer, stemRadius + skirt, 0.0F, Math.min(rise, 2.0F * scale + skirt), color, light);
		box(pose, consumer, capRadius, rise, rise + capHeight, color, light);
		super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
	}

	/**
	 * A square column centred on the entity from y0 to y1, all six faces.
	 */
	private static void box(Matrix4f pose, VertexConsumer consumer, float r, float y0, float y1, int color, int light) {
		float[][] faces = {
				{-r, y0, -r, -r, y1, -r, r, y1, -r, r, y0, -r}, {r, y0, r, r, y1, r, -r, y1, r, -r, y0, r},
				{-r, y0, r, -r, y1, r, -r, y1, -r, -r, y0, -r}, {r, y0, -r, r, y1, -r, r, y1, r, r, y0, r},
				{-r, y1, -r, -r, y1, r, r, y1, r, r, y1, -r}, {-r, y0, r, -r, y0, -r, r, y0, -r, r, y0, r}};
		float[] u = {0.0F, 0.0F, 1.0F, 1.0F};
		float[] v = {1.0F, 0.0F, 0.0F, 1.0F};
		for (float[] face : faces) {
			for (int i = 0; i < 4; i++) {
				consumer.addVertex(pose, face[i * 3], face[i * 3 + 1], face[i * 3 + 2]).setColor(color).setUv(u[i], v[i]).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
						.setNormal(0.0F, 1.0F, 0.0F);
			}
		}
	}

	@Override
	public ResourceLocation getTextureLocation(ExplosionCloudRendererEntity entity) {
		return TEXTURE;
	}
}
