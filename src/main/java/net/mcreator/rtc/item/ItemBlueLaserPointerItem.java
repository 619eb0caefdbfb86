/*
 * A right-click runs the laser-pointer procedure with the player's position on both client and
 * server. The tooltip is built from text that the information procedure returns for the local
 * player.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.procedures.ItemBlueLaserPointerSpecialInformationProcedure;
import net.mcreator.rtc.procedures.ProTurnOnLaserPointerProcedure;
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
 * Right-click toggles the laser; the beam itself is drawn by LaserPointerBlue while it is on.
 */
public class ItemBlueLaserPointerItem extends Item {
	public ItemBlueLaserPointerItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		// use runs on both sides, so the procedure is called twice per click, and sidedSuccess
		// then reports SUCCESS on the client and CONSUME on the server.
		ProTurnOnLaserPointerProcedure.execute(world, player.getX(), player.getY(), player.getZ(), player);
		return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), world.isClientSide());
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// The text depends on the viewing client player, not on the stack, and splitting on
		// newlines gives one tooltip row for each line.
		for (String line : ItemBlueLaserPointerSpecialInformationProcedure.execute(Minecraft.getInstance().player).split("\n"))
			list.add(Component.literal(line));
	}
}
