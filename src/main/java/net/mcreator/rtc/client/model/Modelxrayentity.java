/*
 * Builds and animates a humanoid skeleton model. createBodyLayer defines six root parts by name,
 * and the constructor stores each one in a field. setupAnim turns the head to the given yaw and
 * pitch and swings the limbs from the walk values. renderToBuffer then draws every part with its
 * current rotation. The texture is 64 by 32.
 */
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
 * Thin skeletal figure as seen on an x-ray: skull, spine with ribs, and bone limbs that swing as it
 * walks.
 */
public class Modelxrayentity<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modelxrayentity"), "main");
	/**
	 * Each field holds the root child of the same name from createBodyLayer. setupAnim assigns the
	 * head's yaw and pitch and the limbs' xRot on every call, so these values never carry over
	 * between frames.
	 */
	public final ModelPart head;
	public final ModelPart body;
	public final ModelPart right_arm;
	public final ModelPart left_arm;
	public final ModelPart right_leg;
	public final ModelPart left_leg;

	public Modelxrayentity(ModelPart root) {
		this.head = root.getChild("head");
		this.body = root.getChild("body");
		this.right_arm = root.getChild("right_arm");
		this.left_arm = root.getChild("left_arm");
		this.right_leg = root.getChild("right_leg");
		this.left_leg = root.getChild("left_leg");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.ZERO);
		// The body part holds a 2-wide spine from y 0 to 12 and an 8 by 5 by 4 ribcage from y 1 to
		// 6, both centred on x 0.
		root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F)
				.texOffs(24, 16).addBox(-4.0F, 1.0F, -2.0F, 8.0F, 5.0F, 4.0F), PartPose.ZERO);
		// The arm box is centred on its pivot (x -1 to 1 around -5), so rotating it about x turns
		// the arm about its own centre line at shoulder height, y 2.
		root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.offset(-5.0F, 2.0F, 0.0F));
		// The left limbs reuse the right limbs' texture offsets with mirror(), so one texture area
		// serves both sides, flipped.
		root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16).mirror().addBox(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.offset(5.0F, 2.0F, 0.0F));
		root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 16).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.offset(-2.0F, 12.0F, 0.0F));
		root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 16).mirror().addBox(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.offset(2.0F, 12.0F, 0.0F));
		return LayerDefinition.create(mesh, 64, 32);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Yaw and pitch arrive in degrees, but ModelPart rotations are in radians; for example, 90
		// degrees becomes about 1.571.
		this.head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
		this.head.xRot = headPitch * Mth.DEG_TO_RAD;
		// Opposite arm and leg swing together, as in a walk.
		float swing = Mth.cos(limbSwing * 0.6662F) * limbSwingAmount;
		// With limbSwing 0 and limbSwingAmount 0.5, swing is cos(0) × 0.5 = 0.5. The right arm
		// gets 0.5, the left arm -0.5, the right leg -0.7 and the left leg 0.7 radians. The cycle
		// repeats every 2π / 0.6662, about 9.43 units of limbSwing. A limbSwingAmount of 0 sets
		// all four limbs back to rest.
		this.right_arm.xRot = swing;
		this.left_arm.xRot = -swing;
		// The legs swing 1.4 times as far as the arms.
		this.right_leg.xRot = -swing * 1.4F;
		this.left_leg.xRot = swing * 1.4F;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Each part draws at its own pivot and rotation, so the order of these calls does not
		// change the pose.
		head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		right_arm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		left_arm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		right_leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		left_leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
