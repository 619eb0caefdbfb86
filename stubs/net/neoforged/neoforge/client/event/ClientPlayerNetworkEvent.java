// Stand-in for the loader's class net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent: the local player
// joining or leaving a server.
package net.neoforged.neoforge.client.event;

import javax.annotation.Nullable;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
	@Nullable
	private final LocalPlayer player;

	/**
	 * Only the player is kept here; NeoForge's event also passes the game mode and the connection.
	 */
	protected ClientPlayerNetworkEvent(@Nullable LocalPlayer player) {
		this.player = player;
	}

	@Nullable
	public LocalPlayer getPlayer() {
		return player;
	}

	public static class LoggingIn extends ClientPlayerNetworkEvent {
		public LoggingIn(LocalPlayer player) {
			super(player);
		}
	}

	public static class LoggingOut extends ClientPlayerNetworkEvent {
		public LoggingOut(@Nullable LocalPlayer player) {
			super(player);
		}
	}
}
