package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.procedures.PortableTeleportDevicePropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.PortableTeleportDeviceRightclickedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Single-stack device that spends one tritium charge to send the player home; the cooldown it
 * sets blocks the next use.
 */
public class PortableTeleportDeviceItem extends Item {
	public PortableTeleportDeviceItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		if (!world.isClientSide())
			PortableTeleportDeviceRightclickedProcedure.execute(player, itemstack);
		return InteractionResultHolder.sidedSuccess(itemstack, world.isClientSide());
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// This procedure returns the charge line as text, so it serves as the tooltip.
		list.add(Component.literal(PortableTeleportDevicePropertyValueProviderProcedure.execute(Minecraft.getInstance().player)));
	}
}
