// Stand-in for the game's class net.minecraft.client.model.geom.ModelLayerLocation: names one model layer; a key.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {
	@Override
	public String toString() {
		return model + "#" + layer;
	}
}
