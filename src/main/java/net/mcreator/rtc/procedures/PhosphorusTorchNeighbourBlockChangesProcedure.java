package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Removes a white phosphorus torch that has lost its support, dropping its loot first.
 */
public class PhosphorusTorchNeighbourBlockChangesProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos torchPos = BlockPos.containing(x, y, z);
		BlockState torchState = world.getBlockState(torchPos);

		// Check upright torch: must have solid block below
		if (torchState.getBlock() == RtcModBlocks.UPRIGHT_WHITE_PHOSPHORUS_TORCH.get()) {
			BlockPos below = torchPos.below();
			BlockState belowState = world.getBlockState(below);
			if (!belowState.isFaceSturdy(world, below, Direction.UP)) {
				dropAndRemove(world, torchPos);
				return;
			}
		}

		// Check angled torch: must have solid block on the side it's attached to
		if (torchState.getBlock() == RtcModBlocks.ANGLED_WHITE_PHOSPHORUS_TORCH.get()) {
			// Check if any horizontal neighbor is solid (the angled torch attaches to a wall)
			boolean supported = false;
			// Any horizontal neighbour with a sturdy face toward the torch counts, not only the
			// one it was placed against.
			for (Direction dir : Direction.Plane.HORIZONTAL) {
				BlockPos neighborPos = torchPos.relative(dir);
				BlockState neighborState = world.getBlockState(neighborPos);
				if (neighborState.isFaceSturdy(world, neighborPos, dir.getOpposite())) {
					supported = true;
					break;
				}
			}
			if (!supported) {
				dropAndRemove(world, torchPos);
			}
		}
	}
	
	private static void dropAndRemove(LevelAccessor world, BlockPos pos) {
		BlockState state = world.getBlockState(pos);
		
		// Drop loot and then destroy
		if (world instanceof Level _level) {
			// Loot is dropped only when the world is a full Level.
			Block.dropResources(state, _level, pos);
		}
		world.destroyBlock(pos, false); // false = don't drop items automatically, handled above
	}
}
