/*
 * Builds and draws a fixed box mesh for an entity. createBodyLayer defines one part named "body",
 * made of axis-aligned boxes plus ten rotated child parts, all mapped onto a 128 by 128 texture.
 * The constructor takes that "body" part back out of a baked root, and renderToBuffer draws the
 * whole part tree in one call. setupAnim does nothing, so every part keeps the pose written in the
 * definition and the mesh never moves relative to the entity.
 */
package net.mcreator.rtc.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class Modeljetpack<T extends Entity> extends EntityModel<T> {
	/**
	 * Pairs the rtc:modeljetpack resource location with the layer name "main" to form the key for
	 * this mesh's layer definition.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modeljetpack"), "main");
	public final ModelPart body;
	/**
	 * Expects a root baked from createBodyLayer's definition; the lookup uses the literal name
	 * "body", so this string and the one in createBodyLayer must match or the child is not found.
	 */
	public Modeljetpack(ModelPart root) {
		this.body = root.getChild("body");
	}
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();


		// Box corners are relative to the pivot set by PartPose.offset. Adding the offset puts the
		// first 6×12×4 box's corner at (-2.9814-0.0186, -4.2504+5.2504, -1.9705+4.9705) = (-3, 1,
		// 3) in root space. Each texOffs sets the top-left pixel in the texture where the next
		// box's faces are unwrapped. The box with 0 width (19 tall, 3 deep) is a flat plane, not a
		// solid.
		PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(24, 16).addBox(-2.9814F, -4.2504F, -1.9705F, 6.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(63, 15).addBox(3.1186F, -4.2504F, -2.9705F, 2.0F, 14.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(12, 32).addBox(4.0186F, 9.7496F, -1.9705F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(0, 32).addBox(-4.9814F, 9.7496F, -1.9705F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(26, 48).addBox(-3.9814F, 10.7496F, -1.9705F, 8.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(0, 16).addBox(-0.4814F, 8.7496F, -0.9705F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(65, 17).addBox(6.0186F, -3.2504F, -2.4705F, 1.0F, 12.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(48, 11).addBox(-1.9814F, 7.7496F, -1.9705F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(48, 6).addBox(-1.9814F, -5.2504F, -1.9705F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(16, 48).addBox(-1.9814F, -4.2504F, 2.0295F, 4.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(0, 45).addBox(0.0186F, -11.7504F, 3.0295F, 0.0F, 19.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(6, 48).addBox(-1.9814F, -5.2504F, -2.9705F, 4.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.0186F, 5.2504F, 4.9705F));

		// Each rotated piece needs its own child part because a PartPose rotation, in radians
		// about the part's pivot, applies to the whole part. The child offsets are measured from
		// body's pivot, not from the root. cube_r1, cube_r2 and cube_r3 share one pivot and differ
		// only in their boxes and angles.
		body.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(45, 0).addBox(-8.8757F, -3.6293F, 0.0473F, 10.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0051F, -4.9419F, 0.0668F, -2.9061F, 0.3614F, 2.7201F));

		body.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(0, 0).addBox(-1.149F, -3.4411F, 0.1862F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0051F, -4.9419F, 0.0668F, -2.9297F, 0.0638F, 2.2471F));

		body.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(45, 0).addBox(-1.7866F, -3.0756F, -1.4537F, 12.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0051F, -4.9419F, 0.0668F, 2.7359F, -0.0945F, 1.6599F));

		body.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(45, 0).addBox(-0.6383F, -1.1928F, -1.1693F, 12.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.7874F, -6.1834F, -0.6466F, 0.3819F, -0.0727F, 1.4935F));

		body.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(0, 4).addBox(-5.0F, 1.0F, -3.125F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(13.2081F, -5.2127F, -2.5486F, 0.8563F, 0.4079F, 1.0119F));

		body.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(45, 0).addBox(-3.5F, -1.0F, -1.0F, 10.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.3922F, -9.6136F, 1.5172F, 0.5499F, 0.3614F, 0.4215F));

		// Four stacked boxes tilt together by -0.3927 rad (about -22.5°) about X around the pivot
		// (0.0186, -5.7504, 0.5295).
		body.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(20, 16).addBox(-1.0F, -6.75F, -1.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(24, 3).addBox(-1.25F, -5.75F, -1.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(24, 0).addBox(-1.5F, -4.75F, -1.5F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(48, 35).addBox(-1.25F, -3.75F, -1.25F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0186F, -5.7504F, 0.5295F, -0.3927F, 0.0F, 0.0F));

		// A Y rotation of -1.5708 rad is a quarter turn, so the 1- and 3-wide X sizes of these
		// boxes run along Z once rotated.
		body.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(65, 17).addBox(0.5F, -6.0F, -2.0F, 1.0F, 12.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(63, 16).addBox(-2.5F, -7.0F, -2.4F, 3.0F, 14.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.4814F, 2.7496F, -0.4705F, 0.0F, -1.5708F, 0.0F));

		// A rotation of -π about X combined with π about Z equals a half turn about Y. This
		// mirrors the box front to back and left to right around the same pivot as cube_r8.
		body.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(66, 17).addBox(0.5F, -6.0F, 0.0F, 1.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.4814F, 2.7496F, -0.4705F, -3.1416F, 0.0F, 3.1416F));

		body.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(65, 17).addBox(-1.5F, -6.0F, 1.0F, 1.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.5186F, 2.7496F, 1.5295F, 0.0F, -1.5708F, 0.0F));
		// The texOffs pixel positions are divided by this 128 by 128 size to give texture
		// coordinates, so it must match the real texture size.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}
	/**
	 * Left empty, so all arguments are ignored and the parts keep their definition poses every
	 * frame.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Rendering body also renders its cube_r children, each under its own pose; light, overlay
		// and color are passed through unchanged.
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
