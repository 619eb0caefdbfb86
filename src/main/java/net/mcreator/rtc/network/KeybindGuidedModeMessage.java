/*
 * Sends the guided-mode key from client to server and flips the player's guided-mode flag there.
 * The codec writes the event type, then the held time, as ints. handleData drops anything not
 * serverbound and queues pressAction on the main thread, disconnecting the sender with the
 * exception message if it fails. Only a press (type 0) acts.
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
 * The guided-mode key: a press switches the rocket launchers between guided and unguided rockets.
 */
@EventBusSubscriber
public record KeybindGuidedModeMessage(int eventType, int pressedms) implements CustomPacketPayload {
	public static final Type<KeybindGuidedModeMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "key_keybind_guided_mode"));
	public static final StreamCodec<RegistryFriendlyByteBuf, KeybindGuidedModeMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		buffer.writeInt(message.eventType);
		buffer.writeInt(message.pressedms);
	}, buffer -> new KeybindGuidedModeMessage(buffer.readInt(), buffer.readInt()));

	@Override
	public Type<KeybindGuidedModeMessage> type() {
		return TYPE;
	}

	public static void handleData(final KeybindGuidedModeMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> pressAction(context.player(), message.eventType, message.pressedms)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	public static void pressAction(Player entity, int type, int pressedms) {
		// Nothing happens while the player stands in an unloaded chunk.
		if (!entity.level().hasChunkAt(entity.blockPosition()))
			return;
		// Releases (type 1) and any other type are ignored, and pressedms is unused.
		if (type == 0) {
			RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			// A toggle, so two presses restore the earlier mode; the change is then marked for
			// sync.
			vars.player_guided_mode = !vars.player_guided_mode;
			vars.markSyncDirty();
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		RtcMod.addNetworkMessage(TYPE, STREAM_CODEC, KeybindGuidedModeMessage::handleData);
	}
}
