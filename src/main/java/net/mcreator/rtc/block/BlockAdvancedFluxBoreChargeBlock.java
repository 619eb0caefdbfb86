package net.mcreator.rtc.block;

import net.mcreator.rtc.block.entity.BlockAdvancedFluxBoreChargeBlockEntity;
import net.mcreator.rtc.procedures.BlockAdvancedFluxBoreChargeOnTickUpdateProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Mines the whole chunk it stands in, from the layer below it to the layer above. Its update procedure counts the five-second fuse down and mines.
 */
public class BlockAdvancedFluxBoreChargeBlock extends RtcChargeBlock {
	public BlockAdvancedFluxBoreChargeBlock() {
		super(BlockAdvancedFluxBoreChargeBlockEntity::new, 100, 0f);
	}

	@Override
	protected void countdown(ServerLevel world, BlockPos pos) {
		BlockAdvancedFluxBoreChargeOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
