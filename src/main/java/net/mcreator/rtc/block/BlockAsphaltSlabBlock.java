/*
 * An asphalt slab that carries a block entity. speedFactor 1.2 makes entities walking on it move
 * 20% faster.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockAsphaltSlabBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockAsphaltSlabBlock extends SlabBlock implements EntityBlock {
	public BlockAsphaltSlabBlock() {
		// The same properties as the asphalt block.
		super(BlockBehaviour.Properties.of().sound(SoundType.DEEPSLATE_BRICKS).strength(3f, 50f).requiresCorrectToolForDrops().speedFactor(1.2f));
	}

	/**
	 * The world calls this when the slab is placed. Both halves of a double slab are one block
	 * state at one position, so they share a single entity.
	 */
	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new BlockAsphaltSlabBlockEntity(pos, state);
	}
}
