// Stand-in for the game's class net.minecraft.client.renderer.PostPass: one full-screen pass of a post chain.
package net.minecraft.client.renderer;

import java.util.function.IntSupplier;

import com.mojang.blaze3d.pipeline.RenderTarget;

public class PostPass implements AutoCloseable {
	private final ShaderInstance effect;
	public final RenderTarget inTarget;
	public final RenderTarget outTarget;

	public PostPass(ShaderInstance effect, RenderTarget inTarget, RenderTarget outTarget) {
		this.effect = effect;
		this.inTarget = inTarget;
		this.outTarget = outTarget;
	}

	public ShaderInstance getEffect() {
		return effect;
	}

	/**
	 * Ignored here; the game binds this texture to the named sampler when the pass runs.
	 */
	public void addAuxAsset(String name, IntSupplier textureId, int width, int height) {
	}

	@Override
	public void close() {
	}
}
