/*
 * A snow-sounding block with hardness 1 and blast resistance 10 that blocks all light.
 */
package net.mcreator.rtc.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockCocaineBlock extends Block {
	public BlockCocaineBlock() {
		// Friction 0.5 is below the usual 0.6, so entities slow down faster on it than on ordinary
		// blocks.
		super(BlockBehaviour.Properties.of().sound(SoundType.SNOW).strength(1f, 10f).friction(0.5f));
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// 15 is the maximum light block value.
		return 15;
	}
}
