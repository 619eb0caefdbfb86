/*
 * Defines the Mk2 armour layer. All six humanoid boxes are built and grown (head by 1.15, body by
 * 1.1, limbs by 1.0). Pads, a crest and a pack are then added, and none of them is grown.
 */
package net.mcreator.rtc.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Power armour Mk2: heavier plates, raised shoulder pads, a helmet crest and a larger pack.
 */
public class Modelpower_armor_mk2<T extends Entity> extends RtcArmorModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modelpower_armor_mk_2"), "main");

	public Modelpower_armor_mk2(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = mesh(1.15F, 1.1F, 1.0F, 1.0F);
		// Around the pivots at x -5 and 5, the pads span x -10 to -4 and 4 to 10. Their top at y
		// -4 sits above the grown arm top at -3.
		add(mesh, "RightArm", "pad", 0, 32, -5.0F, -4.0F, -3.5F, 6.0F, 4.0F, 7.0F);
		add(mesh, "LeftArm", "pad", 0, 32, -1.0F, -4.0F, -3.5F, 6.0F, 4.0F, 7.0F);
		// The crest is centred on x 0 and runs from y -11 to -8. The grown head top is at -9.15,
		// so about 1.85 units of crest stand above it.
		add(mesh, "Head", "crest", 26, 32, -0.5F, -11.0F, -5.0F, 1.0F, 3.0F, 10.0F);
		// The pack starts at z 3.2, which is 0.1 behind the grown body's back face at 3.1.
		add(mesh, "Body", "pack", 36, 40, -4.5F, 0.0F, 3.2F, 9.0F, 10.0F, 4.0F);
		return LayerDefinition.create(mesh, 64, 64);
	}
}
