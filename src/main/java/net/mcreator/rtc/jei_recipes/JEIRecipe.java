/*
 * Holds the decoded recipe lists and meets the vanilla Recipe contract over them. Each subclass
 * passes its constructor as a Factory to the nested Serializer, which builds a map codec for
 * recipe files and a stream codec for network sync, both from the same three fields. matches
 * checks ingredients slot by slot, while getResultItem and assemble hand out the first result.
 */
package net.mcreator.rtc.jei_recipes;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Body shared by the mod's rtc:jei_* recipes: input ingredients, result stacks and per-input counts ("integers"),
 * read from recipe data. The machines keep their own logic; these recipes are what the recipe viewer shows.
 */
public abstract class JEIRecipe implements Recipe<RecipeInput> {
	/**
	 * This is a fixed-size NonNullList whose default entry is Ingredient.EMPTY, so entries can be
	 * replaced but none can be added or removed.
	 */
	protected final NonNullList<Ingredient> ingredients;
	protected final List<ItemStack> results;
	protected final List<Integer> integers;

	protected JEIRecipe(List<Ingredient> ingredients, List<ItemStack> results, List<Integer> integers) {
		// The caller's ingredients are copied into a new fixed-size list; the zero-length array
		// only tells toArray the element type.
		this.ingredients = NonNullList.of(Ingredient.EMPTY, ingredients.toArray(new Ingredient[0]));
		// List.copyOf makes an immutable copy, so later changes to the caller's list do not reach
		// the recipe; it throws on any null element.
		this.results = List.copyOf(results);
		this.integers = List.copyOf(integers);
	}

	/** Each ingredient must match the input item in the same slot. */
	@Override
	public boolean matches(RecipeInput input, Level level) {
		// An input with fewer slots than there are ingredients can never match. Extra slots are
		// ignored: three ingredients checked against a five-slot input look only at slots 0 to 2.
		if (input.size() < ingredients.size())
			return false;
		for (int i = 0; i < ingredients.size(); i++) {
			if (!ingredients.get(i).test(input.getItem(i)))
				return false;
		}
		return true;
	}

	@Override
	public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) {
		// A copy is returned so the caller can change or consume it without altering the stored
		// result.
		return getResultItem(registries).copy();
	}

	@Override
	public boolean canCraftInDimensions(int width, int height) {
		// Any grid size is accepted.
		return true;
	}

	/** The first result, or EMPTY when there is none. */
	@Override
	public ItemStack getResultItem(HolderLookup.Provider registries) {
		return results.isEmpty() ? ItemStack.EMPTY : results.get(0);
	}

	@Override
	public NonNullList<Ingredient> getIngredients() {
		return ingredients;
	}

	/**
	 * The list is immutable, so callers can only read it.
	 */
	public List<ItemStack> getResultItems() {
		return results;
	}

	public List<Integer> integers() {
		return integers;
	}

	/**
	 * Each subclass supplies its constructor as this factory, and both codecs use it to build the
	 * recipe.
	 */
	public interface Factory<T extends JEIRecipe> {
		T create(List<Ingredient> ingredients, List<ItemStack> results, List<Integer> integers);
	}

	/** Reads "ingredients", "results" (optional) and "integers" (optional) and sends the same three lists. */
	public static class Serializer<T extends JEIRecipe> implements RecipeSerializer<T> {
		private final MapCodec<T> codec;
		private final StreamCodec<RegistryFriendlyByteBuf, T> streamCodec;

		protected Serializer(Factory<T> factory) {
			// The ingredients field is required and each entry must be non-empty. Missing results
			// and integers fields decode as empty lists, so a file that has only ingredients gives
			// getResultItem EMPTY.
			this.codec = RecordCodecBuilder.mapCodec(builder -> builder.group(
					Ingredient.CODEC_NONEMPTY.listOf().fieldOf("ingredients").forGetter((T recipe) -> recipe.ingredients),
					ItemStack.CODEC.listOf().optionalFieldOf("results", List.of()).forGetter((T recipe) -> recipe.results),
					Codec.INT.listOf().optionalFieldOf("integers", List.of()).forGetter((T recipe) -> recipe.integers)).apply(builder, factory::create));
			// The network form writes the ingredients, results and integers lists in that order,
			// with the integers as VarInts, and rebuilds the recipe through the same factory.
			this.streamCodec = StreamCodec.composite(
					Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), recipe -> recipe.ingredients,
					ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()), recipe -> recipe.results,
					ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), recipe -> recipe.integers, factory::create);
		}

		@Override
		public MapCodec<T> codec() {
			return codec;
		}

		@Override
		public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() {
			return streamCodec;
		}
	}
}
