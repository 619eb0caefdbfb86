// Stand-in for the game's class net.minecraft.client.model.geom.builders.CubeDeformation: how far a cube is grown.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float growX, float growY, float growZ) {
	public CubeDeformation(float grow) {
		this(grow, grow, grow);
	}
}
