// Stand-in for the game's class net.minecraft.client.renderer.FogRenderer: which fog is being set up.
package net.minecraft.client.renderer;

public class FogRenderer {
	public enum FogMode {
		FOG_SKY, FOG_TERRAIN
	}
}
