// Stand-in for the game's class com.mojang.blaze3d.pipeline.TextureTarget: an off-screen frame buffer.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
	public TextureTarget(int width, int height, boolean useDepth, boolean clearError) {
		super(useDepth);
		resize(width, height, clearError);
	}
}
