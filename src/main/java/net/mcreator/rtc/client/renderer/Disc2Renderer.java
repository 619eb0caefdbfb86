/*
 * Renders Disc2Entity with the Modeldisc_Converted model, baked from that model's layer location,
 * with a shadow radius of 1 and one fixed texture for every instance.
 */
package net.mcreator.rtc.client.renderer;

import net.mcreator.rtc.client.model.Modeldisc_Converted;
import net.mcreator.rtc.entity.Disc2Entity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class Disc2Renderer extends MobRenderer<Disc2Entity, Modeldisc_Converted<Disc2Entity>> {
	public Disc2Renderer(EntityRendererProvider.Context context) {
		super(context, new Modeldisc_Converted<Disc2Entity>(context.bakeLayer(Modeldisc_Converted.LAYER_LOCATION)), 1f);
	}

	@Override
	public ResourceLocation getTextureLocation(Disc2Entity entity) {
		return ResourceLocation.parse("rtc:textures/entities/disc2.png");
	}
}
