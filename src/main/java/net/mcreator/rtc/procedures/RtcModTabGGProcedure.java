/*
 * Rebuilds the contents of the mod's own creative tab whenever the game asks that tab for its
 * items. It collects every registered item in the "rtc" namespace, except air and items tagged
 * rtc:creative_tab_excluded, and buckets them by a creative_tab/ tag name. It then removes any rtc
 * items already placed in the tab and its search entries. Finally it adds the buckets back in
 * group-name order, sorted by item id within each group, so each item appears once, in a
 * predictable position.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.mcreator.rtc.init.RtcModTabs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = "rtc", bus = EventBusSubscriber.Bus.MOD)
public class RtcModTabGGProcedure {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "rtc");
	/**
	 * Items carrying this tag are left out of the tab entirely, even if they also carry a grouping
	 * tag.
	 */
	private static final TagKey<Item> CREATIVE_TAB_EXCLUDED = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("rtc", "creative_tab_excluded"));
	/**
	 * Path prefix of the item tags whose remainder is used as the group name; for example,
	 * rtc:creative_tab/tools puts an item in group "tools".
	 */
	private static final String CREATIVE_GROUP_PREFIX = "creative_tab/";

	@SubscribeEvent
	public static void populateRtcInventory(BuildCreativeModeTabContentsEvent event) {
		// The event fires for every creative tab, so all other tabs are left untouched.
		if (event.getTab() != RtcModTabs.RTC_INVENTORY.get())
			return;
		// Case-insensitive TreeMap keys, so iterating values visits groups in alphabetical order
		// regardless of capitalisation.
		Map<String, List<Item>> groupedItems = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		for (Item item : BuiltInRegistries.ITEM) {
			if (item == net.minecraft.world.item.Items.AIR)
				continue;
			ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(item);
			if (itemId == null || !"rtc".equals(itemId.getNamespace()))
				continue;
			ItemStack stack = new ItemStack(item);
			if (stack.is(CREATIVE_TAB_EXCLUDED))
				continue;
			groupedItems.computeIfAbsent(getCreativeGroupName(item), key -> new ArrayList<>()).add(item);
		}
		// Loops over a copy because event.remove changes the very entries being iterated; removing
		// rtc stacks added elsewhere keeps them from appearing twice or out of order.
		for (ItemStack stack : new ArrayList<>(event.getParentEntries())) {
			ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
			if (itemId != null && "rtc".equals(itemId.getNamespace()))
				event.remove(stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
		}
		for (ItemStack stack : new ArrayList<>(event.getSearchEntries())) {
			ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
			if (itemId != null && "rtc".equals(itemId.getNamespace()))
				event.remove(stack, CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY);
		}
		for (List<Item> items : groupedItems.values()) {
			// Sorts by the full "namespace:path" id; since every collected item is in rtc, this is
			// effectively alphabetical by path.
			items.sort(Comparator.comparing(item -> BuiltInRegistries.ITEM.getKey(item).toString()));
			for (Item item : items)
				event.accept(new ItemStack(item), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
		}
	}

	/**
	 * Picks the alphabetically first case-insensitive name among the item's rtc creative_tab/
	 * tags; for example, tags creative_tab/weapons and creative_tab/Armor give "Armor". An item
	 * with no such tag goes to "zz_ungrouped", which sorts after any group name starting with a
	 * through y.
	 */
	private static String getCreativeGroupName(Item item) {
		return item.builtInRegistryHolder().tags().map(TagKey::location).filter(location -> "rtc".equals(location.getNamespace()))
				.filter(location -> location.getPath().startsWith(CREATIVE_GROUP_PREFIX)).map(location -> location.getPath().substring(CREATIVE_GROUP_PREFIX.length()))
				.sorted(String.CASE_INSENSITIVE_ORDER).findFirst().orElse("zz_ungrouped");
	}
}
