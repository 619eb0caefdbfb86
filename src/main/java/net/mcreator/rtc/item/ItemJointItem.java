package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemJointPlayerFinishesUsingItemProcedure;
import net.mcreator.rtc.procedures.ItemJointPlayerStopsUsingItemProcedure;
import net.mcreator.rtc.procedures.ItemJointRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Smoked by holding use: the procedures time the puff, dose the smoker and burn the joint down as
 * damage. A puff ends on release or after 200 ticks, the longest puff the dose counts. The first
 * puff marks it with 1 damage, leaving 100 points to burn.
 */
public class ItemJointItem extends Item {
	public ItemJointItem() {
		super(new Item.Properties().durability(101));
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.TOOT_HORN;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		return 200;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.getItemInHand(hand);
		entity.startUsingItem(hand);
		ItemJointRightclickedProcedure.execute(world, entity, itemstack);
		return InteractionResultHolder.consume(itemstack);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		ItemJointPlayerFinishesUsingItemProcedure.execute(world, entity, itemstack);
		return itemstack;
	}

	@Override
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {
		ItemJointPlayerStopsUsingItemProcedure.execute(world, entity, itemstack);
	}
}
