// Stand-in for the game's class net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer: one entry of
// a loot pool, with its conditions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

public abstract class LootPoolEntryContainer {
	protected final List<Map<String, Object>> conditions;
	protected final int weight;

	protected LootPoolEntryContainer(List<Map<String, Object>> conditions, int weight) {
		this.conditions = conditions;
		this.weight = weight;
	}

	public int getWeight() {
		return weight;
	}

	public boolean canRun(LootParams params, RandomSource random) {
		return LootTable.testAll(conditions, params, random);
	}

	/** Adds what the entry yields; false when its conditions do not hold. */
	public abstract boolean expand(LootParams params, RandomSource random, Consumer<ItemStack> output);
}
