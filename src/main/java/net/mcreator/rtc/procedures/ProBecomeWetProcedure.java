/*
 * Each living entity on the server is checked every fifth tick for contact with water, ammonia,
 * ammonia brine, lava and rain, and the wet and ammonated effects are added, refreshed or removed
 * to match. The tick handler throttles and calls execute. execute returns early for never-wet
 * entities and for lava. Otherwise it gathers fluid contact into an Exposure through
 * getLiquidExposure and sampleFluid, then settles rain wetness and hazmat protection before
 * touching effects. For players, the wetRainCounter and PlayerIsWet fields carry state between
 * scans, and each helper that writes them reports a change, so markSyncDirty is called only when
 * needed.
 */
package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.entity.DiscEntity;
import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class ProBecomeWetProcedure {
    /**
     * With a scan every 5 ticks and a step of 5, the rain counter moves about one point per tick:
     * it fills from 0 to 60 after 12 rain scans and empties after 12 others.
     */
    private static final int SCAN_INTERVAL_TICKS = 5;
    private static final int RAIN_WET_COUNTER_MAX = 60;
    private static final int RAIN_WET_COUNTER_STEP = 5;
    /**
     * Effect durations in ticks; the liquid one is 310, the player ammonated one 460 and the
     * non-player ammonated one 360.
     */
    private static final int NON_PLAYER_RAIN_WET_DURATION = 180;
    private static final int NON_PLAYER_LIQUID_WET_DURATION = 5 * 60 + 10;
    private static final int PLAYER_AMMONATED_DURATION = 7 * 60 + 40;
    private static final int NON_PLAYER_AMMONATED_DURATION = 6 * 60;
    // When false, wearing power armor cancels the hazmat protection against ammonia.
    private static final boolean POWER_ARMOR_PROTECTS_FROM_AMMONIA = false;

    private static final TagKey<EntityType<?>> AZURAN_LIFE = TagKey.create(Registries.ENTITY_TYPE,
            ResourceLocation.parse("rtc:azuran_life"));
    private static final TagKey<EntityType<?>> MINECRAFT_AQUATIC = TagKey.create(Registries.ENTITY_TYPE,
            ResourceLocation.parse("minecraft:aquatic"));
    private static final TagKey<EntityType<?>> C_AQUATIC = TagKey.create(Registries.ENTITY_TYPE,
            ResourceLocation.parse("c:aquatic"));

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre event) {
        Entity entity = event.getEntity();
        if (entity != null && entity.tickCount % SCAN_INTERVAL_TICKS == 0) {
            execute(event, entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity);
        }
    }

    /**
     * Entry point for callers outside the tick event; each call runs a full scan with no tick
     * throttling.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        execute(null, world, x, y, z, entity);
    }

    private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || world.isClientSide())
            return;
        if (!(world instanceof Level level))
            return;
        if (!(entity instanceof LivingEntity living))
            return;

        // Never-wet entities lose both effects every scan, and a player's PlayerIsWet is
        // recomputed, now false, and synced even if unchanged.
        if (isNeverWetEntity(entity)) {
            removeWetEffects(living);
            updatePlayerIsWet(entity, living, true);
            return;
        }

        BlockPos basePos = BlockPos.containing(x, y, z);
        if (!level.isLoaded(basePos))
            return;

        // Non-players get null vars, which means no rain counter and no hazmat protection below.
        RtcModVariables.PlayerVariables vars = entity instanceof Player
                ? entity.getData(RtcModVariables.PLAYER_VARIABLES)
                : null;
        boolean syncVars = false;

        Exposure exposure = getLiquidExposure(level, living);
        // Lava dries everything: both effects go, and a player's counter returns to 0 and
        // PlayerIsWet to false, synced only if either changed.
        if (exposure.lava) {
            removeWetEffects(living);
            if (vars != null) {
                syncVars |= setRainCounter(vars, 0);
                syncVars |= setPlayerIsWetVariable(vars, false);
                if (syncVars)
                    vars.markSyncDirty();
            }
            return;
        }

        boolean rainExposure = isRainWetting(level, living, basePos);
        boolean rainWet;
        if (vars != null) {
            int oldCounter = (int) Math.round(vars.wetRainCounter);
            int nextCounter = oldCounter;

            // Rain without liquid contact raises the counter each scan; otherwise it drains step by step.
            if (rainExposure && !exposure.anyLiquid()) {
                nextCounter = Math.min(RAIN_WET_COUNTER_MAX, oldCounter + RAIN_WET_COUNTER_STEP);
            } else {
                nextCounter = Math.max(0, oldCounter - RAIN_WET_COUNTER_STEP);
            }

            // Example: in rain at 55 the counter reaches 60 and crosses the wet threshold, forcing
            // a sync; at 60 it stays put and nothing is marked.
            if (nextCounter != oldCounter) {
                vars.wetRainCounter = nextCounter;
                boolean crossedWetThreshold = oldCounter < RAIN_WET_COUNTER_MAX && nextCounter >= RAIN_WET_COUNTER_MAX;
                boolean crossedDryThreshold = oldCounter > 0 && nextCounter <= 0;
                // Between thresholds a sync happens only when tickCount is a multiple of 20, which
                // is every fourth scan on the event path.
                if (crossedWetThreshold || crossedDryThreshold || entity.tickCount % 20 == 0) {
                    syncVars = true;
                }
            }

            // A player needs a full counter to be rain-wet, but one scan without rain, or with
            // liquid contact, drops it to 55 or less, so the counter delays wetting, not drying.
            rainWet = nextCounter >= RAIN_WET_COUNTER_MAX;
        } else {
            rainWet = rainExposure && !exposure.anyLiquid();
        }

        // Hazmat alone guards against water and rain; ammonia protection also depends on the power
        // armor flags.
        boolean protectedFromWater = vars != null && vars.hazmatEquipped;
        boolean protectedFromAmmonia = vars != null && isProtectedFromAmmonia(vars);

        // Brine counts as both water and ammonia, so one brine contact can apply both effects.
        boolean waterWet = (rainWet || exposure.water || exposure.brine) && !protectedFromWater;
        boolean ammoniaWet = (exposure.ammonia || exposure.brine) && !protectedFromAmmonia;

        if (waterWet) {
            // With any liquid contact rainWet is false, so the liquid duration comes from water or
            // brine and the rain duration only from rain.
            int wetDuration = exposure.anyLiquid()
                    ? getWaterWetDuration(level, entity, basePos)
                    : getRainWetDuration(level, entity, basePos);
            if (wetDuration > 0) {
                // Re-adding each scan refreshes the duration while exposure lasts; amplifier 0, no
                // particles, icon shown.
                living.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WET, wetDuration, 0, false, false, true));
            }
        } else if (protectedFromWater && (exposure.water || exposure.brine || rainWet)) {
            living.removeEffect(RtcModMobEffects.EFFECT_WET);
        }

        if (ammoniaWet) {
            int ammonatedDuration = getAmmonatedDuration(entity);
            living.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_AMMONATED, ammonatedDuration, 0, false, false, true));
        } else if (protectedFromAmmonia && (exposure.ammonia || exposure.brine)) {
            living.removeEffect(RtcModMobEffects.EFFECT_AMMONATED);
        }

        if (vars != null) {
            boolean nowWet = living.hasEffect(RtcModMobEffects.EFFECT_WET) || living.hasEffect(RtcModMobEffects.EFFECT_AMMONATED);
            syncVars |= setPlayerIsWetVariable(vars, nowWet);
            if (syncVars)
                vars.markSyncDirty();
        }
    }

    private static int getWaterWetDuration(Level level, Entity entity, BlockPos pos) {
        if (entity instanceof Player) {
            float temp = level.getBiome(pos).value().getBaseTemperature();
            // Cubic in biome base temperature: 0.0 gives 610 ticks, 0.8 about 394 and 2.0 about
            // 210; negative results clamp to 0, and a 0 duration adds no effect.
            return Math.max((int) Math.round(-76.68008 * temp * temp * temp + 272.97027 * temp * temp - 439.22024 * temp + 610),
                    0);
        }
        return NON_PLAYER_LIQUID_WET_DURATION;
    }

    private static int getRainWetDuration(Level level, Entity entity, BlockPos pos) {
        if (entity instanceof Player) {
            // Players get the temperature-based duration for rain too; only non-players use the
            // shorter fixed rain value.
            return getWaterWetDuration(level, entity, pos);
        }
        return NON_PLAYER_RAIN_WET_DURATION;
    }

    private static int getAmmonatedDuration(Entity entity) {
        return entity instanceof Player ? PLAYER_AMMONATED_DURATION : NON_PLAYER_AMMONATED_DURATION;
    }

    private static boolean isRainWetting(Level level, LivingEntity living, BlockPos pos) {
        if (!level.isRainingAt(pos))
            return false;
        if (living.isSpectator())
            return false;

        // Only biomes with a base temperature between 0.15 and 1.0 count.
        float temp = level.getBiome(pos).value().getBaseTemperature();
        return temp >= 0.15F && temp <= 1.0F;
    }

    private static boolean isProtectedFromAmmonia(RtcModVariables.PlayerVariables vars) {
        if (!vars.hazmatEquipped)
            return false;

        if (!POWER_ARMOR_PROTECTS_FROM_AMMONIA && (vars.hasPowerArmor || vars.hasPowerArmorMk2))
            return false;

        return true;
    }

    /**
     * Writes only on a real change and reports it, so callers can OR the result into syncVars.
     */
    private static boolean setRainCounter(RtcModVariables.PlayerVariables vars, int value) {
        if ((int) Math.round(vars.wetRainCounter) == value)
            return false;
        vars.wetRainCounter = value;
        return true;
    }

    private static boolean setPlayerIsWetVariable(RtcModVariables.PlayerVariables vars, boolean value) {
        if (vars.PlayerIsWet == value)
            return false;
        vars.PlayerIsWet = value;
        return true;
    }

    /**
     * syncNow forces a sync even when PlayerIsWet is unchanged; non-players have no variables and
     * are skipped.
     */
    private static void updatePlayerIsWet(Entity entity, LivingEntity living, boolean syncNow) {
        if (!(entity instanceof Player))
            return;

        RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
        boolean nowWet = living.hasEffect(RtcModMobEffects.EFFECT_WET) || living.hasEffect(RtcModMobEffects.EFFECT_AMMONATED);
        boolean changed = setPlayerIsWetVariable(vars, nowWet);
        if (changed || syncNow)
            vars.markSyncDirty();
    }

    private static void removeWetEffects(LivingEntity living) {
        living.removeEffect(RtcModMobEffects.EFFECT_WET);
        living.removeEffect(RtcModMobEffects.EFFECT_AMMONATED);
    }

    private static boolean isNeverWetEntity(Entity entity) {
        return entity instanceof DiscEntity
                || entity.getType().is(AZURAN_LIFE)
                || entity.getType().is(MINECRAFT_AQUATIC)
                || entity.getType().is(C_AQUATIC);
    }

    /**
     * Samples the central axis at 0.10 blocks up and at 45% and 85% of height, then four side
     * points 0.28 blocks out at 35% only if those are dry. For a 1.8-tall player that is y+0.10,
     * y+0.81, y+1.53, then y+0.63.
     */
    private static Exposure getLiquidExposure(Level level, LivingEntity living) {
        Exposure exposure = new Exposure();
        double x = living.getX();
        double y = living.getY();
        double z = living.getZ();
        double height = Math.max(0.1D, living.getBbHeight());

        sampleFluid(level, BlockPos.containing(x, y + 0.10D, z), exposure);
        sampleFluid(level, BlockPos.containing(x, y + height * 0.45D, z), exposure);
        sampleFluid(level, BlockPos.containing(x, y + height * 0.85D, z), exposure);

        if (!exposure.anyLiquid()) {
            sampleFluid(level, BlockPos.containing(x + 0.28D, y + height * 0.35D, z), exposure);
            sampleFluid(level, BlockPos.containing(x - 0.28D, y + height * 0.35D, z), exposure);
            sampleFluid(level, BlockPos.containing(x, y + height * 0.35D, z + 0.28D), exposure);
            sampleFluid(level, BlockPos.containing(x, y + height * 0.35D, z - 0.28D), exposure);
        }

        return exposure;
    }

    /**
     * Lava, brine, ammonia and the water tag are tested in that order and the first match returns,
     * so one sample sets at most one flag, though several samples can set different flags.
     */
    private static void sampleFluid(Level level, BlockPos pos, Exposure exposure) {
        if (!level.isLoaded(pos))
            return;
        FluidState state = level.getFluidState(pos);
        if (state.isEmpty())
            return;
        Fluid fluid = state.getType();
        if (state.is(FluidTags.LAVA)) {
            exposure.lava = true;
            return;
        }
        if (isAmmoniaBrine(fluid)) {
            exposure.brine = true;
            return;
        }
        if (isAmmonia(fluid)) {
            exposure.ammonia = true;
            return;
        }
        if (state.is(FluidTags.WATER)) {
            exposure.water = true;
        }
    }

    private static boolean isAmmonia(Fluid fluid) {
        return fluid == RtcModFluids.FLUID_AMMONIA.get() || fluid == RtcModFluids.FLOWING_FLUID_AMMONIA.get();
    }

    private static boolean isAmmoniaBrine(Fluid fluid) {
        return fluid == RtcModFluids.FLUID_AMMONIA_BRINE.get() || fluid == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
    }

    private static class Exposure {
        private boolean water;
        private boolean ammonia;
        private boolean brine;
        private boolean lava;

        private boolean anyLiquid() {
            return water || ammonia || brine || lava;
        }
    }
}
