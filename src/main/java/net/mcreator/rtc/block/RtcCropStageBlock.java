package net.mcreator.rtc.block;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One growth stage of a crop. Each stage is its own block with its own block entity; a random tick
 * in enough light may replace it with the next stage. The last stage has no next one.
 */
public class RtcCropStageBlock extends RtcPlantBlock implements EntityBlock {
	/**
	 * One random tick in this many grows the plant.
	 */
	private static final int GROWTH_CHANCE = 5;

	@Nullable
	private final Supplier<Block> nextStage;
	private final BlockEntityType.BlockEntitySupplier<? extends BlockEntity> blockEntity;

	protected RtcCropStageBlock(@Nullable Supplier<Block> nextStage, BlockEntityType.BlockEntitySupplier<? extends BlockEntity> blockEntity) {
		super(plant().randomTicks());
		this.nextStage = nextStage;
		this.blockEntity = blockEntity;
	}

	/**
	 * Land crops need a light level of 9 or more, as vanilla crops do.
	 */
	protected boolean canGrow(ServerLevel world, BlockPos pos) {
		return world.getRawBrightness(pos, 0) >= 9;
	}

	@Override
	public void randomTick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		if (this.nextStage != null && this.canGrow(world, pos) && random.nextInt(GROWTH_CHANCE) == 0)
			world.setBlock(pos, this.nextStage.get().defaultBlockState(), 3);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return this.blockEntity.create(pos, state);
	}
}
