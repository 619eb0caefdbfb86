/*
 * A small torch that stands in its block, gives light 15, has no collision, breaks instantly and
 * is destroyed by pistons. The block holds no survival rule of its own: every neighbour change
 * runs PhosphorusTorchNeighbourBlockChangesProcedure at the torch's coordinates, and that
 * procedure decides what becomes of it.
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
 * A white phosphorus torch standing on a block; it drops when that block goes.
 */
public class UprightWhitePhosphorusTorchBlock extends Block {
	/**
	 * A thin post from 6 to 10 on x and z and 10 high, in sixteenths, used for the outline since
	 * collision is off.
	 */
	private static final VoxelShape SHAPE = Block.box(6, 0, 6, 10, 10, 10);

	public UprightWhitePhosphorusTorchBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.WOOD).instabreak().noCollission().lightLevel(s -> 15).pushReaction(PushReaction.DESTROY));
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public void neighborChanged(BlockState blockstate, Level world, BlockPos pos, Block neighborBlock, BlockPos fromPos, boolean moving) {
		super.neighborChanged(blockstate, world, pos, neighborBlock, fromPos, moving);
		// Runs after the default handling on a change from any side, not only below; the
		// coordinates are passed as whole block numbers.
		PhosphorusTorchNeighbourBlockChangesProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
