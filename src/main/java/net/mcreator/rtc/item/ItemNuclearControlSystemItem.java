/*
 * Item whose use on a block passes the level, the clicked block's coordinates, the player and the
 * held stack to an external procedure, then reports success.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemNuclearControlSystemRightclickedOnBlockProcedure;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Used on a reactor casing, turns it into a nuclear reactor (see the procedure).
 */
public class ItemNuclearControlSystemItem extends Item {
	public ItemNuclearControlSystemItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		// The base result is discarded. SUCCESS is returned on both sides whatever the procedure
		// did, so the click always counts as handled.
		super.useOn(context);
		ItemNuclearControlSystemRightclickedOnBlockProcedure.execute(context.getLevel(), context.getClickedPos().getX(), context.getClickedPos().getY(), context.getClickedPos().getZ(),
				context.getPlayer(), context.getItemInHand());
		return InteractionResult.SUCCESS;
	}
}
