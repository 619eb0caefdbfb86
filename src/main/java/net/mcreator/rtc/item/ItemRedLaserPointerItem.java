/*
 * Each use calls ProTurnOnLaserPointerProcedure with the player and their position, then reports
 * success. The tooltip is built from ItemRedLaserPointerSpecialInformationProcedure text split at
 * newlines. The item holds no fields, so any on/off state lives outside this class.
 */
package net.mcreator.rtc.item;

import java.util.List;

import net.mcreator.rtc.procedures.ItemRedLaserPointerSpecialInformationProcedure;
import net.mcreator.rtc.procedures.ProTurnOnLaserPointerProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Use toggles the player's laser pointer on or off; LaserPointerRed draws the beam while it is held.
 */
public class ItemRedLaserPointerItem extends Item {
	public ItemRedLaserPointerItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		// use is called on both client and server, so the procedure runs on each side. super.use
		// is not consulted here.
		ProTurnOnLaserPointerProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity);
		// sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
		// server. The held stack comes back unchanged, so nothing is used up.
		return InteractionResultHolder.sidedSuccess(entity.getItemInHand(hand), world.isClientSide());
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// Prefer the entity showing the stack in the world, and otherwise use the local player,
		// which is null when no world is loaded.
		Entity entity = itemstack.getEntityRepresentation() != null ? itemstack.getEntityRepresentation() : Minecraft.getInstance().player;
		// Each newline-separated piece of the procedure's text becomes a separate tooltip line.
		for (String line : ItemRedLaserPointerSpecialInformationProcedure.execute(entity).split("\n"))
			list.add(Component.literal(line));
	}
}
