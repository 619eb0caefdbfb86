/*
 * Defines the four-tube goggles' head layer. The negative mesh amounts build no humanoid boxes, so
 * only the strap and the tubes added to the Head part are drawn.
 */
package net.mcreator.rtc.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Four-tube night vision goggles on a head strap.
 */
public class Modelnvg4<T extends Entity> extends RtcArmorModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modelnvg_4"), "main");

	public Modelnvg4(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = mesh(-1.0F, -1.0F, -1.0F, -1.0F);
		add(mesh, "Head", "strap", 0, 0, -4.5F, -6.0F, -4.5F, 9.0F, 1.0F, 9.0F);
		// The four 2-wide tubes sit side by side from x -4 to 4, and all share texture offset 0,
		// 10 whatever their size.
		add(mesh, "Head", "tube_1", 0, 10, -4.0F, -6.0F, -6.5F, 2.0F, 2.0F, 2.0F);
		// The inner pair sit one unit higher, at y -7, and are one unit deeper, reaching z -7.5
		// against -6.5 for the outer pair. All four end at the strap front, z -4.5.
		add(mesh, "Head", "tube_2", 0, 10, -2.0F, -7.0F, -7.5F, 2.0F, 2.0F, 3.0F);
		add(mesh, "Head", "tube_3", 0, 10, 0.0F, -7.0F, -7.5F, 2.0F, 2.0F, 3.0F);
		add(mesh, "Head", "tube_4", 0, 10, 2.0F, -6.0F, -6.5F, 2.0F, 2.0F, 2.0F);
		return LayerDefinition.create(mesh, 64, 64);
	}
}
