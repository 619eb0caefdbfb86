/*
 * The torch gives full light in every state and has no collision, so entities walk through it.
 * Pistons break it rather than push it.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.PhosphorusTorchNeighbourBlockChangesProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A white phosphorus torch leaning on a wall. FACING points toward the wall it hangs on; it drops
 * when no wall beside it holds it.
 */
public class AngledWhitePhosphorusTorchBlock extends RtcFacingBlock {
	public AngledWhitePhosphorusTorchBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.WOOD).instabreak().noCollission().lightLevel(s -> 15).pushReaction(PushReaction.DESTROY));
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Boxes are in sixteenths of a block: a 5-by-5 footprint, 10 high from y 3 to 13, against
		// the named wall. SOUTH, for example, spans x 5.5 to 10.5 and z 11 to 16.
		return switch (state.getValue(FACING)) {
			case SOUTH -> Block.box(5.5, 3, 11, 10.5, 13, 16);
			case EAST -> Block.box(11, 3, 5.5, 16, 13, 10.5);
			case WEST -> Block.box(0, 3, 5.5, 5, 13, 10.5);
			// Catches NORTH (z 0 to 5) and any other FACING value not listed above.
			default -> Block.box(5.5, 3, 0, 10.5, 13, 5);
		};
	}

	@Override
	public void neighborChanged(BlockState blockstate, Level world, BlockPos pos, Block neighborBlock, BlockPos fromPos, boolean moving) {
		super.neighborChanged(blockstate, world, pos, neighborBlock, fromPos, moving);
		// Runs on every neighbour update after the base handling. The procedure gets only
		// coordinates, so it reads the torch's state from the world itself.
		PhosphorusTorchNeighbourBlockChangesProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
