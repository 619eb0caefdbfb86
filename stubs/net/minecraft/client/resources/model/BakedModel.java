// Stand-in for the game's class net.minecraft.client.resources.model.BakedModel: a loaded model (blank here).
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BakedModel {
	private final TextureAtlasSprite particleIcon = new TextureAtlasSprite(0.0F, 1.0F, 0.0F, 1.0F);

	public TextureAtlasSprite getParticleIcon() {
		return particleIcon;
	}
}
