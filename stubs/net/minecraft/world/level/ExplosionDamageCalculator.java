// Stand-in for the game's class net.minecraft.world.level.ExplosionDamageCalculator: what an explosion may break
// and hurt.
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class ExplosionDamageCalculator {
	/** The resistance the blast must overcome at the position; none for air and no fluid. */
	public Optional<Float> getBlockExplosionResistance(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, FluidState fluid) {
		return state.isAir() && fluid.isEmpty() ? Optional.empty() : Optional.of(Math.max(state.getExplosionResistance(level, pos, explosion), fluid.getExplosionResistance()));
	}

	public boolean shouldBlockExplode(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) {
		return true;
	}

	public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
		return true;
	}
}
