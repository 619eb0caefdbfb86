package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemCartWeedItemInInventoryTickProcedure;
import net.mcreator.rtc.procedures.ItemCartWeedRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Weed vape cart; "contents" 0 to 1000 in its custom data, starting full. Right-click with weed
 * oil in the off hand tops it up by 100.
 */
public class ItemCartWeedItem extends Item {
	public ItemCartWeedItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		ItemCartWeedRightclickedProcedure.execute(player, itemstack);
		return InteractionResultHolder.pass(itemstack);
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		ItemCartWeedItemInInventoryTickProcedure.execute(itemstack);
	}
}
