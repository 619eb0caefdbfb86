// Stand-in for the game's class net.minecraft.core.particles.ParticleType: a kind of particle.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
	/** Whether the particle shows even when particles are turned down; nothing is shown here. */
	protected ParticleType(boolean overrideLimiter) {
	}
}
