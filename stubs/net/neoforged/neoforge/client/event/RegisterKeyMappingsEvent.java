// Stand-in for the loader's class net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent: adds the mod's key
// bindings to the game's.
package net.neoforged.neoforge.client.event;

import java.util.Collection;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
	private final Collection<KeyMapping> keyMappings;

	public RegisterKeyMappingsEvent(Collection<KeyMapping> keyMappings) {
		this.keyMappings = keyMappings;
	}

	public void register(KeyMapping keyMapping) {
		keyMappings.add(keyMapping);
	}
}
