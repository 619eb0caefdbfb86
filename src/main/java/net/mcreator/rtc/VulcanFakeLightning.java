/*
 * Runs custom lightning on the server and tells nearby clients how to draw it. In the dimension
 * "rtc:vulcan", a level-tick handler may strike near each non-spectator player every 5 ticks,
 * aiming first at a lightning rod, then at loose dust, then at a random surface point. A separate
 * bootstrap pass strikes dust near players who have no rod nearby. Chromium and Hafnochrome rod
 * block entities call tickLightningRod, which stores the game time of the next discharge in the
 * block entity's persistent data and hands rolled energy to VulcanWireSystem.insertEnergy. A
 * strike can also turn tagged dust item entities into alloy items and can hurt living entities.
 * Every visual is built as a BoltPayload and sent to players within range of the bolt's midpoint.
 */
package net.mcreator.rtc;

import java.util.Comparator;
import java.util.List;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "rtc")
public class VulcanFakeLightning {

    // Players within this distance of a bolt's midpoint receive the visual.
    private static final double SEND_RANGE = 640.0D;

    // Rod energy per discharge:
    // - Chromium Lightning Rod: 24000 - 36000 RF, scaled by storm strength
    // - Hafnochrome Lightning Rod: 4x the Chromium roll
    //
    // Delays are measured in game ticks. 20 ticks = 1 second.
    private static final int TICK_CHECK_RATE = 5;
    /**
     * spawn() lerps each MIN/MAX pair below by the clamped storm level. At storm 0.5 the bolt
     * lives floor(6) = 6 ticks and has floor(11.5) = 11 segments, width 0.82 and chaos 3.0 before
     * the length term is added.
     */
    private static final int MIN_LIFE_TICKS = 4;
    private static final int MAX_LIFE_TICKS = 8;
    private static final int MIN_SEGMENTS = 7;
    private static final int MAX_SEGMENTS = 16;
    private static final float MIN_WIDTH = 0.42F;
    private static final float MAX_WIDTH = 1.22F;
    private static final float MIN_CHAOS = 0.90F;
    private static final float MAX_CHAOS = 5.10F;

    /**
     * A target rate for the whole dimension, not for each player. onLevelTick splits the chance of
     * a strike across all eligible players, so adding players does not raise the total rate.
     */
    private static final float MIN_NATURAL_STRIKES_PER_MINUTE = 2.0F;
    private static final float MAX_NATURAL_STRIKES_PER_MINUTE = 8.0F;

    /**
     * These radii are horizontal and are lerped by storm level. findBestLightningRodInArea scans
     * every column in the circle, so at radius 96 it visits up to 193 × 193 columns, and each
     * column scans up to 89 blocks vertically.
     */
    private static final int MIN_RANDOM_ROD_SEEK_RADIUS = 24;
    private static final int MAX_RANDOM_ROD_SEEK_RADIUS = 46;
    private static final int MIN_PLAYER_ROD_SEEK_RADIUS = 48;
    private static final int MAX_PLAYER_ROD_SEEK_RADIUS = 96;
    /**
     * The dust search box reaches 56 blocks below the player and 96 above, clamped to the build
     * limits. A circle check then trims its corners.
     */
    private static final int MIN_PLAYER_DUST_SEEK_RADIUS = 24;
    private static final int MAX_PLAYER_DUST_SEEK_RADIUS = 48;
    private static final int PLAYER_DUST_SEEK_Y_DOWN = 56;
    private static final int PLAYER_DUST_SEEK_Y_UP = 96;

    // Progression helper: periodically strikes valid dust lying near players
    // who have no Lightning Rod nearby.
    private static final int DUST_BOOTSTRAP_CHECK_RATE = 20;
    /**
     * The bootstrap cooldown after a successful dust strike is 100 to 200 ticks inclusive, which
     * is 5 to 10 seconds.
     */
    private static final int DUST_BOOTSTRAP_MIN_COOLDOWN = 100;
    private static final int DUST_BOOTSTRAP_MAX_COOLDOWN = 200;
    /**
     * Static state, so every level that reaches tickProgressionDustStrikes shares one schedule. It
     * holds an absolute game time before which no bootstrap strike may happen.
     */
    private static long nextDustBootstrapStrikeTick = 0L;
    /**
     * -1 means no tick has been seen yet. It is used to notice when game time moves backwards.
     */
    private static long lastDustBootstrapGameTime = -1L;

    // Vulcan rods only generate once the storm reaches this level and hit full power at ROD_FULL_POWER_STORM.
    private static final float ROD_ACTIVE_STORM_THRESHOLD = 0.30F;
    /**
     * rodStormActivity maps storm levels 0.30 to 0.84 onto 0 to 1. For example, storm 0.57 gives
     * (0.57 − 0.30) / 0.54 = 0.5.
     */
    private static final float ROD_FULL_POWER_STORM = 0.84F;
    /**
     * rollRodEnergy multiplies both bounds by a strength of 0.5 to 1.0 taken from activity. At the
     * threshold a Chromium roll is 12000 to 18000; at full power it is 24000 to 36000.
     */
    private static final int MIN_CHROMIUM_ROD_ENERGY = 24000;
    private static final int MAX_CHROMIUM_ROD_ENERGY = 36000;
    private static final int HAFNOCHROME_ROD_ENERGY_MULTIPLIER = 4;

    /**
     * scheduleNextRodStrike lerps from the weak pair to the peak pair by activity. At activity 0.5
     * the cooldown is floor(360) to floor(700) ticks.
     */
    private static final int WEAK_STORM_MIN_ROD_COOLDOWN = 30 * 20;
    private static final int WEAK_STORM_MAX_ROD_COOLDOWN = 60 * 20;
    private static final int PEAK_STORM_MIN_ROD_COOLDOWN = 6 * 20;
    private static final int PEAK_STORM_MAX_ROD_COOLDOWN = 10 * 20;

    /**
     * rollAzuraRodEnergy lerps the minimum from 6000 to 12000 and the maximum from 10000 to 20000
     * by activity. At activity 0.5 a Chromium roll is 9000 to 15000.
     */
    private static final int AZURA_MIN_CHROMIUM_ROD_ENERGY = 6000;
    private static final int AZURA_MAX_CHROMIUM_ROD_ENERGY = 20000;
    /**
     * Only the 200 minimum and the 900 maximum are used here. scheduleNextAzuraRodStrike lerps the
     * minimum from 500 down to 200 and the maximum from 900 down to 360. AZURA_MIN_ROD_COOLDOWN
     * also serves as the retry delay in dimensions with no rod logic.
     */
    private static final int AZURA_MIN_ROD_COOLDOWN = 10 * 20;
    private static final int AZURA_MAX_ROD_COOLDOWN = 45 * 20;

    /**
     * Overworld rolls are fixed by weather alone, with no storm scaling. A Hafnochrome rod in
     * thunder can roll up to 240000 × 4 = 960000.
     */
    private static final int OVERWORLD_RAIN_MIN_CHROMIUM_ROD_ENERGY = 80000;
    private static final int OVERWORLD_RAIN_MAX_CHROMIUM_ROD_ENERGY = 120000;
    private static final int OVERWORLD_THUNDER_MIN_CHROMIUM_ROD_ENERGY = 160000;
    private static final int OVERWORLD_THUNDER_MAX_CHROMIUM_ROD_ENERGY = 240000;
    /**
     * Overworld cooldowns are 400 to 700 ticks in rain and 120 to 240 ticks in thunder.
     */
    private static final int OVERWORLD_RAIN_MIN_ROD_COOLDOWN = 20 * 20;
    private static final int OVERWORLD_RAIN_MAX_ROD_COOLDOWN = 35 * 20;
    private static final int OVERWORLD_THUNDER_MIN_ROD_COOLDOWN = 6 * 20;
    private static final int OVERWORLD_THUNDER_MAX_ROD_COOLDOWN = 12 * 20;

