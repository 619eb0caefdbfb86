/*
 * Drives a held draw: use starts it and calls the right-click procedure, holding for the full
 * duration calls the finish procedure, letting go earlier calls the stop procedure, and the
 * tooltip lines come from a procedure's text.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.procedures.ItemVapeWeedPlayerFinishesUsingItemProcedure;
import net.mcreator.rtc.procedures.ItemVapeWeedPlayerStopsUsingItemProcedure;
import net.mcreator.rtc.procedures.ItemVapeWeedRightclickedProcedure;
import net.mcreator.rtc.procedures.ItemVapeWeedSpecialInformationProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Battery with a weed cart. A draw is held with use and ends on release or after 200 ticks; the
 * procedures dose the player from the draw length and spend charge (damage) and cart "contents".
 */
public class ItemVapeWeedItem extends Item {
	public ItemVapeWeedItem() {
		super(new Item.Properties().durability(300));
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.TOOT_HORN;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// At 20 ticks a second a full draw is ten seconds; letting go after 80 ticks calls
		// releaseUsing with timeLeft 120, which the stop procedure never receives.
		return 200;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.getItemInHand(hand);
		// The draw is started before the procedure runs, so it already sees the player using the
		// vape.
		entity.startUsingItem(hand);
		// Unlike the other vape procedures, this one also receives the player's position.
		ItemVapeWeedRightclickedProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity, itemstack);
		// Consume marks the click handled without an arm swing.
		return InteractionResultHolder.consume(itemstack);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		ItemVapeWeedPlayerFinishesUsingItemProcedure.execute(world, entity, itemstack);
		// Skipping the base method and returning the same stack keeps the vape in hand after a
		// full draw.
		return itemstack;
	}

	@Override
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {
		ItemVapeWeedPlayerStopsUsingItemProcedure.execute(world, entity, itemstack);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// Each newline in the procedure's text becomes a separate tooltip line, and trailing
		// newlines add none.
		for (String line : ItemVapeWeedSpecialInformationProcedure.execute(itemstack).split("\n"))
			list.add(Component.literal(line));
	}
}
