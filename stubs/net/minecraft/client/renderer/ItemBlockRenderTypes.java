// Stand-in for the game's class net.minecraft.client.renderer.ItemBlockRenderTypes: which render type draws a fluid
// (nothing is drawn here).
package net.minecraft.client.renderer;

import net.minecraft.world.level.material.Fluid;

public class ItemBlockRenderTypes {
	public static void setRenderLayer(Fluid fluid, RenderType renderType) {
	}
}
