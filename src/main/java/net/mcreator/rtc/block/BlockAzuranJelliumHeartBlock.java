/*
 * Declares a glowing, slime-sounding block whose random ticks hand its integer coordinates to its
 * update procedure; it overrides nothing else from the base Block.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.BlockAzuranJelliumHeartOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * The living core of a jellium mass: it grows jellium while ammonia brine is near.
 */
public class BlockAzuranJelliumHeartBlock extends Block {
	public BlockAzuranJelliumHeartBlock() {
		// randomTicks() is what makes the game call randomTick at all. The single strength value
		// 0.8 sets both hardness and blast resistance, and light is a constant 6.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE).sound(SoundType.SLIME_BLOCK).strength(0.8f).lightLevel(s -> 6).randomTicks());
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.randomTick(blockstate, world, pos, random);
		// Only the world and the coordinates reach the procedure; the block state and random
		// source are not forwarded.
		BlockAzuranJelliumHeartOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
