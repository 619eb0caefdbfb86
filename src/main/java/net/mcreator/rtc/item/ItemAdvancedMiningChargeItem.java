/*
 * A right-click on a block passes the level, the clicked block's coordinates, the player and the
 * held stack to the mining procedure.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ProAdvancedMiningChargeMiningProcedure;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Used on an ore, the charge breaks the connected body and is spent.
 */
public class ItemAdvancedMiningChargeItem extends Item {
	public ItemAdvancedMiningChargeItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		// The base result is discarded, and SUCCESS is returned whatever the procedure did, so the
		// click is always consumed.
		super.useOn(context);
		ProAdvancedMiningChargeMiningProcedure.execute(context.getLevel(), context.getClickedPos().getX(), context.getClickedPos().getY(), context.getClickedPos().getZ(), context.getPlayer(),
				context.getItemInHand());
		return InteractionResult.SUCCESS;
	}
}
