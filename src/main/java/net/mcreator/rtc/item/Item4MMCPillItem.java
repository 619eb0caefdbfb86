/*
 * Makes the pill an always-edible food worth no hunger, so eating it runs the normal consume path
 * and then hands the eater to its finishing procedure.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.Item4MMCPillPlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Swallowed stimulant (4-MMC) pill; finishing it adds its dose and tolerance.
 */
public class Item4MMCPillItem extends Item {
	public Item4MMCPillItem() {
		super(new Item.Properties().food(new FoodProperties.Builder().nutrition(0).saturationModifier(0f).alwaysEdible().build()));
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		// The vanilla eating step runs first and its returned stack is kept, so the procedure acts
		// after consumption.
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		Item4MMCPillPlayerFinishesUsingItemProcedure.execute(entity);
		return retval;
	}
}
