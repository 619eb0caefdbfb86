package net.mcreator.rtc.item;

import java.util.List;

import io.netty.buffer.Unpooled;
import net.mcreator.rtc.procedures.PortableRadioSpecialInformationProcedure;
import net.mcreator.rtc.world.inventory.GUIPortableRadioMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Carried receiver for alerts and stations. Right-click opens the tuning screen; listening only
 * needs the radio somewhere in the inventory.
 */
public class PortableRadioItem extends Item {
	public PortableRadioItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		if (player instanceof ServerPlayer serverPlayer) {
			// The menu reads the player's position and the hand byte (0 main, 1 off).
			FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
			data.writeBlockPos(player.blockPosition());
			data.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
			serverPlayer.openMenu(new SimpleMenuProvider((id, inventory, p) -> new GUIPortableRadioMenu(id, inventory, data), Component.literal("Portable Radio")), buf -> {
				buf.writeBlockPos(player.blockPosition());
				buf.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
			});
		}
		return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), world.isClientSide());
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		for (String line : PortableRadioSpecialInformationProcedure.execute(Minecraft.getInstance().player).split("\n"))
			list.add(Component.literal(line));
	}
}
