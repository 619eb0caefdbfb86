// Stand-in for the game's class net.minecraft.world.level.chunk.LevelChunkSection: the 16x16x16 block states of one
// section of a chunk.
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
	private BlockState[] states;
	private int nonEmptyBlockCount;

	private static int index(int x, int y, int z) {
		return (y << 8) | (z << 4) | x;
	}

	public BlockState getBlockState(int x, int y, int z) {
		BlockState state = states == null ? null : states[index(x, y, z)];
		return state == null ? Blocks.AIR.defaultBlockState() : state;
	}

	public BlockState setBlockState(int x, int y, int z, BlockState state) {
		return setBlockState(x, y, z, state, true);
	}

	/** Sets one state and gives back the old one; the lock flag does nothing here. */
	public BlockState setBlockState(int x, int y, int z, BlockState state, boolean useLocks) {
		BlockState old = getBlockState(x, y, z);
		if (states == null) {
			if (state.isAir())
				return old;
			states = new BlockState[4096];
		}
		states[index(x, y, z)] = state.isAir() ? null : state;
		nonEmptyBlockCount += (state.isAir() ? 0 : 1) - (old.isAir() ? 0 : 1);
		return old;
	}

	public boolean hasOnlyAir() {
		return nonEmptyBlockCount == 0;
	}

	/** Whether any state in the section may match; here an exact answer. */
	public boolean maybeHas(Predicate<BlockState> predicate) {
		if (predicate.test(Blocks.AIR.defaultBlockState()) && nonEmptyBlockCount < 4096)
			return true;
		if (states == null)
			return false;
		for (BlockState state : states)
			if (state != null && predicate.test(state))
				return true;
		return false;
	}

	public void acquire() {
	}

	public void release() {
	}
}
