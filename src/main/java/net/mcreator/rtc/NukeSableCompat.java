/*
 * Moves a nuke's blast origin and chunk loading off a moving sub-level, and adds extra explosions
 * against nearby structures. resolveOrigin projects the source block's center into world space
 * through a reflected helper. keepCountdownLoaded and releaseCountdownLoaded use that origin to
 * place and drop region tickets, tracked per level and source position so a ticket for a moving
 * nuke is swapped rather than duplicated. queueCraftDestruction turns intersecting structure
 * bounds into blast points in a shared queue, and serverTick drains that queue while releasing
 * tickets whose refresh has lapsed. The reflection lookup is cached, and without it resolveOrigin
 * falls back to the block's own center and queueCraftDestruction does nothing.
 */
package net.mcreator.rtc;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Position;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

/**
 * Optional Sable-Mod integration for moving nukes and ship/contraption structures. The
 * dependency is soft and every Sable class/method is called reflectively so that ordinary
 * servers never need Sable, while compatible runtimes can project the nuke position out of a
 * sub-level and queue nearby structure hulls for per-tick structural destruction.
 */
@EventBusSubscriber
public final class NukeSableCompat {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * One FIFO holds blasts for every level and server; serverTick skips entries whose level
     * belongs to a different server, and serverStopping purges them.
     */
    private static final Queue<CraftBlast> QUEUED_BLASTS = new ArrayDeque<>();
    /**
     * For each level, maps a nuke source position to the region ticket currently held for it, so a
     * later refresh can remove the old ticket first; levels are keyed by instance identity, not
     * equals.
     */
    private static final Map<ServerLevel, Map<BlockPos, CountdownTicket>> COUNTDOWN_TICKETS = new IdentityHashMap<>();

    /**
     * Spreads a large batch over many ticks: up to 64 structures with up to two blasts each can
     * take 128 ticks to drain.
     */
    private static final int MAX_BLASTS_PER_TICK = 1;
    private static final int MAX_CRAFTS_PER_NUKE = 64;
    /**
     * A ticket not refreshed by keepCountdownLoaded within this many game ticks is released by
     * pruneCountdownTickets, so a countdown must refresh more often than that.
     */
    private static final int COUNTDOWN_TICKET_STALE_TICKS = 45;
    /**
     * Squared distance of 0.01 blocks; a projection that moves the center less than this does not
     * count as leaving a sub-level.
     */
    private static final double POSITION_EPSILON_SQUARED = 1.0E-4;

