package net.mcreator.rtc.procedures;

import java.util.function.UnaryOperator;

import net.mcreator.rtc.MeteoritePlacer;
import net.mcreator.rtc.NuclearWinterWorldEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BedBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Server-side periodic spawner for meteorites.
 *
 * <p>Once per second, in the Overworld, when the map variable {@code meteoriteLock} and the
 * player's {@code canSpawnMeteorite} are both true and no nuclear winter is active, it has a
 * 1 in 240 chance to select a random position 96–128 blocks from the player, outside the
 * player's forward view, and rejects positions with a bed nearby. It then calls
 * {@link MeteoritePlacer} to generate the crater in the flattest nearby area with the crater
 * centre {@code craterDepth} blocks below the surface. It also plays a sound event
 * ({@code rtc:meteor_impact_mono}) at the crater centre and notifies the player via a
 * gold‑coloured, bold chat message.</p>
 *
 * <p>If the spawn is accepted, {@code meteoriteLock} is cleared and the player‑specific
 * variable {@code canSpawnMeteorite} is set to {@code false} to prevent immediate
 * re‑triggering.  All changes are marked as dirty for synchronisation.</p>
 *
 * <p>The class is annotated with {@link EventBusSubscriber}, meaning it automatically
 * registers its static {@link #onPlayerTick(PlayerTickEvent.Post)} handler to the
 * NeoForge event bus.</p>
 */
@EventBusSubscriber
public class ProMeteoritePlayerTickProcedure {
    /**
     * 20 ticks is one second; together with the 1-in-240 roll, an eligible player averages one
     * successful roll per 4800 ticks, about 4 minutes.
     */
    private static final int CHECK_INTERVAL_TICKS = 20;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server side
        Player player = event.getEntity();

        if (player.level().isClientSide) {
            return;
        }

        // tickCount belongs to each player, so different players check on different ticks.
        if (player.tickCount % CHECK_INTERVAL_TICKS != 0) {
            return;
        }

        RtcModVariables.MapVariables mapVars = RtcModVariables.MapVariables.get(player.level());
        // meteoriteLock is world-wide; clearing it after one spawn stops every player from
        // spawning another.
        if (!mapVars.meteoriteLock) {
            return;
        }

        RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
        if (!variables.canSpawnMeteorite) {
            return;
        }

        if (player.level().dimension() != Level.OVERWORLD) {
            return;
        }

        // Skip while nuclear winter is active
        if (player.level() instanceof ServerLevel serverLevel && NuclearWinterWorldEffects.isActive(serverLevel)) {
            // canSpawnMeteorite is left set, so the meteor can still spawn later
            return;
        }

        if (player.level().random.nextInt(240) != 0) {
            return;
        }

        if (!player.level().isClientSide()) {
            // Up to 8 candidates, each built from up to 4 random directions, so one accepted roll
            // tries at most 32 directions.
            for (int attempt = 0; attempt < 8; attempt++) {
                BlockPos meteorPos = pickMeteoritePosition(player, player.level());
                if (meteorPos == null)
                    continue;

                // Reject positions with a bed nearby
                boolean bedNearby = false;
                // Scans a 49×17×49 box, 40,817 positions, for a bed block entity around each
                // candidate.
                for (BlockPos bp : BlockPos.betweenClosed(meteorPos.offset(-24, -8, -24), meteorPos.offset(24, 8, 24))) {
                    BlockEntity be = player.level().getBlockEntity(bp);
                    if (be instanceof BedBlockEntity) {
                        bedNearby = true;
                        break;
                    }
                }

                if (!bedNearby) {
                    // Find the flattest nearby area for placement
                    BlockPos best = findFlattestArea(player.level(), meteorPos, 4);
                    int radius = 10;
                    // Radius 10 gives a depth of 5, so the crater centre sits 5 blocks below the
                    // chosen surface.
                    int craterDepth = radius / 2;
                    BlockPos craterCenter = best.below(craterDepth);

                    // The 41-block cube around the centre leaves room for a crater of radius 10.
                    BoundingBox bounds = BoundingBox.fromCorners(craterCenter.offset(-20, -20, -20), craterCenter.offset(20, 20, 20));
                    // A fresh RandomSource is used for each placement rather than the level's
                    // random.
                    MeteoritePlacer.place(player.level(), craterCenter, bounds, RandomSource.create(), radius);

                    // Impact sound (server triggered, plays at the location)
                    player.level().playSound(null, craterCenter, BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:meteor_impact_mono")), SoundSource.BLOCKS, 100.0F, 1.0F);

                    // Both flags are cleared only after a successful placement; rejected attempts
                    // leave them set for later checks.
                    mapVars.meteoriteLock = false;
                    RtcModVariables.PlayerVariables playerVars = player.getData(RtcModVariables.PLAYER_VARIABLES);
                    playerVars.canSpawnMeteorite = false;
                    playerVars.markSyncDirty();
                    mapVars.markSyncDirty();
                    Component msg = Component.literal("§6A meteor has impacted at ").append(Component.literal(String.format("X=%d, Y=%d, Z=%d", craterCenter.getX(), craterCenter.getY(), craterCenter.getZ())).withStyle(style -> style.withColor(16737792).withBold(true))).append(Component.literal("!").withStyle(style -> style.withColor(16737792))).withStyle(style -> style.withColor(16755200).withBold(true)); // Gold color
                    // false sends the message to this player's chat instead of the action bar.
                    player.displayClientMessage(msg, false);

                    return;
                }
                // If bed nearby, try again (up to 8 times)
            }
            // If all attempts fail, just don't spawn this tick
        }
    }

    /**
     * Chooses a spawn location roughly 96–128 blocks from the player in a direction
     * outside their forward view.  The candidate is rounded to integer block
     * coordinates, checked against world height bounds, and returned; null if no valid
     * position is found.
     */
    private static BlockPos pickMeteoritePosition(Player player, LevelAccessor world) {
        // Random position between 96 and 128 blocks from player, outside where the player is facing
        double minDist = 96;
        double maxDist = 128;
        // A fresh RandomSource is used on every call rather than the level's random.
        RandomSource rand = RandomSource.create();
        Vec3 look = player.getLookAngle().normalize();
        for (int i = 0; i < 4; i++) { // Try a few times to get a good angle
            double angle = rand.nextDouble() * Math.PI * 2;
            Vec3 dir = new Vec3(Math.cos(angle), 0, Math.sin(angle));
            // The look vector is flattened but not renormalized, so when the player looks steeply
            // up or down almost any direction passes the check.
            double dot = dir.dot(new Vec3(look.x, 0, look.z));
            // With a level look, a dot below 0.5 means more than 60 degrees away from the view.
            if (dot < 0.5) { // Only directions not within 60 degrees of the view
                double dist = minDist + rand.nextDouble() * (maxDist - minDist);
                int x = (int) Math.round(player.getX() + dir.x * dist);
                int z = (int) Math.round(player.getZ() + dir.z * dist);
                // Assumes the accessor is a Level; the only caller passes player.level().
                int y = ((Level) world).getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
                // Rejects surfaces within 8 blocks of the bottom or 16 blocks of the top build
                // limit.
                if (y < world.getMinBuildHeight() + 8 || y > world.getMaxBuildHeight() - 16)
                    continue;
                return new BlockPos(x, y, z);
            }
        }
        // Returns null when all 4 directions fall inside the view or outside the height bounds.
        return null;
    }

    /**
     * Scans a square (2*radius+1)^2 area on the world surface around {@code center}
     * and returns the surface block position where terrain height variance is lowest,
     * indicating the flattest spot for crater placement.  Uses a simple variance
     * calculation.
     */
    private static BlockPos findFlattestArea(LevelAccessor world, BlockPos center, int radius) {
        // minVariance keeps the exact variance of the flattest window found so far.
        double minVariance = Double.MAX_VALUE;
        BlockPos best = center;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int sum = 0;
                int n = 0;
                // The window holds (2*radius+1)^2 heights, 81 for radius 4.
                int[] heights = new int[(2*radius+1)*(2*radius+1)];
                int idx = 0;
                for (int sx = -radius; sx <= radius; sx++) {
                    for (int sz = -radius; sz <= radius; sz++) {
                        int x = center.getX() + dx + sx;
                        int z = center.getZ() + dz + sz;
                        int y = ((Level)world).getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
                        heights[idx++] = y;
                        sum += y;
                        n++;
                    }
                }
                double mean = (double)sum / n;
                double variance = 0;
                for (int i = 0; i < n; i++) variance += (heights[i] - mean) * (heights[i] - mean);
                variance /= n;
                if (variance < minVariance) {
                    minVariance = variance;
                    // The returned y is the surface height at the chosen column, not the y of
                    // center.
                    best = new BlockPos(center.getX() + dx, ((Level)world).getHeight(Heightmap.Types.WORLD_SURFACE, center.getX() + dx, center.getZ() + dz), center.getZ() + dz);
                }
            }
        }
        return best;
    }
}
