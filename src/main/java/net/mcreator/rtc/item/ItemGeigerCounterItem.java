package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.procedures.ItemGeigerCounterSpecialInformationProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Geiger counter. ProCheckGeigerProcedure only counts a counter whose damage is below its maximum,
 * so the item has durability; its charge is kept on the player, not the stack.
 */
public class ItemGeigerCounterItem extends Item {
	public ItemGeigerCounterItem() {
		super(new Item.Properties().durability(100));
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		Entity entity = itemstack.getEntityRepresentation() != null ? itemstack.getEntityRepresentation() : Minecraft.getInstance().player;
		for (String line : ItemGeigerCounterSpecialInformationProcedure.execute(entity).split("\n"))
			list.add(Component.literal(line));
	}
}
