// Stand-in for the game's class net.minecraft.world.phys.shapes.VoxelShape: a block's shape as boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	/** A shape of the given boxes; the stand-in's own constructor. */
	public static VoxelShape of(AABB... boxes) {
		return new VoxelShape(List.of(boxes));
	}

	public boolean isEmpty() {
		return boxes.isEmpty();
	}

	public List<AABB> toAabbs() {
		return boxes;
	}
}