    /**
     * Holds an absolute game time. CompoundTag.getLong returns 0 when the key is absent, so a
     * value of 0 or less marks a rod that has not been scheduled yet.
     */
    private static final String KEY_NEXT_GENERATED_STRIKE = "rtcNextGeneratedVulcanStrike";


    // -----------------------------------------------------------------------------
    // Vulcan ash-dust discharge transmutation
    // -----------------------------------------------------------------------------

    private static final int MAX_DUST_ZAPS_PER_STRIKE = 4;
    /**
     * This is the half-width of a cube around the strike end. Rod strikes use the smaller
     * ROD_DUST_ZAP_RADIUS, so only dust almost touching the rod is converted.
     */
    private static final double DUST_ZAP_RADIUS = 5.25D;
    private static final double ROD_DUST_ZAP_RADIUS = 1.55D;
    /**
     * Dust must carry this tag and also match a DUST_ZAP_RECIPES entry. Tagged dust without a
     * recipe is never chosen or converted.
     */
    private static final TagKey<Item> VULCAN_ORE_DUST_TAG =
            ItemTags.create(id("rtc:vulcan_ore_dust"));

    /**
     * One rule = one transmutation path. Dust that is not listed as an input here
     * is never transmuted by a strike.
     */
    private static final List<DustZapRecipe> DUST_ZAP_RECIPES = List.of(
            new DustZapRecipe(
                    List.of(id("rtc:item_silisteel_dust")),
                    List.of(id("rtc:silisteel_alloy"))),
            new DustZapRecipe(
                    List.of(id("rtc:item_chromium_dust")),
                    List.of(id("rtc:chromium_alloy")))
    );

    /**
     * Inputs are matched by registry id. Outputs are tried in list order and the first that
     * resolves to a real item is used, so extra output ids act as fallbacks.
     */
    private record DustZapRecipe(List<ResourceLocation> inputIds, List<ResourceLocation> outputIds) {
        private boolean matches(ResourceLocation itemId) {
            // A null id never matches, so an item with no registry key cannot select a recipe.
            return itemId != null && inputIds.contains(itemId);
        }

        private Item resolveOutputItem() {
            for (ResourceLocation outputId : outputIds) {
                Item item = BuiltInRegistries.ITEM.get(outputId);
                // An output id that yields null or air is skipped, and the next one is tried.
                if (item != null && item != Items.AIR)
                    return item;
            }

            // Air signals that no output resolved. transmuteDustNearStrike then leaves that dust
            // untouched.
            return Items.AIR;
        }
    }

    private static ResourceLocation id(String id) {
        // Called from static field initializers, so each id is parsed once when the class loads.
        return ResourceLocation.parse(id);
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        // Runs after each level tick, but only on the server, only in Vulcan, and only while the
        // level has players.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!isVulcan(level)) return;
        if (level.players().isEmpty()) return;

        // The bootstrap pass runs before the 5-tick gate because it keeps its own 20-tick rate and
        // cooldown.
        tickProgressionDustStrikes(level);

        if (level.getGameTime() % TICK_CHECK_RATE != 0L) return;

        float storm = getVulcanStormLevel(level);
        int strikesThisBatch = 0;
        // Caps the number of natural strikes per batch.
        int maxStrikesThisBatch = 1 + Mth.floor(storm * 3.0F);
        // Spectators are excluded from the count so that only players who can be struck share the
        // rate.
        int eligiblePlayers = 0;
        for (ServerPlayer player : level.players()) {
            if (!player.isSpectator()) eligiblePlayers++;
        }
        if (eligiblePlayers <= 0) return;
        for (ServerPlayer player : level.players()) {
            // Players are visited in list order, so once the cap is reached, players later in the
            // list get no roll in this batch.
            if (strikesThisBatch >= maxStrikesThisBatch) break;
            if (player.isSpectator()) continue;

            // trySpawnNaturalStrikeNearPlayer prefers a player-local Lightning Rod, then dust,
            // then falls back to a random strike point near the player.
            float naturalPerMinute = lerp(MIN_NATURAL_STRIKES_PER_MINUTE, MAX_NATURAL_STRIKES_PER_MINUTE, storm);
            float batchesPerMinute = 20.0F * 60.0F / TICK_CHECK_RATE;
            // Example: storm 0.5 with 2 eligible players gives 5 / (240 × 2) ≈ 0.0104 per player
            // per batch. Batches are 1200 / 5 = 240 per minute.
            float chance = naturalPerMinute / (batchesPerMinute * eligiblePlayers);
            // The strike is only attempted when the roll passes. A failed attempt, which happens
            // when the random point's chunk is unloaded, does not count toward the cap.
            if (level.random.nextFloat() <= chance && trySpawnNaturalStrikeNearPlayer(level, player, storm))
                strikesThisBatch++;
        }
    }

    /**
     * Gives players who have dust on the ground a way to get a strike without a rod. At most one
     * bootstrap strike happens per check, and each outcome sets the next allowed time.
     */
    private static void tickProgressionDustStrikes(ServerLevel level) {
        long gameTime = level.getGameTime();
        // If game time drops below the last value seen, an old future schedule could block strikes
        // for a long time, so it is cleared.
        if (lastDustBootstrapGameTime >= 0L && gameTime < lastDustBootstrapGameTime) {
            nextDustBootstrapStrikeTick = 0L;
        }
        lastDustBootstrapGameTime = gameTime;
        // Checks run only on multiples of 20 ticks and only once the cooldown has passed.
        if ((gameTime % DUST_BOOTSTRAP_CHECK_RATE) != 0L) return;
        if (gameTime < nextDustBootstrapStrikeTick)
            return;

        List<ServerPlayer> players = level.players();
        if (players.isEmpty()) {
            return;
        }

        // Starting at a random player and wrapping around visits every player once. No single
        // player is favoured.
        int first = level.random.nextInt(players.size());
        float storm = getVulcanStormLevel(level);
        boolean foundProtectedDust = false;
        for (int offset = 0; offset < players.size(); offset++) {
            ServerPlayer player = players.get((first + offset) % players.size());

            if (player.isSpectator())
                continue;

            // Returns only live, tagged dust that matches a recipe and has an open path to the
            // sky.
            ItemEntity dustTarget = findBestDustNearPlayer(level, player, storm);
            if (dustTarget == null)
                continue;

            // Player rods get priority over passive bootstrapping; the next natural
            // strike near this player will use the rod instead.
            if (findBestLightningRodNearPlayer(level, player, storm) != null) {
                // Remembered so that the next check waits the longer 100 ticks, leaving this dust
                // for the rod-first natural strike.
                foundProtectedDust = true;
                continue;
            }

            // A storm floor of 0.25 gives a weak strike some size. At storm 0 the damage radius
            // becomes 3.05 blocks and the maximum damage 8.5.
            if (spawnDustStrike(level, dustTarget, Math.max(0.25F, storm))) {
                // nextInt(101) gives 0 to 100, so the cooldown is 100 to 200 ticks inclusive.
                int cooldownRange = DUST_BOOTSTRAP_MAX_COOLDOWN - DUST_BOOTSTRAP_MIN_COOLDOWN + 1;
                nextDustBootstrapStrikeTick = gameTime + DUST_BOOTSTRAP_MIN_COOLDOWN + level.random.nextInt(cooldownRange);
                return;
            }
        }

        // With no strike, the next check comes after 20 ticks, or after 100 if rod-covered dust
        // was found.
        nextDustBootstrapStrikeTick = gameTime + (foundProtectedDust ? DUST_BOOTSTRAP_MIN_COOLDOWN : DUST_BOOTSTRAP_CHECK_RATE);
    }

