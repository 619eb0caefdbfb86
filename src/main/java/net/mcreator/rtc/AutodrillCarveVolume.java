/*
 * Describes a block region for an autodrill: a rectangle lying in the plane through the first
 * corner, perpendicular to the face's axis, extruded into |depth| layers. The compact constructor
 * normalises its inputs, so every derived method can assume the second corner lies on that plane
 * and depth is nonzero within ±MAX_DEPTH. isValid checks the plane and block-count limits, and
 * positionsInMiningOrder lists the blocks layer by layer, starting from the plane.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record AutodrillCarveVolume(BlockPos first, BlockPos second, Direction face, int depth) {
    public static final int MAX_PLANE_SIZE = 24;
    public static final int MAX_DEPTH = 32;
    public static final int MAX_BLOCKS = 8192;

    /**
     * Normalising here means no instance can hold an off-plane corner or an unclamped depth.
     */
    public AutodrillCarveVolume {
        first = first.immutable();
        second = projectOntoPlane(first, second, face).immutable();
        depth = clampDepth(depth);
    }

    // Moves the second corner onto the plane through the first corner perpendicular to the face axis
    public static BlockPos projectOntoPlane(BlockPos first, BlockPos second, Direction face) {
        return switch (face.getAxis()) {
            case X -> new BlockPos(first.getX(), second.getY(), second.getZ());
            case Y -> new BlockPos(second.getX(), first.getY(), second.getZ());
            case Z -> new BlockPos(second.getX(), second.getY(), first.getZ());
        };
    }

    public static int clampDepth(int depth) {
        // Zero would give an empty volume, so it becomes one layer; otherwise 40 clamps to 32 and
        // -50 to -32.
        if (depth == 0)
            return 1;
        return Math.clamp(depth, -MAX_DEPTH, MAX_DEPTH);
    }

    public boolean isValid() {
        int[] plane = planeDimensions();
        // A full 24×24 plane at depth 32 is 18432 blocks and fails; at depth 14 it is 8064 and
        // passes.
        return plane[0] <= MAX_PLANE_SIZE && plane[1] <= MAX_PLANE_SIZE && totalBlocks() <= MAX_BLOCKS;
    }

    public int totalBlocks() {
        int[] plane = planeDimensions();
        return plane[0] * plane[1] * Math.abs(depth);
    }

    public int sizeX() {
        return max().getX() - min().getX() + 1;
    }

    public int sizeY() {
        return max().getY() - min().getY() + 1;
    }

    public int sizeZ() {
        return max().getZ() - min().getZ() + 1;
    }

    /**
     * The extrusion end is included so the bounds span every layer, not just the starting plane.
     */
    public BlockPos min() {
        BlockPos end = extrusionEnd();
        return new BlockPos(Math.min(Math.min(first.getX(), second.getX()), end.getX()),
                Math.min(Math.min(first.getY(), second.getY()), end.getY()),
                Math.min(Math.min(first.getZ(), second.getZ()), end.getZ()));
    }

    public BlockPos max() {
        BlockPos end = extrusionEnd();
        return new BlockPos(Math.max(Math.max(first.getX(), second.getX()), end.getX()),
                Math.max(Math.max(first.getY(), second.getY()), end.getY()),
                Math.max(Math.max(first.getZ(), second.getZ()), end.getZ()));
    }

    public List<BlockPos> positionsInMiningOrder() {
        List<BlockPos> positions = new ArrayList<>(totalBlocks());
        Direction direction = extrusionDirection();
        int minX = Math.min(first.getX(), second.getX());
        int minY = Math.min(first.getY(), second.getY());
        int minZ = Math.min(first.getZ(), second.getZ());
        int maxX = Math.max(first.getX(), second.getX());
        int maxY = Math.max(first.getY(), second.getY());
        int maxZ = Math.max(first.getZ(), second.getZ());
        // Layer 0 is the plane itself and each later layer is one step further along the extrusion
        // direction; within a layer y is the outer loop, so rows go bottom to top.
        for (int layer = 0; layer < Math.abs(depth); layer++) {
            int ox = direction.getStepX() * layer;
            int oy = direction.getStepY() * layer;
            int oz = direction.getStepZ() * layer;
            for (int y = minY; y <= maxY; y++)
                for (int x = minX; x <= maxX; x++)
                    for (int z = minZ; z <= maxZ; z++)
                        positions.add(new BlockPos(x + ox, y + oy, z + oz));
        }
        return positions;
    }

    private int[] planeDimensions() {
        return switch (face.getAxis()) {
            case X -> new int[] { Math.abs(first.getY() - second.getY()) + 1, Math.abs(first.getZ() - second.getZ()) + 1 };
            case Y -> new int[] { Math.abs(first.getX() - second.getX()) + 1, Math.abs(first.getZ() - second.getZ()) + 1 };
            case Z -> new int[] { Math.abs(first.getX() - second.getX()) + 1, Math.abs(first.getY() - second.getY()) + 1 };
        };
    }

    // Positive depth extrudes against the face direction, negative depth along it
    private Direction extrusionDirection() {
        // For example, face UP with depth 3 gives DOWN, so layers sit at y, y-1 and y-2.
        return depth > 0 ? face.getOpposite() : face;
    }

    private BlockPos extrusionEnd() {
        // The offset is |depth|-1 because layer 0 is the plane, so depth 1 returns second
        // unchanged.
        return second.relative(extrusionDirection(), Math.abs(depth) - 1);
    }
}
