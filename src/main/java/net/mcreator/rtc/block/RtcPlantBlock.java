/*
 * Builds small plants that have no collision and need dirt or farmland below them. plant() gives
 * the shared properties: no collision or occlusion, instant breaking and destruction when pushed,
 * and RtcCropStageBlock reuses it with random ticks added. canSurvive hands the ground check to
 * mayPlaceOn, and updateShape asks canSurvive on each shape update, so the plant turns to air as
 * soon as its ground stops passing. Subclasses change the ground rule by overriding mayPlaceOn
 * alone.
 */
package net.mcreator.rtc.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A small plant without collision that needs dirt or farmland below it and breaks when that goes.
 */
public class RtcPlantBlock extends Block {
	/**
	 * Outline from 2 to 14 on x and z and 0 to 13 high, in sixteenths of a block; plant() turns
	 * collision off, so this only shapes the selection box.
	 */
	private static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 13, 14);

	/**
	 * Uses plant() unchanged; a subclass that needs more, such as random ticks, passes its own
	 * properties to the protected constructor.
	 */
	public RtcPlantBlock() {
		this(plant());
	}

	protected static BlockBehaviour.Properties plant() {
		return BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).sound(SoundType.CROP).instabreak().noCollission().noOcclusion().pushReaction(PushReaction.DESTROY);
	}

	protected RtcPlantBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public boolean propagatesSkylightDown(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	/**
	 * Whether the plant may stand on the given position, from the block below it.
	 */
	protected boolean mayPlaceOn(LevelReader world, BlockPos pos) {
		BlockState ground = world.getBlockState(pos.below());
		// A block in the dirt tag or farmland passes; anything else below, air included, fails.
		return ground.is(BlockTags.DIRT) || ground.is(Blocks.FARMLAND);
	}

	@Override
	public boolean canSurvive(BlockState state, LevelReader world, BlockPos pos) {
		return this.mayPlaceOn(world, pos);
	}

	@Override
	public BlockState updateShape(BlockState state, Direction facing, BlockState facingState, LevelAccessor world, BlockPos currentPos, BlockPos facingPos) {
		// Runs on updates from any side, but only the block below decides: breaking the dirt under
		// the plant makes this return air.
		return !state.canSurvive(world, currentPos) ? Blocks.AIR.defaultBlockState() : super.updateShape(state, facing, facingState, world, currentPos, facingPos);
	}
}
