package net.mcreator.rtc.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A loose layer of a surface block: layer n of a set of count layers stands n / (count + 1) of a
 * block high, the full block of the same material being the next step.
 */
public class RtcLayerBlock extends Block {
	private final VoxelShape shape;

	protected RtcLayerBlock(BlockBehaviour.Properties properties, int layer, int count) {
		super(properties);
		this.shape = Block.box(0, 0, 0, 16, 16.0 * layer / (count + 1), 16);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return this.shape;
	}

	@Override
	public boolean useShapeForLightOcclusion(BlockState state) {
		return true;
	}
}
