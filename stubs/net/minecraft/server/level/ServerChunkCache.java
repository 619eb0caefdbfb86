// Stand-in for the game's class net.minecraft.server.level.ServerChunkCache: a server level's chunks. Every chunk is
// always at hand here, so tickets only record who asked for chunks to stay loaded.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.neoforged.neoforge.network.PacketDistributor;

public class ServerChunkCache {
	private final ChunkGenerator generator = new ChunkGenerator();
	private final RandomState randomState;
	private final Set<Ticket> tickets = new HashSet<>();

	public ServerChunkCache(ServerLevel level) {
		this.randomState = new RandomState(level.getSeed());
	}

	public ChunkGenerator getGenerator() {
		return generator;
	}

	public RandomState randomState() {
		return randomState;
	}

	public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value, boolean forceTicks) {
		tickets.add(new Ticket(type, pos.toLong(), radius, value));
	}

	public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value, boolean forceTicks) {
		tickets.remove(new Ticket(type, pos.toLong(), radius, value));
	}

	/** Sends the payload to the players who see the entity, and to the entity itself if it is a player. */
	public void broadcastAndSend(Entity entity, CustomPacketPayload payload) {
		PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, payload);
	}

	private record Ticket(TicketType<?> type, long chunk, int radius, Object value) {
	}
}
