/*
 * Durable item that is used by holding. Right-click starts the use and runs its start procedure.
 * The use then ends in one of two ways: releasing early runs the stopped-using procedure, and
 * holding for the full 200 ticks runs the finishing procedure instead.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.BottleOfMethamphetamineOnPlayerStoppedUsingProcedure;
import net.mcreator.rtc.procedures.BottleOfMethamphetaminePlayerFinishesUsingItemProcedure;
import net.mcreator.rtc.procedures.BottleOfMethamphetamineRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Pipe drawn by holding use. The draw length sets the meth dose, the wear (one point per 40
 * ticks) and the cooldown.
 */
public class BottleOfMethamphetamineItem extends Item {
	public BottleOfMethamphetamineItem() {
		super(new Item.Properties().durability(25));
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.TOOT_HORN;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// After 200 ticks of holding, finishUsingItem fires. releaseUsing gets timeLeft as 200
		// minus the ticks held, for example 60 after 140 ticks.
		return 200;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		player.startUsingItem(hand);
		BottleOfMethamphetamineRightclickedProcedure.execute(world, player);
		return InteractionResultHolder.consume(itemstack);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		BottleOfMethamphetaminePlayerFinishesUsingItemProcedure.execute(world, entity, itemstack);
		// The same stack is returned, so finishing neither consumes nor replaces it here.
		return itemstack;
	}

	@Override
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {
		BottleOfMethamphetamineOnPlayerStoppedUsingProcedure.execute(world, entity, itemstack);
	}
}
