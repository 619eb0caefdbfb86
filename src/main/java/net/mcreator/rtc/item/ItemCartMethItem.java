package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemCartMethItemInInventoryTickProcedure;
import net.mcreator.rtc.procedures.ItemCartMethRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Meth vape cart; "contents" 0 to 1000 in its custom data, starting full. Right-click with meth
 * oil in the off hand tops it up by 100.
 */
public class ItemCartMethItem extends Item {
	public ItemCartMethItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		ItemCartMethRightclickedProcedure.execute(player, itemstack);
		return InteractionResultHolder.pass(itemstack);
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		ItemCartMethItemInInventoryTickProcedure.execute(itemstack);
	}
}
