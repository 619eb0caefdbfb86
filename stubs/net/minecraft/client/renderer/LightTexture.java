// Stand-in for the game's class net.minecraft.client.renderer.LightTexture: the light map (not drawn here).
package net.minecraft.client.renderer;

public class LightTexture {
	public static final int FULL_BRIGHT = 0xF000F0;

	public void updateLightTexture(float partialTick) {
	}
}
