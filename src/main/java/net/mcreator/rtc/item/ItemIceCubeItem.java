/*
 * Makes an ice cube that is eaten like food. The vanilla eat step takes one item from the stack,
 * and the ice cube procedure then acts on the eater.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemIceCubePlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Always edible and gives no food; finishUsingItem runs what eating it does.
 */
public class ItemIceCubeItem extends Item {
	public ItemIceCubeItem() {
		// With 0 nutrition and 0 saturation the hunger bar does not move, and alwaysEdible lets a
		// player with full hunger still eat it.
		super(new Item.Properties().food((new FoodProperties.Builder()).nutrition(0).saturationModifier(0f).alwaysEdible().build()));
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		// The stack is eaten and shrunk first, and the procedure runs afterwards with only the
		// entity.
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		ItemIceCubePlayerFinishesUsingItemProcedure.execute(entity);
		return retval;
	}
}
