/*
 * Defines a plain solid block with ancient-debris sounds, hardness 6 and blast resistance 25,
 * which stops all light passing through it.
 */
package net.mcreator.rtc.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class GraphiteBlockBlock extends Block {
	public GraphiteBlockBlock() {
		super(BlockBehaviour.Properties.of().sound(SoundType.ANCIENT_DEBRIS).strength(6f, 25f));
	}

	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Fifteen is the full light level, so light entering this block is absorbed entirely.
		return 15;
	}
}
