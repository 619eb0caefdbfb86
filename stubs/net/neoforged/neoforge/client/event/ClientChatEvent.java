// Stand-in for the loader's class net.neoforged.neoforge.client.event.ClientChatEvent: a chat message about to be
// sent; listeners may change or cancel it.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ClientChatEvent extends Event implements ICancellableEvent {
	private String message;

	public ClientChatEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
