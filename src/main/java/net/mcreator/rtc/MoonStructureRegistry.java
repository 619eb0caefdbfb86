/*
 * Registers handlers for common setup, client setup and server start. The common-setup handler
 * builds an instance that is immediately discarded, and the other two handlers have empty bodies,
 * so none of them changes any state.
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
public class MoonStructureRegistry {
    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new MoonStructureRegistry();
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void clientLoad(FMLClientSetupEvent event) {
    }

    @EventBusSubscriber
    private static class MoonStructureRegistryForgeBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }
    }
}
