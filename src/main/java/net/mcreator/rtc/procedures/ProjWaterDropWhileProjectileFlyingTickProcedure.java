/*
 * Runs each flight tick of a water drop. On the server it emits three falling-water particles, and
 * it discards the drop once its position holds a liquid, on whichever side the entity's level is
 * not client.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LiquidBlock;

public class ProjWaterDropWhileProjectileFlyingTickProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (world instanceof ServerLevel _level)
			_level.sendParticles(ParticleTypes.FALLING_WATER, x, y, z, 3, 0.25, 0.25, 0.25, 1);
		// An empty fluid state yields air, which is not a LiquidBlock, so the drop survives in
		// open air.
		if (world.getFluidState(BlockPos.containing(x, y, z)).createLegacyBlock().getBlock() instanceof LiquidBlock && !entity.level().isClientSide())
			entity.discard();
	}
}
