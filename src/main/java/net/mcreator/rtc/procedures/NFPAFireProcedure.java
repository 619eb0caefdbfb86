package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

/**
 * Burning that grows with an NFPA flammability rating from 1 to 4, matched exactly. Rating 3
 * also lights the block the drinker stands in, rating 4 flashes over in a small blast that
 * breaks no blocks.
 */
public class NFPAFireProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double fire_value) {
		if (entity == null || world.isClientSide())
			return;
		if (fire_value == 1) {
			entity.setRemainingFireTicks(Math.max(entity.getRemainingFireTicks(), 60));
		} else if (fire_value == 2) {
			entity.setRemainingFireTicks(Math.max(entity.getRemainingFireTicks(), 140));
		} else if (fire_value == 3) {
			entity.setRemainingFireTicks(Math.max(entity.getRemainingFireTicks(), 240));
			BlockPos pos = BlockPos.containing(x, y, z);
			if (world.getBlockState(pos).isAir())
				world.setBlock(pos, Blocks.FIRE.defaultBlockState(), 3);
		} else if (fire_value == 4) {
			entity.setRemainingFireTicks(Math.max(entity.getRemainingFireTicks(), 400));
			if (world instanceof Level level)
				level.explode(null, x, y + 0.5, z, 1.5F, true, Level.ExplosionInteraction.NONE);
		}
	}
}
