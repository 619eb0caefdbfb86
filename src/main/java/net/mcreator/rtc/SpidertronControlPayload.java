/*
 * Carries a rider's steering input from client to server and applies it to the spidertron they
 * ride. STREAM_CODEC writes the six record fields in declaration order, and the reader rebuilds
 * them in that same order. handleData ignores any packet not flowing serverbound and defers the
 * entity lookup to the main thread. It forwards yaw, pitch, strafe, forward and sprint to
 * applySpidertronControlInput only when the id names a spidertron carrying the sender.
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

public record SpidertronControlPayload(int entityId, float yaw, float pitch, float strafe, float forward, boolean sprinting)
        implements
            CustomPacketPayload {

    /**
     * Channel id rtc:spidertron_control; both sides must register the payload under this type for
     * this codec to be used.
     */
    public static final CustomPacketPayload.Type<SpidertronControlPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_control"));
    /**
     * Wire layout is one int, four floats and a boolean, 21 bytes in all; the reader lambda must
     * consume them in exactly this order or every later field shifts.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SpidertronControlPayload> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, SpidertronControlPayload message) -> {
        buffer.writeInt(message.entityId);
        buffer.writeFloat(message.yaw);
        buffer.writeFloat(message.pitch);
        buffer.writeFloat(message.strafe);
        buffer.writeFloat(message.forward);
        buffer.writeBoolean(message.sprinting);
    }, (RegistryFriendlyByteBuf buffer) -> new SpidertronControlPayload(buffer.readInt(), buffer.readFloat(),
            buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readBoolean()));

    @Override
    public CustomPacketPayload.Type<SpidertronControlPayload> type() {
        return TYPE;
    }

    public static void handleData(final SpidertronControlPayload message, final IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }

        // Entity lookup and mutation run inside enqueueWork, on the main game thread rather than
        // the network thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            Entity entity = player.level().getEntity(message.entityId());
            // An id that resolves to nothing, to another entity type, or to a spidertron the
            // sender isn't riding is dropped without reply.
            if (entity instanceof EntitySpidertronEntity spidertron && spidertron.hasPassenger(player)) {
                spidertron.applySpidertronControlInput(player, message.yaw(), message.pitch(), message.strafe(),
                        message.forward(), message.sprinting());
            }
        }).exceptionally(e -> {
            // Any exception from the queued work disconnects the sender, using the exception
            // message as the reason.
            context.connection().disconnect(Component.literal(e.getMessage()));
            return null;
        });
    }

}
