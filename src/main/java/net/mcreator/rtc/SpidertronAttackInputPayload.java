/*
 * Carries the rider's two weapon keys to the server, where they are stored as the rider's attack
 * and alternate-select input.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The rider's fire and alternate-weapon keys, sent by SpidertronClientInputHandler whenever either
 * changes. The server keeps them where the Spidertron reads its weapon input; a player who rides
 * no Spidertron always reads as released.
 */
public record SpidertronAttackInputPayload(boolean attackDown, boolean altSelectDown) implements CustomPacketPayload {
	public static final Type<SpidertronAttackInputPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "spidertron_attack_input"));
	/**
	 * The two booleans are written and read back in the same order, attack then alternate select.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, SpidertronAttackInputPayload> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		buffer.writeBoolean(message.attackDown);
		buffer.writeBoolean(message.altSelectDown);
	}, buffer -> new SpidertronAttackInputPayload(buffer.readBoolean(), buffer.readBoolean()));

	@Override
	public Type<SpidertronAttackInputPayload> type() {
		return TYPE;
	}

	public static void handleData(final SpidertronAttackInputPayload message, final IPayloadContext context) {
		// The message is registered for both directions, so anything not sent to the server is
		// dropped here.
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;
		// Runs on the server thread, where the player's vehicle can be read.
		context.enqueueWork(() -> {
			Player player = context.player();
			// A player not on a Spidertron gets both keys stored as released, whatever the packet
			// says.
			boolean riding = player.getVehicle() instanceof EntitySpidertronEntity;
			SpidertronAttackController.setAttackInputDown(player, riding && message.attackDown);
			SpidertronAttackController.setAltSelectDown(player, riding && message.altSelectDown);
		});
	}
}
