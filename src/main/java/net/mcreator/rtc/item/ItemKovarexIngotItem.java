/*
 * Defines a plain item with default properties whose only custom behavior is a seven-line tooltip,
 * with each line given as a translation key that the client resolves from its language files when
 * the tooltip is drawn.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class ItemKovarexIngotItem extends Item {
	public ItemKovarexIngotItem() {
		super(new Item.Properties());
	}

	/**
	 * Client-only. The inherited tooltip lines come first, then keys description_0 through
	 * description_6 in order. A key with no entry in the active language file is shown as its raw
	 * key text.
	 */
	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("item.rtc.item_kovarex_ingot.description_0"));
		list.add(Component.translatable("item.rtc.item_kovarex_ingot.description_1"));
		list.add(Component.translatable("item.rtc.item_kovarex_ingot.description_2"));
		list.add(Component.translatable("item.rtc.item_kovarex_ingot.description_3"));
		list.add(Component.translatable("item.rtc.item_kovarex_ingot.description_4"));
		list.add(Component.translatable("item.rtc.item_kovarex_ingot.description_5"));
		list.add(Component.translatable("item.rtc.item_kovarex_ingot.description_6"));
	}
}
