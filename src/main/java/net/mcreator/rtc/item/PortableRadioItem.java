/*
 * Opens the radio menu on right-click and, on the server, spends a charge counter held in the
 * player variables, not the stack, so all radios a player carries share it; a game-time stamp in
 * persistent data admits only the first radio ticked each tick.
 */
package net.mcreator.rtc.item;

import java.util.List;

import io.netty.buffer.Unpooled;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.procedures.PortableRadioSpecialInformationProcedure;
import net.mcreator.rtc.world.inventory.GUIPortableRadioMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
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
		// Returns success on the client, so the arm swings, and consume on the server; the held
		// stack is never changed.
		return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), world.isClientSide());
	}

	/**
	 * The receiver runs on batteries: one powers it for 72000 ticks, as the tooltip counts it, and
	 * a spent charge takes the next battery from the inventory. It draws once per tick however
	 * many radios are carried, and nothing while muted.
	 */
	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// With two radios, the second one ticked sees this tick's stamp and returns at once.
		if (world.isClientSide() || !(entity instanceof Player player) || player.getPersistentData().getLong("rtcPortableRadioTick") == world.getGameTime())
			return;
		player.getPersistentData().putLong("rtcPortableRadioTick", world.getGameTime());
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		if (vars.portableRadioMuted != 0)
			return;
		if (vars.emergencyRadioCharge > 0) {
			vars.emergencyRadioCharge--;
			// Syncs on the tick the charge runs out and once every 20 game ticks otherwise, so the
			// client's count is at most a second stale.
			if (vars.emergencyRadioCharge <= 0 || world.getGameTime() % 20 == 0)
				vars.markSyncDirty();
			// Returning leaves reload to the next tick: charge 1 drops to 0 here, and only the
			// following tick takes a battery.
			return;
		}
		// Scans every slot, armour and off-hand included, and takes the first battery found; with
		// none, the charge stays 0 and the scan repeats each tick.
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			if (player.getInventory().getItem(i).is(RtcModItems.ITEM_BATTERY.get())) {
				player.getInventory().removeItem(i, 1);
				// 72000 ticks is one hour at 20 ticks per second.
				vars.emergencyRadioCharge = 72000;
				vars.markSyncDirty();
				world.playSound(null, player.blockPosition(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:battery_reload")), SoundSource.PLAYERS, 1, 1);
				return;
			}
		}
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		for (String line : PortableRadioSpecialInformationProcedure.execute(Minecraft.getInstance().player).split("\n"))
			list.add(Component.literal(line));
	}
}
