/*
 * Rising, swelling, animated smoke whose size also depends on a procedure's scale factor. provider
 * builds one puff per spawn from the spawn motion, and the constructor runs init before applying
 * that factor.
 */
package net.mcreator.rtc.client.particle;

import net.mcreator.rtc.procedures.WhitePhosphorusSmokeParticleVisualScaleProcedure;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Dense white phosphorus smoke that rises, spreads and thins out.
 */
@OnlyIn(Dist.CLIENT)
public class WhitePhosphorusSmokeParticle extends RtcSpriteParticle {
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new WhitePhosphorusSmokeParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected WhitePhosphorusSmokeParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z, vx, vy, vz, spriteSet);
		// It lives 60 to 72 ticks at three times the default size, rising under gravity -0.01 and
		// growing 0.01 per tick, with a 20-tick fade.
		init(60, 3.0F, -0.01F, 0.92F, false, false, true, 0.01F, 20);
		// This runs after init, so the factor multiplies the already tripled size, and a factor of
		// 2 gives six times the default starting size. The 0.01 per tick growth is added later and
		// is not scaled by it.
		this.quadSize *= (float) WhitePhosphorusSmokeParticleVisualScaleProcedure.execute();
	}
}
