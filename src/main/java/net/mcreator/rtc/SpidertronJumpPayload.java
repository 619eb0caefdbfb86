/*
 * Sends the rider's released jump charge to the server, which performs the actual launch. The
 * codec writes two ints: the entity id, then the charge ticks. handleData drops packets not
 * flowing serverbound. On the main thread it passes the charge to
 * SpidertronJumpController.serverReleaseJump only when the entity is a spidertron carrying the
 * sender; that method clamps the ticks and checks canSpidertronJump.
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

public record SpidertronJumpPayload(int entityId, int chargeTicks) implements CustomPacketPayload {

    /**
     * Channel id rtc:spidertron_jump; it must match on client and server.
     */
    public static final CustomPacketPayload.Type<SpidertronJumpPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_jump"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SpidertronJumpPayload> STREAM_CODEC = StreamCodec
            .of((RegistryFriendlyByteBuf buffer, SpidertronJumpPayload message) -> {
                // The entity id is written first, then the charge ticks, and the reader takes them
                // in that order.
                buffer.writeInt(message.entityId);
                buffer.writeInt(message.chargeTicks);
            }, (RegistryFriendlyByteBuf buffer) -> new SpidertronJumpPayload(buffer.readInt(), buffer.readInt()));

    @Override
    public CustomPacketPayload.Type<SpidertronJumpPayload> type() {
        return TYPE;
    }

    public static void handleData(final SpidertronJumpPayload message, final IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }

        // The lookup and launch run on the main game thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            Entity entity = player.level().getEntity(message.entityId());
            // Only a spidertron the sender is riding can be launched; any other id is ignored.
            if (entity instanceof EntitySpidertronEntity spidertron && spidertron.hasPassenger(player)) {
                SpidertronJumpController.serverReleaseJump(spidertron, player, message.chargeTicks());
            }
        }).exceptionally(e -> {
            // An exception in the queued work disconnects the sender, using the exception message
            // as the reason.
            context.connection().disconnect(Component.literal(e.getMessage()));
            return null;
        });
    }
}
