// Stand-in for the game's class com.mojang.blaze3d.vertex.BufferBuilder: collects vertices of one mesh. Nothing is
// drawn here, so only the count of vertices is kept (an empty builder builds nothing).
package com.mojang.blaze3d.vertex;

import javax.annotation.Nullable;

public class BufferBuilder implements VertexConsumer {
	private final VertexFormat.Mode mode;
	private final VertexFormat format;
	private int vertices;

	public BufferBuilder(ByteBufferBuilder buffer, VertexFormat.Mode mode, VertexFormat format) {
		this.mode = mode;
		this.format = format;
	}

	@Override
	public VertexConsumer addVertex(float x, float y, float z) {
		vertices++;
		return this;
	}

	@Override
	public VertexConsumer setColor(int red, int green, int blue, int alpha) {
		return this;
	}

	@Override
	public VertexConsumer setUv(float u, float v) {
		return this;
	}

	@Override
	public VertexConsumer setUv1(int u, int v) {
		return this;
	}

	@Override
	public VertexConsumer setUv2(int u, int v) {
		return this;
	}

	@Override
	public VertexConsumer setNormal(float x, float y, float z) {
		return this;
	}

	@Nullable
	public MeshData build() {
		return vertices == 0 ? null : new MeshData(mode, format, vertices);
	}

	public MeshData buildOrThrow() {
		MeshData mesh = build();
		if (mesh == null)
			throw new IllegalStateException("BufferBuilder was empty");
		return mesh;
	}
}
