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
 * Hazmat suit: a loose hood with a front respirator and a breathing tank on the back.
 */
public class Modelhazmatfive<T extends Entity> extends RtcArmorModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modelhazmatfive"), "main");

	public Modelhazmatfive(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = mesh(0.75F, 0.6F, 0.55F, 0.55F);
		add(mesh, "Head", "respirator", 32, 0, -2.0F, -4.0F, -6.0F, 4.0F, 3.0F, 2.0F);
		// The filter spans z -8 to -6, directly in front of the respirator's -6 to -4, and is
		// centred with it on x.
		add(mesh, "Head", "filter", 32, 5, -1.0F, -3.0F, -8.0F, 2.0F, 2.0F, 2.0F);
		// The tank spans x -3 to 3 and z 2.5 to 5.5, centred on the back of the body.
		add(mesh, "Body", "tank", 0, 32, -3.0F, 1.0F, 2.5F, 6.0F, 9.0F, 3.0F);
		return LayerDefinition.create(mesh, 64, 64);
	}
}
