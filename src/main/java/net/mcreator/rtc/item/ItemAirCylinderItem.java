package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.procedures.ItemAirCylinderItemIsCraftedsmeltedProcedure;
import net.mcreator.rtc.procedures.ItemAirCylinderSpecialInformationProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Durability is the air held: damage 0 is full and 63 of 64 is empty, the state a crafted
 * cylinder starts in. Hazmat breathing and the grappling gun draw on it; a bicycle pump fills it.
 */
public class ItemAirCylinderItem extends Item {
	public ItemAirCylinderItem() {
		super(new Item.Properties().durability(64));
	}

	@Override
	public void onCraftedBy(ItemStack itemstack, Level world, Player entity) {
		super.onCraftedBy(itemstack, world, entity);
		ItemAirCylinderItemIsCraftedsmeltedProcedure.execute(itemstack);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		for (String line : ItemAirCylinderSpecialInformationProcedure.execute(itemstack).split("\n"))
			list.add(Component.literal(line));
	}
}
