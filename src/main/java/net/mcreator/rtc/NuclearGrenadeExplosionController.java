/*
 * Runs a nuclear blast in two phases on the server. start applies the instant effects at once
 * (particles, a world-effect broadcast, and damage, knockback, fire and radiation to nearby
 * entities) and queues a Blast holding a precomputed, centre-first list of crater positions. Each
 * server tick then digs through the queued blasts in list order under a shared budget of block
 * removals. When a blast's list is exhausted, ash and fire are scattered over the area, debris
 * fragments are launched, and the blast is dropped from the queue.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.mcreator.rtc.entity.NukeFragmentEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "rtc")
public final class NuclearGrenadeExplosionController {
    /**
     * Crater shape used by Blast: a 14-block disc whose depth falls from 8 at the centre to 1 at
     * the edge.
     */
    private static final int CRATER_RADIUS = 14;
    private static final int CRATER_DEPTH = 8;
    /**
     * Total blocks removed per server tick across all active blasts. Skipped air and unbreakable
     * positions do not count against it.
     */
    private static final int BLOCK_BUDGET_PER_TICK = 1800;
    private static final int DAMAGE_RADIUS = 48;
    private static final int RADIATION_RADIUS = 64;
    private static final ResourceKey<DamageType> NUKE_DAMAGE = ResourceKey.create(
            Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("rtc", "damage_nuke"));
    /**
     * A single static queue holds blasts from every level, and serverTick skips entries whose
     * level belongs to another server.
     */
    private static final List<Blast> ACTIVE = new ArrayList<>();

    private NuclearGrenadeExplosionController() {
    }

    public static void start(ServerLevel level, Vec3 origin, Entity owner) {
        Blast blast = new Blast(level, origin, owner);
        ACTIVE.add(blast);
        beginBlast(blast);
    }

    @SubscribeEvent
    public static void serverTick(ServerTickEvent.Post event) {
        int remainingBudget = BLOCK_BUDGET_PER_TICK;
        Iterator<Blast> iterator = ACTIVE.iterator();

        // Blasts are served in start order, so a later blast digs only once earlier ones leave
        // budget over.
        while (iterator.hasNext() && remainingBudget > 0) {
            Blast blast = iterator.next();

            if (blast.level.getServer() != event.getServer()) {
                continue;
            }

            int used = blast.excavate(remainingBudget);
            remainingBudget -= used;

            // Completion is checked even when the budget has run out, because excavate may have
            // just consumed the last position.
            if (blast.finished()) {
                finishBlast(blast);
                iterator.remove();
            }
        }
    }

    private static void beginBlast(Blast blast) {
        ServerLevel level = blast.level;
        Vec3 origin = blast.origin;

        GrenadeController.sendForcedParticles(level, ParticleTypes.FLASH, origin.x, origin.y, origin.z,
                3, 0.5D, 0.5D, 0.5D, 0.0D);
        GrenadeController.sendForcedParticles(level, ParticleTypes.EXPLOSION_EMITTER, origin.x, origin.y, origin.z,
                8, 2.0D, 1.2D, 2.0D, 0.0D);
        GrenadeController.sendForcedParticles(level, ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, origin.x,
                origin.y + 1.0D, origin.z, 70, 3.5D, 2.0D, 3.5D, 0.12D);

        applyEntityPulse(blast);
        MiniNukeWorldEffects.send(level, origin);
    }

    private static void applyEntityPulse(Blast blast) {
        // The cube has a half-size of 64, so its corners reach beyond RADIATION_RADIUS. The
        // distance check below trims it to a sphere.
        AABB bounds = new AABB(blast.origin, blast.origin).inflate(RADIATION_RADIUS);
        DamageSource nukeDamage = new DamageSource(blast.level.holderOrThrow(NUKE_DAMAGE));

        for (Entity entity : blast.level.getEntities((Entity) null, bounds)) {
            double distance = entity.position().distanceTo(blast.origin);

            if (distance > RADIATION_RADIUS || entity.isRemoved()) {
                continue;
            }

            // Creative and spectator players are skipped before both damage and radiation.
            if (entity instanceof Player player && (player.isCreative() || player.isSpectator())) {
                continue;
            }

            if (distance <= DAMAGE_RADIUS && entity instanceof LivingEntity living) {
                // Within 10 blocks the hit is lethal. Beyond that, damage falls linearly from 84
                // at 10 blocks to 0 at 48 and is floored at 4, so distance 29 takes 84 * (1 -
                // 19/38) = 42 and distance 47 takes 4.
                if (distance <= 10.0D) {
                    living.hurt(nukeDamage, Float.MAX_VALUE);
                } else {
                    float damage = (float) Mth.clamp(84.0D * (1.0D - ((distance - 10.0D) / 38.0D)), 4.0D, 84.0D);
                    living.hurt(nukeDamage, damage);
                }

                // Knockback scales from 3.2 at the centre to 0 at 48 blocks, for example 1.6 at
                // distance 24. The length check avoids normalising a zero vector for an entity
                // standing at the origin, and the vertical part is lifted by 0.45 with a minimum
                // of 0.25.
                double pushStrength = Mth.clamp((DAMAGE_RADIUS - distance) / 48.0D * 3.2D, 0.0D, 3.2D);
                Vec3 push = entity.position().subtract(blast.origin);

                if (push.lengthSqr() > 0.0001D) {
                    push = push.normalize().scale(pushStrength);
                    entity.push(push.x, Math.max(0.25D, push.y + 0.45D), push.z);
                }

                if (distance <= 32.0D) {
                    // Fire lasts from 120 ticks at 32 blocks up to 408 at the centre, and never
                    // shortens a longer burn that is already present.
                    living.setRemainingFireTicks(Math.max(living.getRemainingFireTicks(), 120 + (int) ((32.0D - distance) * 9.0D)));
                }
            }

            if (entity instanceof Player player) {
                // Every player within 64 blocks is dosed, including those outside the damage
                // radius: 160000 plus 1100000 times the squared falloff. That gives 1260000 at the
                // centre and 435000 at distance 32.
                double falloff = 1.0D - (distance / RADIATION_RADIUS);
                double radiation = 160000.0D + 1100000.0D * falloff * falloff;
                RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);

                // The protection multipliers stack, so a player flagged for all three keeps 0.55 *
                // 0.42 * 0.24, about 5.5% of the dose.
                if (variables.hazmatEquipped) radiation *= 0.55D;
                if (variables.hasPowerArmor) radiation *= 0.42D;
                if (variables.hasPowerArmorMk2) radiation *= 0.24D;

                variables.radiation += radiation;
                variables.markSyncDirty();
            }
        }
    }

    /**
     * Runs only after the crater list is exhausted, so ash and fire settle on the dug terrain.
     */
    private static void finishBlast(Blast blast) {
        placeAftermath(blast.level, BlockPos.containing(blast.origin));
        spawnDebris(blast);
    }

    /**
     * For each column of an 18-block disc, the target is the heightmap position or the one above
     * it. It is used only if it is replaceable, inside the world, and resting on a full, solid,
     * fluid-free block.
     */
    private static void placeAftermath(ServerLevel level, BlockPos origin) {
        for (int dx = -18; dx <= 18; dx++) {
            for (int dz = -18; dz <= 18; dz++) {
                double distance = Math.sqrt(dx * dx + dz * dz);

                if (distance > 18.0D) {
                    continue;
                }

                BlockPos surface = level.getHeightmapPos(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        origin.offset(dx, 0, dz));
                BlockPos target = level.getBlockState(surface).canBeReplaced() ? surface : surface.above();

                if (!level.isInWorldBounds(target) || !level.getBlockState(target).canBeReplaced()) {
                    continue;
                }

                BlockState support = level.getBlockState(target.below());

                if (support.isAir() || !support.getFluidState().isEmpty() || !support.isCollisionShapeFullBlock(level, target.below())) {
                    continue;
                }

                // Ash chance falls from 34% at the centre to 0 at the edge, with 17% at 9 blocks.
                // Columns within 13 blocks that miss the ash roll get an 11% fire roll.
                float ashChance = (float) (0.34D * (1.0D - distance / 18.0D));

                if (level.random.nextFloat() < ashChance) {
                    level.setBlock(target, RtcModBlocks.RADIOACTIVE_ASH.get().defaultBlockState(), 3);
                } else if (distance < 13.0D && level.random.nextFloat() < 0.11F) {
                    level.setBlock(target, Blocks.FIRE.defaultBlockState(), 3);
                }
            }
        }
    }

    private static void spawnDebris(Blast blast) {
        // Six fragments start 2 blocks above the origin with a random heading, a horizontal speed
        // of 0.80 to 1.45 and an upward speed of 0.75 to 1.30.
        for (int i = 0; i < 6; i++) {
            NukeFragmentEntity fragment = new NukeFragmentEntity(
                    RtcModEntities.NUKE_FRAGMENT.get(), blast.level);
            double angle = blast.level.random.nextDouble() * Math.PI * 2.0D;
            double speed = 0.80D + blast.level.random.nextDouble() * 0.65D;
            fragment.setOwner(blast.owner);
            fragment.setPos(blast.origin.x, blast.origin.y + 2.0D, blast.origin.z);
            fragment.setBaseDamage(3.0D);
            fragment.setDeltaMovement(Math.cos(angle) * speed,
                    0.75D + blast.level.random.nextDouble() * 0.55D,
                    Math.sin(angle) * speed);
            blast.level.addFreshEntity(fragment);
        }
    }

    /**
     * Holds one blast's level, origin, owner and crater positions. cursor is the index of the next
     * position to try, and it only moves forward.
     */
    private static final class Blast {
        private final ServerLevel level;
        private final Vec3 origin;
        private final Entity owner;
        private final List<BlockPos> blocks = new ArrayList<>();
        private int cursor;

        private Blast(ServerLevel level, Vec3 origin, Entity owner) {
            this.level = level;
            this.origin = origin;
            this.owner = owner;

            BlockPos center = BlockPos.containing(origin);

            for (int dx = -CRATER_RADIUS; dx <= CRATER_RADIUS; dx++) {
                for (int dz = -CRATER_RADIUS; dz <= CRATER_RADIUS; dz++) {
                    double horizontal = Math.sqrt(dx * dx + dz * dz);

                    if (horizontal > CRATER_RADIUS) {
                        continue;
                    }

                    // Depth follows a paraboloid, 8 * (1 - h²/196) rounded, with a minimum of 1.
                    // At h = 7 this gives 6, so that column spans dy 2 down to -6, nine positions,
                    // while the centre column spans eleven.
                    int depth = Math.max(1,
                            (int) Math.round(CRATER_DEPTH * (1.0D - (horizontal * horizontal) / (CRATER_RADIUS * CRATER_RADIUS))));

                    for (int dy = 2; dy >= -depth; dy--) {
                        blocks.add(center.offset(dx, dy, dz));
                    }
                }
            }

            // Sorting by squared distance from the centre makes the crater open from the middle
            // outward across ticks.
            blocks.sort(Comparator.comparingDouble(pos -> pos.distSqr(center)));
        }

        /**
         * Removes up to budget blocks starting at cursor and returns how many it removed. Plain
         * air and unbreakable positions (negative destroy speed) advance the cursor without using
         * budget, so one call may pass many more positions than it removes.
         */
        private int excavate(int budget) {
            int used = 0;

            while (cursor < blocks.size() && used < budget) {
                BlockPos pos = blocks.get(cursor++);
                BlockState state = level.getBlockState(pos);

                // Fluid blocks are not air, so water and lava inside the crater are removed too.
                if (state.isAir() && state.getFluidState().isEmpty()) {
                    continue;
                }

                if (state.getDestroySpeed(level, pos) < 0.0F) {
                    continue;
                }

                // UPDATE_CLIENTS is the only update flag set, so neighbours are not notified, and
                // UPDATE_SUPPRESS_DROPS keeps removed blocks from dropping items.
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_SUPPRESS_DROPS);
                used++;
            }

            return used;
        }

        private boolean finished() {
            return cursor >= blocks.size();
        }
    }
}
