/*
 * Carries an EAS radio screen button press from client to server as a button id and a block
 * position, then acts on the server's main thread. The codec writes four ints in field order, and
 * handleData accepts only serverbound packets before queuing handleButtonAction. That method flips
 * the radio's persistent "muted" flag and pushes it out with sync. When the new value is muted, it
 * also stops the audio both radio controllers play at that position.
 */
package net.mcreator.rtc.network;

import net.mcreator.rtc.EmergencyBroadcastController;
import net.mcreator.rtc.EmergencyRadioMorseController;
import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.block.entity.EmergencyRadioBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * A button of the EAS radio screen. Button 0 (MUTE) toggles the radio's persistent "muted" flag,
 * which the radio controllers read; muting also silences what the radio is playing now.
 */
@EventBusSubscriber
public record GUIEASRADIOButtonMessage(int buttonID, int x, int y, int z) implements CustomPacketPayload {
	public static final Type<GUIEASRADIOButtonMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "guieasradio_buttons"));
	/**
	 * Fields are written and read as four ints in the same order; changing one side without the
	 * other misreads every packet.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, GUIEASRADIOButtonMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		buffer.writeInt(message.buttonID);
		buffer.writeInt(message.x);
		buffer.writeInt(message.y);
		buffer.writeInt(message.z);
	}, buffer -> new GUIEASRADIOButtonMessage(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt()));

	@Override
	public Type<GUIEASRADIOButtonMessage> type() {
		return TYPE;
	}

	public static void handleData(final GUIEASRADIOButtonMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.SERVERBOUND) {
			// Work is queued because the world must be touched on the main thread; any exception
			// from the action disconnects the sender, with its message as the reason.
			context.enqueueWork(() -> handleButtonAction(context.player(), message.buttonID, message.x, message.y, message.z)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		Level world = entity.level();
		BlockPos pos = new BlockPos(x, y, z);
		// Keeps a client from loading chunks by naming far positions.
		if (!world.hasChunkAt(pos))
			return;
		// Ids other than 0, or a position whose block entity is not an emergency radio, do
		// nothing.
		if (buttonID == 0 && world.getBlockEntity(pos) instanceof EmergencyRadioBlockEntity radio) {
			CompoundTag data = radio.getPersistentData();
			// A missing key reads as false, so the first press on a fresh radio mutes it.
			boolean muted = !data.getBoolean("muted");
			data.putBoolean("muted", muted);
			radio.sync();
			if (muted && world instanceof ServerLevel level) {
				EmergencyRadioMorseController.stopReceiverAudio(level, pos);
				EmergencyBroadcastController.stopFixedAudio(level, pos);
			}
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		RtcMod.addNetworkMessage(TYPE, STREAM_CODEC, GUIEASRADIOButtonMessage::handleData);
	}
}
