// Stand-in for the game's class net.minecraft.server.level.ServerChunkCache: a server level's chunks. Every chunk is
// always at hand here, so a ticket to keep chunks loaded changes nothing.
package net.minecraft.server.level;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.neoforged.neoforge.network.PacketDistributor;

public class ServerChunkCache {
	private final ChunkGenerator generator = new ChunkGenerator();
	private final RandomState randomState;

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
	}

	public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value, boolean forceTicks) {
	}

	/** Sends the payload to the players who see the entity, and to the entity itself if it is a player. */
	public void broadcastAndSend(Entity entity, CustomPacketPayload payload) {
		PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, payload);
	}
}
