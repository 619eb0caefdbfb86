// Stand-in for the game's class net.minecraft.world.level.levelgen.Heightmap: the kinds of "highest block" a
// column has.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
	public enum Types {
		WORLD_SURFACE(state -> !state.isAir()),
		OCEAN_FLOOR_WG(BlockState::blocksMotion),
		MOTION_BLOCKING(state -> state.blocksMotion() || !state.getFluidState().isEmpty()),
		/**
		 * Leaves are found by the leaves tag in this stub; the game's type tests for a LeavesBlock
		 * instance.
		 */
		MOTION_BLOCKING_NO_LEAVES(state -> (state.blocksMotion() || !state.getFluidState().isEmpty()) && !state.is(BlockTags.LEAVES));

		private final Predicate<BlockState> isOpaque;

		Types(Predicate<BlockState> isOpaque) {
			this.isOpaque = isOpaque;
		}

		public Predicate<BlockState> isOpaque() {
			return isOpaque;
		}
	}
}
