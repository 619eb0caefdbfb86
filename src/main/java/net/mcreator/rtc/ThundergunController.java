/*
 * Runs each player's Thundergun shot and reload cycle on the server. tryFire checks that a loaded
 * gun in the given hand may fire, then applies recoil and traces a rail beam through blocks and
 * entities. It damages and explodes at the impact and stores a FiringTimeline under the player's
 * UUID. If the holder is wet, ammonated or has their eyes below a fluid surface, the gun detonates
 * on them instead. onPlayerTick advances each timeline by one tick, changes state, reserves
 * Electrodarts at the reload point and schedules generator sounds until the cycle ends.
 * observeInventory starts a load-only timeline for an empty held gun, and logout turns any pending
 * timeline into the stored state.
 */
package net.mcreator.rtc;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.rtc.entity.EntityThundergunLightningBallEntity;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.init.RtcModSounds;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

// Server-side firing and reload timeline for the Thundergun. State 1 means
// loaded, 2 means firing and 0 means empty; each shot runs a timeline that
// reloads from Electrodarts and plays the generator sounds until the cycle ends.
@EventBusSubscriber(modid = RtcMod.MODID)
public final class ThundergunController {

    /**
     * Tick offsets counted by FiringTimeline.age: the firing state falls back to 0 at age 5, darts
     * are taken at 135 and the cycle ends at 205. LOAD_TICKS equals 205 − 135, which is the length
     * of a load-only timeline that starts at age 135.
     */
    public static final int FIRE_STATE_TICKS = 5;
    public static final int RELOAD_START_TICK = 135;
    public static final int CYCLE_END_TICK = 205;
    public static final int LOAD_TICKS = 70;
    private static final double BEAM_RANGE = 72.0D;
    private static final float BEAM_DAMAGE = 80.0F;
    private static final float IMPACT_BLAST_POWER = 1.35F;
    private static final double DUAL_MUZZLE_OFFSET = 0.28D;
    private static final double DUAL_RAIL_SPREAD = 0.012D;
    /**
     * Resolved through the level's registry on each hit; holderOrThrow throws if no such damage
     * type is registered.
     */
    private static final ResourceKey<DamageType> THUNDERGUN_DAMAGE = ResourceKey.create(
            Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath(RtcMod.MODID, "damage_thundergun"));
    /**
     * Holds one timeline per player UUID; while an entry exists, both new shots and
     * inventory-triggered loads are refused.
     */
    private static final Map<UUID, FiringTimeline> ACTIVE_TIMELINES = new HashMap<>();

    private ThundergunController() {
    }

