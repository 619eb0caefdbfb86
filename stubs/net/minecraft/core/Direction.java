// Stand-in for the game's enum net.minecraft.core.Direction: the six faces of a block.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
	DOWN(0, -1, 0, "down"),
	UP(0, 1, 0, "up"),
	NORTH(0, 0, -1, "north"),
	SOUTH(0, 0, 1, "south"),
	WEST(-1, 0, 0, "west"),
	EAST(1, 0, 0, "east");

	private final int stepX, stepY, stepZ;
	private final String name;

	Direction(int x, int y, int z, String name) {
		this.stepX = x;
		this.stepY = y;
		this.stepZ = z;
		this.name = name;
	}

	public int getStepX() {
		return stepX;
	}

	public int getStepY() {
		return stepY;
	}

	public int getStepZ() {
		return stepZ;
	}

	public Vec3i getNormal() {
		return new Vec3i(stepX, stepY, stepZ);
	}

	public int get3DDataValue() {
		return ordinal();
	}

	public static Direction from3DDataValue(int value) {
		return values()[Math.abs(value % 6)];
	}

	public Direction getOpposite() {
		return values()[ordinal() ^ 1];
	}

	public Axis getAxis() {
		return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
	}

	public AxisDirection getAxisDirection() {
		return stepX + stepY + stepZ > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE;
	}

	public static Direction fromAxisAndDirection(Axis axis, AxisDirection dir) {
		for (Direction d : values())
			if (d.getAxis() == axis && d.getAxisDirection() == dir)
				return d;
		throw new IllegalArgumentException(axis + " " + dir);
	}

	/** Turning about the vertical axis: north, east, south, west. */
	public Direction getClockWise() {
		return switch (this) {
			case NORTH -> EAST;
			case EAST -> SOUTH;
			case SOUTH -> WEST;
			case WEST -> NORTH;
			default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
		};
	}

	/**
	 * Derived from getClockWise, so each horizontal result matches the game's (north turns east,
	 * whose opposite is west). For up or down, the exception carries getClockWise's "Y-rotated
	 * facing" message. The game's own method gives a separate counter-clockwise message instead.
	 */
	public Direction getCounterClockWise() {
		return getClockWise().getOpposite();
	}

	@Override
	public String toString() {
		return name;
	}

	public enum Axis {
		X, Y, Z;

		public boolean isHorizontal() {
			return this != Y;
		}

		public boolean isVertical() {
			return this == Y;
		}

		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}

	public enum AxisDirection {
		POSITIVE, NEGATIVE
	}

	public enum Plane implements Iterable<Direction> {
		HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST)),
		VERTICAL(List.of(UP, DOWN));

		private final List<Direction> faces;

		Plane(List<Direction> faces) {
			this.faces = faces;
		}

		@Override
		public Iterator<Direction> iterator() {
			return faces.iterator();
		}
	}
}
