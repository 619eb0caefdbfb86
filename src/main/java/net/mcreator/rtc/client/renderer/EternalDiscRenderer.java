/*
 * Renders the eternal disc entity with the baked disc3 model and a texture location parsed on each
 * call.
 */
package net.mcreator.rtc.client.renderer;

import net.mcreator.rtc.client.model.Modeldisc3;
import net.mcreator.rtc.entity.EternalDiscEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class EternalDiscRenderer extends MobRenderer<EternalDiscEntity, Modeldisc3<EternalDiscEntity>> {
	public EternalDiscRenderer(EntityRendererProvider.Context context) {
		// A shadow radius of 1 gives a one-block-radius ground shadow.
		super(context, new Modeldisc3<>(context.bakeLayer(Modeldisc3.LAYER_LOCATION)), 1f);
	}

	@Override
	public ResourceLocation getTextureLocation(EternalDiscEntity entity) {
		return ResourceLocation.parse("rtc:textures/entities/disc3.png");
	}
}
