/*
 * Declares a slippery, glass-sounding ice block that is random-ticked. On each random tick it
 * passes its coordinates to the fallout ice update procedure.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.procedures.BlockFalloutIceOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Ice of a nuclear winter; it melts back to water unless the winter goes on.
 */
public class BlockFalloutIceBlock extends Block {
	public BlockFalloutIceBlock() {
		// Friction 0.98 is well above the default 0.6, so entities slide across it. The single
		// strength value 0.5 sets both hardness and blast resistance.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.ICE).sound(SoundType.GLASS).strength(0.5f).friction(0.98f).randomTicks());
	}

	@Override
	public void randomTick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.randomTick(blockstate, world, pos, random);
		// The procedure sees only the world and the coordinates; the state and the random source
		// are dropped.
		BlockFalloutIceOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
