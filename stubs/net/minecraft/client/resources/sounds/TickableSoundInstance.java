// Stand-in for the game's interface net.minecraft.client.resources.sounds.TickableSoundInstance: a sound that updates
// itself every client tick until it stops.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
	boolean isStopped();

	void tick();
}
