/*
 * Entity model for the e-bike built from three parts: a static frame and two wheels hung at the
 * axle positions. createBodyLayer defines the geometry, the constructor fetches the parts by the
 * same names, setupAnim turns both wheels from limbSwing, and renderToBuffer draws all three with
 * the same light, overlay and colour.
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
import net.minecraft.world.entity.Entity;

/**
 * Electric bike: frame with battery, seat and handlebar, and two wheels that turn with the
 * distance travelled.
 */
public class Modelebike<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modelebike"), "main");
	public final ModelPart frame;
	public final ModelPart front_wheel;
	public final ModelPart back_wheel;

	public Modelebike(ModelPart root) {
		// These names must match createBodyLayer exactly; a missing child makes getChild fail.
		this.frame = root.getChild("frame");
		this.front_wheel = root.getChild("front_wheel");
		this.back_wheel = root.getChild("back_wheel");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		// The frame's origin is at y 24, the ground, so its boxes use negative y; the 18-long beam
		// spans z -9 to 9, the seat sits at the back around z 4 to 9, and the handlebar post and
		// bar at the front near z -8.5.
		root.addOrReplaceChild("frame", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -9.0F, -9.0F, 2.0F, 2.0F, 18.0F)
				.texOffs(0, 20).addBox(-2.0F, -8.0F, -3.0F, 4.0F, 5.0F, 6.0F)
				.texOffs(20, 20).addBox(-2.0F, -12.0F, 4.0F, 4.0F, 1.0F, 5.0F)
				.texOffs(0, 31).addBox(-0.5F, -11.0F, 5.5F, 1.0F, 3.0F, 1.0F)
				.texOffs(4, 31).addBox(-0.5F, -14.0F, -8.5F, 1.0F, 6.0F, 1.0F)
				.texOffs(8, 31).addBox(-4.0F, -15.0F, -8.5F, 8.0F, 1.0F, 1.0F), PartPose.offset(0.0F, 24.0F, 0.0F));
		// The wheel's pivot is its centre at y 20, z -9, and the 8x8 box is centred on it, so xRot
		// spins it in place; its bottom reaches y 24, the ground.
		root.addOrReplaceChild("front_wheel", CubeListBuilder.create().texOffs(40, 0).addBox(-0.5F, -4.0F, -4.0F, 1.0F, 8.0F, 8.0F), PartPose.offset(0.0F, 20.0F, -9.0F));
		// Same box and texture as the front wheel, placed at z 9 at the frame's other end.
		root.addOrReplaceChild("back_wheel", CubeListBuilder.create().texOffs(40, 0).addBox(-0.5F, -4.0F, -4.0F, 1.0F, 8.0F, 8.0F), PartPose.offset(0.0F, 20.0F, 9.0F));
		return LayerDefinition.create(mesh, 64, 64);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// A wheel of radius 4 pixels (a quarter block) turns 4 radians per block rolled.
		this.front_wheel.xRot = limbSwing * 4.0F;
		// Both wheels get the same absolute angle, set fresh each frame, so they always turn in
		// step.
		this.back_wheel.xRot = limbSwing * 4.0F;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Each part renders with its own pose, so the wheel rotation never moves the frame.
		frame.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		front_wheel.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		back_wheel.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
