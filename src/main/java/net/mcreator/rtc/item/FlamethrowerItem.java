/*
 * Defines a single-stack flamethrower that burns napalm or white phosphorus found in the player's
 * main inventory and tracks the fuel in shared player variables. The server-side inventory tick
 * keeps flamethrowerType pointing at the first fuel stack found. On use, the server writes the
 * firing codes 3 (napalm) or 4 (phosphorus) and sets flamethrowerActive to 5, and the tick then
 * avoids overwriting those codes while that fuel is still first in the scan. The client half of
 * use only plays recoil, repeating the same scan so both sides pick the same fuel.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.FlamethrowerFPRecoil;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.procedures.FlamethrowerRightclickedProcedure;
import net.mcreator.rtc.procedures.ItemFlamethrowerRightclickedProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class FlamethrowerItem extends Item {

	public FlamethrowerItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		// Only the server writes the player variables, and only while the flamethrower is the
		// selected hotbar item.
		if (world.isClientSide)
			return;

		if (!(entity instanceof Player player) || !selected)
			return;

		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);

		// The first matching stack in slot order decides: 1 for napalm, 2 for white phosphorus, 0
		// when neither is carried.
		double newType = 0;
		for (ItemStack stack : player.getInventory().items) {
			if (stack.is(RtcModItems.ITEM_NAPALM.get())) {
				newType = 1;
				break;
			} else if (stack.is(RtcModItems.ITEM_WHITE_PHOSPHORUS_FUEL_CELL.get())) {
				newType = 2;
				break;
			}
		}

		// During a burst, firing code 3 is kept only while napalm is still first and code 4 only
		// while phosphorus is. For example, with type 3 and the last napalm gone but phosphorus
		// left, newType is 2 and replaces the 3.
		if (vars.flamethrowerActive > 0) {
			if ((vars.flamethrowerType == 3 && newType != 1)
					|| (vars.flamethrowerType == 4 && newType != 2)) {
				vars.flamethrowerType = newType;
			}
		} else {
			vars.flamethrowerType = newType;
		}
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("§7Projects streams of §4napalm§r"));
		list.add(Component.translatable("§7or§r white phosphorus"));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);

		// Both sides return pass, so every state change and fuel use comes from the server branch
		// below.
		if (world.isClientSide) {
			// CLIENT: play recoil
			boolean inWater = player.isInWater() || player.isInWaterRainOrBubble();
			for (ItemStack stack : player.getInventory().items) {
				if (stack.is(RtcModItems.ITEM_NAPALM.get())) {
					// Napalm recoil is skipped in water or rain to match the server, which refuses
					// napalm there; phosphorus recoil always plays.
					if (!inWater) FlamethrowerFPRecoil.fire(hand);
					break;
				} else if (stack.is(RtcModItems.ITEM_WHITE_PHOSPHORUS_FUEL_CELL.get())) {
					FlamethrowerFPRecoil.fire(hand);
					break;
				}
			}
			return InteractionResultHolder.pass(itemstack);
		}

		// SERVER
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		boolean inWater = player.isInWater() || player.isInWaterRainOrBubble();
		for (ItemStack stack : player.getInventory().items) {
			if (stack.is(RtcModItems.ITEM_NAPALM.get())) {
				// Returning before the shrink means a napalm shot refused in water costs no fuel
				// and leaves the variables untouched.
				if (inWater)
					return InteractionResultHolder.pass(itemstack);
				// Creative players fire without losing fuel; in survival each shot removes one
				// item from the fuel stack.
				if (!player.isCreative())
					stack.shrink(1);
				vars.flamethrowerType = 3;
				// 5 marks the burst as active, which makes the inventory tick keep the firing type
				// instead of resetting it.
				vars.flamethrowerActive = 5;
				ItemFlamethrowerRightclickedProcedure.execute(world, player.getX(), player.getY(), player.getZ(), player,
						hand);
				break;
			} else if (stack.is(RtcModItems.ITEM_WHITE_PHOSPHORUS_FUEL_CELL.get())) {
				if (!player.isCreative())
					stack.shrink(1);
				vars.flamethrowerType = 4;
				vars.flamethrowerActive = 5;
				FlamethrowerRightclickedProcedure.execute(world, player.getX(), player.getY(), player.getZ(), player,
						hand);
				break;
			}
		}
		return InteractionResultHolder.pass(itemstack);
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		// The bow pose is shown only while the item is being used.
		return UseAnim.BOW;
	}
}
