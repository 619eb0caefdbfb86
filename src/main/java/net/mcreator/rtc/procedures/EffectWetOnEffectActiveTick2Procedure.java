/*
 * Handles one tick of the wet effect. The entity's fire is always put out, and entities that
 * aren't aquatic drip water particles every fifth game tick while outside any fluid. For living
 * entities it then strips the acidic, basic and salty effects and tracks a wetWarmth counter in
 * the attached player variables. Water resets that counter, and visible heat nearby raises it
 * until the wet effect dries off at 200. Cold biomes with no heat in view push the entity toward
 * freezing. checkNearHeat and isInAnyFluid are the block scans behind these checks.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.entity.DiscEntity;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class EffectWetOnEffectActiveTick2Procedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;

        // Fire is cleared before any other check, so disc entities and aquatic mobs lose their
        // fire too.
        entity.clearFire();

        // Aquatic check
        boolean isAquatic =
                (entity.getType().is(TagKey.create(Registries.ENTITY_TYPE,
                        ResourceLocation.parse("minecraft:aquatic")))) ||
                        (entity.getType().is(TagKey.create(Registries.ENTITY_TYPE,
                                ResourceLocation.parse("c:aquatic")))) ||
                        (entity.getType().is(TagKey.create(Registries.ENTITY_TYPE,
                                ResourceLocation.parse("rtc:no_wet")))) ||
                        entity.getType() == EntityType.POLAR_BEAR ||
                        entity.getType() == EntityType.SQUID ||
                        entity.getType() == EntityType.GLOW_SQUID ||
                        entity.getType() == EntityType.COD ||
                        entity.getType() == EntityType.SALMON ||
                        entity.getType() == EntityType.TROPICAL_FISH ||
                        entity.getType() == EntityType.PUFFERFISH ||
                        entity.getType() == EntityType.DROWNED;

        // Disc entities get only the fire clearing: no drips and no effect changes.
        if (entity instanceof DiscEntity)
            return;

        // Dripping particles while outside of any fluid
        if (!isAquatic && (world.getLevelData().getGameTime() % 5 == 0) &&
                world instanceof Level level
                        && !isInAnyFluid(level, entity)
                        && world instanceof ServerLevel server) {

            // Four drips appear every fifth game tick, at random points inside the bounding
            // box.
            AABB bb = entity.getBoundingBox();
            RandomSource rand = server.getRandom();
            for (int i = 0; i < 4; i++) {
                double px = bb.minX + (bb.maxX - bb.minX) * rand.nextDouble();
                double py = bb.minY + (bb.maxY - bb.minY) * rand.nextDouble();
                double pz = bb.minZ + (bb.maxZ - bb.minZ) * rand.nextDouble();
                server.sendParticles(ParticleTypes.FALLING_WATER, px, py, pz, 1, 0, 0, 0, 1);
            }
        }

        if (entity instanceof LivingEntity living) {
            // Wetness removes the acidic, basic and salty effects on every call, before any of the
            // early returns below.
            living.removeEffect(RtcModMobEffects.EFFECT_ACIDIC);
            living.removeEffect(RtcModMobEffects.EFFECT_BASIC);
            living.removeEffect(RtcModMobEffects.EFFECT_SALTY);

            var vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);

            // Being in water or a bubble column resets the warmth counter, so drying starts over
            // after each dip.
            if (living.isInWaterOrBubble()) {
                vars.wetWarmth = 0;
                return;
            }

            // Entities matched by the aquatic or no_wet tags, or by the listed types, skip drying
            // and freezing.
            if (isAquatic)
                return;

            // Any dimension whose id contains "nether", such as minecraft:the_nether, dries the
            // entity at once.
            if ((world instanceof Level level1) &&
                    level1.dimension().location().toString().toLowerCase().contains("nether")) {
                living.removeEffect(RtcModMobEffects.EFFECT_WET);
                return;
            }

            BlockPos pos = BlockPos.containing(entity.getX(), entity.getY(), entity.getZ());
            // Only the biome's base temperature is read, not a position-adjusted value.
            float biomeTemp = ((Biome) world.getBiome(pos).value()).getBaseTemperature();
            boolean nearHeat = checkNearHeat(world, living);

            if (nearHeat) {
                // Near heat the counter climbs by 1 per call, up to 200; away from heat it falls
                // by 2, down to 0. From zero it takes 200 heated calls in a row to dry off, and 10
                // calls away from heat cost 20 points.
                vars.wetWarmth = Math.min(200, vars.wetWarmth + 1);
                if (vars.wetWarmth >= 200)
                    living.removeEffect(RtcModMobEffects.EFFECT_WET);
            } else {
                vars.wetWarmth = Math.max(0, vars.wetWarmth - 2);
            }

            // The cold branch needs a base temperature of at most 0.15, no heat in view, and no
            // powder snow underfoot.
            if (biomeTemp <= 0.15f && !nearHeat &&
                    !living.getBlockStateOn().is(Blocks.POWDER_SNOW)) {
                int frozen = living.getTicksFrozen();
                int maxFrozen = living.getTicksRequiredToFreeze();
                // Example: if getTicksRequiredToFreeze returns 140, freezing builds by 2 per call
                // while below 133, and freeze damage starts at 126. Because the step is 2, the
                // value can end one past the cap, as 132 becomes 134.
                int maxPresnow = (int) (maxFrozen * 0.95f);

                if (frozen < maxPresnow) {
                    living.setIsInPowderSnow(true);
                    living.setTicksFrozen(frozen + 2);
                }
                // Damage also needs the game time to be a multiple of 40, so it comes to at most 1
                // point per 40 game ticks.
                if (frozen >= (int) (maxFrozen * 0.9f)) {
                    if (world instanceof ServerLevel server1) {
                        if (server1.getGameTime() % 40 == 0) {
                            living.hurt(living.damageSources().freeze(), 1f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true once any block in a 9x9x9 cube around the entity's mid-height is in one of the
     * four heat tags and can be seen from the eyes. Unloaded positions and air are skipped, and
     * the scan stops at the first match.
     */
    private static boolean checkNearHeat(LevelAccessor world, LivingEntity living) {
        if (!(world instanceof Level level))
            return false;

        final TagKey<Block> HEAT_TAG_1 =
                BlockTags.create(ResourceLocation.parse("minecraft:campfires"));
        final TagKey<Block> HEAT_TAG_2 =
                BlockTags.create(ResourceLocation.parse("minecraft:melts_ice"));
        final TagKey<Block> HEAT_TAG_3 =
                BlockTags.create(ResourceLocation.parse("c:heat_sources"));
        final TagKey<Block> HEAT_TAG_4 =
                BlockTags.create(ResourceLocation.parse("rtc:heat_source"));

        BlockPos center = BlockPos.containing(living.getX(), living.getY() + living.getBbHeight() / 2f, living.getZ());
        Vec3 eyePos = living.getEyePosition();

        for (int dx = -4; dx <= 4; dx++) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dz = -4; dz <= 4; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    if (!level.isLoaded(pos))
                        continue;
                    Block b = level.getBlockState(pos).getBlock();
                    if (b == Blocks.AIR)
                        continue;
                    if (b.builtInRegistryHolder().is(HEAT_TAG_1) ||
                            b.builtInRegistryHolder().is(HEAT_TAG_2) ||
                            b.builtInRegistryHolder().is(HEAT_TAG_3) ||
                            b.builtInRegistryHolder().is(HEAT_TAG_4)) {

                        Vec3 blockCenter = new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
                        // The ray tests block outline shapes and ignores fluids, so water between
                        // the entity and the heat block does not hide it.
                        ClipContext ctx = new ClipContext(
                                eyePos,
                                blockCenter,
                                ClipContext.Block.OUTLINE,
                                ClipContext.Fluid.NONE,
                                living
                        );
                        HitResult rt = level.clip(ctx);
                        // A miss means nothing blocked the ray. A hit at the heat block's own
                        // position means the ray struck the heat block itself.
                        if (rt.getType() == HitResult.Type.MISS ||
                                (rt instanceof BlockHitResult bhr && bhr.getBlockPos().equals(pos)))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    // --- Helper: Are we in any fluid? ---
    private static boolean isInAnyFluid(Level level, Entity entity) {
        // Shrinking by 0.001 keeps a box edge that lies exactly on a block boundary from counting
        // the next block: a maxY of 65.0 floors to 65, but 64.999 floors to 64.
        AABB box = entity.getBoundingBox().deflate(0.001D);
        int minX = Mth.floor(box.minX);
        int maxX = Mth.floor(box.maxX);
        int minY = Mth.floor(box.minY);
        int maxY = Mth.floor(box.maxY);
        int minZ = Mth.floor(box.minZ);
        int maxZ = Mth.floor(box.maxZ);
        // Every block cell the box overlaps is checked; unloaded cells count as dry, and any
        // non-empty fluid state, not only water, returns true.
        for (int x = minX; x <= maxX; x++)
            for (int y = minY; y <= maxY; y++)
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (level.isLoaded(pos) && !level.getFluidState(pos).isEmpty())
                        return true;
                }
        return false;
    }
}
