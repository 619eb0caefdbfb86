/*
 * Carries a spidertron jump effect from the server to nearby clients. sendToTracking builds one
 * payload from the entity's network id, a power value and an air-tick count, then sends it to each
 * player in the same server level within 128 blocks. The codec writes and reads the three fields
 * in a fixed order. handleData accepts only client-bound packets and queues work that finds the
 * entity by id and starts its jump visual.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SpidertronJumpVisualPayload(int entityId, float power, int airTicks) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<SpidertronJumpVisualPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_jump_visual"));
	/**
	 * The writer and reader must keep the same order (int id, float power, int air ticks);
	 * changing one side alone corrupts every decoded field.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, SpidertronJumpVisualPayload> STREAM_CODEC = StreamCodec.of((buf, msg) -> {
		buf.writeInt(msg.entityId);
		buf.writeFloat(msg.power);
		buf.writeInt(msg.airTicks);
	}, buf -> new SpidertronJumpVisualPayload(buf.readInt(), buf.readFloat(), buf.readInt()));
	/**
	 * Kept squared so it can be compared with distanceToSqr without a square root; the radius is
	 * 128 blocks.
	 */
	private static final double VISUAL_DISTANCE_SQR = 128.0D * 128.0D;

	@Override public CustomPacketPayload.Type<SpidertronJumpVisualPayload> type() { return TYPE; }

	public static void sendToTracking(EntitySpidertronEntity spidertron, float power, int airTicks) {
		// Client levels fail this pattern match, so a client-side call sends nothing.
		if (!(spidertron.level() instanceof ServerLevel serverLevel))
			return;
		SpidertronJumpVisualPayload payload = new SpidertronJumpVisualPayload(spidertron.getId(), power, airTicks);
		for (ServerPlayer player : serverLevel.players()) {
			if (player.distanceToSqr(spidertron) <= VISUAL_DISTANCE_SQR)
				PacketDistributor.sendToPlayer(player, payload);
		}
	}

	public static void handleData(final SpidertronJumpVisualPayload data, final IPayloadContext context) {
		// Packets arriving server-bound are dropped, so a client cannot trigger the visual on the
		// server.
		if (context.flow() != PacketFlow.CLIENTBOUND)
			return;
		// If the client has not loaded the entity, or the id belongs to another type, nothing
		// happens; an exception in the queued work disconnects the connection with its message.
		context.enqueueWork(() -> {Entity entity = context.player().level().getEntity(data.entityId()); if (entity instanceof EntitySpidertronEntity spidertron) spidertron.startSpidertronJumpVisual(data.power(), data.airTicks());}).exceptionally(e -> {context.connection().disconnect(Component.literal(e.getMessage())); return null;});
	}
}
