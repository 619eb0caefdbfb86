// Stand-in for the game's interface net.minecraft.world.item.crafting.RecipeSerializer: how a kind of recipe is read
// from data and sent over the network.
package net.minecraft.world.item.crafting;

import java.util.function.BiFunction;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface RecipeSerializer<T extends Recipe<?>> {
	RecipeSerializer<SmeltingRecipe> SMELTING_RECIPE = cooking("smelting", SmeltingRecipe::new);
	RecipeSerializer<BlastingRecipe> BLASTING_RECIPE = cooking("blasting", BlastingRecipe::new);

	MapCodec<T> codec();

	StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();

	/** A cooking recipe read from its "ingredient" and "result"; the stand-in sends no recipes over a network. */
	static <T extends AbstractCookingRecipe> RecipeSerializer<T> cooking(String name, BiFunction<Ingredient, ItemStack, T> factory) {
		MapCodec<T> codec = new MapCodec<>(json -> factory.apply(Ingredient.CODEC_NONEMPTY.read(json.get("ingredient")), ItemStack.CODEC.read(json.get("result"))));
		return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, ResourceLocation.withDefaultNamespace(name), new RecipeSerializer<T>() {
			@Override
			public MapCodec<T> codec() {
				return codec;
			}

			@Override
			public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() {
				throw new UnsupportedOperationException("The stand-in sends no cooking recipes");
			}
		});
	}
}
