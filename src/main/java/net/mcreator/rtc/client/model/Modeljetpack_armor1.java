/*
 * Defines the same box mesh laid out as armor-style parts. createBodyLayer builds "Body" with its
 * boxes and ten rotated children at a zero offset, plus empty "RightArm" and "LeftArm" parts, all
 * on a 128 by 128 texture. The constructor fetches all three parts by those names from a root
 * baked from that definition. renderToBuffer then draws them in order with the same light, overlay
 * and color. setupAnim is empty, so nothing is posed per entity.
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

public class Modeljetpack_armor1<T extends Entity> extends EntityModel<T> {
	/**
	 * The key is rtc:modeljetpack_armor_1 with layer name "main"; it differs from Modeljetpack's
	 * key, so the two definitions stay apart.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modeljetpack_armor_1"), "main");
	public final ModelPart Body;
	public final ModelPart RightArm;
	public final ModelPart LeftArm;
	/**
	 * All three getChild names must match the names given in createBodyLayer. The arm lookups
	 * succeed only because createBodyLayer adds those parts, even though they hold no boxes.
	 */
	public Modeljetpack_armor1(ModelPart root) {
		this.Body = root.getChild("Body");
		this.RightArm = root.getChild("RightArm");
		this.LeftArm = root.getChild("LeftArm");
	}
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();


		// Body's offset is zero, so these box corners are already in root space. The first box
		// starts at (-3, 1, 3), the same place Modeljetpack's first body box reaches after its
		// (-0.0186, 5.2504, 4.9705) offset is added. Some sizes are fractional, such as 2.9 wide
		// or 19.5 tall, and the 0-wide box is a single flat plane.
		PartDefinition Body = partdefinition.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(24, 16).addBox(-3.0F, 1.0F, 3.0F, 6.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(63, 15).addBox(3.1F, 1.0F, 2.0F, 2.9F, 14.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(0, 32).addBox(4.0F, 15.0F, 3.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(0, 32).addBox(-5.0F, 15.0F, 3.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(26, 48).addBox(-4.0F, 16.0F, 3.0F, 8.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(0, 16).addBox(-0.5F, 14.0F, 4.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(64, 17).addBox(6.0F, 2.0F, 2.5F, 1.0F, 12.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(48, 11).addBox(-2.0F, 13.0F, 3.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(48, 6).addBox(-2.0F, 0.0F, 3.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(16, 48).addBox(-2.0F, 1.0F, 7.0F, 4.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(0, 45).addBox(0.0F, -6.5F, 8.0F, 0.0F, 19.5F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(6, 48).addBox(-2.0F, 0.0F, 2.0F, 4.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		// Child pivots are Modeljetpack's pivots shifted by that model's body offset, since Body
		// here has none: -7.0051 - 0.0186 = -7.0237, -4.9419 + 5.2504 = 0.3085 (written 0.3086),
		// and 0.0668 + 4.9705 = 5.0373. The child rotation angles are the same values as in that
		// model.
		Body.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(49, 0).addBox(-8.8757F, -3.6293F, 0.0473F, 10.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0237F, 0.3086F, 5.0373F, -2.9061F, 0.3614F, 2.7201F));

		Body.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(0, 0).addBox(-1.149F, -3.4411F, 0.1862F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0237F, 0.3086F, 5.0373F, -2.9297F, 0.0638F, 2.2471F));

		Body.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(45, 0).addBox(-1.7866F, -3.0756F, -1.4537F, 12.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0237F, 0.3086F, 5.0373F, 2.7359F, -0.0945F, 1.6599F));

		Body.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(45, 0).addBox(-0.6383F, -1.1928F, -1.1693F, 12.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.7688F, -0.9329F, 4.3239F, 0.3819F, -0.0727F, 1.4935F));

		Body.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(0, 4).addBox(-5.0F, 1.0F, -3.125F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(13.1895F, 0.0377F, 2.4219F, 0.8563F, 0.4079F, 1.0119F));

		Body.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(48, 0).addBox(-3.5F, -1.0F, -1.0F, 10.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.3736F, -4.3631F, 6.4877F, 0.5499F, 0.3614F, 0.4215F));

		// This part tilts by -0.3927 rad about X like its counterpart, but the box depths are
		// widened to 2.75 and the lowest box is enlarged to 2.5 by 5.25 by 1.5.
		Body.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(21, 16).addBox(-1.0F, -6.75F, -1.5F, 2.0F, 1.0F, 2.75F, new CubeDeformation(0.0F))
		.texOffs(50, 0).addBox(-1.25F, -5.75F, -1.5F, 2.5F, 1.0F, 2.75F, new CubeDeformation(0.0F))
		.texOffs(50, 0).addBox(-1.5F, -4.75F, -1.5F, 3.0F, 1.0F, 2.75F, new CubeDeformation(0.0F))
		.texOffs(48, 35).addBox(-1.25F, -3.75F, -1.25F, 2.5F, 5.25F, 1.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.5F, 5.5F, -0.3927F, 0.0F, 0.0F));

		Body.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(63, 17).addBox(0.5F, -6.0F, -2.0F, 1.0F, 12.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(63, 15).addBox(-2.5F, -7.0F, -2.4F, 3.0F, 14.0F, 2.9F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.5F, 8.0F, 4.5F, 0.0F, -1.5708F, 0.0F));

		// An X rotation of -π together with a Z rotation of π amounts to a half turn about Y at
		// the pivot (-5.5, 8, 4.5) that cube_r8 also uses.
		Body.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(64, 17).addBox(0.5F, -6.0F, 0.0F, 1.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.5F, 8.0F, 4.5F, -3.1416F, 0.0F, 3.1416F));

		Body.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(64, 17).addBox(-1.5F, -6.0F, 1.0F, 1.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.5F, 8.0F, 6.5F, 0.0F, -1.5708F, 0.0F));

		// This part is built with no boxes, so drawing it produces no geometry. It exists so the
		// constructor's lookup finds it, at pivot (-5, 2, 0), which mirrors LeftArm's (5, 2, 0).
		partdefinition.addOrReplaceChild("RightArm", CubeListBuilder.create(), PartPose.offset(-5.0F, 2.0F, 0.0F));

		partdefinition.addOrReplaceChild("LeftArm", CubeListBuilder.create(), PartPose.offset(5.0F, 2.0F, 0.0F));
		// Texture offsets such as texOffs(63, 15) are read against this 128 by 128 size.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}
	/**
	 * Left empty, so Body and the arm parts never follow limb swing or head angles and keep their
	 * definition poses.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		Body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		// RightArm and LeftArm hold no cubes or children, so these two calls draw nothing.
		RightArm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		LeftArm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
