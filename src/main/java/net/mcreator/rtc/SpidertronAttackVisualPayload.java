/*
 * Carries the visual parameters of one spidertron attack from the server to nearby clients. On the
 * server, sendToTracking packs the entity id, action and leg numbers, and the start, target and
 * forward vectors into the record, then sends it to each close-enough player in the same level. On
 * the client, handleData finds the entity by id and passes rebuilt vectors to
 * SpidertronAttackController.clientStartVisual. Only the horizontal part of forward is sent, and
 * the client rebuilds it with y set to zero.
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
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SpidertronAttackVisualPayload(
        int entityId,
        int actionId,
        int legIndex,
        double startX,
        double startY,
        double startZ,
        double targetX,
        double targetY,
        double targetZ,
        double forwardX,
        double forwardZ
) implements CustomPacketPayload {
    /**
     * The value is squared so it can be compared with distanceToSqr without a square root, giving
     * a 128-block radius. For example, a player 100 blocks away gives 10000 <= 16384 and receives
     * the payload.
     */
    private static final double VISUAL_DISTANCE_SQR = 128.0 * 128.0;
    public static final CustomPacketPayload.Type<SpidertronAttackVisualPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_attack_visual"));

    /**
     * The encoder and decoder must keep the same field order, three ints then eight doubles. That
     * makes 12 + 64 = 76 bytes per message, and any reordering on one side corrupts every later
     * field.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SpidertronAttackVisualPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, message) -> {
                buffer.writeInt(message.entityId);
                buffer.writeInt(message.actionId);
                buffer.writeInt(message.legIndex);
                buffer.writeDouble(message.startX);
                buffer.writeDouble(message.startY);
                buffer.writeDouble(message.startZ);
                buffer.writeDouble(message.targetX);
                buffer.writeDouble(message.targetY);
                buffer.writeDouble(message.targetZ);
                buffer.writeDouble(message.forwardX);
                buffer.writeDouble(message.forwardZ);
            },
            buffer -> new SpidertronAttackVisualPayload(
                    buffer.readInt(),
                    buffer.readInt(),
                    buffer.readInt(),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.readDouble()
            )
    );

    @Override
    public CustomPacketPayload.Type<SpidertronAttackVisualPayload> type() {
        return TYPE;
    }

    public static void sendToTracking(
            EntitySpidertronEntity spidertron,
            int actionId,
            int legIndex,
            Vec3 start,
            Vec3 target,
            Vec3 forward
    ) {
        // The method does nothing unless it is called from a server-side level, so calls from
        // client code send nothing.
        if (!(spidertron.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        SpidertronAttackVisualPayload payload = new SpidertronAttackVisualPayload(
                spidertron.getId(),
                actionId,
                legIndex,
                start.x,
                start.y,
                start.z,
                target.x,
                target.y,
                target.z,
                forward.x,
                forward.z
        );
        // The loop covers only players in this spidertron's level. Each one is chosen by
        // straight-line distance from the entity, not by the entity tracker.
        for (ServerPlayer player : serverLevel.players()) {
            if (player.distanceToSqr(spidertron) <= VISUAL_DISTANCE_SQR) {
                PacketDistributor.sendToPlayer(player, payload);
            }
        }
    }

    public static void handleData(final SpidertronAttackVisualPayload message, final IPayloadContext context) {
        // Payloads that arrive flowing toward the server are ignored.
        if (context.flow() != PacketFlow.CLIENTBOUND) {
            return;
        }

        // The handler may run on the network thread, so the entity lookup and the visual start are
        // queued onto the main thread.
        context.enqueueWork(() -> {
            Entity entity = context.player().level().getEntity(message.entityId());
            // The message is dropped if the entity is not loaded on this client or if the id now
            // belongs to an entity of another type.
            if (!(entity instanceof EntitySpidertronEntity spidertron)) {
                return;
            }

            Vec3 start = new Vec3(message.startX(), message.startY(), message.startZ());
            Vec3 target = new Vec3(message.targetX(), message.targetY(), message.targetZ());
            Vec3 forward = new Vec3(message.forwardX(), 0.0, message.forwardZ());
            SpidertronAttackController.clientStartVisual(
                    spidertron,
                    message.actionId(),
                    message.legIndex(),
                    start,
                    target,
                    forward
            );
        }).exceptionally(e -> {
            // Any exception thrown while starting the visual ends the connection, using the
            // exception's message as the reason.
            context.connection().disconnect(Component.literal(e.getMessage()));
            return null;
        });
    }
}
