// Stand-in for the loader's interface net.neoforged.neoforge.capabilities.ICapabilityProvider: makes a capability for an object.
package net.neoforged.neoforge.capabilities;

import javax.annotation.Nullable;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
	@Nullable
	T getCapability(O object, C context);
}
