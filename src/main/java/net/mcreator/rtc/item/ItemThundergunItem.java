/*
 * Passes two item events to procedures: a right-click hands over the world, the player's position,
 * the player, the held stack and the hand, while each inventory tick hands over only the holding
 * entity.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemThundergunItemInInventoryTickProcedure;
import net.mcreator.rtc.procedures.ItemThundergunRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Single-stack thundergun; ThundergunController does the loading, firing and reload timeline.
 */
public class ItemThundergunItem extends Item {
	public ItemThundergunItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		// The base result is taken before the procedure runs and returned unchanged, so nothing
		// the procedure does changes how the game treats the click.
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		ItemThundergunRightclickedProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity, entity.getItemInHand(hand), hand);
		return ar;
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Runs on every tick the gun sits in any slot, held or not; the stack, slot and selected
		// flag are not passed on.
		ItemThundergunItemInInventoryTickProcedure.execute(entity);
	}
}
