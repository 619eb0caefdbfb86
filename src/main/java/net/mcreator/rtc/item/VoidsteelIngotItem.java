/*
 * Defines an epic-rarity ingot item that survives fire and lava as a dropped entity. Its tooltip
 * appends eight translated description lines after the default tooltip entries.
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

public class VoidsteelIngotItem extends Item {
	public VoidsteelIngotItem() {
		// fireResistant keeps the dropped item entity from burning up, and the epic rarity colours
		// its name.
		super(new Item.Properties().fireResistant().rarity(Rarity.EPIC));
	}

	/**
	 * This method runs only on the client. The super call goes first so the default entries stay
	 * on top, and the keys description_0 to description_7 are appended in order; any key missing
	 * from the language files shows as raw key text.
	 */
	@OnlyIn(Dist.CLIENT)
	@Override
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("item.rtc.voidsteel_ingot.description_0"));
		list.add(Component.translatable("item.rtc.voidsteel_ingot.description_1"));
		list.add(Component.translatable("item.rtc.voidsteel_ingot.description_2"));
		list.add(Component.translatable("item.rtc.voidsteel_ingot.description_3"));
		list.add(Component.translatable("item.rtc.voidsteel_ingot.description_4"));
		list.add(Component.translatable("item.rtc.voidsteel_ingot.description_5"));
		list.add(Component.translatable("item.rtc.voidsteel_ingot.description_6"));
		list.add(Component.translatable("item.rtc.voidsteel_ingot.description_7"));
	}
}
