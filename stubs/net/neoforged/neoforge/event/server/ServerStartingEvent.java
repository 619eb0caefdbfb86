// Stand-in for the loader's class net.neoforged.neoforge.event.server.ServerStartingEvent: the server is starting.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStartingEvent extends Event {
}
