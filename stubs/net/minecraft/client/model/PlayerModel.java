// Stand-in for the game's class net.minecraft.client.model.PlayerModel: the player's body with its sleeves.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> implements HeadedModel {
	public final ModelPart head;
	public final ModelPart rightArm;
	public final ModelPart leftArm;
	public final ModelPart rightSleeve;
	public final ModelPart leftSleeve;

	public PlayerModel(ModelPart root) {
		this.head = root.getChild("head");
		this.rightArm = root.getChild("right_arm");
		this.leftArm = root.getChild("left_arm");
		this.rightSleeve = root.getChild("right_sleeve");
		this.leftSleeve = root.getChild("left_sleeve");
	}

	@Override
	public ModelPart getHead() {
		return head;
	}

	/** Moves the pose to the given arm's pivot, turned as the arm is. */
	public void translateToHand(HumanoidArm arm, PoseStack poseStack) {
		// Unlike the game's model, this applies no slim-arm offset and ignores the part's scale.
		ModelPart part = arm == HumanoidArm.LEFT ? leftArm : rightArm;
		poseStack.translate(part.x / 16.0F, part.y / 16.0F, part.z / 16.0F);
		if (part.zRot != 0.0F)
			poseStack.mulPose(com.mojang.math.Axis.ZP.rotation(part.zRot));
		if (part.yRot != 0.0F)
			poseStack.mulPose(com.mojang.math.Axis.YP.rotation(part.yRot));
		if (part.xRot != 0.0F)
			poseStack.mulPose(com.mojang.math.Axis.XP.rotation(part.xRot));
	}

	/**
	 * Poses nothing; the game's model sets limbs from these values.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
	}
}
