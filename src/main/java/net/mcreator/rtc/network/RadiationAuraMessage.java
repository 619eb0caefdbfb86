package net.mcreator.rtc.network;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.rtc.RadiationAuraEffects;
import net.mcreator.rtc.RtcMod;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * A player's radiation aura strength, sent by the server to the players tracking them, whose clients keep it for
 * RadiationAuraEffects. Player variables reach only their owner, so this is how other players' auras are known.
 */
@EventBusSubscriber
public record RadiationAuraMessage(UUID playerUuid, float strength) implements CustomPacketPayload {
	public static final Type<RadiationAuraMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "radiation_aura"));
	public static final StreamCodec<RegistryFriendlyByteBuf, RadiationAuraMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		buffer.writeUUID(message.playerUuid);
		buffer.writeFloat(message.strength);
	}, buffer -> new RadiationAuraMessage(buffer.readUUID(), buffer.readFloat()));
	/**
	 * Radiation below this value shows no aura, and at or above the absolute max the aura is at
	 * full strength.
	 */
	private static final double RADIATION_THRESHOLD = 2.866909E06;
	private static final double RADIATION_ABSOLUTE_MAX = 3.4402909E07;
	/** Players whose last strength sent was above zero, so that a zero follows once when it ends. */
	private static final Set<UUID> SHOWING = new HashSet<>();

	@Override
	public Type<RadiationAuraMessage> type() {
		return TYPE;
	}

	/**
	 * Maps a radiation value to an aura strength, as a smoothstep then a square root: normalized 0
	 * gives 0.025, so the aura appears as soon as the threshold is reached. Normalized 0.5 gives
	 * eased 0.5, sqrt 0.707 and strength about 0.714. Normalized 1 gives 1.0.
	 */
	public static float auraStrength(double radiation) {
		if (radiation < RADIATION_THRESHOLD) {
			return 0.0F;
		}

		float normalized = (float) Mth.clamp((radiation - RADIATION_THRESHOLD) / (RADIATION_ABSOLUTE_MAX - RADIATION_THRESHOLD), 0.0, 1.0);
		float eased = normalized * normalized * (3.0F - 2.0F * normalized);
		return 0.025F + 0.975F * Mth.sqrt(eased);
	}

	/**
	 * From the player's radiation tick: while the strength is above zero it is sent when it starts and every 100
	 * ticks, within the 120 ticks a client keeps it; when it falls to nothing a zero is sent once.
	 */
	public static void sendToTracking(ServerPlayer player) {
		float strength = auraStrength(player.getData(RtcModVariables.PLAYER_VARIABLES).radiation);
		boolean send = strength > 0.0F ? SHOWING.add(player.getUUID()) || player.tickCount % 100 == 0 : SHOWING.remove(player.getUUID());
		if (send)
			PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new RadiationAuraMessage(player.getUUID(), strength));
	}

	public static void handleData(final RadiationAuraMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.CLIENTBOUND)
			context.enqueueWork(() -> RadiationAuraEffects.receiveAuraStrength(message.playerUuid, message.strength)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		RtcMod.addNetworkMessage(TYPE, STREAM_CODEC, RadiationAuraMessage::handleData);
	}
}
