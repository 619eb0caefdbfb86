// Stand-in for the loader's class net.neoforged.neoforge.network.PacketDistributor: sends payloads. Client and server
// share this process, so a payload is written with its codec, read back and handed to its registered handler: to the
// server as the local player's server-side player, to a player only when that player is the local client's.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
	/**
	 * Without a local player or a running server the payloads are dropped; the loader sends them
	 * over the client's connection.
	 */
	public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
		Player local = localPlayer();
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		ServerPlayer sender = local == null || server == null ? null : server.getPlayerList().getPlayer(local.getUUID());
		if (sender != null)
			all(payload, payloads).forEach(p -> deliver(p, PacketFlow.SERVERBOUND, sender, server));
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		Player local = localPlayer();
		// Any player other than the local one gets nothing here; the loader sends to each player's
		// own connection.
		if (local != null && local.getUUID().equals(player.getUUID()))
			all(payload, payloads).forEach(p -> deliver(p, PacketFlow.CLIENTBOUND, local, player.getServer()));
	}

	public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server != null)
			server.getPlayerList().getPlayers().forEach(player -> sendToPlayer(player, payload, payloads));
	}

	public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		level.players().forEach(player -> sendToPlayer(player, payload, payloads));
	}

	/** To the entity itself when it is a player, and to the players in its level within its type's tracking range. */
	public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		// A plain distance check, where the loader picks players through the entity's chunk
		// tracker instead.
		double range = entity.getType().clientTrackingRange() * 16.0;
		if (entity.level() instanceof ServerLevel level)
			level.players().stream().filter(player -> player == entity || player.distanceToSqr(entity) <= range * range).forEach(player -> sendToPlayer(player, payload, payloads));
	}

	private static List<CustomPacketPayload> all(CustomPacketPayload payload, CustomPacketPayload[] payloads) {
		List<CustomPacketPayload> all = new ArrayList<>(List.of(payloads));
		all.add(0, payload);
		return all;
	}

	@Nullable
	private static Player localPlayer() {
		Minecraft minecraft = Minecraft.getInstance();
		return minecraft == null ? null : minecraft.player;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void deliver(CustomPacketPayload payload, PacketFlow flow, Player receiverSide, MinecraftServer server) {
		PayloadRegistrar.Registration registration = PayloadRegistrar.REGISTERED.get(payload.type());
		if (registration == null)
			throw new IllegalStateException("Payload " + payload.type().id() + " was never registered");
		if (!PayloadRegistrar.allows(registration, flow))
			throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent " + flow);
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
		StreamCodec codec = registration.codec();
		codec.encode(buffer, payload);
		CustomPacketPayload received = (CustomPacketPayload) codec.decode(buffer);
		registration.handler().handle(received, new IPayloadContext() {
			@Override
			public PacketFlow flow() {
				return flow;
			}

			@Override
			public Player player() {
				return receiverSide;
			}

			@Override
			public Connection connection() {
				return new Connection();
			}

			@Override
			public CompletableFuture<Void> enqueueWork(Runnable task) {
				// Runs the task at once on the calling thread; the loader queues it for the
				// receiving side's main thread.
				task.run();
				return CompletableFuture.completedFuture(null);
			}
		});
	}
}
