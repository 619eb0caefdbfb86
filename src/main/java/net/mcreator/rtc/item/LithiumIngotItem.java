/*
 * Hands its holder's position to LithiumIngotItemInInventoryTickProcedure on every inventory tick,
 * in any slot, selected or not.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.LithiumIngotItemInInventoryTickProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Alkali metal ingot; carried, it reacts with water around its holder.
 */
public class LithiumIngotItem extends Item {
	public LithiumIngotItem() {
		super(new Item.Properties());
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Runs once per stack, not per ingot: a stack of 64 triggers it as often as a single
		// ingot.
		LithiumIngotItemInInventoryTickProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity);
	}
}
