package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemOxygenPlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Bottled oxygen. Drinking it runs its own procedure (a full breath) instead of the NFPA ratings.
 */
public class ItemOxygenItem extends BottledDrinkItem {
	public ItemOxygenItem() {
		super(0, 0, 0);
	}

	@Override
	protected void drink(Level world, LivingEntity entity) {
		ItemOxygenPlayerFinishesUsingItemProcedure.execute(entity);
	}
}
