package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.PhysicalChemistryItemInInventoryTickProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Turns itself into the written "Physical Chemistry" book once it reaches a player's inventory.
 */
public class PhysicalChemistryItem extends Item {
	public PhysicalChemistryItem() {
		super(new Item.Properties());
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		PhysicalChemistryItemInInventoryTickProcedure.execute(entity);
	}
}
