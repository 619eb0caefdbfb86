package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemVapeBatteryRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Vape battery; its charge is its damage, carried over to the vape it becomes when used with a
 * cart in the off hand. Every vape shares its durability of 300.
 */
public class ItemVapeBatteryItem extends Item {
	public ItemVapeBatteryItem() {
		super(new Item.Properties().durability(300));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		ItemVapeBatteryRightclickedProcedure.execute(entity);
		return ar;
	}
}
