// Stand-in for the game's class net.minecraft.world.item.crafting.Ingredient: the items one recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
	public static final Ingredient EMPTY = new Ingredient(new ItemStack[0]);
	/** Reads {"item": id}, {"tag": id} or a list of these; must name at least one item. */
	public static final Codec<Ingredient> CODEC_NONEMPTY = json -> {
		List<ItemStack> stacks = new ArrayList<>();
		for (Object entry : json instanceof List<?> list ? list : List.of(json)) {
			Map<?, ?> fields = (Map<?, ?>) entry;
			if (fields.containsKey("tag")) {
				TagKey<Item> tag = TagKey.create(Registries.ITEM, ResourceLocation.parse(String.valueOf(fields.get("tag"))));
				for (ResourceLocation id : BuiltInRegistries.ITEM.keySet())
					if (tag.contains(id))
						stacks.add(new ItemStack(BuiltInRegistries.ITEM.get(id)));
			} else {
				stacks.add(ItemStack.CODEC.read(fields.get("item")));
			}
		}
		if (stacks.isEmpty())
			throw new IllegalArgumentException("Item array cannot be empty, at least one item must be defined");
		return of(stacks.toArray(new ItemStack[0]));
	};
	/** The ingredient's items, as a list of stacks. */
	public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ItemStack.STREAM_CODEC.apply(ByteBufCodecs.<RegistryFriendlyByteBuf, ItemStack>list()).map(stacks -> of(stacks.toArray(new ItemStack[0])), ingredient -> List.of(ingredient.items));
	private final ItemStack[] items;

	private Ingredient(ItemStack[] items) {
		this.items = items;
	}

	public static Ingredient of(ItemLike... items) {
		return of(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
	}

	public static Ingredient of(ItemStack... stacks) {
		ItemStack[] kept = Arrays.stream(stacks).filter(stack -> !stack.isEmpty()).toArray(ItemStack[]::new);
		return kept.length == 0 ? EMPTY : new Ingredient(kept);
	}

	public ItemStack[] getItems() {
		return items;
	}

	/**
	 * With no items, the empty ingredient matches no stack here, where the game's matches only an
	 * empty stack; a null stack throws here instead of giving false.
	 */
	@Override
	public boolean test(ItemStack stack) {
		for (ItemStack item : items)
			if (stack.is(item.getItem()))
				return true;
		return false;
	}
}
