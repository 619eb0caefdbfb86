// Stand-in for the game's class net.minecraft.client.renderer.texture.TextureManager: the loaded textures by location.
// An unknown location gives the missing texture.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
	private static final AbstractTexture MISSING = new AbstractTexture() {
	};
	private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
	private final Map<String, Integer> prefixCounts = new HashMap<>();

	public void register(ResourceLocation location, AbstractTexture texture) {
		AbstractTexture old = byPath.put(location, texture);
		if (old != null && old != texture)
			old.close();
	}

	/** Registers a texture under a new location made from the name, and returns that location. */
	public ResourceLocation register(String name, DynamicTexture texture) {
		int count = prefixCounts.merge(name, 1, Integer::sum);
		ResourceLocation location = ResourceLocation.withDefaultNamespace(String.format("dynamic/%s_%d", name, count));
		register(location, texture);
		return location;
	}

	public AbstractTexture getTexture(ResourceLocation location) {
		return byPath.getOrDefault(location, MISSING);
	}

	public void release(ResourceLocation location) {
		AbstractTexture texture = byPath.remove(location);
		if (texture != null)
			texture.close();
	}
}
