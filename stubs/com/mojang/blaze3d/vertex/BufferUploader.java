// Stand-in for the game's class com.mojang.blaze3d.vertex.BufferUploader: uploads and draws a mesh (a no-op here).
package com.mojang.blaze3d.vertex;

public class BufferUploader {
	public static void drawWithShader(MeshData mesh) {
		mesh.close();
	}
}
