// Stand-in for the game's class net.minecraft.client.renderer.texture.DynamicTexture: a texture made from an image.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
	private final NativeImage pixels;

	public DynamicTexture(NativeImage pixels) {
		this.pixels = pixels;
	}

	@Override
	public void close() {
		pixels.close();
		releaseId();
	}
}
