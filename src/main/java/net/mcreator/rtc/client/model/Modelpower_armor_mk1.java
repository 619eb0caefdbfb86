/*
 * Defines the Mk1 armour layer. Its mesh amounts are positive, so all six humanoid boxes are
 * built, with head and body grown by 1 and the limbs by 0.9. Pads and a pack are then added
 * without growth.
 */
package net.mcreator.rtc.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Power armour Mk1: plated suit with shoulder pads and a power pack on the back.
 */
public class Modelpower_armor_mk1<T extends Entity> extends RtcArmorModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modelpower_armor_mk_1"), "main");

	public Modelpower_armor_mk1(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = mesh(1.0F, 1.0F, 0.9F, 0.9F);
		// Around the arm pivots at x -5 and 5, the pads land at x -9.5 to -4.5 and 4.5 to 9.5.
		// Their top at y -3.5 clears the grown arm top at -2.9.
		add(mesh, "RightArm", "pad", 0, 32, -4.5F, -3.5F, -3.0F, 5.0F, 3.0F, 6.0F);
		add(mesh, "LeftArm", "pad", 0, 32, -0.5F, -3.5F, -3.0F, 5.0F, 3.0F, 6.0F);
		// The pack starts at z 3, which is the back of the body box once it is grown by 1 (z -2 to
		// 2 becomes -3 to 3).
		add(mesh, "Body", "pack", 22, 32, -4.0F, 1.0F, 3.0F, 8.0F, 8.0F, 3.0F);
		return LayerDefinition.create(mesh, 64, 64);
	}
}
