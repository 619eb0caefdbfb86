// Stand-in for the loader's interface net.neoforged.neoforge.client.extensions.common.IClientItemExtensions: how an
// item looks on the client. The mod gives none of its items extensions, so every stack has the defaults.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
	IClientItemExtensions DEFAULT = new IClientItemExtensions() {
	};

	static IClientItemExtensions of(ItemStack stack) {
		return DEFAULT;
	}

	default boolean shouldBobAsEntity(ItemStack stack) {
		return true;
	}
}
