package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.entity.EntityJelliumfishEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Jelliumfish: a domed bell with a rim and eight tentacles. The bell contracts in a swimming pulse
 * that quickens with speed, and each tentacle trails the pulse a little later than the one before.
 */
public class JelliumfishModel<T extends EntityJelliumfishEntity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "jelliumfish"), "main");
	private static final int TENTACLES = 8;
	/**
	 * Per-entity phase as {last ageInTicks, accumulated phase}, so a change in swim rate only
	 * changes how fast the phase advances from now on.
	 */
	private final Map<T, float[]> swimPhases = new WeakHashMap<>();
	private final ModelPart bell;
	private final ModelPart rim;
	private final ModelPart[] tentacles = new ModelPart[TENTACLES];

	public JelliumfishModel(ModelPart root) {
		this.bell = root.getChild("bell");
		this.rim = this.bell.getChild("rim");
		for (int i = 0; i < TENTACLES; i++)
			this.tentacles[i] = this.bell.getChild("tentacle" + i);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition bell = mesh.getRoot().addOrReplaceChild("bell", CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -7.0F, -5.0F, 10.0F, 7.0F, 10.0F)
				.texOffs(0, 17).addBox(-3.0F, -9.0F, -3.0F, 6.0F, 2.0F, 6.0F), PartPose.offset(0.0F, 12.0F, 0.0F));
		bell.addOrReplaceChild("rim", CubeListBuilder.create().texOffs(0, 25).addBox(-6.0F, 0.0F, -6.0F, 12.0F, 1.0F, 12.0F), PartPose.ZERO);
		for (int i = 0; i < TENTACLES; i++) {
			float angle = i * Mth.TWO_PI / TENTACLES;
			bell.addOrReplaceChild("tentacle" + i, CubeListBuilder.create().texOffs(48, 0).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 12.0F, 1.0F),
					PartPose.offsetAndRotation(Mth.sin(angle) * 4.0F, 1.0F, Mth.cos(angle) * 4.0F, 0.0F, angle, 0.0F));
		}
		return LayerDefinition.create(mesh, 64, 64);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		float speed = (float) Math.min(1.0D, entity.getDeltaMovement().length() * 6.0D);
		float phase = GelstalkerModel.advanceSwimPhase(this.swimPhases, entity, ageInTicks, 0.12F + speed * 0.18F) + entity.getId() * 0.61F;
		float pulse = Mth.sin(phase);
		// Contracting narrows and lengthens the bell; relaxing flattens it.
		this.bell.xScale = 1.0F - pulse * 0.08F;
		this.bell.zScale = 1.0F - pulse * 0.08F;
		this.bell.yScale = 1.0F + pulse * 0.07F;
		this.rim.yScale = 1.0F + Math.max(0.0F, pulse) * 0.5F;
		for (int i = 0; i < TENTACLES; i++) {
			// The tentacles splay out on the stroke and trail inward as the bell moves.
			this.tentacles[i].xRot = 0.12F + Mth.sin(phase - 0.9F - i * 0.35F) * (0.16F + speed * 0.1F) - speed * 0.25F;
		}
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		bell.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
