/*
 * Defines an air cylinder whose remaining air is its durability. Crafting hands the new stack to a
 * procedure that sets its starting damage, and the tooltip comes from another procedure's text,
 * with one line per newline.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.procedures.ItemHighCapacityAirCylinderItemIsCraftedsmeltedProcedure;
import net.mcreator.rtc.procedures.ItemHighCapacityAirCylinderSpecialInformationProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Air is kept as durability: 320 points, and damage 319 (one point held back) is empty, the state
 * a freshly crafted cylinder starts in.
 */
public class ItemHighCapacityAirCylinderItem extends Item {
	public ItemHighCapacityAirCylinderItem() {
		// Max damage is 320, so remaining air is 320 minus damage. Having durability also limits
		// the stack to a single item.
		super(new Item.Properties().durability(320));
	}

	@Override
	public void onCraftedBy(ItemStack itemstack, Level world, Player entity) {
		super.onCraftedBy(itemstack, world, entity);
		// Runs after super, on the stack taken from the result slot. A cylinder obtained without
		// crafting keeps whatever damage it was given.
		ItemHighCapacityAirCylinderItemIsCraftedsmeltedProcedure.execute(itemstack);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// Reads only the stack, so unlike the scanner's tooltip it needs no player.
		for (String line : ItemHighCapacityAirCylinderSpecialInformationProcedure.execute(itemstack).split("\n"))
			list.add(Component.literal(line));
	}
}
