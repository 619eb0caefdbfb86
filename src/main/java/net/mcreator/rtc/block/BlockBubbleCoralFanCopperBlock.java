/*
 * Declares a walk-through bubble coral fan in copper with a low, centred outline. Its random ticks
 * feed the same update procedure as every other copper coral variant here.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.BlockBrainCoralCopperOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A copper coral fan; in Azura's storms it may arc lightning to nearby life and corals.
 */
public class BlockBubbleCoralFanCopperBlock extends Block {
	public BlockBubbleCoralFanCopperBlock() {
		// noCollission lets entities pass through it, and noOcclusion keeps the faces of
		// neighbouring blocks rendered. Hardness is 1 and blast resistance 6, with no correct-tool
		// requirement.
		super(BlockBehaviour.Properties.of().sound(SoundType.COPPER).strength(1f, 6f).noCollission().noOcclusion().randomTicks());
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// In 16ths of a block, the outline runs from 2 to 14 on x and z and from 0 to 4 on y. That
		// is 0.75 by 0.25 by 0.75 of a block.
		return Block.box(2, 0, 2, 14, 4, 14);
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.randomTick(blockstate, world, pos, random);
		// Same procedure as the full coral blocks, so a fan and a block at the same spot would be
		// handled identically.
		BlockBrainCoralCopperOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
