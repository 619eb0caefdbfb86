/*
 * A brick variant of the asphalt block with the same properties: 1.2 speed factor, hardness 3,
 * blast resistance 50 and a tool requirement.
 */
package net.mcreator.rtc.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockAsphaltBricksBlock extends Block {
	public BlockAsphaltBricksBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.DEEPSLATE_BRICKS).strength(3f, 50f).requiresCorrectToolForDrops().speedFactor(1.2f));
	}

	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// 15, the maximum, means no light passes through.
		return 15;
	}
}
