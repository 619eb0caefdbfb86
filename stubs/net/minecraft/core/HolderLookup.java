// Stand-in for the game's interface net.minecraft.core.HolderLookup: registry lookups handed to saving and loading.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
	/** The entries of one registry. */
	interface RegistryLookup<T> extends HolderLookup<T> {
	}

	/** Every registry, by key. */
	interface Provider {
		<T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);

		default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
			return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Registry " + key.location() + " not found"));
		}

		default <T> Holder.Reference<T> holderOrThrow(ResourceKey<T> key) {
			return this.<T>lookupOrThrow(ResourceKey.createRegistryKey(key.registry())).getOrThrow(key);
		}
	}
}
