// Stand-in for the loader's class net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent: the stacks a creative
// tab shows, in its own page and in the search tab.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Entries are only appended to plain lists; the loader's class also offers insertAfter,
 * insertBefore and insertFirst to place them.
 */
public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent, CreativeModeTab.Output {
	private final CreativeModeTab tab;
	private final ResourceKey<CreativeModeTab> tabKey;
	private final List<ItemStack> parentEntries;
	private final List<ItemStack> searchEntries;

	public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey, List<ItemStack> parentEntries, List<ItemStack> searchEntries) {
		this.tab = tab;
		this.tabKey = tabKey;
		this.parentEntries = parentEntries;
		this.searchEntries = searchEntries;
	}

	public CreativeModeTab getTab() {
		return tab;
	}

	public ResourceKey<CreativeModeTab> getTabKey() {
		return tabKey;
	}

	public List<ItemStack> getParentEntries() {
		return new ArrayList<>(parentEntries);
	}

	public List<ItemStack> getSearchEntries() {
		return new ArrayList<>(searchEntries);
	}

	@Override
	public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
		if (visibility != CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY)
			parentEntries.add(stack);
		if (visibility != CreativeModeTab.TabVisibility.PARENT_TAB_ONLY)
			searchEntries.add(stack);
	}

	public void remove(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
		if (visibility != CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY)
			parentEntries.removeIf(entry -> ItemStack.isSameItemSameComponents(entry, stack));
		if (visibility != CreativeModeTab.TabVisibility.PARENT_TAB_ONLY)
			searchEntries.removeIf(entry -> ItemStack.isSameItemSameComponents(entry, stack));
	}
}
