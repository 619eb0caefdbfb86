// Stand-in for the game's class com.mojang.blaze3d.pipeline.RenderTarget: a frame buffer, by its size. No GL here,
// so binding, clearing and copying do nothing.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
	public int width;
	public int height;
	public int viewWidth;
	public int viewHeight;
	public final boolean useDepth;
	public int frameBufferId = -1;

	protected RenderTarget(boolean useDepth) {
		this.useDepth = useDepth;
	}

	public void resize(int width, int height, boolean clearError) {
		this.width = width;
		this.height = height;
		this.viewWidth = width;
		this.viewHeight = height;
	}

	public void destroyBuffers() {
	}

	public void copyDepthFrom(RenderTarget other) {
	}

	public void setClearColor(float red, float green, float blue, float alpha) {
	}

	public void clear(boolean clearError) {
	}

	public void bindWrite(boolean setViewport) {
	}

	public int getColorTextureId() {
		return 0;
	}

	public int getDepthTextureId() {
		return 0;
	}
}
