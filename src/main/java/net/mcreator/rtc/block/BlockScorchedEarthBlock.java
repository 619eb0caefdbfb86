/*
 * A black, dirt-sounding block whose random ticks, enabled in its properties, hand its coordinates
 * to BlockScorchedEarthOnTickUpdateProcedure after the inherited tick; what the ground turns into
 * is decided in that procedure.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.BlockScorchedEarthOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Ground burnt by a nuclear blast; it turns back to dirt unless a nuclear winter holds.
 */
public class BlockScorchedEarthBlock extends Block {
	public BlockScorchedEarthBlock() {
		// Without randomTicks() the game would never call randomTick, so the procedure would never
		// run.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).sound(SoundType.ROOTED_DIRT).strength(0.6f).randomTicks());
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.randomTick(blockstate, world, pos, random);
		BlockScorchedEarthOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
