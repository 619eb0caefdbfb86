/*
 * Carves a bowl-shaped crater, embeds a roughly spherical meteorite at its bottom, and scatters
 * single blocks in a ring around it. The static place entry builds a one-shot instance holding the
 * level, random source, centre and bounding box, then runs three steps in order. carveCrater
 * returns the lowest Y it cleared, which placeMeteorite uses as the meteorite's centre.
 * placeFallout then reads the already-carved terrain to choose what to scatter. Crater and
 * meteorite writes are limited to the bounding box.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;

public class MeteoritePlacer {
    private final LevelAccessor level;
    private final RandomSource random;
    private final BlockPos pos;

    /**
     * Working centre: x and z come straight from pos, while y is raised by Y_OFFSET, so every step
     * measures from seven blocks above the given position.
     */
    private final int x, y, z;

    private final int radius;
    private final int radiusSquared;

    private final BoundingBox boundingBox;

    private final BlockState moonrock = RtcModBlocks.MOONROCK.get().defaultBlockState();

    private static final int Y_OFFSET = 7;

    /**
     * The instance is used for a single placement and then dropped.
     */
    public static void place(LevelAccessor level, BlockPos center, BoundingBox bounds, RandomSource random, int radius) {
        new MeteoritePlacer(level, center, bounds, random, radius).place();
    }

    private MeteoritePlacer(LevelAccessor level, BlockPos pos, BoundingBox boundingBox, RandomSource random, int radius) {
        this.level = level;
        this.random = random;
        this.pos = pos;
        this.x = pos.getX();
        this.y = pos.getY() + Y_OFFSET;
        this.z = pos.getZ();

        this.boundingBox = boundingBox;
        this.radius = radius;
        this.radiusSquared = radius * radius;
    }

    private void place() {
        int craterDepth = carveCrater();
        placeMeteorite(craterDepth);
        placeFallout();
    }

    private int carveCrater() {
        BlockPos.MutableBlockPos bp = new BlockPos.MutableBlockPos();
        // radius / 2 is passed as a nextInt bound, which must be positive, so radius must be at
        // least 2. For radius 4 this is (int)(5.2 + 0 or 1), a maximum depth of 5 or 6.
        int craterMaxDepth = (int) (radius * 1.3 + random.nextInt(radius / 2));
        int deepestY = y;

        for (int dx = -radius * 2; dx <= radius * 2; dx++) {
            for (int dz = -radius * 2; dz <= radius * 2; dz++) {

                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist > radius * 2.2) continue;

                // Smooth bowl (cos curve)
                double t = dist / (radius * 2.2);
                // t runs from 0 at the centre to 1 at 2.2 radii, so the cosine factor falls from 1
                // to 0. With radius 4 and maximum depth 6, a column 4.4 blocks out (t = 0.5) gets
                // a depth of 3, before a ±0.75 jitter and a floor of 2 are applied.
                double bowlDepth = (Math.cos(t * Math.PI) + 1.0) * 0.5 * craterMaxDepth;

                // Add small randomness to the depth
                int localDepth = Math.max(2, (int) (bowlDepth + random.nextDouble() * 1.5 - 0.75));

                // Clear the column from above down to the local depth
                for (int dy = 35; dy >= -localDepth; dy--) {
                    // Each column is cleared from 35 above the working y down to localDepth below
                    // it, so terrain above the bowl is removed as well as the bowl itself.
                    bp.set(x + dx, y + dy, z + dz);
                    if (!boundingBox.isInside(bp)) continue;

                    level.setBlock(bp, Blocks.AIR.defaultBlockState(), 3);

                    // Only positions that passed the bounding-box check update deepestY, so a
                    // crater clipped by the box reports a shallower bottom. If nothing was
                    // cleared, the working y is returned.
                    if (dy < deepestY - y) {
                        deepestY = y + dy;
                    }
                }
            }
        }
        return deepestY;
    }

    /**
     * Fills a jittered ellipsoid of the given radius centred on embedY, so half of it lies below
     * the deepest cleared point and half rises into the bowl.
     */
    private void placeMeteorite(int embedY) {
        List<Block> puddingBlocks = new ArrayList<>();
        // The whole block registry is scanned on every call for members of the
        // rtc:meteorite_pudding tag. If none are tagged, the list stays empty and only moonrock is
        // placed.
        for (Block b : BuiltInRegistries.BLOCK) {
            if (b.builtInRegistryHolder().is(BlockTags.create(ResourceLocation.tryParse("rtc:meteorite_pudding")))) {
                puddingBlocks.add(b);
            }
        }

        float puddingChance = 0.03f; // 3% chance

        BlockPos.MutableBlockPos bp = new BlockPos.MutableBlockPos();

        // Independent vertical and horizontal stretch factors between 0.9 and 1.1 leave the
        // meteorite slightly squashed or elongated.
        double scaleY = 0.9 + random.nextDouble() * 0.2;
        double scaleXZ = 0.9 + random.nextDouble() * 0.2;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {

                    // Dividing each axis by its scale means a scale above 1 lets blocks further
                    // out on that axis pass the radius test.
                    double dist = Math.sqrt((dx * dx) / (scaleXZ * scaleXZ) + (dy * dy) / (scaleY * scaleY) + (dz * dz) / (scaleXZ * scaleXZ));

                    // The threshold is redrawn for each block within ±0.25 of radius, which
                    // roughens the surface.
                    if (dist > radius + random.nextFloat() * 0.5f - 0.25f) continue;

                    bp.set(x + dx, embedY + dy, z + dz);
                    if (!boundingBox.isInside(bp)) continue;

                    // Each block independently has a 3% chance of being a pudding block, chosen
                    // uniformly from the tag.
                    if (!puddingBlocks.isEmpty() && random.nextFloat() < puddingChance) {
                        // Place random pudding block
                        Block pudding = puddingBlocks.get(random.nextInt(puddingBlocks.size()));
                        level.setBlock(bp, pudding.defaultBlockState(), 3);
                    } else {
                        // Normal moonrock
                        level.setBlock(bp, moonrock, 3);
                    }
                }
            }
        }
    }

    /**
     * Places single blocks on the terrain in a ring between 1.3 radii and falloutRadius, taking
     * their type from samples gathered near the centre.
     */
    private void placeFallout() {
        BlockPos.MutableBlockPos bp = new BlockPos.MutableBlockPos();

        // For radius 4 this is (int)(10.8 + 0, 1 or 2), giving 10, 11 or 12.
        int falloutRadius = (int) (radius * 2.7 + random.nextInt(3));

        // Collect real surface blocks from area around crater
        List<BlockState> surfaceSamples = new ArrayList<>();

        // These columns lie inside the area carveCrater cleared, so findSurface lands on whatever
        // the carving and the meteorite left there. Air and water are excluded, and if no sample
        // qualifies, moonsand is used.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                bp.set(x + dx, y, z + dz);
                BlockPos ground = findSurface(bp);
                if (ground != null) {
                    BlockState below = level.getBlockState(ground);
                    if (!below.isAir() && below.getBlock() != Blocks.WATER) {
                        surfaceSamples.add(below);
                    }
                }
            }
        }

        BlockState fallback = RtcModBlocks.MOONSAND.get().defaultBlockState();

        // Place fallout on top of terrain
        for (int dx = -falloutRadius; dx <= falloutRadius; dx++) {
            for (int dz = -falloutRadius; dz <= falloutRadius; dz++) {

                double dist = Math.sqrt(dx * dx + dz * dz);

                if (dist <= radius * 1.3 || dist >= falloutRadius) continue;
                // Only about 38% of the ring's columns receive a block, which scatters the ring
                // rather than making it solid.
                if (random.nextFloat() >= 0.38f) continue;

                bp.set(x + dx, y, z + dz);
                BlockPos ground = findSurface(bp);
                if (ground == null) continue;

                if (!boundingBox.isInside(ground)) continue;

                BlockState fallout = surfaceSamples.isEmpty() ? fallback : surfaceSamples.get(random.nextInt(surfaceSamples.size()));

                // Place only ONE block above ground
                level.setBlock(ground.above(), fallout, 3);

                // Clear vegetation up to 2 blocks above the fallout block
                for (int i = 2; i <= 3; i++) {
                    BlockPos check = ground.above(i);
                    if (boundingBox.isInside(check)) {
                        level.setBlock(check, Blocks.AIR.defaultBlockState(), 3);
                    }
                }
            }
        }
        // Discards every item entity in an 80 by 70 by 80 box around the working centre, from 30
        // below to 40 above it, once all block changes are done.
        AABB bounds = new AABB(x - 40, y - 30, z - 40, x + 40, y + 40, z + 40);

        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, bounds)) {
            item.discard();
        }
    }

    /**
     * Returns the first position that is not air and has air directly above it, scanning from 24
     * above start down to 20 below it. Returns null if none of those 45 positions qualifies, and
     * water counts as not air here.
     */
    @Nullable
    private BlockPos findSurface(BlockPos start) {
        // Scan downward
        for (int dy = 24; dy >= -20; dy--) {
            BlockPos test = start.offset(0, dy, 0);

            if (!level.getBlockState(test).isAir() && level.getBlockState(test.above()).isAir()) {
                return test;
            }
        }
        return null;
    }
}
