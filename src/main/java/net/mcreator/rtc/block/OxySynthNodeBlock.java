/*
 * Machine block with light level 3, ticked by OxySynthNodeBlockTickProcedure through
 * RtcMachineBlock. When a player breaks it, OxySynthNodeBlockDestroyedByPlayerProcedure runs
 * first.
 */
package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.OxySynthNodeBlockEntity;
import net.mcreator.rtc.procedures.OxySynthNodeBlockDestroyedByPlayerProcedure;
import net.mcreator.rtc.procedures.OxySynthNodeBlockTickProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Makes oxygen from nearby leaves or jellium while its catalyst lasts, and keeps furnaces in range
 * working off-Earth.
 */
public class OxySynthNodeBlock extends RtcMachineBlock {
	public OxySynthNodeBlock() {
		super(machine().lightLevel(s -> 3), OxySynthNodeBlockEntity::new, OxySynthNodeBlockTickProcedure::execute);
	}

	@Override
	public BlockState playerWillDestroy(Level world, BlockPos pos, BlockState blockstate, Player entity) {
		// The procedure runs before super.playerWillDestroy, so the block and its block entity are
		// still in place for it to read.
		OxySynthNodeBlockDestroyedByPlayerProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		return super.playerWillDestroy(world, pos, blockstate, entity);
	}
}
