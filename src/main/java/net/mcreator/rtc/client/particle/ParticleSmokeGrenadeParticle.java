/*
 * Long-lasting, swelling smoke puff with no collision or animation. provider builds one puff per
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
 * Smoke grenade cloud: a large, slow puff that hangs in the air for seconds.
 */
@OnlyIn(Dist.CLIENT)
public class ParticleSmokeGrenadeParticle extends RtcSpriteParticle {
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new ParticleSmokeGrenadeParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected ParticleSmokeGrenadeParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z, vx, vy, vz, spriteSet);
		// The lifetime is 240 plus nextInt(49), so 240 to 288 ticks. It starts at six times the
		// default size and grows 0.01 per tick, 2.4 over 240 ticks, under a faint upward pull of
		// -0.002. Alpha falls over the last 60 ticks, a quarter of the base life.
		init(240, 6.0F, -0.002F, 0.9F, false, false, false, 0.01F, 60);
	}
}
