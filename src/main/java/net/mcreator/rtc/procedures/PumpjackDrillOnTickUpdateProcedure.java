/*
 * Keeps each pumpjack drill block in step with the pumpjack above it, and puts back whatever block
 * the drill replaced. On each tick the drill looks up to 128 blocks upward for a pumpjack. If
 * there is none, or no block entity, the drill becomes the remembered state or air. Otherwise the
 * saved original for its depth is loaded into memory, and the drill reverts if it lies below the
 * placed depth or the drill column above it is broken. Originals are stored twice: in pumpjack NBT
 * keyed by depth index, and in a per-level map keyed by packed position.
 */
package net.mcreator.rtc.procedures;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PumpjackDrillOnTickUpdateProcedure {
	static final String ORIGINAL_STATES_KEY = "pumpjackDrillOriginalStates";
	static final String PLACED_DEPTH_KEY = "pumpjackPlacedDrillDepth";
	static final int MAX_DRILL_DEPTH = 128;
	/**
	 * Weak keys let a level's entry be collected once nothing else references that level.
	 */
	private static final Map<LevelAccessor, Map<Long, BlockState>> LIVE_ORIGINAL_STATES =
			Collections.synchronizedMap(new WeakHashMap<>());

	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world.isClientSide())
			return;

		BlockPos drillPos = BlockPos.containing(x, y, z);
		BlockPos pumpjackPos = findPumpjackAbove(world, drillPos);
		if (pumpjackPos == null) {
			restoreRememberedOrAir(world, drillPos);
			return;
		}

		BlockEntity pumpjackEntity = world.getBlockEntity(pumpjackPos);
		if (pumpjackEntity == null) {
			restoreRememberedOrAir(world, drillPos);
			return;
		}

		CompoundTag pumpjackData = pumpjackEntity.getPersistentData();
		// Depth is counted from the pumpjack down, e.g. pumpjack at y=64 and drill at y=60 gives
		// 4, stored under the NBT key "4".
		int depthIndex = pumpjackPos.getY() - drillPos.getY();
		rememberFromPersistentData(world, drillPos, pumpjackData, depthIndex);

		// Without the placed-depth key, the "depth" double is rounded (3.6 becomes 4); a missing
		// "depth" reads as 0.
		int placedDepth = pumpjackData.contains(PLACED_DEPTH_KEY)
				? pumpjackData.getInt(PLACED_DEPTH_KEY)
				: (int) Math.round(pumpjackData.getDouble("depth"));
		// With a placed depth of 4, a drill at index 5 reverts.
		if (depthIndex > placedDepth
				|| !hasUnbrokenColumn(world, drillPos, pumpjackPos)) {
			restoreDrill(world, drillPos, pumpjackData, depthIndex);
			// Marks the block entity dirty so the edited persistent data is saved.
			pumpjackEntity.setChanged();
		}
	}

	static void rememberOriginal(LevelAccessor world, BlockPos drillPos, CompoundTag pumpjackData, int depthIndex,
			BlockState original) {
		// A drill is never recorded as an original, so restoring can never put a drill back.
		if (original.is((Block) RtcModBlocks.PUMPJACK_DRILL.get()))
			return;
		CompoundTag originals = pumpjackData.getCompound(ORIGINAL_STATES_KEY);
		String key = Integer.toString(depthIndex);
		if (!originals.contains(key)) {
			// Keep the first discovered block.
			originals.put(key, NbtUtils.writeBlockState(original));
			pumpjackData.put(ORIGINAL_STATES_KEY, originals);
		}
		// The in-memory map always takes the latest state, while NBT keeps the first one recorded.
		liveStates(world).put(drillPos.asLong(), original);
	}

	static void rememberFromPersistentData(LevelAccessor world, BlockPos drillPos, CompoundTag pumpjackData,
			int depthIndex) {
		CompoundTag originals = pumpjackData.getCompound(ORIGINAL_STATES_KEY);
		String key = Integer.toString(depthIndex);
		if (!originals.contains(key))
			return;
		BlockState original = NbtUtils.readBlockState(world.registryAccess().lookupOrThrow(Registries.BLOCK),
				originals.getCompound(key));
		liveStates(world).put(drillPos.asLong(), original);
	}

	static boolean restoreDrill(LevelAccessor world, BlockPos drillPos, CompoundTag pumpjackData,
			int depthIndex) {
		// If the drill is already gone, only the records are cleared and nothing is placed.
		if (!world.getBlockState(drillPos).is((Block) RtcModBlocks.PUMPJACK_DRILL.get())) {
			forgetOriginal(world, drillPos, pumpjackData, depthIndex);
			return false;
		}
		BlockState original = null;
		CompoundTag originals = pumpjackData.getCompound(ORIGINAL_STATES_KEY);
		String key = Integer.toString(depthIndex);
		if (originals.contains(key))
			original = NbtUtils.readBlockState(world.registryAccess().lookupOrThrow(Registries.BLOCK),
					originals.getCompound(key));
		// Lookup order is NBT first, then the live map, then air; a recorded drill state also
		// becomes air.
		if (original == null)
			original = liveStates(world).get(drillPos.asLong());
		if (original == null || original.is((Block) RtcModBlocks.PUMPJACK_DRILL.get()))
			original = Blocks.AIR.defaultBlockState();
		world.setBlock(drillPos, original, 3);
		forgetOriginal(world, drillPos, pumpjackData, depthIndex);
		return true;
	}

	private static void restoreRememberedOrAir(LevelAccessor world, BlockPos drillPos) {
		if (!world.getBlockState(drillPos).is((Block) RtcModBlocks.PUMPJACK_DRILL.get()))
			return;
		// Removing both reads and clears the entry; only memory is checked because no pumpjack
		// data is available here.
		BlockState original = liveStates(world).remove(drillPos.asLong());
		world.setBlock(drillPos, original == null ? Blocks.AIR.defaultBlockState() : original, 3);
	}

	private static void forgetOriginal(LevelAccessor world, BlockPos drillPos, CompoundTag pumpjackData,
			int depthIndex) {
		CompoundTag originals = pumpjackData.getCompound(ORIGINAL_STATES_KEY);
		originals.remove(Integer.toString(depthIndex));
		pumpjackData.put(ORIGINAL_STATES_KEY, originals);
		liveStates(world).remove(drillPos.asLong());
	}

	private static BlockPos findPumpjackAbove(LevelAccessor world, BlockPos drillPos) {
		for (int distance = 1; distance <= MAX_DRILL_DEPTH; distance++) {
			BlockPos candidate = drillPos.above(distance);
			if (world.getBlockState(candidate).is((Block) RtcModBlocks.PUMPJACK.get()))
				return candidate;
		}
		return null;
	}

	private static boolean hasUnbrokenColumn(LevelAccessor world, BlockPos drillPos, BlockPos pumpjackPos) {
		// Only blocks strictly between drill and pumpjack are checked, so a drill directly below
		// the pumpjack always passes.
		for (int y = drillPos.getY() + 1; y < pumpjackPos.getY(); y++) {
			if (!world.getBlockState(new BlockPos(drillPos.getX(), y, drillPos.getZ()))
					.is((Block) RtcModBlocks.PUMPJACK_DRILL.get()))
				return false;
		}
		return true;
	}

	private static Map<Long, BlockState> liveStates(LevelAccessor world) {
		// Creates the level's inner map on first use.
		return LIVE_ORIGINAL_STATES.computeIfAbsent(world, ignored -> new HashMap<>());
	}
}
