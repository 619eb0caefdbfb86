/*
 * Registers the carve packets under version "autodrill_carve_1": ActionPayload goes from client to
 * server and StatePayload from server to client. Both handlers defer their work to the main thread
 * with enqueueWork. Actions are forwarded to AutodrillCarveManager.handleAction and states to
 * AutodrillCarveClient.accept. Each codec writes an optional field as a presence boolean followed
 * by the value, so encode and decode must keep the same field order.
 */
package net.mcreator.rtc;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "rtc")
public final class AutodrillCarveNetwork {
    /**
     * The ordinal of each constant is what goes on the wire as one byte, so reordering or
     * inserting constants changes what existing packets mean.
     */
    public enum Action {
        BEGIN,
        SELECT,
        SCROLL,
        CONFIRM,
        CANCEL
    }

    private AutodrillCarveNetwork() {
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("autodrill_carve_1");
        registrar.playToServer(ActionPayload.TYPE, ActionPayload.STREAM_CODEC, AutodrillCarveNetwork::handleAction);
        registrar.playToClient(StatePayload.TYPE, StatePayload.STREAM_CODEC, AutodrillCarveNetwork::handleState);
    }

    /**
     * Actions are honoured only when the context player is a ServerPlayer, and they run later on
     * the main thread rather than on the network thread.
     */
    private static void handleAction(ActionPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                AutodrillCarveManager.handleAction(player, payload.action(), payload.amount(), payload.target());
            }
        });
    }

    private static void handleState(StatePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> AutodrillCarveClient.accept(payload));
    }

    public record ActionPayload(Action action, int amount, BlockPos target) implements CustomPacketPayload {
        public static final Type<ActionPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("rtc", "autodrill_carve_action"));

        public static final StreamCodec<RegistryFriendlyByteBuf, ActionPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    // Layout is action byte, varint amount, a target-present flag, and the block
                    // position only when the flag is set.
                    buffer.writeByte(payload.action.ordinal());
                    buffer.writeVarInt(payload.amount);
                    buffer.writeBoolean(payload.target != null);
                    if (payload.target != null) {
                        buffer.writeBlockPos(payload.target);
                    }
                },
                buffer -> {
                    // Out-of-range bytes are clamped instead of throwing. For example, a byte of 9
                    // is clamped to index 4, the last constant, and decodes as CANCEL.
                    Action action = Action.values()[Math.clamp(buffer.readUnsignedByte(), 0, Action.values().length - 1)];
                    int amount = buffer.readVarInt();
                    // The presence flag must be read before the position, matching the write
                    // order.
                    return new ActionPayload(action, amount, buffer.readBoolean() ? buffer.readBlockPos() : null);
                });

        @Override
        public Type<ActionPayload> type() {
            return TYPE;
        }
    }

    /**
     * The payload goes to every player in the dimension, so owner tells clients whose selection it
     * is. The dimension travels as the key's location string. removed marks a session that no
     * longer exists.
     */
    public record StatePayload(
            java.util.UUID owner,
            String dimension,
            AutodrillCarveSession.Phase phase,
            boolean removed,
            BlockPos first,
            BlockPos second,
            Direction face,
            int depth) implements CustomPacketPayload {
        public static final Type<StatePayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("rtc", "autodrill_carve_state"));

        public static final StreamCodec<RegistryFriendlyByteBuf, StatePayload> STREAM_CODEC = new StreamCodec<>() {
            @Override
            public StatePayload decode(RegistryFriendlyByteBuf buffer) {
                java.util.UUID owner = buffer.readUUID();
                String dimension = buffer.readUtf();
                // The phase byte is clamped into the Phase range the same way as Action.
                AutodrillCarveSession.Phase phase = AutodrillCarveSession.Phase.values()[
                        Math.clamp(buffer.readUnsignedByte(), 0, AutodrillCarveSession.Phase.values().length - 1)];
                boolean removed = buffer.readBoolean();
                BlockPos first = buffer.readBoolean() ? buffer.readBlockPos() : null;
                BlockPos second = buffer.readBoolean() ? buffer.readBlockPos() : null;
                Direction face = buffer.readBoolean() ? Direction.from3DDataValue(buffer.readUnsignedByte()) : null;
                // Depth is read last as a fixed 4-byte int, mirroring the final writeInt in
                // encode.
                return new StatePayload(owner, dimension, phase, removed, first, second, face, buffer.readInt());
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, StatePayload payload) {
                // Fields are written in exactly the order decode reads them; changing one side
                // alone misaligns every later field.
                buffer.writeUUID(payload.owner);
                buffer.writeUtf(payload.dimension);
                buffer.writeByte(payload.phase.ordinal());
                buffer.writeBoolean(payload.removed);
                buffer.writeBoolean(payload.first != null);
                if (payload.first != null) {
                    buffer.writeBlockPos(payload.first);
                }
                buffer.writeBoolean(payload.second != null);
                if (payload.second != null) {
                    buffer.writeBlockPos(payload.second);
                }
                buffer.writeBoolean(payload.face != null);
                if (payload.face != null) {
                    buffer.writeByte(payload.face.get3DDataValue());
                }
                buffer.writeInt(payload.depth);
            }
        };

        /**
         * Copies the session's selection as is, so first, second and face may be null during early
         * phases.
         */
        public static StatePayload from(AutodrillCarveSession session) {
            return new StatePayload(session.owner(), session.dimension().location().toString(), session.phase(),
                    false, session.first(), session.second(), session.face(), session.depth());
        }

        /**
         * Keeps the phase the session had when it was removed.
         */
        public static StatePayload removed(AutodrillCarveSession session) {
            return new StatePayload(session.owner(), session.dimension().location().toString(), session.phase(),
                    true, null, null, null, 1);
        }

        @Override
        public Type<StatePayload> type() {
            return TYPE;
        }
    }
}
