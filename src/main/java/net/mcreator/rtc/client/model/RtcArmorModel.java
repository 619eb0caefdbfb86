package net.mcreator.rtc.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/**
 * Base of the armour and headgear models: the six humanoid parts under the names the armour items
 * map onto the wearer's body. The armour layer copies the wearer's pose onto them, so setupAnim
 * leaves them alone.
 */
public abstract class RtcArmorModel<T extends Entity> extends EntityModel<T> {
	public final ModelPart Head;
	public final ModelPart Body;
	public final ModelPart RightArm;
	public final ModelPart LeftArm;
	public final ModelPart RightLeg;
	public final ModelPart LeftLeg;

	protected RtcArmorModel(ModelPart root) {
		this.Head = root.getChild("Head");
		this.Body = root.getChild("Body");
		this.RightArm = root.getChild("RightArm");
		this.LeftArm = root.getChild("LeftArm");
		this.RightLeg = root.getChild("RightLeg");
		this.LeftLeg = root.getChild("LeftLeg");
	}

	/**
	 * The humanoid boxes at the player's pivots, each grown by its amount; a negative amount leaves
	 * that part empty. Texture offsets follow the 64-wide player layout.
	 */
	protected static MeshDefinition mesh(float head, float body, float arms, float legs) {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		root.addOrReplaceChild("Head", box(0, 0, -4, -8, -4, 8, 8, 8, head, false), PartPose.ZERO);
		root.addOrReplaceChild("Body", box(16, 16, -4, 0, -2, 8, 12, 4, body, false), PartPose.ZERO);
		root.addOrReplaceChild("RightArm", box(40, 16, -3, -2, -2, 4, 12, 4, arms, false), PartPose.offset(-5.0F, 2.0F, 0.0F));
		root.addOrReplaceChild("LeftArm", box(40, 16, -1, -2, -2, 4, 12, 4, arms, true), PartPose.offset(5.0F, 2.0F, 0.0F));
		root.addOrReplaceChild("RightLeg", box(0, 16, -2, 0, -2, 4, 12, 4, legs, false), PartPose.offset(-1.9F, 12.0F, 0.0F));
		root.addOrReplaceChild("LeftLeg", box(0, 16, -2, 0, -2, 4, 12, 4, legs, true), PartPose.offset(1.9F, 12.0F, 0.0F));
		return mesh;
	}

	private static CubeListBuilder box(int u, int v, float x, float y, float z, float w, float h, float d, float grow, boolean mirror) {
		CubeListBuilder cubes = CubeListBuilder.create();
		if (grow >= 0.0F)
			cubes.texOffs(u, v).mirror(mirror).addBox(x, y, z, w, h, d, new CubeDeformation(grow));
		return cubes;
	}

	/**
	 * One extra box on a part, e.g. a filter on the head or a tank on the back.
	 */
	protected static void add(MeshDefinition mesh, String part, String name, int u, int v, float x, float y, float z, float w, float h, float d) {
		mesh.getRoot().getChild(part).addOrReplaceChild(name, CubeListBuilder.create().texOffs(u, v).addBox(x, y, z, w, h, d), PartPose.ZERO);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		Head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		Body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		RightArm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		LeftArm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		RightLeg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		LeftLeg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
