// Stand-in for the game's class net.minecraft.core.MappedRegistry: a registry kept in insertion order.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
	@Nullable
	private final ResourceLocation defaultId;
	@Nullable
	private final Function<ResourceLocation, T> onDemand;

	public MappedRegistry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultId) {
		this(key, defaultId, null);
	}

	/** A registry whose missing entries are made on first lookup, as the data-driven ones are. */
	public MappedRegistry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultId, @Nullable Function<ResourceLocation, T> onDemand) {
		this.key = key;
		this.defaultId = defaultId;
		this.onDemand = onDemand;
	}

	void register(ResourceLocation id, T value) {
		if (byId.containsKey(id))
			throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
		byId.put(id, value);
		byValue.put(value, id);
	}

	@Override
	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	@Override
	@Nullable
	public T get(@Nullable ResourceLocation id) {
		T value = id == null ? null : getWithoutDefault(id);
		return value != null || defaultId == null ? value : byId.get(defaultId);
	}

	@Override
	@Nullable
	public synchronized T getWithoutDefault(ResourceLocation id) {
		T value = byId.get(id);
		if (value == null && onDemand != null && (value = onDemand.apply(id)) != null)
			register(id, value);
		return value;
	}

	@Override
	@Nullable
	public ResourceLocation getKey(T value) {
		ResourceLocation id = byValue.get(value);
		return id != null || defaultId == null ? id : defaultId;
	}

	@Override
	public Optional<ResourceKey<T>> getResourceKey(T value) {
		return Optional.ofNullable(byValue.get(value)).map(id -> ResourceKey.create(key, id));
	}

	/**
	 * Only entries made so far: data-driven ids not yet looked up are missing here and from
	 * iterator.
	 */
	@Override
	public Set<ResourceLocation> keySet() {
		return Collections.unmodifiableSet(byId.keySet());
	}

	@Override
	public boolean containsKey(ResourceLocation id) {
		return getWithoutDefault(id) != null;
	}

	@Override
	public Holder<T> wrapAsHolder(T value) {
		ResourceLocation id = byValue.get(value);
		return id == null ? Holder.direct(value) : new Holder.Reference<>(ResourceKey.create(key, id), value);
	}

	@Override
	public Iterator<T> iterator() {
		return Collections.unmodifiableCollection(byId.values()).iterator();
	}
}
