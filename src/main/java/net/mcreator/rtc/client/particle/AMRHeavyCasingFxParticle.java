/*
 * A client-only spent-casing particle that falls under strong gravity, spins about its facing
 * axis, bounces off the ground once and fades out over its last ticks. The provider passes its
 * sprite set to each new particle. The constructor randomizes size, lifetime, starting roll and
 * spin direction. Each tick runs the base particle movement first, then adds the bounce, ground
 * drag and spin decay.
 */
package net.mcreator.rtc.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AMRHeavyCasingFxParticle extends TextureSheetParticle {
	private final SpriteSet spriteSet;
	private float spin;
	private boolean bounced;

	public static AMRHeavyCasingFxParticleProvider provider(SpriteSet spriteSet) {
		return new AMRHeavyCasingFxParticleProvider(spriteSet);
	}

	public static class AMRHeavyCasingFxParticleProvider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public AMRHeavyCasingFxParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle createParticle(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new AMRHeavyCasingFxParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
		}
	}

	protected AMRHeavyCasingFxParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z);
		this.spriteSet = spriteSet;

		this.setSize(0.12F, 0.12F);
		this.quadSize = 0.13F + world.random.nextFloat() * 0.035F;
		this.lifetime = 44 + world.random.nextInt(18);
		this.gravity = 1.05F;
		this.friction = 0.94F;
		this.hasPhysics = true;
		this.xd = vx;
		this.yd = vy;
		this.zd = vz;
		this.roll = world.random.nextFloat() * ((float) Math.PI * 2F);
		this.oRoll = this.roll;
		this.spin = (world.random.nextBoolean() ? 1.0F : -1.0F) * (0.28F + world.random.nextFloat() * 0.34F);
		this.pickSprite(spriteSet);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	@Override
	public void tick() {
		// The vertical speed is captured before super.tick(), which moves the particle and may
		// change yd on landing, so the bounce works from the speed the particle had before impact.
		double incomingY = this.yd;

		super.tick();

		if (this.removed) {
			return;
		}

		if (this.onGround) {
			if (!this.bounced && incomingY < -0.045D) {
				this.bounced = true;
				// The bounce keeps 30% of the impact speed, capped at 0.13. For example, an
				// incomingY of −0.2 gives a yd of 0.06, while −0.5 would give 0.15 and is capped
				// at 0.13.
				this.yd = Math.min(0.13D, -incomingY * 0.30D);
				this.xd *= 0.62D;
				this.zd *= 0.62D;
				// Cleared so this tick ends airborne. Because bounced stays set, every later
				// landing takes the sliding branch, which only slows the particle.
				this.onGround = false;
				this.spin *= 0.72F;
			} else {
				this.xd *= 0.64D;
				this.zd *= 0.64D;
				this.spin *= 0.66F;
			}
		} else {
			this.spin *= 0.985F;
		}

		this.oRoll = this.roll;
		this.roll += this.spin;

		int fadeTicks = 8;
		// Alpha falls linearly over the last 8 ticks. With a lifetime of 50 it stays at 1 until
		// age 42, and at age 46 it is 4/8 = 0.5.
		if (this.age > this.lifetime - fadeTicks) {
			this.alpha = Math.max(0.0F, (float) (this.lifetime - this.age) / fadeTicks);
		}
	}
}
