// Stand-in for the game's class com.mojang.blaze3d.platform.NativeImage: an image in memory, by its size.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
	private final int width;
	private final int height;

	public NativeImage(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public void close() {
	}
}
