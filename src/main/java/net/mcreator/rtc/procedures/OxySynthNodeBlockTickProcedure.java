/*
 * Runs one tick of an oxygen-synthesiser block, keeping its state as two counters, oxygenTicks and
 * catalystTicks, in the block entity's persistent data. Each call first refills the catalyst from
 * inventory slot 0 if it has run out. With catalyst but no oxygen, it burns the nearest leaves or
 * jellium block within radius 12 to restart oxygen. If none is found, it may convert furnaces and
 * remove campfires nearby on two named dimensions, at most once every 20 game ticks. With oxygen
 * left, it counts down and gives oxygen to nearby players it can see, and it lists its own
 * position in a shared world string.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class OxySynthNodeBlockTickProcedure {

    /**
     * Oxygen granted per burned fuel block, and each production call subtracts 1, so a leaves
     * block lasts 1200 calls and jellium lasts 3600.
     */
    private static final double OXYGEN_TICKS_LEAVES = 1200;
    private static final double OXYGEN_TICKS_JELLIUM = 3600;

    // Pre-sorted offsets for fuel scan, radius 12 (closest first)
    private static final int[][] FUEL_SCAN_OFFSETS = buildSortedOffsets(12);

    // Moonlock scan: every 20 ticks, radius 13
    private static final int MOONLOCK_INTERVAL = 20;
    /**
     * One value serves as both the offset-table radius and the squared-distance limit in
     * applyMoonlock, so both scans cover the same sphere.
     */
    private static final int MOONLOCK_RADIUS    = 13;
    private static final int MOONLOCK_RADIUS_SQ = MOONLOCK_RADIUS * MOONLOCK_RADIUS; // 169
    /**
     * Used only to look for other active nodes; this table includes offset 0,0,0, which is this
     * node itself.
     */
    private static final int[][] MOONLOCK_SCAN_OFFSETS = buildSortedOffsets(MOONLOCK_RADIUS);

    public static void execute(LevelAccessor world, double x, double y, double z) {
        BlockPos blockPos = BlockPos.containing(x, y, z);
        BlockEntity be = world.getBlockEntity(blockPos);
        // With no block entity there are no counters to read, so the method returns before the
        // block update at the end as well.
        if (be == null) return;

        // An absent key reads as 0, so a newly placed node starts idle with no oxygen and no
        // catalyst.
        double oxygenTicks  = be.getPersistentData().getDouble("oxygenTicks");
        double catalystTicks = be.getPersistentData().getDouble("catalystTicks");

        // Register location while producing oxygen
        if (oxygenTicks > 0 && catalystTicks > 0) {
            addOxySynthLocation(world, x, y, z);
        }

        // Refill catalyst from inventory slot 0
        if (catalystTicks <= 0 && world instanceof ILevelExtension _ext
                && _ext.getCapability(Capabilities.ItemHandler.BLOCK, blockPos, null)
                instanceof IItemHandlerModifiable _inv) {
            // A refill happens only when catalyst is at or below zero and the level exposes a
            // modifiable item handler at this position; otherwise this step is skipped.
            ItemStack stack = _inv.getStackInSlot(0);
            if (!stack.isEmpty()) {
                stack.shrink(1);
                // The shrunk stack is written back through the handler, so the inventory itself
                // records the change.
                _inv.setStackInSlot(0, stack);
                be.getPersistentData().putDouble("catalystTicks", 24000);
                be.setChanged();
                // The local copy is updated too, so fuel detection below can run in this same
                // call.
                catalystTicks = 24000;
            }
        }

        // ── Fuel detection ────────────────────────────────────────────────────
        if (oxygenTicks <= 0 && catalystTicks > 0) {
            boolean found = false;
            boolean foundJellium = false;
            BlockPos.MutableBlockPos scanPos = new BlockPos.MutableBlockPos();
            int bx = blockPos.getX(), by = blockPos.getY(), bz = blockPos.getZ();
            // The offsets are sorted nearest first, so the first match is the closest fuel block,
            // and only that one is consumed.
            for (int[] off : FUEL_SCAN_OFFSETS) {
                scanPos.set(bx + off[0], by + off[1], bz + off[2]);
                BlockState scanState = world.getBlockState(scanPos);
                if (isOxySynthFuelBlock(scanState)) {
                    // Whether the block is jellium must be read before it is replaced with air.
                    foundJellium = scanState.is(RtcModBlocks.BLOCK_AZURAN_JELLIUM.get());
                    world.setBlock(scanPos, Blocks.AIR.defaultBlockState(), 3);
                    found = true;
                    break;
                }
            }
            if (found) {
                // For example, burned leaves set oxygenTicks to 1200; production begins on the
                // next call, because this branch and the production branch are exclusive.
                be.getPersistentData().putDouble("oxygenTicks", foundJellium ? OXYGEN_TICKS_JELLIUM : OXYGEN_TICKS_LEAVES);
                be.setChanged();
                addOxySynthLocation(world, x, y, z);
            }
            // No fuel found — attempt Moonlock application
            else if (world instanceof Level level && !level.isClientSide()) {
                // The attempt runs only on the server, and only when this call found no fuel.
                long now = level.getGameTime();
                // Only attempt every 20 ticks
                long lastMoonlock = be.getPersistentData().getLong("lastMoonlockAttempt");
                // A missing timestamp reads as 0. For example, if the last attempt was at 100, a
                // call at 115 is skipped and one at 120 goes ahead.
                if (now - lastMoonlock >= MOONLOCK_INTERVAL) {
                    // The timestamp is saved before the scan, so the 20-tick spacing holds whether
                    // or not Moonlock is applied.
                    be.getPersistentData().putLong("lastMoonlockAttempt", now);
                    be.setChanged();

                    // Check whether any Oxy-Synth Node in the area is still active
                    boolean oxySynthActive = false;
                    BlockPos.MutableBlockPos moonScanPos = new BlockPos.MutableBlockPos();
                    // The labelled break ends the scan at the first node that has both oxygen and
                    // catalyst; this node never counts, since its oxygen is at or below zero here.
                    outer:
                    for (int[] off : MOONLOCK_SCAN_OFFSETS) {
                        moonScanPos.set(bx + off[0], by + off[1], bz + off[2]);
                        BlockState neighbourState = level.getBlockState(moonScanPos);
                        if (neighbourState.is(RtcModBlocks.OXY_SYNTH_NODE.get())) {
                             BlockEntity nbe = level.getBlockEntity(moonScanPos);
                             if (nbe != null) {
                                 double nOxy = nbe.getPersistentData().getDouble("oxygenTicks");
                                 double nCat = nbe.getPersistentData().getDouble("catalystTicks");
                                 if (nOxy > 0 && nCat > 0) {
                                     oxySynthActive = true;
                                     break outer;
                                 }
                             }
                        }
                    }

                    if (!oxySynthActive) {
                        // Only apply Moonlock on moon dimensions
                        String dim = level.dimension().location().toString();
                        // The dimension is matched by its full id string, so only these two
                        // dimensions are affected.
                        if (dim.equals("rtc:nibiru") || dim.equals("rtc:azura")) {
                            applyMoonlock(level, blockPos, MOONLOCK_RADIUS);
                        }
                    }
                }
            }
        }

        // ── Oxygen production ─────────────────────────────────────────────────
        else if (oxygenTicks > 0) {
            // This branch runs whenever oxygen remains, even if catalyst is spent, so oxygen still
            // counts down and the location is still listed; players only get oxygen when catalyst
            // is above zero.
            addOxySynthLocation(world, x, y, z);
            be.getPersistentData().putDouble("oxygenTicks", oxygenTicks - 1);
            be.setChanged();

            // Give nearby players oxygen
            if (catalystTicks > 0 && world instanceof Level level && !level.isClientSide()) {
                for (var player : level.players()) {
                    // 144 is 12 squared, so players within 12 blocks of the node's centre qualify,
                    // and they must also pass the line-of-sight test.
                    if (player.distanceToSqr(x + 0.5, y + 0.5, z + 0.5) <= 144.0
                            && hasLineOfSight(level, player, x, y, z)) {
                        var vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
                        // The value is set to 10.0, not added to, so standing near several nodes
                        // gives no extra oxygen.
                        vars.oxygenOxySynth = 10.0;
                        vars.markSyncDirty();

                        // 10% chance to consume 1-5 catalyst ticks
                        Random random = new Random();
                        if (random.nextDouble() < 0.10) {
                            int reduction = 1 + random.nextInt(5);
                            // Each write subtracts from the catalyst value read at the start of
                            // the call, so rolls for several players don't add up. For example,
                            // with 500 stored, two hits of 2 and 4 leave 496.
                            be.getPersistentData().putDouble("catalystTicks", catalystTicks - reduction);
                            be.setChanged();
                        }
                    }
                }
            }
        }

        // Force block update so the client sees oxygenTicks / catalystTicks changes
        BlockPos _bp = BlockPos.containing(x, y, z);
        BlockState _bs = world.getBlockState(_bp);
        if (world instanceof Level _level) {
            // Old and new state are the same, with flag 3, so the block is re-sent to clients
            // along with its changed data.
            _level.sendBlockUpdated(_bp, _bs, _bs, 3);
        }
    }

    // ── Moonlock ──────────────────────────────────────────────────────────────

    private static void applyMoonlock(Level level, BlockPos origin, int radius) {
        // For radius 13 this gives 13/16+1 = 1, so the 3×3 chunks around the origin's chunk are
        // read; they reach at least 16 blocks out, which covers the 13-block sphere.
        int chunkRadius = (radius / 16) + 1;
        int ox = origin.getX(), oy = origin.getY(), oz = origin.getZ();

        for (int cx = -chunkRadius; cx <= chunkRadius; cx++) {
            for (int cz = -chunkRadius; cz <= chunkRadius; cz++) {
                BlockPos chunkCenter = origin.offset(cx * 16, 0, cz * 16);
                LevelChunk chunk = level.getChunkAt(chunkCenter);

                // Only blocks with a block entity are visited, so furnace-type blocks and
                // campfires are the only ones handled.
                // A copy, since replacing a furnace changes the chunk's block entities.
                for (BlockEntity be : new ArrayList<>(chunk.getBlockEntities().values())) {
                    BlockPos bePos = be.getBlockPos();
                    int ddx = bePos.getX() - ox;
                    int ddy = bePos.getY() - oy;
                    int ddz = bePos.getZ() - oz;
                    // Squared distance avoids a square root. For example, an offset of (12, 5, 0)
                    // gives 169, which is still inside.
                    if (ddx * ddx + ddy * ddy + ddz * ddz > MOONLOCK_RADIUS_SQ) continue;

                    BlockState state = level.getBlockState(bePos);
                    BlockState replacement = null;
                    if (state.is(Blocks.FURNACE))
                        replacement = RtcModBlocks.FURNACE_MOONLOCKED.get().defaultBlockState();
                    else if (state.is(Blocks.BLAST_FURNACE))
                        replacement = RtcModBlocks.BLAST_FURNACE_MOONLOCKED.get().defaultBlockState();
                    else if (state.is(Blocks.SMOKER))
                        replacement = RtcModBlocks.SMOKER_MOONLOCKED.get().defaultBlockState();

                    if (replacement != null) {
                        // Shared properties, such as facing, are copied so the replacement keeps
                        // the original block's orientation.
                        level.setBlock(bePos, copySharedProperties(state, replacement), 3);
                    } else if (state.is(Blocks.CAMPFIRE) || state.is(Blocks.SOUL_CAMPFIRE)) {
                        // The false argument means the campfire is removed without dropping items.
                        level.destroyBlock(bePos, false);
                    }
                }
            }
        }
    }

    // ── Utility ───────────────────────────────────────────────────────────────

    private static boolean hasLineOfSight(Level level, Entity entity, double x, double y, double z) {
        Vec3 from = entity.getEyePosition();
        // The target point is the centre of the node's top face, so the node block itself is not
        // sampled as an obstacle.
        Vec3 to = new Vec3(x + 0.5, y + 1.0, z + 0.5);
        Vec3 dir = to.subtract(from).normalize();
        double distance = from.distanceTo(to);
        // The ray is sampled every quarter block from the player's eyes; for example, a 10-block
        // distance gives 40 steps, or 41 samples.
        int steps = (int)(distance * 4);
        int solidHits = 0;
        final double step = 0.25;

        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(dir.scale(i * step));
            BlockPos currentPos = BlockPos.containing(point);
            BlockState blockState = level.getBlockState(currentPos);
            // Each sample inside a non-air block with a collision shape counts as a hit, so one
            // block crossed by several samples counts several times; a ray passing straight
            // through a full block takes about four samples and fails.
            if (!blockState.isAir() && !blockState.getCollisionShape(level, currentPos).isEmpty()) {
                solidHits++;
                if (solidHits > 2) return false;
            }
        }
        return true;
    }

    /**
     * Pre-builds an array of {dx, dy, dz} offset triples for all positions within
     * the given sphere radius, sorted closest-to-farthest. Scan loops over this
     * directly to guarantee nearest-block priority with no per-scan allocation.
     */
    private static int[][] buildSortedOffsets(int radius) {
        // The first pass only counts, so the second pass can fill an array of exactly that size.
        int r2 = radius * radius;
        int count = 0;
        for (int dx = -radius; dx <= radius; dx++)
            for (int dy = -radius; dy <= radius; dy++)
                for (int dz = -radius; dz <= radius; dz++)
                    if (dx*dx + dy*dy + dz*dz <= r2) count++;

        int[][] offsets = new int[count][3];
        int idx = 0;
        for (int dx = -radius; dx <= radius; dx++)
            for (int dy = -radius; dy <= radius; dy++)
                for (int dz = -radius; dz <= radius; dz++)
                    if (dx*dx + dy*dy + dz*dz <= r2) {
                        offsets[idx][0] = dx;
                        offsets[idx][1] = dy;
                        offsets[idx][2] = dz;
                        idx++;
                    }

        // Arrays.sort on objects is stable, so offsets at equal distance keep their dx, dy, dz
        // loop order; this fixes which block wins a tie.
        Arrays.sort(offsets, (a, b) -> {
            int da = a[0]*a[0] + a[1]*a[1] + a[2]*a[2];
            int db = b[0]*b[0] + b[1]*b[1] + b[2]*b[2];
            return Integer.compare(da, db);
        });
        return offsets;
    }

    private static boolean isOxySynthFuelBlock(BlockState state) {
        // The leaves tag key is rebuilt on every call; jellium is checked separately by block
        // identity.
        return state.is(BlockTags.create(ResourceLocation.tryParse("minecraft:leaves")))
            || state.is(RtcModBlocks.BLOCK_AZURAN_JELLIUM.get());
    }

    /**
     * Properties are matched by name, and a value is copied only if the new block's property
     * accepts it; all others keep the replacement's default.
     */
    private static BlockState copySharedProperties(BlockState oldState, BlockState newState) {
        for (Property<?> prop : oldState.getProperties()) {
            var matchingProp = newState.getBlock().getStateDefinition().getProperty(prop.getName());
            if (matchingProp != null) {
                try {
                    Object value = oldState.getValue(prop);
                    if (matchingProp.getPossibleValues().contains(value)) {
                        newState = setPropertyGeneric(newState, matchingProp, value);
                    }
                } catch (Exception e) {
                    // ignore incompatible property
                }
            }
        }
        return newState;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> BlockState setPropertyGeneric(
            BlockState state, Property<?> prop, Object value) {
        try {
            // The casts are unchecked because of generics; if setValue throws, the state is
            // returned unchanged.
            return state.setValue((Property<T>) prop, (T) value);
        } catch (Exception e) {
            return state;
        }
    }

    private static void addOxySynthLocation(LevelAccessor world, double x, double y, double z) {
        if (!(world instanceof Level level) || level.isClientSide()) return;
        // The (int) cast truncates toward zero, so the key matches the block position for
        // whole-number coordinates; a coordinate of -0.5 would give 0, while BlockPos.containing
        // gives -1.
        String key = (int) x + "," + (int) y + "," + (int) z;
        var vars = RtcModVariables.MapVariables.get(world);
        String current = vars.StrOxySynthLocations != null ? vars.StrOxySynthLocations : "";
        if (!current.isEmpty()) {
            // A linear scan over the lines keeps each position listed only once.
            for (String line : current.split("\n")) {
                if (line.equals(key)) return;
            }
        }
        StringBuilder sb = new StringBuilder();
        if (!current.isEmpty()) {
            sb.append(current);
            // Each entry ends with a newline, so the next key always starts on its own line.
            if (!current.endsWith("\n")) sb.append("\n");
        }
        sb.append(key).append("\n");
        vars.StrOxySynthLocations = sb.toString();
        // The map variables are flagged for sync so the new list is sent out.
        vars.markSyncDirty();
    }
}
