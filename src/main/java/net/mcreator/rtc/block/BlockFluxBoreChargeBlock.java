package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockFluxBoreChargeBlockEntity;
import net.mcreator.rtc.procedures.BlockFluxBoreChargeOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Bores a 3x3 tunnel 64 blocks deep behind the surface it is placed on. Its update procedure counts the five-second fuse down and mines.
 */
public class BlockFluxBoreChargeBlock extends RtcChargeBlock {
	public BlockFluxBoreChargeBlock() {
		super(BlockFluxBoreChargeBlockEntity::new, 100, 0f);
	}

	@Override
	protected void countdown(ServerLevel world, BlockPos pos) {
		BlockFluxBoreChargeOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
