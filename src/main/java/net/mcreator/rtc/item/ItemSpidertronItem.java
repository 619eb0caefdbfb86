/*
 * Deploys a spidertron entity from the held item on the server and spends one item unless the
 * player is in creative mode. The client side only reports success.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.init.RtcModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

/**
 * A packed-up spidertron, the item a deconstructed one drops. Used on a block, it deploys the
 * spidertron beside the clicked face.
 */
public class ItemSpidertronItem extends Item {
	public ItemSpidertronItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		// On the client, SUCCESS is returned without spawning anything, and the server side does
		// the work.
		if (!(context.getLevel() instanceof ServerLevel level))
			return InteractionResult.SUCCESS;
		ItemStack itemstack = context.getItemInHand();
		// Target the block beyond the clicked face; for example, clicking the top of a block at y
		// 64 gives y 65.
		BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
		// The stack is passed so its components can configure the entity. A null result means
		// nothing spawned and the item is kept.
		if (RtcModEntities.ENTITY_SPIDERTRON.get().spawn(level, itemstack, context.getPlayer(), pos, MobSpawnType.SPAWN_EGG, true, false) == null)
			return InteractionResult.FAIL;
		// A null player also uses up one item; only players with instabuild keep it.
		if (context.getPlayer() == null || !context.getPlayer().getAbilities().instabuild)
			itemstack.shrink(1);
		return InteractionResult.CONSUME;
	}
}
