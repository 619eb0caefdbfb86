/*
 * Client-only antispark particle. Its provider creates one particle per spawn request, and the
 * constructor hands the spawn data to RtcSpriteParticle before calling init once.
 */
package net.mcreator.rtc.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Antimatter spark: glowing debris that falls and bounces.
 */
@OnlyIn(Dist.CLIENT)
public class ParticleAntisparkParticle extends RtcSpriteParticle {
	/**
	 * The type argument is not used; all particles built by this factory share one sprite set.
	 */
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new ParticleAntisparkParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected ParticleAntisparkParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z, vx, vy, vz, spriteSet);
		// These values match the autodrill sparks except for the first three and the last: 8, 0.5,
		// 0.5 and 3 here, against 10, 0.6, 0.4 and 4 there.
		init(8, 0.5F, 0.5F, 0.96F, true, true, false, 0.0F, 3);
	}
}
