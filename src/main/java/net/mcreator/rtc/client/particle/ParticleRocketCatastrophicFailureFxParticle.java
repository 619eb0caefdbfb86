/*
 * Huge glowing, animated fireball with no collision or gravity. provider builds one fireball per
 * spawn from the spawn motion, and init sets how it behaves.
 */
package net.mcreator.rtc.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Fireball of a rocket that breaks up: a huge glowing burst.
 */
@OnlyIn(Dist.CLIENT)
public class ParticleRocketCatastrophicFailureFxParticle extends RtcSpriteParticle {
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new ParticleRocketCatastrophicFailureFxParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected ParticleRocketCatastrophicFailureFxParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z, vx, vy, vz, spriteSet);
		// The quad is 20 times the default size. The lifetime is 40 plus nextInt(9), so 40 to 48
		// ticks. It keeps 90% of its speed per tick, and alpha runs down over the last 15 ticks,
		// for example to 10/15 at age 30 of 40.
		init(40, 20.0F, 0.0F, 0.9F, false, true, true, 0.0F, 15);
	}
}
