// Stand-in for the game's interface net.minecraft.server.packs.resources.ResourceManager: finds resource files by id.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
	/** The assets on the classpath: assets/<namespace>/<path>. */
	ResourceManager ASSETS = id -> {
		String path = "assets/" + id.getNamespace() + "/" + id.getPath();
		return Optional.ofNullable(ResourceManager.class.getClassLoader().getResource(path)).map(url -> new Resource(path));
	};

	Optional<Resource> getResource(ResourceLocation id);
}
