/*
 * Holds one player's carve as a small state machine that moves from SELECT_FIRST to SELECT_SECOND
 * to ADJUST_DEPTH to ACTIVE. selectSecond, adjustDepth and activate build a candidate
 * AutodrillCarveVolume and change nothing if it is invalid. activate snapshots the volume's
 * positions into the queue that the miner consumes. volume() builds a fresh volume from the
 * current fields on every call.
 */
package net.mcreator.rtc;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class AutodrillCarveSession {
    private final UUID owner;
    private final ResourceKey<Level> dimension;
    private Phase phase = Phase.SELECT_FIRST;
    private BlockPos first;
    private BlockPos second;
    private Direction face;
    /**
     * Starts at 1 and, through adjustDepth, steps over 0, so it moves between 1 and -1 and may be
     * negative.
     */
    private int depth = 1;
    /**
     * activate replaces this queue, and callers modify the returned deque directly.
     */
    private Deque<BlockPos> remaining = new ArrayDeque<>();

    public AutodrillCarveSession(UUID owner, ResourceKey<Level> dimension) {
        this.owner = owner;
        this.dimension = dimension;
    }

    /**
     * Has no phase check and resets any second corner and depth, restarting the selection from the
     * new face.
     */
    public void selectFirst(BlockPos pos, Direction selectedFace) {
        this.first = pos.immutable();
        this.second = null;
        this.face = selectedFace;
        this.depth = 1;
        this.phase = Phase.SELECT_SECOND;
    }

    /**
     * The raw position is projected onto the first corner's face plane, and the projected point is
     * stored. Validity is checked at the current depth, which is 1 right after selectFirst.
     */
    public boolean selectSecond(BlockPos pos) {
        if (first == null || face == null) {
            return false;
        }
        BlockPos projected = AutodrillCarveVolume.projectOntoPlane(first, pos, face);
        AutodrillCarveVolume candidate = new AutodrillCarveVolume(first, projected, face, depth);
        if (!candidate.isValid()) {
            return false;
        }
        this.second = projected;
        this.phase = Phase.ADJUST_DEPTH;
        return true;
    }

    public boolean adjustDepth(int amount) {
        if (phase != Phase.ADJUST_DEPTH || amount == 0) {
            return false;
        }
        // Zero is skipped: depth 1 with amount -1 gives next 0, which becomes -1, and depth -1
        // with +1 becomes 1.
        int next = depth + amount;
        if (next == 0) {
            next = amount > 0 ? 1 : -1;
        }
        AutodrillCarveVolume candidate = new AutodrillCarveVolume(first, second, face, next);
        if (!candidate.isValid()) {
            return false;
        }
        // The candidate's depth is stored rather than next, so whatever depth the volume reports
        // is what is kept.
        depth = candidate.depth();
        return true;
    }

    public boolean activate() {
        AutodrillCarveVolume volume = volume();
        if (phase != Phase.ADJUST_DEPTH || volume == null || !volume.isValid()) {
            return false;
        }
        // The queue is a copy of the mining order at this moment, so later depth changes can't
        // alter it.
        remaining = new ArrayDeque<>(volume.positionsInMiningOrder());
        phase = Phase.ACTIVE;
        return true;
    }

    /**
     * Null until both corners and the face are set, which happens only after selectSecond
     * succeeds.
     */
    public AutodrillCarveVolume volume() {
        return first == null || second == null || face == null
                ? null
                : new AutodrillCarveVolume(first, second, face, depth);
    }

    public UUID owner() {
        return owner;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public Phase phase() {
        return phase;
    }

    public BlockPos first() {
        return first;
    }

    public BlockPos second() {
        return second;
    }

    public Direction face() {
        return face;
    }

    public int depth() {
        return depth;
    }

    public Deque<BlockPos> remaining() {
        return remaining;
    }

    public enum Phase {
        SELECT_FIRST,
        SELECT_SECOND,
        ADJUST_DEPTH,
        ACTIVE
    }
}
