// Stand-in for the loader's class net.neoforged.neoforge.common.NeoForgeMod: the attributes the loader adds.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class NeoForgeMod {
	/**
	 * Registered at class load, not deferred as in the loader.
	 */
	public static final Holder<Attribute> SWIM_SPEED = BuiltInRegistries.ATTRIBUTE.wrapAsHolder(Registry.register(BuiltInRegistries.ATTRIBUTE,
			ResourceLocation.fromNamespaceAndPath("neoforge", "swim_speed"), new Attribute(1.0D, 0.0D, 1024.0D)));
}
