/*
 * A client-only vent plume particle that rises from its spawn height, drifts with a level-wide
 * current direction and spreads into a cloud. Each tick, velocity is damped and then pushed by
 * forces blended through two progress values: age over lifetime, and height above spawn over a
 * 50-block column. The blending uses smoothstep and lerp. moveWithCollisionDamping then moves the
 * particle and softens any axis whose movement was blocked. updateVisuals grows, fades and tints
 * the particle. The current angle is read from the level's map variables every tick and falls back
 * to 0 if the read throws.
 */
package net.mcreator.rtc.client.particle;

import net.mcreator.rtc.network.RtcModVariables;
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
public class ParticleAzuranHtventParticle extends TextureSheetParticle {
	private final SpriteSet spriteSet;
	/**
	 * Fixed at spawn. Height gained since spawn drives rise01, so the column top is always 50
	 * blocks above where this particle began.
	 */
	private final double spawnY;
	private final double swirlPhase;
	private final double pumpPhase;
	private final double personalCurrentBias;
	private final float particleBaseSize;

	// 排气柱高度（格），用于计算粒子的上升进度。
	private static final double VENT_COLUMN_HEIGHT_BLOCKS = 50.0;

	// 脉冲式排气：同一粒子的上升力有规律地快慢变化。
	private static final double PUMPING_STRENGTH = 0.42;
	private static final double PUMPING_SMOOTHNESS = 78.0;

	// 初始上升速度、上升速度上限与初始洋流速度。
	private static final double INITIAL_UPWARD_SPEED = 0.115;
	private static final double MAX_UPWARD_SPEED = 0.235;
	private static final double BASE_CLOUD_CURRENT_SPEED = 0.022;

	// 洋流牵引力：底部较弱，升高后增强。
	private static final double CURRENT_FORCE_BASE = 0.0014;
	private static final double CURRENT_FORCE_AFTER_RISE = 0.0095;

	// 生命前期旋转较弱，后期增强。
	private static final double SWIRL_STRENGTH_BASE = 0.006;
	private static final double SWIRL_STRENGTH_END = 0.026;
	private static final double DIFFUSION_BASE = 0.0009;
	private static final double DIFFUSION_END = 0.0135; // 约为基础扩散的15倍

	private static final double HORIZONTAL_DAMPING = 0.982;
	private static final double VERTICAL_DAMPING = 0.989;

	// 基础尺寸与最大透明度。
	private static final float BASE_QUAD_SIZE = 0.92F;
	private static final float MAX_ALPHA = 0.68F;

	public static ParticleAzuranHtventParticleProvider provider(SpriteSet spriteSet) {
		return new ParticleAzuranHtventParticleProvider(spriteSet);
	}

