// Stand-in for the game's class net.minecraft.client.renderer.RenderStateShard: one piece of GL state a render type
// sets up and clears. No GL here; a shard is its name and its two actions.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
	public static final RenderStateShard TRANSLUCENT_TRANSPARENCY = shard("translucent_transparency");
	public static final RenderStateShard LIGHTNING_TRANSPARENCY = shard("lightning_transparency");
	public static final RenderStateShard ADDITIVE_TRANSPARENCY = shard("additive_transparency");
	public static final RenderStateShard NO_CULL = shard("no_cull");
	public static final RenderStateShard LEQUAL_DEPTH_TEST = shard("lequal_depth_test");
	public static final RenderStateShard COLOR_WRITE = shard("color_write");
	public static final RenderStateShard COLOR_DEPTH_WRITE = shard("color_depth_write");
	public static final RenderStateShard VIEW_OFFSET_Z_LAYERING = shard("view_offset_z_layering");
	public static final RenderStateShard LIGHTMAP = shard("lightmap");
	public static final RenderStateShard OVERLAY = shard("overlay");
	protected final String name;
	private final Runnable setupState;
	private final Runnable clearState;

	public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
		this.name = name;
		this.setupState = setupState;
		this.clearState = clearState;
	}

	/**
	 * Constants made here have empty actions; the game's shards of these names set and reset
	 * blend, cull, depth and other GL state.
	 */
	private static RenderStateShard shard(String name) {
		return new RenderStateShard(name, () -> {
		}, () -> {
		}) {
		};
	}

	public void setupRenderState() {
		setupState.run();
	}

	public void clearRenderState() {
		clearState.run();
	}

	@Override
	public String toString() {
		return name;
	}

	public static class ShaderStateShard extends RenderStateShard {
		public ShaderStateShard(Supplier<ShaderInstance> shader) {
			super("shader", () -> RenderSystem.setShader(shader), () -> {
			});
		}
	}

	public static class TextureStateShard extends RenderStateShard {
		/**
		 * blur and mipmap are ignored here; the game also sets the texture's filtering from them.
		 */
		public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
			super("texture", () -> RenderSystem.setShaderTexture(0, texture), () -> {
			});
		}
	}
}
