/*
 * Holds a table that maps items to signed thirst amounts. The table is filled once during common
 * setup. Vanilla foods and drinks get positive or negative values, and several mod items are added
 * too. The map starts empty and is only populated when the queued setup work runs, so reads made
 * before then find no entries. The client-setup and server-starting handlers have empty bodies.
 */
package net.mcreator.rtc;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class FoodThirstValues {
	/**
	 * A public, mutable map. Each item key here is added once, and a later put for the same item
	 * would replace its value.
	 */
	public static final Map<Item, Double> THIRST_MAP = new HashMap<>();

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// The work is queued onto the main thread after registration. This lets the RtcModItems
		// holders resolve through get.
		event.enqueueWork(() -> {
			THIRST_MAP.put(Items.POTION, 6.0);
			THIRST_MAP.put(Items.MILK_BUCKET, 4.0);
			THIRST_MAP.put(Items.BEETROOT_SOUP, 2.5);
			THIRST_MAP.put(Items.MUSHROOM_STEW, 2.5);
			THIRST_MAP.put(Items.RABBIT_STEW, 3.00);
			THIRST_MAP.put(Items.SUSPICIOUS_STEW, 2.00);
			THIRST_MAP.put(Items.APPLE, 1.0);
			THIRST_MAP.put(Items.GOLDEN_APPLE, 1.0);
			THIRST_MAP.put(Items.ENCHANTED_GOLDEN_APPLE, 1.0);
			THIRST_MAP.put(Items.CARROT, 0.33);
			THIRST_MAP.put(Items.GOLDEN_CARROT, 0.5);
			THIRST_MAP.put(Items.POTATO, 1.0);
			THIRST_MAP.put(Items.BAKED_POTATO, 1.0);
			THIRST_MAP.put(Items.POISONOUS_POTATO, -2.0);
			THIRST_MAP.put(Items.BEETROOT, 1.0);
			THIRST_MAP.put(Items.SWEET_BERRIES, 0.25);
			THIRST_MAP.put(Items.GLOW_BERRIES, 0.25);
			// Chorus fruit maps to 0.0 explicitly, so lookups return a value for it rather than no
			// entry.
			THIRST_MAP.put(Items.CHORUS_FRUIT, 0.0);
			THIRST_MAP.put(Items.MELON_SLICE, 2.00);
			THIRST_MAP.put(Items.COOKED_BEEF, -2.5);
			THIRST_MAP.put(Items.COOKED_CHICKEN, -2.5);
			THIRST_MAP.put(Items.COOKED_MUTTON, -2.5);
			THIRST_MAP.put(Items.COOKED_PORKCHOP, -2.5);
			THIRST_MAP.put(Items.COOKED_RABBIT, -2.0);
			THIRST_MAP.put(Items.COOKED_COD, -1.5);
			THIRST_MAP.put(Items.COOKED_SALMON, -1.5);
			THIRST_MAP.put(Items.BEEF, -3.0);
			THIRST_MAP.put(Items.CHICKEN, -3.0);
			THIRST_MAP.put(Items.MUTTON, -3.0);
			THIRST_MAP.put(Items.PORKCHOP, -3.0);
			THIRST_MAP.put(Items.RABBIT, -3.0);
			THIRST_MAP.put(Items.COD, -3.0);
			THIRST_MAP.put(Items.SALMON, -3.0);
			THIRST_MAP.put(Items.PUFFERFISH, -6.0);
			THIRST_MAP.put(Items.TROPICAL_FISH, -2.0);
			THIRST_MAP.put(Items.BREAD, -3.0);
			THIRST_MAP.put(Items.COOKIE, -1.0);
			THIRST_MAP.put(Items.CAKE, -0.5);
			THIRST_MAP.put(Items.DRIED_KELP, -1.5);
			THIRST_MAP.put(Items.HONEY_BOTTLE, 1.0);
			THIRST_MAP.put(Items.ROTTEN_FLESH, -3.5);
			THIRST_MAP.put(Items.SPIDER_EYE, -3.5);
			// These three salt items share -10.0, the lowest value in the table.
			THIRST_MAP.put(RtcModItems.SODIUM_CHLORIDE.get(), -10.0);
			THIRST_MAP.put(RtcModItems.ITEM_SODIUM_CHLORIDE.get(), -10.0);
			THIRST_MAP.put(RtcModItems.ITEM_PREPARED_SODIUM_CHLORIDE.get(), -10.0);
			THIRST_MAP.put(RtcModItems.ITEM_SUGAR_WATER.get(), 5.0);
			THIRST_MAP.put(RtcModItems.ITEM_SALINE_SOLUTION.get(), -2.5);
		});
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
	}

	@EventBusSubscriber
	private static class FoodThirstValuesForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}
	}
}
