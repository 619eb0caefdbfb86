package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemChromiumWireRightclickedOnBlockProcedure;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Power wire: the first click on a node marks it, a click on a second node connects the two.
 */
public class ItemChromiumWireItem extends Item {
	public ItemChromiumWireItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		super.useOn(context);
		ItemChromiumWireRightclickedOnBlockProcedure.execute(context.getLevel(), context.getClickedPos().getX(), context.getClickedPos().getY(), context.getClickedPos().getZ(), context.getPlayer(),
				context.getItemInHand());
		return InteractionResult.SUCCESS;
	}
}
