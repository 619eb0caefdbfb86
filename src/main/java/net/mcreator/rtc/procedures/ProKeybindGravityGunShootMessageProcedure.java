/*
 * Carries a key event from client to server as two ints and runs GravityGunShootProcedure for the
 * sending player when the event type is 0. handleData accepts only serverbound packets and queues
 * pressAction as work on the server. That work first checks that the player's chunk is loaded.
 * registerMessage adds the type, codec and handler to RtcMod during common setup.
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
public record ProKeybindGravityGunShootMessageProcedure(int eventType, int pressedms) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<ProKeybindGravityGunShootMessageProcedure> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "key_pro_keybind_gravity_gun_shoot"));
	public static final StreamCodec<RegistryFriendlyByteBuf, ProKeybindGravityGunShootMessageProcedure> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer,

			ProKeybindGravityGunShootMessageProcedure message) -> {
		// Encoding order must mirror the decoder below: eventType, then pressedms, each as a
		// four-byte int.
		buffer.writeInt(message.eventType);
		buffer.writeInt(message.pressedms);
	}, (RegistryFriendlyByteBuf buffer) -> new ProKeybindGravityGunShootMessageProcedure(buffer.readInt(), buffer.readInt()));
	@Override
	public CustomPacketPayload.Type<ProKeybindGravityGunShootMessageProcedure> type() {
		return TYPE;
	}

	public static void handleData(final ProKeybindGravityGunShootMessageProcedure message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> {
				pressAction(context.player(), message.eventType, message.pressedms);
			}).exceptionally(e -> {
				// A failure inside the queued work disconnects the sender, using the exception's
				// message as the disconnect text.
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
		if (!world.hasChunkAt(entity.blockPosition()))
			return;
		// Any type other than 0 is ignored.
		if (type == 0) {

			GravityGunShootProcedure.execute(world, entity);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		RtcMod.addNetworkMessage(ProKeybindGravityGunShootMessageProcedure.TYPE, ProKeybindGravityGunShootMessageProcedure.STREAM_CODEC, ProKeybindGravityGunShootMessageProcedure::handleData);
	}
}
