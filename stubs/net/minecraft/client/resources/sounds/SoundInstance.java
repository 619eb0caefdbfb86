// Stand-in for the game's interface net.minecraft.client.resources.sounds.SoundInstance: one playing of a sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
	static RandomSource createUnseededRandom() {
		return RandomSource.create();
	}

	/** Whether the sound may start while silent (volume 0); a silent sound that may not is not started. */
	default boolean canStartSilent() {
		return false;
	}

	float getVolume();

	enum Attenuation {
		NONE, LINEAR
	}
}
