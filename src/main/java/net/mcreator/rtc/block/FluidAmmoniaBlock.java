/*
 * Renders client-side effects for an ammonia liquid block: fizz at the surface, drifting bubbles
 * in submerged ammonia, and now and then a cavitation wave that spreads as a broken cubic shell of
 * bubble clusters. animateTick drives all of it. It first advances the shared static wave map at
 * most once per game tick, then rolls chances for ambient bubbles and for starting a new wave.
 * Each wave is stored in CLIENT_CAVITATION_WAVES, keyed by dimension and origin. A wave grows one
 * block of radius every WAVE_STEP_DELAY ticks and is dropped once it passes its maximum radius or
 * its origin stops being submerged ammonia.
 */
package net.mcreator.rtc.block;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class FluidAmmoniaBlock extends LiquidBlock {

	/**
	 * Once the map holds more than this many waves, starting a new wave wipes every active wave,
	 * so at most 49 entries exist before the reset.
	 */
	private static final int CLIENT_WAVE_MAX_CACHE_SIZE = 48;

	// Per-tick chance of starting a cavitation wave in submerged ammonia.
	private static final int RANDOM_CAVITATION_WAVE_CHANCE = 25000;

	// Much more likely when the ammonia touches a solid boundary.
	private static final int BOUNDARY_CAVITATION_WAVE_CHANCE = 2500;

	/**
	 * Bounds for a wave's final radius in blocks; the random rolls in startClientCavitationWave
	 * already stay inside them (3..5 in open fluid, 5..7 at a boundary).
	 */
	private static final int MIN_WAVE_RADIUS = 3;
	private static final int MAX_WAVE_RADIUS = 7;
	/**
	 * Ticks between two shell steps, so a wave of max radius 5 emits its last shell about 17 ticks
	 * after it starts.
	 */
	private static final int WAVE_STEP_DELAY = 4;

	/**
	 * Clamp range for the number of bubble clusters placed on one shell step.
	 */
	private static final int MIN_SHELL_CLUSTERS = 8;
	private static final int MAX_SHELL_CLUSTERS = 32;

	/**
	 * Shared by all block positions and levels on the client; a ConcurrentHashMap, whose entry-set
	 * iterator supports the removals made while advancing.
	 */
	private static final Map<String, ClientCavitationWave> CLIENT_CAVITATION_WAVES = new ConcurrentHashMap<>();
	/**
	 * Game time of the last advance pass; the Long.MIN_VALUE start guarantees the first call is
	 * never skipped.
	 */
	private static long lastClientAdvanceTick = Long.MIN_VALUE;

	public FluidAmmoniaBlock() {
		super(RtcModFluids.FLUID_AMMONIA.get(),
				BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_CYAN).strength(100f).noCollission().noLootTable()
						.liquid().randomTicks().pushReaction(PushReaction.DESTROY).sound(SoundType.EMPTY)
						.replaceable());
	}

	/**
	 * Runs for each displayed ammonia block; the surface, micro-bubble and wave rolls are
	 * independent, so one call can trigger several effects.
	 */
	@Override
	public void animateTick(BlockState blockstate, Level level, BlockPos pos, RandomSource random) {
		super.animateTick(blockstate, level, pos, random);

		if (!isAmmonia(blockstate))
			return;

		// Advance all active cavitation waves at most once per game tick.
		advanceClientCavitationWaves(level, random);

		// A block whose upper neighbour holds another fluid counts as both surface and submerged,
		// so both effects can fire for it.
		if (isAmmoniaSurface(level, pos) && random.nextInt(5) == 0)
			spawnClientSurfaceBubbles(level, pos, random);

		if (isSubmergedAmmonia(level, pos) && random.nextInt(22) == 0)
			spawnClientSubmergedMicroBubbles(level, pos, random);

		if (isSubmergedAmmonia(level, pos)) {
			boolean boundary = touchesReactiveBoundary(level, pos);
			int chance = boundary ? BOUNDARY_CAVITATION_WAVE_CHANCE : RANDOM_CAVITATION_WAVE_CHANCE;

			// Example: against stone the chance is 1 in 2500 per call, against nothing solid 1 in
			// 25000.
			if (random.nextInt(chance) == 0)
				startClientCavitationWave(level, pos, random, boundary);
		}
	}

	private static void startClientCavitationWave(Level level, BlockPos origin, RandomSource random, boolean boundary) {
		// Clears everything rather than evicting single entries, so a crowded area resets all its
		// visible waves at once.
		if (CLIENT_CAVITATION_WAVES.size() > CLIENT_WAVE_MAX_CACHE_SIZE)
			CLIENT_CAVITATION_WAVES.clear();

		String key = clientWaveKey(level, origin);
		// Only one wave per origin at a time; a second trigger at the same spot is ignored until
		// the first wave is removed.
		if (CLIENT_CAVITATION_WAVES.containsKey(key))
			return;

		int maxRadius = boundary
				? MIN_WAVE_RADIUS + 2 + random.nextInt(3)
				: MIN_WAVE_RADIUS + random.nextInt(3);
		// Only limits the value: boundary rolls give 5..7 and open-fluid rolls give 3..5, both
		// already inside [3, 7].
		maxRadius = Math.max(MIN_WAVE_RADIUS, Math.min(MAX_WAVE_RADIUS, maxRadius));

		// Strength controls visual bubble density.
		int strength = boundary ? 8 + random.nextInt(3) : 6 + random.nextInt(2);

		// Starts at radius 0 with its next step due now; the burst below marks the origin at once,
		// before any shell appears.
		ClientCavitationWave wave = new ClientCavitationWave(origin.immutable(), 0, maxRadius, strength,
				level.getGameTime());
		CLIENT_CAVITATION_WAVES.put(key, wave);
		spawnClientCavitationCoreBurst(level, origin, random, strength);
	}

	/**
	 * Each wave is stepped on its own schedule: waiting waves are skipped, and due waves gain one
	 * radius and emit one shell.
	 */
	private static void advanceClientCavitationWaves(Level level, RandomSource random) {
		long gameTime = level.getGameTime();
		// animateTick runs for many blocks per tick, so this guard stops waves from growing once
		// per ammonia block.
		if (gameTime == lastClientAdvanceTick)
			return;

		lastClientAdvanceTick = gameTime;

		Iterator<Map.Entry<String, ClientCavitationWave>> iterator = CLIENT_CAVITATION_WAVES.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, ClientCavitationWave> entry = iterator.next();
			ClientCavitationWave wave = entry.getValue();

			if (gameTime < wave.nextStepTick)
				continue;

			BlockPos origin = wave.origin;
			// Ends the wave if its origin drained or lost the fluid above it, using the same
			// submerged test that started it.
			if (!isAmmonia(level.getBlockState(origin)) || !isSubmergedAmmonia(level, origin)) {
				iterator.remove();
				continue;
			}

			wave.radius++;
			// The removal happens after the increment, so a wave with maxRadius 5 emits shells for
			// radii 1 through 5, then is removed on the step that would reach 6.
			if (wave.radius > wave.maxRadius) {
				iterator.remove();
				continue;
			}

			emitClientBroken3DShellStep(level, wave, random);
			wave.nextStepTick = gameTime + WAVE_STEP_DELAY;
		}
	}

	/**
	 * Places bubble clusters on the wave's current shell and may play a splash. Denser waves and
	 * smaller radii give more clusters.
	 */
	private static void emitClientBroken3DShellStep(Level level, ClientCavitationWave wave, RandomSource random) {
		int radius = wave.radius;
		// Example: strength 8 at radius 1 gives 40 - 2 = 38, capped to 32; strength 6 at radius 5
		// gives 30 - 10 = 20.
		int clusterCount = Math.max(MIN_SHELL_CLUSTERS,
				Math.min(MAX_SHELL_CLUSTERS, wave.strength * 5 - radius * 2));

		int spawned = 0;
		// Up to three tries per wanted cluster, because many shell points land in air or solids
		// and yield no target.
		int attempts = clusterCount * 3;

		// Wanted points lie on the cube shell of the current radius, some pulled
		// inward to leave holes. Only submerged ammonia blocks receive clusters.
		for (int i = 0; i < attempts && spawned < clusterCount; i++) {
			BlockPos wanted = randomPointOnBrokenShell(wave.origin, radius, random);
			BlockPos target = findNearbySubmergedAmmonia(level, wanted, radius);
			if (target == null)
				continue;

			spawnClientCavitationShellCluster(level, target, random, wave.strength, radius);
			spawned++;
		}

		// If no shell point hit submerged ammonia, try random points inside the wave's cube.
		if (spawned == 0) {
			// Eight random points anywhere in the cube of side 2r+1; each hit adds a cluster, so
			// this pass adds at most 8.
			for (int i = 0; i < 8; i++) {
				BlockPos fallback = wave.origin.offset(
						random.nextInt(radius * 2 + 1) - radius,
						random.nextInt(radius * 2 + 1) - radius,
						random.nextInt(radius * 2 + 1) - radius);

				BlockPos target = findNearbySubmergedAmmonia(level, fallback, radius);
				if (target == null)
					continue;

				spawnClientCavitationShellCluster(level, target, random, wave.strength, radius);
				spawned++;
			}
		}

		// Played from the origin, not the shell, at half odds per step and only when some cluster
		// appeared.
		if (spawned > 0 && random.nextInt(2) == 0) {
			double x = wave.origin.getX() + 0.5D;
			double y = wave.origin.getY() + 0.5D;
			double z = wave.origin.getZ() + 0.5D;

			// Louder for stronger waves up to a cap: strength 8 gives 0.10 + 0.096 = 0.196, and
			// 0.26 is the most possible.
			float volume = 0.10F + Math.min(0.16F, wave.strength * 0.012F);
			float pitch = 0.58F + random.nextFloat() * 0.55F;

			level.playLocalSound(x, y, z, SoundEvents.GENERIC_SPLASH, SoundSource.BLOCKS, volume, pitch, false);
		}
	}

	/**
	 * Gives an offset on the surface of the cube of half-width radius around origin. Requires
	 * radius >= 1, since nextInt needs a positive bound.
	 */
	private static BlockPos randomPointOnBrokenShell(BlockPos origin, int radius, RandomSource random) {
		int dx = random.nextInt(radius * 2 + 1) - radius;
		int dy = random.nextInt(radius * 2 + 1) - radius;
		int dz = random.nextInt(radius * 2 + 1) - radius;

		// Pinning one random axis to plus or minus radius puts the point on a face of the cube;
		// the other two axes stay uniform.
		int forcedAxis = random.nextInt(3);
		int sign = random.nextBoolean() ? radius : -radius;

		if (forcedAxis == 0)
			dx = sign;
		else if (forcedAxis == 1)
			dy = sign;
		else
			dz = sign;

		// Points on edges or corners sometimes have one axis pulled halfway in,
		// producing holes and edges rather than a solid shell.
		int extremeCount = 0;
		if (Math.abs(dx) == radius)
			extremeCount++;
		if (Math.abs(dy) == radius)
			extremeCount++;
		if (Math.abs(dz) == radius)
			extremeCount++;

		// Only for edge or corner points, half the time. The chain tries dx, then dy, each on a
		// coin flip, and halves dz only if it is extreme, so sometimes no axis moves. Integer
		// division truncates toward zero, so radius 5 yields +/-2.
		if (extremeCount >= 2 && random.nextBoolean()) {
			if (Math.abs(dx) == radius && random.nextBoolean())
				dx = dx / 2;
			else if (Math.abs(dy) == radius && random.nextBoolean())
				dy = dy / 2;
			else if (Math.abs(dz) == radius)
				dz = dz / 2;
		}

		return origin.offset(dx, dy, dz);
	}

	/**
	 * Nudges a shell point onto real submerged ammonia. It checks the point, then above, below and
	 * the six face neighbours; for radius 3 or more it also checks all 26 cells around the point.
	 * It returns the first match, or null when none is found.
	 */
	private static BlockPos findNearbySubmergedAmmonia(Level level, BlockPos wanted, int radius) {
		if (isAmmonia(level.getBlockState(wanted)) && isSubmergedAmmonia(level, wanted))
			return wanted;

		BlockPos above = wanted.above();
		if (isAmmonia(level.getBlockState(above)) && isSubmergedAmmonia(level, above))
			return above;

		BlockPos below = wanted.below();
		if (isAmmonia(level.getBlockState(below)) && isSubmergedAmmonia(level, below))
			return below;

		for (Direction direction : Direction.values()) {
			BlockPos side = wanted.relative(direction);
			if (isAmmonia(level.getBlockState(side)) && isSubmergedAmmonia(level, side))
				return side;
		}

		// Small shells skip the wider search, so their clusters stay tight around the intended
		// point.
		if (radius >= 3) {
			for (int dx = -1; dx <= 1; dx++)
				for (int dy = -1; dy <= 1; dy++)
					for (int dz = -1; dz <= 1; dz++) {
						if (dx == 0 && dy == 0 && dz == 0)
							continue;

						BlockPos nearby = wanted.offset(dx, dy, dz);
						if (isAmmonia(level.getBlockState(nearby)) && isSubmergedAmmonia(level, nearby))
							return nearby;
					}
		}

		return null;
	}

	private static boolean isAmmoniaSurface(Level level, BlockPos pos) {
		if (!isAmmonia(level.getBlockState(pos)))
			return false;

		BlockState above = level.getBlockState(pos.above());
		return above.isAir() || !isAmmonia(above);
	}

	/**
	 * Submerged means the cell above is not air and carries any fluid, not only ammonia, so
	 * ammonia under water also counts.
	 */
	private static boolean isSubmergedAmmonia(Level level, BlockPos pos) {
		if (!isAmmonia(level.getBlockState(pos)))
			return false;

		BlockState aboveState = level.getBlockState(pos.above());
		if (aboveState.isAir())
			return false;

		FluidState aboveFluid = aboveState.getFluidState();
		return !aboveFluid.isEmpty();
	}

	/**
	 * Checks only the six face neighbours, stopping at the first solid one.
	 */
	private static boolean touchesReactiveBoundary(Level level, BlockPos pos) {
		for (Direction direction : Direction.values()) {
			BlockState neighborState = level.getBlockState(pos.relative(direction));
			if (isReactiveBoundaryBlock(neighborState))
				return true;
		}

		return false;
	}

	/**
	 * A neighbour counts only if it is non-air, holds no fluid at all (waterlogged blocks are
	 * excluded) and blocks motion.
	 */
	private static boolean isReactiveBoundaryBlock(BlockState state) {
		if (state.isAir())
			return false;

		// Only solid, non-fluid neighbours count as a reactive boundary.
		if (isAmmonia(state))
			return false;

		if (!state.getFluidState().isEmpty())
			return false;

		return state.blocksMotion();
	}

	/**
	 * Matches both the source and the flowing ammonia fluid; any block with no fluid is rejected
	 * first.
	 */
	private static boolean isAmmonia(BlockState state) {
		FluidState fluidState = state.getFluidState();
		if (fluidState.isEmpty())
			return false;

		return fluidState.getType() == RtcModFluids.FLUID_AMMONIA.get()
				|| fluidState.getType() == RtcModFluids.FLOWING_FLUID_AMMONIA.get();
	}

	/**
	 * Spawns just above the top face (y + 1.015), inset 0.15 from the edges, with a rising cloud,
	 * a bubble slightly lower and a pop half the time.
	 */
	private static void spawnClientSurfaceBubbles(Level level, BlockPos pos, RandomSource random) {
		double px = pos.getX() + 0.15D + random.nextDouble() * 0.70D;
		double py = pos.getY() + 1.015D;
		double pz = pos.getZ() + 0.15D + random.nextDouble() * 0.70D;

		level.addParticle(ParticleTypes.CLOUD, px, py, pz, 0.0D, 0.018D, 0.0D);
		level.addParticle(ParticleTypes.BUBBLE, px, py - 0.08D, pz,
				(random.nextDouble() - 0.5D) * 0.01D,
				0.018D + random.nextDouble() * 0.012D,
				(random.nextDouble() - 0.5D) * 0.01D);

		if (random.nextBoolean())
			level.addParticle(ParticleTypes.BUBBLE_POP, px, py + 0.02D, pz, 0.0D, 0.01D, 0.0D);
	}

	private static void spawnClientSubmergedMicroBubbles(Level level, BlockPos pos, RandomSource random) {
		double px = pos.getX() + 0.20D + random.nextDouble() * 0.60D;
		double py = pos.getY() + 0.18D + random.nextDouble() * 0.62D;
		double pz = pos.getZ() + 0.20D + random.nextDouble() * 0.60D;

		level.addParticle(ParticleTypes.BUBBLE, px, py, pz,
				(random.nextDouble() - 0.5D) * 0.018D,
				0.018D + random.nextDouble() * 0.018D,
				(random.nextDouble() - 0.5D) * 0.018D);

		if (random.nextInt(4) == 0)
			level.addParticle(ParticleTypes.BUBBLE_POP, px, py + 0.04D, pz, 0.0D, 0.008D, 0.0D);
	}

	/**
	 * Marks a wave's origin with a burst that scales with strength. Example: strength 8 gives 22 +
	 * 40 = 62 bubbles and 7 + 8 = 15 pops.
	 */
	private static void spawnClientCavitationCoreBurst(Level level, BlockPos pos, RandomSource random, int strength) {
		double centerX = pos.getX() + 0.5D;
		double centerY = pos.getY() + 0.45D + random.nextDouble() * 0.25D;
		double centerZ = pos.getZ() + 0.5D;

		int bubbleCount = 22 + strength * 5;
		int popCount = 7 + strength;

		for (int i = 0; i < bubbleCount; i++) {
			double ox = (random.nextDouble() - 0.5D) * 0.80D;
			double oy = (random.nextDouble() - 0.5D) * 0.45D;
			double oz = (random.nextDouble() - 0.5D) * 0.80D;

			// Horizontal velocity is proportional to the offset, so bubbles drift outward from the
			// centre while rising.
			level.addParticle(ParticleTypes.BUBBLE, centerX + ox, centerY + oy, centerZ + oz,
					ox * 0.035D, 0.030D + random.nextDouble() * 0.045D, oz * 0.035D);
		}

		for (int i = 0; i < popCount; i++) {
			double ox = (random.nextDouble() - 0.5D) * 0.55D;
			double oy = (random.nextDouble() - 0.5D) * 0.25D;
			double oz = (random.nextDouble() - 0.5D) * 0.55D;

			level.addParticle(ParticleTypes.BUBBLE_POP, centerX + ox, centerY + oy, centerZ + oz,
					0.0D, 0.020D, 0.0D);
		}

		for (int i = 0; i < 2; i++) {
			level.addParticle(ParticleTypes.CLOUD,
					centerX + (random.nextDouble() - 0.5D) * 0.25D,
					centerY + (random.nextDouble() - 0.5D) * 0.15D,
					centerZ + (random.nextDouble() - 0.5D) * 0.25D,
					0.0D, 0.010D, 0.0D);
		}

		level.playLocalSound(centerX, centerY, centerZ, SoundEvents.GENERIC_SPLASH, SoundSource.BLOCKS,
				0.18F, 0.58F + random.nextFloat() * 0.32F, false);
	}

	/**
	 * One cluster inside the target block; its size shrinks as the wave grows and is clamped to
	 * 4..13 bubbles and 1..5 pops. Example: strength 8 at radius 2 gives min(13, 13) = 13 bubbles
	 * and min(5, 9) = 5 pops.
	 */
	private static void spawnClientCavitationShellCluster(Level level, BlockPos pos, RandomSource random, int strength,
			int radius) {
		double centerX = pos.getX() + 0.20D + random.nextDouble() * 0.60D;
		double centerY = pos.getY() + 0.18D + random.nextDouble() * 0.64D;
		double centerZ = pos.getZ() + 0.20D + random.nextDouble() * 0.60D;

		int bubbleCount = Math.max(4, Math.min(13, 7 + strength - radius));
		int popCount = Math.max(1, Math.min(5, 3 + strength - radius));

		for (int i = 0; i < bubbleCount; i++) {
			double ox = (random.nextDouble() - 0.5D) * 0.42D;
			double oy = (random.nextDouble() - 0.5D) * 0.26D;
			double oz = (random.nextDouble() - 0.5D) * 0.42D;

			level.addParticle(ParticleTypes.BUBBLE, centerX + ox, centerY + oy, centerZ + oz,
					ox * 0.025D, 0.025D + random.nextDouble() * 0.035D, oz * 0.025D);
		}

		for (int i = 0; i < popCount; i++) {
			double ox = (random.nextDouble() - 0.5D) * 0.26D;
			double oy = (random.nextDouble() - 0.5D) * 0.16D;
			double oz = (random.nextDouble() - 0.5D) * 0.26D;

			level.addParticle(ParticleTypes.BUBBLE_POP, centerX + ox, centerY + oy, centerZ + oz,
					0.0D, 0.012D, 0.0D);
		}

		if (random.nextInt(4) == 0)
			level.addParticle(ParticleTypes.CLOUD, centerX, centerY + 0.03D, centerZ, 0.0D, 0.006D, 0.0D);
	}

	/**
	 * Includes the dimension id, so equal coordinates in different dimensions track separate
	 * waves.
	 */
	private static String clientWaveKey(Level level, BlockPos pos) {
		return level.dimension().location().toString() + ":" + pos.getX() + "," + pos.getY() + "," + pos.getZ();
	}

	/**
	 * Mutable progress of one wave; only advanceClientCavitationWaves changes radius and
	 * nextStepTick, and only while the wave sits in the shared map.
	 */
	private static class ClientCavitationWave {
		final BlockPos origin;
		int radius;
		final int maxRadius;
		final int strength;
		long nextStepTick;

		ClientCavitationWave(BlockPos origin, int radius, int maxRadius, int strength, long nextStepTick) {
			this.origin = origin;
			this.radius = radius;
			this.maxRadius = maxRadius;
			this.strength = strength;
			this.nextStepTick = nextStepTick;
		}
	}
}
