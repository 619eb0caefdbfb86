// Stand-in for the game's class net.minecraft.world.level.ClipContext: a ray from one point to another and what
// it stops at.
package net.minecraft.world.level;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
	private final Vec3 from;
	private final Vec3 to;
	private final Block block;
	private final Fluid fluid;
	private final CollisionContext collisionContext;

	/**
	 * The entity is ignored and the empty collision context is used, where the game builds one
	 * from a non-null entity, so entity-dependent shapes may differ.
	 */
	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
		this(from, to, block, fluid, CollisionContext.empty());
	}

	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext collisionContext) {
		this.from = from;
		this.to = to;
		this.block = block;
		this.fluid = fluid;
		this.collisionContext = collisionContext;
	}

	/** Walks the blocks the ray passes, in order, and stops at the first shape (or fluid) it hits. */
	static BlockHitResult clip(BlockGetter level, ClipContext c) {
		Vec3 from = c.from, to = c.to;
		if (from.equals(to))
			return miss(c);
		double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
		int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
		int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
		double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1 / dx), tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1 / dy), tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
		double tX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? 1 - (from.x - Math.floor(from.x)) : from.x - Math.floor(from.x));
		double tY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? 1 - (from.y - Math.floor(from.y)) : from.y - Math.floor(from.y));
		double tZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? 1 - (from.z - Math.floor(from.z)) : from.z - Math.floor(from.z));
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, y, z);
		while (true) {
			BlockHitResult hit = hitAt(level, c, pos.immutable());
			if (hit != null)
				return hit;
			if (tX > 1 && tY > 1 && tZ > 1)
				return miss(c);
			if (tX < tY && tX < tZ) {
				pos.move(stepX, 0, 0);
				tX += tDeltaX;
			} else if (tY < tZ) {
				pos.move(0, stepY, 0);
				tY += tDeltaY;
			} else {
				pos.move(0, 0, stepZ);
				tZ += tDeltaZ;
			}
		}
	}

	@Nullable
	private static BlockHitResult hitAt(BlockGetter level, ClipContext c, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		VoxelShape shape = switch (c.block) {
			case COLLIDER -> state.getCollisionShape(level, pos, c.collisionContext);
			case OUTLINE -> state.getShape(level, pos, c.collisionContext);
			case VISUAL -> state.getVisualShape(level, pos, c.collisionContext);
		};
		// The face comes straight from the shape, where the game, when the ray hits the shape,
		// takes the face of the block's interaction shape if that is hit sooner.
		BlockHitResult best = clipBoxes(shape, pos, c);
		FluidState fluid = level.getFluidState(pos);
		if (c.fluid != Fluid.NONE && !fluid.isEmpty() && (c.fluid == Fluid.ANY || fluid.isSource())) {
			BlockHitResult fluidHit = clipBoxes(VoxelShape.of(new AABB(0, 0, 0, 1, fluid.getHeight(level, pos), 1)), pos, c);
			if (fluidHit != null && (best == null || fluidHit.getLocation().distanceToSqr(c.from) < best.getLocation().distanceToSqr(c.from)))
				best = fluidHit;
		}
		return best;
	}

	@Nullable
	private static BlockHitResult clipBoxes(VoxelShape shape, BlockPos pos, ClipContext c) {
		BlockHitResult best = null;
		for (AABB box : shape.toAabbs()) {
			AABB moved = box.move(pos);
			Optional<Vec3> hit = moved.clip(c.from, c.to);
			if (hit.isEmpty())
				continue;
			Vec3 at = hit.get();
			// A hit is always marked as outside, where the game's shape clip reports a ray
			// starting inside the shape as an inside hit just past the start.
			if (best == null || at.distanceToSqr(c.from) < best.getLocation().distanceToSqr(c.from))
				best = new BlockHitResult(at, faceOf(moved, at, c), pos, false);
		}
		return best;
	}

	private static Direction faceOf(AABB box, Vec3 at, ClipContext c) {
		double e = 1.0E-7;
		if (Math.abs(at.x - box.minX) < e && c.to.x > c.from.x)
			return Direction.WEST;
		if (Math.abs(at.x - box.maxX) < e && c.to.x < c.from.x)
			return Direction.EAST;
		if (Math.abs(at.y - box.minY) < e && c.to.y > c.from.y)
			return Direction.DOWN;
		if (Math.abs(at.y - box.maxY) < e && c.to.y < c.from.y)
			return Direction.UP;
		if (Math.abs(at.z - box.minZ) < e && c.to.z > c.from.z)
			return Direction.NORTH;
		if (Math.abs(at.z - box.maxZ) < e && c.to.z < c.from.z)
			return Direction.SOUTH;
		Vec3 d = c.from.subtract(c.to);
		double ax = Math.abs(d.x), ay = Math.abs(d.y), az = Math.abs(d.z);
		return ax >= ay && ax >= az ? (d.x > 0 ? Direction.EAST : Direction.WEST) : ay >= az ? (d.y > 0 ? Direction.UP : Direction.DOWN) : (d.z > 0 ? Direction.SOUTH : Direction.NORTH);
	}

	private static BlockHitResult miss(ClipContext c) {
		Vec3 d = c.from.subtract(c.to);
		double ax = Math.abs(d.x), ay = Math.abs(d.y), az = Math.abs(d.z);
		Direction face = ax >= ay && ax >= az ? (d.x > 0 ? Direction.EAST : Direction.WEST) : ay >= az ? (d.y > 0 ? Direction.UP : Direction.DOWN) : (d.z > 0 ? Direction.SOUTH : Direction.NORTH);
		return BlockHitResult.miss(c.to, face, BlockPos.containing(c.to));
	}

	public enum Block {
		COLLIDER, OUTLINE, VISUAL
	}

	public enum Fluid {
		NONE, SOURCE_ONLY, ANY
	}
}
