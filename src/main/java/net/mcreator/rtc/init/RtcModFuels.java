/*
 * Sets furnace burn times for seven of the mod's items, one fixed value per item. It does this by
 * answering the burn-time event that fires when a stack is checked as fuel.
 */
package net.mcreator.rtc.init;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent;

@EventBusSubscriber
public class RtcModFuels {
	@SubscribeEvent
	public static void furnaceFuelBurnTimeEvent(FurnaceFuelBurnTimeEvent event) {
		ItemStack itemstack = event.getItemStack();
		// Matching is by item identity, which ignores stack count and data. The first matching
		// branch wins, and an unmatched item keeps whatever burn time the event already held.
		if (itemstack.getItem() == RtcModItems.ITEM_CARBON_DUST.get()) {
			// Burn time is counted in ticks, so 400 ticks at 20 ticks per second lasts 20 seconds.
			event.setBurnTime(400);
		} else if (itemstack.getItem() == RtcModItems.ITEM_THERMITE.get()) {
			event.setBurnTime(3200);
		} else if (itemstack.getItem() == RtcModItems.ITEM_PLANT_FIBER.get()) {
			event.setBurnTime(200);
		} else if (itemstack.getItem() == RtcModItems.ITEM_SOLID_FUEL.get()) {
			event.setBurnTime(6400);
		} else if (itemstack.getItem() == RtcModItems.ITEM_ADVANCED_THERMITE.get()) {
			event.setBurnTime(12800);
		} else if (itemstack.getItem() == RtcModItems.ITEM_GRAPHITE_CHUNK.get()) {
			event.setBurnTime(3200);
		} else if (itemstack.getItem() == RtcModBlocks.GRAPHITE_BLOCK.get().asItem()) {
			event.setBurnTime(12800);
		}
	}
}
