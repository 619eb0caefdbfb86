/*
 * Runs one server tick of an electric fan block. Each tick it pays for itself from the wire energy
 * network and finds how far its airflow reaches before a solid block. It then pushes dropped item
 * entities lying in a widening cylinder along that path, and it spawns airflow particles. The
 * entry point execute drives this order, and any failed step (client side, no block entity, too
 * little energy, a blocked face) makes it return false and skip the rest. State that must outlive
 * a tick sits in persistent NBT: the fan's block entity holds fractional power debt, the next
 * sound tick, an optional filter item id and a split counter, while each item entity holds its
 * per-tick airflow claims and its zirhafnite processing progress. When several fans reach the same
 * item in one tick, per-axis claims let the strongest fan on each axis set that axis's velocity.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class VectorFanOnTickUpdateProcedure {
	private static final String KEY_FILTER_ITEM_ID = "filterItemId";
	/**
	 * Fractional energy carried between ticks, kept in [0, 1) after each successful charge, so a
	 * cost of 1.5 is paid as whole units of 1 and 2 on alternate ticks.
	 */
	private static final String KEY_POWER_DEBT = "vectorFanPowerDebt";
	private static final String KEY_FAN_SOUND_NEXT_TICK = "electricFanSoundNextTick";
	/**
	 * Minimum gap in game ticks between fan sound plays; playFanSound stores the next allowed tick
	 * in the block entity.
	 */
	private static final int FAN_SOUND_INTERVAL_TICKS = 9;

	private static final double ENERGY_PER_TICK_UNFILTERED = 1.5D;
	private static final int ENERGY_PER_TICK_FILTERED = 3;

	/**
	 * Maximum reach in blocks; getClearAirflowRange tests at most this many blocks in front of the
	 * fan.
	 */
	private static final double RANGE = 8.0D;
	/**
	 * Radius of the pushing cylinder at the origin; pushItems widens it by 0.025 per block of
	 * distance, so it is 1.05 at 4 blocks out.
	 */
	private static final double FAN_RADIUS = 0.95D;
	private static final double HORIZONTAL_BASE_PUSH = 0.028D;
	private static final double HORIZONTAL_EXTRA_PUSH = 0.020D;
	/**
	 * Per-direction caps on speed along the airflow axis before the item multiplier: upward is
	 * highest at 0.34 and horizontal lowest at 0.16.
	 */
	private static final double HORIZONTAL_MAX_DIRECTIONAL_SPEED = 0.16D;
	private static final double UP_BASE_PUSH = 0.070D;
	private static final double UP_EXTRA_PUSH = 0.030D;
	private static final double UP_MAX_DIRECTIONAL_SPEED = 0.34D;
	private static final double DOWN_BASE_PUSH = 0.040D;
	private static final double DOWN_EXTRA_PUSH = 0.020D;
	private static final double DOWN_MAX_DIRECTIONAL_SPEED = 0.22D;
	/**
	 * Cap on total velocity length for ordinary items; the three dusts use their own caps in
	 * getMaxTotalSpeed.
	 */
	private static final double MAX_TOTAL_SPEED = 0.58D;
	private static final double CENTERING_STRENGTH = 0.004D;
	private static final double CENTERING_MAX_PUSH = 0.008D;
	private static final double CENTERING_DEADZONE = 0.075D;
	private static final double CENTERING_END_DISABLE_RATIO = 0.72D;
	private static final double CENTERING_OTHER_FAN_ESCAPE_SPEED = 0.006D;
	private static final double WALL_ESCAPE_STRENGTH = 0.024D;
	private static final double WALL_ESCAPE_UPWARD_NUDGE = 0.018D;
	private static final double WALL_ESCAPE_OTHER_FAN_ESCAPE_SPEED = 0.030D;
	/**
	 * Distance along the axis from the airflow origin inside which an item counts as pressed
	 * against the fan face and gets the unstick kick or snap.
	 */
	private static final double FAN_FACE_UNSTICK_ZONE = 0.36D;
	private static final double FAN_FACE_UNSTICK_PUSH = 0.075D;
	/**
	 * Gap left between a snapped item's box and the fan block face.
	 */
	private static final double FAN_FACE_UNSTICK_EPSILON = 0.03125D;
	/**
	 * Shrinks the item's box before the forward probe so blocks that only touch the box's sides do
	 * not count as ahead of it.
	 */
	private static final double FORWARD_COLLISION_PROBE_INSET = 0.025D;

	/**
	 * Number of processing calls a zirhafnite dust entity needs before it is converted.
	 */
	private static final int ZIRHAFNITE_PROCESS_TICKS = 60;
	private static final String KEY_ZIRHAFNITE_AIR_TICKS = "rtcZirhafniteAirTicks";
	private static final String KEY_ZIRHAFNITE_SPLIT_COUNTER = "rtcZirhafniteSplitCounter";
	private static final String KEY_ZIRHAFNITE_FALLBACK_COUNTER = "rtcZirhafniteFallbackCounter";

	/**
	 * Item-entity keys for the per-tick airflow claim: a tick stamp, the best influence claimed
	 * per axis, and the velocity the item had before any fan touched it that tick.
	 */
	private static final String KEY_AIRFLOW_CLAIM_TICK = "rtcFanAirflowClaimTick";
	private static final String KEY_AIRFLOW_SCORE_X = "rtcFanAirflowScoreX";
	private static final String KEY_AIRFLOW_SCORE_Y = "rtcFanAirflowScoreY";
	private static final String KEY_AIRFLOW_SCORE_Z = "rtcFanAirflowScoreZ";
	private static final String KEY_AIRFLOW_BASE_X = "rtcFanAirflowBaseX";
	private static final String KEY_AIRFLOW_BASE_Y = "rtcFanAirflowBaseY";
	private static final String KEY_AIRFLOW_BASE_Z = "rtcFanAirflowBaseZ";

	/**
	 * Returns false on the client, without a block entity, without enough energy, or when the
	 * first block in front is solid; otherwise plays the sound, pushes items, emits particles and
	 * returns true.
	 */
	public static boolean execute(LevelAccessor world, double x, double y, double z) {
		BlockPos pos = BlockPos.containing(x, y, z);

		if (!(world instanceof Level level)) {
			return false;
		}
		if (level.isClientSide()) {
			return false;
		}

		// Read before the power charge because the filter sets the cost: 3 per tick with a filter,
		// 1.5 without.
		Item filterItem = getFilterItem(level, pos);
		BlockEntity blockEntity = level.getBlockEntity(pos);
		if (blockEntity == null) {
			return false;
		}

		CompoundTag data = blockEntity.getPersistentData();
		// Energy is taken before direction and range are checked, so a fan whose face is blocked
		// still pays for the tick.
		if (!consumeFanPower(level, pos, data, filterItem == null ? ENERGY_PER_TICK_UNFILTERED : ENERGY_PER_TICK_FILTERED)) {
			return false;
		}

		Direction direction = getFanDirection(world, pos);
		Vec3 dir = new Vec3(direction.getStepX(), direction.getStepY(), direction.getStepZ());
		if (dir.lengthSqr() < 0.0001D) {
			return false;
		}

		dir = dir.normalize();
		// A result at or below 0.05 comes from a blocking block directly in front, which gives 0
		// once the origin offset is subtracted.
		double clearRange = getClearAirflowRange(level, pos, direction);
		if (clearRange <= 0.05D) {
			return false;
		}

		// Sound, pushing and particles all use the same clear range, so none of them reaches past
		// the first blocking block.
		playFanSound(level, pos, data, blockEntity);
		pushItems(level, pos, direction, dir, clearRange, filterItem);

		// spawnAirParticles needs ServerLevel.sendParticles, so it runs only when the level is
		// one.
		if (level instanceof ServerLevel serverLevel) {
			spawnAirParticles(serverLevel, pos, direction, dir, clearRange);
		}

		return true;
	}

	private static void playFanSound(Level level, BlockPos pos, CompoundTag data, BlockEntity blockEntity) {
		long gameTime = level.getGameTime();
		// Nothing plays until the stored tick is reached; a missing key reads as 0, so a new fan
		// plays on its first powered tick.
		if (data.getLong(KEY_FAN_SOUND_NEXT_TICK) > gameTime) {
			return;
		}

		// Pitch varies randomly between 0.96 and 1.04 on each play.
		level.playSound(null, pos, SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "electric_fan_longer")),
				SoundSource.BLOCKS, 0.05F, 0.96F + level.random.nextFloat() * 0.08F);
		// setChanged marks the block entity dirty so the stored next tick is saved with it.
		data.putLong(KEY_FAN_SOUND_NEXT_TICK, gameTime + FAN_SOUND_INTERVAL_TICKS);
		blockEntity.setChanged();
	}

	/**
	 * Reads the filter as an item registry id from the block entity's persistent data; an empty or
	 * unparsable id, or one that resolves to air, means no filter, which pushItems treats as
	 * pushing every item.
	 */
	private static Item getFilterItem(Level level, BlockPos pos) {
		BlockEntity blockEntity = level.getBlockEntity(pos);
		if (blockEntity == null) {
			return null;
		}

		String id = blockEntity.getPersistentData().getString(KEY_FILTER_ITEM_ID);
		if (id == null || id.isEmpty()) {
			return null;
		}

		ResourceLocation location = ResourceLocation.tryParse(id);
		if (location == null) {
			return null;
		}

		Item item = BuiltInRegistries.ITEM.get(location);
		if (item == null || item == Items.AIR) {
			return null;
		}

		return item;
	}

	/**
	 * Adds this tick's cost to the carried debt, draws only the whole part from the wire network
	 * and carries the fraction: unfiltered with debt 0 gives budget 1.5, draws 1 and keeps 0.5;
	 * next tick budget 2.0 draws 2 and keeps 0.
	 */
	private static boolean consumeFanPower(Level level, BlockPos pos, CompoundTag data, double cost) {
		double budget = Math.max(0.0D, data.getDouble(KEY_POWER_DEBT)) + Math.max(0.0D, cost);
		int energyNeeded = Mth.floor(budget);
		double remainingDebt = budget - energyNeeded;

		// With a budget under 1 nothing is drawn and the tick still counts as powered.
		if (energyNeeded <= 0) {
			data.putDouble(KEY_POWER_DEBT, remainingDebt);
			return true;
		}

		// extractEnergy is called first with true and then with false; the fan runs only if both
		// calls return the full amount.
		int available = VulcanWireSystem.extractEnergy(level, pos, energyNeeded, true);
		// On failure the debt is left unchanged, so the same budget is tried again next tick.
		if (available < energyNeeded) {
			return false;
		}

		int got = VulcanWireSystem.extractEnergy(level, pos, energyNeeded, false);
		if (got < energyNeeded) {
			return false;
		}

		data.putDouble(KEY_POWER_DEBT, remainingDebt);
		return true;
	}

	/**
	 * Uses the six-way FACING property if present, else HORIZONTAL_FACING, and falls back to NORTH
	 * for a state with neither.
	 */
	private static Direction getFanDirection(LevelAccessor world, BlockPos pos) {
		BlockState state = world.getBlockState(pos);
		if (state.hasProperty(BlockStateProperties.FACING)) {
			return state.getValue(BlockStateProperties.FACING);
		}
		if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
			return state.getValue(BlockStateProperties.HORIZONTAL_FACING);
		}
		return Direction.NORTH;
	}

	/**
	 * Counts open blocks in front of the fan up to RANGE and subtracts the part of the first block
	 * already behind the airflow origin: horizontal fans start 0.12 into it, vertical ones 0.06. A
	 * horizontal fan with a solid block 3 blocks away gets (3 - 1) - 0.12 = 1.88; with nothing in
	 * the way it gets 8 - 0.12 = 7.88.
	 */
	private static double getClearAirflowRange(Level level, BlockPos fanPos, Direction direction) {
		double originPastFace = Math.max(0.0D, getAirflowOriginOffset(direction) - 0.5D);
		// i runs from 1 to 8; the int is compared with the double RANGE.
		for (int i = 1; i <= RANGE; i++) {
			BlockPos checkPos = fanPos.relative(direction, i);
			if (isAirflowBlocked(level, checkPos)) {
				return Math.max(0.0D, (i - 1.0D) - originPastFace);
			}
		}
		return Math.max(0.0D, RANGE - originPastFace);
	}

	/**
	 * A block stops airflow only if it has a non-empty collision shape, so air and any block
	 * without a collision box let air pass.
	 */
	private static boolean isAirflowBlocked(Level level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		if (state.isAir()) {
			return false;
		}
		return !state.getCollisionShape(level, pos).isEmpty();
	}

	/**
	 * Distance from the block center to where the airflow starts, which lies 0.06 past the face
	 * for vertical fans and 0.12 past it for horizontal ones.
	 */
	private static double getAirflowOriginOffset(Direction direction) {
		return direction.getAxis().isVertical() ? 0.56D : 0.62D;
	}

	/**
	 * For each live item near the airflow line, applies the filter and checks that the item is
	 * inside the cylinder with a clear path back to the fan. It then does one of three things:
	 * unsticks the item from the fan face, cancels its push into an obstacle ahead, or claims the
	 * airflow axis and sets its speed along it.
	 */
	private static void pushItems(Level level, BlockPos pos, Direction direction, Vec3 dir, double clearRange, Item filterItem) {
		double originOffset = getAirflowOriginOffset(direction);
		// (cx, cy, cz) is the airflow origin and (ex, ey, ez) the far end of the clear range.
		double cx = pos.getX() + 0.5D + dir.x * originOffset;
		double cy = pos.getY() + 0.5D + dir.y * originOffset;
		double cz = pos.getZ() + 0.5D + dir.z * originOffset;
		double ex = cx + dir.x * clearRange;
		double ey = cy + dir.y * clearRange;
		double ez = cz + dir.z * clearRange;
		// The search box is the segment's bounds padded by 1.45 on every side, which holds the
		// widest cylinder radius of 0.95 + 7.88 * 0.025, about 1.15.
		AABB box = new AABB(Math.min(cx, ex) - 1.45D, Math.min(cy, ey) - 1.45D, Math.min(cz, ez) - 1.45D,
				Math.max(cx, ex) + 1.45D, Math.max(cy, ey) + 1.45D, Math.max(cz, ez) + 1.45D);

		List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, box, item -> item != null && item.isAlive());
		Vec3 origin = new Vec3(cx, cy, cz);

		for (ItemEntity item : items) {
			if (item == null || !item.isAlive()) {
				continue;
			}

			ItemStack itemStack = item.getItem();
			if (itemStack.isEmpty()) {
				continue;
			}

			// With a filter set, only stacks of exactly that item are moved.
			if (filterItem != null && itemStack.getItem() != filterItem) {
				continue;
			}

			// Uses the middle of the item's box, since position() is its bottom.
			Vec3 itemPos = item.position().add(0.0D, item.getBbHeight() * 0.5D, 0.0D);
			Vec3 relative = itemPos.subtract(origin);
			// along is the signed distance from the origin along the airflow; items up to 0.45
			// behind the origin are still taken and are then measured as if at the origin.
			double along = relative.dot(dir);
			if (along < -0.45D || along > clearRange) {
				continue;
			}

			double effectiveAlong = Mth.clamp(along, 0.0D, clearRange);
			Vec3 closest = dir.scale(effectiveAlong);
			Vec3 offsetFromCenter = relative.subtract(closest);
			double perpendicularSqr = offsetFromCenter.lengthSqr();
			// Example: at effectiveAlong 4 the allowed radius is 0.95 + 0.1 = 1.05; squared
			// lengths are compared, so no square root is needed.
			double allowedRadius = FAN_RADIUS + effectiveAlong * 0.025D;
			if (perpendicularSqr > allowedRadius * allowedRadius) {
				continue;
			}

			// An item inside the cylinder is still skipped if a blocking block sits on the
			// straight line between it and the origin.
			if (!hasClearAirflowPath(level, pos, origin, itemPos)) {
				continue;
			}

			// Must run before any claim or processing so that the first fan to reach the item this
			// tick resets its per-tick scores and baseline velocity.
			prepareAirflowClaims(level, item);

			// Zirhafnite dust advances its processing on each call; if it converts now it is not
			// pushed, otherwise the stack is read again before pushing.
			if (isZirhafniteDust(itemStack) && level instanceof ServerLevel serverLevel) {
				boolean converted = tickZirhafniteProcessing(serverLevel, pos, item);
				if (converted) {
					continue;
				}
				itemStack = item.getItem();
				if (itemStack.isEmpty()) {
					continue;
				}
			}

			double itemSpeedMultiplier = getItemFanSpeedMultiplier(itemStack, direction);
			if (itemSpeedMultiplier <= 0.0D) {
				continue;
			}

			Vec3 motion = item.getDeltaMovement();
			// Near the fan face the item gets an extra shove outward before the collision check
			// below.
			Vec3 faceUnstick = getFaceUnstickKick(level, pos, direction, dir, item, itemStack, effectiveAlong);
			if (faceUnstick.lengthSqr() > 1.0E-7D) {
				motion = motion.add(faceUnstick);
			}

			// Probes whether the item's slightly shrunken box, moved 0.22 along the airflow, would
			// hit something.
			boolean forwardBlocked = willCollideWithMotion(level, item, dir.scale(0.22D));
			if (forwardBlocked) {
				// Blocked while still within 0.36 of the origin: the item is moved just outside
				// the fan block, its motion into the airflow is replaced with the unstick kick,
				// and no airflow claim is made this tick.
				if (effectiveAlong <= FAN_FACE_UNSTICK_ZONE && trySnapItemOutOfFanFace(level, pos, direction, item)) {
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

				// Blocked further out: only the component toward the obstacle is removed, so the
				// fan does not press the item into it, while sideways and vertical motion stay.
				motion = removeMotionToward(motion, dir);
				motion = clampTotalSpeed(motion, getMaxTotalSpeed(itemStack));
				// Each branch that writes motion also clears no-gravity and on-ground, resets fall
				// distance and sets hasImpulse and hurtMarked, so the new velocity is applied and
				// sent to clients.
				item.setNoGravity(false);
				item.setDeltaMovement(motion);
				item.setOnGround(false);
				item.fallDistance = 0.0F;
				item.hasImpulse = true;
				item.hurtMarked = true;
				continue;
			}

			// falloff is 1 at the origin and 0 at the end of the clear range; alignment is 1 on
			// the axis and 0 at the cylinder edge.
			double falloff = 1.0D - Mth.clamp(effectiveAlong / Math.max(0.01D, clearRange), 0.0D, 1.0D);
			double maxDirectionalSpeed = getMaxDirectionalSpeed(direction) * itemSpeedMultiplier;
			double alignment = 1.0D - Mth.clamp(Math.sqrt(perpendicularSqr) / Math.max(0.01D, allowedRadius), 0.0D, 1.0D);
			// influence ranks this fan against others acting on the item this tick. Example,
			// horizontal fan with clear range 7.88 and an item on the axis 2 blocks out: falloff =
			// 1 - 2/7.88 = 0.746, influence = 0.16 * (0.25 + 0.75 * 0.746) * 1, about 0.130.
			double influence = maxDirectionalSpeed * (0.25D + 0.75D * falloff) * (0.5D + 0.5D * alignment);
			// A fan weaker than one that already claimed this axis this tick leaves the item
			// alone.
			if (!claimAirflowAxis(item, direction, influence)) {
				continue;
			}

			// Same example: target speed = 0.16 * (0.45 + 0.55 * 0.746), about 0.138, so the push
			// eases off toward the end of the range but never drops below 45% of the cap.
			double targetDirectionalSpeed = maxDirectionalSpeed * (0.45D + 0.55D * falloff);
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
	 * Counts calls in the item's persistent data: every 15th call emits one smoke particle, and
	 * the 60th clears the count, converts the stack and returns true. The count lives on the item,
	 * so it carries over when the item moves from one fan's airflow into another's.
	 */
	private static boolean tickZirhafniteProcessing(ServerLevel level, BlockPos fanPos, ItemEntity item) {
		ItemStack stack = item.getItem();
		if (!isZirhafniteDust(stack)) {
			return false;
		}

		CompoundTag itemData = item.getPersistentData();
		int ticks = itemData.getInt(KEY_ZIRHAFNITE_AIR_TICKS) + 1;
		itemData.putInt(KEY_ZIRHAFNITE_AIR_TICKS, ticks);

		if (ticks % 15 == 0) {
			level.sendParticles(ParticleTypes.SMOKE, item.getX(), item.getY() + 0.08D, item.getZ(), 1, 0.035D, 0.025D, 0.035D, 0.001D);
		}

		if (ticks < ZIRHAFNITE_PROCESS_TICKS) {
			return false;
		}

		itemData.remove(KEY_ZIRHAFNITE_AIR_TICKS);
		convertZirhafniteDust(level, fanPos, item);
		return true;
	}

	/**
	 * Splits the stack one item at a time using the four-step counter, keeps the zirconium in the
	 * existing entity, and spawns the hafnium as a new entity at the same spot with the same
	 * motion. Example: 8 dust with the fan counter at 0 gives 6 zirconium in place and 2 hafnium
	 * in a new entity; 1 dust with the counter at 3 turns the entity into 1 hafnium.
	 */
	private static void convertZirhafniteDust(ServerLevel level, BlockPos fanPos, ItemEntity item) {
		ItemStack stack = item.getItem();
		if (!isZirhafniteDust(stack)) {
			return;
		}

		int count = stack.getCount();
		if (count <= 0) {
			return;
		}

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

		// One cloud puff marks where the stack was converted.
		level.sendParticles(ParticleTypes.CLOUD, px, py + 0.08D, pz, 2, 0.025D, 0.018D, 0.025D, 0.001D);
	}

	// Every fourth output is hafnium, the rest zirconium; the counter lives on the fan, or on the item if the fan is gone.
	private static boolean nextZirhafniteOutputIsHafnium(ServerLevel level, BlockPos fanPos, ItemEntity item) {
		BlockEntity fanBe = level.getBlockEntity(fanPos);
		if (fanBe != null) {
			CompoundTag data = fanBe.getPersistentData();
			// floorMod keeps a negative or oversized stored value in 0..3, and the value after 3
			// wraps to 0, so on the fan the sequence continues across items and conversions.
			int counter = Math.floorMod(data.getInt(KEY_ZIRHAFNITE_SPLIT_COUNTER), 4);
			boolean hafnium = counter == 3;
			data.putInt(KEY_ZIRHAFNITE_SPLIT_COUNTER, (counter + 1) & 3);
			// The fan's counter is saved with its block entity; the fallback counter lives only on
			// the item entity.
			fanBe.setChanged();
			return hafnium;
		}

		CompoundTag itemData = item.getPersistentData();
		int counter = Math.floorMod(itemData.getInt(KEY_ZIRHAFNITE_FALLBACK_COUNTER), 4);
		boolean hafnium = counter == 3;
		itemData.putInt(KEY_ZIRHAFNITE_FALLBACK_COUNTER, (counter + 1) & 3);
		return hafnium;
	}

	/**
	 * The new entity copies the old one's position and velocity and gets a 10-tick pickup delay.
	 */
	private static void spawnConvertedStack(ServerLevel level, double x, double y, double z, Vec3 motion, ItemStack stack) {
		if (stack.isEmpty()) {
			return;
		}

		ItemEntity entity = new ItemEntity(level, x, y, z, stack);
		entity.setPickUpDelay(10);
		entity.setDeltaMovement(motion);
		entity.hasImpulse = true;
		entity.hurtMarked = true;
		level.addFreshEntity(entity);
	}

	/**
	 * Scales the axis speed cap: zirconium moves at twice normal speed, zirhafnite and hafnium at
	 * half, and hafnium at 0.45 when blowing up. Horizontal example: zirconium gets 0.16 * 2 =
	 * 0.32, hafnium 0.16 * 0.5 = 0.08.
	 */
	private static double getItemFanSpeedMultiplier(ItemStack stack, Direction direction) {
		if (isZirconiumDust(stack)) {
			return 2.00D;
		}
		if (isZirhafniteDust(stack)) {
			return 0.50D;
		}
		if (isHafniumDust(stack)) {
			return direction == Direction.UP ? 0.45D : 0.50D;
		}
		return 1.00D;
	}

	/**
	 * Caps on total velocity length by stack; the dust caps equal 0.58 times 1.35 and times 0.65.
	 */
	private static double getMaxTotalSpeed(ItemStack stack) {
		if (isZirconiumDust(stack)) {
			return 0.783D;
		}
		if (isZirhafniteDust(stack)) {
			return 0.377D;
		}
		if (isHafniumDust(stack)) {
			return 0.377D;
		}
		return MAX_TOTAL_SPEED;
	}

	/**
	 * Compared by identity with the registered item, so any stack of that item matches whatever
	 * its count.
	 */
	private static boolean isZirhafniteDust(ItemStack stack) {
		return stack != null && !stack.isEmpty() && stack.getItem() == RtcModItems.ITEM_ZIRHAFNITE_DUST.get();
	}

	private static boolean isZirconiumDust(ItemStack stack) {
		return stack != null && !stack.isEmpty() && stack.getItem() == RtcModItems.ITEM_ZIRCONIUM_DUST.get();
	}

	private static boolean isHafniumDust(ItemStack stack) {
		return stack != null && !stack.isEmpty() && stack.getItem() == RtcModItems.ITEM_HAFNIUM_DUST.get();
	}

	private static Vec3 getCenteringMotion(Level level, ItemEntity item, Vec3 motion, Vec3 origin, Vec3 itemPos, Vec3 dir, double effectiveAlong, double clearRange,
			boolean strong) {
		Vec3 centerPoint = origin.add(dir.scale(effectiveAlong));
		Vec3 correction = centerPoint.subtract(itemPos);
		correction = new Vec3(correction.x, 0.0D, correction.z);
		double distance = correction.length();
		if (distance <= CENTERING_DEADZONE) {
			return Vec3.ZERO;
		}

		Vec3 centerDir = correction.normalize();
		double motionTowardCenter = motion.dot(centerDir);
		if (strong) {
			if (motionTowardCenter < -0.030D) {
				return Vec3.ZERO;
			}
		} else {
			if (effectiveAlong > clearRange * CENTERING_END_DISABLE_RATIO) {
				return Vec3.ZERO;
			}
			if (motionTowardCenter < -CENTERING_OTHER_FAN_ESCAPE_SPEED) {
				return Vec3.ZERO;
			}
			if (!isNearOutsideWall(level, item, centerDir)) {
				return Vec3.ZERO;
			}
		}

		double strength;
		if (strong) {
			strength = Math.min(WALL_ESCAPE_STRENGTH, distance * 0.040D);
		} else {
			strength = Math.min(CENTERING_MAX_PUSH, distance * CENTERING_STRENGTH);
		}

		Vec3 result = centerDir.scale(strength);
		if (canMoveBy(level, item, result)) {
			return result;
		}

		Vec3 half = result.scale(0.5D);
		if (canMoveBy(level, item, half)) {
			return half;
		}

		Vec3 tiny = result.scale(0.25D);
		if (canMoveBy(level, item, tiny)) {
			return tiny;
		}

		return Vec3.ZERO;
	}

	private static boolean isNearOutsideWall(Level level, ItemEntity item, Vec3 centerDir) {
		Vec3 awayFromCenter = centerDir.scale(-CENTERING_DEADZONE);
		return !canMoveBy(level, item, awayFromCenter);
	}

	private static double getBasePush(Direction direction) {
		if (direction == Direction.UP) {
			return UP_BASE_PUSH;
		}
		if (direction == Direction.DOWN) {
			return DOWN_BASE_PUSH;
		}
		return HORIZONTAL_BASE_PUSH;
	}

	private static double getExtraPush(Direction direction) {
		if (direction == Direction.UP) {
			return UP_EXTRA_PUSH;
		}
		if (direction == Direction.DOWN) {
			return DOWN_EXTRA_PUSH;
		}
		return HORIZONTAL_EXTRA_PUSH;
	}

	/**
	 * Per-direction cap on axis speed before the item multiplier: 0.34 up, 0.22 down, 0.16
	 * sideways.
	 */
	private static double getMaxDirectionalSpeed(Direction direction) {
		if (direction == Direction.UP) {
			return UP_MAX_DIRECTIONAL_SPEED;
		}
		if (direction == Direction.DOWN) {
			return DOWN_MAX_DIRECTIONAL_SPEED;
		}
		return HORIZONTAL_MAX_DIRECTIONAL_SPEED;
	}


	/**
	 * Resets the item's claim state once per game tick. The first fan that reaches the item sets
	 * all three axis scores to -1 and records the item's current velocity as the baseline; later
	 * fans in the same tick find the stamp already set and leave both alone.
	 */
	private static void prepareAirflowClaims(Level level, ItemEntity item) {
		CompoundTag data = item.getPersistentData();
		// Storing gameTime + 1 keeps the stamp from equalling the 0 that getLong returns for a
		// missing key, even at game time 0.
		long claimTick = level.getGameTime() + 1L;
		if (data.getLong(KEY_AIRFLOW_CLAIM_TICK) == claimTick) {
			return;
		}

		data.putLong(KEY_AIRFLOW_CLAIM_TICK, claimTick);
		// -1 is below any influence, which is never negative, so the first fan on each axis always
		// wins its claim.
		data.putDouble(KEY_AIRFLOW_SCORE_X, -1.0D);
		data.putDouble(KEY_AIRFLOW_SCORE_Y, -1.0D);
		data.putDouble(KEY_AIRFLOW_SCORE_Z, -1.0D);

		Vec3 motion = item.getDeltaMovement();
		data.putDouble(KEY_AIRFLOW_BASE_X, motion.x);
		data.putDouble(KEY_AIRFLOW_BASE_Y, motion.y);
		data.putDouble(KEY_AIRFLOW_BASE_Z, motion.z);
	}

	/**
	 * A fan takes an axis only if its influence beats that axis's stored best by more than 1e-6.
	 * In any order, the strongest fan on an axis ends up setting it: a weaker later fan is
	 * refused, and a stronger later fan overwrites the earlier value because
	 * applyClaimedAirflowMotion starts from the baseline.
	 */
	private static boolean claimAirflowAxis(ItemEntity item, Direction direction, double influence) {
		CompoundTag data = item.getPersistentData();
		String scoreKey = direction.getAxis() == Direction.Axis.X ? KEY_AIRFLOW_SCORE_X : direction.getAxis() == Direction.Axis.Y ? KEY_AIRFLOW_SCORE_Y : KEY_AIRFLOW_SCORE_Z;
		if (influence <= data.getDouble(scoreKey) + 1.0E-6D) {
			return false;
		}

		data.putDouble(scoreKey, influence);
		return true;
	}

	/**
	 * Replaces only the airflow axis of the motion with the sign-adjusted target. It keeps the
	 * baseline instead when the item was already moving faster in the airflow direction before any
	 * fan touched it. Example, WEST fan with target 0.14: a baseline x of -0.3 is kept, a baseline
	 * x of 0.1 becomes -0.14.
	 */
	private static Vec3 applyClaimedAirflowMotion(ItemEntity item, Vec3 currentMotion, Direction direction, double targetSpeed) {
		CompoundTag data = item.getPersistentData();
		double sign = direction.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1.0D : -1.0D;
		double baseline = direction.getAxis() == Direction.Axis.X ? data.getDouble(KEY_AIRFLOW_BASE_X)
				: direction.getAxis() == Direction.Axis.Y ? data.getDouble(KEY_AIRFLOW_BASE_Y) : data.getDouble(KEY_AIRFLOW_BASE_Z);
		double resolved = baseline * sign > targetSpeed ? baseline : sign * targetSpeed;

		if (direction.getAxis() == Direction.Axis.X) {
			return new Vec3(resolved, currentMotion.y, currentMotion.z);
		}
		if (direction.getAxis() == Direction.Axis.Y) {
			return new Vec3(currentMotion.x, resolved, currentMotion.z);
		}
		return new Vec3(currentMotion.x, currentMotion.y, resolved);
	}

	/**
	 * Walks from the origin to the item center in steps of 0.35, with the last sample exactly on
	 * the item, and fails at the first blocking block; the fan's own block is ignored. Example: a
	 * distance of 1.0 gives ceil(2.86) = 3 samples, at 0.35, 0.70 and the item itself.
	 */
	private static boolean hasClearAirflowPath(Level level, BlockPos fanPos, Vec3 origin, Vec3 itemPos) {
		Vec3 delta = itemPos.subtract(origin);
		double distance = delta.length();
		if (distance < 0.05D) {
			return true;
		}

		Vec3 step = delta.normalize().scale(0.35D);
		int steps = Mth.ceil(distance / 0.35D);
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int i = 1; i <= steps; i++) {
			Vec3 check = i == steps ? itemPos : origin.add(step.scale(i));
			cursor.set(Mth.floor(check.x), Mth.floor(check.y), Mth.floor(check.z));
			if (cursor.equals(fanPos)) {
				continue;
			}
			if (isAirflowBlocked(level, cursor)) {
				return false;
			}
		}
		return true;
	}


	/**
	 * Runs the level's collision query on the item's box shrunk by 0.025 and shifted by the
	 * motion; if that query throws, only blocks are scanned, by fallbackNoCollision.
	 */
	private static boolean willCollideWithMotion(Level level, ItemEntity item, Vec3 motion) {
		if (motion.lengthSqr() < 1.0E-7D) {
			return false;
		}

		AABB probeBox = item.getBoundingBox().deflate(FORWARD_COLLISION_PROBE_INSET).move(motion);
		try {
			return !level.noCollision(item, probeBox);
		} catch (Throwable ignored) {
			return !fallbackNoCollision(level, probeBox);
		}
	}

	/**
	 * Unlike the forward probe this uses the full box, and a near-zero move always counts as
	 * possible.
	 */
	private static boolean canMoveBy(Level level, ItemEntity item, Vec3 motion) {
		if (motion.lengthSqr() < 1.0E-7D) {
			return true;
		}

		AABB movedBox = item.getBoundingBox().move(motion);
		try {
			return level.noCollision(item, movedBox);
		} catch (Throwable ignored) {
			return fallbackNoCollision(level, movedBox);
		}
	}

	/**
	 * Works only within 0.36 of the origin. It returns a shove of 0.075 times the speed
	 * multiplier, using at least 0.35 as the multiplier, if the item can move that far; otherwise
	 * it tries to snap the item outside the fan block and returns a shove of at most 0.06.
	 * Example: zirconium gets 0.15 if free or 0.06 after a snap, and hafnium gets 0.0375.
	 */
	private static Vec3 getFaceUnstickKick(Level level, BlockPos fanPos, Direction direction, Vec3 dir, ItemEntity item, ItemStack stack, double effectiveAlong) {
		if (effectiveAlong > FAN_FACE_UNSTICK_ZONE) {
			return Vec3.ZERO;
		}

		double itemSpeedMultiplier = getItemFanSpeedMultiplier(stack, direction);
		if (itemSpeedMultiplier <= 0.0D) {
			return Vec3.ZERO;
		}

		double kick = FAN_FACE_UNSTICK_PUSH * Math.max(0.35D, itemSpeedMultiplier);
		Vec3 shove = dir.scale(kick);
		if (canMoveBy(level, item, shove)) {
			return shove;
		}

		if (trySnapItemOutOfFanFace(level, fanPos, direction, item)) {
			return dir.scale(Math.min(kick, 0.060D));
		}

		return Vec3.ZERO;
	}

	/**
	 * Moves the item along the airflow axis only, so that its box sits just outside the fan block
	 * on the blowing side. An item already outside is left in place and returns false, as does a
	 * target spot that would collide. Example: a NORTH fan at z = 10 puts an item of width 0.25 at
	 * z <= 10 - 0.125 - 0.03125.
	 */
	private static boolean trySnapItemOutOfFanFace(Level level, BlockPos fanPos, Direction direction, ItemEntity item) {
		double halfWidth = item.getBbWidth() * 0.5D + FAN_FACE_UNSTICK_EPSILON;
		double height = item.getBbHeight() + FAN_FACE_UNSTICK_EPSILON;
		double nx = item.getX();
		double ny = item.getY();
		double nz = item.getZ();

		switch (direction) {
		case NORTH -> nz = Math.min(nz, fanPos.getZ() - halfWidth);
		case SOUTH -> nz = Math.max(nz, fanPos.getZ() + 1.0D + halfWidth);
		case WEST -> nx = Math.min(nx, fanPos.getX() - halfWidth);
		case EAST -> nx = Math.max(nx, fanPos.getX() + 1.0D + halfWidth);
		// UP places the bottom of the box above the fan and DOWN places its top below, since an
		// item's position is the bottom of its box.
		case UP -> ny = Math.max(ny, fanPos.getY() + 1.0D + FAN_FACE_UNSTICK_EPSILON);
		case DOWN -> ny = Math.min(ny, fanPos.getY() - height);
		default -> {
		}
		}

		double dx = nx - item.getX();
		double dy = ny - item.getY();
		double dz = nz - item.getZ();
		if (dx * dx + dy * dy + dz * dz < 1.0E-7D) {
			return false;
		}

		Vec3 move = new Vec3(dx, dy, dz);
		if (!canMoveBy(level, item, move)) {
			return false;
		}

		item.setPos(nx, ny, nz);
		item.setNoGravity(false);
		item.setOnGround(false);
		item.fallDistance = 0.0F;
		item.hasImpulse = true;
		item.hurtMarked = true;
		return true;
	}

	/**
	 * A block-only overlap test: checks every block cell the box touches, max corners included,
	 * with the airflow blocking rule, and ignores entities.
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
					if (isAirflowBlocked(level, cursor)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Drops only a positive component along dir; motion away from or across the airflow is
	 * returned as is. Example: (0.2, 0, 0.1) with dir (1, 0, 0) becomes (0, 0, 0.1).
	 */
	private static Vec3 removeMotionToward(Vec3 motion, Vec3 dir) {
		double toward = motion.dot(dir);
		if (toward <= 0.0D) {
			return motion;
		}
		return motion.subtract(dir.scale(toward));
	}

	/**
	 * Keeps the direction and scales the length down to maxSpeed: (0.6, 0.8, 0), length 1.0, with
	 * cap 0.58 becomes (0.348, 0.464, 0).
	 */
	private static Vec3 clampTotalSpeed(Vec3 motion, double maxSpeed) {
		double speedSqr = motion.lengthSqr();
		double maxSqr = maxSpeed * maxSpeed;
		if (speedSqr <= maxSqr) {
			return motion;
		}
		return motion.normalize().scale(maxSpeed);
	}
	/**
	 * Runs every fourth game tick and starts particles 0.05 further out than the push origin,
	 * jittered up to 0.17 either way across the airflow. With count 0, sendParticles uses the
	 * three offsets as a velocity scaled by 1.0, so each particle is launched along the airflow by
	 * the clear range minus 0.05. Ranges of 6 or more send two particles.
	 */
	private static void spawnAirParticles(ServerLevel level, BlockPos pos, Direction direction, Vec3 dir, double clearRange) {
		if (clearRange <= 0.15D) {
			return;
		}

		if (level.getGameTime() % 4L != 0L) {
			return;
		}

		double originOffset = getAirflowOriginOffset(direction) + 0.05D;
		double cx = pos.getX() + 0.5D + dir.x * originOffset;
		double cy = pos.getY() + 0.5D + dir.y * originOffset;
		double cz = pos.getZ() + 0.5D + dir.z * originOffset;
		double travelDistance = Math.max(0.10D, clearRange - 0.05D);
		// sideA and sideB are two directions across the airflow, used for the jitter.
		Vec3 sideA = getAirParticleSideA(dir);
		Vec3 sideB = dir.cross(sideA);
		if (sideB.lengthSqr() > 0.0001D) {
			sideB = sideB.normalize();
		} else {
			sideB = Vec3.ZERO;
		}

		int particles = clearRange >= 6.0D ? 2 : 1;
		for (int i = 0; i < particles; i++) {
			double jitterA = (level.random.nextDouble() - 0.5D) * 0.34D;
			double jitterB = (level.random.nextDouble() - 0.5D) * 0.34D;
			double px = cx + sideA.x * jitterA + sideB.x * jitterB;
			double py = cy + sideA.y * jitterA + sideB.y * jitterB;
			double pz = cz + sideA.z * jitterA + sideB.z * jitterB;
			level.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_VULCAN_FAN_AIRFLOW.get(), px, py, pz, 0, dir.x * travelDistance, dir.y * travelDistance,
					dir.z * travelDistance, 1.0D);
		}
	}

	/**
	 * Crosses dir with up for a sideways vector; for UP or DOWN that cross is zero, so it crosses
	 * with east instead, which gives (0, 0, -1) for UP.
	 */
	private static Vec3 getAirParticleSideA(Vec3 dir) {
		Vec3 up = new Vec3(0.0D, 1.0D, 0.0D);
		Vec3 side = dir.cross(up);
		if (side.lengthSqr() > 0.0001D) {
			return side.normalize();
		}

		Vec3 east = new Vec3(1.0D, 0.0D, 0.0D);
		side = dir.cross(east);
		if (side.lengthSqr() > 0.0001D) {
			return side.normalize();
		}

		return new Vec3(1.0D, 0.0D, 0.0D);
	}
}
