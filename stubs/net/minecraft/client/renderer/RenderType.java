// Stand-in for the game's class net.minecraft.client.renderer.RenderType: how a batch of vertices is drawn. The
// game's types the mod names are made once per texture, so asking again gives the same type.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
	private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
	private final VertexFormat format;
	private final VertexFormat.Mode mode;

	public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
		super(name, setupState, clearState);
		this.format = format;
		this.mode = mode;
	}

	public VertexFormat format() {
		return format;
	}

	public VertexFormat.Mode mode() {
		return mode;
	}

	/** Sets up the type's state, draws the mesh (nothing, here) and clears the state. */
	public void draw(MeshData mesh) {
		setupRenderState();
		BufferUploader.drawWithShader(mesh);
		clearRenderState();
	}

	public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
		return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> state.states.forEach(RenderStateShard::setupRenderState), () -> state.states.forEach(RenderStateShard::clearRenderState)) {
		};
	}

	private static RenderType of(String name, VertexFormat format) {
		// Every type made here has no shards, so drawing with it sets no shader, texture or GL
		// state, and each gets a buffer size of 256; the game's types of these names each carry
		// their own state and size. The cache keys on the name, so each texture gets one type.
		return TYPES.computeIfAbsent(name, n -> create(n, format, VertexFormat.Mode.QUADS, 256, false, false, CompositeState.builder().createCompositeState(false)));
	}

	public static RenderType translucent() {
		// The game's translucent type uses the block vertex format, not the entity format used
		// here.
		return of("translucent", DefaultVertexFormat.NEW_ENTITY);
	}

	public static RenderType lightning() {
		return of("lightning", DefaultVertexFormat.POSITION_COLOR);
	}

	public static RenderType debugQuads() {
		return of("debug_quads", DefaultVertexFormat.POSITION_COLOR);
	}

	public static RenderType entityTranslucent(ResourceLocation texture) {
		return of("entity_translucent/" + texture, DefaultVertexFormat.NEW_ENTITY);
	}

	public static RenderType entityTranslucentEmissive(ResourceLocation texture) {
		return of("entity_translucent_emissive/" + texture, DefaultVertexFormat.NEW_ENTITY);
	}

	public static RenderType entityCutoutNoCull(ResourceLocation texture) {
		return of("entity_cutout_no_cull/" + texture, DefaultVertexFormat.NEW_ENTITY);
	}

	public static RenderType eyes(ResourceLocation texture) {
		return of("eyes/" + texture, DefaultVertexFormat.NEW_ENTITY);
	}

	/** The shards of a render type, in the order they are set up. */
	public static final class CompositeState {
		private final List<RenderStateShard> states;

		private CompositeState(List<RenderStateShard> states) {
			this.states = states;
		}

		public static CompositeStateBuilder builder() {
			return new CompositeStateBuilder();
		}

		public static class CompositeStateBuilder {
			private final List<RenderStateShard> states = new ArrayList<>();

			private CompositeStateBuilder add(RenderStateShard state) {
				states.add(state);
				return this;
			}

			public CompositeStateBuilder setShaderState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setTextureState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setTransparencyState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setCullState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setDepthTestState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setWriteMaskState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setLayeringState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setLightmapState(RenderStateShard state) {
				return add(state);
			}

			public CompositeStateBuilder setOverlayState(RenderStateShard state) {
				return add(state);
			}

			public CompositeState createCompositeState(boolean outline) {
				return new CompositeState(List.copyOf(states));
			}
		}
	}
}
