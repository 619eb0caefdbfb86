// Stand-in for the loader's class net.neoforged.neoforge.client.event.RegisterShadersEvent: loads the mod's shaders
// and hands each to its callback.
package net.neoforged.neoforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterShadersEvent extends Event implements IModBusEvent {
	private final ResourceManager resourceProvider;

	public RegisterShadersEvent(ResourceManager resourceProvider) {
		this.resourceProvider = resourceProvider;
	}

	public ResourceManager getResourceProvider() {
		return resourceProvider;
	}

	public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
		onLoaded.accept(shader);
	}
}
