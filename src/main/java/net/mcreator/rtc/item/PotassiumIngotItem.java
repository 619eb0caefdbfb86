/*
 * Passes the holder and its coordinates to PotassiumIngotItemInInventoryTickProcedure each
 * inventory tick, regardless of slot or selection.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.PotassiumIngotItemInInventoryTickProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Alkali metal ingot; carried, it reacts with water around its holder.
 */
public class PotassiumIngotItem extends Item {
	public PotassiumIngotItem() {
		super(new Item.Properties());
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Fires once for each stack each tick; sixteen ingots in one stack reach the procedure no
		// more often than one.
		PotassiumIngotItemInInventoryTickProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity);
	}
}
