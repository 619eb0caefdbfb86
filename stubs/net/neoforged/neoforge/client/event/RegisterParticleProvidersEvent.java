// Stand-in for the loader's class net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent: pairs particle
// types with their providers. No textures here, so each type's sprite set is one blank sprite.
package net.neoforged.neoforge.client.event;

import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.util.RandomSource;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
	private static final TextureAtlasSprite BLANK = new TextureAtlasSprite(0.0F, 1.0F, 0.0F, 1.0F);
	private static final SpriteSet BLANK_SPRITES = new SpriteSet() {
		@Override
		public TextureAtlasSprite get(int age, int lifetime) {
			return BLANK;
		}

		@Override
		public TextureAtlasSprite get(RandomSource random) {
			return BLANK;
		}
	};
	private final Map<ParticleType<?>, ParticleProvider<?>> providers;

	public RegisterParticleProvidersEvent(Map<ParticleType<?>, ParticleProvider<?>> providers) {
		this.providers = providers;
	}

	public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
		// The set never changes afterwards, so providers keep the blank sprite; in the game the
		// set is refilled from the atlas on each resource reload.
		providers.put(type, registration.create(BLANK_SPRITES));
	}
}
