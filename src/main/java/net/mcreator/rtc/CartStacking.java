/*
 * The constructor registers onModifyDefaults on the mod event bus. When the default-components
 * event fires, the handler scans every item registry key and sets MAX_STACK_SIZE to 64 on each
 * MinecartItem, leaving every other item's defaults unchanged.
 */
package net.mcreator.rtc;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.MinecartItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

/**
 * Raises the max stack size of every minecart item to 64, using
 * ModifyDefaultComponentsEvent instead of registering new items.
 */
@Mod("rtc")
public class CartStacking {

	public CartStacking(IEventBus modEventBus) {
		modEventBus.addListener(this::onModifyDefaults);
	}

	private void onModifyDefaults(ModifyDefaultComponentsEvent event) {
		for (ResourceLocation key : BuiltInRegistries.ITEM.keySet()) {
			Item item = BuiltInRegistries.ITEM.get(key);

			// The instanceof test also matches subclasses, so the match depends on the item's
			// class, not its registry name.
			if (!(item instanceof MinecartItem)) {
				continue;
			}

			event.modify(item, builder -> builder.set(DataComponents.MAX_STACK_SIZE, 64));
		}
	}
}