    /**
     * Ticks a Chromium or Hafnochrome Lightning Rod. Only acts on server levels; each rod is
     * checked once per second, staggered by its position.
     */
    public static void tickLightningRod(Level world, BlockPos rodPos, BlockState rodState, BlockEntity blockEntity) {
        // Client levels and calls with missing arguments do nothing.
        if (!(world instanceof ServerLevel level) || blockEntity == null || rodPos == null || rodState == null) return;
        if (!isChromiumLightningRod(rodState) && !isHafnochromeLightningRod(rodState)) return;

        long gameTime = level.getGameTime();
        // floorMod keeps the packed position in 0 to 19 even when it is negative (−3 gives 17).
        // Each rod therefore acts on one tick in 20, and different rods spread over different
        // ticks.
        long stagger = Math.floorMod(rodPos.asLong(), 20L);
        if (Math.floorMod(gameTime, 20L) != stagger) return;

        CompoundTag data = blockEntity.getPersistentData();
        // A missing key reads as 0, which takes the first-time branch below.
        long nextStrike = data.getLong(KEY_NEXT_GENERATED_STRIKE);

        if (nextStrike <= 0L) {
            // The first schedule lands 40 to 200 ticks ahead. This spreads out rods that were
            // placed or loaded together.
            setNextRodStrike(level, rodPos, blockEntity, 2 * 20 + level.random.nextInt(8 * 20 + 1));
            return;
        }

        // Before the stored time, the rod does nothing more on its check tick.
        if (gameTime < nextStrike) return;

        // Each dimension branch sets the next time itself, either directly or through a strike
        // helper.
        if (isVulcan(level)) {
            tickVulcanRod(level, rodPos, rodState, blockEntity);
        } else if (isAzura(level)) {
            tickAzuraRod(level, rodPos, rodState, blockEntity);
        } else if (level.dimension().equals(Level.OVERWORLD)) {
            tickOverworldRod(level, rodPos, rodState, blockEntity);
        } else {
            // Dimensions other than Vulcan, Azura and the Overworld never strike; they only push
            // the next check 200 ticks ahead.
            setNextRodStrike(level, rodPos, blockEntity, AZURA_MIN_ROD_COOLDOWN);
        }
    }

    /**
     * On success, spawnRodStrike reschedules through scheduleNextRodStrike. That method looks the
     * block entity up again by position rather than using the one passed in here.
     */
    private static void tickVulcanRod(ServerLevel level, BlockPos rodPos, BlockState rodState, BlockEntity blockEntity) {
        float storm = getVulcanStormLevel(level);
        if (storm < ROD_ACTIVE_STORM_THRESHOLD) {
            // Below the storm threshold the rod rechecks in 40 to 120 ticks.
            setNextRodStrike(level, rodPos, blockEntity, 2 * 20 + level.random.nextInt(4 * 20 + 1));
            return;
        }

        if (!hasOpenLightningPath(level, rodPos.above())) {
            // A blocked sky path above the rod delays the next try by 100 to 200 ticks.
            setNextRodStrike(level, rodPos, blockEntity, 5 * 20 + level.random.nextInt(5 * 20 + 1));
            return;
        }

        int multiplier = isHafnochromeLightningRod(rodState) ? HAFNOCHROME_ROD_ENERGY_MULTIPLIER : 1;
        int amount = rollRodEnergy(level, storm, multiplier);
        if (amount <= 0) {
            setNextRodStrike(level, rodPos, blockEntity, 2 * 20 + level.random.nextInt(2 * 20 + 1));
            return;
        }

        // Uses the energy rolled here rather than rolling again, and also converts dust within
        // 1.55 blocks of the rod tip.
        spawnRodStrike(level, rodPos, storm, amount);
    }

    private static void tickAzuraRod(ServerLevel level, BlockPos rodPos, BlockState rodState, BlockEntity blockEntity) {
        // Rain strength depends only on game time, while the storm level is read from the level.
        float rain = AzuraOceanLightning.getAzuraRainStrength(level.getGameTime());
        float storm = AzuraOceanLightning.getAzuraStormLevel(level);
        float activity = azuraRodActivity(rain, storm);

        // Activity of 0.08 or less counts as calm weather, and the rod retries in 40 to 120 ticks.
        if (activity <= 0.08F) {
            setNextRodStrike(level, rodPos, blockEntity, 2 * 20 + level.random.nextInt(4 * 20 + 1));
            return;
        }

        if (!hasOpenLightningPath(level, rodPos.above())) {
            setNextRodStrike(level, rodPos, blockEntity, 5 * 20 + level.random.nextInt(5 * 20 + 1));
            return;
        }

        int multiplier = isHafnochromeLightningRod(rodState) ? HAFNOCHROME_ROD_ENERGY_MULTIPLIER : 1;
        int amount = rollAzuraRodEnergy(level, activity, multiplier);
        // Azura strikes always hand over energy. They use AzuraFakeLightning for the visual and
        // convert no dust.
        spawnAzuraRodStrike(level, rodPos, rain, storm, amount);
        scheduleNextAzuraRodStrike(level, rodPos, activity);
    }

    private static void tickOverworldRod(ServerLevel level, BlockPos rodPos, BlockState rodState, BlockEntity blockEntity) {
        BlockPos strikePos = rodPos.above();
        // Level.isRainingAt also requires the position to be exposed to the sky and in a biome
        // with rain. It stands in for the open-path check used in the other dimensions.
        if (!level.isRaining() || !level.isRainingAt(strikePos)) {
            setNextRodStrike(level, rodPos, blockEntity, 2 * 20 + level.random.nextInt(4 * 20 + 1));
            return;
        }

        boolean thunder = level.isThundering();
        int multiplier = isHafnochromeLightningRod(rodState) ? HAFNOCHROME_ROD_ENERGY_MULTIPLIER : 1;
        int amount = rollOverworldRodEnergy(level, thunder, multiplier);
        // The vanilla bolt is only a visual. The energy and schedule follow whether or not a bolt
        // entity could be created.
        spawnVanillaRodStrike(level, rodPos);
        VulcanWireSystem.insertEnergy(level, rodPos, amount, false);
        scheduleNextOverworldRodStrike(level, rodPos, thunder);
    }

