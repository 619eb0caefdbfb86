// Stand-in for the game's record net.minecraft.tags.TagKey: a named set of registry entries, read from the tag
// file data/<ns>/tags/<registry path>/<path>.json on the classpath.
package net.minecraft.tags;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;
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
		String kind = registry.location().getPath();
		Set<TagKey<T>> tags = new LinkedHashSet<>();
		try {
			for (URL url : Collections.list(TagKey.class.getClassLoader().getResources("data"))) {
				List<String> names = new ArrayList<>();
				if (url.getProtocol().equals("jar")) {
					JarURLConnection connection = (JarURLConnection) url.openConnection();
					connection.setUseCaches(false);
					try (JarFile jar = connection.getJarFile()) {
						jar.stream().forEach(e -> names.add(e.getName()));
					}
				} else {
					Path root = Path.of(url.toURI()).getParent();
					try (Stream<Path> files = Files.walk(root.resolve("data"))) {
						files.forEach(f -> names.add(root.relativize(f).toString().replace('\\', '/')));
					}
				}
				for (String name : names) {
					String[] parts = name.split("/", 5);
					String prefix = parts.length == 5 ? "data/" + parts[1] + "/tags/" + kind + "/" : "";
					if (parts.length == 5 && name.startsWith(prefix) && name.endsWith(".json"))
						tags.add(new TagKey<>(registry, ResourceLocation.fromNamespaceAndPath(parts[1], name.substring(prefix.length(), name.length() - 5))));
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException("Cannot list tag files", e);
		}
		return tags.stream();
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
