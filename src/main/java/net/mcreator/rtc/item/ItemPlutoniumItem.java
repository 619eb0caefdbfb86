/*
 * Defines an item with EPIC rarity and a twelve-line tooltip. The rarity only changes how the item
 * name is styled. The tooltip lines are translation keys resolved on the client from its language
 * files.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class ItemPlutoniumItem extends Item {
	public ItemPlutoniumItem() {
		// EPIC rarity colors the item's name in tooltips and displays. Stack size and every other
		// property keep their defaults.
		super(new Item.Properties().rarity(Rarity.EPIC));
	}

	/**
	 * Client-only. The inherited lines come first, then keys description_0 through description_11
	 * in numeric order, twelve lines in all. Any key missing from the active language file is
	 * displayed as the literal key string.
	 */
	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("item.rtc.item_plutonium.description_0"));
		list.add(Component.translatable("item.rtc.item_plutonium.description_1"));
		list.add(Component.translatable("item.rtc.item_plutonium.description_2"));
		list.add(Component.translatable("item.rtc.item_plutonium.description_3"));
		list.add(Component.translatable("item.rtc.item_plutonium.description_4"));
		list.add(Component.translatable("item.rtc.item_plutonium.description_5"));
		list.add(Component.translatable("item.rtc.item_plutonium.description_6"));
		list.add(Component.translatable("item.rtc.item_plutonium.description_7"));
		list.add(Component.translatable("item.rtc.item_plutonium.description_8"));
		list.add(Component.translatable("item.rtc.item_plutonium.description_9"));
		list.add(Component.translatable("item.rtc.item_plutonium.description_10"));
		list.add(Component.translatable("item.rtc.item_plutonium.description_11"));
	}
}
