/*
 * Empty cart whose behaviour lives in two procedures: on right-click one gets the player and the
 * held stack, and every inventory tick the other gets just the stack.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemCartEmptyItemInInventoryTickProcedure;
import net.mcreator.rtc.procedures.ProEmptyCartFillProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Empty vape cart ("contents" 0). Right-click with an oil in the off hand turns it into a filled
 * cart of that oil.
 */
public class ItemCartEmptyItem extends Item {
	public ItemCartEmptyItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		ProEmptyCartFillProcedure.execute(player, itemstack);
		// Pass leaves the click unhandled, so no arm swing plays and the game may go on to try the
		// item in the other hand.
		return InteractionResultHolder.pass(itemstack);
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Runs every tick on both client and server for each slot holding this stack, before the
		// procedure sees it.
		ItemCartEmptyItemInInventoryTickProcedure.execute(itemstack);
	}
}
