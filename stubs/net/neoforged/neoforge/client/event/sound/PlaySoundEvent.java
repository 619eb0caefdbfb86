// Stand-in for the loader's class net.neoforged.neoforge.client.event.sound.PlaySoundEvent: posted before a sound
// plays; a listener may replace it, or set null to silence it.
package net.neoforged.neoforge.client.event.sound;

import javax.annotation.Nullable;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.bus.api.Event;

public class PlaySoundEvent extends Event {
	@Nullable
	private SoundInstance sound;

	public PlaySoundEvent(SoundInstance sound) {
		this.sound = sound;
	}

	@Nullable
	public SoundInstance getSound() {
		return sound;
	}

	public void setSound(@Nullable SoundInstance sound) {
		this.sound = sound;
	}
}
