/*
 * Falling droplet that collides with blocks. provider builds one droplet per spawn from the spawn
 * motion, and init sets how it behaves.
 */
package net.mcreator.rtc.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Oil droplet that falls and lands.
 */
@OnlyIn(Dist.CLIENT)
public class ParticleOilSplashFxParticle extends RtcSpriteParticle {
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new ParticleOilSplashFxParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected ParticleOilSplashFxParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z, vx, vy, vz, spriteSet);
		// It lives 20 to 24 ticks, since 20 / 5 + 1 = 5 gives nextInt(5), at 0.6 times the default
		// size, with gravity 0.8 and 98% of its speed kept. It keeps its random sprite and fades
		// over 5 ticks.
		init(20, 0.6F, 0.8F, 0.98F, true, false, false, 0.0F, 5);
	}
}
