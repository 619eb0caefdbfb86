/*
 * Entity model for a single saw-disc part: createBodyLayer defines its geometry and texture size,
 * the constructor looks the part up by name, and renderToBuffer draws it with the light, overlay
 * and colour it is given. setupAnim is empty, so any pose comes from transforms applied to the
 * pose stack before rendering.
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
 * Flat saw disc with a raised hub, lying level at the entity's feet. DiscRenderer turns and spins
 * it; the model itself does not move.
 */
public class Modeldisc3<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modeldisc_3"), "main");
	/**
	 * Fetched as "disc", which must match the name given in createBodyLayer or getChild fails.
	 */
	public final ModelPart disc;

	public Modeldisc3(ModelPart root) {
		this.disc = root.getChild("disc");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		// Offset y 23 with the plate from -0.5 to 0.5 puts it at y 22.5 to 23.5, just above the
		// 24-pixel foot level; the hub, from -1 to 1, pokes half a pixel out of each face.
		mesh.getRoot().addOrReplaceChild("disc", CubeListBuilder.create().texOffs(0, 0).addBox(-7.0F, -0.5F, -7.0F, 14.0F, 1.0F, 14.0F)
				.texOffs(0, 15).addBox(-2.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F), PartPose.offset(0.0F, 23.0F, 0.0F));
		// On the 64x32 sheet the plate's area runs 15 rows, 14 deep plus 1 high, so the hub's area
		// starts at row 15 right below it.
		return LayerDefinition.create(mesh, 64, 32);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		disc.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
