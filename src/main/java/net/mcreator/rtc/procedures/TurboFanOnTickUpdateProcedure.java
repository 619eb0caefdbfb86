/*
 * Drives an electric fan block each server tick: it draws energy, measures how far air runs before
 * a collidable block, then pushes dropped items and living entities that sit inside a
 * cylinder-shaped lane in front of the fan, and shows sparse airflow particles. execute is the
 * single entry point and calls the other methods in a fixed order, stopping early when energy or
 * clear range is missing. Items get their speed set per axis through claim data kept in each
 * item's persistent NBT, so several overlapping fans resolve to one winner per axis per tick.
 * Zirhafnite Dust that stays in the lane long enough is split into Zirconium and Hafnium Dust
 * using a counter stored on the fan's block entity.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holder of static helpers only; every static field is a constant, so all state carried between
 * ticks lives in block-entity and entity persistent data.
 */
public class TurboFanOnTickUpdateProcedure {

    /**
     * Energy drawn per fan tick; with less available the fan does nothing that tick.
     */
    private static final int ENERGY_PER_TICK = 2;

    /**
     * Longest airflow lane in blocks; getClearAirflowRange checks at most this many blocks in
     * front of the fan.
     */
    private static final double RANGE = 16.0D;
    /**
     * Base radius of the item lane around the airflow axis; pushItems widens it by 0.025 per block
     * of distance, so at 10 blocks out it is 1.40.
     */
    private static final double FAN_RADIUS = 1.15D;

    // Static directional motion
    private static final double HORIZONTAL_BASE_PUSH = 0.055D;
    /**
     * Base and extra push values for each direction are read only through getBasePush and
     * getExtraPush.
     */
    private static final double HORIZONTAL_EXTRA_PUSH = 0.040D;
    private static final double HORIZONTAL_MAX_DIRECTIONAL_SPEED = 0.30D;

    /**
     * Upward flow has the highest cap, 0.55 before the per-item multiplier, e.g. 0.55 * 1.35 ≈
     * 0.74 for an ordinary item.
     */
    private static final double UP_BASE_PUSH = 0.120D;
    private static final double UP_EXTRA_PUSH = 0.060D;
    private static final double UP_MAX_DIRECTIONAL_SPEED = 0.55D;

    private static final double DOWN_BASE_PUSH = 0.075D;
    private static final double DOWN_EXTRA_PUSH = 0.040D;
    private static final double DOWN_MAX_DIRECTIONAL_SPEED = 0.38D;

    /**
     * Overall velocity cap before per-item scaling in getMaxTotalSpeed, e.g. 0.95 * 1.40 = 1.33
     * for Zirconium Dust.
     */
    private static final double MAX_TOTAL_SPEED = 0.95D;

    // Soft horizontal anti-wall-sticking only.
    // This tries to move the item back toward the fan airflow axis without boosting speed.
    private static final double CENTERING_STRENGTH = 0.007D;
    private static final double CENTERING_MAX_PUSH = 0.014D;
    private static final double CENTERING_DEADZONE = 0.075D;
    private static final double CENTERING_END_DISABLE_RATIO = 0.72D;
    /**
     * In getCenteringMotion, if the item already moves away from the lane center faster than this,
     * a normal centering push is skipped so another fan's flow can carry it out.
     */
    private static final double CENTERING_OTHER_FAN_ESCAPE_SPEED = 0.006D;

    // Strong anti-sticking for right next to the fan/wall.
    private static final double WALL_ESCAPE_STRENGTH = 0.036D;
    private static final double WALL_ESCAPE_UPWARD_NUDGE = 0.026D;
    private static final double WALL_ESCAPE_OTHER_FAN_ESCAPE_SPEED = 0.045D;

    /**
     * Block-entity persistent-data key holding the game tick at which the fan sound may next play.
     */
    private static final String KEY_FAN_SOUND_NEXT_TICK = "electricFanSoundNextTick";

    // Zirhafnite Dust: stay in the fan airflow for 3 seconds, then drop as Zirconium
    // Dust or Hafnium Dust. The output alternates by a per-fan counter.
    private static final int ZIRHAFNITE_PROCESS_TICKS = 60;

    // Persistent-data keys for Zirhafnite processing.
    private static final String KEY_ZIRHAFNITE_AIR_TICKS = "rtcZirhafniteAirTicks";
    /**
     * Stored on the fan block entity; cycles 0..3 and decides which output each dust in a stack
     * becomes.
     */
    private static final String KEY_ZIRHAFNITE_SPLIT_COUNTER = "rtcZirhafniteSplitCounter";
    /**
     * Used only when the fan has no block entity; the same 0..3 cycle is then kept on the item
     * itself.
     */
    private static final String KEY_ZIRHAFNITE_FALLBACK_COUNTER = "rtcZirhafniteFallbackCounter";

    // Per-item, per-tick airflow claim data, so overlapping fans do not fight over
    // the same movement axis of one item.
    private static final String KEY_AIRFLOW_CLAIM_TICK = "rtcFanAirflowClaimTick";
    /**
     * Item-side keys: the tick these claims belong to, the best influence seen so far on each
     * axis, and the item's velocity before any fan touched it this tick.
     */
    private static final String KEY_AIRFLOW_SCORE_X = "rtcFanAirflowScoreX";
    private static final String KEY_AIRFLOW_SCORE_Y = "rtcFanAirflowScoreY";
    private static final String KEY_AIRFLOW_SCORE_Z = "rtcFanAirflowScoreZ";
    private static final String KEY_AIRFLOW_BASE_X = "rtcFanAirflowBaseX";
    private static final String KEY_AIRFLOW_BASE_Y = "rtcFanAirflowBaseY";
    private static final String KEY_AIRFLOW_BASE_Z = "rtcFanAirflowBaseZ";

    // Edge + wall stabilization tuning.
    // FAN_RADIUS is the cylinder radius. These help stop fan-face/wall clipping.
    private static final double FAN_FACE_UNSTICK_ZONE = 0.36D;
    /**
     * Push along the airflow given to items within FAN_FACE_UNSTICK_ZONE blocks of the airflow
     * origin, scaled by the item multiplier with a floor of 0.35.
     */
    private static final double FAN_FACE_UNSTICK_PUSH = 0.110D;
    /**
     * Extra clearance added when snapping an item out of the fan block, so its box ends just
     * outside the face instead of touching it.
     */
    private static final double FAN_FACE_UNSTICK_EPSILON = 0.03125D; // 1/32 block
    /**
     * Shrinks the item box before the forward collision probe so a box merely touching a wall or
     * floor is not read as blocked.
     */
    private static final double FORWARD_COLLISION_PROBE_INSET = 0.025D;

