/*
 * Hooks into NeoForge's event buses. The only handler that does work is the client-only shader
 * registration, which hands the event to SpidertronBulletRenderTypes.registerShaders. The
 * common-setup, client-setup and server-starting handlers are empty or only create an instance.
 */
package net.mcreator.rtc;

import java.io.IOException;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class SpidertronBulletClientHandler {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// The instance is created during common setup and not kept anywhere.
		new SpidertronBulletClientHandler();
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
	}

	@EventBusSubscriber(Dist.CLIENT)
	@OnlyIn(Dist.CLIENT)
	private static class SpidertronBulletShaderEvents {
		@SubscribeEvent
		public static void registerShaders(RegisterShadersEvent event) throws IOException {
			// An IOException from shader loading is not caught here and propagates out of this
			// event handler.
			SpidertronBulletRenderTypes.registerShaders(event);
		}
	}

	@EventBusSubscriber
	private static class SpidertronBulletClientHandlerForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}
	}
}