    public static void tryFire(Entity source, ItemStack stack, InteractionHand hand) {
        // Rejects non-server players and other items. It also rejects a stack that is not the
        // exact instance held in that hand (identity comparison) and a player whose previous cycle
        // is still running.
        if (!(source instanceof ServerPlayer player) || stack == null || stack.isEmpty()
                || !stack.is(RtcModItems.ITEM_THUNDERGUN.get()) || player.getItemInHand(hand) != stack
                || ACTIVE_TIMELINES.containsKey(player.getUUID())) {
            return;
        }
        // Together with the cooldown, the state 1 check means only a loaded gun outside its
        // 205-tick cycle can fire.
        if (player.getCooldowns().isOnCooldown(stack.getItem()) || getState(player) != 1) {
            return;
        }
        ServerLevel level = player.serverLevel();
        // A compromised gun discharges into its holder. The full cycle cooldown applies and the
        // state drops to 0 without any timeline, so no reload follows; observeInventory can later
        // start a fresh load.
        if (isElectricallyCompromised(player)) {
            player.getCooldowns().addCooldown(stack.getItem(), CYCLE_END_TICK);
            setState(player, 0);
            level.playSound(null, player.getX(), player.getEyeY(), player.getZ(),
                    RtcModSounds.THUNDERGUN_FIRE.get(), SoundSource.PLAYERS,
                    1.65F, 0.82F + level.random.nextFloat() * 0.08F);
            EntityThundergunLightningBallEntity.detonateAt(level, player.getEyePosition(), player);
            return;
        }
        Vec3 look = player.getLookAngle().normalize();
        // A shot always reserves one dart on reload, even when dual wielding; in this class only
        // observeInventory charges two.
        int ammoCost = 1;
        setState(player, 2);
        player.getCooldowns().addCooldown(stack.getItem(), CYCLE_END_TICK);
        double recoilMultiplier = 1.0D;
        // Pushes the player back along the look and slightly up: looking level along +X gives a
        // velocity change of (-0.82, 0.13, 0).
        Vec3 recoil = look.scale(-0.82D * recoilMultiplier).add(
                0.0D, 0.13D * recoilMultiplier, 0.0D);
        player.setDeltaMovement(player.getDeltaMovement().add(recoil));
        // Marks the player so the changed motion is sent to the client.
        player.hurtMarked = true;
        float viewRecoilDegrees = 7.5F * (float) recoilMultiplier;
        ThundergunClientEffects.sendRecoil(player, hand, recoil, viewRecoilDegrees);
        level.playSound(null, player.getX(), player.getEyeY(), player.getZ(),
                RtcModSounds.THUNDERGUN_FIRE.get(), SoundSource.PLAYERS,
                1.35F, 0.96F + level.random.nextFloat() * 0.08F);
        // Offsets the muzzle 0.28 to the side, mirrored for the off hand, so two guns fire from
        // separate points 0.55 ahead of the eyes.
        Vec3 side = horizontalSide(look).scale(hand == InteractionHand.OFF_HAND
                ? -DUAL_MUZZLE_OFFSET : DUAL_MUZZLE_OFFSET);
        fireRail(level, player, player.getEyePosition().add(look.scale(0.55D)).add(side), look);
        // Stored after the shot has resolved; the timeline starts at age 0, and the next tick
        // moves it to 1.
        ACTIVE_TIMELINES.put(player.getUUID(), FiringTimeline.shot(ammoCost));
    }

    /**
     * True with either effect, or when the eye block holds fluid whose surface lies more than 0.03
     * above the eye. Example: a block at y 64 with fluid height 0.8 has its surface at 64.8, and
     * an eye at 64.5 is below 64.77.
     */
    private static boolean isElectricallyCompromised(ServerPlayer player) {
        if (player.hasEffect(RtcModMobEffects.EFFECT_WET)
                || player.hasEffect(RtcModMobEffects.EFFECT_AMMONATED)) {
            return true;
        }

        Vec3 eye = player.getEyePosition();
        BlockPos eyePos = BlockPos.containing(eye);
        FluidState fluid = player.level().getFluidState(eyePos);
        return !fluid.isEmpty()
                && eye.y < eyePos.getY() + fluid.getHeight(player.level(), eyePos) - 0.03D;
    }

    /**
     * Resolves one rail. It damages the first living target hit, makes a blast that harms entities
     * but breaks no blocks, launches a lightning ball off the impact surface and tells clients to
     * draw the beam and impact.
     */
    private static void fireRail(ServerLevel level, ServerPlayer player, Vec3 start, Vec3 direction) {
        BeamImpact impact = findBeamImpact(level, player, start,
                start.add(direction.scale(BEAM_RANGE)));
        Vec3 end = impact.location();
        LivingEntity livingTarget = resolveLivingTarget(impact.entity());
        if (livingTarget != null) {
            // Invulnerability frames are cleared before the hit so recent damage cannot absorb it,
            // and again after so the blast that follows can land. For a dragon part, hurt goes to
            // the part while the timer resets on the parent dragon.
            livingTarget.invulnerableTime = 0;
            impact.entity().hurt(new DamageSource(level.holderOrThrow(THUNDERGUN_DAMAGE), player, player), BEAM_DAMAGE);
            livingTarget.invulnerableTime = 0;
        }
        level.explode(player, end.x, end.y, end.z, IMPACT_BLAST_POWER, Level.ExplosionInteraction.NONE);
        // Mixes 70% of the surface normal with 30% of a random unit vector, so the ball leaves at
        // a varying angle; a near-zero mix falls back to the reversed beam direction.
        Vec3 ballDirection = impact.normal().scale(0.70D).add(randomImpactScatter(level).scale(0.30D));
        if (ballDirection.lengthSqr() < 0.001D) {
            ballDirection = direction.reverse();
        }
        // Spawned 0.38 out along the normal, on the outside of the hit surface.
        Vec3 ballSpawn = end.add(impact.normal().scale(0.38D));
        EntityThundergunLightningBallEntity.spawn(level, player, ballSpawn, ballDirection.normalize(), impact.entity());
        ThundergunClientEffects.sendBeam(level, start, end, player.getId());
        // Entity hits get a larger impact effect (1.15 versus 0.95).
        ThundergunClientEffects.sendImpact(level, end, impact.entity() != null ? 1.15F : 0.95F);
    }

