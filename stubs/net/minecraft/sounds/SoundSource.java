// Stand-in for the game's enum net.minecraft.sounds.SoundSource: the volume channel a sound plays on.
package net.minecraft.sounds;

public enum SoundSource {
	MASTER, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT
}
