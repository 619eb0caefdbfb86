/*
 * Armour model that adds three boxes to the base mesh from RtcArmorModel's mesh helper and
 * registers under its own layer location.
 */
package net.mcreator.rtc.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Heavy hazmat suit: sealed hood, chest valve, back tank and thick boots.
 */
public class Modelhazmatseven<T extends Entity> extends RtcArmorModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modelhazmatseven"), "main");

	public Modelhazmatseven(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = mesh(0.85F, 0.7F, 0.6F, 0.75F);
		add(mesh, "Head", "respirator", 32, 0, -2.0F, -4.0F, -6.0F, 4.0F, 3.0F, 2.0F);
		// The valve's texture starts at u 24, past the 18-pixel-wide area the 6x3 tank uses from u
		// 0 on the same row.
		add(mesh, "Body", "valve", 24, 32, -1.0F, 3.0F, -3.0F, 2.0F, 2.0F, 1.0F);
		add(mesh, "Body", "tank", 0, 32, -3.0F, 1.0F, 2.5F, 6.0F, 9.0F, 3.0F);
		return LayerDefinition.create(mesh, 64, 64);
	}
}
