/*
 * Sends the power-armour night-vision key from client to server and toggles the player's
 * togglePowerArmorNVG variable there. The codec writes the event type, then the held time, as
 * ints. handleData accepts only serverbound packets and queues pressAction on the main thread,
 * disconnecting the sender with the exception message if it throws. Only a press (type 0) flips
 * the flag, which is then marked for sync.
 */
package net.mcreator.rtc.network;

import net.mcreator.rtc.RtcMod;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The power-armour night-vision key: a press switches the helmet's night vision on or off.
 */
@EventBusSubscriber
public record KeybindPowerArmorNVGMessage(int eventType, int pressedms) implements CustomPacketPayload {
	public static final Type<KeybindPowerArmorNVGMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "key_keybind_power_armor_nvg"));
	public static final StreamCodec<RegistryFriendlyByteBuf, KeybindPowerArmorNVGMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		buffer.writeInt(message.eventType);
		buffer.writeInt(message.pressedms);
	}, buffer -> new KeybindPowerArmorNVGMessage(buffer.readInt(), buffer.readInt()));

	@Override
	public Type<KeybindPowerArmorNVGMessage> type() {
		return TYPE;
	}

	public static void handleData(final KeybindPowerArmorNVGMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> pressAction(context.player(), message.eventType, message.pressedms)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	/**
	 * pressedms is not read, and a press that arrives while the player's chunk is unloaded is
	 * dropped, not retried.
	 */
	public static void pressAction(Player entity, int type, int pressedms) {
		// Nothing happens while the player stands in an unloaded chunk.
		if (!entity.level().hasChunkAt(entity.blockPosition()))
			return;
		if (type == 0) {
			RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			// Flipping rather than setting means a duplicated press packet cancels out, leaving
			// night vision as it was.
			vars.togglePowerArmorNVG = !vars.togglePowerArmorNVG;
			vars.markSyncDirty();
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		RtcMod.addNetworkMessage(TYPE, STREAM_CODEC, KeybindPowerArmorNVGMessage::handleData);
	}
}
