/*
 * Builds an always-edible food with zero nutrition that plays the drink animation instead of
 * eating. When the drink finishes, the vanilla consume step runs and the drinker is then handed to
 * the radioguard procedure.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemAdminsRadioguardPlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Admin radioguard drink; finishing it clears all radiation.
 */
public class ItemAdminsRadioguardItem extends Item {
	public ItemAdminsRadioguardItem() {
		// alwaysEdible lets it be drunk on a full hunger bar, while zero nutrition and saturation
		// leave hunger unchanged.
		super(new Item.Properties().food(new FoodProperties.Builder().nutrition(0).saturationModifier(0f).alwaysEdible().build()));
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.DRINK;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		// Only the drinker is passed on, and the stack super returned ends up in the hand.
		ItemAdminsRadioguardPlayerFinishesUsingItemProcedure.execute(entity);
		return retval;
	}
}
