// Stand-in for the game's class net.minecraft.client.renderer.entity.LivingEntityRenderer: a living entity drawn with
// its model and layers. Nothing is drawn here: render only posts RenderLivingEvent.Pre (which can cancel it) and Post.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
	protected M model;
	protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

	public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.model = model;
		this.shadowRadius = shadowRadius;
	}

	public final boolean addLayer(RenderLayer<T, M> layer) {
		return layers.add(layer);
	}

	@Override
	public M getModel() {
		return model;
	}

	/**
	 * The game also draws the model and each layer between the two events; nothing is drawn here.
	 */
	@Override
	public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
		if (NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick)).isCanceled())
			return;
		super.render(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
		NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick));
	}

	/**
	 * The game picks a translucent type when translucent is set and an outline type for a hidden
	 * glowing body; both flags are ignored here.
	 */
	@Nullable
	protected RenderType getRenderType(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
		return bodyVisible ? RenderType.entityCutoutNoCull(getTextureLocation(entity)) : null;
	}

	public static int getOverlayCoords(LivingEntity entity, float whiteOverlayProgress) {
		return OverlayTexture.pack((int) (whiteOverlayProgress * 15.0F), entity.hurtTime > 0 || entity.deathTime > 0 ? 3 : 10);
	}

	protected void setupRotations(T entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
		poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yBodyRot));
	}

	protected void scale(T entity, PoseStack poseStack, float partialTick) {
	}
}
