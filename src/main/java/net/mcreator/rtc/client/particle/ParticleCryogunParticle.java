/*
 * A client-only cryogun spray particle that flies along the direction of its spawn velocity,
 * slowing with age while weaving sideways and up and down. The constructor normalizes the spawn
 * velocity into a forward axis, derives side and up axes perpendicular to it, and fixes the speed,
 * flutter and spin values. Each tick rebuilds the velocity from these values and moves without
 * block collision. The particle renders at full brightness, regardless of world lighting.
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
public class ParticleCryogunParticle extends TextureSheetParticle {
	private final double dirX;
	private final double dirY;
	private final double dirZ;

	private final double sideX;
	private final double sideY;
	private final double sideZ;

	private final double upX;
	private final double upY;
	private final double upZ;

	private final double baseSpeed;
	private final double flutterStrength;
	private final double flutterFrequency;
	private final double flutterPhase;
	private final double spinSpeed;

	public static ParticleCryogunParticleProvider provider(SpriteSet spriteSet) {
		return new ParticleCryogunParticleProvider(spriteSet);
	}

	public static class ParticleCryogunParticleProvider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public ParticleCryogunParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle createParticle(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new ParticleCryogunParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
		}
	}

	protected ParticleCryogunParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z);

		this.setSprite(spriteSet.get(random));
		this.gravity = 0.0F;
		this.hasPhysics = false;
		this.lifetime = 22 + random.nextInt(12);
		this.quadSize = 0.08F + random.nextFloat() * 0.11F;
		this.setSize(0.04F, 0.04F);

		// A near-zero spawn velocity falls back to +Z at unit length, so the normalization below
		// never divides by zero.
		double len = Math.sqrt(vx * vx + vy * vy + vz * vz);
		if (len < 0.0001D) {
			vx = 0.0D;
			vy = 0.0D;
			vz = 1.0D;
			len = 1.0D;
		}

		this.dirX = vx / len;
		this.dirY = vy / len;
		this.dirZ = vz / len;
		// Speed is 1.35× the spawn speed, clamped to 0.08..0.48. For example, a spawn speed of 0.2
		// gives 0.27, and 0.5 is clamped to 0.48.
		this.baseSpeed = Math.min(0.48D, Math.max(0.08D, len * 1.35D));

		// The side axis is dir rotated 90° about Y, so it is horizontal and perpendicular to dir.
		// It vanishes when dir points straight up or down, which is why it falls back to +X.
		double sx = -this.dirZ;
		double sy = 0.0D;
		double sz = this.dirX;
		double sideLen = Math.sqrt(sx * sx + sy * sy + sz * sz);
		if (sideLen < 0.0001D) {
			sx = 1.0D;
			sy = 0.0D;
			sz = 0.0D;
			sideLen = 1.0D;
		}

		this.sideX = sx / sideLen;
		this.sideY = sy / sideLen;
		this.sideZ = sz / sideLen;

		// The up axis is side × dir, perpendicular to both. Since those two are unit length and
		// perpendicular it is already unit length, and the guard only covers degenerate input.
		double ux = this.sideY * this.dirZ - this.sideZ * this.dirY;
		double uy = this.sideZ * this.dirX - this.sideX * this.dirZ;
		double uz = this.sideX * this.dirY - this.sideY * this.dirX;
		double upLen = Math.sqrt(ux * ux + uy * uy + uz * uz);
		if (upLen < 0.0001D) {
			ux = 0.0D;
			uy = 1.0D;
			uz = 0.0D;
			upLen = 1.0D;
		}

		this.upX = ux / upLen;
		this.upY = uy / upLen;
		this.upZ = uz / upLen;

		this.flutterStrength = 0.010D + random.nextDouble() * 0.025D;
		this.flutterFrequency = 0.45D + random.nextDouble() * 0.75D;
		this.flutterPhase = random.nextDouble() * Math.PI * 2.0D;
		this.spinSpeed = (random.nextBoolean() ? 1.0D : -1.0D) * (0.08D + random.nextDouble() * 0.18D);

		this.xd = this.dirX * this.baseSpeed;
		this.yd = this.dirY * this.baseSpeed;
		this.zd = this.dirZ * this.baseSpeed;

		this.roll = random.nextFloat() * ((float) Math.PI * 2F);
		this.oRoll = this.roll;
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	@Override
	public void tick() {
		this.xo = this.x;
		this.yo = this.y;
		this.zo = this.z;

		if (this.age++ >= this.lifetime) {
			this.remove();
			return;
		}

		float life = (float) this.age / (float) this.lifetime;
		// Forward speed falls linearly to 55% of baseSpeed by the end of life.
		double forwardSpeed = this.baseSpeed * (1.0D - life * 0.45D);

		double t = this.age + this.flutterPhase;
		// The up frequency is 0.7× the side frequency, so the path traces a drifting loop rather
		// than a line. Side amplitude is 0.010 to 0.035 per tick, and vertical amplitude is 75% of
		// that.
		double sideFlutter = Math.sin(t * this.flutterFrequency) * this.flutterStrength;
		double upFlutter = Math.cos(t * this.flutterFrequency * 0.7D) * this.flutterStrength * 0.75D;
		double jitter = 0.003D;

		// Velocity is rebuilt from scratch each tick rather than accumulated, so flutter never
		// compounds and jitter stays within ±0.0015 per axis.
		this.xd = this.dirX * forwardSpeed
				+ this.sideX * sideFlutter
				+ this.upX * upFlutter
				+ (random.nextDouble() - 0.5D) * jitter;

		this.yd = this.dirY * forwardSpeed
				+ this.sideY * sideFlutter
				+ this.upY * upFlutter
				+ (random.nextDouble() - 0.5D) * jitter;

		this.zd = this.dirZ * forwardSpeed
				+ this.sideZ * sideFlutter
				+ this.upZ * upFlutter
				+ (random.nextDouble() - 0.5D) * jitter;

		// With hasPhysics false, this move passes through blocks.
		this.move(this.xd, this.yd, this.zd);

		this.oRoll = this.roll;
		this.roll += (float) this.spinSpeed;

		// Size grows 1.5% per tick for the first 55% of life, then shrinks 3.5% per tick. With a
		// lifetime of 22, that is 12 growth ticks (×1.196) and 10 shrink ticks (×0.700), ending
		// near 0.84× the starting size.
		if (life < 0.55F) {
			this.quadSize *= 1.015F;
		} else {
			this.quadSize *= 0.965F;
		}
	}

	@Override
	public int getLightColor(float partialTick) {
		// 0xF000F0 packs maximum block and sky light, so the particle glows even in darkness.
		return 0xF000F0;
	}
}