    /**
     * Tries a rod near the player, then dust near the player, then a random point. It returns
     * false only when the random point lies in an unloaded chunk.
     */
    private static boolean trySpawnNaturalStrikeNearPlayer(ServerLevel level, ServerPlayer player, float storm) {
        BlockPos playerRod = findBestLightningRodNearPlayer(level, player, storm);
        if (playerRod != null) return spawnRodStrike(level, playerRod, storm);

        // Without a nearby rod, strike valid dust lying on the ground near the player.
        ItemEntity dustTarget = findBestDustNearPlayer(level, player, storm);
        if (dustTarget != null) return spawnDustStrike(level, dustTarget, storm);

        double angle = level.random.nextDouble() * Math.PI * 2.0D;
        double minDistance = 8.0D;
        double maxDistance = lerp(76.0F, 150.0F, storm);
        // The distance runs from 8 to 8 + maxDistance. At storm 0.5, maxDistance is 113, so the
        // point lands 8 to 121 blocks away.
        double distance = minDistance + level.random.nextDouble() * maxDistance;

        int x = Mth.floor(player.getX() + Math.cos(angle) * distance);
        int z = Mth.floor(player.getZ() + Math.sin(angle) * distance);
        // The player's Y is used only to test whether the chunk is loaded.
        BlockPos chunkTest = new BlockPos(x, player.blockPosition().getY(), z);
        if (!level.hasChunkAt(chunkTest)) return false;

        int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // Clamping keeps the end above the world bottom and leaves room under the build top for
        // the start point.
        surfaceY = Mth.clamp(surfaceY, level.getMinBuildHeight() + 1, level.getMaxBuildHeight() - 8);
        BlockPos naturalEndPos = new BlockPos(x, surfaceY, z);

        // A Lightning Rod near the random strike point attracts the bolt.
        BlockPos rodPos = findBestLightningRodNear(level, naturalEndPos, storm);
        if (rodPos != null) return spawnRodStrike(level, rodPos, storm);

        Vec3 end = Vec3.atBottomCenterOf(naturalEndPos);
        // The start is shifted sideways by up to half the drift on each axis and raised 86 to 150
        // blocks, capped 4 below the build top, so the bolt slants slightly.
        double sideDrift = 4.0D + level.random.nextDouble() * 9.0D;
        double startX = end.x + (level.random.nextDouble() - 0.5D) * sideDrift;
        double startZ = end.z + (level.random.nextDouble() - 0.5D) * sideDrift;
        double startY = Math.min(level.getMaxBuildHeight() - 4, end.y + 86.0D + level.random.nextDouble() * 64.0D);
        Vec3 start = new Vec3(startX, startY, startZ);

        spawn(level, start, end, storm, true, true);
        // An unguided strike converts dust within 5.25 blocks and then hurts living entities
        // around the end.
        transmuteDustNearStrike(level, end, storm);
        damageEntitiesNearStrike(level, end, storm);
        return true;
    }

    private static boolean spawnDustStrike(ServerLevel level, ItemEntity dustEntity, float storm) {
        // The entity is checked again because it may have been picked up or changed since it was
        // chosen.
        if (level == null || dustEntity == null || !dustEntity.isAlive()) return false;

        ItemStack stack = dustEntity.getItem();
        if (stack.isEmpty() || !stack.is(VULCAN_ORE_DUST_TAG) || findDustRecipe(stack) == null)
            return false;

        // The end is raised 0.18 to match the dust position used by transmuteDustNearStrike. The
        // target dust falls inside the 5.25-block conversion box.
        Vec3 end = dustEntity.position().add(0.0D, 0.18D, 0.0D);
        double sideDrift = 1.6D + level.random.nextDouble() * 4.5D;
        double startX = end.x + (level.random.nextDouble() - 0.5D) * sideDrift;
        double startZ = end.z + (level.random.nextDouble() - 0.5D) * sideDrift;
        double startY = Math.min(level.getMaxBuildHeight() - 4, end.y + 86.0D + level.random.nextDouble() * 70.0D);
        Vec3 start = new Vec3(startX, startY, startZ);

        spawn(level, start, end, storm, true, true);
        transmuteDustNearStrike(level, end, storm);
        damageEntitiesNearStrike(level, end, storm);
        return true;
    }

    private static boolean spawnRodStrike(ServerLevel level, BlockPos rodPos, float storm) {
        if (rodPos == null) return false;

        BlockState rodState = level.getBlockState(rodPos);
        // A vanilla lightning rod gets multiplier 0. It still draws the bolt and converts dust,
        // but no energy is rolled or inserted.
        int multiplier = isHafnochromeLightningRod(rodState) ? HAFNOCHROME_ROD_ENERGY_MULTIPLIER : isChromiumLightningRod(rodState) ? 1 : 0;
        // rollRodEnergy returns 0 below the storm threshold, so a natural strike on a rod in a
        // weak storm produces no energy.
        return spawnRodStrike(level, rodPos, storm, multiplier > 0 ? rollRodEnergy(level, storm, multiplier) : 0);
    }

    /**
     * Every rod strike, natural or scheduled, resets that rod's own timer through
     * scheduleNextRodStrike. If the position has no block entity, no timer is set.
     */
    private static boolean spawnRodStrike(ServerLevel level, BlockPos rodPos, float storm, int energy) {
        if (rodPos == null) return false;

        Vec3 end = rodAnchor(rodPos);
        double sideDrift = 2.0D + level.random.nextDouble() * 5.0D;
        double startX = end.x + (level.random.nextDouble() - 0.5D) * sideDrift;
        double startZ = end.z + (level.random.nextDouble() - 0.5D) * sideDrift;
        double startY = Math.min(level.getMaxBuildHeight() - 4, end.y + 92.0D + level.random.nextDouble() * 72.0D);
        Vec3 start = new Vec3(startX, startY, startZ);

        // Rod strikes flash and thunder, but do not damage nearby entities.
        spawn(level, start, end, storm, true, true);
        transmuteDustNearStrike(level, end, storm, ROD_DUST_ZAP_RADIUS);
        // Zero energy skips the insert call entirely.
        if (energy > 0) VulcanWireSystem.insertEnergy(level, rodPos, energy, false);
        scheduleNextRodStrike(level, rodPos, storm);
        return true;
    }

    /**
     * Picks the best dust target around a player. An axis-aligned box query finds candidates, a
     * circle check trims them, and then loaded-chunk and sky-path checks run before scoring.
     */
    private static ItemEntity findBestDustNearPlayer(ServerLevel level, ServerPlayer player, float storm) {
        if (level == null || player == null) return null;

        int radius = Mth.floor(lerp(MIN_PLAYER_DUST_SEEK_RADIUS, MAX_PLAYER_DUST_SEEK_RADIUS, storm));
        double radiusSqr = radius * radius;
        double minX = player.getX() - radius;
        double maxX = player.getX() + radius;
        double minY = Math.max(level.getMinBuildHeight(), player.getY() - PLAYER_DUST_SEEK_Y_DOWN);
        double maxY = Math.min(level.getMaxBuildHeight(), player.getY() + PLAYER_DUST_SEEK_Y_UP);
        double minZ = player.getZ() - radius;
        double maxZ = player.getZ() + radius;
        AABB box = new AABB(minX, minY, minZ, maxX, maxY, maxZ);

        // The entity query already drops dead items, untagged items and dust without a recipe.
        List<ItemEntity> dustEntities = level.getEntitiesOfClass(ItemEntity.class, box, VulcanFakeLightning::isValidZapDustEntity);
        if (dustEntities.isEmpty()) return null;

        Vec3 playerPos = player.position();
        return dustEntities.stream()
                .filter(item -> {
                    double dx = item.getX() - player.getX();
                    double dz = item.getZ() - player.getZ();
                    // Removes candidates in the box corners that fall outside the horizontal
                    // circle.
                    if (dx * dx + dz * dz > radiusSqr) return false;

                    BlockPos itemPos = BlockPos.containing(item.getX(), item.getY(), item.getZ());
                    // Dust in an unloaded chunk is never targeted.
                    if (!level.hasChunkAt(itemPos)) return false;
                    return hasOpenLightningPath(level, itemPos.above());
                })
                .min(Comparator.comparingDouble(item -> scoreDustTarget(item, playerPos)))
                .orElse(null);
    }

    private static boolean isValidZapDustEntity(ItemEntity itemEntity) {
        if (itemEntity == null || !itemEntity.isAlive()) return false;

        ItemStack stack = itemEntity.getItem();
        return !stack.isEmpty()
                && stack.is(VULCAN_ORE_DUST_TAG)
                && findDustRecipe(stack) != null;
    }

