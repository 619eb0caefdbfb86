/*
 * Held smoke item run by three procedures. Right-click starts the hold and runs the start
 * procedure. Holding for the full 200 ticks runs the finish procedure, and letting go sooner runs
 * the stop procedure. Each gets the level, the user and the stack, and the 101-point durability is
 * the only state configured here.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemCigarettePlayerFinishesUsingItemProcedure;
import net.mcreator.rtc.procedures.ItemCigarettePlayerStopsUsingItemProcedure;
import net.mcreator.rtc.procedures.ItemCigaretteRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Cigarette smoked by holding use. The draw length sets the tobacco dose, the wear and the
 * cooldown; durability is the cigarette left, the first point marking it lit.
 */
public class ItemCigaretteItem extends Item {
	public ItemCigaretteItem() {
		super(new Item.Properties().durability(101));
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.TOOT_HORN;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// At 20 ticks per second this is a ten-second draw; reaching it calls finishUsingItem
		// instead of releaseUsing.
		return 200;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		player.startUsingItem(hand);
		ItemCigaretteRightclickedProcedure.execute(world, player, itemstack);
		// Consume marks the click handled, so the off-hand item is not used while the draw is in
		// progress.
		return InteractionResultHolder.consume(itemstack);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		ItemCigarettePlayerFinishesUsingItemProcedure.execute(world, entity, itemstack);
		// The base method is skipped, so nothing is eaten here and the same stack is returned.
		return itemstack;
	}

	@Override
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {
		ItemCigarettePlayerStopsUsingItemProcedure.execute(world, entity, itemstack);
	}
}
