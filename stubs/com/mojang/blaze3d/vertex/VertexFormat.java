// Stand-in for the game's class com.mojang.blaze3d.vertex.VertexFormat: the layout of a vertex, by name.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	private final String name;

	public VertexFormat(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	public enum Mode {
		LINES, TRIANGLES, QUADS
	}
}
