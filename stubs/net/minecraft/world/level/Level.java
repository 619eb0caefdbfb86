// Stand-in for the game's class net.minecraft.world.level.Level: a world of chunks holding block states and block
// entities, with its entities, scheduled ticks, time and weather. Sounds and particles are no-ops.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor, ILevelExtension, AutoCloseable {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
	public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
	public static final int MAX_LEVEL_SIZE = 30000000;
	public static final int TICKS_PER_DAY = 24000;
	public final RandomSource random = RandomSource.create();
	public final boolean isClientSide;
	private final ResourceKey<Level> dimension;
	private final DimensionType dimensionType;
	private final Holder<Biome> biome;
	protected final LevelData levelData;
	private final Long2ObjectOpenHashMap<LevelChunk> chunks = new Long2ObjectOpenHashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	private DamageSources damageSources;
	protected float rainLevel;
	protected float thunderLevel;

	/**
	 * A level of the given dimension; its type and its one biome come from the dimension's data file
	 * (data/<ns>/dimension/<path>.json: "type" and the generator's biome source), else from the game's defaults.
	 */
	@SuppressWarnings("unchecked")
	protected Level(LevelData levelData, ResourceKey<Level> dimension, boolean isClientSide) {
		this.levelData = levelData;
		this.dimension = dimension;
		this.isClientSide = isClientSide;
		ResourceLocation id = dimension.location();
		Object json = RegistryDataLoader.readJson("data/" + id.getNamespace() + "/dimension/" + id.getPath() + ".json");
		Map<String, Object> stem = json instanceof Map<?, ?> m ? (Map<String, Object>) m : Map.of();
		String type = stem.get("type") instanceof String t ? t : id.getPath().equals("the_nether") || id.getPath().equals("the_end") ? id.toString() : "minecraft:overworld";
		this.dimensionType = registryAccess().registryOrThrow(Registries.DIMENSION_TYPE).getOptional(ResourceLocation.parse(type))
				.orElseThrow(() -> new IllegalStateException("Unknown dimension type " + type + " of " + id));
		String biomeId = id.getPath().equals("the_nether") ? "minecraft:nether_wastes" : id.getPath().equals("the_end") ? "minecraft:the_end" : "minecraft:plains";
		if (stem.get("generator") instanceof Map<?, ?> generator) {
			if (generator.get("biome_source") instanceof Map<?, ?> source && source.get("biome") instanceof String b)
				biomeId = b;
			else if (generator.get("biome_source") instanceof Map<?, ?> source && source.get("biomes") instanceof List<?> list && !list.isEmpty() && list.get(0) instanceof Map<?, ?> first
					&& first.get("biome") instanceof String b)
				biomeId = b;
			else if (generator.get("settings") instanceof Map<?, ?> flat && flat.get("biome") instanceof String b)
				biomeId = b;
		}
		var biomes = registryAccess().registryOrThrow(Registries.BIOME);
		ResourceLocation biomeKey = ResourceLocation.parse(biomeId);
		this.biome = biomes.wrapAsHolder(biomes.getOptional(biomeKey).orElseThrow(() -> new IllegalStateException("Unknown biome " + biomeKey + " of " + id)));
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	@Override
	public DimensionType dimensionType() {
		return dimensionType;
	}

	@Override
	public boolean isClientSide() {
		return isClientSide;
	}

	@Override
	public RegistryAccess registryAccess() {
		return RegistryAccess.ALL;
	}

	public DamageSources damageSources() {
		if (damageSources == null)
			damageSources = new DamageSources(registryAccess());
		return damageSources;
	}

	@Override
	public RandomSource getRandom() {
		return random;
	}

	@Override
	public LevelData getLevelData() {
		return levelData;
	}

	public long getGameTime() {
		return levelData.getGameTime();
	}

	public long getDayTime() {
		return levelData.getDayTime();
	}

	public GameRules getGameRules() {
		return levelData.getGameRules();
	}

	@Override
	public Difficulty getDifficulty() {
		return levelData.getDifficulty();
	}

	@Override
	public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
		// Ignores the position and the world's state and returns a fresh default instance, whereas
		// the game works local difficulty out from the difficulty setting, the day count and how
		// long the chunk has been inhabited.
		return new DifficultyInstance();
	}

	@Override
	@Nullable
	public MinecraftServer getServer() {
		return null;
	}

	public abstract RecipeManager getRecipeManager();

	// Blocks and block entities.

	@Override
	public int getHeight() {
		return dimensionType.height();
	}

	@Override
	public int getMinBuildHeight() {
		return dimensionType.minY();
	}

	@Override
	public int getSeaLevel() {
		// Fixed at 63 for every dimension, whereas the game takes the sea level from the world's
		// generator settings.
		return 63;
	}

	public boolean isInWorldBounds(BlockPos pos) {
		return !isOutsideBuildHeight(pos) && Math.abs(pos.getX()) < MAX_LEVEL_SIZE && Math.abs(pos.getZ()) < MAX_LEVEL_SIZE;
	}

	public LevelChunk getChunk(int chunkX, int chunkZ) {
		long key = (long) chunkX & 0xFFFFFFFFL | ((long) chunkZ & 0xFFFFFFFFL) << 32;
		LevelChunk chunk = chunks.get(key);
		// A chunk that is not stored yet is made empty on the spot and kept, whereas the game
		// loads or generates it, so any position read or written gets a chunk.
		if (chunk == null) {
			chunk = new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
			chunks.put(key, chunk);
		}
		return chunk;
	}

	public LevelChunk getChunkAt(BlockPos pos) {
		return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
	}

	/** The chunks that have been written to. */
	public Collection<LevelChunk> loadedChunks() {
		return chunks.values();
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return isOutsideBuildHeight(pos) ? Blocks.AIR.defaultBlockState() : getChunkAt(pos).getBlockState(pos);
	}

	@Override
	public FluidState getFluidState(BlockPos pos) {
		return getBlockState(pos).getFluidState();
	}

	@Override
	@Nullable
	public BlockEntity getBlockEntity(BlockPos pos) {
		return isOutsideBuildHeight(pos) ? null : getChunkAt(pos).getBlockEntity(pos);
	}

	public void removeBlockEntity(BlockPos pos) {
		getChunkAt(pos).removeBlockEntity(pos);
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, Block.UPDATE_ALL);
	}

	/**
	 * Sets the state; flag 1 tells the neighbours, and unless flag 16 is given the neighbours' shapes are updated
	 * (which may change them in turn, to the recursion limit).
	 */
	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
		if (isOutsideBuildHeight(pos))
			return false;
		BlockState old = getChunkAt(pos).setBlockState(pos, state, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
		if (old == null)
			return false;
		if ((flags & Block.UPDATE_NEIGHBORS) != 0)
			updateNeighborsAt(pos, old.getBlock());
		if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0)
			for (Direction direction : Direction.values()) {
				BlockPos neighborPos = pos.relative(direction);
				BlockState neighbor = getBlockState(neighborPos);
				BlockState updated = neighbor.updateShape(direction.getOpposite(), state, this, neighborPos, pos);
				if (updated != neighbor)
					setBlock(neighborPos, updated, flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS), recursionLeft - 1);
			}
		return true;
	}

	@Override
	public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
		return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL | (movedByPiston ? Block.UPDATE_MOVE_BY_PISTON : 0));
	}

	@Override
	public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
		BlockState state = getBlockState(pos);
		if (state.isAir())
			return false;
		// Only the level event (a no-op here) marks the break and no block-destroy game event is
		// sent, whereas the game's destroyBlock also emits one.
		levelEvent(2001, pos, Block.getId(state));
		if (dropBlock)
			Block.dropResources(state, this, pos, getBlockEntity(pos), entity, ItemStack.EMPTY);
		return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL, recursionLeft);
	}

	public void updateNeighborsAt(BlockPos pos, Block block) {
		for (Direction direction : Direction.values())
			neighborChanged(pos.relative(direction), block, pos);
	}

	@Override
	public void neighborChanged(BlockPos pos, Block block, BlockPos fromPos) {
		if (!isClientSide && !isOutsideBuildHeight(pos))
			getBlockState(pos).handleNeighborChanged(this, pos, block, fromPos, false);
	}

	/** Tells the comparators around the position that its output may have changed. */
	public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
		// Every horizontal neighbour is told, and the update does not reach past a redstone
		// conductor, whereas the game notifies only comparators, including one on the far side of
		// a conductor.
		for (Direction direction : Direction.Plane.HORIZONTAL)
			neighborChanged(pos.relative(direction), block, pos);
	}

	/** Sends the change to clients; the stand-in's levels share their state, so nothing more is needed. */
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
	}

	public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
	}

	public int getSignal(BlockPos pos, Direction direction) {
		BlockState state = getBlockState(pos);
		int signal = state.getSignal(this, pos, direction);
		return state.isRedstoneConductor(this, pos) ? Math.max(signal, getDirectSignalTo(pos)) : signal;
	}

	private int getDirectSignalTo(BlockPos pos) {
		int best = 0;
		for (Direction direction : Direction.values())
			best = Math.max(best, getBlockState(pos.relative(direction)).getDirectSignal(this, pos.relative(direction), direction));
		return best;
	}

	public boolean hasNeighborSignal(BlockPos pos) {
		for (Direction direction : Direction.values())
			if (getSignal(pos.relative(direction), direction) > 0)
				return true;
		return false;
	}

	@Override
	public int getHeight(Heightmap.Types type, int x, int z) {
		return getChunk(x >> 4, z >> 4).getHeight(type, x & 15, z & 15) + 1;
	}

	@Override
	public Holder<Biome> getBiome(BlockPos pos) {
		// One biome for every position, whereas the game looks the biome up from the chunk at that
		// position.
		return biome;
	}

	// Light: only the sky is modelled, as open sky (15) above the surface, less by day/night.

	@Override
	public int getBrightness(LightLayer layer, BlockPos pos) {
		// Block light is just the block's own emission with no spread from nearby sources, whereas
		// the game reads both layers from its light engine.
		if (layer == LightLayer.BLOCK)
			return getBlockState(pos).getLightEmission();
		if (!dimensionType.hasSkyLight())
			return 0;
		int top = getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ());
		return pos.getY() >= top ? 15 : Math.max(0, 15 - (top - pos.getY()));
	}

	/** How much darker the sky is than at noon, 0 to 11. */
	public int getSkyDarken() {
		double angle = getTimeOfDay(1.0F);
		float light = 1.0F - (float) (Math.cos(angle * Math.PI * 2) * 2.0 + 0.5);
		light = Math.max(0.0F, Math.min(1.0F, light));
		light = 1.0F - light;
		light *= 1.0F - getRainLevel(1.0F) * 5.0F / 16.0F;
		light *= 1.0F - getThunderLevel(1.0F) * 5.0F / 16.0F;
		return (int) ((1.0F - light) * 11.0F);
	}

	/** The fraction of the day-night cycle, 0 at sunrise... as the sun's angle counts it. */
	public float getTimeOfDay(float partialTick) {
		// The day time is always used, whereas the game takes a dimension type's fixed time when
		// it has one (as the Nether and End do), so there the sun angle here still moves.
		double f = ((getDayTime() % 24000L) / 24000.0 - 0.25) % 1.0;
		if (f < 0)
			f++;
		double g = 0.5 - Math.cos(f * Math.PI) / 2.0;
		return (float) ((f * 2.0 + g) / 3.0);
	}

	public boolean isDay() {
		return dimensionType.hasSkyLight() && getSkyDarken() < 4;
	}

	// Weather.

	public float getRainLevel(float partialTick) {
		// The partial tick is ignored and the current value returned, whereas the game blends the
		// last tick's and this tick's rain level by it.
		return rainLevel;
	}

	public float getThunderLevel(float partialTick) {
		return thunderLevel * getRainLevel(partialTick);
	}

	public void setRainLevel(float level) {
		rainLevel = Math.max(0.0F, Math.min(1.0F, level));
	}

	public void setThunderLevel(float level) {
		thunderLevel = Math.max(0.0F, Math.min(1.0F, level));
	}

	public boolean isRaining() {
		return getRainLevel(1.0F) > 0.2;
	}

	public boolean isThundering() {
		return dimensionType.hasSkyLight() && !dimensionType.hasCeiling() && getThunderLevel(1.0F) > 0.9;
	}

	/** Raining on this very spot: it rains, the spot sees the sky and its biome has rain there. */
	public boolean isRainingAt(BlockPos pos) {
		return isRaining() && canSeeSky(pos) && pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ())
				&& getBiome(pos).value().getPrecipitationAt(pos) == Biome.Precipitation.RAIN;
	}

	// Entities.

	@Override
	public boolean addFreshEntity(Entity entity) {
		if (entities.contains(entity) || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled())
			return false;
		entities.add(entity);
		return true;
	}

	/** Drops entities that were removed or moved to another level, telling the loader's listeners. */
	protected void removeRemovedEntities() {
		for (Entity entity : List.copyOf(entities))
			if (entity.isRemoved() || entity.level() != this) {
				entities.remove(entity);
				NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
			}
	}

	@Nullable
	public Entity getEntity(int id) {
		for (Entity entity : entities)
			if (entity.getId() == id)
				return entity;
		return null;
	}

	@Override
	public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> predicate) {
		List<Entity> found = new ArrayList<>();
		for (Entity entity : entities)
			if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && predicate.test(entity))
				found.add(entity);
		return found;
	}

	@Override
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities)
			if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && predicate.test(type.cast(entity)))
				found.add(type.cast(entity));
		return found;
	}

	@Override
	public List<? extends Player> players() {
		List<Player> players = new ArrayList<>();
		for (Entity entity : entities)
			if (entity instanceof Player player && !player.isRemoved())
				players.add(player);
		return players;
	}

	@Override
	public boolean noCollision(@Nullable Entity entity, AABB area) {
		int x0 = (int) Math.floor(area.minX), y0 = (int) Math.floor(area.minY), z0 = (int) Math.floor(area.minZ);
		int x1 = (int) Math.floor(area.maxX), y1 = (int) Math.floor(area.maxY), z1 = (int) Math.floor(area.maxZ);
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x0, y0, z0), new BlockPos(x1, y1, z1)))
			for (AABB box : getBlockState(pos).getCollisionShape(this, pos).toAabbs())
				if (box.move(pos).intersects(area))
					return false;
		for (Entity other : entities)
			if (other != entity && !other.isRemoved() && other.canBeCollidedWith() && other.getBoundingBox().intersects(area))
				return false;
		return true;
	}

	/** Whether no living entity stands in the state's collision shape at pos. */
	public boolean isUnobstructed(BlockState state, BlockPos pos, CollisionContext context) {
		for (AABB box : state.getCollisionShape(this, pos, context).toAabbs())
			if (!getEntities(null, box.move(pos), entity -> entity instanceof LivingEntity).isEmpty())
				return false;
		return true;
	}

	// Ticks are kept by the server level.

	@Override
	public void scheduleTick(BlockPos pos, Block block, int delay) {
	}

	@Override
	public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
	}

	// Explosions.

	public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		return explode(source, null, null, x, y, z, radius, false, interaction);
	}

	public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
		return explode(source, null, null, x, y, z, radius, fire, interaction);
	}

	public Explosion explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator, Vec3 pos, float radius, boolean fire, ExplosionInteraction interaction) {
		return explode(source, damageSource, calculator, pos.x, pos.y, pos.z, radius, fire, interaction);
	}

	public Explosion explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator, double x, double y, double z, float radius, boolean fire,
			ExplosionInteraction interaction) {
		return explode(source, damageSource, calculator, x, y, z, radius, fire, interaction, null, null, null);
	}

	/** Runs an explosion now: damages entities, then breaks and drops blocks unless the interaction is NONE. */
	public Explosion explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator, double x, double y, double z, float radius, boolean fire,
			ExplosionInteraction interaction, @Nullable ParticleOptions smallParticle, @Nullable ParticleOptions largeParticle, @Nullable Holder<SoundEvent> sound) {
		// No game rule is read: BLOCK, MOB and TNT always decay, whereas the game picks DESTROY or
		// DESTROY_WITH_DECAY from each kind's drop-decay rule and gives KEEP for MOB when mob
		// griefing is off.
		Explosion.BlockInteraction blocks = switch (interaction) {
			case NONE -> Explosion.BlockInteraction.KEEP;
			case BLOCK, MOB, TNT -> Explosion.BlockInteraction.DESTROY_WITH_DECAY;
			case TRIGGER -> Explosion.BlockInteraction.TRIGGER_BLOCK;
		};
		Explosion explosion = new Explosion(this, source, damageSource, calculator, x, y, z, radius, fire, blocks);
		explosion.explode();
		// The particle and sound arguments are never used, so nothing is shown or played for the
		// blast.
		explosion.finalizeExplosion(false);
		return explosion;
	}

	// Sounds, particles and events: nothing is shown or heard here.

	@Override
	public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void playSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
	}

	public void playSound(@Nullable Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
	}

	public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
	}

	public void playLocalSound(Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	@Override
	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
	}

	public void addParticle(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
	}

	public void addAlwaysVisibleParticle(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
	}

	@Override
	public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
	}

	@Override
	public void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) {
	}

	@Override
	public void close() {
	}

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT, TRIGGER
	}
}
