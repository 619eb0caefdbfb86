// Stand-in for the game's class net.minecraft.client.renderer.DimensionSpecialEffects: a dimension's sky and weather look.
package net.minecraft.client.renderer;

public abstract class DimensionSpecialEffects {
}
