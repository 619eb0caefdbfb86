/*
 * Asks the server to open the inventory of the spidertron the sender is riding; the only field is
 * the entity id. handleData ignores packets not flowing serverbound. It then checks on the main
 * thread that the id names a spidertron carrying the sender before calling
 * openSpidertronInventory.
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

public record SpidertronInventoryPayload(int entityId) implements CustomPacketPayload {

    /**
     * Channel id rtc:spidertron_inventory; it must match on both sides.
     */
    public static final CustomPacketPayload.Type<SpidertronInventoryPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_inventory"));
    /**
     * A single four-byte int makes up the whole wire payload.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SpidertronInventoryPayload> STREAM_CODEC = StreamCodec
            .of((RegistryFriendlyByteBuf buffer, SpidertronInventoryPayload message) -> buffer.writeInt(message.entityId),
                    (RegistryFriendlyByteBuf buffer) -> new SpidertronInventoryPayload(buffer.readInt()));

    @Override
    public CustomPacketPayload.Type<SpidertronInventoryPayload> type() {
        return TYPE;
    }

    public static void handleData(final SpidertronInventoryPayload message, final IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }

        // Entity lookup and the open call run on the main game thread through enqueueWork.
        context.enqueueWork(() -> {
            Player player = context.player();
            Entity entity = player.level().getEntity(message.entityId());
            // A sender can only open a spidertron it is riding; other ids are ignored.
            if (entity instanceof EntitySpidertronEntity spidertron && spidertron.hasPassenger(player)) {
                spidertron.openSpidertronInventory(player);
            }
        }).exceptionally(e -> {
            // Failure in the queued work disconnects the sender, using the exception message as
            // the reason.
            context.connection().disconnect(Component.literal(e.getMessage()));
            return null;
        });
    }
}
