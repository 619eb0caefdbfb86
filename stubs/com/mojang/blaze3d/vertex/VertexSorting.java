// Stand-in for the game's interface com.mojang.blaze3d.vertex.VertexSorting: how translucent quads are ordered.
package com.mojang.blaze3d.vertex;

public interface VertexSorting {
	VertexSorting DISTANCE_TO_ORIGIN = new VertexSorting() {
	};
}
