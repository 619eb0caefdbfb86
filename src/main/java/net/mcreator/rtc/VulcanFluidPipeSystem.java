/*
 * Stores concentrated sulfuric acid in pipe blocks as an integer in each pipe block entity's
 * persistent data, capped at 1000 mB, and moves it between pumps, pipes and machines. A pump next
 * to acid fluid pays energy through VulcanWireSystem to fill the connected pipe network, and
 * machines drain either their direct neighbour pipes or the whole connected network. Network
 * operations find pipes by breadth-first search from the six neighbours of a block, then fill the
 * emptiest pipes first and drain the fullest first. Each transfer takes a simulate flag: true only
 * computes the amount, false also writes the value, marks the block entity changed and sends a
 * block update.
 */
package net.mcreator.rtc;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class VulcanFluidPipeSystem {
    public static final int PIPE_CAPACITY_MB = 1000;
    /**
     * Largest amount one successful pump call tries to insert.
     */
    public static final int PUMP_RATE_MB_PER_TICK = 20;
    /**
     * Energy taken for each pump call that inserts acid.
     */
    public static final int ENERGY_PER_ACTIVE_PUMP_TICK = 5;

    // Upper bound on the number of pipes visited in one network scan.
    private static final int MAX_PIPE_NETWORK_SCAN = 512;

    // Persistent-data key holding the acid stored in a pipe, in mB.
    private static final String ACID_MB_KEY = "sulfuricAcidMb";

    public static boolean isPipeBlockState(BlockState state) {
        if (state == null) {
            return false;
        }
        return state.getBlock() == RtcModBlocks.BLOCK_VULCAN_FLUID_PIPE.get();
    }

    public static boolean isPumpBlockState(BlockState state) {
        if (state == null) {
            return false;
        }
        return state.getBlock() == RtcModBlocks.BLOCK_VULCAN_FLUID_PUMP.get();
    }

    public static boolean isConcentratedSulfuricAcid(FluidState state) {
        if (state == null || state.isEmpty()) {
            return false;
        }
        return state.getType() == RtcModFluids.FLUID_CONCENTRATED_SULFURIC_ACID.get()
                || state.getType() == RtcModFluids.FLOWING_FLUID_CONCENTRATED_SULFURIC_ACID.get();
    }

    /**
     * A missing key reads as 0, and stored values are clamped into 0 to 1000. The block type is
     * not checked here.
     */
    public static int getPipeAcid(LevelAccessor world, BlockPos pos) {
        BlockEntity be = world.getBlockEntity(pos);
        if (be == null) {
            return 0;
        }
        return Mth.clamp(be.getPersistentData().getInt(ACID_MB_KEY), 0, PIPE_CAPACITY_MB);
    }

    public static int getPipeSpace(LevelAccessor world, BlockPos pos) {
        return PIPE_CAPACITY_MB - getPipeAcid(world, pos);
    }

    /**
     * Returns the amount accepted. Example: a pipe holding 990 asked for 20 takes 10. Non-pipe
     * blocks, missing block entities and non-positive amounts give 0.
     */
    public static int addAcidToPipe(LevelAccessor world, BlockPos pos, int amount, boolean simulate) {
        if (world == null || pos == null || amount <= 0) {
            return 0;
        }
        if (!isPipeBlockState(world.getBlockState(pos))) {
            return 0;
        }
        BlockEntity be = world.getBlockEntity(pos);
        if (be == null) {
            return 0;
        }

        int stored = getPipeAcid(world, pos);
        int moved = Math.min(amount, PIPE_CAPACITY_MB - stored);
        if (moved <= 0) {
            return 0;
        }
        if (!simulate) {
            be.getPersistentData().putInt(ACID_MB_KEY, stored + moved);
            be.setChanged();
            sendUpdate(world, pos);
        }
        return moved;
    }

    /**
     * Returns the amount removed, at most what is stored. Example: 15 stored and 20 requested
     * gives 15, and the key is removed.
     */
    public static int drainAcidFromPipe(LevelAccessor world, BlockPos pos, int amount, boolean simulate) {
        if (world == null || pos == null || amount <= 0) {
            return 0;
        }
        if (!isPipeBlockState(world.getBlockState(pos))) {
            return 0;
        }
        BlockEntity be = world.getBlockEntity(pos);
        if (be == null) {
            return 0;
        }

        int stored = getPipeAcid(world, pos);
        int moved = Math.min(amount, stored);
        if (moved <= 0) {
            return 0;
        }
        if (!simulate) {
            int after = stored - moved;
            if (after <= 0) {
                be.getPersistentData().remove(ACID_MB_KEY);
            } else {
                be.getPersistentData().putInt(ACID_MB_KEY, after);
            }
            be.setChanged();
            sendUpdate(world, pos);
        }
        return moved;
    }

    /**
     * Only the six direct neighbours are drained, in Direction.values() order, until the request
     * is met.
     */
    public static int drainAcidFromAdjacentPipes(LevelAccessor world, BlockPos machinePos, int amount, boolean simulate) {
        if (world == null || machinePos == null || amount <= 0) {
            return 0;
        }
        int remaining = amount;
        int drained = 0;
        for (Direction direction : Direction.values()) {
            if (remaining <= 0) {
                break;
            }
            BlockPos pipePos = machinePos.relative(direction);
            int moved = drainAcidFromPipe(world, pipePos, remaining, simulate);
            drained += moved;
            remaining -= moved;
        }
        return drained;
    }

    /**
     * Extracts acid from the whole branched pipe network touching a machine,
     * draining the fullest pipes first.
     */
    public static int drainAcidFromAdjacentPipeNetwork(LevelAccessor world, BlockPos machinePos, int amount, boolean simulate) {
        // Because the real drain follows the same order, a simulated call returns the same amount
        // a real call would, provided the pipes do not change in between.
        if (world == null || machinePos == null || amount <= 0) {
            return 0;
        }

        List<BlockPos> network = collectAdjacentPipeNetwork(world, machinePos);
        if (network.isEmpty()) {
            return 0;
        }

        ArrayList<BlockPos> sorted = new ArrayList<>(network);
        // The comparator reads each pipe's block entity on every comparison and sorts in
        // descending order of stored acid.
        sorted.sort((a, b) -> Integer.compare(getPipeAcid(world, b), getPipeAcid(world, a)));

        int remaining = amount;
        int drained = 0;
        for (BlockPos pipePos : sorted) {
            if (remaining <= 0) {
                break;
            }
            int moved = drainAcidFromPipe(world, pipePos, remaining, simulate);
            drained += moved;
            remaining -= moved;
        }
        return drained;
    }

    /**
     * Sums at most the 512 pipes the scan returns.
     */
    public static int getTotalAcidInAdjacentPipeNetwork(LevelAccessor world, BlockPos machinePos) {
        if (world == null || machinePos == null) {
            return 0;
        }
        int total = 0;
        for (BlockPos pipePos : collectAdjacentPipeNetwork(world, machinePos)) {
            total += getPipeAcid(world, pipePos);
        }
        return total;
    }

    /**
     * Returns false on the client, without adjacent acid fluid, without a connected pipe, when the
     * network has no space, or when 5 energy is not available. Space is checked before energy, so
     * a full network takes no energy, and energy is simulated first, so a partial amount is never
     * extracted.
     */
    public static boolean pumpFromAdjacentAcidIntoPipeNetwork(LevelAccessor world, BlockPos pumpPos) {
        if (world == null || pumpPos == null) {
            return false;
        }
        if (world.isClientSide()) {
            return false;
        }
        if (!hasAdjacentSulfuricAcid(world, pumpPos)) {
            return false;
        }

        List<BlockPos> network = collectAdjacentPipeNetwork(world, pumpPos);
        if (network.isEmpty()) {
            return false;
        }

        int acceptedSimulated = addAcidToNetwork(world, network, PUMP_RATE_MB_PER_TICK, true);
        if (acceptedSimulated <= 0) {
            return false;
        }

        int energy = VulcanWireSystem.extractEnergy(world, pumpPos, ENERGY_PER_ACTIVE_PUMP_TICK, true);
        if (energy < ENERGY_PER_ACTIVE_PUMP_TICK) {
            return false;
        }
        VulcanWireSystem.extractEnergy(world, pumpPos, ENERGY_PER_ACTIVE_PUMP_TICK, false);

        // Inserts exactly the simulated amount, at most 20 mB.
        int inserted = addAcidToNetwork(world, network, acceptedSimulated, false);
        return inserted > 0;
    }

    private static boolean hasAdjacentSulfuricAcid(LevelAccessor world, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            BlockPos checkPos = pos.relative(direction);
            if (isConcentratedSulfuricAcid(world.getFluidState(checkPos))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Breadth-first search seeded from the six neighbours of originPos. Positions are marked
     * visited when queued, so each pipe is queued once. The origin itself is not marked, so if it
     * is a pipe it can join the result through a neighbour.
     */
    private static List<BlockPos> collectAdjacentPipeNetwork(LevelAccessor world, BlockPos originPos) {
        ArrayList<BlockPos> result = new ArrayList<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();

        for (Direction direction : Direction.values()) {
            BlockPos start = originPos.relative(direction).immutable();
            if (isPipeBlockState(world.getBlockState(start)) && visited.add(start)) {
                queue.add(start);
            }
        }

        // The scan stops at 512 pipes, and any pipes beyond that are ignored by every network
        // operation.
        while (!queue.isEmpty() && result.size() < MAX_PIPE_NETWORK_SCAN) {
            BlockPos current = queue.removeFirst();
            // The block state is checked again when a position is dequeued, so only positions that
            // are still pipes are added.
            if (!isPipeBlockState(world.getBlockState(current))) {
                continue;
            }
            result.add(current);

            for (Direction direction : Direction.values()) {
                BlockPos next = current.relative(direction).immutable();
                if (visited.contains(next)) {
                    continue;
                }
                if (isPipeBlockState(world.getBlockState(next))) {
                    visited.add(next);
                    queue.add(next);
                }
            }
        }

        return result;
    }

    /**
     * Fills in ascending order of stored acid. Example: pipes holding 0, 500 and 1000 with 20 mB
     * to add put all 20 into the empty pipe.
     */
    private static int addAcidToNetwork(LevelAccessor world, List<BlockPos> network, int amount, boolean simulate) {
        if (amount <= 0 || network == null || network.isEmpty()) {
            return 0;
        }
        int remaining = amount;
        int inserted = 0;
        ArrayList<BlockPos> sorted = new ArrayList<>(network);
        sorted.sort((a, b) -> Integer.compare(getPipeAcid(world, a), getPipeAcid(world, b)));
        for (BlockPos pipePos : sorted) {
            if (remaining <= 0) {
                break;
            }
            int moved = addAcidToPipe(world, pipePos, remaining, simulate);
            inserted += moved;
            remaining -= moved;
        }
        return inserted;
    }

    private static void sendUpdate(LevelAccessor world, BlockPos pos) {
        if (world instanceof Level level) {
            BlockState state = level.getBlockState(pos);
            // Flag 3 both notifies neighbours and sends the change to clients. It is sent only
            // when the accessor is a full Level.
            level.sendBlockUpdated(pos, state, state, 3);
        }
    }

}
