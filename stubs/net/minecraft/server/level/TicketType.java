// Stand-in for the game's class net.minecraft.server.level.TicketType: a kind of reason to keep chunks loaded.
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
	public static <T> TicketType<T> create(String name, Comparator<T> comparator) {
		return new TicketType<>();
	}

	/** Chunks stay loaded here in any case, so the time after which such a ticket lapses changes nothing. */
	public static <T> TicketType<T> create(String name, Comparator<T> comparator, int timeout) {
		return new TicketType<>();
	}
}