    /**
     * Damage rules for structure blasts: breakable blocks always explode and resist at most 4.0,
     * blocks with a negative destroy time never explode and keep their own resistance, and
     * entities take no damage.
     */
    private static final ExplosionDamageCalculator NUKE_CRAFT_DAMAGE = new ExplosionDamageCalculator() {
        @Override
        public Optional<Float> getBlockExplosionResistance(Explosion explosion, BlockGetter level, BlockPos pos,
                BlockState state, FluidState fluidState) {
            Optional<Float> resistance = super.getBlockExplosionResistance(explosion, level, pos, state, fluidState);
            if (state.getBlock().defaultDestroyTime() < 0.0f) {
                return resistance;
            }
            // Cap blast resistance so high-resistance blocks cannot shield a structure;
            // unbreakable blocks keep their own resistance.
            return resistance.map(value -> Math.min(value.floatValue(), 4.0f));
        }

        @Override
        public boolean shouldBlockExplode(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state,
                float power) {
            // Breakable blocks qualify regardless of how much power reaches them.
            return state.getBlock().defaultDestroyTime() >= 0.0f;
        }

        @Override
        public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
            // Entities are excluded so these extra blasts only remove blocks.
            return false;
        }
    };

    /**
     * Set as soon as the first lookup begins, even if it then fails, so a failed lookup is not
     * retried; volatile so the double-checked lock in reflectionAccess sees it.
     */
    private static volatile boolean reflectionAttempted;
    /**
     * Cached handles, left null when lookup failed.
     */
    private static volatile ReflectionAccess reflection;
    /**
     * Limits logging to the first reflection failure of any kind; later failures stay silent.
     */
    private static boolean reflectionWarningLogged;

    private NukeSableCompat() {
    }

    /**
     * Returns the block center unchanged when Sable is unavailable, when the projection is not a
     * finite Vec3, or when it throws; otherwise it returns the projected point, its containing
     * block, and whether it moved more than 0.01 blocks. For example, projecting (100.5, 64.5,
     * 100.5) to (2040.3, 80.1, -15.7) gives block (2040, 80, -16) and projectedFromSubLevel true.
     */
    public static BlastOrigin resolveOrigin(ServerLevel level, BlockPos sourcePos) {
        BlockPos source = sourcePos.immutable();
        Vec3 sourceCenter = Vec3.atCenterOf(source);
        ReflectionAccess access = reflectionAccess();
        if (access == null) {
            return new BlastOrigin(source, sourceCenter, false);
        }

        try {
            Object result = access.projectOutOfSubLevel.invoke(access.helper, level, sourceCenter);
            if (!(result instanceof Vec3 projected) || !isFinite(projected)) {
                return new BlastOrigin(source, sourceCenter, false);
            }
            boolean projectedFromSubLevel = projected.distanceToSqr(sourceCenter) > POSITION_EPSILON_SQUARED;
            return new BlastOrigin(BlockPos.containing(projected).immutable(), projected, projectedFromSubLevel);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            warnReflectionFailure("could not project the nuke out of a Sable sub-level", exception);
            return new BlastOrigin(source, sourceCenter, false);
        }
    }

    /**
     * Adds a region ticket at the chunk holding the projected origin and records it with the
     * current game time. Each call refreshes the timestamp that pruneCountdownTickets checks, so
     * it is meant to be repeated during a countdown. If the chunk, ticket type or radius differs
     * from the last call, the old ticket is removed first, so a moving nuke leaves no chunks
     * loaded behind it.
     */
    public static void keepCountdownLoaded(ServerLevel level, BlockPos sourcePos, TicketType<BlockPos> ticketType,
            int ticketRadius) {
        BlockPos source = sourcePos.immutable();
        BlastOrigin origin = resolveOrigin(level, source);
        ChunkPos targetChunk = new ChunkPos(origin.worldBlockPos());
        Map<BlockPos, CountdownTicket> levelTickets = COUNTDOWN_TICKETS.computeIfAbsent(level, ignored -> new HashMap<>());
        CountdownTicket previous = levelTickets.get(source);
        if (previous != null && (!previous.chunk().equals(targetChunk)
                || previous.ticketType() != ticketType || previous.radius() != ticketRadius)) {
            level.getChunkSource().removeRegionTicket(previous.ticketType(), previous.chunk(),
                    previous.radius(), source, true);
        }
        level.getChunkSource().addRegionTicket(ticketType, targetChunk, ticketRadius, source, true);
        // Replacing the entry refreshes lastRefreshGameTime and records the arguments needed for a
        // matching removal.
        levelTickets.put(source, new CountdownTicket(targetChunk, ticketType, ticketRadius, level.getGameTime()));
    }

    /**
     * Prefers the recorded chunk, type and radius so the exact ticket that was added is removed
     * even if the nuke has moved since. Without a record, it recomputes the chunk from the current
     * projection and uses the given type and radius.
     */
    public static void releaseCountdownLoaded(ServerLevel level, BlockPos sourcePos, TicketType<BlockPos> ticketType,
            int ticketRadius) {
        BlockPos source = sourcePos.immutable();
        Map<BlockPos, CountdownTicket> levelTickets = COUNTDOWN_TICKETS.get(level);
        CountdownTicket tracked = levelTickets == null ? null : levelTickets.remove(source);
        ChunkPos ticketChunk;
        TicketType<BlockPos> type;
        int radius;
        if (tracked != null) {
            ticketChunk = tracked.chunk();
            type = tracked.ticketType();
            radius = tracked.radius();
        } else {
            ticketChunk = new ChunkPos(resolveOrigin(level, source).worldBlockPos());
            type = ticketType;
            radius = ticketRadius;
        }
        level.getChunkSource().removeRegionTicket(type, ticketChunk, radius, source, true);
        // Drops an emptied level map so the outer map holds no empty entries.
        if (levelTickets != null && levelTickets.isEmpty()) {
            COUNTDOWN_TICKETS.remove(level);
        }
    }

    /**
     * Does nothing without Sable. The radius is clamped to 64..256, so 300 becomes 256 and 10
     * becomes 64. A failed enumeration logs once and continues with an empty list.
     */
    public static void queueCraftDestruction(ServerLevel level, BlastOrigin origin, int requestedRadius) {
        ReflectionAccess access = reflectionAccess();
        if (access == null) {
            return;
        }
        int radius = Mth.clamp(requestedRadius, 64, 256);
        List<CraftBlast> blasts;
        try {
            blasts = collectCraftBlasts(level, origin, radius, access);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            warnReflectionFailure("could not enumerate Sable structures near the nuke", exception);
            blasts = new ArrayList<>();
        }
        // If the origin never left a sub-level and no structure is found, nothing is queued.
        boolean usedFallback = blasts.isEmpty() && origin.projectedFromSubLevel();
        if (usedFallback) {
            // The nuke was on a sub-level but no structure was found: blast at the projected origin.
            blasts.add(new CraftBlast(level, origin.worldCenter(), craftBlastPower(radius)));
        }
        QUEUED_BLASTS.addAll(blasts);
    }

    /**
     * After each server tick, prunes stale tickets, then explodes at most MAX_BLASTS_PER_TICK
     * queued blasts that belong to this server. inspected caps the loop at one pass over the
     * queue's starting size, so each blast from another server is rotated to the back at most once
     * per tick instead of looping forever.
     */
    @SubscribeEvent
    public static void serverTick(ServerTickEvent.Post event) {
        pruneCountdownTickets(event);
        int processed = 0;
        int inspected = QUEUED_BLASTS.size();
        while (processed < MAX_BLASTS_PER_TICK && inspected-- > 0 && !QUEUED_BLASTS.isEmpty()) {
            CraftBlast blast = QUEUED_BLASTS.remove();
            if (blast.level().getServer() != event.getServer()) {
                QUEUED_BLASTS.add(blast);
                continue;
            }
            explodeCraft(blast);
            processed++;
        }
    }

    /**
     * Forgets this server's queued blasts and tracked tickets so none carry over into a later
     * server; it does not call removeRegionTicket for them.
     */
    @SubscribeEvent
    public static void serverStopping(ServerStoppingEvent event) {
        QUEUED_BLASTS.removeIf(blast -> blast.level().getServer() == event.getServer());
        COUNTDOWN_TICKETS.keySet().removeIf(level -> level.getServer() == event.getServer());
    }

    /**
     * For this server's levels, releases and forgets each ticket whose last refresh is more than
     * 45 ticks old, then removes empty level maps. A refresh at time 1000 keeps the ticket through
     * 1045; it is released at 1046.
     */
    private static void pruneCountdownTickets(ServerTickEvent.Post event) {
        Iterator<Map.Entry<ServerLevel, Map<BlockPos, CountdownTicket>>> levels = COUNTDOWN_TICKETS.entrySet().iterator();
        while (levels.hasNext()) {
            Map.Entry<ServerLevel, Map<BlockPos, CountdownTicket>> levelEntry = levels.next();
            ServerLevel level = levelEntry.getKey();
            if (level.getServer() != event.getServer()) {
                continue;
            }
            Iterator<Map.Entry<BlockPos, CountdownTicket>> tickets = levelEntry.getValue().entrySet().iterator();
            while (tickets.hasNext()) {
                Map.Entry<BlockPos, CountdownTicket> entry = tickets.next();
                CountdownTicket ticket = entry.getValue();
                if (level.getGameTime() - ticket.lastRefreshGameTime() <= COUNTDOWN_TICKET_STALE_TICKS) {
                    continue;
                }
                // Fail-safe: release tickets that have not been refreshed recently.
                level.getChunkSource().removeRegionTicket(ticket.ticketType(), ticket.chunk(), ticket.radius(),
                        entry.getKey(), true);
                tickets.remove();
            }
            if (levelEntry.getValue().isEmpty()) {
                levels.remove();
            }
        }
    }

    /**
     * Asks Sable for structures whose bounds meet a cube of half-width radius around the origin.
     * For each structure within radius of the origin, measured to the nearest point of its box, it
     * adds an impact blast and sometimes a deeper second one. It stops at the first null entry or
     * after 64 qualifying structures, and a non-Iterable result gives no blasts.
     */
    private static List<CraftBlast> collectCraftBlasts(ServerLevel level, BlastOrigin origin, int radius,
            ReflectionAccess access) throws ReflectiveOperationException {
        Vec3 center = origin.worldCenter();
        Object queryBounds = access.boundsConstructor.newInstance(
                center.x - radius, center.y - radius, center.z - radius,
                center.x + radius, center.y + radius, center.z + radius);
        Object result = access.getAllIntersecting.invoke(access.helper, level, queryBounds);
        if (!(result instanceof Iterable<?> subLevels)) {
            return new ArrayList<>();
        }

        List<CraftBlast> blasts = new ArrayList<>();
        Set<BlockPos> usedCenters = new HashSet<>();
        int craftCount = 0;
        float power = craftBlastPower(radius);
        double radiusSquared = (double) radius * radius;
        for (Object subLevel : subLevels) {
            if (subLevel == null || craftCount >= MAX_CRAFTS_PER_NUKE) {
                break;
            }
            // boundingBox is looked up on each structure's runtime class; if it is missing, the
            // exception reaches queueCraftDestruction, which then treats the result as no
            // structures.
            Object bounds = subLevel.getClass().getMethod("boundingBox").invoke(subLevel);
            double minX = number(access.minX.invoke(bounds));
            double minY = number(access.minY.invoke(bounds));
            double minZ = number(access.minZ.invoke(bounds));
            double maxX = number(access.maxX.invoke(bounds));
            double maxY = number(access.maxY.invoke(bounds));
            double maxZ = number(access.maxZ.invoke(bounds));
            // Clamping the origin into the box gives the box point nearest to it; the distance is
            // zero when the origin lies inside the box.
            double nearestX = Mth.clamp(center.x, minX, maxX);
            double nearestY = Mth.clamp(center.y, minY, maxY);
            double nearestZ = Mth.clamp(center.z, minZ, maxZ);
            double dx = nearestX - center.x;
            double dy = nearestY - center.y;
            double dz = nearestZ - center.z;
            double distanceSquared = dx * dx + dy * dy + dz * dz;
            // Skips structures that meet the query cube but lie outside the sphere, such as ones
            // near the cube's corners.
            if (distanceSquared > radiusSquared) {
                continue;
            }
            craftCount++;

            double centerX = (minX + maxX) * 0.5;
            double centerY = (minY + maxY) * 0.5;
            double centerZ = (minZ + maxZ) * 0.5;
            // The impact sits 18% of the way from the nearest surface point toward the box center;
            // nearest x 10 and center x 30 give x 13.6.
            Vec3 impact = new Vec3(
                    Mth.lerp(0.18, nearestX, centerX),
                    Mth.lerp(0.18, nearestY, centerY),
                    Mth.lerp(0.18, nearestZ, centerZ));
            addUniqueBlast(blasts, usedCenters, level, impact, power);

            Vec3 towardCenter = new Vec3(centerX - impact.x, centerY - impact.y, centerZ - impact.z);
            double inwardDistance = towardCenter.length();
            // A second blast is added only when the center is more than 0.55 × power from the
            // impact. It goes min(distance, 0.8 × power) further inward, and only if it is still
            // within radius of the origin. With power 36 and the center 50 blocks away, the
            // threshold is 19.8 and the step is 28.8.
            if (inwardDistance > power * 0.55) {
                double step = Math.min(inwardDistance, power * 0.80);
                Vec3 deepImpact = impact.add(towardCenter.scale(step / inwardDistance));
                if (deepImpact.distanceToSqr(center) <= radiusSquared) {
                    addUniqueBlast(blasts, usedCenters, level, deepImpact, power);
                }
            }
        }
        return blasts;
    }

    /**
     * Keeps one blast per containing block; a second point in the same block is dropped even if
     * its exact position differs.
     */
    private static void addUniqueBlast(List<CraftBlast> blasts, Set<BlockPos> usedCenters, ServerLevel level,
            Vec3 position, float power) {
        BlockPos key = BlockPos.containing(position);
        if (usedCenters.add(key)) {
            blasts.add(new CraftBlast(level, position, power));
        }
    }

    /**
     * Explodes with no source entity or damage source, no fire, TNT-style block interaction, and
     * the capped damage rules above.
     */
    private static void explodeCraft(CraftBlast blast) {
        Vec3 position = blast.position();
        blast.level().explode(null, null, NUKE_CRAFT_DAMAGE, position.x, position.y, position.z,
                blast.power(), false, Level.ExplosionInteraction.TNT,
                ParticleTypes.EXPLOSION, ParticleTypes.EXPLOSION, SoundEvents.GENERIC_EXPLODE);
    }

    /**
     * Power is 18 + radius × 0.1171875, clamped to 25.5..48. With radius already in 64..256, 64
     * gives 25.5, 128 gives 33, and 256 gives 48.
     */
    private static float craftBlastPower(int radius) {
        return Mth.clamp(18.0f + radius * 0.1171875f, 25.5f, 48.0f);
    }

    /**
     * Returns null whenever the mod is not loaded, which is checked on every call. Otherwise, on
     * the first call under a class lock, it resolves the helper instance, the projection and
     * intersection methods, the bounding-box constructor and the six coordinate accessors, then
     * returns the cached result, which stays null after a failed attempt.
     */
    private static ReflectionAccess reflectionAccess() {
        if (!ModList.get().isLoaded("sable")) {
            return null;
        }
        if (!reflectionAttempted) {
            synchronized (NukeSableCompat.class) {
                if (!reflectionAttempted) {
                    reflectionAttempted = true;
                    try {
                        ClassLoader loader = NukeSableCompat.class.getClassLoader();
                        Class<?> sableClass = Class.forName("dev.ryanhcode.sable.Sable", false, loader);
                        Field helperField = sableClass.getField("HELPER");
                        Object helper = helperField.get(null);
                        // getMethod finds only public methods with exactly these parameter types
                        // on the helper's runtime class.
                        Class<?> helperClass = helper.getClass();
                        Method project = helperClass.getMethod("projectOutOfSubLevel", Level.class, Position.class);
                        Class<?> boundsClass = Class.forName(
                                "dev.ryanhcode.sable.companion.math.BoundingBox3d", false, loader);
                        Class<?> boundsInterface = Class.forName(
                                "dev.ryanhcode.sable.companion.math.BoundingBox3dc", false, loader);
                        Constructor<?> boundsConstructor = boundsClass.getConstructor(
                                double.class, double.class, double.class,
                                double.class, double.class, double.class);
                        Method getAllIntersecting = helperClass.getMethod("getAllIntersecting", Level.class,
                                boundsInterface);
                        reflection = new ReflectionAccess(helper, project, boundsConstructor, getAllIntersecting,
                                boundsInterface.getMethod("minX"), boundsInterface.getMethod("minY"),
                                boundsInterface.getMethod("minZ"), boundsInterface.getMethod("maxX"),
                                boundsInterface.getMethod("maxY"), boundsInterface.getMethod("maxZ"));
                    } catch (ReflectiveOperationException | LinkageError exception) {
                        warnReflectionFailure("Sable was loaded but its compatibility API could not be resolved",
                                exception);
                    }
                }
            }
        }
        return reflection;
    }

    private static double number(Object value) {
        if (value instanceof Number number) {
            return number.doubleValue();
        }
        // A non-numeric coordinate throws an unchecked exception, which queueCraftDestruction
        // catches and treats as no structures.
        throw new IllegalStateException("Sable returned a non-numeric bounding-box coordinate");
    }

    private static boolean isFinite(Vec3 position) {
        return Double.isFinite(position.x) && Double.isFinite(position.y) && Double.isFinite(position.z);
    }

    /**
     * Logs only the first failure, with its stack trace; the message says which step failed.
     */
    private static void warnReflectionFailure(String message, Throwable exception) {
        if (reflectionWarningLogged) {
            return;
        }
        reflectionWarningLogged = true;
        LOGGER.warn("RTC {}. The ordinary nuke remains active, but moving-structure compatibility is disabled.",
                message, exception);
    }

    /**
     * World-space blast origin: the containing block, the exact point, and whether projection
     * moved it off a sub-level.
     */
    public record BlastOrigin(BlockPos worldBlockPos, Vec3 worldCenter, boolean projectedFromSubLevel) {
    }

    private record CraftBlast(ServerLevel level, Vec3 position, float power) {
    }

    /**
     * A held region ticket, the arguments needed to remove it, and the game time of its last
     * refresh.
     */
    private record CountdownTicket(ChunkPos chunk, TicketType<BlockPos> ticketType, int radius, long lastRefreshGameTime) {
    }

    /**
     * helper is the receiver for both helper methods, and the six accessors are invoked on
     * bounding-box objects.
     */
    private record ReflectionAccess(Object helper,
                                    Method projectOutOfSubLevel,
                                    Constructor<?> boundsConstructor,
                                    Method getAllIntersecting,
                                    Method minX,
                                    Method minY,
                                    Method minZ,
                                    Method maxX,
                                    Method maxY,
                                    Method maxZ) {
    }
}
