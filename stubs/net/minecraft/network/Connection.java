// Stand-in for the game's class net.minecraft.network.Connection: the link to the other side. Both sides share this
// process, so a disconnect only reports its reason.
package net.minecraft.network;

import net.minecraft.network.chat.Component;

public class Connection {
	public void disconnect(Component reason) {
		System.err.println("Disconnected: " + reason.getString());
	}
}