    /**
     * Marks the reload as started and tries to take the timeline's dart cost; creative players
     * never pay. The first generator sound is set 19 to 49 ticks ahead. Sounds play only when
     * darts were reserved, so a failed reload finishes silently in state 0.
     */
    private static void beginFunctionalReload(ServerPlayer player, FiringTimeline timeline) {
        timeline.reloadStarted = true;
        timeline.ammoReserved = player.getAbilities().instabuild || consumeAmmo(player, timeline.ammoCost);
        timeline.nextGeneratorTick = timeline.age + 19 + player.getRandom().nextInt(31);
        if (!timeline.ammoReserved) {
            return;
        }
        ThundergunClientEffects.sendAttachedSound(player, ThundergunLoopingSound.SOUND_RELOAD, 1.0F, 1.0F);
        ThundergunClientEffects.sendAttachedSound(player, ThundergunLoopingSound.SOUND_GENERATOR,
                0.58F, 0.96F + player.getRandom().nextFloat() * 0.08F);
    }

    /**
     * The nearest block collider (fluids ignored) first shortens the segment. Any damageable
     * entity box crossing that shorter segment closer to the start then wins, so entities behind
     * walls are never hit.
     */
    private static BeamImpact findBeamImpact(ServerLevel level, ServerPlayer player, Vec3 start, Vec3 intendedEnd) {
        BlockHitResult blockHit = level.clip(new ClipContext(
                start, intendedEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        Vec3 end = blockHit.getType() == HitResult.Type.MISS ? intendedEnd : blockHit.getLocation();
        // A miss has no face, so the normal points back toward the shooter.
        Vec3 blockNormal = blockHit.getType() == HitResult.Type.MISS
                ? player.getLookAngle().reverse()
                : Vec3.atLowerCornerOf(blockHit.getDirection().getNormal());

        Entity nearest = null;
        Vec3 nearestPoint = end;
        double nearestDistance = start.distanceToSqr(end);
        // Broad-phase box: the player's box swept along the beam and grown by 1.25.
        // isDamageableTarget runs first, so resolveLivingTarget is reached only for dragon parts
        // and living entities.
        for (Entity candidate : level.getEntities(player,
                player.getBoundingBox().expandTowards(end.subtract(start)).inflate(1.25D),
                target -> isDamageableTarget(target) && resolveLivingTarget(target).isAlive() && target != player)) {
            // Each box is widened by 0.45 so near misses still count; the closest entry point by
            // squared distance is kept.
            Optional<Vec3> clip = candidate.getBoundingBox().inflate(0.45D).clip(start, end);
            if (clip.isPresent()) {
                double distance = start.distanceToSqr(clip.get());
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = candidate;
                    nearestPoint = clip.get();
                }
            }
        }

        // For an entity hit, the normal runs from the box centre to the entry point; an entry at
        // the centre gives a near-zero vector and falls back to the reversed look.
        Vec3 normal = nearest == null
                ? blockNormal
                : nearestPoint.subtract(nearest.getBoundingBox().getCenter());
        if (normal.lengthSqr() < 0.001D) {
            normal = player.getLookAngle().reverse();
        }
        return new BeamImpact(nearestPoint, nearest, normal.normalize());
    }

    private static boolean isDamageableTarget(Entity entity) {
        // The dragon's own body is excluded, so the beam can reach it only through its parts.
        return entity instanceof EnderDragonPart
                || (entity instanceof LivingEntity && !(entity instanceof EnderDragon));
    }

    private static LivingEntity resolveLivingTarget(Entity entity) {
        if (entity instanceof EnderDragonPart part) {
            return part.parentMob;
        }
        return entity instanceof LivingEntity living ? living : null;
    }

    /**
     * Samples a point in the unit cube centred on the origin and normalizes it; a near-zero sample
     * falls back to +X.
     */
    private static Vec3 randomImpactScatter(ServerLevel level) {
        Vec3 scatter = new Vec3(
                level.random.nextDouble() - 0.5D,
                level.random.nextDouble() - 0.5D,
                level.random.nextDouble() - 0.5D);
        return scatter.lengthSqr() < 0.001D ? new Vec3(1.0D, 0.0D, 0.0D) : scatter.normalize();
    }

    /**
     * Starts a load-only timeline for a player with no running cycle, state 0, a Thundergun in
     * either hand and enough darts. The cost is two when both hands hold one, otherwise one. Darts
     * are only counted here; beginFunctionalReload takes them at once and rechecks the count.
     */
    public static void observeInventory(Entity entity) {
        if (!(entity instanceof ServerPlayer player) || ACTIVE_TIMELINES.containsKey(player.getUUID())
                || getState(player) != 0 || !isHoldingThundergun(player)) {
            return;
        }
        int ammoCost = isDualWielding(player) ? 2 : 1;
        if (!player.getAbilities().instabuild && countAmmo(player) < ammoCost) {
            return;
        }
        // Starts at age 135, so the cycle ends after 70 ticks, matching the cooldown set below.
        FiringTimeline timeline = FiringTimeline.initialLoad(ammoCost);
        ACTIVE_TIMELINES.put(player.getUUID(), timeline);
        player.getCooldowns().addCooldown(RtcModItems.ITEM_THUNDERGUN.get(), LOAD_TICKS);
        beginFunctionalReload(player, timeline);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        FiringTimeline timeline = ACTIVE_TIMELINES.get(player.getUUID());
        if (timeline == null) {
            return;
        }
        // Age is advanced before the checks, so a shot timeline sees age 1 on its first tick.
        timeline.age++;
        // Only shot timelines leave the firing state; a load timeline starts past tick 5.
        if (!timeline.initialLoad && timeline.age == FIRE_STATE_TICKS) {
            setState(player, 0);
        }
        if (!timeline.reloadStarted && timeline.age >= RELOAD_START_TICK) {
            beginFunctionalReload(player, timeline);
        }
        // Generator sounds repeat at random 19 to 49 tick gaps until the cycle ends. Before the
        // reload begins, nextGeneratorTick is Integer.MAX_VALUE, so this cannot fire early.
        if (timeline.reloadStarted && timeline.ammoReserved
                && timeline.age >= timeline.nextGeneratorTick && timeline.age < CYCLE_END_TICK) {
            ThundergunClientEffects.sendAttachedSound(player, ThundergunLoopingSound.SOUND_GENERATOR,
                    0.62F, 0.94F + player.getRandom().nextFloat() * 0.12F);
            timeline.nextGeneratorTick += 19 + player.getRandom().nextInt(31);
        }
        if (timeline.age >= CYCLE_END_TICK) {
            // Reserved darts load the gun; otherwise it stays empty, and observeInventory can try
            // again once the timeline is gone.
            setState(player, timeline.ammoReserved ? 1 : 0);
            ACTIVE_TIMELINES.remove(player.getUUID());
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Keeps the cycle's outcome: darts already taken leave the gun loaded, while a shot cut
        // short before its reload leaves it empty.
        FiringTimeline timeline = ACTIVE_TIMELINES.remove(event.getEntity().getUUID());
        if (timeline != null && event.getEntity() instanceof ServerPlayer player) {
            setState(player, timeline.ammoReserved ? 1 : 0);
        }
    }

    /**
     * Sums Electrodart stacks over every inventory slot index.
     */
    private static int countAmmo(Player player) {
        int count = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(RtcModItems.ITEM_ELECTRODART.get())) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /**
     * Takes darts only when the full amount is present, so a failed call leaves the inventory
     * untouched. Example: amount 2 with stacks of 1 and 3 empties the first stack and leaves 2 in
     * the second.
     */
    private static boolean consumeAmmo(Player player, int amount) {
        if (amount <= 0) {
            return true;
        }
        if (countAmmo(player) < amount) {
            return false;
        }
        int remaining = amount;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(RtcModItems.ITEM_ELECTRODART.get())) {
                int consumed = Math.min(remaining, stack.getCount());
                stack.shrink(consumed);
                remaining -= consumed;
                if (remaining <= 0) {
                    player.getInventory().setChanged();
                    return true;
                }
            }
        }
        return remaining <= 0;
    }

