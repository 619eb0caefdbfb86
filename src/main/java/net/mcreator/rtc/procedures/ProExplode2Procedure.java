/*
 * Runs a custom server-side explosion: an optional vanilla blast, random rays that collect the
 * blocks which give way, removal of those blocks with a drop chance, optional fire around them,
 * then damage and push for living entities near the centre. The ray pass fills the block set that
 * the removal and fire passes share, so it must run first. Ender dragon parts are folded into
 * their dragon so that it is hit once.
 */
package net.mcreator.rtc.procedures;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ProExplode2Procedure {

    /**
     * Passes a null source, which selects the vanilla explosion and the generic explosion damage
     * source.
     */
    public static void execute(Level world, double x, double y, double z, float strength, boolean fire, boolean breaks) {
        execute(world, x, y, z, strength, fire, breaks, null);
    }

    public static void execute(Level world, double x, double y, double z, float strength,
            boolean fire, boolean breaks, DamageSource source) {
        if (!(world instanceof ServerLevel serverLevel)) return;

        RandomSource random = serverLevel.getRandom();

        // VANILLA BEHAVIOR HANDLER
        float vanillaPower = (source == null) ? Mth.clamp(strength, 2, 10) : 0;
        // With no source the vanilla blast uses strength clamped to 2..10, so strength 15 gives
        // 10; with a source the call still happens but with power 0.
        world.explode(null, x, y, z, vanillaPower, Level.ExplosionInteraction.TNT);

        // RAYCASTING
        int rays = (int) (strength * 5);
        // Ray count is strength*5 truncated and ray length is sqrt(strength), so strength 4 gives
        // 20 rays about 2 blocks long, and a strength below 0.2 casts none.
        float maxRayDistance = Mth.sqrt(strength);
        float radiusVariation = 0.05f; // 5% spread in how far each ray travels

        // A set, so a block reached by several rays is broken, dropped and used for fire once.
        Set<BlockPos> affectedBlocks = new HashSet<>();

        for (int i = 0; i < rays; i++) {
            // Fast spherical distribution
            double phi = random.nextDouble() * 2 * Math.PI;
            double costheta = random.nextDouble() * 2 - 1;
            double theta = Math.acos(costheta);

            // Precompute direction components
            double dx = Math.sin(theta) * Math.cos(phi);
            double dy = Math.sin(theta) * Math.sin(phi);
            double dz = Math.cos(theta);

            // CONSISTENT RADIUS VARIATION PER RAY
            float rayStrength = maxRayDistance * (1.0f + (random.nextFloat() - 0.5f) * radiusVariation);

            // Initialize raycasting
            Vec3 direction = new Vec3(dx, dy, dz);
            // Each ray's length above is varied by up to ±2.5% (half of radiusVariation), so a
            // length of 2 becomes 1.95 to 2.05.
            Vec3 currentPos = new Vec3(x, y, z);
            float step = 0.5f;

            for (float dist = 0; dist < rayStrength; dist += step) {
                BlockPos blockPos = new BlockPos(Mth.floor(currentPos.x), 
                                                Mth.floor(currentPos.y), 
                                                Mth.floor(currentPos.z));
                
                if (!world.isInWorldBounds(blockPos)) break;

                BlockState blockState = world.getBlockState(blockPos);
                if (!blockState.isAir()) {
                    // Vanilla-like resistance calculation with random variance
                    float resistance = blockState.getBlock().getExplosionResistance();
                    // The chance falls with distance and resistance: strength 4, dist 1 and
                    // resistance 6 give (5.2-1)/6.5 ≈ 0.65, which beats nextFloat*1.5 about 43% of
                    // the time.
                    float breakChance = (strength * 1.3f - dist) / (resistance + 0.5f);
                    
                    if (breakChance > random.nextFloat() * 1.5f) {
                        affectedBlocks.add(blockPos.immutable());
                    } else {
                        // A block that holds stops the ray and shields everything behind it in
                        // that direction, while air never stops a ray.
                        break;
                    }
                }
                
                currentPos = currentPos.add(direction.scale(step));
            }
        }

        // BATCHED BLOCK DESTRUCTION (33% drop chance)
        for (BlockPos pos : affectedBlocks) {
            BlockState blockState = world.getBlockState(pos);
            // With breaks false nothing is removed, and bedrock stays even when a ray reached it.
            if (breaks && blockState.getBlock() != Blocks.BEDROCK) {
                Block block = blockState.getBlock();
                world.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                
                // Each removed block has a 33% chance to drop one item of itself, with no loot
                // table applied.
                if (!world.isClientSide() && random.nextFloat() < 0.33f) { // 33%
                    Block.popResource(world, pos, new ItemStack(block));
                }
            }
        }

        // FIRE
        if (fire) {
            // Fire uses the same positions whether or not they were removed, so around blocks
            // still standing it lands only on air or replaceable spots.
            for (BlockPos pos : affectedBlocks) {
                // Check 3x3x3 area at and above destroyed blocks
                for (int dx = -1; dx <= 1; dx++) {
                    // Covers a 3x3 area from the block's level up two blocks, 27 spots each rolled
                    // at 10%, and overlapping neighbours roll shared spots more than once.
                    for (int dy = 0; dy <= 2; dy++) {
                        for (int dz = -1; dz <= 1; dz++) {
                            BlockPos firePos = pos.offset(dx, dy, dz);
                            BlockState above = world.getBlockState(firePos);
                            if ((above.isAir() || above.canBeReplaced()) && random.nextFloat() < 0.1f) {
                                world.setBlock(firePos, Blocks.FIRE.defaultBlockState(), 3);
                            }
                        }
                    }
                }
            }
        }

        // ENTITY HANDLING WITH ENDER DRAGON PART RESOLUTION
        float effectiveRadius = Mth.sqrt(strength) * 3.0f;
        // Entities are gathered in a cube of half-width sqrt(strength)*3, 6 blocks for strength 4,
        // and then filtered to the sphere by distance.
        List<Entity> entities = world.getEntities(null, 
            new AABB(x - effectiveRadius, y - effectiveRadius, z - effectiveRadius,
                     x + effectiveRadius, y + effectiveRadius, z + effectiveRadius));

        Set<LivingEntity> damagedTargets = new HashSet<>();

        for (Entity target : entities) {
            LivingEntity livingTarget = resolveLivingTarget(target);
            if (livingTarget != null) {
                double distance = target.distanceToSqr(x, y, z);
                float maxDamageRadius = Mth.sqrt(strength) * 3.0f;
                if (distance < maxDamageRadius * maxDamageRadius && damagedTargets.add(livingTarget)) {
                    double dist = Math.sqrt(distance);
                    float ratio = (float) (dist / maxDamageRadius);
                    // Damage falls from strength*2 at the centre to 0 at the radius: strength 4,
                    // radius 6 and dist 1.5 give ratio 0.25 and damage (1-0.5)*8 = 4.
                    float damage = (1.0f - Mth.sqrt(ratio)) * strength * 2.0f;

                    // The hit goes to the entity found, so a dragon is hurt through the first part
                    // reached, and its distance is measured from that part.
                    target.hurt(source != null ? source : world.damageSources().explosion(null), damage);

                    Vec3 knockback = target.position().subtract(x, y, z).normalize()
                        .scale(0.5 + 0.5*(1 - (float)(dist / (strength * 1.5f))) );
                    // The push points away from the centre and is scaled by
                    // 0.5+0.5*(1-dist/(strength*1.5)), so strength 4 and dist 1.5 give 0.875.
                    livingTarget.push(knockback.x, knockback.y, knockback.z);
                }
            }
        }
    }

    // Resolves Ender Dragon parts to the dragon itself
    private static LivingEntity resolveLivingTarget(Entity target) {
        // Returns the parent dragon for a part, null for the dragon body so it is reached only
        // through its parts, the entity itself for other living entities, and null otherwise.
        if (target instanceof EnderDragonPart part) {
            return part.parentMob; // Return the main EnderDragon entity
        } else if (target instanceof EnderDragon) {
            return null; // Don't damage the main dragon entity directly
        } else if (target instanceof LivingEntity livingEntity) {
            return livingEntity;
        }
        return null;
    }
}
