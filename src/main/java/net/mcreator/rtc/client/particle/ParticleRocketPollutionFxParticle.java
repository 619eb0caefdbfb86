/*
 * Slowly rising, swelling, animated smoke with no collision. provider builds one puff per spawn
 * from the spawn motion, and init sets how it behaves.
 */
package net.mcreator.rtc.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Rocket engine smoke that lingers and spreads.
 */
@OnlyIn(Dist.CLIENT)
public class ParticleRocketPollutionFxParticle extends RtcSpriteParticle {
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new ParticleRocketPollutionFxParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected ParticleRocketPollutionFxParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z, vx, vy, vz, spriteSet);
		// The negative gravity of -0.005 lifts it a little each tick. It lives 80 to 96 ticks,
		// starts at three times the default size and grows 0.03 per tick, 2.4 over 80 ticks,
		// fading over the last 30.
		init(80, 3.0F, -0.005F, 0.94F, false, false, true, 0.03F, 30);
	}
}
