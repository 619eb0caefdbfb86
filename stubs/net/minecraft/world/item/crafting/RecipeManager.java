// Stand-in for the game's class net.minecraft.world.item.crafting.RecipeManager: the recipes of the data files on the
// classpath (data/<ns>/recipe/<path>.json), each read by the codec of the serializer its "type" names.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class RecipeManager {
	private final List<RecipeHolder<?>> recipes = new ArrayList<>();

	/** Reads every recipe file anew; a file whose type has no serializer, or that does not parse, is left out, as the game does. */
	@SuppressWarnings("unchecked")
	public void load() {
		recipes.clear();
		for (String file : RegistryDataLoader.dataFiles()) {
			if (!file.matches("data/[^/]+/recipe/.+\\.json"))
				continue;
			String[] parts = file.split("/", 4);
			ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - ".json".length()));
			Map<String, Object> json = (Map<String, Object>) RegistryDataLoader.readJson(file);
			RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(String.valueOf(json.get("type"))));
			if (serializer == null)
				continue;
			try {
				recipes.add(new RecipeHolder<>(id, serializer.codec().read(json)));
			} catch (RuntimeException e) {
				System.err.println("Parsing error loading recipe " + id + ": " + e.getMessage());
			}
		}
	}

	/** The first recipe of the kind that matches the input. */
	@SuppressWarnings("unchecked")
	public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
		for (RecipeHolder<?> holder : recipes)
			if (holder.value().getType() == type && ((T) holder.value()).matches(input, level))
				return Optional.of((RecipeHolder<T>) holder);
		return Optional.empty();
	}

	@SuppressWarnings("unchecked")
	public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
		List<RecipeHolder<T>> found = new ArrayList<>();
		for (RecipeHolder<?> holder : recipes)
			if (holder.value().getType() == type)
				found.add((RecipeHolder<T>) holder);
		return found;
	}
}
