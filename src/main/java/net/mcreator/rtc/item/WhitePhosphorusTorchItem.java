/*
 * A click on a block goes to the torch procedure, which gets the clicked block's coordinates, the
 * face that was hit and the player; the item always reports success.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.WhitePhosphorusTorchRightclickedOnBlockProcedure;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Used on a block face, places an upright or angled white phosphorus torch there.
 */
public class WhitePhosphorusTorchItem extends Item {
	public WhitePhosphorusTorchItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		super.useOn(context);
		// This passes the clicked block itself, not the block beside it, and the face decides the
		// side. UseOnContext.getPlayer can be null when no player made the click.
		WhitePhosphorusTorchRightclickedOnBlockProcedure.execute(context.getLevel(), context.getClickedPos().getX(), context.getClickedPos().getY(), context.getClickedPos().getZ(),
				context.getClickedFace(), context.getPlayer());
		// Success is returned whatever the procedure did.
		return InteractionResult.SUCCESS;
	}
}
