/*
 * Defines the monocular's head layer. The negative mesh amounts leave the humanoid boxes empty,
 * and a strap, a mount and a tube are hung on the Head pivot.
 */
package net.mcreator.rtc.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Single-tube night vision monocular on a head strap.
 */
public class Modelnvg5<T extends Entity> extends RtcArmorModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modelnvg_5"), "main");

	public Modelnvg5(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = mesh(-1.0F, -1.0F, -1.0F, -1.0F);
		add(mesh, "Head", "strap", 0, 0, -4.5F, -6.0F, -4.5F, 9.0F, 1.0F, 9.0F);
		// The mount spans z -5.5 to -4.5, so it touches the strap's front face.
		add(mesh, "Head", "mount", 0, 10, -1.0F, -7.0F, -5.5F, 2.0F, 2.0F, 1.0F);
		// The 3-unit tube is centred on x 0 and ends at z -5.5, the mount's front face, so strap,
		// mount and tube form one line going forward.
		add(mesh, "Head", "tube", 0, 14, -1.5F, -6.5F, -8.5F, 3.0F, 3.0F, 3.0F);
		return LayerDefinition.create(mesh, 64, 64);
	}
}
