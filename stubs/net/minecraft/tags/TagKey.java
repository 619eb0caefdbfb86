// Stand-in for the game's record net.minecraft.tags.TagKey: a named set of registry entries, read from the tag
// file data/<ns>/tags/<registry path>/<path>.json on the classpath.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
	private static final Map<String, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return new TagKey<>(registry, location);
	}

	/** Every tag of the registry that has a tag file on the classpath (data/<ns>/tags/<kind>/...json). */
	public static <T> Stream<TagKey<T>> all(ResourceKey<? extends Registry<T>> registry) {
		Pattern file = Pattern.compile("data/([^/]+)/tags/" + Pattern.quote(registry.location().getPath()) + "/(.+)\\.json");
		return RegistryDataLoader.dataFiles().stream().map(file::matcher).filter(Matcher::matches)
				.map(m -> new TagKey<>(registry, ResourceLocation.fromNamespaceAndPath(m.group(1), m.group(2))));
	}

	/** Whether the entry of this id is in the tag; the stand-in's test behind every is(TagKey). */
	public boolean contains(ResourceLocation id) {
		return MEMBERS.computeIfAbsent(registry.location() + "#" + location, k -> resolve(registry.location().getPath(), location, new HashSet<>())).contains(id);
	}

	@SuppressWarnings("unchecked")
	private static Set<ResourceLocation> resolve(String kind, ResourceLocation tag, Set<ResourceLocation> visiting) {
		Set<ResourceLocation> members = new HashSet<>();
		if (!visiting.add(tag))
			return members;
		Object json = RegistryDataLoader.readJson("data/" + tag.getNamespace() + "/tags/" + kind + "/" + tag.getPath() + ".json");
		if (!(json instanceof Map<?, ?> map) || !(map.get("values") instanceof List<?> values))
			return members;
		for (Object value : values) {
			String entry = value instanceof Map<?, ?> m ? (String) ((Map<String, Object>) m).get("id") : (String) value;
			if (entry.startsWith("#"))
				members.addAll(resolve(kind, ResourceLocation.parse(entry.substring(1)), visiting));
			else
				members.add(ResourceLocation.parse(entry));
		}
		return members;
	}
}
