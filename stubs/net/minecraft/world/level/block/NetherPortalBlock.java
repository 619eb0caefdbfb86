// Stand-in for the game's class net.minecraft.world.level.block.NetherPortalBlock: a portal block; an entity inside
// it is marked as in a portal, and the entity's own portal handling asks getPortalDestination where to go.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;

public class NetherPortalBlock extends Block implements Portal {
	public NetherPortalBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
		if (entity.canUsePortal(false))
			entity.setAsInsidePortal(this, pos);
	}

	@Override
	@Nullable
	public DimensionTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
		return null;
	}
}
