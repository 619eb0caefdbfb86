// Stand-in for the game's interface net.minecraft.world.level.block.Portal: a block that sends entities elsewhere.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.DimensionTransition;

public interface Portal {
	@Nullable
	DimensionTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos);
}
