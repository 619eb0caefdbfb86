/*
 * Defines a plain item with default properties whose only custom behavior is an eight-line tooltip
 * built from translation keys, which the client resolves against its language files when the
 * tooltip is shown.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class ItemNuclearGrenadeRoundItem extends Item {
	public ItemNuclearGrenadeRoundItem() {
		super(new Item.Properties());
	}

	/**
	 * Client-only. The inherited tooltip lines come first, then keys description_0 through
	 * description_7 in that order. Adding or removing a line here needs a matching entry in the
	 * language files, or the raw key appears.
	 */
	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("item.rtc.item_nuclear_grenade_round.description_0"));
		list.add(Component.translatable("item.rtc.item_nuclear_grenade_round.description_1"));
		list.add(Component.translatable("item.rtc.item_nuclear_grenade_round.description_2"));
		list.add(Component.translatable("item.rtc.item_nuclear_grenade_round.description_3"));
		list.add(Component.translatable("item.rtc.item_nuclear_grenade_round.description_4"));
		list.add(Component.translatable("item.rtc.item_nuclear_grenade_round.description_5"));
		list.add(Component.translatable("item.rtc.item_nuclear_grenade_round.description_6"));
		list.add(Component.translatable("item.rtc.item_nuclear_grenade_round.description_7"));
	}
}
