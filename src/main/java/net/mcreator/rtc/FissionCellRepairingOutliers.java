/*
 * Subscribes to the event bus and creates a throwaway instance during common setup; its
 * client-setup and server-starting handlers do nothing.
 */
package net.mcreator.rtc;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class FissionCellRepairingOutliers {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// The instance is not kept, so nothing outlives this call.
		new FissionCellRepairingOutliers();
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
	}

	@EventBusSubscriber
	private static class FissionCellRepairingOutliersForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}
	}
}
