// Stand-in for the game's class net.minecraft.world.item.enchantment.EnchantmentEffectComponents: the kinds of effect an
// enchantment can carry, as component types.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;

public class EnchantmentEffectComponents {
	/** An enchantment with this effect keeps its item from dropping when its wearer dies. */
	public static final DataComponentType<Boolean> PREVENT_EQUIPMENT_DROP = DataComponentType.create();
}
