/*
 * Builds the reactor's water label by checking the block state for waterlogging before falling
 * back to the stored water value in the block entity's persistent data.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ProNuclearReactorWaterRendererProcedure {
	/**
	 * Stored water in mB. A waterlogged reactor stores 0 but runs full, so it shows 1000.
	 */
	public static String execute(LevelAccessor world, double x, double y, double z) {
		// One position serves both lookups, so the waterlogged check applies to the same block
		// that owns the block entity.
		BlockPos pos = BlockPos.containing(x, y, z);
		BlockEntity be = world.getBlockEntity(pos);
		if (be == null)
			return "";
		BlockState state = world.getBlockState(pos);
		// hasProperty comes first because getValue throws when a state lacks the property, which
		// keeps other block types working here.
		if (state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED))
			return "1000 mB";
		return Math.round(be.getPersistentData().getDouble("water")) + " mB";
	}
}
