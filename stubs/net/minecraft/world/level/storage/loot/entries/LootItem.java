// Stand-in for the game's class net.minecraft.world.level.storage.loot.entries.LootItem: an entry that yields a stack
// of one item.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

public class LootItem extends LootPoolEntryContainer {
	private Holder<Item> item;
	private final int minCount;
	private final int maxCount;

	public LootItem(Holder<Item> item, int minCount, int maxCount, int weight, List<Map<String, Object>> conditions) {
		super(conditions, weight);
		this.item = item;
		this.minCount = minCount;
		this.maxCount = maxCount;
	}

	@Override
	public boolean expand(LootParams params, RandomSource random, Consumer<ItemStack> output) {
		if (!canRun(params, random))
			return false;
		// The count is rolled here rather than by a set_count function, so no other item function
		// reaches the stack.
		int count = minCount + (maxCount > minCount ? random.nextInt(maxCount - minCount + 1) : 0);
		if (count > 0)
			output.accept(new ItemStack(item.value(), count));
		return true;
	}
}
