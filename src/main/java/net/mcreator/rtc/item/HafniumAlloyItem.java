/*
 * Plain item with a client-only tooltip. Its procedure, given the local player, returns text that
 * is split on newlines, and each line is added as a literal component after the base tooltip
 * lines.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.procedures.HafniumAlloySpecialInformationProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Plain item whose tooltip comes from HafniumAlloySpecialInformationProcedure.
 */
public class HafniumAlloyItem extends Item {
	public HafniumAlloyItem() {
		super(new Item.Properties());
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// Minecraft.getInstance() exists only on the client, which the OnlyIn marker matches. Text
		// without newlines becomes a single line.
		for (String line : HafniumAlloySpecialInformationProcedure.execute(Minecraft.getInstance().player).split("\n"))
			list.add(Component.literal(line));
	}
}
