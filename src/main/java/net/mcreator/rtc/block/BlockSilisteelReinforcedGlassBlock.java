/*
 * A glass block with blast resistance 1200 whose overrides let sky light pass straight down and
 * keep all light from dimming as it passes.
 */
package net.mcreator.rtc.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Blast-resistant glass: lets light and sky light through and does not conduct redstone.
 */
public class BlockSilisteelReinforcedGlassBlock extends Block {
	public BlockSilisteelReinforcedGlassBlock() {
		// noOcclusion() keeps the faces behind it rendered, which matches the see-through light
		// rules below.
		super(BlockBehaviour.Properties.of().sound(SoundType.GLASS).strength(3f, 1200f).noOcclusion().isRedstoneConductor((bs, br, bp) -> false));
	}

	@Override
	public boolean propagatesSkylightDown(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Returning 0 means light loses no level passing through this block.
		return 0;
	}
}
