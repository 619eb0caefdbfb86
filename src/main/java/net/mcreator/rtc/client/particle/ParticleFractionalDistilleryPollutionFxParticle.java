/*
 * A client-only distillery smoke puff that drifts slowly upward, doubles in size over its life,
 * and fades in then out. It draws through its own render type, which blends additively without
 * depth writes, so overlapping puffs brighten rather than hide one another. The constructor sets a
 * dim grey tint, a tiny hitbox and a damped spawn velocity. Each tick adds jitter and lift,
 * applies the alpha and size curves, and picks an animation frame.
 */
package net.mcreator.rtc.client.particle;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ParticleFractionalDistilleryPollutionFxParticle extends TextureSheetParticle {
private static final ParticleRenderType ROCKET_POLLUTION_SOFT_ADDITIVE = new ParticleRenderType() {
@Override
public BufferBuilder begin(Tesselator tesselator, TextureManager textureManager) {
// Depth writes are off so puffs do not hide ones drawn after them. The blend adds source colour
// times alpha onto the destination, and the alpha channels simply sum.
RenderSystem.depthMask(false);
RenderSystem.enableBlend();
RenderSystem.blendFuncSeparate(
GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE,
GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE
);
RenderSystem.setShader(GameRenderer::getParticleShader);
RenderSystem.setShaderTexture(0, TextureAtlas.LOCATION_PARTICLES);
// Quads in the PARTICLE vertex format, which is what TextureSheetParticle writes.
return tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);
}

@Override
public boolean isTranslucent() {
return true;
}

@Override
public String toString() {
return "ROCKET_POLLUTION_SOFT_ADDITIVE";
}
};

	private final SpriteSet spriteSet;
	private final float startQuadSize;
	private final float endQuadSize;

	public static ParticleFractionalDistilleryPollutionFxParticleProvider provider(SpriteSet spriteSet) {
		return new ParticleFractionalDistilleryPollutionFxParticleProvider(spriteSet);
	}

	public static class ParticleFractionalDistilleryPollutionFxParticleProvider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public ParticleFractionalDistilleryPollutionFxParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle createParticle(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new ParticleFractionalDistilleryPollutionFxParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
		}
	}

	protected ParticleFractionalDistilleryPollutionFxParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
super(world, x, y, z);
this.spriteSet = spriteSet;

// 碰撞箱很小；贴图尺寸在生命周期内从起始大小增长到两倍。
this.setSize(0.02F, 0.02F);
// The base ranges from 6.25 to 8.5 and is scaled by 1/16, giving a start size of 0.39 to 0.53 and
// an end size of 0.78 to 1.06.
float originalQuadSize = 6.25F + this.random.nextFloat() * 2.25F;
this.startQuadSize = originalQuadSize * 0.0625F;
this.endQuadSize = originalQuadSize * 0.125F;
this.quadSize = this.startQuadSize;
// Lifetime is 36 to 49 ticks. The max(1, ...) keeps the progress division in tick from dividing by
// zero.
this.lifetime = Math.max(1, 36 + this.random.nextInt(14));
// Negative gravity makes the base movement lift the puff slightly each tick.
this.gravity = -0.0025F;
this.hasPhysics = true;
this.friction = 0.885F;
this.xd = vx * 0.42D + (this.random.nextDouble() - 0.5D) * 0.115D;
this.yd = vy * 0.42D + (this.random.nextDouble() - 0.5D) * 0.095D;
this.zd = vz * 0.42D + (this.random.nextDouble() - 0.5D) * 0.115D;
this.rCol = 0.34F + this.random.nextFloat() * 0.10F;
this.gCol = 0.33F + this.random.nextFloat() * 0.10F;
this.bCol = 0.31F + this.random.nextFloat() * 0.09F;
// The puff starts invisible, and the first tick sets its real alpha.
this.alpha = 0.00F;
this.setSpriteFromAge(spriteSet);
}

	@Override
	public ParticleRenderType getRenderType() {
		return ROCKET_POLLUTION_SOFT_ADDITIVE;
	}

	@Override
	public void tick() {
		super.tick();
		if (!this.removed) {
			float progress = (float) this.age / (float) this.lifetime;
			// Fades in over the first 18% of life, then out linearly. For example, with a lifetime
			// of 40, age 4 gives a progress of 0.1, fadeIn 0.556 and fadeOut 0.9, so alpha is 0.28
			// × 0.5 = 0.14. The peak is about 0.23 at a progress of 0.18.
			float fadeIn = Math.min(1.0F, progress / 0.18F);
			float fadeOut = 1.0F - progress;
			float alphaCurve = fadeIn * fadeOut;

			// 透明度先淡入后淡出，整体保持较低。
			this.alpha = 0.28F * alphaCurve;
			this.quadSize = this.startQuadSize + (this.endQuadSize - this.startQuadSize) * progress;

			this.xd += (this.random.nextDouble() - 0.5D) * 0.012D;
			// These changes come after super.tick() has already moved the puff, so the jitter and
			// the extra 0.0018 lift take effect on the next tick's move.
			this.yd += (this.random.nextDouble() - 0.5D) * 0.008D + 0.0018D;
			this.zd += (this.random.nextDouble() - 0.5D) * 0.012D;

			// The frame advances every 3 ticks, so the 12-frame loop repeats every 36 ticks.
			this.setSprite(this.spriteSet.get(this.age / 3 % 12 + 1, 12));
		}
	}
}
