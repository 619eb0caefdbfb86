/*
 * Antimatter particle marked for the client only, built on RtcSpriteParticle. provider returns a
 * factory that builds one particle per spawn from the level, position and velocity it is given.
 * The constructor then fixes the particle's settings with a single init call.
 */
package net.mcreator.rtc.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Antimatter mote that glows and slows to a stop.
 */
@OnlyIn(Dist.CLIENT)
public class ParticleAntimatterParticle extends RtcSpriteParticle {
	/**
	 * The factory ignores the particle type argument, and every particle it builds shares the
	 * given sprite set.
	 */
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new ParticleAntimatterParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected ParticleAntimatterParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z, vx, vy, vz, spriteSet);
		// init receives only constants, so every antimatter particle gets the same settings.
		// Position and velocity go only to the superclass constructor.
		init(20, 1.0F, 0.0F, 0.9F, false, true, true, 0.0F, 10);
	}
}
