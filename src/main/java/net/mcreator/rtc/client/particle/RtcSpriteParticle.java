package net.mcreator.rtc.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Shared base of the mod's sprite particles. A particle keeps the motion it was spawned with;
 * each subclass sets its life, size and behaviour through init.
 */
@OnlyIn(Dist.CLIENT)
public abstract class RtcSpriteParticle extends TextureSheetParticle {
	private final SpriteSet spriteSet;
	private boolean glow;
	private boolean animated;
	private float growth;
	private int fadeTicks;

	protected RtcSpriteParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z);
		this.spriteSet = spriteSet;
		this.xd = vx;
		this.yd = vy;
		this.zd = vz;
		this.pickSprite(spriteSet);
	}

	/**
	 * @param lifetime ticks, with up to a fifth more at random
	 * @param size     multiplier on the default quad size
	 * @param gravity  pull per tick; negative values rise
	 * @param friction share of the speed kept each tick
	 * @param physics  collides with blocks
	 * @param glow     drawn at full brightness
	 * @param animated the sprite runs through its frames over the particle's life
	 * @param growth   quad size added each tick
	 * @param fade     ticks at the end over which it fades out
	 */
	protected void init(int lifetime, float size, float gravity, float friction, boolean physics, boolean glow, boolean animated, float growth, int fade) {
		this.lifetime = lifetime + this.random.nextInt(Math.max(1, lifetime / 5 + 1));
		this.quadSize *= size;
		this.gravity = gravity;
		this.friction = friction;
		this.hasPhysics = physics;
		this.glow = glow;
		this.animated = animated;
		this.growth = growth;
		this.fadeTicks = fade;
		if (animated)
			this.setSpriteFromAge(this.spriteSet);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	@Override
	public void tick() {
		super.tick();
		if (this.removed)
			return;
		if (this.animated)
			this.setSpriteFromAge(this.spriteSet);
		this.quadSize += this.growth;
		if (this.fadeTicks > 0 && this.age > this.lifetime - this.fadeTicks)
			this.alpha = Math.max(0.0F, (float) (this.lifetime - this.age) / this.fadeTicks);
	}

	@Override
	public int getLightColor(float partialTick) {
		return this.glow ? 0xF000F0 : super.getLightColor(partialTick);
	}
}
