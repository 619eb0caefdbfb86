/*
 * Entity model for a toothed saw disc with one part. createBodyLayer defines the plate and teeth,
 * the constructor fetches the part by the same name, setupAnim sets its spin each frame, and
 * renderToBuffer draws it with the given light, overlay and colour.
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Toothed saw disc for the second disc entity: a plate with four teeth, spinning about its hub.
 */
public class Modeldisc_Converted<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modeldisc_converted"), "main");
	/**
	 * Fetched as "bb_main", which must match the name in createBodyLayer or getChild fails.
	 */
	public final ModelPart bb_main;

	public Modeldisc_Converted(ModelPart root) {
		this.bb_main = root.getChild("bb_main");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		// The 12x12 plate spans -6 to 6; each 2x2 tooth sits just outside one edge, at 6 to 8 or
		// -8 to -6, centred on an axis, and all four share texture row 13.
		mesh.getRoot().addOrReplaceChild("bb_main", CubeListBuilder.create().texOffs(0, 0).addBox(-6.0F, -0.5F, -6.0F, 12.0F, 1.0F, 12.0F)
				.texOffs(0, 13).addBox(-1.0F, -0.5F, -8.0F, 2.0F, 1.0F, 2.0F).texOffs(0, 13).addBox(-1.0F, -0.5F, 6.0F, 2.0F, 1.0F, 2.0F)
				.texOffs(0, 13).addBox(-8.0F, -0.5F, -1.0F, 2.0F, 1.0F, 2.0F).texOffs(0, 13).addBox(6.0F, -0.5F, -1.0F, 2.0F, 1.0F, 2.0F),
				PartPose.offset(0.0F, 23.0F, 0.0F));
		return LayerDefinition.create(mesh, 64, 32);
	}

	/**
	 * The angle is set fresh from ageInTicks alone, not added to: at 48 degrees a tick the disc
	 * completes a turn every 7.5 ticks.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// 48 degrees a tick, as the flying disc turns.
		this.bb_main.yRot = ageInTicks * 48.0F * Mth.DEG_TO_RAD;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Only the one part exists, so this draws the whole disc.
		bb_main.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