    /**
     * Lower is better. Squared distance is reduced by 18 per item (up to 4) and by 0.03 per block
     * of height. Example: dust 10 blocks away at y 64 with 4 items scores 100 − 72 − 1.92 = 26.08.
     */
    private static double scoreDustTarget(ItemEntity itemEntity, Vec3 playerPos) {
        ItemStack stack = itemEntity.getItem();
        int stackBonus = stack.isEmpty() ? 0 : Math.min(stack.getCount(), 4);
        return itemEntity.position().distanceToSqr(playerPos) - stackBonus * 18.0D - itemEntity.getY() * 0.03D;
    }

    private static void transmuteDustNearStrike(ServerLevel level, Vec3 strikeEnd, float storm) {
        transmuteDustNearStrike(level, strikeEnd, storm, DUST_ZAP_RADIUS);
    }

    /**
     * The 0.25 floor stops a zero or negative radius from producing an empty box.
     */
    private static void transmuteDustNearStrike(ServerLevel level, Vec3 strikeEnd, float storm, double radius) {
        if (level == null || strikeEnd == null) return;

        double zapRadius = Math.max(0.25D, radius);
        AABB box = new AABB(
                strikeEnd.x - zapRadius, strikeEnd.y - zapRadius, strikeEnd.z - zapRadius,
                strikeEnd.x + zapRadius, strikeEnd.y + zapRadius, strikeEnd.z + zapRadius
        );

        List<ItemEntity> dustEntities = level.getEntitiesOfClass(ItemEntity.class, box, itemEntity -> {
            if (itemEntity == null || !itemEntity.isAlive()) return false;

            ItemStack stack = itemEntity.getItem();
            if (stack.isEmpty() || !stack.is(VULCAN_ORE_DUST_TAG) || findDustRecipe(stack) == null) return false;

            // The dust must have open air above it.
            Vec3 dustPos = itemEntity.position().add(0.0D, 0.18D, 0.0D);
            BlockPos dustBlockPos = BlockPos.containing(dustPos);
            // Starts from the block above the one holding the raised dust point and checks every
            // block up to the build top.
            if (!hasOpenLightningPathForDust(level, dustBlockPos.above())) return false;

            // The branch arc from the strike to the dust must not pass through solid blocks.
            return hasClearLightningBranchPath(level, strikeEnd.add(0.0D, 1.15D, 0.0D), dustPos);
        });

        if (dustEntities.isEmpty()) return;

        // Nearest dust is converted first, so the shared 4-item budget goes to the closest stacks.
        dustEntities.sort(Comparator.comparingDouble(itemEntity -> itemEntity.position().distanceToSqr(strikeEnd)));

        int remainingZaps = MAX_DUST_ZAPS_PER_STRIKE;
        for (ItemEntity dustEntity : dustEntities) {
            if (remainingZaps <= 0) break;

            ItemStack inputStack = dustEntity.getItem();
            if (inputStack.isEmpty() || !inputStack.is(VULCAN_ORE_DUST_TAG)) continue;

            DustZapRecipe recipe = findDustRecipe(inputStack);
            if (recipe == null) continue;

            Item outputItem = recipe.resolveOutputItem();
            // Dust whose recipe has no registered output stays as it is and uses no budget.
            if (outputItem == Items.AIR) continue;

            // Example: with a budget of 4, a 3-item stack converts 3 and leaves 1; a following
            // 10-item stack then converts 1 and keeps 9.
            int amount = Math.min(remainingZaps, inputStack.getCount());
            if (amount <= 0) continue;

            Vec3 dustPos = dustEntity.position().add(0.0D, 0.18D, 0.0D);

            // The stack is shrunk in place. An emptied entity is removed; otherwise the stack is
            // set back on the entity.
            inputStack.shrink(amount);
            if (inputStack.isEmpty()) {
                dustEntity.discard();
            } else {
                dustEntity.setItem(inputStack);
            }

            ItemStack outputStack = new ItemStack(outputItem, amount);
            // The output appears at the dust's position with the normal pickup delay and a small
            // random upward hop.
            ItemEntity outputEntity = new ItemEntity(level, dustEntity.getX(), dustEntity.getY(), dustEntity.getZ(), outputStack);
            outputEntity.setDefaultPickUpDelay();
            outputEntity.setDeltaMovement(
                    (level.random.nextDouble() - 0.5D) * 0.08D,
                    0.08D + level.random.nextDouble() * 0.08D,
                    (level.random.nextDouble() - 0.5D) * 0.08D
            );
            level.addFreshEntity(outputEntity);

            // Quiet branch from the strike to the dust: no sky flash and no thunder per item.
            Vec3 branchStart = strikeEnd.add(0.0D, 1.15D, 0.0D);
            // Each converted stack gets its own quiet branch visual, with the storm floored at
            // 0.25 so the branch keeps some width.
            spawnQuiet(level, branchStart, dustPos, Math.max(0.25F, storm));

            remainingZaps -= amount;
        }
    }

    /**
     * Returns the first recipe in list order whose inputs contain the stack's item id. It returns
     * null for a null or empty stack.
     */
    private static DustZapRecipe findDustRecipe(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return null;

        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        for (DustZapRecipe recipe : DUST_ZAP_RECIPES) {
            if (recipe.matches(itemId)) {
                return recipe;
            }
        }

        return null;
    }

    /**
     * Checks that every block from startPos up to the build limit lets lightning through
     * to the dust.
     */
    private static boolean hasOpenLightningPathForDust(ServerLevel level, BlockPos startPos) {
        if (level == null || startPos == null) return false;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // A start above the build top is clamped down, so only the top block is checked; a start
        // below the bottom is raised to the bottom.
        int startY = Mth.clamp(startPos.getY(), level.getMinBuildHeight(), level.getMaxBuildHeight() - 1);
        int maxY = level.getMaxBuildHeight() - 1;

        for (int y = startY; y <= maxY; y++) {
            cursor.set(startPos.getX(), y, startPos.getZ());
            BlockState state = level.getBlockState(cursor);
            if (!isDustLightningTransparent(level, cursor, state)) return false;
        }

        return true;
    }


    /**
     * Samples the straight arc from start to end; every sampled block except the one
     * containing the end point must let lightning through.
     */
    private static boolean hasClearLightningBranchPath(ServerLevel level, Vec3 start, Vec3 end) {
        if (level == null || start == null || end == null) return false;

        double distance = start.distanceTo(end);
        // Points closer than 0.05 blocks count as connected without any block checks.
        if (distance < 0.05D) return true;

        // Takes four samples per block of distance, clamped to 4 through 48, and skips both
        // endpoints. For example, 3 blocks gives 12 steps and samples 11 points.
        int steps = Mth.clamp(Mth.ceil(distance * 4.0D), 4, 48);
        BlockPos endBlock = BlockPos.containing(end);

        for (int i = 1; i < steps; i++) {
            double t = (double) i / (double) steps;
            double px = start.x + (end.x - start.x) * t;
            double py = start.y + (end.y - start.y) * t;
            double pz = start.z + (end.z - start.z) * t;

            BlockPos checkPos = BlockPos.containing(px, py, pz);
            // The dust's own block is skipped, so the block it rests in cannot block its own
            // branch.
            if (checkPos.equals(endBlock)) continue;

            BlockState state = level.getBlockState(checkPos);
            if (!isDustLightningTransparent(level, checkPos, state)) return false;
        }

        return true;
    }

    /**
     * A block lets lightning through if it is air, does not block motion, or absorbs at most 2
     * light levels. A fully opaque solid block, which absorbs 15, stops the path.
     */
    private static boolean isDustLightningTransparent(ServerLevel level, BlockPos pos, BlockState state) {
        if (state == null) return true;
        if (state.isAir()) return true;
        if (!state.blocksMotion()) return true;
        return state.getLightBlock(level, pos) <= 2;
    }

