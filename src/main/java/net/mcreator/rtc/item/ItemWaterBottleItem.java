/*
 * Keeps a water amount on each bottle in custom data: use either refills from a water source the
 * player looks at or starts a drink, finishing the drink on the server hands the whole amount to
 * ProDrinkableProcedure and sets it to 0, and crafting and tooltips go to procedures.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.procedures.ItemWaterBottleItemIsCraftedsmeltedProcedure;
import net.mcreator.rtc.procedures.ItemWaterBottleSpecialInformationProcedure;
import net.mcreator.rtc.procedures.ProDrinkableProcedure;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Refillable bottle. "waterContents" holds its water in thirst units (shown x100 as mB): using it
 * on a water source fills it to 10, and drinking hands the whole content to ProDrinkableProcedure.
 */
public class ItemWaterBottleItem extends Item {
	/**
	 * A fill always sets the amount to this value instead of adding to it, so a bottle holding 4
	 * also ends at 10.
	 */
	private static final double CAPACITY = 10;

	public ItemWaterBottleItem() {
		// Contents live on the stack, so a size of one keeps each bottle's amount apart from any
		// other.
		super(new Item.Properties().stacksTo(1));
	}

	private static double contents(ItemStack itemstack) {
		// copyTag works on a copy so reading changes nothing; a bottle with no "waterContents" key
		// reads as 0 and counts as empty.
		return itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("waterContents");
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.DRINK;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// The drink takes 32 ticks, then finishUsingItem runs.
		return 32;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.getItemInHand(hand);
		// SOURCE_ONLY makes the ray stop only at source fluid blocks, so flowing water does not
		// fill the bottle.
		BlockHitResult hit = getPlayerPOVHitResult(world, entity, ClipContext.Fluid.SOURCE_ONLY);
		if (hit.getType() == HitResult.Type.BLOCK && world.getFluidState(hit.getBlockPos()).is(FluidTags.WATER)) {
			CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("waterContents", CAPACITY));
			// Passing the player makes the server play the sound to others while the user's client
			// plays it locally.
			world.playSound(entity, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.BOTTLE_FILL, SoundSource.NEUTRAL, 1.0F, 1.0F);
			// Returning here means a bottle pointed at water refills and never starts a drink on
			// the same click.
			return InteractionResultHolder.sidedSuccess(itemstack, world.isClientSide());
		}
		// An empty bottle cannot be drunk from.
		if (contents(itemstack) <= 0)
			return InteractionResultHolder.fail(itemstack);
		// Starts the 32-tick drink and returns consume, so the drink animation runs.
		return ItemUtils.startUsingInstantly(world, entity, hand);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		// Only the server hands water over and empties the bottle; the client sees the new amount
		// when the stack syncs.
		if (!world.isClientSide()) {
			// The whole amount is passed at once, e.g. a bottle at 3.5 gives 3.5, and the bottle
			// is not turned into any other item.
			ProDrinkableProcedure.execute(entity, contents(itemstack));
			CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("waterContents", 0));
		}
		return itemstack;
	}

	@Override
	public void onCraftedBy(ItemStack itemstack, Level world, Player entity) {
		super.onCraftedBy(itemstack, world, entity);
		// Runs each time the bottle is crafted, after the base hook.
		ItemWaterBottleItemIsCraftedsmeltedProcedure.execute(itemstack);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// Each newline in the procedure's text becomes its own tooltip line.
		for (String line : ItemWaterBottleSpecialInformationProcedure.execute(itemstack).split("\n"))
			list.add(Component.literal(line));
	}
}
