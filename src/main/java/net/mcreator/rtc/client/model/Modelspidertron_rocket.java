/*
 * Builds and animates a one-part missile model. createBodyLayer packs the body, nose and fins into
 * the single rocket part, and the constructor looks that part up by name. setupAnim sets the
 * part's roll from the entity's age, and renderToBuffer draws it with that roll.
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Spidertron missile pointing north (-Z): body, nose cone and four tail fins. It rolls slowly in
 * flight; EntitySpidertronRocketRenderer aims it along its velocity.
 */
public class Modelspidertron_rocket<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modelspidertron_rocket"), "main");
	/**
	 * This is the only part drawn. Its zRot is overwritten on every setupAnim call.
	 */
	public final ModelPart rocket;

	public Modelspidertron_rocket(ModelPart root) {
		// The name must match the child added in createBodyLayer, or the lookup fails.
		this.rocket = root.getChild("rocket");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		// Every box is centred on x 0 and y 0, so zRot spins the missile about its own long axis.
		// The body spans z -6 to 6 and the nose z -8 to -6. The fins lie at z 3 to 6 and start at
		// the body's sides, ±1.5.
		mesh.getRoot().addOrReplaceChild("rocket", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -1.5F, -6.0F, 3.0F, 3.0F, 12.0F)
				.texOffs(0, 15).addBox(-1.0F, -1.0F, -8.0F, 2.0F, 2.0F, 2.0F)
				.texOffs(18, 0).addBox(-3.5F, -0.25F, 3.0F, 2.0F, 0.5F, 3.0F).texOffs(18, 0).addBox(1.5F, -0.25F, 3.0F, 2.0F, 0.5F, 3.0F)
				.texOffs(18, 4).addBox(-0.25F, -3.5F, 3.0F, 0.5F, 2.0F, 3.0F).texOffs(18, 4).addBox(-0.25F, 1.5F, 3.0F, 0.5F, 2.0F, 3.0F),
				PartPose.offset(0.0F, 22.5F, 0.0F));
		return LayerDefinition.create(mesh, 32, 32);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The roll is 0.3 radians per tick, so a full turn takes 2π / 0.3, about 21 ticks. The
		// value is assigned from the age rather than added, so repeated calls do not pile up.
		this.rocket.zRot = ageInTicks * 0.3F;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		rocket.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
