/*
 * Carries jetpack key events from client to server and hands each to the matching procedure on the
 * server thread. The codec writes the event type, then an int. handleData accepts only serverbound
 * packets and queues pressAction, disconnecting the sender if it throws. pressAction dispatches on
 * the type, so the meaning of the second int depends on it: a duration for the key events, which
 * the key procedures never receive, or an input bitmask for receiveHoverInput.
 */
package net.mcreator.rtc.network;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.procedures.JetpackTickEvent4Procedure;
import net.mcreator.rtc.procedures.KeybindJetpackUseOnKeyPressedProcedure;
import net.mcreator.rtc.procedures.KeybindJetpackUseOnKeyReleasedProcedure;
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
 * The jetpack key: type 0 is the press and 1 the release (pressedms is how long it was held); type 2
 * carries the hover input bits (jump 1, sneak 2) that JetpackTickEvent4Procedure sends in pressedms.
 */
@EventBusSubscriber
public record KeybindJetpackUseMessage(int eventType, int pressedms) implements CustomPacketPayload {
	public static final Type<KeybindJetpackUseMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "key_keybind_jetpack_use"));
	public static final StreamCodec<RegistryFriendlyByteBuf, KeybindJetpackUseMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		buffer.writeInt(message.eventType);
		buffer.writeInt(message.pressedms);
	}, buffer -> new KeybindJetpackUseMessage(buffer.readInt(), buffer.readInt()));

	@Override
	public Type<KeybindJetpackUseMessage> type() {
		return TYPE;
	}

	public static void handleData(final KeybindJetpackUseMessage message, final IPayloadContext context) {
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
		// Types 0 and 1 pass only the player, so the held time is dropped for them. Type 2
		// forwards the raw int as the hover bits, e.g. 3 for jump and sneak together. Any other
		// type does nothing.
		if (type == 0)
			KeybindJetpackUseOnKeyPressedProcedure.execute(entity);
		else if (type == 1)
			KeybindJetpackUseOnKeyReleasedProcedure.execute(entity);
		else if (type == 2)
			JetpackTickEvent4Procedure.receiveHoverInput(entity, pressedms);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		RtcMod.addNetworkMessage(TYPE, STREAM_CODEC, KeybindJetpackUseMessage::handleData);
	}
}