    private static boolean isHoldingThundergun(Player player) {
        return player.getMainHandItem().is(RtcModItems.ITEM_THUNDERGUN.get())
                || player.getOffhandItem().is(RtcModItems.ITEM_THUNDERGUN.get());
    }

    private static boolean isDualWielding(Player player) {
        return player.getMainHandItem().is(RtcModItems.ITEM_THUNDERGUN.get())
                && player.getOffhandItem().is(RtcModItems.ITEM_THUNDERGUN.get());
    }

    /**
     * Horizontal perpendicular found by crossing the look with up: a look of (0, 0, 1) gives (-1,
     * 0, 0). Looking straight up or down gives a zero vector, so +X is used instead.
     */
    private static Vec3 horizontalSide(Vec3 look) {
        Vec3 side = look.cross(new Vec3(0.0D, 1.0D, 0.0D));
        if (side.lengthSqr() < 0.001D) {
            return new Vec3(1.0D, 0.0D, 0.0D);
        }
        return side.normalize();
    }

    /**
     * Stored as a double in player variables and rounded; a null entity reads as 0.
     */
    public static int getState(Entity entity) {
        if (entity == null) {
            return 0;
        }
        double value = entity.getData(RtcModVariables.PLAYER_VARIABLES).ThundergunState;
        return (int) Math.round(value);
    }

