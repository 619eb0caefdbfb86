// Stand-in for the loader's class net.neoforged.fml.ModList: the mods that were loaded.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	private final Map<String, ModContainer> mods = new LinkedHashMap<>();

	public static ModList get() {
		return INSTANCE;
	}

	/** Called by the loader for each mod it loads. */
	public void add(ModContainer container) {
		mods.put(container.getModId(), container);
	}

	public void forEach(java.util.function.Consumer<ModContainer> action) {
		mods.values().forEach(action);
	}

	public boolean isLoaded(String modId) {
		return mods.containsKey(modId);
	}

	public Optional<? extends ModContainer> getModContainerById(String modId) {
		return Optional.ofNullable(mods.get(modId));
	}
}
