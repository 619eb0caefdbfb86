// Stand-in for the game's class net.minecraft.client.renderer.texture.OverlayTexture: the hurt/white overlay coords.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
	public static final int NO_OVERLAY = pack(0, 10);

	public static int pack(int u, int v) {
		return u | v << 16;
	}
}
