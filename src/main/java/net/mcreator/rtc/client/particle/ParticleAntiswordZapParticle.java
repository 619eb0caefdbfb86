/*
 * Client-only antisword zap particle. provider maps each spawn request to a new instance. The
 * constructor passes position and velocity to RtcSpriteParticle and then applies fixed init
 * settings.
 */
package net.mcreator.rtc.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Antisword zap, a brief glowing crackle.
 */
@OnlyIn(Dist.CLIENT)
public class ParticleAntiswordZapParticle extends RtcSpriteParticle {
	/**
	 * The particle type is ignored, and each particle shares the sprite set given here.
	 */
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new ParticleAntiswordZapParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected ParticleAntiswordZapParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z, vx, vy, vz, spriteSet);
		// The init values are identical to ParticleEnergySwordZapParticle's, so the two differ
		// only through the sprite set each provider is given.
		init(4, 0.8F, 0.0F, 0.7F, false, true, true, 0.0F, 2);
	}
}
