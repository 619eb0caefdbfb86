// Stand-in for the game's class net.minecraft.world.item.Item: an item kind with its default components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
	private final DataComponentMap.Simple components;

	public Item(Item.Properties properties) {
		this.components = properties.components;
	}

	/** The default components every stack of this item starts from. */
	public DataComponentMap.Simple components() {
		return components;
	}

	@Override
	public Item asItem() {
		return this;
	}

	public static class Properties {
		final DataComponentMap.Simple components = new DataComponentMap.Simple();

		public Properties() {
			components.set(DataComponents.MAX_STACK_SIZE, 64);
		}

		public Properties stacksTo(int size) {
			components.set(DataComponents.MAX_STACK_SIZE, size);
			return this;
		}
	}
}
