// Stand-in for the game's interface net.minecraft.client.particle.ParticleRenderType: how a group of particles is
// drawn (no-op here).
package net.minecraft.client.particle;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.texture.TextureManager;

public interface ParticleRenderType {
	ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType() {
		@Override
		public BufferBuilder begin(Tesselator tesselator, TextureManager textureManager) {
			// Only starts the buffer; the game's type also binds the particle atlas and sets up
			// blending.
			return tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);
		}

		@Override
		public String toString() {
			return "PARTICLE_SHEET_TRANSLUCENT";
		}
	};

	@Nullable
	BufferBuilder begin(Tesselator tesselator, TextureManager textureManager);

	default boolean isTranslucent() {
		return true;
	}
}
