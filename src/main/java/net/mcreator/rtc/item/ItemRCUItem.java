package net.mcreator.rtc.item;

import io.netty.buffer.Unpooled;
import net.mcreator.rtc.procedures.ItemRCUItemIsCraftedsmeltedProcedure;
import net.mcreator.rtc.world.inventory.GUIRocketControlUnitSpaceExplorationMenu;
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
 * Rocket control unit; a crafted one starts with its flight destination set (see the procedure).
 * Use opens the space exploration screen, whose planets store the destination on the held unit.
 */
public class ItemRCUItem extends Item {
	public ItemRCUItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		// The menu data is the player's position and the hand byte: 0 main hand, 1 off hand.
		byte handByte = (byte) (hand == InteractionHand.MAIN_HAND ? 0 : 1);
		if (entity instanceof ServerPlayer player) {
			player.openMenu(new MenuProvider() {
				@Override
				public Component getDisplayName() {
					return Component.literal("Rocket Control Unit");
				}

				@Override
				public AbstractContainerMenu createMenu(int id, Inventory inventory, Player p) {
					FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
					buffer.writeBlockPos(p.blockPosition());
					buffer.writeByte(handByte);
					return new GUIRocketControlUnitSpaceExplorationMenu(id, inventory, buffer);
				}
			}, buffer -> {
				buffer.writeBlockPos(player.blockPosition());
				buffer.writeByte(handByte);
			});
		}
		return ar;
	}

	@Override
	public void onCraftedBy(ItemStack itemstack, Level world, Player entity) {
		super.onCraftedBy(itemstack, world, entity);
		ItemRCUItemIsCraftedsmeltedProcedure.execute(itemstack);
	}
}
