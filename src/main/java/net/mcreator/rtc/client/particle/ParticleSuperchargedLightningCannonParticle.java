/*
 * Glowing, animated spark with no collision or gravity. provider builds one spark per spawn from
 * the spawn motion, and init sets how it behaves.
 */
package net.mcreator.rtc.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Supercharged lightning cannon arc spark.
 */
@OnlyIn(Dist.CLIENT)
public class ParticleSuperchargedLightningCannonParticle extends RtcSpriteParticle {
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new ParticleSuperchargedLightningCannonParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected ParticleSuperchargedLightningCannonParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z, vx, vy, vz, spriteSet);
		// Where the plain lightning spark uses 5 ticks, size 1.5 and a 2-tick fade, this one lives
		// 7 or 8 ticks (nextInt(2) extra), draws at double size and fades over 3 ticks. Both keep
		// friction at 0.8.
		init(7, 2.0F, 0.0F, 0.8F, false, true, true, 0.0F, 3);
	}
}
