// Stand-in for the game's class net.minecraft.server.ServerAdvancementManager: the advancements in the data files
// (data/<ns>/advancement/<path>.json), read when first asked for.
package net.minecraft.server;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
	private final Map<ResourceLocation, Optional<AdvancementHolder>> advancements = new ConcurrentHashMap<>();

	/** The advancement of that id, or null when there is no data file for it. */
	@Nullable
	public AdvancementHolder get(ResourceLocation id) {
		return advancements.computeIfAbsent(id, key -> {
			Object json = RegistryDataLoader.readJson("data/" + key.getNamespace() + "/advancement/" + key.getPath() + ".json");
			if (!(json instanceof Map<?, ?> map))
				return Optional.empty();
			Object criteria = map.get("criteria");
			Map<?, ?> byName = criteria instanceof Map<?, ?> m ? m : Map.of();
			return Optional.of(new AdvancementHolder(key, new Advancement(byName.keySet().stream().map(String::valueOf).collect(Collectors.toUnmodifiableSet()))));
		}).orElse(null);
	}
}
