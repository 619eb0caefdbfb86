// Stand-in for the game's interface net.minecraft.core.Registry: ids mapped to entries.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
	ResourceKey<? extends Registry<T>> key();

	@Nullable
	T get(@Nullable ResourceLocation id);

	@Nullable
	ResourceLocation getKey(T value);

	Optional<ResourceKey<T>> getResourceKey(T value);

	Set<ResourceLocation> keySet();

	boolean containsKey(ResourceLocation id);

	Holder<T> wrapAsHolder(T value);

	default Optional<T> getOptional(@Nullable ResourceLocation id) {
		return Optional.ofNullable(id == null ? null : getWithoutDefault(id));
	}

	@Nullable
	T getWithoutDefault(ResourceLocation id);

	static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
		((MappedRegistry<V>) registry).register(id, value);
		return value;
	}
}
