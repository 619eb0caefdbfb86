// Stand-in for the game's interface net.minecraft.core.particles.ParticleOptions: a particle to show, with its options.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
