/*
 * Keeps a jellium heart alive and spreads jellium into ammonia brine. Each call first tests four
 * survival conditions; if none holds, the heart becomes plain jellium and nothing else happens.
 * Otherwise a breadth-first search walks outward from the heart through connected jellium and
 * heart blocks inside a box around it. The first eligible brine block found beside that path
 * becomes jellium. Direction orders are shuffled from the level's random source, so growth follows
 * no fixed pattern, and at most one block changes per call.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayDeque;
import java.util.HashSet;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockAzuranJelliumHeartOnTickUpdateProcedure {
	/**
	 * nextInt(1) always returns 0, so with this value every surviving call attempts growth; a
	 * value N would attempt it about once in N calls.
	 */
	private static final int GROWTH_CHANCE_DENOMINATOR = 1;
	/**
	 * Caps the search at 96 dequeued path blocks per call, bounding the work on large jellium
	 * masses.
	 */
	private static final int GROWTH_MAX_PATH_BLOCKS_PER_RANDOM_TICK = 96;
	/**
	 * The box reaches 8 blocks each way in x and z and 5 in y from the heart: 17 × 11 × 17
	 * positions.
	 */
	private static final int GROWTH_MAX_HORIZONTAL_RANGE = 8;
	private static final int GROWTH_MAX_VERTICAL_RANGE = 5;

	/**
	 * The block and the source fluid share one id; it is matched against the block's registry key
	 * and, separately, against fluid states.
	 */
	private static final ResourceLocation AMMONIA_BRINE_BLOCK_ID =
			ResourceLocation.parse("rtc:fluid_ammonia_brine");
	private static final ResourceLocation AMMONIA_BRINE_SOURCE_FLUID_ID =
			ResourceLocation.parse("rtc:fluid_ammonia_brine");
	private static final ResourceLocation AMMONIA_BRINE_FLOWING_FLUID_ID =
			ResourceLocation.parse("rtc:flowing_fluid_ammonia_brine");

	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos heartPos = BlockPos.containing(x, y, z);

		// A heart without a suitable environment degrades into plain jellium
		if (!canHeartSurvive(world, heartPos)) {
			// Flag 3 updates neighbours and clients; returning right after means a degrading heart
			// never grows on the same call.
			world.setBlock(heartPos, RtcModBlocks.BLOCK_AZURAN_JELLIUM.get().defaultBlockState(), 3);
			return;
		}

		if (world.getRandom().nextInt(GROWTH_CHANCE_DENOMINATOR) != 0) {
			return;
		}

		tryGrowOneJelliumBlockByPath(world, heartPos);
	}

	private static boolean canHeartSurvive(LevelAccessor world, BlockPos heartPos) {
		// Evaluation stops at the first condition that holds; any one keeps the heart.
		return hasNeighboringAmmoniaBrine(world, heartPos)
				|| hasFullJelliumShell(world, heartPos)
				|| hasNaturalJelliumNest(world, heartPos)
				|| hasResistantPressureShelter(world, heartPos);
	}

	// Breadth-first walk through connected jellium from the heart, converting the first reachable brine block
	private static void tryGrowOneJelliumBlockByPath(LevelAccessor world, BlockPos heartPos) {
		// visitedPathBlocks records every position already considered as a path step, jellium or
		// not, so none is read twice. checkedGrowthTargets is shared across path blocks so a brine
		// block rejected once is not tested again.
		ArrayDeque<BlockPos> frontier = new ArrayDeque<>();
		HashSet<Long> visitedPathBlocks = new HashSet<>();
		HashSet<Long> checkedGrowthTargets = new HashSet<>();

		frontier.add(heartPos);
		visitedPathBlocks.add(heartPos.asLong());

		int checkedPathBlocks = 0;
		// The heart is the first path block, so brine touching the heart is tried before anything
		// farther out.
		while (!frontier.isEmpty() && checkedPathBlocks < GROWTH_MAX_PATH_BLOCKS_PER_RANDOM_TICK) {
			BlockPos currentPathBlock = frontier.removeFirst();
			checkedPathBlocks++;

			BlockPos growthTarget = findGrowableBrineNearPathBlock(world, heartPos, currentPathBlock,
					checkedGrowthTargets);
			if (growthTarget != null) {
				world.setBlock(growthTarget, RtcModBlocks.BLOCK_AZURAN_JELLIUM.get().defaultBlockState(), 3);
				return;
			}

			for (Direction direction : shuffledAllDirections(world)) {
				BlockPos nextPathBlock = currentPathBlock.relative(direction);
				// Positions outside the box are neither queued nor marked visited.
				if (!isInsideGrowthSearchRange(heartPos, nextPathBlock)) {
					continue;
				}

				long nextKey = nextPathBlock.asLong();
				if (visitedPathBlocks.contains(nextKey)) {
					continue;
				}

				visitedPathBlocks.add(nextKey);

				// Only jellium and heart blocks extend the path, so growth reaches only brine
				// connected to the heart through jellium.
				if (isJelliumOrHeart(world.getBlockState(nextPathBlock))) {
					frontier.addLast(nextPathBlock.immutable());
				}
			}
		}
	}

	private static BlockPos findGrowableBrineNearPathBlock(LevelAccessor world, BlockPos heartPos,
			BlockPos pathBlock, HashSet<Long> checkedGrowthTargets) {
		// Face neighbours in all six directions come first, in random order.
		for (Direction direction : shuffledAllDirections(world)) {
			BlockPos targetPos = pathBlock.relative(direction);
			if (canUseGrowthTarget(world, heartPos, targetPos, checkedGrowthTargets)) {
				return targetPos.immutable();
			}
		}

		// Then the four positions one block sideways and one up, letting jellium climb diagonally
		// onto brine that does not touch the path block.
		for (Direction direction : shuffledHorizontalDirections(world)) {
			BlockPos targetPos = pathBlock.relative(direction).above();
			if (canUseGrowthTarget(world, heartPos, targetPos, checkedGrowthTargets)) {
				return targetPos.immutable();
			}
		}

		// null tells the caller this path block offers no target, and the search continues.
		return null;
	}

	private static boolean canUseGrowthTarget(LevelAccessor world, BlockPos heartPos, BlockPos targetPos,
			HashSet<Long> checkedGrowthTargets) {
		if (!isInsideGrowthSearchRange(heartPos, targetPos)) {
			return false;
		}

		long targetKey = targetPos.asLong();
		if (checkedGrowthTargets.contains(targetKey)) {
			return false;
		}

		// The target is marked before it is evaluated, so a rejected target is also skipped later
		// in the same search.
		checkedGrowthTargets.add(targetKey);
		return canGrowJelliumAt(world, targetPos);
	}

	private static boolean canGrowJelliumAt(LevelAccessor world, BlockPos targetPos) {
		if (!isAmmoniaBrine(world, targetPos)) {
			return false;
		}

		// Brine with air directly above is never converted.
		if (world.getBlockState(targetPos.above()).isAir()) {
			return false;
		}

		// For a face neighbour of a path block this always holds, since every path block is
		// jellium or heart; it matters for the diagonal targets, which need jellium on some other
		// face.
		return hasNeighboringJelliumOrHeart(world, targetPos);
	}

	private static boolean isInsideGrowthSearchRange(BlockPos heartPos, BlockPos checkPos) {
		// Each axis is limited separately, giving a box: with the heart at (0, 64, 0), (8, 69, -8)
		// is inside but (9, 64, 0) and (0, 70, 0) are not.
		int dx = Math.abs(checkPos.getX() - heartPos.getX());
		int dy = Math.abs(checkPos.getY() - heartPos.getY());
		int dz = Math.abs(checkPos.getZ() - heartPos.getZ());

		return dx <= GROWTH_MAX_HORIZONTAL_RANGE
				&& dz <= GROWTH_MAX_HORIZONTAL_RANGE
				&& dy <= GROWTH_MAX_VERTICAL_RANGE;
	}

	private static boolean hasNeighboringAmmoniaBrine(LevelAccessor world, BlockPos pos) {
		// Any one of the six faces touching brine is enough.
		for (Direction direction : Direction.values()) {
			if (isAmmoniaBrine(world, pos.relative(direction))) {
				return true;
			}
		}

		return false;
	}

	private static boolean hasNeighboringJelliumOrHeart(LevelAccessor world, BlockPos pos) {
		for (Direction direction : Direction.values()) {
			if (isJelliumOrHeart(world.getBlockState(pos.relative(direction)))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Requires all six faces to be jellium or heart.
	 */
	private static boolean hasFullJelliumShell(LevelAccessor world, BlockPos pos) {
		for (Direction direction : Direction.values()) {
			if (!isJelliumOrHeart(world.getBlockState(pos.relative(direction)))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The four sides and the block below must be jellium or heart; the top may instead be brine or
	 * brine ice.
	 */
	private static boolean hasNaturalJelliumNest(LevelAccessor world, BlockPos pos) {
		if (!isJelliumOrHeart(world.getBlockState(pos.north())))
			return false;
		if (!isJelliumOrHeart(world.getBlockState(pos.south())))
			return false;
		if (!isJelliumOrHeart(world.getBlockState(pos.east())))
			return false;
		if (!isJelliumOrHeart(world.getBlockState(pos.west())))
			return false;
		if (!isJelliumOrHeart(world.getBlockState(pos.below())))
			return false;

		BlockState aboveState = world.getBlockState(pos.above());

		return isJelliumOrHeart(aboveState)
				|| isAmmoniaBrine(world, pos.above())
				|| isAmmoniaBrineIce(aboveState);
	}

	private static boolean hasResistantPressureShelter(LevelAccessor world, BlockPos pos) {
		int jelliumNeighbors = 0;
		int pressureSafeNeighbors = 0;

		for (Direction direction : Direction.values()) {
			BlockPos checkPos = pos.relative(direction);
			BlockState state = world.getBlockState(checkPos);

			if (isJelliumOrHeart(state)) {
				jelliumNeighbors++;
				pressureSafeNeighbors++;
			} else if (isAmmoniaBrine(world, checkPos) || isAmmoniaBrineIce(state)) {
				pressureSafeNeighbors++;
			}
		}

		// Example: four jellium faces plus two brine faces pass; five jellium faces and one stone
		// face fail, since every face must be jellium, brine or brine ice.
		return jelliumNeighbors >= 4 && pressureSafeNeighbors == 6;
	}

	/**
	 * A fresh array is built each call because shuffleDirections reorders it in place.
	 */
	private static Direction[] shuffledAllDirections(LevelAccessor world) {
		Direction[] directions = {
				Direction.NORTH,
				Direction.SOUTH,
				Direction.EAST,
				Direction.WEST,
				Direction.UP,
				Direction.DOWN
		};

		shuffleDirections(world, directions);
		return directions;
	}

	private static Direction[] shuffledHorizontalDirections(LevelAccessor world) {
		Direction[] directions = {
				Direction.NORTH,
				Direction.SOUTH,
				Direction.EAST,
				Direction.WEST
		};

		shuffleDirections(world, directions);
		return directions;
	}

	// Fisher-Yates shuffle using the level's random source
	private static void shuffleDirections(LevelAccessor world, Direction[] directions) {
		for (int i = directions.length - 1; i > 0; i--) {
			// j is drawn from 0 to i inclusive, which lets an element stay put and makes every
			// ordering equally likely for a uniform random source.
			int j = world.getRandom().nextInt(i + 1);

			Direction temp = directions[i];
			directions[i] = directions[j];
			directions[j] = temp;
		}
	}

	private static boolean isJelliumOrHeart(BlockState state) {
		return state.is(RtcModBlocks.BLOCK_AZURAN_JELLIUM.get())
				|| state.is(RtcModBlocks.BLOCK_AZURAN_JELLIUM_HEART.get());
	}

	private static boolean isAmmoniaBrineIce(BlockState state) {
		return state.is(RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE.get());
	}

	private static boolean isAmmoniaBrine(LevelAccessor world, BlockPos pos) {
		BlockState state = world.getBlockState(pos);

		ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		// The liquid block is matched by its registry id first.
		if (AMMONIA_BRINE_BLOCK_ID.equals(blockId)) {
			return true;
		}

		// Otherwise the state's fluid is checked, so blocks holding brine source or flowing fluid
		// also count; an empty fluid state gives false.
		if (!state.getFluidState().isEmpty()) {
			ResourceLocation fluidId = BuiltInRegistries.FLUID.getKey(state.getFluidState().getType());
			return AMMONIA_BRINE_SOURCE_FLUID_ID.equals(fluidId)
					|| AMMONIA_BRINE_FLOWING_FLUID_ID.equals(fluidId);
		}

		return false;
	}
}
