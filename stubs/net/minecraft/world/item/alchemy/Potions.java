// Stand-in for the game's class net.minecraft.world.item.alchemy.Potions: the game's potions that the mod names, each
// registered under its minecraft: id.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Potions {
	public static final Holder<Potion> WATER = register("water");

	private static Holder<Potion> register(String name) {
		return BuiltInRegistries.POTION.wrapAsHolder(Registry.register(BuiltInRegistries.POTION, ResourceLocation.withDefaultNamespace(name), new Potion(name)));
	}
}