    /**
     * Minimum gap between fan sounds; each fan plays the sound at most once every 9 ticks.
     */
    private static final int FAN_SOUND_INTERVAL_TICKS = 9;

    /**
     * Returns true only when energy was drawn and there is clear air in front; x, y, z may be any
     * point inside the fan block since they are floored into pos.
     */
    public static boolean execute(LevelAccessor world, double x, double y, double z) {
        BlockPos pos = BlockPos.containing(x, y, z);

        // Server-authoritative fan movement only.
        if (!(world instanceof Level level) || level.isClientSide()) return false;

        // The first call, with true, serves only as a check that the full 2 units are there; the
        // second, with false, is the one relied on to draw them, so a fan short of energy stops
        // before touching anything.
        int received = VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_TICK, true);
        if (received < ENERGY_PER_TICK) return false;
        VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_TICK, false);

        // A block without FACING or HORIZONTAL_FACING falls back to north, so its lane points
        // toward -Z.
        Direction direction = getFanDirection(world, pos);
        Vec3 dir = new Vec3(direction.getStepX(), direction.getStepY(), direction.getStepZ());
        if (dir.lengthSqr() < 0.0001D) return false;
        dir = dir.normalize();

        // Stop when there is practically no clear airflow in front of the fan.
        double clearRange = getClearAirflowRange(level, pos, direction);
        // Example: a solid block directly in front of a horizontal fan gives (1 - 1) - 0.12,
        // clamped to 0, so the fan stops here and plays no sound.
        if (clearRange <= 0.05D) return false;

        // Sound, items, entities and particles all use the same clearRange so the visible and
        // physical lanes match.
        playFanSound(level, pos);

        // Items are handled before living entities; the two loops share no state.
        pushItems(level, pos, direction, dir, clearRange);
        pushNonItemEntities(level, pos, direction, dir, clearRange);

        // Visual-only airflow particles.
        if (level instanceof ServerLevel serverLevel) {
            spawnAirParticles(serverLevel, pos, direction, dir, clearRange);
        }

        return true;
    }

    /**
     * Throttles the sound through a next-allowed tick kept on the block entity; a fan with no
     * block entity stays silent.
     */
    private static void playFanSound(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) return;

        CompoundTag data = blockEntity.getPersistentData();
        long gameTime = level.getGameTime();
        // A missing key reads as 0, so the first tick after placement always plays.
        if (data.getLong(KEY_FAN_SOUND_NEXT_TICK) > gameTime) return;

        level.playSound(
                null,
                pos,
                SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "electric_fan_longer")),
                SoundSource.BLOCKS,
                0.050f,
                0.96f + level.random.nextFloat() * 0.08f
        );

        // setChanged marks the block entity dirty so the stored next tick is saved with the chunk.
        data.putLong(KEY_FAN_SOUND_NEXT_TICK, gameTime + FAN_SOUND_INTERVAL_TICKS);
        blockEntity.setChanged();
    }

    /**
     * Reads the facing property, preferring six-way FACING over HORIZONTAL_FACING.
     */
    private static Direction getFanDirection(LevelAccessor world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        if (state.hasProperty(BlockStateProperties.FACING)) {
            return state.getValue(BlockStateProperties.FACING);
        } else if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            return state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        }

        return Direction.NORTH;
    }

    /**
     * Walks block by block from the fan and returns the length of free air measured from the
     * airflow origin, not from the fan center. Horizontal fans start 0.12 past the face and
     * vertical ones 0.06, so an unobstructed horizontal lane is 16 - 0.12 = 15.88 and one whose
     * fifth block is solid is (5 - 1) - 0.12 = 3.88.
     */
    private static double getClearAirflowRange(Level level, BlockPos fanPos, Direction direction) {
        double originPastFace = Math.max(0.0D, getAirflowOriginOffset(direction) - 0.5D);
        for (int i = 1; i <= (int) RANGE; i++) {
            BlockPos checkPos = fanPos.relative(direction, i);
            if (isAirflowBlocked(level, checkPos)) {
                // i - 1 whole blocks are clear before the blocking one; the origin's distance past
                // the face is then subtracted.
                return Math.max(0.0D, (i - 1.0D) - originPastFace);
            }
        }

        // No blocking block within 16 steps: the full range less the origin offset.
        return Math.max(0.0D, RANGE - originPastFace);
    }

    /**
     * A block stops airflow only if it has a non-empty collision shape; air and blocks with no
     * collision shape let the air through whatever they look like.
     */
    private static boolean isAirflowBlocked(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        return !state.getCollisionShape(level, pos).isEmpty();
    }

    /**
     * Returns how far in front of the fan center the airflow starts.
     */
    private static double getAirflowOriginOffset(Direction direction) {
        // Vertical fans start the lane 0.56 from the block center and horizontal fans 0.62, both
        // just past the block face at 0.5.
        return direction.getAxis().isVertical() ? 0.56D : 0.62D;
    }

    /**
     * For each item in the lane: optional Zirhafnite processing, a kick off the fan face, then
     * either a blocked-forward fallback or a claimed speed on the fan's axis, then a final speed
     * clamp. Each item written here gets gravity back, is marked airborne, has fall distance
     * reset, and is flagged so the new velocity is sent to clients.
     */
    private static void pushItems(Level level, BlockPos pos, Direction direction, Vec3 dir, double clearRange) {
        double originOffset = getAirflowOriginOffset(direction);

        // Air starts in front of the item intake face, not exactly in the fan's center.
        double cx = pos.getX() + 0.5D + dir.x * originOffset;
        double cy = pos.getY() + 0.5D + dir.y * originOffset;
        double cz = pos.getZ() + 0.5D + dir.z * originOffset;
        double ex = cx + dir.x * clearRange;
        double ey = cy + dir.y * clearRange;
        double ez = cz + dir.z * clearRange;

        // Only scan the box around the airflow lane.
        AABB box = new AABB(
                Math.min(cx, ex) - 1.45D,
                Math.min(cy, ey) - 1.45D,
                Math.min(cz, ez) - 1.45D,
                Math.max(cx, ex) + 1.45D,
                Math.max(cy, ey) + 1.45D,
                Math.max(cz, ez) + 1.45D
        );

        // The box is the lane's bounding box grown by 1.45 on every side; the exact cylinder test
        // happens per item below.
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, box, item -> item != null && item.isAlive());
        Vec3 origin = new Vec3(cx, cy, cz);

        // Zirhafnite Dust stays in airflow for 3 seconds, then splits into
        // Zirconium and Hafnium Dust, weighted 3:1 by Zirconium:Hafnium.
        for (ItemEntity item : items) {
            if (item == null || !item.isAlive()) continue;

            ItemStack itemStack = item.getItem();
            if (itemStack.isEmpty()) continue;

            // Uses the item's vertical middle rather than its feet as the point tested against the
            // lane.
            Vec3 itemPos = item.position().add(0.0D, item.getBbHeight() * 0.5D, 0.0D);
            Vec3 relative = itemPos.subtract(origin);
            double along = relative.dot(dir);

            // along is the distance along the axis from the origin; items up to 0.45 behind the
            // origin, which sits just past the fan face, still count so dust resting against the
            // face is caught.
            if (along < -0.45D || along > clearRange) continue;

            // Clamping makes items slightly behind the origin measure against the origin itself
            // for radius, falloff and face checks.
            double effectiveAlong = Mth.clamp(along, 0.0D, clearRange);
            Vec3 closest = dir.scale(effectiveAlong);
            Vec3 offsetFromCenter = relative.subtract(closest);
            double perpendicularSqr = offsetFromCenter.lengthSqr();
            // The lane flares: radius 1.15 at the origin and 1.15 + 15.88 * 0.025 ≈ 1.55 at the
            // end of a full horizontal lane; squared values are compared to avoid a square root.
            double allowedRadius = FAN_RADIUS + effectiveAlong * 0.025D;
            if (perpendicularSqr > allowedRadius * allowedRadius) continue;

            // Samples the straight line from origin to the item, so an item inside the cylinder
            // but behind a block is ignored.
            if (!hasClearAirflowPath(level, pos, origin, itemPos)) continue;
            // Must run before this fan changes the item's motion, so that on the first fan of the
            // tick the stored baseline is the item's own velocity.
            prepareAirflowClaims(level, item);

            // Processing needs a ServerLevel for particles; on conversion the item was replaced
            // and gets no push this tick.
            if (isZirhafniteDust(itemStack) && level instanceof ServerLevel serverLevel) {
                boolean converted = tickZirhafniteProcessing(serverLevel, pos, item);
                if (converted) continue;
                // The stack is re-read because processing may have changed the item.
                itemStack = item.getItem();
                if (itemStack.isEmpty()) continue;
            }

            // Base airflow speed by output tier: Zirconium Dust is the fast dust,
            // other items get a modest boost, and Hafnium Dust stays slightly slower.
            double itemSpeedMultiplier = getItemFanSpeedMultiplier(itemStack, direction);
            if (itemSpeedMultiplier <= 0.0D) continue;

            Vec3 motion = item.getDeltaMovement();
            // Non-zero only within 0.36 of the origin; computing it may also move the item outward
            // as a side effect.
            Vec3 faceUnstickMotion = getFaceUnstickKick(level, pos, direction, dir, item, itemStack, effectiveAlong);
            if (faceUnstickMotion.lengthSqr() > 0.0000001D) {
                // Kick items off the fan face before the main airflow motion.
                motion = motion.add(faceUnstickMotion);
            }
            // Probes 0.22 blocks ahead with a slightly shrunken box to see whether pushing forward
            // would drive the item into a block.
            boolean forwardBlocked = willCollideWithMotion(level, item, dir.scale(0.22D));

            if (forwardBlocked) {
                // Finish the fan-face/corner case in the same pass: first nudge any
                // partially clipped dust back outside the intake face, then kill the
                // item's forward bias so vanilla movement/collision can slide it.
                if (effectiveAlong <= FAN_FACE_UNSTICK_ZONE && trySnapItemOutOfFanFace(level, pos, direction, item)) {
                    // Same kick size as getFaceUnstickKick, added after forward motion is removed
                    // so the item leaves with exactly this push along the axis.
                    double itemSpeedMultiplierForKick = getItemFanSpeedMultiplier(itemStack, direction);
                    motion = removeMotionToward(motion, dir);
                    motion = motion.add(dir.scale(FAN_FACE_UNSTICK_PUSH * Math.max(0.35D, itemSpeedMultiplierForKick)));
                    motion = clampTotalSpeed(motion, getMaxTotalSpeed(itemStack));
                    item.setNoGravity(false);
                    item.setDeltaMovement(motion);
                    item.setOnGround(false);
                    item.fallDistance = 0.0F;
                    item.hasImpulse = true;
                    item.hurtMarked = true;
                    continue;
                }

                // Away from the face, only the forward component is dropped; sideways and backward
                // motion stay, so vanilla movement can slide the item along the obstacle. No axis
                // claim is made in this branch.
                motion = removeMotionToward(motion, dir);
                motion = clampTotalSpeed(motion, getMaxTotalSpeed(itemStack));
                item.setNoGravity(false);
                item.setDeltaMovement(motion);
                item.setOnGround(false);
                item.fallDistance = 0.0F;
                item.hasImpulse = true;
                item.hurtMarked = true;
                continue;
            }

            // falloff is 1 at the origin and 0 at the end of the clear lane; e.g. 4 blocks into an
            // 8-block lane gives 0.5.
            double falloff = 1.0D - Mth.clamp(effectiveAlong / Math.max(0.01D, clearRange), 0.0D, 1.0D);
            double maxDirectionalSpeed = getMaxDirectionalSpeed(direction) * itemSpeedMultiplier;

            // Influence-weighted axis ownership. Only the fan with the strongest
            // influence on this item this tick sets the target speed on its axis.
            double alignment = 1.0D - Mth.clamp(Math.sqrt(perpendicularSqr) / Math.max(0.01D, allowedRadius), 0.0D, 1.0D);
            double influence = maxDirectionalSpeed * (0.25D + 0.75D * falloff) * (0.5D + 0.5D * alignment);
            // A fan that loses the claim drops the face kick computed above and does not write the
            // item's velocity at all.
            if (!claimAirflowAxis(item, direction, influence)) continue;

            // The target runs from the full max speed at the origin to 45% of it at the lane end;
            // for the 0.405 example at falloff 0.5 it is 0.405 * 0.725 ≈ 0.29.
            double targetDirectionalSpeed = maxDirectionalSpeed * (0.45D + 0.55D * falloff);
            // Only the fan's axis component is replaced; the other two keep what earlier fans or
            // the item already had.
            motion = applyClaimedAirflowMotion(item, motion, direction, targetDirectionalSpeed);
            motion = clampTotalSpeed(motion, getMaxTotalSpeed(itemStack));

            item.setNoGravity(false);
            item.setDeltaMovement(motion);
            item.setOnGround(false);
            item.fallDistance = 0.0F;
            item.hasImpulse = true;
            item.hurtMarked = true;
        }
    }

    /**
     * Pushes living entities with a gentler, additive rule: no axis claims and no face handling, a
     * lane 0.35 wider that flares at 0.020 per block, and a box margin of 1.35 instead of 1.45.
     * Spectators are skipped.
     */
    private static void pushNonItemEntities(Level level, BlockPos pos, Direction direction, Vec3 dir, double clearRange) {
        double originOffset = getAirflowOriginOffset(direction);
        double cx = pos.getX() + 0.5D + dir.x * originOffset;
        double cy = pos.getY() + 0.5D + dir.y * originOffset;
        double cz = pos.getZ() + 0.5D + dir.z * originOffset;
        double ex = cx + dir.x * clearRange;
        double ey = cy + dir.y * clearRange;
        double ez = cz + dir.z * clearRange;

        AABB box = new AABB(
                Math.min(cx, ex) - 1.35D,
                Math.min(cy, ey) - 1.35D,
                Math.min(cz, ez) - 1.35D,
                Math.max(cx, ex) + 1.35D,
                Math.max(cy, ey) + 1.35D,
                Math.max(cz, ez) + 1.35D
        );

        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, box, entity -> entity != null && entity.isAlive());
        Vec3 origin = new Vec3(cx, cy, cz);

        // No horizontal centering for mobs. Players should be able to walk sideways.
        for (LivingEntity entity : entities) {
            if (entity.isSpectator()) continue;

            // Measures from 45% of the entity's height, near its middle.
            Vec3 entityPos = entity.position().add(0.0D, entity.getBbHeight() * 0.45D, 0.0D);
            Vec3 relative = entityPos.subtract(origin);
            double along = relative.dot(dir);
            if (along < -0.35D || along > clearRange) continue;

            double effectiveAlong = Mth.clamp(along, 0.0D, clearRange);
            Vec3 closest = dir.scale(effectiveAlong);
            Vec3 offsetFromCenter = relative.subtract(closest);
            double allowedRadius = FAN_RADIUS + 0.35D + effectiveAlong * 0.020D;
            if (offsetFromCenter.lengthSqr() > allowedRadius * allowedRadius) continue;

            if (!hasClearAirflowPath(level, pos, origin, entityPos)) continue;

            Vec3 motion = entity.getDeltaMovement();
            double falloff = 1.0D - Mth.clamp(effectiveAlong / Math.max(0.01D, clearRange), 0.0D, 1.0D);
            // Vertical fans aim for 0.12 along the axis and horizontal ones 0.07; the target runs
            // from 100% at the origin to 72% at the lane end, e.g. 0.07 down to 0.0504.
            double maxDirectionalSpeed = Math.abs(dir.y) > 0.5D ? 0.12D : 0.07D;
            double targetDirectionalSpeed = maxDirectionalSpeed * (0.72D + 0.28D * falloff);

            // Mobs still get a gentle nudge, but they keep their movement direction.
            // No directional motion is replaced here.
            double currentSpeedInDirection = motion.dot(dir);
            // Velocity along the axis is only raised up to the target, never lowered, so an entity
            // already moving with the air faster, or walking sideways, keeps that motion.
            if (currentSpeedInDirection < targetDirectionalSpeed) {
                motion = motion.add(dir.scale(targetDirectionalSpeed - currentSpeedInDirection));
            }

            entity.setDeltaMovement(motion);

            // Only upward fans clear the ground flag and fall distance, so height gained while
            // inside the lane is not counted as falling.
            if (direction == Direction.UP) {
                entity.setOnGround(false);
                entity.fallDistance = 0.0F;
            }
            entity.hasImpulse = true;
            entity.hurtMarked = true;
        }
    }

    /**
     * Runs its body once per item per game tick however many fans reach it. The first fan to see
     * the item resets all three axis scores to -1 and records the item's current velocity as the
     * baseline; later fans that tick find the matching tick and return.
     */
    private static void prepareAirflowClaims(Level level, ItemEntity item) {
        CompoundTag data = item.getPersistentData();
        // Stored as game time + 1 so it is never 0, the value a missing key reads as; a fresh item
        // therefore always gets initialised.
        long claimTick = level.getGameTime() + 1L;
        if (data.getLong(KEY_AIRFLOW_CLAIM_TICK) == claimTick) return;

        data.putLong(KEY_AIRFLOW_CLAIM_TICK, claimTick);
        data.putDouble(KEY_AIRFLOW_SCORE_X, -1.0D);
        data.putDouble(KEY_AIRFLOW_SCORE_Y, -1.0D);
        data.putDouble(KEY_AIRFLOW_SCORE_Z, -1.0D);

        Vec3 motion = item.getDeltaMovement();
        data.putDouble(KEY_AIRFLOW_BASE_X, motion.x);
        data.putDouble(KEY_AIRFLOW_BASE_Y, motion.y);
        data.putDouble(KEY_AIRFLOW_BASE_Z, motion.z);
    }

    /**
     * Grants the axis only if this influence beats the best so far by more than 0.000001, then
     * stores it. The first fan on an axis always wins against the -1 reset; a later fan with equal
     * influence loses, and a later stronger one takes over and overwrites that axis speed.
     */
    private static boolean claimAirflowAxis(ItemEntity item, Direction direction, double influence) {
        CompoundTag data = item.getPersistentData();
        String scoreKey = direction.getAxis() == Direction.Axis.X
                ? KEY_AIRFLOW_SCORE_X
                : direction.getAxis() == Direction.Axis.Y ? KEY_AIRFLOW_SCORE_Y : KEY_AIRFLOW_SCORE_Z;

        if (influence <= data.getDouble(scoreKey) + 0.000001D) return false;
        data.putDouble(scoreKey, influence);
        return true;
    }

    /**
     * Sets the fan's axis component from the pre-fan baseline rather than from motion already
     * changed by another fan, so the winning fan's result does not depend on fan order.
     */
    private static Vec3 applyClaimedAirflowMotion(ItemEntity item, Vec3 currentMotion, Direction direction, double targetSpeed) {
        CompoundTag data = item.getPersistentData();
        double sign = direction.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1.0D : -1.0D;
        double baseline = direction.getAxis() == Direction.Axis.X
                ? data.getDouble(KEY_AIRFLOW_BASE_X)
                : (direction.getAxis() == Direction.Axis.Y
                ? data.getDouble(KEY_AIRFLOW_BASE_Y)
                : data.getDouble(KEY_AIRFLOW_BASE_Z));

        double desiredTowardSpeed = sign * targetSpeed;
        // Keeps the baseline if it already moves with the air faster than the target. Example: a
        // WEST fan with target 0.29 and baseline x of -0.40 gives -0.40 * -1 = 0.40 > 0.29, so
        // -0.40 stays; a baseline of +0.10 becomes -0.29.
        double resolved = baseline * sign > targetSpeed ? baseline : desiredTowardSpeed;

        if (direction.getAxis() == Direction.Axis.X) return new Vec3(resolved, currentMotion.y, currentMotion.z);
        if (direction.getAxis() == Direction.Axis.Y) return new Vec3(currentMotion.x, resolved, currentMotion.z);
        return new Vec3(currentMotion.x, currentMotion.y, resolved);
    }

    /**
     * Counts airtime on the item itself, one per call, so two fans reaching the same item add two
     * per game tick. Returns true once the stack has been converted.
     */
    private static boolean tickZirhafniteProcessing(ServerLevel level, BlockPos fanPos, ItemEntity item) {
        ItemStack stack = item.getItem();
        if (!isZirhafniteDust(stack)) return false;

        CompoundTag itemData = item.getPersistentData();
        int ticks = itemData.getInt(KEY_ZIRHAFNITE_AIR_TICKS) + 1;
        itemData.putInt(KEY_ZIRHAFNITE_AIR_TICKS, ticks);

        // Light processing smoke every 15 airtime ticks.
        if (ticks % 15 == 0) {
            // Smoke appears at 15, 30, 45 and 60 ticks, the last on the conversion tick itself.
            level.sendParticles(ParticleTypes.SMOKE, item.getX(), item.getY() + 0.08D, item.getZ(), 1, 0.035D, 0.025D, 0.035D, 0.001D);
        }

        // 3 seconds total inside the fan airflow. The stack is converted into the
        // Zirconium/Hafnium outputs when it reaches this point.
        if (ticks < ZIRHAFNITE_PROCESS_TICKS) return false;

        // The counter is cleared before conversion; the resulting Zirconium or Hafnium stacks are
        // not processed again because isZirhafniteDust fails for them.
        itemData.remove(KEY_ZIRHAFNITE_AIR_TICKS);
        convertZirhafniteDust(level, fanPos, item);
        return true;
    }

    /**
     * Decides each dust in the stack one at a time from the counter, reuses the existing entity
     * for the first output and spawns a second entity for Hafnium when both appear. Example with
     * the counter at 0 and a stack of 5: Z, Z, Z, H, Z, giving 4 Zirconium kept on the entity, 1
     * Hafnium spawned, and the counter left at 1.
     */
    private static void convertZirhafniteDust(ServerLevel level, BlockPos fanPos, ItemEntity item) {
        ItemStack stack = item.getItem();
        if (!isZirhafniteDust(stack)) return;

        int count = stack.getCount();
        if (count <= 0) return;

        int zirconiumCount = 0;
        int hafniumCount = 0;

        for (int i = 0; i < count; i++) {
            if (nextZirhafniteOutputIsHafnium(level, fanPos, item)) {
                hafniumCount++;
            } else {
                zirconiumCount++;
            }
        }

        Vec3 motion = item.getDeltaMovement();
        double px = item.getX();
        double py = item.getY();
        double pz = item.getZ();

        // Zirconium takes the original entity when present; a stack that rolled only Hafnium, such
        // as a single dust with the counter at 3, becomes Hafnium in place.
        if (zirconiumCount > 0) {
            item.setItem(new ItemStack(RtcModItems.ITEM_ZIRCONIUM_DUST.get(), zirconiumCount));
            if (hafniumCount > 0) {
                spawnConvertedStack(level, px, py, pz, motion, new ItemStack(RtcModItems.ITEM_HAFNIUM_DUST.get(), hafniumCount));
            }
        } else if (hafniumCount > 0) {
            item.setItem(new ItemStack(RtcModItems.ITEM_HAFNIUM_DUST.get(), hafniumCount));
        } else {
            item.discard();
        }

        level.sendParticles(ParticleTypes.CLOUD, px, py + 0.08D, pz, 2, 0.025D, 0.018D, 0.025D, 0.001D);
    }

    /**
     * Every fourth call returns true: counter values 0, 1 and 2 give Zirconium and 3 gives
     * Hafnium, and the stored value advances to (counter + 1) & 3.
     */
    private static boolean nextZirhafniteOutputIsHafnium(ServerLevel level, BlockPos fanPos, ItemEntity item) {
        BlockEntity fanBe = level.getBlockEntity(fanPos);
        if (fanBe != null) {
            // Persistent per-fan counter, weighted 3:1 (Zirconium:Hafnium) without RNG.
            CompoundTag data = fanBe.getPersistentData();
            // floorMod keeps a negative or out-of-range stored value inside 0..3.
            int counter = Math.floorMod(data.getInt(KEY_ZIRHAFNITE_SPLIT_COUNTER), 4);
            boolean hafnium = counter == 3;
            data.putInt(KEY_ZIRHAFNITE_SPLIT_COUNTER, (counter + 1) & 3);
            // Marks the block entity dirty so the cycle position is saved.
            fanBe.setChanged();
            return hafnium;
        }

        // Fallback for an item processing without a fan block entity.
        CompoundTag itemData = item.getPersistentData();
        // Without a fan block entity the cycle lives on the item, so each new item starts its
        // cycle at 0.
        int counter = Math.floorMod(itemData.getInt(KEY_ZIRHAFNITE_FALLBACK_COUNTER), 4);
        boolean hafnium = counter == 3;
        itemData.putInt(KEY_ZIRHAFNITE_FALLBACK_COUNTER, (counter + 1) & 3);
        return hafnium;
    }

    /**
     * The split-off stack starts where the original is, with its velocity, and cannot be picked up
     * for 10 ticks.
     */
    private static void spawnConvertedStack(ServerLevel level, double x, double y, double z, Vec3 motion, ItemStack stack) {
        if (stack.isEmpty()) return;

        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        entity.setPickUpDelay(10);
        entity.setDeltaMovement(motion);
        entity.hasImpulse = true;
        entity.hurtMarked = true;
        level.addFreshEntity(entity);
    }

    /**
     * Scales the per-direction max speed: Zirconium 2.50, Zirhafnite 0.85, Hafnium 0.70 upward and
     * 0.85 otherwise, everything else 1.35. Horizontal Zirconium therefore targets up to 0.30 *
     * 2.50 = 0.75.
     */
    private static double getItemFanSpeedMultiplier(ItemStack stack, Direction direction) {
        if (isZirconiumDust(stack)) return 2.50D;   // fastest dust
        if (isZirhafniteDust(stack)) return 0.85D;  // slightly slower while it processes
        if (isHafniumDust(stack)) return direction == Direction.UP ? 0.70D : 0.85D; // slower hafnium
        return 1.35D;
    }

    /**
     * Caps total velocity after airflow is applied: 1.33 for Zirconium, 0.76 for Zirhafnite,
     * 0.8075 for Hafnium and 0.95 for everything else.
     */
    private static double getMaxTotalSpeed(ItemStack stack) {
        if (isZirconiumDust(stack)) return MAX_TOTAL_SPEED * 1.40D;
        if (isZirhafniteDust(stack)) return MAX_TOTAL_SPEED * 0.80D;
        if (isHafniumDust(stack)) return MAX_TOTAL_SPEED * 0.85D;
        return MAX_TOTAL_SPEED;
    }

    /**
     * Null and empty stacks never match, so the three item tests can be called on any stack.
     */
    private static boolean isZirhafniteDust(ItemStack stack) {
        return stack != null
                && !stack.isEmpty()
                && stack.getItem() == RtcModItems.ITEM_ZIRHAFNITE_DUST.get();
    }

    private static boolean isZirconiumDust(ItemStack stack) {
        return stack != null
                && !stack.isEmpty()
                && stack.getItem() == RtcModItems.ITEM_ZIRCONIUM_DUST.get();
    }

    private static boolean isHafniumDust(ItemStack stack) {
        return stack != null
                && !stack.isEmpty()
                && stack.getItem() == RtcModItems.ITEM_HAFNIUM_DUST.get();
    }

    /**
     * Computes a small horizontal push toward the lane axis, or zero. The target point is the axis
     * at the item's own along distance, and only X and Z are corrected. Normal mode acts only
     * before 72% of the lane, only next to an outside wall, and only if the item is not already
     * leaving the center faster than 0.006; strong mode skips the wall and end checks and
     * tolerates outward motion up to 0.045.
     */
    private static Vec3 getCenteringMotion(Level level, ItemEntity item, Vec3 motion, Vec3 origin, Vec3 itemPos, Vec3 dir, double effectiveAlong, double clearRange, boolean strong) {
        Vec3 centerPoint = origin.add(dir.scale(effectiveAlong));
        Vec3 correction = centerPoint.subtract(itemPos);
        correction = new Vec3(correction.x, 0.0D, correction.z); // only fix side/corner offset, not up/down lane
        
        double distance = correction.length();
        if (distance <= CENTERING_DEADZONE) return Vec3.ZERO;
        
        Vec3 centerDir = correction.normalize();
        double motionTowardCenter = motion.dot(centerDir);
        
        // Normal centering is disabled near the end of the fan lane.
        // Strong wall escape uses the same helper, but with a stronger push.
        // Both do nothing when the item is already moving away from the center fast enough.
        if (strong) {
            if (motionTowardCenter < -0.045D) return Vec3.ZERO;
        } else {
            if (effectiveAlong > clearRange * CENTERING_END_DISABLE_RATIO) return Vec3.ZERO;
            if (motionTowardCenter < -CENTERING_OTHER_FAN_ESCAPE_SPEED) return Vec3.ZERO;
        }
        
        if (!strong && !isNearOutsideWall(level, item, centerDir)) return Vec3.ZERO;
        
        // Example at 0.5 from the axis: normal gives min(0.014, 0.5 * 0.007) = 0.0035, strong
        // gives min(0.036, 0.5 * 0.040) = 0.02.
        double strength = strong ? Math.min(WALL_ESCAPE_STRENGTH, distance * 0.040D) : Math.min(CENTERING_MAX_PUSH, distance * CENTERING_STRENGTH);
        Vec3 result = centerDir.scale(strength);
        
        // Only real collision checking, with progressively shorter pushes.
        if (canMoveBy(level, item, result)) return result;
        
        // Falls back to half, then a quarter, of the push when the full step would collide; if
        // none fits, no push.
        Vec3 half = result.scale(0.5D);
        if (canMoveBy(level, item, half)) return half;
        
        Vec3 tiny = result.scale(0.25D);
        if (canMoveBy(level, item, tiny)) return tiny;
        
        return Vec3.ZERO;
    }

    /**
     * Probes 0.075 outward, the same distance as the dead zone; any collision there counts as a
     * wall.
     */
    private static boolean isNearOutsideWall(Level level, ItemEntity item, Vec3 centerDir) {
        // Do not use a strict isSolidRender/crouch-style check here.
        // Fan vents can be thin visual blocks, open covers, cloud panels, slabs, etc.
        // Instead, test if the item can move a short distance away from center.
        // If it cannot, something solid/collidable is in that outside direction.
        Vec3 awayFromCenter = centerDir.scale(-CENTERING_DEADZONE);
        return !canMoveBy(level, item, awayFromCenter);
    }

    /**
     * getBasePush, getExtraPush and getMaxDirectionalSpeed each pick the UP value, the DOWN value,
     * or one value shared by all four horizontal directions.
     */
    private static double getBasePush(Direction direction) {
        if (direction == Direction.UP) return UP_BASE_PUSH;
        if (direction == Direction.DOWN) return DOWN_BASE_PUSH;
        return HORIZONTAL_BASE_PUSH;
    }

    private static double getExtraPush(Direction direction) {
        if (direction == Direction.UP) return UP_EXTRA_PUSH;
        if (direction == Direction.DOWN) return DOWN_EXTRA_PUSH;
        return HORIZONTAL_EXTRA_PUSH;
    }

    private static double getMaxDirectionalSpeed(Direction direction) {
        if (direction == Direction.UP) return UP_MAX_DIRECTIONAL_SPEED;
        if (direction == Direction.DOWN) return DOWN_MAX_DIRECTIONAL_SPEED;
        return HORIZONTAL_MAX_DIRECTIONAL_SPEED;
    }

    /**
     * Walks from the airflow origin to the target in 0.35-block steps and fails at the first
     * collidable block. The fan's own block is skipped so items resting against or slightly inside
     * the face stay reachable. Example: a distance of 1.0 gives ceil(1.0 / 0.35) = 3 samples, at
     * 0.35, 0.70 and the exact target.
     */
    private static boolean hasClearAirflowPath(Level level, BlockPos fanPos, Vec3 origin, Vec3 itemPos) {
        Vec3 delta = itemPos.subtract(origin);
        double distance = delta.length();
        if (distance < 0.05D) return true;

        Vec3 step = delta.normalize().scale(0.35D);
        int steps = Mth.ceil(distance / 0.35D);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int i = 1; i <= steps; i++) {
            // The last sample is the target itself, so the step count's rounding cannot stop short
            // of it.
            Vec3 check = i == steps ? itemPos : origin.add(step.scale(i));
            cursor.set(Mth.floor(check.x), Mth.floor(check.y), Mth.floor(check.z));
            if (cursor.equals(fanPos)) continue;
            if (isAirflowBlocked(level, cursor)) return false;
        }

        return true;
    }

    /**
     * Returns true if the item's box, shrunk by 0.025 and moved by motion, would overlap anything
     * solid. Zero motion never collides.
     */
    private static boolean willCollideWithMotion(Level level, ItemEntity item, Vec3 motion) {
        if (motion.lengthSqr() < 0.0000001D) return false;
        AABB probeBox = item.getBoundingBox().deflate(FORWARD_COLLISION_PROBE_INSET).move(motion);

        try {
            return !level.noCollision(item, probeBox);
        } catch (Throwable ignored) {
            // Defensive fallback.
        }

        // If the level query throws, the block-only scan in fallbackNoCollision decides instead.
        return !fallbackNoCollision(level, probeBox);
    }

    /**
     * Same test as willCollideWithMotion but with the full-size box and the opposite answer: true
     * means the move fits. Zero motion always fits.
     */
    private static boolean canMoveBy(Level level, ItemEntity item, Vec3 motion) {
        if (motion.lengthSqr() < 0.0000001D) return true;
        AABB movedBox = item.getBoundingBox().move(motion);

        try {
            // ItemEntity is an Entity; this uses the real collision context.
            return level.noCollision(item, movedBox);
        } catch (Throwable ignored) {
            // Defensive fallback for unexpected world/entity context issues.
        }

        return fallbackNoCollision(level, movedBox);
    }

    /**
     * Near the face, tries a forward shove of 0.110 times the item multiplier with a floor of
     * 0.35, e.g. 0.1485 for an ordinary item or 0.275 for Zirconium. If the shove would collide,
     * it snaps the item outside the fan block and returns a kick capped at 0.060; otherwise zero.
     */
    private static Vec3 getFaceUnstickKick(Level level, BlockPos fanPos, Direction direction, Vec3 dir, ItemEntity item, ItemStack stack, double effectiveAlong) {
        // Close-range insurance: if the dust sits against the fan face, kick
        // it away along the airflow axis with the same per-item multiplier used by
        // the main fan push. This only runs near the intake face, not the whole lane.
        if (effectiveAlong > FAN_FACE_UNSTICK_ZONE) return Vec3.ZERO;

        double itemSpeedMultiplier = getItemFanSpeedMultiplier(stack, direction);
        if (itemSpeedMultiplier <= 0.0D) return Vec3.ZERO;

        double kick = FAN_FACE_UNSTICK_PUSH * Math.max(0.35D, itemSpeedMultiplier);
        Vec3 shove = dir.scale(kick);
        if (canMoveBy(level, item, shove)) return shove;

        // The forward shove is blocked: snap the item clear of the fan face
        // and give it a smaller kick.
        if (trySnapItemOutOfFanFace(level, fanPos, direction, item)) {
            return dir.scale(Math.min(kick, 0.060D));
        }

        return Vec3.ZERO;
    }

    /**
     * Moves the item just outside the fan block's outlet face along the fan's axis, only ever
     * outward and only if the new box fits. Returns false when the item is already outside or the
     * move is blocked. Example: an EAST fan at x = 10 and an item 0.25 wide give halfWidth
     * 0.15625, so x becomes at least 11.15625.
     */
    private static boolean trySnapItemOutOfFanFace(Level level, BlockPos fanPos, Direction direction, ItemEntity item) {
        double halfWidth = item.getBbWidth() * 0.5D + FAN_FACE_UNSTICK_EPSILON;
        double height = item.getBbHeight() + FAN_FACE_UNSTICK_EPSILON;
        double nx = item.getX();
        double ny = item.getY();
        double nz = item.getZ();

        switch (direction) {
            case NORTH -> nz = Math.min(nz, fanPos.getZ() - halfWidth); // fan NORTH blows toward -Z
            case SOUTH -> nz = Math.max(nz, fanPos.getZ() + 1.0D + halfWidth); // fan SOUTH blows toward +Z
            case WEST -> nx = Math.min(nx, fanPos.getX() - halfWidth); // fan WEST blows toward -X
            case EAST -> nx = Math.max(nx, fanPos.getX() + 1.0D + halfWidth); // fan EAST blows toward +X
            case UP -> ny = Math.max(ny, fanPos.getY() + 1.0D + FAN_FACE_UNSTICK_EPSILON); // fan UP blows through the top face
            case DOWN -> ny = Math.min(ny, fanPos.getY() - height); // fan DOWN blows through the bottom face
            default -> {
            }
        }

        double dx = nx - item.getX();
        double dy = ny - item.getY();
        double dz = nz - item.getZ();
        // Already clear of the face: nothing to do, and callers treat this as no snap.
        if (dx * dx + dy * dy + dz * dz < 0.0000001D) return false;

        Vec3 move = new Vec3(dx, dy, dz);
        // Only the destination box is checked, not the path to it.
        if (!canMoveBy(level, item, move)) return false;

        item.setPos(nx, ny, nz);
        item.setNoGravity(false);
        item.setOnGround(false);
        item.fallDistance = 0.0F;
        item.hasImpulse = true;
        item.hurtMarked = true;
        return true;
    }

    /**
     * Block-only check used when the level's collision query throws: every block cell the box
     * touches is tested, and any cell with a non-empty collision shape counts, even if that shape
     * does not reach into the box. Entities are not considered.
     */
    private static boolean fallbackNoCollision(Level level, AABB box) {
        int minX = Mth.floor(box.minX);
        int minY = Mth.floor(box.minY);
        int minZ = Mth.floor(box.minZ);
        int maxX = Mth.floor(box.maxX);
        int maxY = Mth.floor(box.maxY);
        int maxZ = Mth.floor(box.maxZ);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int bx = minX; bx <= maxX; bx++) {
            for (int by = minY; by <= maxY; by++) {
                for (int bz = minZ; bz <= maxZ; bz++) {
                    cursor.set(bx, by, bz);
                    if (isAirflowBlocked(level, cursor)) return false;
                }
            }
        }

        return true;
    }

    /**
     * Removes only the component moving with the airflow; motion already pointing against or
     * across it is returned unchanged. Example: motion (0.3, 0, 0.1) with dir (1, 0, 0) becomes
     * (0, 0, 0.1).
     */
    private static Vec3 removeMotionToward(Vec3 motion, Vec3 dir) {
        double toward = motion.dot(dir);
        if (toward <= 0.0D) return motion;
        return motion.subtract(dir.scale(toward));
    }

    /**
     * Scales an over-fast vector down to maxSpeed without changing its direction; e.g. (1.2, 0,
     * 0.9) with cap 0.95 has length 1.5 and becomes (0.76, 0, 0.57).
     */
    private static Vec3 clampTotalSpeed(Vec3 motion, double maxSpeed) {
        double speedSqr = motion.lengthSqr();
        double maxSqr = maxSpeed * maxSpeed;
        if (speedSqr <= maxSqr) return motion;
        return motion.normalize().scale(maxSpeed);
    }

    /**
     * Sends one particle, or two when the clear range is at least 6, every fourth game tick, from
     * a point jittered up to 0.17 each way across the lane just past the origin. With a count of
     * 0, sendParticles passes the three offsets, times the last argument, as the particle's
     * motion, so each particle carries the full lane vector dir * travelDistance.
     */
    private static void spawnAirParticles(ServerLevel level, BlockPos pos, Direction direction, Vec3 dir, double clearRange) {
        if (clearRange <= 0.15D) return;

        // Sparse airflow particles, only every 4 ticks.
        if (level.getGameTime() % 4L != 0L) return;

        double originOffset = getAirflowOriginOffset(direction) + 0.05D;
        double cx = pos.getX() + 0.5D + dir.x * originOffset;
        double cy = pos.getY() + 0.5D + dir.y * originOffset;
        double cz = pos.getZ() + 0.5D + dir.z * originOffset;
        // Kept at least 0.10 so a very short lane still gives the particle a direction.
        double travelDistance = Math.max(0.10D, clearRange - 0.05D);

        // sideA and sideB are two unit vectors across the airflow, used to spread the jitter over
        // a small square patch rather than a line.
        Vec3 sideA = getAirParticleSideA(dir);
        Vec3 sideB = dir.cross(sideA);
        if (sideB.lengthSqr() > 0.0001D) {
            sideB = sideB.normalize();
        } else {
            sideB = Vec3.ZERO;
        }

        // Longer range adds one more particle.
        int particles = clearRange >= 6.0D ? 2 : 1;
        for (int i = 0; i < particles; i++) {
            double jitterA = (level.random.nextDouble() - 0.5D) * 0.34D;
            double jitterB = (level.random.nextDouble() - 0.5D) * 0.34D;
            double px = cx + sideA.x * jitterA + sideB.x * jitterB;
            double py = cy + sideA.y * jitterA + sideB.y * jitterB;
            double pz = cz + sideA.z * jitterA + sideB.z * jitterB;

            level.sendParticles(
                    RtcModParticleTypes.PARTICLE_VULCAN_FAN_AIRFLOW.get(),
                    px, py, pz,
                    0,
                    dir.x * travelDistance,
                    dir.y * travelDistance,
                    dir.z * travelDistance,
                    1.0D
            );
        }
    }

    /**
     * Picks a unit vector perpendicular to dir: the cross with up works for horizontal flow, e.g.
     * NORTH (0, 0, -1) gives (1, 0, 0); for vertical flow that cross is zero, so the cross with
     * east is used, e.g. UP gives (0, 0, -1).
     */
    private static Vec3 getAirParticleSideA(Vec3 dir) {
        Vec3 up = new Vec3(0.0D, 1.0D, 0.0D);
        Vec3 side = dir.cross(up);
        if (side.lengthSqr() > 0.0001D) return side.normalize();

        Vec3 east = new Vec3(1.0D, 0.0D, 0.0D);
        side = dir.cross(east);
        if (side.lengthSqr() > 0.0001D) return side.normalize();

        return new Vec3(1.0D, 0.0D, 0.0D);
    }
}
