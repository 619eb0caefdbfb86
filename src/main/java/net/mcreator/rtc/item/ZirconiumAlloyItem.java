/*
 * On the client, builds the item's tooltip from a string that a procedure makes for the local
 * player, and adds one tooltip line for each newline-separated part.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.procedures.ZirconiumAlloySpecialInformationProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Plain item whose tooltip comes from ZirconiumAlloySpecialInformationProcedure.
 */
public class ZirconiumAlloyItem extends Item {
	public ZirconiumAlloyItem() {
		super(new Item.Properties());
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// The local player is null when no world is loaded. split drops trailing empty parts, so
		// "a\nb\n" gives two lines. Each line is added as literal text, not as a translation key.
		for (String line : ZirconiumAlloySpecialInformationProcedure.execute(Minecraft.getInstance().player).split("\n"))
			list.add(Component.literal(line));
	}
}
