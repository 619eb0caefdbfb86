/*
 * Connects the water gun to two procedures. A right click passes the world, the player's position,
 * the player, the stack and the hand to the firing procedure. Each inventory tick passes the stack
 * and its holder to the tick procedure. Both get the same stack, so a damage change made by one is
 * what the other sees next.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.WaterGunInventoryTickProcedure;
import net.mcreator.rtc.procedures.WaterGunRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Durability is the water left: each shot costs one point, standing in fluid refills one per tick.
 */
public class WaterGunItem extends Item {
	public WaterGunItem() {
		// Setting a durability of 100 gives the stack 100 damage points, and it also limits the
		// item to one per stack.
		super(new Item.Properties().durability(100));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		WaterGunRightclickedProcedure.execute(world, player.getX(), player.getY(), player.getZ(), player, itemstack, hand);
		// Pass tells the game the click was not handled, even though the firing procedure has
		// already run by this point.
		return InteractionResultHolder.pass(itemstack);
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		WaterGunInventoryTickProcedure.execute(world, entity, itemstack);
	}
}