    /**
     * Uses the same column walk as hasOpenLightningPathForDust, but with isLightningTransparent.
     * The two tests currently apply the same rules.
     */
    private static boolean hasOpenLightningPath(ServerLevel level, BlockPos startPos) {
        if (level == null || startPos == null) return false;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int startY = Mth.clamp(startPos.getY(), level.getMinBuildHeight(), level.getMaxBuildHeight() - 1);
        int maxY = level.getMaxBuildHeight() - 1;

        for (int y = startY; y <= maxY; y++) {
            cursor.set(startPos.getX(), y, startPos.getZ());
            BlockState state = level.getBlockState(cursor);
            if (!isLightningTransparent(level, cursor, state)) return false;
        }

        return true;
    }

    private static boolean isLightningTransparent(ServerLevel level, BlockPos pos, BlockState state) {
        if (state == null) return true;
        if (state.isAir()) return true;
        if (!state.blocksMotion()) return true;
        return state.getLightBlock(level, pos) <= 2;
    }

    private static BlockPos findBestLightningRodNearPlayer(ServerLevel level, ServerPlayer player, float storm) {
        // At storm 0.5 the player search radius is floor(72) blocks. Its height window is 72 below
        // to 128 above the player, clamped to the build limits.
        int radius = Mth.floor(lerp(MIN_PLAYER_ROD_SEEK_RADIUS, MAX_PLAYER_ROD_SEEK_RADIUS, storm));
        BlockPos center = player.blockPosition();
        int minY = Math.max(level.getMinBuildHeight(), center.getY() - 72);
        int maxY = Math.min(level.getMaxBuildHeight() - 1, center.getY() + 128);
        return findBestLightningRodInArea(level, center, radius, minY, maxY, true);
    }

    private static BlockPos findBestLightningRodNear(ServerLevel level, BlockPos center, float storm) {
        // Searches around a random strike point with a radius of 24 to 46 by storm level, from 56
        // below to 48 above the point.
        int radius = Mth.floor(lerp(MIN_RANDOM_ROD_SEEK_RADIUS, MAX_RANDOM_ROD_SEEK_RADIUS, storm));
        int minY = Math.max(level.getMinBuildHeight(), center.getY() - 56);
        int maxY = Math.min(level.getMaxBuildHeight() - 1, center.getY() + 48);
        return findBestLightningRodInArea(level, center, radius, minY, maxY, false);
    }

    /**
     * Returns the rod with the lowest score, or null if none is found. The score is squared 3D
     * distance minus 0.07 per block of height, minus 256 for Chromium or 512 for Hafnochrome,
     * minus 64 for player searches. Example: a Chromium rod 20 blocks away at y 80 scores 400 −
     * 5.6 − 256 − 64 = 74.4, while a vanilla rod 10 blocks away at the same height scores 30.4 and
     * wins.
     */
    private static BlockPos findBestLightningRodInArea(ServerLevel level, BlockPos center, int radius, int minY, int maxY, boolean playerSearch) {
        int radiusSqr = radius * radius;
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radiusSqr) continue;
                int x = center.getX() + dx;
                int z = center.getZ() + dz;
                BlockPos chunkTest = new BlockPos(x, center.getY(), z);
                // Columns in unloaded chunks are skipped without loading them.
                if (!level.hasChunkAt(chunkTest)) continue;

                int topY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                // Each column is scanned from 16 above its heightmap top down to 72 below it,
                // within the overall window. That is at most 89 blocks.
                int localMinY = Math.max(minY, topY - 72);
                int localMaxY = Math.min(maxY, topY + 16);

