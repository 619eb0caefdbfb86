/*
 * Lets a rider ask the server to start or cancel deconstructing the spidertron they sit in. A
 * single boolean picks the action: true cancels and false starts. The codec writes the entity id
 * and then the flag. handleData acts only on serverbound packets, running the choice on the main
 * thread when the id names a spidertron carrying the sender.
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

public record SpidertronDeconstructionPayload(int entityId, boolean cancel) implements CustomPacketPayload {

    /**
     * Channel id rtc:spidertron_deconstruction; it must match on client and server.
     */
    public static final CustomPacketPayload.Type<SpidertronDeconstructionPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_deconstruction"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SpidertronDeconstructionPayload> STREAM_CODEC = StreamCodec
            .of((RegistryFriendlyByteBuf buffer, SpidertronDeconstructionPayload message) -> {
                // Wire layout is an int followed by a boolean, and the reader takes them back in
                // the same order.
                buffer.writeInt(message.entityId);
                buffer.writeBoolean(message.cancel);
            }, (RegistryFriendlyByteBuf buffer) -> new SpidertronDeconstructionPayload(buffer.readInt(),
                    buffer.readBoolean()));

    @Override
    public CustomPacketPayload.Type<SpidertronDeconstructionPayload> type() {
        return TYPE;
    }

    public static void handleData(final SpidertronDeconstructionPayload message, final IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }

        // Lookup and entity changes are queued onto the main game thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            Entity entity = player.level().getEntity(message.entityId());
            // Requests only reach the sender's own mount; any other target is dropped without
            // reply.
            if (entity instanceof EntitySpidertronEntity spidertron && spidertron.hasPassenger(player)) {
                if (message.cancel()) {
                    spidertron.cancelSpidertronDeconstruction(player);
                } else {
                    spidertron.startSpidertronDeconstruction(player);
                }
            }
        }).exceptionally(e -> {
            // An exception in the queued work disconnects the sender, using the exception message
            // as the reason.
            context.connection().disconnect(Component.literal(e.getMessage()));
            return null;
        });
    }
}
