/*
 * Runs on each tick of the wet effect. It puts out fire, strips the acid and napalm effects, and
 * drips water particles from non-aquatic entities. For living entities out of water, it tracks a
 * warmth counter in the entity's player-variables attachment. A scan of nearby heat-tagged blocks
 * that the entity can see raises that warmth, and at 200 the wet effect is removed. Without heat,
 * warmth decays. In cold biomes the entity also builds up freezing and takes periodic freeze
 * damage.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class EffectWetOnEffectActiveTickProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;
        // Fire is cleared before any type check, so any entity carrying the effect, living or not,
        // stops burning every tick.
        entity.clearFire();
        // Niszcz nałożony Kwas przy Wet
        if (entity instanceof LivingEntity _entity)
            _entity.removeEffect(RtcModMobEffects.EFFECT_ACIDIC);
        // Niszcz nałożony Napalm przy Wet
        if (entity instanceof LivingEntity _entity)
            _entity.removeEffect(RtcModMobEffects.EFFECT_NAPALM);
        // Entities tagged aquatic in either the vanilla or the common namespace, disc entities and
        // submerged entities get no drip. The dayTime modulo limits the drip to one tick in five.
        if (!entity.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("minecraft:aquatic"))) && !entity.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("c:aquatic"))) && !(entity instanceof DiscEntity) && world.dayTime() % 5L == 0 && !entity.isUnderWater()) {
            // Two bursts of 2 particles each, one at torso height (y+1.5) and one at leg height
            // (y+0.5), spread 0.25 blocks on each axis.
            if (world instanceof ServerLevel _level)
                _level.sendParticles(ParticleTypes.FALLING_WATER, x, y + 1.5, z, 2, 0.25, 0.25, 0.25, 1);
            if (world instanceof ServerLevel _level)
                _level.sendParticles(ParticleTypes.FALLING_WATER, x, y + 0.5, z, 2, 0.25, 0.25, 0.25, 1);
        }
        // Non-living entities and entities in water or a bubble column stop here, so their warmth
        // neither rises nor falls while they are submerged.
        if (!(entity instanceof LivingEntity _livEnt) || _livEnt.isInWaterOrBubble())
            return;
        BlockPos blockPos = BlockPos.containing(entity.getX(), entity.getY(), entity.getZ());
        // Uses the biome's base temperature at the entity's block, so height and weather do not
        // change which branch runs.
        float biomeTemp = ((Biome) world.getBiome(blockPos).value()).getBaseTemperature();
        // A base temperature of 0.15 or lower takes the freezing branch; anything warmer goes to
        // the else branch, which only tracks warmth.
        if (biomeTemp <= 0.15F) {
            // On powder snow the empty branch skips the heat scan, the warmth update and the added
            // freezing for this tick.
            if (((LivingEntity) entity).getBlockStateOn().is(Blocks.POWDER_SNOW)) {
            } else {
                boolean nearHeatSource = false;
                // A block counts as a heat source if it is in any one of these four tags.
                TagKey<Block> HEAT_TAG_1 = BlockTags.create(ResourceLocation.parse("minecraft:campfires"));
                TagKey<Block> HEAT_TAG_2 = BlockTags.create(ResourceLocation.parse("minecraft:melts_ice"));
                TagKey<Block> HEAT_TAG_3 = BlockTags.create(ResourceLocation.parse("c:heat_sources"));
                TagKey<Block> HEAT_TAG_4 = BlockTags.create(ResourceLocation.parse("rtc:heat_source"));
                // The scan is centred at half the bounding-box height and spans -4..+4 on each
                // axis, a 9x9x9 cube of 729 positions.
                BlockPos centerPos = BlockPos.containing(entity.getX(), entity.getY() + entity.getBbHeight() / 2.0F, entity.getZ());
                Vec3 eyePos = ((LivingEntity) entity).getEyePosition();
                if (world instanceof Level level) {
                    for (int dx = -4; dx <= 4; dx++) {
                        for (int dy = -4; dy <= 4; dy++) {
                            for (int dz = -4; dz <= 4; dz++) {
                                BlockPos checkPos = centerPos.offset(dx, dy, dz);
                                // Unloaded positions are skipped rather than read.
                                if (!level.isLoaded(checkPos))
                                    continue;
                                Block block = level.getBlockState(checkPos).getBlock();
                                if (block.builtInRegistryHolder().is(HEAT_TAG_1) || block.builtInRegistryHolder().is(HEAT_TAG_2) || block.builtInRegistryHolder().is(HEAT_TAG_3) || block.builtInRegistryHolder().is(HEAT_TAG_4)) {
                                    Vec3 targetPos = new Vec3(checkPos.getX() + 0.5, checkPos.getY() + 0.5, checkPos.getZ() + 0.5);
                                    // The ray runs from the eyes to the block centre against
                                    // outline shapes and ignores fluids, so water between the
                                    // entity and a fire does not block the heat.
                                    ClipContext context = new ClipContext(eyePos, targetPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, ((LivingEntity) entity));
                                    HitResult hitResult = level.clip(context);
                                    // A miss, a hit on the heat block itself, or a hit within about
                                    // 0.45 blocks (squared distance 0.2) of the centre, means the
                                    // heat block was reached.
                                    // Any other block in the way shields the heat.
                                    if (hitResult.getType() == HitResult.Type.MISS || hitResult.getLocation().distanceToSqr(targetPos) < 0.2 || (hitResult instanceof BlockHitResult _blockHit && _blockHit.getBlockPos().equals(checkPos))) {
                                        // The first visible heat block ends the scan. This break
                                        // only leaves the dz loop, so the checks after the dz and
                                        // dy loops carry the exit outward.
                                        nearHeatSource = true;
                                        break;
                                    }
                                }
                            }
                            if (nearHeatSource)
                                break;
                        }
                        if (nearHeatSource)
                            break;
                    }
                }
                // The counter is read from the player-variables attachment on whatever living
                // entity has the effect, not only on players.
                RtcModVariables.PlayerVariables playerVariables = entity.getData(RtcModVariables.PLAYER_VARIABLES);
                if (nearHeatSource) {
                    // Warmth rises 1 per tick, capped at 200. Starting from 0, an entity must stay
                    // near visible heat for 200 ticks before the wet effect is removed.
                    playerVariables.wetWarmth = Math.min(200.0D, playerVariables.wetWarmth + 1.0D);
                    if (playerVariables.wetWarmth >= 200) {
                        if (entity instanceof LivingEntity _entity)
                            _entity.removeEffect(RtcModMobEffects.EFFECT_WET);
                    }
                    // Returning here means an entity near heat gains no freeze ticks and takes no
                    // freeze damage this tick.
                    return;
                }
                // Warmth falls 2 per tick without heat, so a full 200 drains to 0 in 100 ticks.
                playerVariables.wetWarmth = Math.max(0.0D, playerVariables.wetWarmth - 2.0D);
                int maxFreeze = ((LivingEntity) entity).getTicksRequiredToFreeze();
                int currentFreeze = ((LivingEntity) entity).getTicksFrozen();
                // Freezing is pushed only up to 95% of the limit. With a requirement of 140 ticks
                // the cap is 133. Because the step is +2, frozen ticks can overshoot the cap by
                // one, for example 132 becomes 134.
                int freezeCap = (int) (maxFreeze * 0.95f);
                if (currentFreeze < freezeCap) {
                    // Flags the entity as in powder snow for this tick, so the game's own freezing
                    // logic treats it as standing in it.
                    if (entity instanceof LivingEntity _livingEntity)
                        _livingEntity.setIsInPowderSnow(true);
                    if (entity instanceof LivingEntity _entity)
                        _entity.setTicksFrozen(currentFreeze + 2);
                }
                // Once frozen ticks reach 90% of the limit (126 of 140), the entity takes 1 freeze
                // damage every 40 game ticks.
                if (currentFreeze >= (int) (maxFreeze * 0.9f) && world instanceof ServerLevel serverLevel) {
                    if (serverLevel.getGameTime() % 40 == 0) {
                        if (entity instanceof LivingEntity _entity)
                            _entity.hurt(entity.damageSources().freeze(), 1.0f);
                    }
                }
            }
        } else {
            // Warm biome: the same heat scan and warmth bookkeeping run, but there is no freezing
            // and no freeze damage.
            boolean nearHeatSource = false;
            TagKey<Block> HEAT_TAG_1 = BlockTags.create(ResourceLocation.parse("minecraft:campfires"));
            TagKey<Block> HEAT_TAG_2 = BlockTags.create(ResourceLocation.parse("minecraft:melts_ice"));
            TagKey<Block> HEAT_TAG_3 = BlockTags.create(ResourceLocation.parse("c:heat_sources"));
            TagKey<Block> HEAT_TAG_4 = BlockTags.create(ResourceLocation.parse("rtc:heat_source"));
            BlockPos centerPos = BlockPos.containing(entity.getX(), entity.getY() + entity.getBbHeight() / 2.0F, entity.getZ());
            Vec3 eyePos = ((LivingEntity) entity).getEyePosition();
            if (world instanceof Level level) {
                for (int dx = -4; dx <= 4; dx++) {
                    for (int dy = -4; dy <= 4; dy++) {
                        for (int dz = -4; dz <= 4; dz++) {
                            BlockPos checkPos = centerPos.offset(dx, dy, dz);
                            if (!level.isLoaded(checkPos))
                                continue;
                            Block block = level.getBlockState(checkPos).getBlock();
                            if (block.builtInRegistryHolder().is(HEAT_TAG_1) || block.builtInRegistryHolder().is(HEAT_TAG_2) || block.builtInRegistryHolder().is(HEAT_TAG_3) || block.builtInRegistryHolder().is(HEAT_TAG_4)) {
                                Vec3 targetPos = new Vec3(checkPos.getX() + 0.5, checkPos.getY() + 0.5, checkPos.getZ() + 0.5);
                                ClipContext context = new ClipContext(eyePos, targetPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, ((LivingEntity) entity));
                                HitResult hitResult = level.clip(context);
                                if (hitResult.getType() == HitResult.Type.MISS || hitResult.getLocation().distanceToSqr(targetPos) < 0.2 || (hitResult instanceof BlockHitResult _blockHit && _blockHit.getBlockPos().equals(checkPos))) {
                                    nearHeatSource = true;
                                    break;
                                }
                            }
                        }
                        if (nearHeatSource)
                            break;
                    }
                    if (nearHeatSource)
                        break;
                }
            }
            RtcModVariables.PlayerVariables playerVariables = entity.getData(RtcModVariables.PLAYER_VARIABLES);
            // Warmth reaching 200 removes the effect here too, and there is no early return
            // because nothing follows in this branch.
            if (nearHeatSource) {
                playerVariables.wetWarmth = Math.min(200.0D, playerVariables.wetWarmth + 1.0D);
                if (playerVariables.wetWarmth >= 200) {
                    if (entity instanceof LivingEntity _entity)
                        _entity.removeEffect(RtcModMobEffects.EFFECT_WET);
                }
            } else {
                // Away from heat in a warm biome, warmth only decays, down to a floor of 0.
                playerVariables.wetWarmth = Math.max(0.0D, playerVariables.wetWarmth - 2.0D);
            }
        }
    }
}
