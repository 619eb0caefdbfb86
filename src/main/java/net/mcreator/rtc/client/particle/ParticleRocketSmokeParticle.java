/*
 * Rising, swelling, animated smoke with no collision. provider builds one puff per spawn from the
 * spawn motion, and init sets how it behaves.
 */
package net.mcreator.rtc.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Rocket exhaust smoke that drifts up and swells.
 */
@OnlyIn(Dist.CLIENT)
public class ParticleRocketSmokeParticle extends RtcSpriteParticle {
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new ParticleRocketSmokeParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected ParticleRocketSmokeParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z, vx, vy, vz, spriteSet);
		// Gravity -0.02 pulls it upward four times as hard as the -0.005 of the rocket pollution
		// smoke. The lifetime is 60 plus nextInt(13), so 60 to 72 ticks, at four times the default
		// size, growing 0.02 per tick and fading over 20 ticks.
		init(60, 4.0F, -0.02F, 0.9F, false, false, true, 0.02F, 20);
	}
}
