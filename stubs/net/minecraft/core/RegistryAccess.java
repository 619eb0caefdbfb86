// Stand-in for the game's interface net.minecraft.core.RegistryAccess: the static registries plus the data-driven
// ones, whose entries are read from data files when first looked up (RegistryDataLoader).
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface RegistryAccess extends HolderLookup.Provider {
	/** The stand-in's one set of registries, shared by the server and its levels. */
	RegistryAccess ALL = new RegistryAccess() {
		private final Map<ResourceKey<?>, Registry<?>> dataRegistries = new ConcurrentHashMap<>();

		@Override
		@SuppressWarnings({"unchecked", "rawtypes"})
		public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
			Registry<?> builtIn = BuiltInRegistries.REGISTRY.getWithoutDefault(key.location());
			if (builtIn != null)
				return Optional.of((Registry<E>) builtIn);
			if (!RegistryDataLoader.isDataDriven(key))
				return Optional.empty();
			return Optional.of((Registry<E>) dataRegistries.computeIfAbsent(key, k -> new MappedRegistry((ResourceKey) key, null, id -> RegistryDataLoader.load((ResourceKey) key, (ResourceLocation) id))));
		}
	};

	<E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

	default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key.location()));
	}

	@Override
	default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
		return this.<T>registry(key).map(registry -> k -> Optional.ofNullable(registry.getWithoutDefault(k.location())).map(value -> new Holder.Reference<>(k, value)));
	}
}
