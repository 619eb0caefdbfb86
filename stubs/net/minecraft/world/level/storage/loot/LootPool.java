// Stand-in for the game's class net.minecraft.world.level.storage.loot.LootPool: a number of rolls, each picking one
// of its entries by weight.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class LootPool {
	private final List<LootPoolEntryContainer> entries;
	private final List<Map<String, Object>> conditions;
	private final int minRolls;
	private final int maxRolls;

	public LootPool(List<LootPoolEntryContainer> entries, List<Map<String, Object>> conditions, int minRolls, int maxRolls) {
		this.entries = entries;
		this.conditions = conditions;
		this.minRolls = minRolls;
		this.maxRolls = maxRolls;
	}

	public void addRandomItems(Consumer<ItemStack> output, LootParams params, RandomSource random) {
		if (!LootTable.testAll(conditions, params, random))
			return;
		// Bonus rolls and entry quality, which the game scales by luck, are left out here.
		int rolls = minRolls + (maxRolls > minRolls ? random.nextInt(maxRolls - minRolls + 1) : 0);
		for (int i = 0; i < rolls; i++) {
			List<LootPoolEntryContainer> usable = new ArrayList<>();
			int total = 0;
			for (LootPoolEntryContainer entry : entries)
				if (entry.canRun(params, random)) {
					usable.add(entry);
					total += entry.getWeight();
				}
			if (total <= 0)
				continue;
			int pick = random.nextInt(total);
			for (LootPoolEntryContainer entry : usable) {
				pick -= entry.getWeight();
				if (pick < 0) {
					entry.expand(params, random, output);
					break;
				}
			}
		}
	}
}
