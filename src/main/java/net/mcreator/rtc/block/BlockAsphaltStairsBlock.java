/*
 * Defines a stair block with its own block entity: it takes 3 to break, resists blasts at 50,
 * speeds walkers up by a factor of 1.2 and drops only when mined with the correct tool.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockAsphaltStairsBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockAsphaltStairsBlock extends StairBlock implements EntityBlock {
	public BlockAsphaltStairsBlock() {
		// The same properties as the asphalt block; StairBlock takes its explosion resistance from
		// the air base, hence the override below.
		super(Blocks.AIR.defaultBlockState(), BlockBehaviour.Properties.of().sound(SoundType.DEEPSLATE_BRICKS).strength(3f, 50f).requiresCorrectToolForDrops().speedFactor(1.2f));
	}

	/**
	 * Returns the same 50 that is given to strength(), so the blast resistance matches the
	 * configured properties.
	 */
	@Override
	public float getExplosionResistance() {
		return 50f;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// Each placed stair gets a fresh block entity bound to its own position and state.
		return new BlockAsphaltStairsBlockEntity(pos, state);
	}
}
