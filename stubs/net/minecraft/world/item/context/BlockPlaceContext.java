// Stand-in for the game's class net.minecraft.world.item.context.BlockPlaceContext: where a block item would place its
// block: the clicked block if it can be replaced, else the block beside the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos placePos;

	public BlockPlaceContext(UseOnContext context) {
		super(context);
		BlockPos clicked = super.getClickedPos();
		this.placePos = getLevel().getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(getClickedFace());
	}

	@Override
	public BlockPos getClickedPos() {
		return placePos;
	}

	/** The axis direction the player looks along most, or north without a player. */
	public Direction getNearestLookingDirection() {
		if (getPlayer() == null)
			return Direction.NORTH;
		Vec3 look = getPlayer().getLookAngle();
		Direction nearest = Direction.NORTH;
		double best = Double.NEGATIVE_INFINITY;
		for (Direction direction : Direction.values()) {
			double along = direction.getStepX() * look.x + direction.getStepY() * look.y + direction.getStepZ() * look.z;
			if (along > best) {
				best = along;
				nearest = direction;
			}
		}
		return nearest;
	}
}
