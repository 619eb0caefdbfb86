/*
 * Declares a solid copper-sounding horn coral block that is random-ticked. On each random tick it
 * passes its coordinates to the shared copper coral update procedure.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.BlockBrainCoralCopperOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A copper coral block; in Azura's storms it may arc lightning to nearby life and corals.
 */
public class BlockHornCoralCopperBlock extends Block {
	public BlockHornCoralCopperBlock() {
		// Without randomTicks() randomTick would never be called; hardness is 3, blast resistance
		// 6, and drops need the correct tool.
		super(BlockBehaviour.Properties.of().sound(SoundType.COPPER).strength(3f, 6f).requiresCorrectToolForDrops().randomTicks());
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.randomTick(blockstate, world, pos, random);
		// Only the world and the coordinates reach the procedure, not the state or the random
		// source.
		BlockBrainCoralCopperOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
