/*
 * Makes a light food. Eating it fully goes through the vanilla food path, and letting go of use
 * early hands the entity to a procedure instead.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemJelliumOnPlayerStoppedUsingProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Edible gel. Letting go before it is eaten runs the stopped-using procedure (it refills breath).
 */
public class ItemJelliumItem extends Item {
	public ItemJelliumItem() {
		// Each full serving restores 1 hunger point with a 0.1 saturation modifier, and it can be
		// eaten even when full.
		super(new Item.Properties().food((new FoodProperties.Builder()).nutrition(1).saturationModifier(0.1f).alwaysEdible().build()));
	}

	@Override
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {
		super.releaseUsing(itemstack, world, entity, timeLeft);
		// Only the entity is passed, and this runs on every early release, however long the player
		// held use.
		ItemJelliumOnPlayerStoppedUsingProcedure.execute(entity);
	}
}
