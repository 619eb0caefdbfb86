// Stand-in for the game's class com.mojang.blaze3d.vertex.MeshData: a built mesh, ready to upload.
package com.mojang.blaze3d.vertex;

public record MeshData(VertexFormat.Mode mode, VertexFormat format, int vertexCount) implements AutoCloseable {
	@Override
	public void close() {
	}
}
