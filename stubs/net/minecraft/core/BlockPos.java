// Stand-in for the game's class net.minecraft.core.BlockPos: the integer position of a block.
package net.minecraft.core;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);
	// Packing of asLong: 26 bits x, 26 bits z, 12 bits y.
	private static final int XZ_BITS = 26, Y_BITS = 12;

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public BlockPos(Vec3i v) {
		this(v.getX(), v.getY(), v.getZ());
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public static BlockPos containing(Position p) {
		return containing(p.x(), p.y(), p.z());
	}

	public static long asLong(int x, int y, int z) {
		return ((long) x & (1L << XZ_BITS) - 1) << (XZ_BITS + Y_BITS) | ((long) z & (1L << XZ_BITS) - 1) << Y_BITS | (long) y & (1L << Y_BITS) - 1;
	}

	public static BlockPos of(long packed) {
		int x = (int) (packed << 64 - 2 * XZ_BITS - Y_BITS >> 64 - XZ_BITS);
		int z = (int) (packed << 64 - XZ_BITS - Y_BITS >> 64 - XZ_BITS);
		int y = (int) (packed << 64 - Y_BITS >> 64 - Y_BITS);
		return new BlockPos(x, y, z);
	}

	public long asLong() {
		return asLong(getX(), getY(), getZ());
	}

	public BlockPos immutable() {
		return this;
	}

	@Override
	public BlockPos offset(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
	}

	public BlockPos offset(Vec3i v) {
		return offset(v.getX(), v.getY(), v.getZ());
	}

	public BlockPos relative(Direction d) {
		return offset(d.getStepX(), d.getStepY(), d.getStepZ());
	}

	public BlockPos relative(Direction d, int n) {
		return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n);
	}

	public BlockPos above() {
		return offset(0, 1, 0);
	}

	public BlockPos above(int n) {
		return offset(0, n, 0);
	}

	public BlockPos below() {
		return offset(0, -1, 0);
	}

	public BlockPos below(int n) {
		return offset(0, -n, 0);
	}

	public BlockPos north() {
		return offset(0, 0, -1);
	}

	public BlockPos north(int n) {
		return offset(0, 0, -n);
	}

	public BlockPos south() {
		return offset(0, 0, 1);
	}

	public BlockPos south(int n) {
		return offset(0, 0, n);
	}

	public BlockPos east() {
		return offset(1, 0, 0);
	}

	public BlockPos east(int n) {
		return offset(n, 0, 0);
	}

	public BlockPos west() {
		return offset(-1, 0, 0);
	}

	public BlockPos west(int n) {
		return offset(-n, 0, 0);
	}

	public Vec3 getCenter() {
		return Vec3.atCenterOf(this);
	}

	public boolean closerToCenterThan(Position p, double distance) {
		double dx = getX() + 0.5 - p.x(), dy = getY() + 0.5 - p.y(), dz = getZ() + 0.5 - p.z();
		return dx * dx + dy * dy + dz * dz < distance * distance;
	}

	/** Every position of the box between the two corners; the positions handed out are one reused mutable position. */
	public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
		int x0 = Math.min(a.getX(), b.getX()), y0 = Math.min(a.getY(), b.getY()), z0 = Math.min(a.getZ(), b.getZ());
		int sx = Math.abs(a.getX() - b.getX()) + 1, sy = Math.abs(a.getY() - b.getY()) + 1, sz = Math.abs(a.getZ() - b.getZ()) + 1;
		long total = (long) sx * sy * sz;
		return () -> new Iterator<>() {
			private final MutableBlockPos cursor = new MutableBlockPos();
			private long index;

			@Override
			public boolean hasNext() {
				return index < total;
			}

			@Override
			public BlockPos next() {
				if (index >= total)
					throw new NoSuchElementException();
				int i = (int) (index % sx), j = (int) (index / sx % sy), k = (int) (index / sx / sy);
				index++;
				return cursor.set(x0 + i, y0 + j, z0 + k);
			}
		};
	}

	/** Breadth-first walk from start: each accepted position hands its neighbours on; returns how many were visited. */
	public static int breadthFirstTraversal(BlockPos start, int maxDepth, int maxCount, BiConsumer<BlockPos, Consumer<BlockPos>> neighbours, Predicate<BlockPos> visitor) {
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		ArrayDeque<Integer> depths = new ArrayDeque<>();
		Set<Long> seen = new HashSet<>();
		queue.add(start);
		depths.add(0);
		int count = 0;
		while (!queue.isEmpty()) {
			BlockPos pos = queue.poll();
			int depth = depths.poll();
			if (!seen.add(pos.asLong()))
				continue;
			if (visitor.test(pos)) {
				if (++count >= maxCount)
					return count;
				if (depth < maxDepth)
					neighbours.accept(pos, next -> {
						queue.add(next.immutable());
						depths.add(depth + 1);
					});
			}
		}
		return count;
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			this(0, 0, 0);
		}

		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}

		public MutableBlockPos(double x, double y, double z) {
			this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
		}

		public MutableBlockPos set(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		public MutableBlockPos set(double x, double y, double z) {
			return set((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
		}

		public MutableBlockPos set(Vec3i v) {
			return set(v.getX(), v.getY(), v.getZ());
		}

		public MutableBlockPos move(Direction d) {
			return move(d.getStepX(), d.getStepY(), d.getStepZ());
		}

		public MutableBlockPos move(Direction d, int n) {
			return move(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n);
		}

		public MutableBlockPos move(int dx, int dy, int dz) {
			return set(x + dx, y + dy, z + dz);
		}

		@Override
		public BlockPos immutable() {
			return new BlockPos(x, y, z);
		}

		@Override
		public BlockPos offset(int dx, int dy, int dz) {
			return new BlockPos(x + dx, y + dy, z + dz);
		}
	}
}
