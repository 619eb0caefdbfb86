/*
 * In the rtc:vulcan dimension, keeps fluid blocks at y=85 nudged so they flow down instead of
 * sitting still. Chunk loads and a periodic scan around players both feed one shared map from
 * packed chunk position to remaining rounds. The level tick then visits a bounded number of
 * entries through a cursor that persists between ticks. Each visit to a loaded chunk runs
 * wakeFluidsAtY85 and costs one round, and an entry is dropped once its rounds reach zero. Other
 * dimensions and client levels are ignored by both handlers.
 */
package net.mcreator.rtc.procedures;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber
public class VulcanFluidWakeupProcedure {
	/**
	 * Compared against the level's dimension ID in isVulcan.
	 */
	private static final ResourceLocation VULCAN_DIMENSION = ResourceLocation.fromNamespaceAndPath("rtc", "vulcan");
	/**
	 * The fluid layer that is scanned; BELOW_Y is the layer directly under it, where fluid is
	 * placed.
	 */
	private static final int FLUID_Y = 85;
	private static final int BELOW_Y = 84;
	/**
	 * Rounds a newly queued chunk gets, so a chunk that stays loaded is woken up to 80 times.
	 */
	private static final int WAKEUP_ROUNDS = 80;
	/**
	 * Caps wake passes per tick; each pass touches 256 columns.
	 */
	private static final int MAX_CHUNKS_PER_TICK = 20;
	private static final int PLAYER_RESCAN_INTERVAL = 20;
	private static final int PLAYER_RESCAN_RADIUS = 6;

	/**
	 * ConcurrentHashMap iterators are weakly consistent, so the cursor survives the put and remove
	 * calls made during iteration without throwing.
	 */
	private static final ConcurrentHashMap<Long, Integer> PENDING_CHUNKS = new ConcurrentHashMap<>();

	/**
	 * Kept across ticks so each tick resumes after the last visited key instead of always
	 * restarting at the first. It may or may not see keys added after it was created.
	 */
	private static Iterator<Long> cursor;

	@SubscribeEvent
	public static void onChunkLoad(ChunkEvent.Load event) {
		// Chunk load events also fire for client levels, which this guard skips.
		if (!(event.getLevel() instanceof ServerLevel level) || !isVulcan(level))
			return;

		queueChunkAndNeighbors(event.getChunk().getPos());
	}

	@SubscribeEvent
	public static void onLevelTick(LevelTickEvent.Post event) {
		if (!(event.getLevel() instanceof ServerLevel level) || !isVulcan(level))
			return;

		// Every 20 game ticks, queues any chunk not already pending in a 13x13 square (radius 6) around each player.
		if (level.getGameTime() % PLAYER_RESCAN_INTERVAL == 0) {
			for (ServerPlayer player : level.players()) {
				ChunkPos playerChunk = player.chunkPosition();

				for (int dx = -PLAYER_RESCAN_RADIUS; dx <= PLAYER_RESCAN_RADIUS; dx++) {
					for (int dz = -PLAYER_RESCAN_RADIUS; dz <= PLAYER_RESCAN_RADIUS; dz++) {
						// putIfAbsent leaves an already pending chunk's count alone, so a chunk at
						// 30 rounds stays at 30, unlike the max-merge used on chunk load.
						PENDING_CHUNKS.putIfAbsent(ChunkPos.asLong(playerChunk.x + dx, playerChunk.z + dz), WAKEUP_ROUNDS);
					}
				}
			}
		}

		if (PENDING_CHUNKS.isEmpty())
			return;

		int processed = 0;
		// Bounded by the map size. With 3 entries and the cursor on the second, one tick visits
		// entries 2, 3 and then 1 after the cursor resets.
		int limit = Math.min(MAX_CHUNKS_PER_TICK, PENDING_CHUNKS.size());

		// Handles at most 20 chunks per tick, carrying on from where the previous tick stopped.
		while (processed < limit) {
			if (cursor == null || !cursor.hasNext())
				cursor = PENDING_CHUNKS.keySet().iterator();
			// After a reset this is only false if the map is empty, so it stops the loop instead
			// of spinning.
			if (!cursor.hasNext())
				break;

			Long packed = cursor.next();

			Integer roundsLeftObject = PENDING_CHUNKS.get(packed);
			// The key can be removed after the iterator saw it. Skipping without counting it still
			// makes progress, because the next pass advances the cursor.
			if (roundsLeftObject == null)
				continue;

			int roundsLeft = roundsLeftObject;

			ChunkPos chunkPos = new ChunkPos(packed);

			if (level.hasChunk(chunkPos.x, chunkPos.z)){
				wakeFluidsAtY85(level, chunkPos);

				roundsLeft--;
			}else {
				// Unloaded chunks are not woken but lose 4 rounds per visit, so a fresh 80-round
				// entry expires after 20 visits instead of 80.
				roundsLeft -= 4;
			}

			if (roundsLeft <= 0){
				PENDING_CHUNKS.remove(packed);
			}else{
				PENDING_CHUNKS.put(packed, roundsLeft);
			}

			processed++;
		}
	}

	/**
	 * Queues the 3x3 block of chunks centred on the loaded one. Merging with max raises any lower
	 * count back to 80 and never shortens one.
	 */
	private static void queueChunkAndNeighbors(ChunkPos center) {
		for (int dx = -1; dx <= 1; dx++){
			for (int dz = -1; dz <= 1; dz++){
				PENDING_CHUNKS.merge(ChunkPos.asLong(center.x + dx, center.z + dz), WAKEUP_ROUNDS, Math::max);
			}
		}
	}

	/**
	 * For each of the chunk's 16x16 columns holding fluid at y=85, fills air at y=84 with that
	 * fluid's block, then schedules a fluid tick and sends neighbour updates for both positions so
	 * the fluid recomputes its flow.
	 */
	private static void wakeFluidsAtY85(ServerLevel level, ChunkPos chunkPos) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		BlockPos.MutableBlockPos below = new BlockPos.MutableBlockPos();

		for (int localX = 0; localX < 16; localX++){
			int x = chunkPos.getMinBlockX() + localX;

			for (int localZ = 0; localZ < 16; localZ++){
				int z = chunkPos.getMinBlockZ() + localZ;

				pos.set(x, FLUID_Y, z);

				BlockState state = level.getBlockState(pos);
				FluidState fluidState = state.getFluidState();

				if (fluidState.isEmpty())
					continue;

				below.set(x, BELOW_Y, z);

				BlockState belowState = level.getBlockState(below);

				if (belowState.isAir()){
					// Flag 3 combines neighbour notification (1) with sending the change to
					// clients (2).
					level.setBlock(below, fluidState.createLegacyBlock(), 3);
				}

				// immutable() is required because pos and below are mutable and reused for every
				// column.
				level.scheduleTick(pos.immutable(), fluidState.getType(), 1);
				level.scheduleTick(below.immutable(), fluidState.getType(), 1);

				Block block = state.getBlock();
				// Re-read because the setBlock above may have just replaced the air.
				BlockState newBelowState = level.getBlockState(below);
				Block belowBlock = newBelowState.getBlock();

				level.updateNeighborsAt(pos, block);
				level.updateNeighborsAt(below, belowBlock);

				// Notifies each position of the other directly, in addition to the general
				// neighbour updates above.
				level.neighborChanged(pos, belowBlock, below);
				level.neighborChanged(below, block, pos);
			}
		}
	}

	private static boolean isVulcan(ServerLevel level) {
		return level.dimension().location().equals(VULCAN_DIMENSION);
	}
}
