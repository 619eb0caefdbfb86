/*
 * Computes sky time for three custom dimensions from the level's day time, each with its own solar
 * day length, and keeps the vanilla 24000-tick day everywhere else. getTimeOfDay looks up the
 * dimension's PlanetCycle, adds a phase offset derived from the world seed, and wraps the sum into
 * a fraction of one local day. Sun angle, star brightness and sky darkening all derive from that
 * fraction. The seed is sought through the level's server, then the client's integrated server via
 * reflection, then a reflective getSeed on the level, and the resulting offset is kept in a
 * one-entry static cache.
 */
package net.mcreator.rtc;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

public final class RtcPlanetTime {
    private static final double VANILLA_DAY_TICKS = 24000.0D;
    private static final double TAU = Math.PI * 2.0D;
    /**
     * Sentinel the three seed lookups return when they find nothing, telling getWorldSeed to try
     * its next source.
     */
    private static final long UNKNOWN_SEED = Long.MIN_VALUE;

    public static final ResourceKey<Level> NIBIRU_DIMENSION = ResourceKey.create(
        Registries.DIMENSION,
        ResourceLocation.parse("rtc:nibiru")
    );

    public static final ResourceKey<Level> AZURA_DIMENSION = ResourceKey.create(
        Registries.DIMENSION,
        ResourceLocation.parse("rtc:azura")
    );

    public static final ResourceKey<Level> VULCAN_DIMENSION = ResourceKey.create(
        Registries.DIMENSION,
        ResourceLocation.parse("rtc:vulcan")
    );

    /*
     * The planet clock is calculated from the level's universal day time:
     *
     * universalTicks -> local solar day -> seeded phase -> sky/clock fraction
     */
    private static final PlanetCycle[] CYCLES = new PlanetCycle[] {
        new PlanetCycle(
            NIBIRU_DIMENSION,
            708734.4D, // universal ticks per Nibiru solar day
            false,
            0.0D,
            1199540897363517987L,
            1.0F,
            0.20F
        ),
        new PlanetCycle(
            AZURA_DIMENSION,
            16110.0D, // universal ticks per Azura solar day
            false,
            0.0D,
            4920574981312163747L,
            1.0F,
            0.18F
        ),
        new PlanetCycle(
            VULCAN_DIMENSION,
            2802000.0D, // universal ticks per Vulcan solar day
            true,
            0.0D,
            -7046029254386353131L,
            0.74F,
            0.38F
        )
    };

    /**
     * Cache of the last offset, keyed by cycle identity and seed; cachedCycle starts null so the
     * first lookup always computes, and switching planets recomputes once.
     */
    private static long cachedSeed = Long.MIN_VALUE;
    private static PlanetCycle cachedCycle = null;
    private static double cachedSeedPhaseOffsetTicks = 0.0D;

    private RtcPlanetTime() {
    }

    /**
     * Alias of hasCustomCycle; true only for the dimensions listed in CYCLES, and false for a null
     * level.
     */
    public static boolean hasPlanetCycle(Level level) {
        return hasCustomCycle(level);
    }

    public static boolean hasPlanetCycle(ResourceKey<Level> dimension) {
        return hasCustomCycle(dimension);
    }

    public static boolean hasCustomCycle(Level level) {
        return level != null && getCycle(level.dimension()) != null;
    }

    public static boolean hasCustomCycle(ResourceKey<Level> dimension) {
        return getCycle(dimension) != null;
    }

    /**
     * Returns a day fraction between 0 and 1. Example: Azura at universal tick 20000 with a
     * 1000-tick seed offset gives (21000 mod 16110) / 16110 = 4890 / 16110 ≈ 0.3035.
     */
    public static float getTimeOfDay(Level level, float partialTick) {
        PlanetCycle cycle = level == null ? null : getCycle(level.dimension());
        if (cycle == null) {
            return vanillaTimeOfDay(level, partialTick);
        }

        double universalTicks = getUniversalTicks(level, partialTick);
        double seededPhaseOffsetTicks = getSeedPhaseOffsetTicks(level, cycle);
        return cycle.localTimeOfDay(universalTicks, seededPhaseOffsetTicks);
    }

    /**
     * Turns the day fraction into radians, so 0.5 gives π.
     */
    public static float getSunAngle(Level level, float partialTick) {
        return getTimeOfDay(level, partialTick) * (float) TAU;
    }

    public static float getStarBrightness(Level level, float partialTick) {
        PlanetCycle cycle = level == null ? null : getCycle(level.dimension());

        /*
         * Star brightness curve:
         *   clamp(1 - (cos(sunAngle) * 2 + 0.25), 0, 1), squared, then * 0.5
         *
         * driven by the planet-local time of day.
         */
        float time = getTimeOfDay(level, partialTick);
        // At fraction 0.5 cos is -1, visibility is 1 - (-2 + 0.25) = 2.75 and clamps to 1, giving
        // 0.5 before the multiplier (0.37 with Vulcan's 0.74); at fraction 0 visibility is -1.25,
        // clamped to 0, so no stars.
        float visibility = 1.0F - (Mth.cos(time * (float) TAU) * 2.0F + 0.25F);
        visibility = Mth.clamp(visibility, 0.0F, 1.0F);

        float brightness = visibility * visibility * 0.5F;
        if (cycle != null) {
            brightness *= cycle.starBrightnessMultiplier;
        }

        return Mth.clamp(brightness, 0.0F, 1.0F);
    }

