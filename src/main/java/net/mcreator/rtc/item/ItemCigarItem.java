/*
 * Held smoke item run by three procedures. Right-click starts the hold and runs the start
 * procedure. A full 200-tick hold runs the finish procedure, and letting go early runs the stop
 * procedure. All three get the level, the user and the stack, and the 301-point durability is the
 * only state this class sets up.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.procedures.ItemCigarPlayerFinishesUsingItemProcedure;
import net.mcreator.rtc.procedures.ItemCigarPlayerStopsUsingItemProcedure;
import net.mcreator.rtc.procedures.ItemCigarRightclickedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Cigar smoked by holding use. The draw length sets the tobacco dose, the wear and the cooldown;
 * durability is the cigar left, the first point marking it lit.
 */
public class ItemCigarItem extends Item {
	public ItemCigarItem() {
		super(new Item.Properties().durability(301));
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.TOOT_HORN;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// At 20 ticks a second this is a ten-second draw; holding that long ends in
		// finishUsingItem rather than releaseUsing.
		return 200;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		player.startUsingItem(hand);
		ItemCigarRightclickedProcedure.execute(world, player, itemstack);
		// Consume counts the click as handled, so the other hand is not tried while the hold runs.
		return InteractionResultHolder.consume(itemstack);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		ItemCigarPlayerFinishesUsingItemProcedure.execute(world, entity, itemstack);
		// The base method is not called, so no eating logic runs here and the same stack object is
		// handed back.
		return itemstack;
	}

	@Override
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {
		// timeLeft is the number of ticks that were still left of the 200 when the player let go.
		ItemCigarPlayerStopsUsingItemProcedure.execute(world, entity, itemstack);
	}
}
