/*
 * Large glowing burst with no collision or gravity. provider builds one burst per spawn from the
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
 * Rocket explosion: one large glowing burst that plays through its frames.
 */
@OnlyIn(Dist.CLIENT)
public class RocketExplosionParticle extends RtcSpriteParticle {
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new RocketExplosionParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected RocketExplosionParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z, vx, vy, vz, spriteSet);
		// Because it is animated, setSpriteFromAge steps through the frames across its 24 to 28
		// tick life. It draws at twelve times the default size, keeps 90% of its speed per tick
		// and fades over the last 8 ticks.
		init(24, 12.0F, 0.0F, 0.9F, false, true, true, 0.0F, 8);
	}
}