                for (int y = localMaxY; y >= localMinY; y--) {
                    cursor.set(x, y, z);
                    BlockState state = level.getBlockState(cursor);
                    if (!isLightningRodBlock(state)) continue;
                    // A rod counts only if the column above it is open to the sky.
                    if (!hasOpenLightningPath(level, cursor.above())) continue;

                    boolean chromium = isChromiumLightningRod(state);
                    boolean hafnochrome = isHafnochromeLightningRod(state);
                    double dist = cursor.distSqr(center);
                    double heightBonus = -cursor.getY() * 0.07D;
                    double rodBonus = hafnochrome ? -512.0D : chromium ? -256.0D : 0.0D;
                    double playerSearchBonus = playerSearch ? -64.0D : 0.0D;
                    double score = dist + heightBonus + rodBonus + playerSearchBonus;
                    if (score < bestScore) {
                        bestScore = score;
                        // The mutable cursor keeps moving, so the best position must be copied.
                        best = cursor.immutable();
                    }
                }
            }
        }

        return best;
    }

    /**
     * The vanilla lightning rod counts as a strike target here, but only the two modded rods tick
     * or produce energy.
     */
    public static boolean isLightningRodBlock(BlockState state) {
        if (state == null) return false;
        if (state.is(Blocks.LIGHTNING_ROD)) return true;
        return isChromiumLightningRod(state) || isHafnochromeLightningRod(state);
    }

    public static boolean isChromiumLightningRod(BlockState state) {
        if (state == null) return false;
        return state.getBlock() == RtcModBlocks.CHROMIUM_LIGHTNING_ROD.get();
    }

    public static boolean isHafnochromeLightningRod(BlockState state) {
        if (state == null) return false;
        return state.getBlock() == RtcModBlocks.HAFNOCHROME_LIGHTNING_ROD.get();
    }

    /**
     * Example: storm 0.57 gives activity 0.5 and strength 0.75, so the roll is 18000 to 27000. A
     * Hafnochrome rod (multiplier 4) gets 72000 to 108000.
     */
    private static int rollRodEnergy(ServerLevel level, float storm, int multiplier) {
        if (storm < ROD_ACTIVE_STORM_THRESHOLD) return 0;
        float activity = rodStormActivity(storm);
        float strength = lerp(0.50F, 1.0F, activity);
        int min = Mth.floor(MIN_CHROMIUM_ROD_ENERGY * strength);
        int max = Mth.floor(MAX_CHROMIUM_ROD_ENERGY * strength);
        // The bound of max − min + 1 makes the roll include max. Math.max(1, …) keeps the nextInt
        // bound positive.
        int amount = min + level.random.nextInt(Math.max(1, max - min + 1));
        // A multiplier below 1 is treated as 1, so a roll that reaches this point always returns
        // its base amount.
        return Math.max(0, amount * Math.max(1, multiplier));
    }

    private static int rollAzuraRodEnergy(ServerLevel level, float activity, int multiplier) {
        // Both bounds rise with activity, from 6000–10000 at 0 to 12000–20000 at 1.
        int min = Mth.floor(lerp(AZURA_MIN_CHROMIUM_ROD_ENERGY, AZURA_MIN_CHROMIUM_ROD_ENERGY * 2, activity));
        int max = Mth.floor(lerp(AZURA_MAX_CHROMIUM_ROD_ENERGY / 2, AZURA_MAX_CHROMIUM_ROD_ENERGY, activity));
        int amount = min + level.random.nextInt(Math.max(1, max - min + 1));
        return Math.max(0, amount * Math.max(1, multiplier));
    }

    private static int rollOverworldRodEnergy(ServerLevel level, boolean thunder, int multiplier) {
        int min = thunder ? OVERWORLD_THUNDER_MIN_CHROMIUM_ROD_ENERGY : OVERWORLD_RAIN_MIN_CHROMIUM_ROD_ENERGY;
        int max = thunder ? OVERWORLD_THUNDER_MAX_CHROMIUM_ROD_ENERGY : OVERWORLD_RAIN_MAX_CHROMIUM_ROD_ENERGY;
        // Example: in thunder a Chromium roll is 160000 to 240000 inclusive.
        int amount = min + level.random.nextInt(Math.max(1, max - min + 1));
        return Math.max(0, amount * Math.max(1, multiplier));
    }

    /**
     * Example: storm 0.57 gives activity 0.5 and a cooldown of 360 to 700 ticks. A missing block
     * entity means no schedule is written.
     */
    private static void scheduleNextRodStrike(ServerLevel level, BlockPos rodPos, float storm) {
        BlockEntity blockEntity = level.getBlockEntity(rodPos);
        if (blockEntity == null) return;
        float activity = rodStormActivity(storm);
        int minCooldown = Mth.floor(lerp(WEAK_STORM_MIN_ROD_COOLDOWN, PEAK_STORM_MIN_ROD_COOLDOWN, activity));
        int maxCooldown = Mth.floor(lerp(WEAK_STORM_MAX_ROD_COOLDOWN, PEAK_STORM_MAX_ROD_COOLDOWN, activity));
        int cooldown = minCooldown + level.random.nextInt(Math.max(1, maxCooldown - minCooldown + 1));
        setNextRodStrike(level, rodPos, blockEntity, cooldown);
    }

    /**
     * At activity 0 the cooldown is 500 to 900 ticks; at activity 1 it is 200 to 360 ticks.
     */
    private static void scheduleNextAzuraRodStrike(ServerLevel level, BlockPos rodPos, float activity) {
        BlockEntity blockEntity = level.getBlockEntity(rodPos);
        if (blockEntity == null) return;
        int minCooldown = Mth.floor(lerp(500.0F, AZURA_MIN_ROD_COOLDOWN, activity));
        int maxCooldown = Mth.floor(lerp(AZURA_MAX_ROD_COOLDOWN, 360.0F, activity));
        int cooldown = minCooldown + level.random.nextInt(Math.max(1, maxCooldown - minCooldown + 1));
        setNextRodStrike(level, rodPos, blockEntity, cooldown);
    }

    private static void scheduleNextOverworldRodStrike(ServerLevel level, BlockPos rodPos, boolean thunder) {
        BlockEntity blockEntity = level.getBlockEntity(rodPos);
        if (blockEntity == null) return;
        int minCooldown = thunder ? OVERWORLD_THUNDER_MIN_ROD_COOLDOWN : OVERWORLD_RAIN_MIN_ROD_COOLDOWN;
        int maxCooldown = thunder ? OVERWORLD_THUNDER_MAX_ROD_COOLDOWN : OVERWORLD_RAIN_MAX_ROD_COOLDOWN;
        int cooldown = minCooldown + level.random.nextInt(Math.max(1, maxCooldown - minCooldown + 1));
        setNextRodStrike(level, rodPos, blockEntity, cooldown);
    }

    /**
     * Stores an absolute game time at least 1 tick ahead, and setChanged marks the block entity so
     * the value is saved.
     */
    private static void setNextRodStrike(ServerLevel level, BlockPos rodPos, BlockEntity blockEntity, int delayTicks) {
        blockEntity.getPersistentData().putLong(KEY_NEXT_GENERATED_STRIKE, level.getGameTime() + Math.max(1, delayTicks));
        blockEntity.setChanged();
    }

    private static float rodStormActivity(float storm) {
        // Storm levels below 0.30 clamp to 0 and levels above 0.84 clamp to 1.
        return Mth.clamp((storm - ROD_ACTIVE_STORM_THRESHOLD) / (ROD_FULL_POWER_STORM - ROD_ACTIVE_STORM_THRESHOLD), 0.0F, 1.0F);
    }

    private static float azuraRodActivity(float rain, float storm) {
        // Example: rain 0.5 and storm 0.4 give max(0.275, 0.312) + 0.5 × 0.4 × 0.40 = 0.392. Rain
        // of 0.12 or less and storm of 0.20 or less add nothing from their own terms.
        float rainActivity = rain > 0.12F ? rain * 0.55F : 0.0F;
        float stormActivity = storm > 0.20F ? storm * 0.78F : 0.0F;
        return Mth.clamp(Math.max(rainActivity, stormActivity) + rain * storm * 0.40F, 0.0F, 1.0F);
    }

    private static void spawnAzuraRodStrike(ServerLevel level, BlockPos rodPos, float rain, float storm, int energy) {
        Vec3 end = rodAnchor(rodPos);
        double sideDrift = 1.5D + level.random.nextDouble() * 4.5D;
        Vec3 start = new Vec3(
                end.x + (level.random.nextDouble() - 0.5D) * sideDrift,
                Math.min(level.getMaxBuildHeight() - 4, end.y + 86.0D + level.random.nextDouble() * 70.0D),
                end.z + (level.random.nextDouble() - 0.5D) * sideDrift
        );
        // The visual strength is the larger of the storm level and two-thirds of the rain
        // strength.
        float visualStorm = Mth.clamp(Math.max(rain * 0.66F, storm), 0.0F, 1.0F);
        AzuraFakeLightning.spawn(level, start, end, visualStorm, true, true);
        VulcanWireSystem.insertEnergy(level, rodPos, energy, false);
    }

    private static void spawnVanillaRodStrike(ServerLevel level, BlockPos rodPos) {
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        // EntityType.create can return null, in which case no visual is shown.
        if (bolt == null) return;
        bolt.moveTo(rodAnchor(rodPos));
        // Visual-only: the vanilla bolt causes no fire or damage.
        bolt.setVisualOnly(true);
        level.addFreshEntity(bolt);
    }

    private static void damageEntitiesNearStrike(ServerLevel level, Vec3 end, float storm) {
        // Example: storm 0.5 gives a radius of 3.9 and a maximum of 13 damage. An entity 1.95
        // blocks from the end takes 13 × 0.5 = 6.5.
        float radius = lerp(2.2F, 5.6F, storm);
        float maxDamage = lerp(4.0F, 22.0F, storm);
        AABB box = new AABB(
                end.x - radius,
                end.y - radius,
                end.z - radius,
                end.x + radius,
                end.y + radius,
                end.z + radius
        );

        List<LivingEntity> targets = level.getEntitiesOfClass(
                LivingEntity.class,
                box,
                entity -> entity.isAlive() && !entity.isSpectator()
        );

        for (LivingEntity target : targets) {
            double dist = target.position().distanceTo(end);
            // Entities in the box corners beyond the sphere radius are skipped.
            if (dist > radius) continue;
            float falloff = 1.0F - Mth.clamp((float) (dist / radius), 0.0F, 1.0F);
            // Damage falls off linearly with 3D distance but never drops below 1.
            float damage = Math.max(1.0F, maxDamage * falloff);
            target.hurt(level.damageSources().lightningBolt(), damage);
        }
    }

    /**
     * Strikes straight down onto strikePos from skyHeight blocks above it and transmutes
     * nearby dust. stormLevel is clamped to 0-1.
     */
    public static void spawnSurfaceStrike(ServerLevel level, BlockPos strikePos, float stormLevel, int skyHeight) {
        // Unlike natural strikes, this strike hurts no entities and produces no energy.
        if (level == null || strikePos == null) return;

        Vec3 end = Vec3.atCenterOf(strikePos);
        Vec3 start = Vec3.atCenterOf(strikePos.above(skyHeight));
        spawn(level, start, end, stormLevel, true, true);
        transmuteDustNearStrike(level, end, stormLevel);
    }

    /**
     * Sends a bolt without sky flash or thunder sound.
     */
    public static void spawnQuiet(ServerLevel level, Vec3 start, Vec3 end, float stormLevel) {
        // Used for the per-dust branch bolts.
        spawn(level, start, end, stormLevel, false, false);
    }

    /**
     * Sends a bolt visual to players near its midpoint.
     * stormLevel is clamped to 0-1.
     */
    public static void spawn(ServerLevel level, Vec3 start, Vec3 end, float stormLevel, boolean skyFlash, boolean thunder) {
        if (level == null || start == null || end == null) return;

        float storm = clamp01(stormLevel);
        double length = start.distanceTo(end);
        // Bolts shorter than 0.1 blocks send nothing.
        if (length < 0.1D) return;

        int lifeTicks = Mth.floor(lerp(MIN_LIFE_TICKS, MAX_LIFE_TICKS, storm));
        int segments = Mth.floor(lerp(MIN_SEGMENTS, MAX_SEGMENTS, storm));
        float width = lerp(MIN_WIDTH, MAX_WIDTH, storm);
        float chaos = lerp(MIN_CHAOS, MAX_CHAOS, storm);
        // Longer bolts get extra chaos of length / 135, capped at 1.85. For example, a 135-block
        // bolt adds 1.0.
        chaos += (float) Mth.clamp(length / 135.0D, 0.0D, 1.85D);

        // Sound parameters travel with the payload; the client plays the sound.
        float soundVolume = lerp(7.0F, 16.0F, storm);
        // The pitch falls between 0.88 and 1.10; a stronger storm nudges it up by as much as 0.04.
        float soundPitch = 0.88F + level.random.nextFloat() * 0.18F + storm * 0.04F;

        BoltPayload payload = new BoltPayload(
                start.x, start.y, start.z,
                end.x, end.y, end.z,
                level.random.nextLong(),
                lifeTicks,
                segments,
                width,
                chaos,
                1.0F, 0.82F, 0.36F, 0.9F,
                skyFlash,
                thunder,
                soundVolume,
                soundPitch
        );

        sendToNearbyPlayers(level, payload);
    }

    private static void sendToNearbyPlayers(ServerLevel level, BoltPayload payload) {
        // Range is measured from the midpoint, so for a tall bolt, players near the ground end can
        // be farther from this point than from the strike.
        double cx = (payload.sx() + payload.ex()) * 0.5D;
        double cy = (payload.sy() + payload.ey()) * 0.5D;
        double cz = (payload.sz() + payload.ez()) * 0.5D;
        // The range is compared squared: 640² = 409600.
        double maxDistSqr = SEND_RANGE * SEND_RANGE;

        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(cx, cy, cz) > maxDistSqr) continue;
            // Each player in range receives its own copy of the payload.
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    private static Vec3 rodAnchor(BlockPos pos) {
        // The anchor sits 1.16 blocks above the rod block's base, centred horizontally.
        return new Vec3(pos.getX() + 0.5D, pos.getY() + 1.16D, pos.getZ() + 0.5D);
    }

    private static boolean isVulcan(ServerLevel level) {
        // Dimensions are matched by their full id string.
        return level.dimension().location().toString().equals("rtc:vulcan");
    }

    private static boolean isAzura(ServerLevel level) {
        return level.dimension().location().toString().equals("rtc:azura");
    }

    private static float getVulcanStormLevel(ServerLevel level) {
        try {
            // Reads the VulcanStorm map variable, clamped to 0 through 1.
            return Mth.clamp((float) RtcModVariables.MapVariables.get(level).VulcanStorm, 0.0F, 1.0F);
        } catch (Throwable ignored) {
            // If the variable cannot be read, thunder counts as 0.75 and calm weather as 0.15.
            return level.isThundering() ? 0.75F : 0.15F;
        }
    }

    private static float clamp01(float value) {
        return Mth.clamp(value, 0.0F, 1.0F);
    }

    private static float lerp(float a, float b, float t) {
        // t is clamped first, so values outside 0 to 1 stay at a or b.
        return a + (b - a) * clamp01(t);
    }

    @EventBusSubscriber(modid = "rtc")
    public static class ModBusEvents {
        @SubscribeEvent
        public static void registerPayloads(RegisterPayloadHandlersEvent event) {
            PayloadRegistrar registrar = event.registrar("rtc");
            // Registers BoltPayload in the "rtc" registrar as a play-phase packet sent from server
            // to client, with its codec and client handler.
            registrar.playToClient(BoltPayload.TYPE, BoltPayload.STREAM_CODEC, VulcanFakeLightning::handlePayloadOnClient);
        }
    }

    /**
     * Hands the payload to the client-only renderer via reflection, so this common class
     * never references client classes directly.
     */
    private static void handlePayloadOnClient(BoltPayload payload, IPayloadContext context) {
        // enqueueWork moves the handling onto the client's main thread. The renderer class and
        // method are looked up by name on each payload, and any failure is printed rather than
        // thrown.
        context.enqueueWork(() -> {
            try {
                Class<?> clientClass = Class.forName("net.mcreator.rtc.VulcanFakeLightningClient");
                clientClass.getMethod("acceptBolt", BoltPayload.class).invoke(null, payload);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

        /**
         * Component order matters. The constructor call in decode and the write calls in encode
         * must follow it exactly.
         */
        public record BoltPayload(
            double sx,
            double sy,
            double sz,
            double ex,
            double ey,
            double ez,
            long seed,
            int lifeTicks,
            int segments,
            float width,
            float chaos,
            float red,
            float green,
            float blue,
            float alpha,
            boolean skyFlash,
            boolean playSound,
            float soundVolume,
            float soundPitch
    ) implements CustomPacketPayload {
        /**
         * The packet id both sides use to match this payload.
         */
        public static final Type<BoltPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rtc", "vulcan_fake_lightning"));

        /**
         * decode reads fields in exactly the order encode writes them. Adding or reordering a
         * field means changing both methods and the record together.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, BoltPayload> STREAM_CODEC = new StreamCodec<>() {
            @Override
            public BoltPayload decode(RegistryFriendlyByteBuf buf) {
                return new BoltPayload(
                        buf.readDouble(),
                        buf.readDouble(),
                        buf.readDouble(),
                        buf.readDouble(),
                        buf.readDouble(),
                        buf.readDouble(),
                        buf.readLong(),
                        buf.readInt(),
                        buf.readInt(),
                        buf.readFloat(),
                        buf.readFloat(),
                        buf.readFloat(),
                        buf.readFloat(),
                        buf.readFloat(),
                        buf.readFloat(),
                        buf.readBoolean(),
                        buf.readBoolean(),
                        buf.readFloat(),
                        buf.readFloat()
                );
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, BoltPayload payload) {
                buf.writeDouble(payload.sx());
                buf.writeDouble(payload.sy());
                buf.writeDouble(payload.sz());
                buf.writeDouble(payload.ex());
                buf.writeDouble(payload.ey());
                buf.writeDouble(payload.ez());
                buf.writeLong(payload.seed());
                buf.writeInt(payload.lifeTicks());
                buf.writeInt(payload.segments());
                buf.writeFloat(payload.width());
                buf.writeFloat(payload.chaos());
                buf.writeFloat(payload.red());
                buf.writeFloat(payload.green());
                buf.writeFloat(payload.blue());
                buf.writeFloat(payload.alpha());
                buf.writeBoolean(payload.skyFlash());
                buf.writeBoolean(payload.playSound());
                buf.writeFloat(payload.soundVolume());
                buf.writeFloat(payload.soundPitch());
            }
        };

        @Override
        public Type<? extends CustomPacketPayload> type() {
            // Returns the shared TYPE so the network layer can route this payload.
            return TYPE;
        }
    }
}
