// Stand-in for the loader's class net.neoforged.neoforge.client.DimensionSpecialEffectsManager: the registered
// dimension looks, by dimension type. The mod reads the EFFECTS field by reflection.
package net.neoforged.neoforge.client;

import com.google.common.collect.ImmutableMap;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;

public final class DimensionSpecialEffectsManager {
	private static ImmutableMap<ResourceLocation, DimensionSpecialEffects> EFFECTS = ImmutableMap.of();
}
