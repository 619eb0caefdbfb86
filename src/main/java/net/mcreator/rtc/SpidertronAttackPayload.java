/*
 * Serverbound request to start a Spidertron attack, carrying the mount's entity id and whether the
 * left side goes first. The codec writes the int and then the boolean, and reads them in that
 * order. The handler runs on the server thread and acts only if the id resolves to a Spidertron
 * ridden by the sender. It then delegates to SpidertronAttackController with the source tag
 * "payload". A failure in that work disconnects the sender, using the exception message as the
 * reason.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SpidertronAttackPayload(int entityId, boolean chooseLeftFirst) implements CustomPacketPayload {

    /**
     * Channel id shared by both sides; sender and receiver must register the same one.
     */
    public static final Type<SpidertronAttackPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_attack")
    );

    /**
     * Field order here is the wire format, so encode and decode must change together.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SpidertronAttackPayload> STREAM_CODEC = StreamCodec.of(
            (buf, message) -> {
                buf.writeInt(message.entityId);
                buf.writeBoolean(message.chooseLeftFirst);
            },
            buf -> new SpidertronAttackPayload(buf.readInt(), buf.readBoolean())
    );

    @Override
    public Type<SpidertronAttackPayload> type() {
        return TYPE;
    }

    public static void handleData(final SpidertronAttackPayload data, final IPayloadContext context) {
        // Payloads arriving in the clientbound direction are ignored.
        if (context.flow() == PacketFlow.SERVERBOUND) {
            context.enqueueWork(() -> {
                        Player player = context.player();
                        Entity entity = player.level().getEntity(data.entityId());
                        // The sender must be a passenger of the resolved entity; other players
                        // cannot trigger attacks on mounts they do not ride.
                        if (entity instanceof EntitySpidertronEntity spidertron && spidertron.hasPassenger(player)) {
                            SpidertronAttackController.tryStartAttack(spidertron, player, data.chooseLeftFirst(), "payload");
                        }
                    })
                    .exceptionally(e -> {
                        // Any exception in the queued work ends the sender's connection, showing
                        // the exception message as the reason.
                        context.connection().disconnect(Component.literal(e.getMessage()));
                        return null;
                    });
        }
    }
}
