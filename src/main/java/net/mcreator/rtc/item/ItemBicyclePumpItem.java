package net.mcreator.rtc.item;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Fills the air cylinder held in the other hand, as the cylinders' tooltip tells: each pump takes
 * 8 points of damage (used air) off it, so an empty normal cylinder is full after 8 pumps.
 */
public class ItemBicyclePumpItem extends Item {
	public ItemBicyclePumpItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack pump = player.getItemInHand(hand);
		ItemStack cylinder = player.getItemInHand(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
		if (!(cylinder.is(RtcModItems.ITEM_AIR_CYLINDER.get()) || cylinder.is(RtcModItems.ITEM_HIGH_CAPACITY_AIR_CYLINDER.get())) || cylinder.getDamageValue() <= 0)
			return InteractionResultHolder.pass(pump);
		if (!world.isClientSide())
			cylinder.setDamageValue(Math.max(0, cylinder.getDamageValue() - 8));
		return InteractionResultHolder.sidedSuccess(pump, world.isClientSide());
	}
}
