package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemMethanolPlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Bottled methanol; drinking it applies NFPA 704 health 1, fire 3, reactivity 0, then its own
 * poisoning procedure.
 */
public class ItemMethanolItem extends BottledDrinkItem {
	public ItemMethanolItem() {
		super(1, 3, 0);
	}

	@Override
	protected void drink(Level world, LivingEntity entity) {
		super.drink(world, entity);
		ItemMethanolPlayerFinishesUsingItemProcedure.execute(entity);
	}
}
