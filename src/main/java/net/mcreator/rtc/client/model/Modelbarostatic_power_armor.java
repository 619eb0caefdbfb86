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
 * Barostatic power armour: pressure-sealed plates with twin pressure tanks on the back.
 */
public class Modelbarostatic_power_armor<T extends Entity> extends RtcArmorModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modelbarostatic_power_armor"), "main");

	public Modelbarostatic_power_armor(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = mesh(1.2F, 1.2F, 1.05F, 1.05F);
		// The tanks differ only in x, -4 to -1 and 1 to 4, leaving a two-pixel gap at the spine,
		// and share one texture area.
		add(mesh, "Body", "tank_right", 0, 32, -4.0F, 0.0F, 3.4F, 3.0F, 11.0F, 3.0F);
		add(mesh, "Body", "tank_left", 0, 32, 1.0F, 0.0F, 3.4F, 3.0F, 11.0F, 3.0F);
		// The seal's texture starts at u 12, right after the 12-pixel-wide area the two 3x3 tanks
		// share.
		add(mesh, "Head", "seal", 12, 32, -4.5F, -1.5F, -4.5F, 9.0F, 2.0F, 9.0F);
		return LayerDefinition.create(mesh, 64, 64);
	}
}
