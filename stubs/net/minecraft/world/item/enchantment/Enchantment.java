// Stand-in for the game's class net.minecraft.world.item.enchantment.Enchantment: an enchantment, a data-driven registry
// entry; only its effect components are kept.
package net.minecraft.world.item.enchantment;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.resources.ResourceLocation;

public final class Enchantment {
	private final DataComponentMap effects;

	public Enchantment(DataComponentMap effects) {
		this.effects = effects;
	}

	/**
	 * Makes the entry of a data file (data/<ns>/enchantment/<path>.json), keeping the effects this stand-in knows; the
	 * game's own enchantments have no file here and get no effects; another id without a file has no entry.
	 */
	@Nullable
	public static Enchantment fromJson(ResourceLocation id, @Nullable Map<String, Object> json) {
		if (json == null)
			return id.getNamespace().equals("minecraft") ? new Enchantment(new DataComponentMap.Simple()) : null;
		DataComponentMap.Simple effects = new DataComponentMap.Simple();
		if (json.get("effects") instanceof Map<?, ?> named && named.containsKey("minecraft:prevent_equipment_drop"))
			effects.set(EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP, true);
		return new Enchantment(effects);
	}

	public DataComponentMap effects() {
		return effects;
	}
}
