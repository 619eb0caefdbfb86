/*
 * Builds the hook as a shaft with the head as its child, both posed at the origin, and spins the
 * head about the shaft's Y axis while the hook flies. Once the entity reports it is attached, the
 * head's yaw is set back to zero. Rendering the shaft draws the head with it.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.rtc.entity.GenericGrapplingHookEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Four-jaw grappling hook along the model's Y axis, points at -Y: shaft and rear cap, a hub with
 * two crossed bars, and the four jaws, which turn slowly while the hook flies. GrapplingHookRenderer
 * bakes it directly, so it needs no registered layer.
 */
public class GrapplingHookModel extends EntityModel<GenericGrapplingHookEntity> {
	private final ModelPart shaft;
	private final ModelPart head;

	public GrapplingHookModel(ModelPart root) {
		this.shaft = root.getChild("shaft");
		this.head = this.shaft.getChild("head");
	}

	/**
	 * The texture is 32 by 32; the shaft runs from y -1.76 to 4.8 with its cap at the positive
	 * end, and every head box sits at negative y.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition shaft = mesh.getRoot().addOrReplaceChild("shaft", CubeListBuilder.create().texOffs(0, 0).addBox(-0.72F, -1.76F, -0.72F, 1.44F, 6.56F, 1.44F)
				.texOffs(6, 0).addBox(-1.2F, 4.32F, -1.2F, 2.4F, 1.12F, 2.4F), PartPose.ZERO);
		// Hub and crossed bars sit just past the shaft's tip; the four jaws stand at plus and
		// minus x and z, about 3 to 4.5 units out, reaching y -4.96.
		shaft.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 8).addBox(-1.52F, -2.72F, -1.52F, 3.04F, 1.84F, 3.04F)
				.texOffs(0, 13).addBox(-4.32F, -2.4F, -0.56F, 8.64F, 1.04F, 1.12F)
				.texOffs(0, 13).addBox(-0.56F, -2.4F, -4.32F, 1.12F, 1.04F, 8.64F)
				.texOffs(12, 0).addBox(-4.56F, -4.96F, -0.96F, 1.52F, 3.52F, 1.92F)
				.texOffs(12, 0).addBox(3.04F, -4.96F, -0.96F, 1.52F, 3.52F, 1.92F)
				.texOffs(12, 0).addBox(-0.96F, -4.96F, -4.56F, 1.92F, 3.52F, 1.52F)
				.texOffs(12, 0).addBox(-0.96F, -4.96F, 3.04F, 1.92F, 3.52F, 1.52F), PartPose.ZERO);
		return LayerDefinition.create(mesh, 32, 32);
	}

	@Override
	public void setupAnim(GenericGrapplingHookEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Example: 20 ticks into flight the head has turned 7 radians, a little over one full
		// turn; once attached it snaps back to 0.
		this.head.yRot = entity.isAttached() ? 0.0F : ageInTicks * 0.35F;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		shaft.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
