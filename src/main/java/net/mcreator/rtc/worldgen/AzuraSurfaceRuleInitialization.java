package net.mcreator.rtc.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Registers AzuraLayeredSurfaceRule as the surface rule type rtc:azura_layered, which the Azura noise settings name.
 */
@EventBusSubscriber(modid = "rtc")
public class AzuraSurfaceRuleInitialization {
	@SubscribeEvent
	public static void register(RegisterEvent event) {
		event.register(Registries.MATERIAL_RULE, helper -> helper.register(ResourceLocation.fromNamespaceAndPath("rtc", "azura_layered"), AzuraLayeredSurfaceRule.CODEC));
	}
}
