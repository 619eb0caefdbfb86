/*
 * Renders the test entity with the baked xray-entity model and a fixed texture, casting a
 * 0.5-block shadow.
 */
package net.mcreator.rtc.client.renderer;

import net.mcreator.rtc.client.model.Modelxrayentity;
import net.mcreator.rtc.entity.EntityTestEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class EntityTestRenderer extends MobRenderer<EntityTestEntity, Modelxrayentity<EntityTestEntity>> {
	public EntityTestRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelxrayentity<>(context.bakeLayer(Modelxrayentity.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation getTextureLocation(EntityTestEntity entity) {
		// The texture location is parsed anew on every call rather than held in a constant.
		return ResourceLocation.parse("rtc:textures/entities/xrayentity.png");
	}
}
