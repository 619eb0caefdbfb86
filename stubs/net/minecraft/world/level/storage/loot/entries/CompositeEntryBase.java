// Stand-in for the game's class net.minecraft.world.level.storage.loot.entries.CompositeEntryBase: an entry made of
// child entries; here the "alternatives" kind, which yields its first child that applies.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

public class CompositeEntryBase extends LootPoolEntryContainer {
	protected final List<LootPoolEntryContainer> children;

	public CompositeEntryBase(List<LootPoolEntryContainer> children, List<Map<String, Object>> conditions) {
		super(conditions, 1);
		this.children = children;
	}

	@Override
	public boolean expand(LootParams params, RandomSource random, Consumer<ItemStack> output) {
		if (!canRun(params, random))
			return false;
		for (LootPoolEntryContainer child : children)
			if (child.expand(params, random, output))
				return true;
		return false;
	}
}
