/*
 * Single-stack item whose per-tick behaviour runs only while held. Each inventory tick checks both
 * hands and runs the beam procedure once for every hand holding this exact stack.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemGluonGunTestItemInInventoryTickProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Single-stack gluon gun. Shots are requested through GluonGunController; the per-tick beam state
 * runs once for each hand holding a gun.
 */
public class GluonGunItem extends Item {
	public GluonGunItem() {
		this(new Item.Properties().stacksTo(1));
	}

	/**
	 * Lets subclasses supply their own properties instead of the single-stack default.
	 */
	protected GluonGunItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// The comparison is by identity, so an equal copy in the other hand does not trigger a
		// call for this stack; that copy gets its own inventory tick.
		if (entity instanceof LivingEntity living)
			for (InteractionHand hand : InteractionHand.values())
				if (living.getItemInHand(hand) == itemstack)
					ItemGluonGunTestItemInInventoryTickProcedure.execute(entity, hand);
	}
}