    public static float getSkyDarken(Level level, float partialTick) {
        PlanetCycle cycle = level == null ? null : getCycle(level.dimension());

        /*
         * Daylight follows the local sun angle. Planet-specific night brightness is
         * represented by a floor: fully bright at day, nightBrightnessFloor at night.
         */
        float time = getTimeOfDay(level, partialTick);
        // Daylight is 1 at fraction 0 and 0 at fraction 0.5; the floor then lifts the low end, so
        // with Vulcan's 0.38 the result runs from 0.38 at fraction 0.5 up to 1 at fraction 0.
        float daylight = Mth.cos(time * (float) TAU) * 0.5F + 0.5F;
        daylight = Mth.clamp(daylight, 0.0F, 1.0F);

        float floor = cycle == null ? 0.20F : cycle.nightBrightnessFloor;
        return Mth.clamp(daylight * (1.0F - floor) + floor, 0.0F, 1.0F);
    }

    /**
     * Raw, undivided day time; every cycle reads this one counter, so the planets' clocks stay in
     * step with it and with each other.
     */
    public static long getUniversalWholeTicks(Level level) {
        if (level == null) {
            return 0L;
        }

        return level.getDayTime();
    }

    public static double getUniversalTicks(Level level, float partialTick) {
        return (double) getUniversalWholeTicks(level) + partialTick;
    }

    /**
     * Local day length: the cycle's value, or 24000 for other dimensions and a null level.
     */
    public static double getSolarDayTicks(Level level) {
        PlanetCycle cycle = level == null ? null : getCycle(level.dimension());
        return cycle == null ? VANILLA_DAY_TICKS : cycle.solarDayTicks;
    }

    private static PlanetCycle getCycle(ResourceKey<Level> dimension) {
        if (dimension == null) {
            return null;
        }

        for (PlanetCycle cycle : CYCLES) {
            if (cycle.dimension.equals(dimension)) {
                return cycle;
            }
        }

        return null;
    }

    /**
     * positiveModulo keeps negative day times within 0 to 24000 before dividing.
     */
    private static float vanillaTimeOfDay(Level level, float partialTick) {
        if (level == null) {
            return 0.0F;
        }

        double ticks = getUniversalTicks(level, partialTick);
        return (float) positiveModulo(ticks, VANILLA_DAY_TICKS) / (float) VANILLA_DAY_TICKS;
    }

    /**
     * The offset is basePhaseOffsetTicks plus a seed-derived fraction of one solar day, so a given
     * world always sees the same phase while different seeds start the planets at different points
     * of their day.
     */
    private static double getSeedPhaseOffsetTicks(Level level, PlanetCycle cycle) {
        if (level == null || cycle == null) {
            return 0.0D;
        }

        long seed = getWorldSeed(level);

        if (cachedCycle == cycle && cachedSeed == seed) {
            return cachedSeedPhaseOffsetTicks;
        }

        // XOR with the cycle's salt gives each planet its own offset from one seed, and mix64
        // makes nearby seeds land on unrelated fractions.
        long mixed = mix64(seed ^ cycle.seedPhaseSalt);
        double fraction = unsignedLongToUnitDouble(mixed);

        /*
         * The seed offsets only the visible day/night phase; universal time itself is untouched.
         */
        cachedSeed = seed;
        cachedCycle = cycle;
        // Example: a fraction of 0.25 on Nibiru gives 0 + 0.25 × 708734.4 = 177183.6 ticks, a
        // quarter-day shift.
        cachedSeedPhaseOffsetTicks = cycle.basePhaseOffsetTicks + fraction * cycle.solarDayTicks;

        return cachedSeedPhaseOffsetTicks;
    }

    /**
     * Sources are tried in order and 0 is the fallback, so the offset stays defined and fixed when
     * no seed can be read.
     */
    private static long getWorldSeed(Level level) {
        if (level == null) {
            return 0L;
        }

        long seed = getServerWorldSeed(level);
        if (seed != UNKNOWN_SEED) {
            return seed;
        }

        seed = getIntegratedClientServerSeed();
        if (seed != UNKNOWN_SEED) {
            return seed;
        }

        seed = getReflectiveLevelSeed(level);
        if (seed != UNKNOWN_SEED) {
            return seed;
        }

        return 0L;
    }

    /**
     * Both branches read the same world-generation seed; any exception yields the sentinel.
     */
    private static long getServerWorldSeed(Level level) {
        try {
            if (level instanceof ServerLevel serverLevel && serverLevel.getServer() != null) {
                return serverLevel.getServer().getWorldData().worldGenOptions().seed();
            }

            if (level.getServer() != null) {
                return level.getServer().getWorldData().worldGenOptions().seed();
            }
        } catch (Throwable ignored) {
        }

        return UNKNOWN_SEED;
    }

