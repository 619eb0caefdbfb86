/*
 * Sends spidertron sprint key events from client to server and runs the press or release procedure
 * for the player there. The codec writes the event type, then the held time, as ints. handleData
 * drops clientbound packets and queues pressAction on the main thread, disconnecting the sender if
 * it throws. pressAction routes type 0 to the pressed procedure and type 1 to the released one,
 * passing only the player.
 */
package net.mcreator.rtc.network;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.procedures.KeybindSpidertronSprintOnKeyPressedProcedure;
import net.mcreator.rtc.procedures.KeybindSpidertronSprintOnKeyReleasedProcedure;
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
 * The spidertron sprint key: type 0 is the press and 1 the release, so the rider's sprint flag is
 * set on the server, where the spidertron reads it.
 */
@EventBusSubscriber
public record KeybindSpidertronSprintMessage(int eventType, int pressedms) implements CustomPacketPayload {
	public static final Type<KeybindSpidertronSprintMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "key_keybind_spidertron_sprint"));
	public static final StreamCodec<RegistryFriendlyByteBuf, KeybindSpidertronSprintMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		buffer.writeInt(message.eventType);
		buffer.writeInt(message.pressedms);
	}, buffer -> new KeybindSpidertronSprintMessage(buffer.readInt(), buffer.readInt()));

	@Override
	public Type<KeybindSpidertronSprintMessage> type() {
		return TYPE;
	}

	public static void handleData(final KeybindSpidertronSprintMessage message, final IPayloadContext context) {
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
		// Any other type does nothing, and pressedms is not forwarded. Each type is handled on its
		// own, so a release with no earlier press still calls the released procedure.
		if (type == 0)
			KeybindSpidertronSprintOnKeyPressedProcedure.execute(entity);
		else if (type == 1)
			KeybindSpidertronSprintOnKeyReleasedProcedure.execute(entity);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		RtcMod.addNetworkMessage(TYPE, STREAM_CODEC, KeybindSpidertronSprintMessage::handleData);
	}
}
