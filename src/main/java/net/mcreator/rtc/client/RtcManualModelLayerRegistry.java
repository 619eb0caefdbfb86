/*
 * Registers the body-layer definitions of eight entity models with the NeoForge layer-definition
 * event, on the client side only. Each model's LAYER_LOCATION key is tied to the geometry that its
 * createBodyLayer method builds.
 */
package net.mcreator.rtc.client;

import net.mcreator.rtc.AbyssalAngelModel;
import net.mcreator.rtc.AbyssalDragonfishModel;
import net.mcreator.rtc.AbyssalSquidModel;
import net.mcreator.rtc.GelstormEelModel;
import net.mcreator.rtc.JelliumfishModel;
import net.mcreator.rtc.RocketRTCModel;
import net.mcreator.rtc.SpiderclankerModel;
import net.mcreator.rtc.SpidertronModel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Client-only registration of the layer definitions for the manually written entity models.
 */
@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class RtcManualModelLayerRegistry {

	/**
	 * Called by the event bus when the layer-definition event fires. Each call passes a method
	 * reference rather than a finished layer, so the geometry is built whenever the event's
	 * consumer calls the supplier. A model whose key is not paired here has no definition that a
	 * renderer could bake from that key.
	 */
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(JelliumfishModel.LAYER_LOCATION, JelliumfishModel::createBodyLayer);
		event.registerLayerDefinition(AbyssalSquidModel.LAYER_LOCATION, AbyssalSquidModel::createBodyLayer);
		event.registerLayerDefinition(RocketRTCModel.LAYER_LOCATION, RocketRTCModel::createBodyLayer);
		event.registerLayerDefinition(GelstormEelModel.LAYER_LOCATION, GelstormEelModel::createBodyLayer);
		event.registerLayerDefinition(AbyssalDragonfishModel.LAYER_LOCATION, AbyssalDragonfishModel::createBodyLayer);
		event.registerLayerDefinition(AbyssalAngelModel.LAYER_LOCATION, AbyssalAngelModel::createBodyLayer);
		event.registerLayerDefinition(SpidertronModel.LAYER_LOCATION, SpidertronModel::createBodyLayer);
		event.registerLayerDefinition(SpiderclankerModel.LAYER_LOCATION, SpiderclankerModel::createBodyLayer);
	}
}
