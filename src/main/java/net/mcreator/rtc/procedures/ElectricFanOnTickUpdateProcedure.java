package net.mcreator.rtc.procedures;

import java.util.List;

import net.mcreator.rtc.VulcanWireSystem;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ElectricFanOnTickUpdateProcedure {
	private static final int ENERGY_PER_TICK = 1;
	private static final double RANGE = 8.0;
	private static final double FAN_RADIUS = 0.95;

	// Horizontal push.
	private static final double HORIZONTAL_BASE_PUSH = 0.028;
	private static final double HORIZONTAL_EXTRA_PUSH = 0.02;
	private static final double HORIZONTAL_MAX_DIRECTIONAL_SPEED = 0.16;

	// Upward wind is stronger than horizontal wind.
	private static final double UP_BASE_PUSH = 0.07;
	private static final double UP_EXTRA_PUSH = 0.03;
	private static final double UP_MAX_DIRECTIONAL_SPEED = 0.34;

	private static final double DOWN_BASE_PUSH = 0.04;
	private static final double DOWN_EXTRA_PUSH = 0.02;
	private static final double DOWN_MAX_DIRECTIONAL_SPEED = 0.22;

	private static final double MAX_TOTAL_SPEED = 0.58;

	// Centering: small corrections toward the airflow axis.
	private static final double CENTERING_STRENGTH = 0.004;
	private static final double CENTERING_MAX_PUSH = 0.008;
	private static final double CENTERING_DEADZONE = 0.075;
	private static final double CENTERING_END_DISABLE_RATIO = 0.72;
	private static final double CENTERING_OTHER_FAN_ESCAPE_SPEED = 0.006;

	// Micro wall escape for items pinned against a wall.
	// It uses collision tests, so it does not move items into/through walls.
	private static final double WALL_ESCAPE_STRENGTH = 0.024;
	private static final double WALL_ESCAPE_UPWARD_NUDGE = 0.018;
	private static final double WALL_ESCAPE_OTHER_FAN_ESCAPE_SPEED = 0.03;

	// Ultra-close unstick: if an item is almost pressed into the fan mouth, nudge it out first,
	// then let the normal fan push carry it.
	private static final double FAN_FACE_UNSTICK_ZONE = 0.36;
	private static final double FAN_FACE_UNSTICK_PUSH = 0.075;
	private static final double FAN_FACE_UNSTICK_EPSILON = 0.03125;
	private static final double FORWARD_COLLISION_PROBE_INSET = 0.025;

	// Zirhafnite processing: dust must stay in the airflow for 60 ticks (3 seconds).
	// The item entity stores the air tick counter.
	private static final int ZIRHAFNITE_PROCESS_TICKS = 60;

	// The next allowed sound tick is stored on the fan BlockEntity so one fan controls its own sound cadence.
	private static final int FAN_SOUND_INTERVAL_TICKS = 9;
	private static final String KEY_FAN_SOUND_NEXT_TICK = "electricFanSoundNextTick";

	// Stored on the Zirhafnite item. 60 ticks = 3 seconds of airflow.
	private static final String KEY_ZIRHAFNITE_AIR_TICKS = "rtcZirhafniteAirTicks";

	private static final String KEY_ZIRHAFNITE_SPLIT_COUNTER = "rtcZirhafniteSplitCounter";
	private static final String KEY_ZIRHAFNITE_FALLBACK_COUNTER = "rtcZirhafniteFallbackCounter";

	// Same-tick axis priority. Only the strongest request on one axis is applied this tick.
	private static final String KEY_AIRFLOW_CLAIM_TICK = "rtcFanAirflowClaimTick";
	private static final String KEY_AIRFLOW_SCORE_X = "rtcFanAirflowScoreX";
	private static final String KEY_AIRFLOW_SCORE_Y = "rtcFanAirflowScoreY";
	private static final String KEY_AIRFLOW_SCORE_Z = "rtcFanAirflowScoreZ";
	private static final String KEY_AIRFLOW_BASE_X = "rtcFanAirflowBaseX";
	private static final String KEY_AIRFLOW_BASE_Y = "rtcFanAirflowBaseY";
	private static final String KEY_AIRFLOW_BASE_Z = "rtcFanAirflowBaseZ";

	/**
	 * Runs one fan tick on the server. Client calls and non-Level accessors return false without
	 * drawing energy. It returns true only when the fan was powered and has more than 0.05 of
	 * clear air.
	 */
	public static boolean execute(LevelAccessor world, double x, double y, double z) {
		BlockPos pos = BlockPos.containing(x, y, z);

		if (!(world instanceof Level level)) {
			return false;
		} else if (level.isClientSide()) {
			return false;
		}

		// Energy is drawn before direction and range are checked, so a fan whose mouth is blocked
		// still uses 1 unit per tick.
		int got = VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_TICK, true);
		if (got < ENERGY_PER_TICK) {
			return false;
		}
		VulcanWireSystem.extractEnergy(world, pos, ENERGY_PER_TICK, false);
		Direction direction = getFanDirection(world, pos);
		Vec3 dir = new Vec3(direction.getStepX(), direction.getStepY(), direction.getStepZ());
		if (dir.lengthSqr() < 0.0001) {
			return false;
		}
		dir = dir.normalize();

		double clearRange = getClearAirflowRange(level, pos, direction);
		if (clearRange <= 0.05) {
			return false;
		}

		playFanSound(level, pos);

		pushItems(level, pos, direction, dir, clearRange);

		if (level instanceof ServerLevel serverLevel) {
			spawnAirParticles(serverLevel, pos, direction, dir, clearRange);
		}

		return true;
	}

	private static void playFanSound(Level level, BlockPos pos) {
		BlockEntity blockEntity = level.getBlockEntity(pos);
		if (blockEntity == null) {
			return;
		}

		CompoundTag data = blockEntity.getPersistentData();
		long gameTime = level.getGameTime();
		// A missing key reads as 0, so a new fan plays on its first powered tick and then at most
		// once every 9 game ticks. Without a BlockEntity the fan stays silent.
		long nextTick = data.getLong(KEY_FAN_SOUND_NEXT_TICK);

		if (nextTick > gameTime) {
			return;
		}

		level.playSound(
				null,
				pos,
				SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("rtc", "electric_fan_longer")),
				SoundSource.BLOCKS,
				0.05f,
				0.96f + level.random.nextFloat() * 0.08f
		);

		data.putLong(KEY_FAN_SOUND_NEXT_TICK, gameTime + FAN_SOUND_INTERVAL_TICKS);
		blockEntity.setChanged();
	}

	private static Direction getFanDirection(LevelAccessor world, BlockPos pos) {
		BlockState state = world.getBlockState(pos);

		// FACING takes precedence, and a state with neither property blows NORTH.
		if (state.hasProperty(BlockStateProperties.FACING)) {
			return state.getValue(BlockStateProperties.FACING);
		}

		if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
			return state.getValue(BlockStateProperties.HORIZONTAL_FACING);
		}

		return Direction.NORTH;
	}

	private static double getClearAirflowRange(Level level, BlockPos fanPos, Direction direction) {
		// The offset past the block face is 0.12 for horizontal fans and 0.06 for vertical ones.
		// For a horizontal fan, a block at step 3 gives 2 − 0.12 = 1.88. A block right at the
		// mouth gives 0, which execute rejects. No block within 8 gives 7.88.
		double originPastFace = Math.max(0.0, getAirflowOriginOffset(direction) - 0.5);

		for (int i = 1; i <= 8; i++) {
			BlockPos checkPos = fanPos.relative(direction, i);
			if (isAirflowBlocked(level, checkPos)) {
				return Math.max(0.0, (i - 1.0) - originPastFace);
			}
		}

		return Math.max(0.0, 8.0 - originPastFace);
	}

	private static boolean isAirflowBlocked(Level level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		if (state.isAir()) {
			return false;
		}

		// Non-air blocks with an empty collision shape let the air through.
		return !state.getCollisionShape(level, pos).isEmpty();
	}

	private static double getAirflowOriginOffset(Direction direction) {
		// Start slightly outside the fan mouth along the facing axis.
		return direction.getAxis().isVertical() ? 0.56 : 0.62;
	}

	private static void pushItems(Level level, BlockPos pos, Direction direction, Vec3 dir, double clearRange) {
		double originOffset = getAirflowOriginOffset(direction);

		double cx = pos.getX() + 0.5 + dir.x * originOffset;
		double cy = pos.getY() + 0.5 + dir.y * originOffset;
		double cz = pos.getZ() + 0.5 + dir.z * originOffset;
		double ex = cx + dir.x * clearRange;
		double ey = cy + dir.y * clearRange;
		double ez = cz + dir.z * clearRange;

		// Margin around the airflow so items near the fan mouth are also found.
		AABB box = new AABB(
				Math.min(cx, ex) - 1.45,
				Math.min(cy, ey) - 1.45,
				Math.min(cz, ez) - 1.45,
				Math.max(cx, ex) + 1.45,
				Math.max(cy, ey) + 1.45,
				Math.max(cz, ez) + 1.45
		);

		// The 1.45 margin covers the widest radius of about 1.15 plus the 0.45 allowed behind the
		// origin.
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

			// Judge reach from the item's center, not the floor.
			Vec3 itemPos = item.position().add(0.0, item.getBbHeight() * 0.5, 0.0);
			Vec3 relative = itemPos.subtract(origin);
			double along = relative.dot(dir);
			// Items up to 0.45 behind the origin, around the fan mouth, still count.
			// effectiveAlong clamps them to 0, which gives them full falloff and the origin's
			// radius.
			if (along < -0.45 || along > clearRange) {
				continue;
			}

			double effectiveAlong = Mth.clamp(along, 0.0, clearRange);
			Vec3 closest = dir.scale(effectiveAlong);
			Vec3 offsetFromCenter = relative.subtract(closest);
			double perpendicularSqr = offsetFromCenter.lengthSqr();
			// The airflow widens by 0.025 per block, from 0.95 at the origin to about 1.15 at 7.88
			// blocks.
			double allowedRadius = FAN_RADIUS + effectiveAlong * 0.025;

			if (perpendicularSqr > allowedRadius * allowedRadius) {
				continue;
			}

			if (!hasClearAirflowPath(level, pos, origin, itemPos)) {
				continue;
			}

			// Reset the per-tick axis claims before any processing of this item.
			prepareAirflowClaims(level, item);

			// Zirhafnite dust converts into Zirconium/Hafnium dust after enough ticks in the airflow.
			if (isZirhafniteDust(itemStack) && level instanceof ServerLevel serverLevel) {
				// Each fan that reaches the item adds one count per game tick, so two overlapping
				// fans reach 60 in 30 game ticks. A converted item is not pushed until the next
				// tick.
				boolean converted = tickZirhafniteProcessing(serverLevel, pos, item);

				if (converted) {
					continue;
				}

				itemStack = item.getItem();
				if (itemStack.isEmpty()) {
					continue;
				}
			}

			// Hafnium dust is too heavy for upward wind: remove any upward motion component.
			if (isHafniumDust(itemStack) && direction == Direction.UP) {
				// Only the upward part is removed, so gravity and sideways motion still act. This
				// item takes no part in the axis claim.
				Vec3 blockedMotion = removeMotionToward(item.getDeltaMovement(), dir);

				item.setNoGravity(false);
				item.setDeltaMovement(blockedMotion);
				item.setOnGround(false);
				item.fallDistance = 0.0F;
				item.hasImpulse = true;
				item.hurtMarked = true;

				if (level instanceof ServerLevel serverLevel && (serverLevel.getGameTime() % 10L) == 0L) {
					serverLevel.sendParticles(ParticleTypes.SMOKE, item.getX(), item.getY() + 0.1D, item.getZ(), 1, 0.035D, 0.025D, 0.035D, 0.001D);
				}

				continue;
			}

			double itemSpeedMultiplier = getItemFanSpeedMultiplier(itemStack, direction);
			if (itemSpeedMultiplier <= 0.0) {
				continue;
			}

			Vec3 motion = item.getDeltaMovement();

			// If the item is pinned almost against the fan mouth, give it a tiny forward kick before the
			// collision check.
			Vec3 faceUnstick = getFaceUnstickKick(level, pos, direction, dir, item, itemStack, effectiveAlong);
			if (faceUnstick.lengthSqr() > 1.0e-7) {
				motion = motion.add(faceUnstick);
			}

			// Probe a fixed short step along the airflow direction for collisions.
			boolean forwardBlocked = willCollideWithMotion(level, item, dir.scale(0.22));

			// A blocked item skips the axis claim, so it neither takes nor holds another fan's
			// priority this tick. Only motion along the airflow is removed; sideways motion,
			// backward motion and gravity remain.
			if (forwardBlocked) {
				// A blocked item tries to snap out of the fan face only within 0.36 of the origin.
				// Farther out it is just held against the obstacle.
				if (effectiveAlong <= FAN_FACE_UNSTICK_ZONE && trySnapItemOutOfFanFace(level, pos, direction, item)) {
					// The item was moved off the fan face; launch it forward.
					double itemSpeedMultiplierForKick = getItemFanSpeedMultiplier(itemStack, direction);
					motion = removeMotionToward(motion, dir);
					motion = motion.add(dir.scale(FAN_FACE_UNSTICK_PUSH * Math.max(0.35, itemSpeedMultiplierForKick)));
					motion = clampTotalSpeed(motion, getMaxTotalSpeed(itemStack));

					item.setNoGravity(false);
					item.setDeltaMovement(motion);
					item.setOnGround(false);
					item.fallDistance = 0.0F;
					item.hasImpulse = true;
					item.hurtMarked = true;
					continue;
				}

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

			// Example for a horizontal fan with multiplier 1 and clear range 7.88: on the axis at
			// the origin, influence and target are both 0.16. At the far end, on the radius edge,
			// influence is 0.16 × 0.25 × 0.5 = 0.02 and target is 0.072. Influence only decides
			// which fan owns the axis; target is the speed applied.
			double falloff = 1.0 - Mth.clamp(effectiveAlong / Math.max(0.01, clearRange), 0.0, 1.0);
			double maxDirectionalSpeed = getMaxDirectionalSpeed(direction) * itemSpeedMultiplier;
			double alignment = 1.0 - Mth.clamp(Math.sqrt(perpendicularSqr) / Math.max(0.01, allowedRadius), 0.0, 1.0);
			double influence = maxDirectionalSpeed * (0.25 + 0.75 * falloff) * (0.5 + 0.5 * alignment);

			// If this fan's wind is not the strongest claim on this axis for the tick, do not apply it at all.
			if (!claimAirflowAxis(item, direction, influence)) {
				continue;
			}

			// Set the velocity along the fan axis; the item's position is not changed here.
			double targetDirectionalSpeed = maxDirectionalSpeed * (0.45 + 0.55 * falloff);
			motion = applyClaimedAirflowMotion(item, motion, direction, targetDirectionalSpeed);
			motion = clampTotalSpeed(motion, getMaxTotalSpeed(itemStack));

			item.setNoGravity(false);
			item.setDeltaMovement(motion);
			item.setOnGround(false);
			item.fallDistance = 0.0F;
			// hurtMarked makes the server send the new velocity to clients.
			item.hasImpulse = true;
			item.hurtMarked = true;
		}
	}

	private static boolean tickZirhafniteProcessing(ServerLevel level, BlockPos fanPos, ItemEntity item) {
		ItemStack stack = item.getItem();
		if (!isZirhafniteDust(stack)) {
			return false;
		}

		// The count stays on the item when it leaves the airflow, so separate exposures add up. It
		// is cleared only on conversion. Smoke shows on every 15th count.
		CompoundTag itemData = item.getPersistentData();
		int ticks = itemData.getInt(KEY_ZIRHAFNITE_AIR_TICKS) + 1;
		itemData.putInt(KEY_ZIRHAFNITE_AIR_TICKS, ticks);

		if ((ticks % 15) == 0) {
			level.sendParticles(ParticleTypes.SMOKE, item.getX(), item.getY() + 0.08D, item.getZ(), 1, 0.035D, 0.025D, 0.035D, 0.001D);
		}

		if (ticks < ZIRHAFNITE_PROCESS_TICKS) {
			return false;
		}

		itemData.remove(KEY_ZIRHAFNITE_AIR_TICKS);
		convertZirhafniteDust(level, fanPos, item);
		return true;
	}

	private static void convertZirhafniteDust(ServerLevel level, BlockPos fanPos, ItemEntity item) {
		ItemStack stack = item.getItem();
		if (!isZirhafniteDust(stack)) {
			return;
		}

		int count = stack.getCount();
		if (count <= 0) {
			return;
		}

		// 3 Zirconium : 1 Hafnium, tracked by a persistent counter.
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

		// Reuse this item entity for the main output; only extra Hafnium spawns a new entity.
		if (zirconiumCount > 0) {
			item.setItem(new ItemStack((ItemLike) RtcModItems.ITEM_ZIRCONIUM_DUST.get(), zirconiumCount));

			if (hafniumCount > 0) {
				spawnConvertedStack(level, px, py, pz, motion, new ItemStack((ItemLike) RtcModItems.ITEM_HAFNIUM_DUST.get(), hafniumCount));
			}
		} else if (hafniumCount > 0) {
			item.setItem(new ItemStack((ItemLike) RtcModItems.ITEM_HAFNIUM_DUST.get(), hafniumCount));
		} else {
			item.discard();
		}

		level.sendParticles(ParticleTypes.CLOUD, px, py + 0.08D, pz, 2, 0.025D, 0.018D, 0.025D, 0.001D);
	}

	private static boolean nextZirhafniteOutputIsHafnium(ServerLevel level, BlockPos fanPos, ItemEntity item) {
		// Persistent 3 Zirconium / 1 Hafnium rhythm.
		// Primary counter lives on the fan BlockEntity.
		// Fallback counter lives on the item when no BlockEntity exists.
		BlockEntity fanBe = level.getBlockEntity(fanPos);

		if (fanBe != null) {
			CompoundTag data = fanBe.getPersistentData();
			// floorMod keeps a stored negative value inside 0..3. The counter on the fan carries
			// over between stacks. Example: with the counter at 0, a stack of 8 gives 6 Zirconium
			// and 2 Hafnium, while single dust items give Hafnium on every fourth conversion.
			int counter = Math.floorMod(data.getInt(KEY_ZIRHAFNITE_SPLIT_COUNTER), 4);
			boolean hafnium = counter == 3;
			data.putInt(KEY_ZIRHAFNITE_SPLIT_COUNTER, (counter + 1) & 3);
			fanBe.setChanged();
			return hafnium;
		}

		// Each item entity counts on its own here, so a fresh stack of one always yields
		// Zirconium.
		CompoundTag itemData = item.getPersistentData();
		int counter = Math.floorMod(itemData.getInt(KEY_ZIRHAFNITE_FALLBACK_COUNTER), 4);
		boolean hafnium = counter == 3;
		itemData.putInt(KEY_ZIRHAFNITE_FALLBACK_COUNTER, (counter + 1) & 3);
		return hafnium;
	}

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
	 * This scales the fan's directional speed and, floored at 0.35, the face-unstick kick. A
	 * result of 0 means the fan leaves the item alone.
	 */
	private static double getItemFanSpeedMultiplier(ItemStack stack, Direction direction) {
		if (isZirconiumDust(stack)) {
			return 2.0;
		}

		if (isZirhafniteDust(stack)) {
			// Half speed while it waits in the airflow before converting 3:1.
			return 0.50;
		}

		if (isHafniumDust(stack)) {
			// Hafnium conveys at half speed in every direction except UP.
			// Upward wind does not move it; any upward component is removed in pushItems().
			if (direction == Direction.UP) {
				return 0.0;
			}

			return 0.50;
		}

		return 1.0;
	}

	private static double getMaxTotalSpeed(ItemStack stack) {
		// 0.783 and 0.377 are MAX_TOTAL_SPEED (0.58) scaled by 1.35 and 0.65.
		if (isZirconiumDust(stack)) {
			// Higher speed cap for Zirconium.
			return 0.783;
		}

		if (isZirhafniteDust(stack)) {
			// Lower speed cap for Zirhafnite.
			return 0.377;
		}

		if (isHafniumDust(stack)) {
			// Lower speed cap for Hafnium.
			return 0.377;
		}

		return MAX_TOTAL_SPEED;
	}

	private static boolean isZirhafniteDust(ItemStack stack) {
		return stack != null && !stack.isEmpty() && stack.getItem() == RtcModItems.ITEM_ZIRHAFNITE_DUST.get();
	}

	private static boolean isZirconiumDust(ItemStack stack) {
		return stack != null && !stack.isEmpty() && stack.getItem() == RtcModItems.ITEM_ZIRCONIUM_DUST.get();
	}

	private static boolean isHafniumDust(ItemStack stack) {
		return stack != null && !stack.isEmpty() && stack.getItem() == RtcModItems.ITEM_HAFNIUM_DUST.get();
	}

	private static Vec3 getCenteringMotion(Level level, ItemEntity item, Vec3 motion, Vec3 origin, Vec3 itemPos, Vec3 dir, double effectiveAlong, double clearRange, boolean strong) {
		Vec3 centerPoint = origin.add(dir.scale(effectiveAlong));
		Vec3 correction = centerPoint.subtract(itemPos);

		// Horizontal-only correction. Vertical is left to gravity/fan wind.
		correction = new Vec3(correction.x, 0.0, correction.z);

		double distance = correction.length();
		if (distance <= CENTERING_DEADZONE) {
			return Vec3.ZERO;
		}

		Vec3 centerDir = correction.normalize();
		double motionTowardCenter = motion.dot(centerDir);

		if (strong) {
			// If it is already moving away from the center fast enough, leave it alone.
			if (motionTowardCenter < -0.03) {
				return Vec3.ZERO;
			}
		} else {
			if (effectiveAlong > clearRange * CENTERING_END_DISABLE_RATIO) {
				return Vec3.ZERO;
			}

			if (motionTowardCenter < -CENTERING_OTHER_FAN_ESCAPE_SPEED) {
				return Vec3.ZERO;
			}

			// Only correct toward the center when the item is pressed against an outside wall.
			if (!isNearOutsideWall(level, item, centerDir)) {
				return Vec3.ZERO;
			}
		}

		double strength = strong
				? Math.min(WALL_ESCAPE_STRENGTH, distance * 0.04)
				: Math.min(CENTERING_MAX_PUSH, distance * CENTERING_STRENGTH);

		Vec3 result = centerDir.scale(strength);
		if (canMoveBy(level, item, result)) {
			return result;
		}

		// Try a smaller correction so we still reduce clipping without trying to operate through a wall.
		Vec3 half = result.scale(0.5);
		if (canMoveBy(level, item, half)) {
			return half;
		}

		Vec3 tiny = result.scale(0.25);
		if (canMoveBy(level, item, tiny)) {
			return tiny;
		}

		return Vec3.ZERO;
	}

	private static boolean isNearOutsideWall(Level level, ItemEntity item, Vec3 centerDir) {
		// If moving slightly away from center is blocked, this item is pinned against a wall.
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
	 * Claims are keyed to gameTime + 1, so a missing key, which reads as 0, never matches, even on
	 * tick 0. The first fan to reach the item in a tick resets every axis score to -1 and records
	 * the item's velocity before any fan changes it. Later fans in the same tick find the key
	 * already set and skip the reset.
	 */
	private static void prepareAirflowClaims(Level level, ItemEntity item) {
		CompoundTag data = item.getPersistentData();
		long claimTick = level.getGameTime() + 1L;

		if (data.getLong(KEY_AIRFLOW_CLAIM_TICK) == claimTick) {
			return;
		}

		data.putLong(KEY_AIRFLOW_CLAIM_TICK, claimTick);
		data.putDouble(KEY_AIRFLOW_SCORE_X, -1.0);
		data.putDouble(KEY_AIRFLOW_SCORE_Y, -1.0);
		data.putDouble(KEY_AIRFLOW_SCORE_Z, -1.0);

		Vec3 motion = item.getDeltaMovement();
		data.putDouble(KEY_AIRFLOW_BASE_X, motion.x);
		data.putDouble(KEY_AIRFLOW_BASE_Y, motion.y);
		data.putDouble(KEY_AIRFLOW_BASE_Z, motion.z);
	}

	/**
	 * There is one score per axis, so opposite fans on the same axis compete while perpendicular
	 * fans each apply. A fan wins only if its influence beats the stored score by more than 1e-6,
	 * so on a tie the fan that ran first keeps the axis. A stronger fan later in the tick
	 * overwrites the winner's velocity.
	 */
	private static boolean claimAirflowAxis(ItemEntity item, Direction direction, double influence) {
		CompoundTag data = item.getPersistentData();
		String scoreKey = direction.getAxis() == Direction.Axis.X
				? KEY_AIRFLOW_SCORE_X
				: (direction.getAxis() == Direction.Axis.Y ? KEY_AIRFLOW_SCORE_Y : KEY_AIRFLOW_SCORE_Z);

		if (influence <= data.getDouble(scoreKey) + 1.0e-6) {
			return false;
		}

		data.putDouble(scoreKey, influence);
		return true;
	}

	/**
	 * Only the velocity component on the fan's axis is replaced, and it is built from the
	 * start-of-tick baseline, not from whatever an earlier fan wrote. Example: an EAST fan with
	 * target 0.16 keeps a baseline x of 0.2, but turns a baseline of -0.1 into +0.16.
	 */
	private static Vec3 applyClaimedAirflowMotion(ItemEntity item, Vec3 currentMotion, Direction direction, double targetSpeed) {
		CompoundTag data = item.getPersistentData();
		double sign = direction.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1.0 : -1.0;

		double baseline = direction.getAxis() == Direction.Axis.X
				? data.getDouble(KEY_AIRFLOW_BASE_X)
				: (direction.getAxis() == Direction.Axis.Y ? data.getDouble(KEY_AIRFLOW_BASE_Y) : data.getDouble(KEY_AIRFLOW_BASE_Z));

		double resolved;
		if (baseline * sign > targetSpeed) {
			// The item was already moving faster than the target in this direction at the start of the tick.
			resolved = baseline;
		} else {
			resolved = sign * targetSpeed;
		}

		if (direction.getAxis() == Direction.Axis.X) {
			return new Vec3(resolved, currentMotion.y, currentMotion.z);
		}

		if (direction.getAxis() == Direction.Axis.Y) {
			return new Vec3(currentMotion.x, resolved, currentMotion.z);
		}

		return new Vec3(currentMotion.x, currentMotion.y, resolved);
	}

	private static boolean hasClearAirflowPath(Level level, BlockPos fanPos, Vec3 origin, Vec3 itemPos) {
		Vec3 delta = itemPos.subtract(origin);
		double distance = delta.length();
		if (distance < 0.05) {
			return true;
		}

		// Samples every 0.35 from the origin to the item's center, skipping the fan's own block.
		// Example: a distance of 2.0 gives ceil(5.71) = 6 samples, the last at the item itself.
		Vec3 step = delta.normalize().scale(0.35);
		int steps = Mth.ceil(distance / 0.35);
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

	private static boolean willCollideWithMotion(Level level, ItemEntity item, Vec3 motion) {
		if (motion.lengthSqr() < 1.0e-7) {
			return false;
		}

		// Slightly smaller probe so items resting on carpet/slabs do not false-positive on the floor.
		AABB probeBox = item.getBoundingBox().deflate(FORWARD_COLLISION_PROBE_INSET).move(motion);
		// If the collision query throws, this falls back to a coarse scan. Any block with a
		// collision shape in a cell the box touches counts, and entities are ignored.
		try {
			return !level.noCollision(item, probeBox);
		} catch (Throwable ignored) {
			return !fallbackNoCollision(level, probeBox);
		}
	}

	private static boolean canMoveBy(Level level, ItemEntity item, Vec3 motion) {
		if (motion.lengthSqr() < 1.0e-7) {
			return true;
		}

		// Unlike the deflated forward probe, this test uses the full box, so it is stricter
		// against floors.
		AABB movedBox = item.getBoundingBox().move(motion);
		try {
			return level.noCollision(item, movedBox);
		} catch (Throwable ignored) {
			return fallbackNoCollision(level, movedBox);
		}
	}

	private static Vec3 getFaceUnstickKick(Level level, BlockPos fanPos, Direction direction, Vec3 dir, ItemEntity item, ItemStack stack, double effectiveAlong) {
		if (effectiveAlong > FAN_FACE_UNSTICK_ZONE) {
			return Vec3.ZERO;
		}

		double itemSpeedMultiplier = getItemFanSpeedMultiplier(stack, direction);
		if (itemSpeedMultiplier <= 0.0) {
			return Vec3.ZERO;
		}

		// Example: Zirhafnite (0.5) gets 0.0375 and Zirconium (2.0) gets 0.15. The 0.35 floor
		// keeps the smallest kick at about 0.026.
		double kick = FAN_FACE_UNSTICK_PUSH * Math.max(0.35, itemSpeedMultiplier);
		Vec3 shove = dir.scale(kick);
		if (canMoveBy(level, item, shove)) {
			return shove;
		}

		// If the normal small shove is blocked, re-seat the item a tiny amount beyond the fan face.
		if (trySnapItemOutOfFanFace(level, fanPos, direction, item)) {
			return dir.scale(Math.min(kick, 0.060));
		}

		return Vec3.ZERO;
	}

	/**
	 * Moves the item so its box sits 1/32 outside the fan block's output face. It only ever moves
	 * the item forward along the airflow, and only when the item overlaps that plane and the
	 * destination is collision-free. For a 0.25-wide box, a NORTH fan puts the center at fanZ −
	 * 0.156.
	 */
	private static boolean trySnapItemOutOfFanFace(Level level, BlockPos fanPos, Direction direction, ItemEntity item) {
		double halfWidth = item.getBbWidth() * 0.5 + FAN_FACE_UNSTICK_EPSILON;
		double height = item.getBbHeight() + FAN_FACE_UNSTICK_EPSILON;
		double nx = item.getX();
		double ny = item.getY();
		double nz = item.getZ();

		switch (direction) {
			case NORTH -> nz = Math.min(nz, fanPos.getZ() - halfWidth);
			case SOUTH -> nz = Math.max(nz, fanPos.getZ() + 1.0 + halfWidth);
			case WEST -> nx = Math.min(nx, fanPos.getX() - halfWidth);
			case EAST -> nx = Math.max(nx, fanPos.getX() + 1.0 + halfWidth);
			case UP -> ny = Math.max(ny, fanPos.getY() + 1.0 + FAN_FACE_UNSTICK_EPSILON);
			// UP places the item's feet 1/32 above the fan block; DOWN places its top 1/32 below
			// it.
			case DOWN -> ny = Math.min(ny, fanPos.getY() - height);
		}

		double dx = nx - item.getX();
		double dy = ny - item.getY();
		double dz = nz - item.getZ();
		if (dx * dx + dy * dy + dz * dz < 1.0e-7) {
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

	private static boolean fallbackNoCollision(Level level, AABB box) {
		// Flooring the max coordinates includes the next cell when a box edge sits exactly on a
		// block boundary: maxX 3.0 also scans cell 3.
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
	 * Only a positive component along dir is removed; motion against the airflow is kept.
	 */
	private static Vec3 removeMotionToward(Vec3 motion, Vec3 dir) {
		double toward = motion.dot(dir);
		if (toward <= 0.0) {
			return motion;
		}

		// Remove all current motion along the blow direction.
		return motion.subtract(dir.scale(toward));
	}

	/**
	 * The whole vector is scaled, so its direction is kept: (0.6, 0, 0.8) capped at 0.58 becomes
	 * (0.348, 0, 0.464).
	 */
	private static Vec3 clampTotalSpeed(Vec3 motion, double maxSpeed) {
		double speedSqr = motion.lengthSqr();
		double maxSqr = maxSpeed * maxSpeed;

		if (speedSqr <= maxSqr) {
			return motion;
		}

		return motion.normalize().scale(maxSpeed);
	}

	private static void spawnAirParticles(ServerLevel level, BlockPos pos, Direction direction, Vec3 dir, double clearRange) {
		if (clearRange <= 0.15) {
			return;
		}

		// Particles spawn only on every fourth game tick.
		if ((level.getGameTime() % 4L) != 0L) {
			return;
		}

		double originOffset = getAirflowOriginOffset(direction) + 0.05;
		double cx = pos.getX() + 0.5 + dir.x * originOffset;
		double cy = pos.getY() + 0.5 + dir.y * originOffset;
		double cz = pos.getZ() + 0.5 + dir.z * originOffset;
		double travelDistance = Math.max(0.1, clearRange - 0.05);

		// Use two axes that are always perpendicular to the facing direction so horizontal/up/down fans look right.
		Vec3 sideA = getAirParticleSideA(dir);
		Vec3 sideB = dir.cross(sideA);
		if (sideB.lengthSqr() > 1.0e-4) {
			sideB = sideB.normalize();
		} else {
			sideB = Vec3.ZERO;
		}

		int particles = clearRange >= 6.0 ? 2 : 1;
		for (int i = 0; i < particles; i++) {
			// Jitter spreads the start points up to ±0.17 across the mouth.
			double jitterA = (level.random.nextDouble() - 0.5) * 0.34;
			double jitterB = (level.random.nextDouble() - 0.5) * 0.34;
			double px = cx + sideA.x * jitterA + sideB.x * jitterB;
			double py = cy + sideA.y * jitterA + sideB.y * jitterB;
			double pz = cz + sideA.z * jitterA + sideB.z * jitterB;

			// With a count of 0 the offset is sent as velocity: travel direction scaled by the clear range.
			level.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_VULCAN_FAN_AIRFLOW.get(),
					px, py, pz, 0,
					dir.x * travelDistance, dir.y * travelDistance, dir.z * travelDistance,
					1.0);
		}
	}

	/**
	 * Horizontal directions are crossed with up. For UP or DOWN that product is zero, so east is
	 * used instead: UP × east = (0, 0, −1).
	 */
	private static Vec3 getAirParticleSideA(Vec3 dir) {
		Vec3 up = new Vec3(0.0, 1.0, 0.0);
		Vec3 side = dir.cross(up);
		if (side.lengthSqr() > 1.0e-4) {
			return side.normalize();
		}

		Vec3 east = new Vec3(1.0, 0.0, 0.0);
		side = dir.cross(east);
		if (side.lengthSqr() > 1.0e-4) {
			return side.normalize();
		}

		return new Vec3(1.0, 0.0, 0.0);
	}
}
