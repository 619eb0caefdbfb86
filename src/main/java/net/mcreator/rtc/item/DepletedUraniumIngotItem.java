/*
 * Declares a plain item with default properties whose tooltip adds seven translated lines, keys
 * description_0 to description_6 under item.rtc.depleted_uranium_ingot.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class DepletedUraniumIngotItem extends Item {
	public DepletedUraniumIngotItem() {
		super(new Item.Properties());
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// The text lives in the language files, so wording changes need no code edit; a key with
		// no entry shows as the raw key.
		list.add(Component.translatable("item.rtc.depleted_uranium_ingot.description_0"));
		list.add(Component.translatable("item.rtc.depleted_uranium_ingot.description_1"));
		list.add(Component.translatable("item.rtc.depleted_uranium_ingot.description_2"));
		list.add(Component.translatable("item.rtc.depleted_uranium_ingot.description_3"));
		list.add(Component.translatable("item.rtc.depleted_uranium_ingot.description_4"));
		list.add(Component.translatable("item.rtc.depleted_uranium_ingot.description_5"));
		list.add(Component.translatable("item.rtc.depleted_uranium_ingot.description_6"));
	}
}
