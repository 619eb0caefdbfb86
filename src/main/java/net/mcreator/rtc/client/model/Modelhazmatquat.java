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
 * Hazmat suit with a wide visor and twin side filters.
 */
public class Modelhazmatquat<T extends Entity> extends RtcArmorModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modelhazmatquat"), "main");

	public Modelhazmatquat(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = mesh(0.8F, 0.6F, 0.55F, 0.55F);
		// The visor spans x -4 to 4 and z -5 to -4, across the front of the head.
		add(mesh, "Head", "visor", 32, 0, -4.0F, -7.0F, -5.0F, 8.0F, 4.0F, 1.0F);
		// The two filters mirror each other, at x -6 to -4 and 4 to 6, with the same height, depth
		// and texture area.
		add(mesh, "Head", "filter_right", 32, 5, -6.0F, -3.0F, -3.0F, 2.0F, 2.0F, 2.0F);
		add(mesh, "Head", "filter_left", 32, 5, 4.0F, -3.0F, -3.0F, 2.0F, 2.0F, 2.0F);
		return LayerDefinition.create(mesh, 64, 64);
	}
}