    /**
     * Writes and marks for sync only on change, so repeated calls send nothing.
     */
    private static void setState(ServerPlayer player, int state) {
        RtcModVariables.PlayerVariables variables =
                player.getData(RtcModVariables.PLAYER_VARIABLES);
        int current = (int) Math.round(variables.ThundergunState);
        if (current == state) {
            return;
        }
        variables.ThundergunState = state;
        variables.markSyncDirty();
    }

    private record BeamImpact(Vec3 location, Entity entity, Vec3 normal) {}

    /**
     * Per-player cycle progress; ammoCost is clamped to at least 1.
     */
    private static final class FiringTimeline {
        private int age;
        private final boolean initialLoad;
        private final int ammoCost;
        private boolean reloadStarted;
        private boolean ammoReserved;
        private int nextGeneratorTick = Integer.MAX_VALUE;

        private FiringTimeline(int age, boolean initialLoad, int ammoCost) {
            this.age = age;
            this.initialLoad = initialLoad;
            this.ammoCost = Math.max(1, ammoCost);
        }

        private static FiringTimeline shot(int ammoCost) {
            return new FiringTimeline(0, false, ammoCost);
        }

        private static FiringTimeline initialLoad(int ammoCost) {
            return new FiringTimeline(RELOAD_START_TICK, true, ammoCost);
        }
    }
}