    /**
     * Reaches the client's integrated server through reflection, so this class has no compile-time
     * reference to client classes; a missing class or method, a thrown error or a null anywhere
     * along the chain gives the sentinel.
     */
    private static long getIntegratedClientServerSeed() {
        try {
            Class<?> minecraftClass = Class.forName("net.minecraft.client.Minecraft");
            Object minecraft = minecraftClass.getMethod("getInstance").invoke(null);
            if (minecraft == null) {
                return UNKNOWN_SEED;
            }

            Object server = minecraftClass.getMethod("getSingleplayerServer").invoke(minecraft);
            if (server == null) {
                return UNKNOWN_SEED;
            }

            Object worldData = server.getClass().getMethod("getWorldData").invoke(server);
            if (worldData == null) {
                return UNKNOWN_SEED;
            }

            Object worldGenOptions = worldData.getClass().getMethod("worldGenOptions").invoke(worldData);
            if (worldGenOptions == null) {
                return UNKNOWN_SEED;
            }

            Object seedObject = worldGenOptions.getClass().getMethod("seed").invoke(worldGenOptions);
            if (!(seedObject instanceof Number)) {
                return UNKNOWN_SEED;
            }

            return ((Number) seedObject).longValue();
        } catch (Throwable ignored) {
            return UNKNOWN_SEED;
        }
    }

    /**
     * Calls a public no-argument getSeed on the level's runtime class if one exists and accepts
     * any Number it returns.
     */
    private static long getReflectiveLevelSeed(Level level) {
        if (level == null) {
            return UNKNOWN_SEED;
        }

        try {
            Object seedObject = level.getClass().getMethod("getSeed").invoke(level);
            if (!(seedObject instanceof Number)) {
                return UNKNOWN_SEED;
            }

            return ((Number) seedObject).longValue();
        } catch (Throwable ignored) {
            return UNKNOWN_SEED;
        }
    }

    /**
     * Keeps the top 53 bits and scales by 2^-53, giving an evenly spaced double in [0, 1); -1L
     * gives 1 − 2^-53.
     */
    private static double unsignedLongToUnitDouble(long value) {
        return (double) (value >>> 11) * (1.0D / 9007199254740992.0D);
    }

    /**
     * Alternating shift-xor and multiply steps spread every input bit across the whole 64-bit
     * result.
     */
    private static long mix64(long value) {
        value ^= value >>> 33;
        value *= 0xFF51AFD7ED558CCDL;
        value ^= value >>> 33;
        value *= 0xC4CEB9FE1A85EC53L;
        value ^= value >>> 33;
        return value;
    }

    /**
     * Java's % keeps the dividend's sign, so -500 % 24000 is -500; adding mod turns it into 23500.
     */
    private static double positiveModulo(double value, double mod) {
        double result = value % mod;
        return result < 0.0D ? result + mod : result;
    }

    private static final class PlanetCycle {
        private final ResourceKey<Level> dimension;
        private final double solarDayTicks;
        private final boolean retrograde;
        private final double basePhaseOffsetTicks;
        private final long seedPhaseSalt;
        private final float starBrightnessMultiplier;
        private final float nightBrightnessFloor;

        private PlanetCycle(
            ResourceKey<Level> dimension,
            double solarDayTicks,
            boolean retrograde,
            double basePhaseOffsetTicks,
            long seedPhaseSalt,
            float starBrightnessMultiplier,
            float nightBrightnessFloor
        ) {
            this.dimension = dimension;
            // A day of at least one tick keeps localTimeOfDay from dividing by zero, and the night
            // floor is clamped into 0 to 1 for getSkyDarken.
            this.solarDayTicks = Math.max(1.0D, solarDayTicks);
            this.retrograde = retrograde;
            this.basePhaseOffsetTicks = basePhaseOffsetTicks;
            this.seedPhaseSalt = seedPhaseSalt;
            this.starBrightnessMultiplier = starBrightnessMultiplier;
            this.nightBrightnessFloor = Mth.clamp(nightBrightnessFloor, 0.0F, 1.0F);
        }

        private float localTimeOfDay(double universalTicks, double seededPhaseOffsetTicks) {
            // Wraps universal time plus the seed offset into one local day and divides by its
            // length.
            double phase = positiveModulo(universalTicks + seededPhaseOffsetTicks, solarDayTicks) / solarDayTicks;

            /*
             * Retrograde rotation is represented by running the local solar phase backward.
             */
            if (retrograde) {
                // Running backward maps 0.25 to 0.75; phase 0 would become 1, so it is wrapped
                // back to 0 to keep the result below 1.
                phase = 1.0D - phase;
                if (phase >= 1.0D) {
                    phase -= 1.0D;
                }
            }

            return (float) phase;
        }
    }
}
