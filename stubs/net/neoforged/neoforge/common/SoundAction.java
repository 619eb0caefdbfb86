// Stand-in for the loader's class net.neoforged.neoforge.common.SoundAction: names when a fluid plays a sound.
package net.neoforged.neoforge.common;

public final class SoundAction {
	private final String name;

	private SoundAction(String name) {
		this.name = name;
	}

	public static SoundAction get(String name) {
		return new SoundAction(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
