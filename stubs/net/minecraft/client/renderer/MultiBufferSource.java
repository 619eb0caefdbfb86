// Stand-in for the game's interface net.minecraft.client.renderer.MultiBufferSource: one vertex buffer per render type.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType renderType);

	/** Buffers filled until a batch is ended; ending it draws (nothing, here) and empties them. */
	class BufferSource implements MultiBufferSource {
		private final ByteBufferBuilder buffer = new ByteBufferBuilder(786432);
		private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

		@Override
		public VertexConsumer getBuffer(RenderType renderType) {
			return builders.computeIfAbsent(renderType, type -> new BufferBuilder(buffer, type.mode(), type.format()));
		}

		public void endBatch() {
			builders.clear();
		}

		public void endBatch(RenderType renderType) {
			builders.remove(renderType);
		}
	}
}
