/*
 * Single-stack detonator whose use opens a menu on the server, sending the player's block position
 * and which hand holds the item. The server-side menu and the client both receive the same two
 * values, written in the same order.
 */
package net.mcreator.rtc.item;

import io.netty.buffer.Unpooled;
import net.mcreator.rtc.world.inventory.GUINukeDetonatorMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Remote detonator; use opens the detonator screen bound to the hand holding it.
 */
public class ItemNukeDetonatorItem extends Item {
	public ItemNukeDetonatorItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		// The menu data is the player's position and the hand byte: 0 main hand, 1 off hand.
		byte handByte = (byte) (hand == InteractionHand.MAIN_HAND ? 0 : 1);
		// On the client the entity is not a ServerPlayer, so nothing opens there; the client gets
		// its menu from the server's openMenu call.
		if (entity instanceof ServerPlayer player) {
			player.openMenu(new MenuProvider() {
				@Override
				public Component getDisplayName() {
					return Component.literal("Nuke Detonator");
				}

				@Override
				public AbstractContainerMenu createMenu(int id, Inventory inventory, Player p) {
					// The server-side menu is built from a fresh buffer holding the position
					// first, then the hand byte. That is the same order the consumer below writes
					// for the client, so both sides build the menu from matching data.
					FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
					buffer.writeBlockPos(p.blockPosition());
					buffer.writeByte(handByte);
					return new GUINukeDetonatorMenu(id, inventory, buffer);
				}
			}, buffer -> {
				// This consumer fills the extra data sent to the client; any field added here must
				// also be added in createMenu above, in the same place.
				buffer.writeBlockPos(player.blockPosition());
				buffer.writeByte(handByte);
			});
		}
		// The base use result is returned whether or not a menu opened.
		return ar;
	}
}