	public static class ParticleAzuranHtventParticleProvider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public ParticleAzuranHtventParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle createParticle(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new ParticleAzuranHtventParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
		}
	}

	protected ParticleAzuranHtventParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z);
		this.spriteSet = spriteSet;
		this.spawnY = y;
		// Random per-particle phases keep neighbouring particles swirling and pulsing out of step.
		this.swirlPhase = random.nextDouble() * Math.PI * 2.0;
		this.pumpPhase = random.nextDouble() * Math.PI * 2.0;

		// 每个粒子轻微偏离整体洋流方向，让粒子群像云团一样散开
		this.personalCurrentBias = (random.nextDouble() - 0.5) * 0.14;
		this.setSize(0.28F, 0.28F);
		this.lifetime = 170 + random.nextInt(70);
		this.gravity = 0.0F;
		this.hasPhysics = true;

		// The bias puts each particle's heading within ±0.07 radians of the shared current.
		double theta = getAzuranCurrentTheta(world) + personalCurrentBias;
		double currentX = Math.cos(theta);
		double currentZ = Math.sin(theta);
		double randomSpread = 0.010;

		// The initial drift is mostly the current at 0.022 per tick, plus only 4% of the spawn
		// velocity and up to ±0.005 of noise.
		this.xd = currentX * BASE_CLOUD_CURRENT_SPEED + vx * 0.04 + (random.nextDouble() - 0.5) * randomSpread;
		this.yd = INITIAL_UPWARD_SPEED + vy * 0.04 + random.nextDouble() * 0.020;
		this.zd = currentZ * BASE_CLOUD_CURRENT_SPEED + vz * 0.04 + (random.nextDouble() - 0.5) * randomSpread;

		this.particleBaseSize = BASE_QUAD_SIZE * (0.88F + random.nextFloat() * 0.34F);
		this.quadSize = particleBaseSize * 1.25F;
		this.alpha = 0.55F;
		this.rCol = 0.62F;
		this.gCol = 0.84F;
		this.bCol = 0.96F;
		this.setSpriteFromAge(spriteSet);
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

		// The check uses age before the increment. As a result, the forces below see ages from 1
		// up to lifetime, and age01 reaches exactly 1.0 on the last active tick.
		if (this.age++ >= this.lifetime) {
			this.remove();
			return;
		}

		double age01 = (double) this.age / (double) this.lifetime;
		double heightAboveVent = this.y - this.spawnY;
		// rise01 is 0 at or below the spawn height and 1 at 50 blocks up. For example, 25 blocks
		// up gives 0.5.
		double rise01 = smoothstep(0.0, VENT_COLUMN_HEIGHT_BLOCKS, heightAboveVent);

		// 上升力的脉冲变化：慢周期主脉冲叠加小幅快脉冲。
		double pump = 1.0 + PUMPING_STRENGTH * Math.sin((double) this.age / PUMPING_SMOOTHNESS + this.pumpPhase);
		// The main pulse period is 2π·78, about 490 ticks, which is longer than the 239-tick
		// maximum lifetime, so each particle sees under half a cycle. The small pulse repeats
		// about every 113 ticks.
		double smallPulse = 1.0 + 0.07 * Math.sin((double) this.age / 18.0 + this.pumpPhase * 1.7);
		pump *= smallPulse;

		// The angle is re-read every tick, so a change to the level's current turns plumes that
		// are already airborne.
		double theta = getAzuranCurrentTheta(this.level) + personalCurrentBias;
		double currentX = Math.cos(theta);
		double currentZ = Math.sin(theta);

		// 底部按脉冲上顶，升高后逐渐转为轻微下压。
		double upwardForce = lerp(0.0038 * pump, -0.00075, rise01);

		// 底部不强行拉成洋流，上层再逐层追上洋流方向
		double currentForce = lerp(CURRENT_FORCE_BASE, CURRENT_FORCE_AFTER_RISE, smoothstep(0.05, 1.0, rise01));
		double currentForceX = currentX * currentForce;
		double currentForceZ = currentZ * currentForce;

		// 环流随生命增强，接近柱顶时减弱
		double swirlTime = (double) this.age * 0.075 + this.swirlPhase;
		// Swirl stays at its base strength for the first 15% of life, then climbs to 0.026.
		double swirlStrength = lerp(SWIRL_STRENGTH_BASE, SWIRL_STRENGTH_END, smoothstep(0.15, 1.0, age01));
		// This factor is 1 below 75% of the column and falls to 0 at the top, so the swirl
		// vanishes near the 50-block mark.
		double swirlColumn = 1.0 - smoothstep(0.75, 1.0, rise01);
		double swirlX = Math.cos(swirlTime) * swirlStrength * swirlColumn;
		double swirlZ = Math.sin(swirlTime) * swirlStrength * swirlColumn;

		// 随机扩散随生命增强
		double diffusion = lerp(DIFFUSION_BASE, DIFFUSION_END, smoothstep(0.25, 1.0, age01));
		double diffuseX = (random.nextDouble() - 0.5) * diffusion;
		double diffuseZ = (random.nextDouble() - 0.5) * diffusion;

		// Damping keeps horizontal speed bounded. Under a constant force F, the speed settles near
		// F/(1−0.982), about 55·F, so the full current force of 0.0095 alone tends toward roughly
		// 0.53 per tick.
		this.xd = this.xd * HORIZONTAL_DAMPING + currentForceX + swirlX + diffuseX;
		this.zd = this.zd * HORIZONTAL_DAMPING + currentForceZ + swirlZ + diffuseZ;
		// Vertically the limit is about 91 times the force. At the bottom, 0.0038/0.011 ≈ 0.35,
		// which exceeds 0.235, so early on the cap below is what limits the rise.
		this.yd = this.yd * VERTICAL_DAMPING + upwardForce;

		// 限制上升速度，接近柱顶时减速
		if (this.yd > MAX_UPWARD_SPEED) {
			this.yd = MAX_UPWARD_SPEED;
		}
		// rise01 passes 0.94 at about 42.5 blocks up, because of the smoothstep. Above that,
		// speeds over 0.06 lose 10% per tick.
		if (rise01 > 0.94 && this.yd > 0.060) {
			this.yd *= 0.90;
		}

		moveWithCollisionDamping();
		updateVisuals(age01, rise01);

		if (!this.removed) {
			// The frame cycles through 1 to 12, advancing every 4 ticks, so the loop repeats every
			// 48 ticks.
			this.setSprite(this.spriteSet.get(this.age / 4 % 12 + 1, 12));
		}
	}

	/**
	 * Compares the actual displacement with the velocity that was requested, both captured before
	 * move. An axis that differs by more than 1e-5 counts as blocked and has its velocity cut. Any
	 * block also adds a small random nudge that is biased upward.
	 */
	private void moveWithCollisionDamping() {
		double oldX = this.x;
		double oldY = this.y;
		double oldZ = this.z;
		double wantedXd = this.xd;
		double wantedYd = this.yd;
		double wantedZd = this.zd;

		this.move(this.xd, this.yd, this.zd);

		double movedX = this.x - oldX;
		double movedY = this.y - oldY;
		double movedZ = this.z - oldZ;

		boolean collidedX = Math.abs(movedX - wantedXd) > 0.00001;
		boolean collidedY = Math.abs(movedY - wantedYd) > 0.00001;
		boolean collidedZ = Math.abs(movedZ - wantedZd) > 0.00001;

		if (collidedX) {
			this.xd *= 0.35;
		}
		if (collidedY) {
			this.yd *= 0.25;
		}
		if (collidedZ) {
			this.zd *= 0.35;
		}

		if (collidedX || collidedY || collidedZ) {
			this.xd += (random.nextDouble() - 0.5) * 0.004;
			this.yd += random.nextDouble() * 0.003;
			this.zd += (random.nextDouble() - 0.5) * 0.004;
		}
	}

	/**
	 * The fade-in covers the first 2.5% of life, about 4 to 6 ticks, and the fade-out covers the
	 * last 10%. Size grows from 1.35× to 4.85× the base, replacing the 1.25× set in the
	 * constructor from the first tick on. At full rise the tint reaches (0.70, 0.88, 0.99).
	 */
	private void updateVisuals(double age01, double rise01) {
		float fadeIn = (float) smoothstep(0.0, 0.025, age01);
		float fadeOut = (float) (1.0 - smoothstep(0.90, 1.0, age01));
		float lifeScale = (float) lerp(1.35, 4.85, smoothstep(0.0, 1.0, age01));

		this.quadSize = particleBaseSize * lifeScale;
		this.alpha = MAX_ALPHA * fadeIn * fadeOut;

		// 颜色随上升高度略微变暖
		float warmth = (float) smoothstep(0.0, 1.0, rise01);
		this.rCol = 0.62F + warmth * 0.08F;
		this.gCol = 0.84F + warmth * 0.04F;
		this.bCol = 0.96F + warmth * 0.03F;
	}

	/**
	 * The result is wrapped into [0, 2π). If any exception is thrown it returns 0, which points
	 * the current along +X.
	 */
	private static double getAzuranCurrentTheta(ClientLevel world) {
		try {
			return wrapAngleRadians(RtcModVariables.MapVariables.get(world).AzuranCurrentTheta);
		} catch (Exception ignored) {
			return 0.0;
		}
	}

	/**
	 * Clamps the input to 0..1 and then applies the cubic ease. edge0 and edge1 must differ, and
	 * every call here passes distinct edges.
	 */
	private static double smoothstep(double edge0, double edge1, double x) {
		x = clamp01((x - edge0) / (edge1 - edge0));
		return x * x * (3.0 - 2.0 * x);
	}

	private static double lerp(double a, double b, double t) {
		return a + (b - a) * clamp01(t);
	}

	private static double clamp01(double value) {
		return Math.max(0.0, Math.min(1.0, value));
	}

	/**
	 * Java's % keeps the sign of the dividend, so negative results need 2π added. For example,
	 * −π/2 becomes 3π/2.
	 */
	private static double wrapAngleRadians(double angle) {
		double twoPi = Math.PI * 2.0;
		angle %= twoPi;
		if (angle < 0.0) {
			angle += twoPi;
		}
		return angle;
	}
}
