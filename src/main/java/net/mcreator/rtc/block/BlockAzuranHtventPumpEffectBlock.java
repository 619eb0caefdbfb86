/*
 * Runs a block-entity block that schedules a one-tick tick when placed and schedules another at
 * the end of every tick. Its update procedure therefore runs on each game tick for as long as this
 * block stays at that position.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockAzuranHtventPumpEffectBlockEntity;
import net.mcreator.rtc.procedures.BlockAzuranHtventPumpEffectOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The mouth of a hydrothermal vent. While ringed by sulfur it pumps out particles and sound every
 * tick; chunk loading restarts its tick chain (ProAzuranTickSeederProcedure).
 */
public class BlockAzuranHtventPumpEffectBlock extends Block implements EntityBlock {
	public BlockAzuranHtventPumpEffectBlock() {
		// Light is a constant 5 for every state; hardness is 3 and blast resistance 9, and drops
		// need the correct tool.
		super(BlockBehaviour.Properties.of().sound(SoundType.BASALT).strength(3f, 9f).requiresCorrectToolForDrops().lightLevel(s -> 5));
	}

	@Override
	public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.onPlace(blockstate, world, pos, oldState, moving);
		// Starts the loop: without this first scheduled tick, tick() would never fire for a
		// freshly placed block.
		world.scheduleTick(pos, this, 1);
	}

	@Override
	public void tick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.tick(blockstate, world, pos, random);
		BlockAzuranHtventPumpEffectOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		// Rescheduling after the procedure keeps the chain alive. A scheduled tick for a position
		// whose block has since changed is skipped, and that ends the chain.
		world.scheduleTick(pos, this, 1);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new BlockAzuranHtventPumpEffectBlockEntity(pos, state);
	}
}
