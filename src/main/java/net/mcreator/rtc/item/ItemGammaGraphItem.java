/*
 * Opens the scanner screen on use, runs a procedure every tick while the item sits in an
 * inventory, and builds its tooltip from a procedure's text. On use, the client receives the
 * player's block position and a hand byte through the openMenu writer, while the server builds its
 * own GUIGammaGraphMenu from a buffer written the same way. This keeps both sides reading
 * identical data in the same order.
 */
package net.mcreator.rtc.item;

import java.util.List;

import io.netty.buffer.Unpooled;
import net.mcreator.rtc.procedures.ItemGammaGraphItemInInventoryTickProcedure;
import net.mcreator.rtc.procedures.ProGammaGraphChargeRendererProcedure;
import net.mcreator.rtc.world.inventory.GUIGammaGraphMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Ore scanner. Its sample slot lives on the stack (item handler registered in RtcModItems), so it
 * stacks to 1; use opens the scanner screen bound to the hand holding it.
 */
public class ItemGammaGraphItem extends Item {
	public ItemGammaGraphItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		// The result of super is what gets returned, and the menu opening below does not change
		// it.
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		// The menu data is the player's position and the hand byte: 0 main hand, 1 off hand.
		byte handByte = (byte) (hand == InteractionHand.MAIN_HAND ? 0 : 1);
		// Only the server opens the menu; on the client this method just returns the result of
		// super.
		if (entity instanceof ServerPlayer player) {
			player.openMenu(new MenuProvider() {
				@Override
				public Component getDisplayName() {
					return Component.literal("Gamma Graph");
				}

				@Override
				public AbstractContainerMenu createMenu(int id, Inventory inventory, Player p) {
					// This buffer must be written in the same order as the client payload below,
					// position first and then the hand byte. Changing one write without the other
					// makes GUIGammaGraphMenu read mismatched data.
					FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
					buffer.writeBlockPos(p.blockPosition());
					buffer.writeByte(handByte);
					return new GUIGammaGraphMenu(id, inventory, buffer);
				}
			}, buffer -> {
				buffer.writeBlockPos(player.blockPosition());
				buffer.writeByte(handByte);
			});
		}
		return ar;
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Runs on both client and server, every tick, for each inventory slot holding the scanner,
		// and is passed the holder's current position.
		ItemGammaGraphItemInInventoryTickProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity, itemstack);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		// Falls back to the local player when no entity, such as an item frame, represents the
		// stack. The procedure's text is split on newlines, and each part becomes one tooltip
		// line.
		Entity entity = itemstack.getEntityRepresentation() != null ? itemstack.getEntityRepresentation() : Minecraft.getInstance().player;
		for (String line : ProGammaGraphChargeRendererProcedure.execute(entity).split("\n"))
			list.add(Component.literal(line));
	}
}
