/*
 * Small falling droplet that collides with blocks. provider builds one droplet per spawn from the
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
 * Blood droplet of a headshot spray, falling and landing.
 */
@OnlyIn(Dist.CLIENT)
public class ParticleHeadshotSprayParticle extends RtcSpriteParticle {
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new ParticleHeadshotSprayParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected ParticleHeadshotSprayParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z, vx, vy, vz, spriteSet);
		// It lives 30 to 36 ticks (nextInt(7) extra), at half the default size, with gravity 0.9
		// and 98% of its speed kept. It is not animated, so it keeps the sprite picked at random
		// in the base constructor, and it fades over 8 ticks.
		init(30, 0.5F, 0.9F, 0.98F, true, false, false, 0.0F, 8);
	}
}
