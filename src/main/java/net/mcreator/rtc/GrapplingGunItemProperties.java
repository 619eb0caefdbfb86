/*
 * Drives the gun model's "loaded" item property from item state and the player's hooks, returning
 * 1 only when the stack holds a loaded hook that is not currently out.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.GenericGrapplingHookEntity;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.item.GrapplingGunItem;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class GrapplingGunItemProperties {
	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		event.enqueueWork(() -> ItemProperties.register(RtcModItems.GRAPPLING_GUN.get(), ResourceLocation.fromNamespaceAndPath("rtc", "loaded"), (itemStack, level, livingEntity, seed) -> {
			if (!GrapplingGunItem.isHookLoaded(itemStack)) return 0.0F;
			if (livingEntity instanceof Player player) {
				ItemStack mainHand = player.getMainHandItem();
				ItemStack offHand = player.getOffhandItem();
				// Stacks are compared by reference, so only the instance actually in a hand
				// matches; findHook gets false for the main hand and true for the off hand, and a
				// hook found for that hand makes the gun read as empty.
				if (itemStack == mainHand && GenericGrapplingHookEntity.findHook(player, false) != null) return 0.0F;
				if (itemStack == offHand && GenericGrapplingHookEntity.findHook(player, true) != null) return 0.0F;
			}
			return 1.0F;
		}));
	}
}
