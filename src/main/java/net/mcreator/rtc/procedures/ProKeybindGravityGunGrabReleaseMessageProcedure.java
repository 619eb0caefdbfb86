/*
 * Carries a key event from client to server as two ints and, on the server thread, runs
 * GravityGunGrabProcedure for the sending player when the event type is 0. STREAM_CODEC converts
 * the record to bytes and back. handleData receives it and queues pressAction as deferred work.
 * registerMessage gives the type, codec and handler to RtcMod during common setup.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.RtcMod;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber
public record ProKeybindGravityGunGrabReleaseMessageProcedure(int eventType, int pressedms) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<ProKeybindGravityGunGrabReleaseMessageProcedure> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "key_pro_keybind_gravity_gun_grab_release"));
	public static final StreamCodec<RegistryFriendlyByteBuf, ProKeybindGravityGunGrabReleaseMessageProcedure> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer,

			ProKeybindGravityGunGrabReleaseMessageProcedure message) -> {
		// Fields are written eventType first, then pressedms, and the decoder reads them in that
		// same order; changing the order on only one side would swap the two values.
		buffer.writeInt(message.eventType);
		buffer.writeInt(message.pressedms);
	}, (RegistryFriendlyByteBuf buffer) -> new ProKeybindGravityGunGrabReleaseMessageProcedure(buffer.readInt(), buffer.readInt()));
	@Override
	public CustomPacketPayload.Type<ProKeybindGravityGunGrabReleaseMessageProcedure> type() {
		return TYPE;
	}

	public static void handleData(final ProKeybindGravityGunGrabReleaseMessageProcedure message, final IPayloadContext context) {
		// Only serverbound packets are handled, so context.player() is the sending player on the
		// server; packets flowing the other way are ignored.
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> {
				pressAction(context.player(), message.eventType, message.pressedms);
			}).exceptionally(e -> {
				// If the queued work throws, the sender's connection is closed with the
				// exception's message as the reason.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	public static void pressAction(Player entity, int type, int pressedms) {
		Level world = entity.level();
		double x = entity.getX();
		double y = entity.getY();
		double z = entity.getZ();
		// Returns before touching the world when the chunk under the player is not loaded.
		if (!world.hasChunkAt(entity.blockPosition()))
			return;
		// Only event type 0 acts; any other value does nothing, and pressedms is not consulted.
		if (type == 0) {

			GravityGunGrabProcedure.execute(world, entity);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		RtcMod.addNetworkMessage(ProKeybindGravityGunGrabReleaseMessageProcedure.TYPE, ProKeybindGravityGunGrabReleaseMessageProcedure.STREAM_CODEC, ProKeybindGravityGunGrabReleaseMessageProcedure::handleData);
	}
}
