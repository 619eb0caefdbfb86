// Stand-in for the game's class net.minecraft.world.item.ItemStack: an item, a count and the stack's own components.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.ItemLike;

public final class ItemStack implements DataComponentMap {
	public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
	@Nullable
	private final Item item;
	private int count;
	private final DataComponentMap.Simple own = new DataComponentMap.Simple();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(@Nullable ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	@Nullable
	public <T> T get(DataComponentType<? extends T> type) {
		T value = own.get(type);
		return value != null || isEmpty() ? value : item.components().get(type);
	}

	@Nullable
	public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
		@SuppressWarnings("unchecked")
		T old = (T) get((DataComponentType<? extends T>) type);
		own.set(type, value);
		return old;
	}

	public int getMaxStackSize() {
		return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
	}

	public ItemStack copy() {
		ItemStack copy = new ItemStack(item, count);
		copy.own.values.putAll(own.values);
		return copy;
	}
}
