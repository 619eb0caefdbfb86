package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemLithiumChloridePlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Bottled lithium chloride; drinking it applies NFPA 704 health 2, fire 0, reactivity 0, then its
 * own finish procedure.
 */
public class ItemLithiumChlorideItem extends BottledDrinkItem {
	public ItemLithiumChlorideItem() {
		super(2, 0, 0);
	}

	@Override
	protected void drink(Level world, LivingEntity entity) {
		super.drink(world, entity);
		ItemLithiumChloridePlayerFinishesUsingItemProcedure.execute();
	}
}
