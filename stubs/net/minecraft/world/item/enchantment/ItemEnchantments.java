// Stand-in for the game's class net.minecraft.world.item.enchantment.ItemEnchantments: the enchantments on a stack and
// their levels; unchangeable, each change makes a new one.
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public final class ItemEnchantments {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
	private final Map<Holder<Enchantment>, Integer> levels;

	private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
		this.levels = levels;
	}

	/** Holders compare by their registry key where they have one. */
	public int getLevel(Holder<Enchantment> enchantment) {
		for (Map.Entry<Holder<Enchantment>, Integer> entry : levels.entrySet())
			if (same(entry.getKey(), enchantment))
				return entry.getValue();
		return 0;
	}

	/** A copy with the level set; level 0 or less removes the enchantment. */
	public ItemEnchantments withLevel(Holder<Enchantment> enchantment, int level) {
		Map<Holder<Enchantment>, Integer> copy = new LinkedHashMap<>(levels);
		copy.keySet().removeIf(holder -> same(holder, enchantment));
		if (level > 0)
			copy.put(enchantment, Math.min(level, 255));
		return new ItemEnchantments(copy);
	}

	public Map<Holder<Enchantment>, Integer> levels() {
		return Collections.unmodifiableMap(levels);
	}

	public boolean isEmpty() {
		return levels.isEmpty();
	}

	private static boolean same(Holder<Enchantment> a, Holder<Enchantment> b) {
		if (a == b)
			return true;
		return a.unwrapKey().isPresent() ? a.unwrapKey().equals(b.unwrapKey()) : a.value() == b.value();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemEnchantments other && levels.equals(other.levels);
	}

	@Override
	public int hashCode() {
		return levels.hashCode();
	}
}
