// Stand-in for the game's interface net.minecraft.world.level.LevelAccessor: reads and changes a level, with its
// entities, ticks, sounds and particles.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader {
	boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft);

	default boolean setBlock(BlockPos pos, BlockState state, int flags) {
		return setBlock(pos, state, flags, 512);
	}

	boolean removeBlock(BlockPos pos, boolean movedByPiston);

	boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft);

	default boolean destroyBlock(BlockPos pos, boolean dropBlock) {
		return destroyBlock(pos, dropBlock, null);
	}

	default boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
		return destroyBlock(pos, dropBlock, entity, 512);
	}

	void scheduleTick(BlockPos pos, Block block, int delay);

	void scheduleTick(BlockPos pos, Fluid fluid, int delay);

	void neighborChanged(BlockPos pos, Block block, BlockPos fromPos);

	LevelData getLevelData();

	@Nullable
	MinecraftServer getServer();

	RandomSource getRandom();

	Difficulty getDifficulty();

	DifficultyInstance getCurrentDifficultyAt(BlockPos pos);

	default long dayTime() {
		return getLevelData().getDayTime();
	}

	boolean addFreshEntity(Entity entity);

	List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> predicate);

	<T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> predicate);

	/**
	 * Every entity in the area counts in this stub, spectators included, unlike the game, which
	 * uses a filter that leaves out spectators.
	 */
	default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
		return getEntitiesOfClass(type, area, entity -> true);
	}

	/**
	 * Spectators are not left out here, unlike the game, which filters them from this call.
	 */
	default List<Entity> getEntities(@Nullable Entity except, AABB area) {
		return getEntities(except, area, entity -> true);
	}

	List<? extends Player> players();

	@Nullable
	default Player getPlayerByUUID(UUID uuid) {
		for (Player player : players())
			if (uuid.equals(player.getUUID()))
				return player;
		return null;
	}

	/** No block collision box and no blocking entity overlaps the area. */
	boolean noCollision(@Nullable Entity entity, AABB area);

	void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

	default void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source) {
		playSound(player, pos, sound, source, 1.0F, 1.0F);
	}

	void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

	void levelEvent(@Nullable Player player, int type, BlockPos pos, int data);

	default void levelEvent(int type, BlockPos pos, int data) {
		levelEvent(null, type, pos, data);
	}

	void gameEvent(@Nullable Entity entity, net.minecraft.core.Holder<GameEvent> event, BlockPos pos);
}
