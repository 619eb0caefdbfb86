/*
 * Single-stack carbine whose use is an open-ended hold. Right-click runs its procedure and starts
 * using the item, letting go runs the stopped-using procedure, and every inventory tick while the
 * stack is in either hand runs the hand-tick procedure. The use animation is NONE, so holding
 * shows no pose.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.AutocarbineItemInHandTickProcedure;
import net.mcreator.rtc.procedures.AutocarbineOnPlayerStoppedUsingProcedure;
import net.mcreator.rtc.procedures.AutocarbineRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Single-stack beam carbine. Shots are fired from the hand tick while the trigger is held, for
 * each hand that holds one.
 */
public class AutocarbineItem extends Item {
	public AutocarbineItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.NONE;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// 72000 ticks is long enough that the use effectively never completes by itself, so it
		// ends through releaseUsing when the player lets go.
		return 72000;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		// The procedure runs before startUsingItem. Use is not side-checked here, so it runs on
		// both client and server.
		AutocarbineRightclickedProcedure.execute(player);
		player.startUsingItem(hand);
		return InteractionResultHolder.consume(player.getItemInHand(hand));
	}

	@Override
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {
		AutocarbineOnPlayerStoppedUsingProcedure.execute(entity);
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Only while held, in either hand.
		if (entity instanceof LivingEntity living && (living.getMainHandItem() == itemstack || living.getOffhandItem() == itemstack))
			AutocarbineItemInHandTickProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity, itemstack);
	}
}
