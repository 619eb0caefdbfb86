package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemGalliumWireRightclickedOnBlockProcedure;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Wire spool. Used on two nodes one after the other, it connects them (see the procedure).
 */
public class ItemGalliumWireItem extends Item {
	public ItemGalliumWireItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		super.useOn(context);
		ItemGalliumWireRightclickedOnBlockProcedure.execute(context.getLevel(), context.getClickedPos().getX(), context.getClickedPos().getY(), context.getClickedPos().getZ(), context.getPlayer(),
				context.getItemInHand());
		return InteractionResult.SUCCESS;
	}
}
