/*
 * Renders the X-ray entity as a mob using the Modelxrayentity model baked from its layer location,
 * with a 0.1 shadow radius and a fixed rtc texture.
 */
package net.mcreator.rtc.client.renderer;

import net.mcreator.rtc.client.model.Modelxrayentity;
import net.mcreator.rtc.entity.XRayEntityEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class XRayEntityRenderer extends MobRenderer<XRayEntityEntity, Modelxrayentity<XRayEntityEntity>> {
    public XRayEntityRenderer(EntityRendererProvider.Context context) {
        super(context, new Modelxrayentity<>(context.bakeLayer(Modelxrayentity.LAYER_LOCATION)), 0.1f);
    }

    @Override
    public ResourceLocation getTextureLocation(XRayEntityEntity entity) {
        return ResourceLocation.parse("rtc:textures/entities/xrayentity.png");
    }
}
