/*
 * Makes a consumable pill. The vanilla eating path handles the use and takes one item from the
 * stack, and the lorazepam procedure adds the drug's effect once eating completes.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemLorazepamPillPlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Always edible and gives no food; finishUsingItem runs what eating it does.
 */
public class ItemLorazepamPillItem extends Item {
	public ItemLorazepamPillItem() {
		// Nutrition and saturation of 0 keep hunger unchanged, and alwaysEdible allows eating it
		// even when the hunger bar is full.
		super(new Item.Properties().food((new FoodProperties.Builder()).nutrition(0).saturationModifier(0f).alwaysEdible().build()));
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		// The eat step runs before the procedure, so the procedure sees the entity after the pill
		// is gone.
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		ItemLorazepamPillPlayerFinishesUsingItemProcedure.execute(entity);
		return retval;
	}
}
