/*
 * Defines the jetpack's chest layer on top of RtcArmorModel. Every mesh amount is negative, so no
 * humanoid box is built. Only the boxes added to Body are drawn, and they are placed relative to
 * the Body pivot at the origin.
 */
package net.mcreator.rtc.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Jetpack worn on the chest slot: a frame with two fuel tanks and their nozzles on the back.
 */
public class Modeljetpack_armor2<T extends Entity> extends RtcArmorModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modeljetpack_armor_2"), "main");

	public Modeljetpack_armor2(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = mesh(-1.0F, -1.0F, -1.0F, -1.0F);
		// The frame spans x -3 to 3 and z 2 to 4, so it starts at z 2, the back face of the 4-deep
		// body box.
		add(mesh, "Body", "frame", 0, 0, -3.0F, 1.0F, 2.0F, 6.0F, 10.0F, 2.0F);
		// The tanks mirror each other about x 0: the right one runs from -4.5 to -1.5 and the left
		// from 1.5 to 4.5, both from y 0 to 11.
		add(mesh, "Body", "tank_right", 0, 12, -4.5F, 0.0F, 3.0F, 3.0F, 11.0F, 3.0F);
		add(mesh, "Body", "tank_left", 0, 12, 1.5F, 0.0F, 3.0F, 3.0F, 11.0F, 3.0F);
		// Each nozzle starts at y 11, the bottom of the tanks, and is centred under its tank, e.g.
		// the right one at x -3, z 4.5.
		add(mesh, "Body", "nozzle_right", 12, 12, -4.0F, 11.0F, 3.5F, 2.0F, 2.0F, 2.0F);
		add(mesh, "Body", "nozzle_left", 12, 12, 2.0F, 11.0F, 3.5F, 2.0F, 2.0F, 2.0F);
		return LayerDefinition.create(mesh, 64, 64);
	}
}
