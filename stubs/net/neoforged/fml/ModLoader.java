// Stand-in for the loader's class net.neoforged.fml.ModLoader: posts mod-bus events to every loaded mod.
package net.neoforged.fml;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ModLoader {
	public static <T extends Event & IModBusEvent> void postEvent(T event) {
		ModList.get().forEach(container -> container.getEventBus().post(event));
	}
}
