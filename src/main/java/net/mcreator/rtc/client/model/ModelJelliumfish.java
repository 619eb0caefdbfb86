package net.mcreator.rtc.client.model;

import net.mcreator.rtc.JelliumfishModel;
import net.mcreator.rtc.entity.EntityJelliumfishEntity;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;

/**
 * The jelliumfish under its own layer name, with JelliumfishModel's mesh and swimming pulse.
 */
public class ModelJelliumfish<T extends EntityJelliumfishEntity> extends JelliumfishModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("rtc", "modeljelliumfish"), "main");

	public ModelJelliumfish(ModelPart root) {
		super(root);
	}
}
