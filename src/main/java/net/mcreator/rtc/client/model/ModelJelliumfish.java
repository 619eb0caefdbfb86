package net.mcreator.rtc.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.world.entity.Entity;

/**
 * Generated jelliumfish mesh: a bell over four trailing tentacles that pulse with it. The
 * jelliumfish renderer draws the hand-animated JelliumfishModel instead.
 */
public class ModelJelliumfish<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modeljelliumfish"), "main");
	public final ModelPart bell;
	private final ModelPart[] tentacles = new ModelPart[4];

	public ModelJelliumfish(ModelPart root) {
		this.bell = root.getChild("bell");
		for (int i = 0; i < 4; i++)
			this.tentacles[i] = this.bell.getChild("tentacle" + i);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition bell = mesh.getRoot().addOrReplaceChild("bell", CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -6.0F, -5.0F, 10.0F, 6.0F, 10.0F), PartPose.offset(0.0F, 12.0F, 0.0F));
		for (int i = 0; i < 4; i++) {
			float x = i % 2 == 0 ? -3.0F : 2.0F;
			float z = i < 2 ? -3.0F : 2.0F;
			bell.addOrReplaceChild("tentacle" + i, CubeListBuilder.create().texOffs(40, 0).addBox(0.0F, 0.0F, 0.0F, 1.0F, 11.0F, 1.0F), PartPose.offset(x, 0.0F, z));
		}
		return LayerDefinition.create(mesh, 64, 32);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		float pulse = Mth.sin(ageInTicks * 0.15F);
		this.bell.xScale = 1.0F + pulse * 0.06F;
		this.bell.zScale = 1.0F + pulse * 0.06F;
		this.bell.yScale = 1.0F - pulse * 0.05F;
		for (int i = 0; i < 4; i++)
			this.tentacles[i].xRot = Mth.sin(ageInTicks * 0.15F - 0.8F + i * 0.5F) * 0.18F;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		bell.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
