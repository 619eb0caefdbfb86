// Stand-in for the game's class net.minecraft.core.registries.BuiltInRegistries: the static registries,
// kept in REGISTRY in the order their entries are registered.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
	public static final Registry<Registry<?>> REGISTRY = new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);
	public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE, null);
	public static final Registry<Item> ITEM = create(Registries.ITEM, "air");

	/** Creates a registry and files it under REGISTRY; defaultPath names the entry an unknown id answers with. */
	public static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key, String defaultPath) {
		MappedRegistry<T> registry = new MappedRegistry<>(key, defaultPath == null ? null : ResourceLocation.withDefaultNamespace(defaultPath));
		Registry.register(REGISTRY, key.location(), registry);
		return registry;
	}
}
