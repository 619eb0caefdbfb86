/*
 * A paving block with a deepslate-brick sound that speeds up walkers and blocks all light.
 */
package net.mcreator.rtc.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockAsphaltBlock extends Block {
	public BlockAsphaltBlock() {
		// speedFactor 1.2 multiplies the movement of entities on it by 1.2. Hardness 3 and blast
		// resistance 50.
		super(BlockBehaviour.Properties.of().sound(SoundType.DEEPSLATE_BRICKS).strength(3f, 50f).requiresCorrectToolForDrops().speedFactor(1.2f));
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// 15 stops all light.
		return 15;
	}
}
