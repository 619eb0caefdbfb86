// Stand-in for the game's class net.minecraft.resources.RegistryDataLoader: makes the entries of data-driven
// registries from the data files on the classpath (data/<ns>/<registry path>/<path>.json).
package net.minecraft.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;

public class RegistryDataLoader {
	private static final Map<ResourceKey<?>, BiFunction<ResourceLocation, Map<String, Object>, ?>> FACTORIES = new ConcurrentHashMap<>();

	static {
		register(Registries.BIOME, Biome::fromJson);
		register(Registries.DAMAGE_TYPE, DamageType::fromJson);
		register(Registries.DIMENSION_TYPE, DimensionType::fromJson);
		register(Registries.ENCHANTMENT, Enchantment::fromJson);
	}

	/**
	 * Declares a data-driven registry: the factory makes an entry from its id and its data file's JSON (null when
	 * there is no file, e.g. for the game's own entries); a null result means there is no such entry.
	 */
	public static <T> void register(ResourceKey<? extends Registry<T>> key, BiFunction<ResourceLocation, Map<String, Object>, T> factory) {
		FACTORIES.put(key, factory);
	}

	public static boolean isDataDriven(ResourceKey<?> key) {
		return FACTORIES.containsKey(key);
	}

	@Nullable
	@SuppressWarnings("unchecked")
	public static <T> T load(ResourceKey<? extends Registry<T>> key, ResourceLocation id) {
		BiFunction<ResourceLocation, Map<String, Object>, ?> factory = FACTORIES.get(key);
		// Here an entry is read on request from the classpath alone, while the game's loader
		// decodes each registry's files with codecs from the loaded data packs, all at once during
		// loading.
		Object json = readJson("data/" + id.getNamespace() + "/" + key.location().getPath() + "/" + id.getPath() + ".json");
		return factory == null ? null : (T) factory.apply(id, (Map<String, Object>) json);
	}

	/** The classpath names (data/...) of every data file in every folder and jar, sorted. */
	public static TreeSet<String> dataFiles() {
		TreeSet<String> files = new TreeSet<>();
		try {
			for (URL root : Collections.list(RegistryDataLoader.class.getClassLoader().getResources("data"))) {
				if (root.getProtocol().equals("jar")) {
					JarURLConnection connection = (JarURLConnection) root.openConnection();
					connection.setUseCaches(false);
					try (JarFile jar = connection.getJarFile()) {
						jar.stream().filter(entry -> entry.getName().startsWith("data/")).forEach(entry -> files.add(entry.getName()));
					}
				} else {
					Path data = Path.of(root.toURI());
					try (Stream<Path> walk = Files.walk(data)) {
						walk.forEach(path -> files.add("data/" + data.relativize(path).toString().replace('\\', '/')));
					}
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException("Cannot list the data files", e);
		}
		return files;
	}

	/** Parses a JSON resource into maps, lists, strings, doubles, booleans and nulls; null when there is none. */
	@Nullable
	public static Object readJson(String resource) {
		try (InputStream in = RegistryDataLoader.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null)
				return null;
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			int[] at = {0};
			return value(text, at);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + resource, e);
		}
	}

	private static Object value(String s, int[] at) {
		skip(s, at);
		char c = s.charAt(at[0]);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<>();
			at[0]++;
			while (true) {
				skip(s, at);
				if (s.charAt(at[0]) == '}') {
					at[0]++;
					return map;
				}
				String name = (String) value(s, at);
				skip(s, at);
				at[0]++; // ':'
				map.put(name, value(s, at));
				skip(s, at);
				if (s.charAt(at[0]) == ',')
					at[0]++;
			}
		}
		if (c == '[') {
			List<Object> list = new ArrayList<>();
			at[0]++;
			while (true) {
				skip(s, at);
				if (s.charAt(at[0]) == ']') {
					at[0]++;
					return list;
				}
				list.add(value(s, at));
				skip(s, at);
				if (s.charAt(at[0]) == ',')
					at[0]++;
			}
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			for (at[0]++; s.charAt(at[0]) != '"'; at[0]++) {
				char ch = s.charAt(at[0]);
				if (ch == '\\') {
					char e = s.charAt(++at[0]);
					switch (e) {
						case 'n' -> b.append('\n');
						case 't' -> b.append('\t');
						case 'u' -> {
							b.append((char) Integer.parseInt(s.substring(at[0] + 1, at[0] + 5), 16));
							at[0] += 4;
						}
						default -> b.append(e);
					}
				} else
					b.append(ch);
			}
			at[0]++;
			return b.toString();
		}
		int start = at[0];
		while (at[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(at[0])) < 0)
			at[0]++;
		String word = s.substring(start, at[0]);
		return switch (word) {
			case "true" -> true;
			case "false" -> false;
			case "null" -> null;
			default -> Double.parseDouble(word);
		};
	}

	private static void skip(String s, int[] at) {
		while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0])))
			at[0]++;
	}
}
