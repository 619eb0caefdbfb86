/*
 * Gives the client the geometry of every model class listed, by registering layer definitions.
 * Each call pairs a model's LAYER_LOCATION key with its createBodyLayer factory. The game later
 * calls those factories and bakes the results, so any renderer that looks up one of these keys
 * gets ready-made parts. The class is subscribed only on the client distribution, which keeps
 * model code off a dedicated server.
 */
package net.mcreator.rtc.init;

import net.mcreator.rtc.client.model.ModelGelbiter;
import net.mcreator.rtc.client.model.ModelGelstalker;
import net.mcreator.rtc.client.model.ModelJelliumfish;
import net.mcreator.rtc.client.model.ModelRocketRTC;
import net.mcreator.rtc.client.model.Modelbarostatic_power_armor;
import net.mcreator.rtc.client.model.Modeldisc3;
import net.mcreator.rtc.client.model.Modeldisc_Converted;
import net.mcreator.rtc.client.model.Modelebike;
import net.mcreator.rtc.client.model.Modelhazmatfive;
import net.mcreator.rtc.client.model.Modelhazmatquat;
import net.mcreator.rtc.client.model.Modelhazmatseven;
import net.mcreator.rtc.client.model.Modeljetpack;
import net.mcreator.rtc.client.model.Modeljetpack_armor1;
import net.mcreator.rtc.client.model.Modeljetpack_armor2;
import net.mcreator.rtc.client.model.Modelnvg2;
import net.mcreator.rtc.client.model.Modelnvg4;
import net.mcreator.rtc.client.model.Modelnvg5;
import net.mcreator.rtc.client.model.Modelpower_armor_mk1;
import net.mcreator.rtc.client.model.Modelpower_armor_mk2;
import net.mcreator.rtc.client.model.Modelrocket;
import net.mcreator.rtc.client.model.Modelspidertron_rocket;
import net.mcreator.rtc.client.model.Modelxrayentity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Dist.CLIENT makes the loader subscribe this class only on a physical client, which is where the
 * layer event is posted.
 */
@EventBusSubscriber(Dist.CLIENT)
public class RtcModModels {
	/**
	 * Runs during client setup, before entity renderers are built. It gathers all
	 * location-to-factory pairs in one pass.
	 */
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// The method references are passed without being called: the event stores each factory and
		// invokes it when layers are baked. A location left off this list fails when a renderer
		// tries to bake it.
		event.registerLayerDefinition(ModelGelstalker.LAYER_LOCATION, ModelGelstalker::createBodyLayer);
		event.registerLayerDefinition(Modeljetpack.LAYER_LOCATION, Modeljetpack::createBodyLayer);
		event.registerLayerDefinition(Modelbarostatic_power_armor.LAYER_LOCATION, Modelbarostatic_power_armor::createBodyLayer);
		event.registerLayerDefinition(Modeldisc_Converted.LAYER_LOCATION, Modeldisc_Converted::createBodyLayer);
		event.registerLayerDefinition(Modelpower_armor_mk1.LAYER_LOCATION, Modelpower_armor_mk1::createBodyLayer);
		event.registerLayerDefinition(Modelhazmatquat.LAYER_LOCATION, Modelhazmatquat::createBodyLayer);
		event.registerLayerDefinition(Modelspidertron_rocket.LAYER_LOCATION, Modelspidertron_rocket::createBodyLayer);
		event.registerLayerDefinition(Modelpower_armor_mk2.LAYER_LOCATION, Modelpower_armor_mk2::createBodyLayer);
		event.registerLayerDefinition(Modelnvg2.LAYER_LOCATION, Modelnvg2::createBodyLayer);
		event.registerLayerDefinition(ModelRocketRTC.LAYER_LOCATION, ModelRocketRTC::createBodyLayer);
		event.registerLayerDefinition(Modelhazmatseven.LAYER_LOCATION, Modelhazmatseven::createBodyLayer);
		event.registerLayerDefinition(ModelGelbiter.LAYER_LOCATION, ModelGelbiter::createBodyLayer);
		event.registerLayerDefinition(Modelxrayentity.LAYER_LOCATION, Modelxrayentity::createBodyLayer);
		event.registerLayerDefinition(Modelrocket.LAYER_LOCATION, Modelrocket::createBodyLayer);
		event.registerLayerDefinition(Modeljetpack_armor2.LAYER_LOCATION, Modeljetpack_armor2::createBodyLayer);
		event.registerLayerDefinition(Modelnvg4.LAYER_LOCATION, Modelnvg4::createBodyLayer);
		event.registerLayerDefinition(ModelJelliumfish.LAYER_LOCATION, ModelJelliumfish::createBodyLayer);
		event.registerLayerDefinition(Modelnvg5.LAYER_LOCATION, Modelnvg5::createBodyLayer);
		event.registerLayerDefinition(Modeldisc3.LAYER_LOCATION, Modeldisc3::createBodyLayer);
		event.registerLayerDefinition(Modelebike.LAYER_LOCATION, Modelebike::createBodyLayer);
		event.registerLayerDefinition(Modelhazmatfive.LAYER_LOCATION, Modelhazmatfive::createBodyLayer);
		// The order of these calls carries no meaning, because each entry is looked up only by its
		// location. A new model needs its own line here to be bakeable.
		event.registerLayerDefinition(Modeljetpack_armor1.LAYER_LOCATION, Modeljetpack_armor1::createBodyLayer);
	}
}
