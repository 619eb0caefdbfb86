// Stand-in for the loader's class net.neoforged.neoforge.client.event.ScreenEvent: things that happen to screens.
// Opening is posted when a screen is about to open; cancelling it keeps the current screen.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
	private final Screen screen;

	protected ScreenEvent(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public static class Opening extends ScreenEvent implements ICancellableEvent {
		public Opening(Screen screen) {
			super(screen);
		}
	}
}
