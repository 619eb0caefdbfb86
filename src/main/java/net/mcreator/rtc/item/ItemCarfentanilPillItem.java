/*
 * Pill item that, once eaten, hands the eating entity to its finish procedure. Zero nutrition and
 * saturation leave hunger unchanged, and alwaysEdible lets it be eaten even at full hunger.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemCarfentanilPillPlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Swallowed opioid pill; finishing it adds its dose and tolerance.
 */
public class ItemCarfentanilPillItem extends Item {
	public ItemCarfentanilPillItem() {
		super(new Item.Properties().food(new FoodProperties.Builder().nutrition(0).saturationModifier(0f).alwaysEdible().build()));
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		// The base method eats the item first and shrinks the stack unless the player is in
		// creative, so the procedure runs after the pill is used up.
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		ItemCarfentanilPillPlayerFinishesUsingItemProcedure.execute(entity);
		return retval;
	}
}
