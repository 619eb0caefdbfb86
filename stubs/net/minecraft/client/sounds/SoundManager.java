// Stand-in for the game's class net.minecraft.client.sounds.SoundManager: the sounds playing. Nothing is heard; a
// tickable sound is ticked each client tick until it stops itself or all sounds are stopped.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

public class SoundManager {
	private final List<TickableSoundInstance> tickingSounds = new ArrayList<>();

	/** Plays the sound unless a PlaySoundEvent listener replaces it with null, or it is silent and may not start so. */
	public void play(SoundInstance sound) {
		PlaySoundEvent event = NeoForge.EVENT_BUS.post(new PlaySoundEvent(sound));
		SoundInstance played = event.getSound();
		if (played == null || played.getVolume() <= 0.0F && !played.canStartSilent())
			return;
		if (played instanceof TickableSoundInstance tickable && !tickable.isStopped())
			tickingSounds.add(tickable);
	}

	/** Whether the sound still plays: a tickable sound until it stops. */
	public boolean isActive(SoundInstance sound) {
		return tickingSounds.contains(sound);
	}

	public void stop() {
		tickingSounds.clear();
	}

	/** One client tick of the playing tickable sounds; those that stopped are dropped. */
	public void tick() {
		for (TickableSoundInstance sound : List.copyOf(tickingSounds)) {
			if (!sound.isStopped())
				sound.tick();
			if (sound.isStopped())
				tickingSounds.remove(sound);
		}
	}
}
