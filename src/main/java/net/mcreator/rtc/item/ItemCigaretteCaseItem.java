/*
 * Opens the case's slot menu from a right-click, only on the server side. The same player position
 * and hand byte are written twice. One copy feeds the server-side menu constructor, and the other
 * is sent to the client so its menu is built from identical data.
 */
package net.mcreator.rtc.item;

import io.netty.buffer.Unpooled;
import net.mcreator.rtc.world.inventory.GUICigaretteCaseMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Single-stack case; right-click opens its slots, which ItemCigaretteCaseInventoryCapability keeps
 * on the stack.
 */
public class ItemCigaretteCaseItem extends Item {
	public ItemCigaretteCaseItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		if (player instanceof ServerPlayer serverPlayer) {
			// The menu reads the player's position and the hand byte (0 main, 1 off).
			FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
			data.writeBlockPos(player.blockPosition());
			data.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
			// The extra-data writer must write the same fields in the same order as the local
			// buffer, block position first and then the hand byte, because the client menu reads
			// them back that way.
			serverPlayer.openMenu(new SimpleMenuProvider((id, inventory, p) -> new GUICigaretteCaseMenu(id, inventory, data), Component.literal("Cigarette Case")), buf -> {
				buf.writeBlockPos(player.blockPosition());
				buf.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
			});
		}
		// Gives success on the client, which swings the arm, and consume on the server.
		return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), world.isClientSide());
	}
}
