// Stand-in for the game's class net.minecraft.server.level.ServerLevel: a level on the server. Its tick advances
// time and weather, runs due scheduled block and fluid ticks, random ticks, block-entity tickers and entity ticks,
// between LevelTickEvent.Pre and Post.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.ServerLevelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level implements WorldGenLevel {
	/**
	 * Fixed here; the game reads the randomTickSpeed game rule (default 3) each tick, so changing
	 * that rule does nothing in this stub.
	 */
	private static final int RANDOM_TICKS_PER_SECTION = 3;
	private final MinecraftServer server;
	private final ServerLevelData serverLevelData;
	private final ServerChunkCache chunkSource;
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();
	private final PriorityQueue<ScheduledTick> scheduledTicks = new PriorityQueue<>();
	private final Set<String> scheduledKeys = new HashSet<>();
	private final Set<Long> forcedChunks = new HashSet<>();
	private long tickSequence;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ServerLevelData levelData) {
		super(levelData, dimension, false);
		this.server = server;
		this.serverLevelData = levelData;
		this.chunkSource = new ServerChunkCache(this);
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	@Override
	public ServerLevel getLevel() {
		return this;
	}

	@Override
	public long getSeed() {
		// Always 0 in this stub, unlike the game, which returns the world's seed.
		return 0L;
	}

	public ServerChunkCache getChunkSource() {
		return chunkSource;
	}

	public DimensionDataStorage getDataStorage() {
		return dataStorage;
	}

	@Override
	public RecipeManager getRecipeManager() {
		return server.getRecipeManager();
	}

	public BlockPos getSharedSpawnPos() {
		return levelData.getSpawnPos();
	}

	public void setDayTime(long time) {
		serverLevelData.setDayTime(time);
	}

	public boolean setChunkForced(int chunkX, int chunkZ, boolean forced) {
		long key = ChunkPos.asLong(chunkX, chunkZ);
		// Only records the chunk key; the game also saves it and adds or removes a ticket that
		// keeps the chunk loaded.
		return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ServerPlayer> players() {
		// A player that changed level is no longer one of this level's, though its entry goes at the end of the tick.
		return (List<ServerPlayer>) (List<?>) entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved() && e.level() == this).toList();
	}

	@Nullable
	public Entity getEntity(UUID uuid) {
		for (Entity entity : entities)
			if (uuid.equals(entity.getUUID()))
				return entity;
		return null;
	}

	public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		// Sends nothing and returns count, unlike the game, which returns how many players the
		// particles went to.
		return count;
	}

	public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		// Sends nothing and always returns true; the game returns false when the player is too far
		// away.
		return true;
	}

	// Scheduled ticks: one per position and block (or fluid) at a time, run in the order they fall due.

	private record ScheduledTick(BlockPos pos, Object type, long due, long sequence) implements Comparable<ScheduledTick> {
		@Override
		public int compareTo(ScheduledTick o) {
			return due != o.due ? Long.compare(due, o.due) : Long.compare(sequence, o.sequence);
		}

		String key() {
			return pos.asLong() + "/" + System.identityHashCode(type);
		}
	}

	@Override
	public void scheduleTick(BlockPos pos, Block block, int delay) {
		schedule(pos, block, delay);
	}

	@Override
	public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
		schedule(pos, fluid, delay);
	}

	private void schedule(BlockPos pos, Object type, int delay) {
		ScheduledTick tick = new ScheduledTick(pos.immutable(), type, getGameTime() + Math.max(delay, 0), tickSequence++);
		if (scheduledKeys.add(tick.key()))
			scheduledTicks.add(tick);
	}

	public void tick(BooleanSupplier hasTimeLeft) {
		NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(this));
		// The levels share the server's level data; the overworld moves its clock and weather timers on.
		if (dimension() == OVERWORLD) {
			advanceWeatherCycle();
			serverLevelData.setGameTime(serverLevelData.getGameTime() + 1);
			if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT))
				serverLevelData.setDayTime(serverLevelData.getDayTime() + 1);
		}
		setThunderLevel(thunderLevel + (serverLevelData.isThundering() ? 0.01F : -0.01F));
		setRainLevel(rainLevel + (serverLevelData.isRaining() ? 0.01F : -0.01F));
		// Block and fluid ticks share one queue here, ordered by due time and then by scheduling
		// order; the game runs all due block ticks before fluid ticks and also orders them by
		// priority.
		runScheduledTicks();
		runRandomTicks();
		tickBlockEntities();
		tickEntities();
		NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
	}

	private void runScheduledTicks() {
		List<ScheduledTick> due = new ArrayList<>();
		while (!scheduledTicks.isEmpty() && scheduledTicks.peek().due() <= getGameTime()) {
			ScheduledTick tick = scheduledTicks.poll();
			scheduledKeys.remove(tick.key());
			due.add(tick);
		}
		for (ScheduledTick tick : due) {
			if (tick.type() instanceof Block block) {
				BlockState state = getBlockState(tick.pos());
				if (state.is(block))
					state.tick(this, tick.pos(), random);
			} else {
				FluidState state = getFluidState(tick.pos());
				if (state.is((Fluid) tick.type()))
					state.tick(this, tick.pos());
			}
		}
	}

	private void runRandomTicks() {
		for (LevelChunk chunk : List.copyOf(loadedChunks())) {
			for (int i = 0; i < chunk.getSections().length; i++) {
				LevelChunkSection section = chunk.getSections()[i];
				if (section == null || section.hasOnlyAir())
					continue;
				int baseY = chunk.getSectionYFromSectionIndex(i) << 4;
				for (int n = 0; n < RANDOM_TICKS_PER_SECTION; n++) {
					int x = random.nextInt(16), y = random.nextInt(16), z = random.nextInt(16);
					BlockState state = section.getBlockState(x, y, z);
					// Only block states are random-ticked here; the game also random-ticks the
					// fluid state at the chosen spot.
					if (state.isRandomlyTicking())
						state.randomTick(this, new BlockPos(chunk.getPos().getMinBlockX() + x, baseY + y, chunk.getPos().getMinBlockZ() + z), random);
				}
			}
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void tickBlockEntities() {
		List<BlockEntity> all = new ArrayList<>();
		for (LevelChunk chunk : loadedChunks())
			all.addAll(chunk.getBlockEntities().values());
		for (BlockEntity blockEntity : all) {
			if (blockEntity.isRemoved())
				continue;
			BlockState state = blockEntity.getBlockState();
			if (state.getBlock() instanceof EntityBlock entityBlock) {
				BlockEntityTicker ticker = entityBlock.getTicker(this, state, (BlockEntityType) blockEntity.getType());
				if (ticker != null)
					ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
			}
		}
	}

	private void tickEntities() {
		for (Entity entity : List.copyOf(entities)) {
			// A passenger is ticked by its vehicle, after it.
			if (entity.isRemoved() || entity.isPassenger() && entity.getVehicle().level() == this)
				continue;
			tickEntity(entity, false);
		}
		removeRemovedEntities();
	}

	private void tickEntity(Entity entity, boolean passenger) {
		if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
			if (passenger)
				entity.rideTick();
			else
				entity.tick();
			NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
		}
		for (Entity rider : entity.getPassengers())
			if (!rider.isRemoved() && rider.getVehicle() == entity && rider.level() == this)
				tickEntity(rider, true);
	}

	/** Counts the weather timers down and flips rain and thunder when they run out, as the weather cycle does. */
	private void advanceWeatherCycle() {
		ServerLevelData data = serverLevelData;
		if (dimensionType().hasSkyLight() && getGameRules().getBoolean(GameRules.RULE_WEATHER_CYCLE)) {
			if (data.getClearWeatherTime() > 0) {
				data.setClearWeatherTime(data.getClearWeatherTime() - 1);
				data.setThunderTime(data.isThundering() ? 0 : 1);
				data.setRainTime(data.isRaining() ? 0 : 1);
				data.setThundering(false);
				data.setRaining(false);
			} else {
				int thunderTime = data.getThunderTime();
				if (thunderTime > 0) {
					if (--thunderTime == 0)
						data.setThundering(!data.isThundering());
				} else
					thunderTime = data.isThundering() ? 3600 + random.nextInt(12000) : 12000 + random.nextInt(168000);
				data.setThunderTime(thunderTime);
				int rainTime = data.getRainTime();
				if (rainTime > 0) {
					if (--rainTime == 0)
						data.setRaining(!data.isRaining());
				} else
					rainTime = data.isRaining() ? 12000 + random.nextInt(12000) : 12000 + random.nextInt(168000);
				data.setRainTime(rainTime);
			}
		}
	}
}
