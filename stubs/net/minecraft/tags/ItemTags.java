// Stand-in for the game's class net.minecraft.tags.ItemTags: item tags the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Four tags only; the game's class defines many more item tags.
 */
public final class ItemTags {
	public static final TagKey<Item> HEAD_ARMOR = create(ResourceLocation.withDefaultNamespace("head_armor"));
	public static final TagKey<Item> CHEST_ARMOR = create(ResourceLocation.withDefaultNamespace("chest_armor"));
	public static final TagKey<Item> LEG_ARMOR = create(ResourceLocation.withDefaultNamespace("leg_armor"));
	public static final TagKey<Item> FOOT_ARMOR = create(ResourceLocation.withDefaultNamespace("foot_armor"));

	public static TagKey<Item> create(ResourceLocation id) {
		return TagKey.create(Registries.ITEM, id);
	}
}
