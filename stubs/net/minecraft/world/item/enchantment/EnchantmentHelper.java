// Stand-in for the game's class net.minecraft.world.item.enchantment.EnchantmentHelper: reads a stack's enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
	public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
		return stack.getEnchantmentLevel(enchantment);
	}

	/** The level the stack shows for the enchantment; the loader's hook leaves it as stored. */
	public static int getTagEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
		return stack.getEnchantments().getLevel(enchantment);
	}

	/** Whether any enchantment on the stack carries the given effect. */
	public static boolean has(ItemStack stack, DataComponentType<?> effect) {
		return stack.getEnchantments().levels().keySet().stream().anyMatch(holder -> holder.value().effects().has(effect));
	}
}
