/*
 * Sends the flight computer key from client to server and opens the flight computer menu there.
 * The codec writes the event type and held time as ints. handleData takes only serverbound packets
 * and queues pressAction on the main thread, disconnecting the sender if it throws. pressAction
 * opens the menu only for a press (type 0) from a server player wearing either the jetpack or the
 * admin's jetpack chestplate in the chest slot.
 */
package net.mcreator.rtc.network;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.world.inventory.GUIFlightComputerMenu;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The flight computer key: a press opens the jetpack autopilot's flight computer, while a jetpack is
 * worn.
 */
@EventBusSubscriber
public record KeybindFlightComputerMessage(int eventType, int pressedms) implements CustomPacketPayload {
	public static final Type<KeybindFlightComputerMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "key_keybind_flight_computer"));
	public static final StreamCodec<RegistryFriendlyByteBuf, KeybindFlightComputerMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		buffer.writeInt(message.eventType);
		buffer.writeInt(message.pressedms);
	}, buffer -> new KeybindFlightComputerMessage(buffer.readInt(), buffer.readInt()));

	@Override
	public Type<KeybindFlightComputerMessage> type() {
		return TYPE;
	}

	public static void handleData(final KeybindFlightComputerMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> pressAction(context.player(), message.eventType, message.pressedms)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	/**
	 * pressedms is passed along but not read here; releases and other event types do nothing.
	 */
	public static void pressAction(Player entity, int type, int pressedms) {
		// Nothing happens while the player stands in an unloaded chunk.
		if (!entity.level().hasChunkAt(entity.blockPosition()))
			return;
		// The chest item is read before the type check, so it is fetched even for releases; an
		// empty slot matches neither jetpack and nothing opens. The menu is built with null as its
		// third argument, and its title is a fixed literal rather than a translation key.
		ItemStack chest = entity.getItemBySlot(EquipmentSlot.CHEST);
		// The menu is opened by the server, which sends it to the client.
		if (type == 0 && entity instanceof ServerPlayer player && (chest.is(RtcModItems.JETPACK_CHESTPLATE.get()) || chest.is(RtcModItems.ADMINS_JETPACK_CHESTPLATE.get())))
			player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new GUIFlightComputerMenu(id, inventory, null), Component.literal("Flight Computer")));
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		RtcMod.addNetworkMessage(TYPE, STREAM_CODEC, KeybindFlightComputerMessage::handleData);
	}
}
