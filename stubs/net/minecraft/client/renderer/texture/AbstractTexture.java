// Stand-in for the game's class net.minecraft.client.renderer.texture.AbstractTexture: a texture, by its GL id
// (-1 until one is given; no GL here).
package net.minecraft.client.renderer.texture;

import java.io.IOException;

import net.minecraft.server.packs.resources.ResourceManager;

public abstract class AbstractTexture implements AutoCloseable {
	protected int id = -1;

	public int getId() {
		return id;
	}

	public void load(ResourceManager resourceManager) throws IOException {
	}

	public void releaseId() {
		id = -1;
	}

	@Override
	public void close() {
	}
}
