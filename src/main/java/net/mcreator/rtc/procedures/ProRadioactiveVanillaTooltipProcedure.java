/*
 * On the client, this adds italic coloured lines to item tooltips. Items listed in
 * RadiationRegistryProcedure.ITEM_RADIATION with an id in the minecraft namespace get a radiation
 * line just under the name. Stacks that VulcanSpectroscopyElements.findSpectrum recognises get a
 * sample line once the world's VulcanGlobalProgression reaches 2. That line goes before the first
 * id or data line, or at the end.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.VulcanSpectroscopyElements;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Client listener: adds tooltip lines for radioactive vanilla items and spectroscopically active samples.
 */
@EventBusSubscriber(Dist.CLIENT)
public class ProRadioactiveVanillaTooltipProcedure {

	@SubscribeEvent
	public static void onItemTooltip(ItemTooltipEvent event) {
		ItemStack stack = event.getItemStack();
		if (stack.isEmpty())
			return;

		Item item = stack.getItem();
		var itemId = BuiltInRegistries.ITEM.getKey(item);
		if (isRadioactiveVanillaItem(item, itemId)) {
			// Index 1 puts the line just below the item name; an empty tooltip gets it at 0.
			int idx = Math.min(1, event.getToolTip().size());
			event.getToolTip().add(idx, Component.literal("\u00a72\u00a7oslightly radioactive"));
		}

		// This runs after the radiation line was inserted, so the search below also passes over
		// that line.
		if (shouldShowSpectroscopyTooltip() && VulcanSpectroscopyElements.findSpectrum(stack) != null) {
			int idx = findAfterDescriptionIndex(event, itemId);
			event.getToolTip().add(idx, Component.literal("\u00a7b\u00a7oThis is a Spectroscopically active sample"));
		}
	}

	private static boolean isRadioactiveVanillaItem(Item item, ResourceLocation itemId) {
		if (item == null || itemId == null)
			return false;
		if (!RadiationRegistryProcedure.ITEM_RADIATION.containsKey(item))
			return false;
		return "minecraft".equals(itemId.getNamespace());
	}

	private static boolean shouldShowSpectroscopyTooltip() {
		Minecraft mc = Minecraft.getInstance();
		// With no loaded level there is no progression to read, so no sample line is added.
		if (mc == null || mc.level == null) {
			return false;
		}
		return RtcModVariables.MapVariables.get(mc.level).VulcanGlobalProgression >= 2.0;
	}

	private static int findAfterDescriptionIndex(ItemTooltipEvent event, ResourceLocation itemId) {
		var tooltip = event.getToolTip();
		if (tooltip == null || tooltip.isEmpty()) {
			return 0;
		}

		int fallback = tooltip.size();
		String itemIdString = itemId == null ? "" : itemId.toString();

		// The search starts at 1 so the name line is never matched. The first line equal to the
		// item id or starting with a listed prefix becomes the insert point; if none matches, the
		// line is appended.
		for (int i = 1; i < tooltip.size(); i++) {
			String line = tooltip.get(i).getString();
			if (line == null) {
				continue;
			}
			if (!itemIdString.isEmpty() && line.equals(itemIdString)) {
				return i;
			}
			if (line.startsWith("NBT:") || line.startsWith("Components:") || line.startsWith("minecraft:") || line.startsWith("rtc:")) {
				return i;
			}
		}

		return fallback;
	}
}
