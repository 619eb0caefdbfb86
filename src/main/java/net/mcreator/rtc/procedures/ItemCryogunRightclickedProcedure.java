/*
 * Handles a cryogun right-click on the server. After the cooldown and held-item checks, it either
 * spends one cryocharge cartridge and fires a shot, or registers an empty click. A shot builds a
 * camera-aligned frame from the player's look and places a muzzle at the firing hand. It then adds
 * freeze to living targets inside a widening cone, turns fluid blocks in the same cone into solid
 * blocks, and sends spray particles. Both outcomes set an item cooldown, write the player's
 * CryogunState variable and play a sound. Both freeze passes use the same range, tangent and
 * base-radius constants, so changing one reshapes both cones.
 */
package net.mcreator.rtc.procedures;

import java.util.HashSet;
import java.util.Set;

import net.mcreator.rtc.CryogunFreezeTick;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.init.RtcModSounds;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ItemCryogunRightclickedProcedure {
	private static final int COOLDOWN_TICKS = 5;
	private static final int EMPTY_CLICK_COOLDOWN_TICKS = 10;
	private static final int FIRING_STATE_TICKS = 8;
	private static final int PARTICLES_PER_HAND = 18;
	/**
	 * The cone radius grows linearly as 0.42 + forward × 0.30, so it is 0.42 at the muzzle and
	 * 3.42 at the 10-block limit.
	 */
	private static final double FREEZE_RANGE = 10.0;
	private static final double CONE_TANGENT = 0.30;
	private static final double CONE_BASE_RADIUS = 0.42;
	/**
	 * This is the freeze a centred, point-blank hit receives; the aim and distance weights in
	 * applyFreezeCone only scale it down.
	 */
	private static final double BASE_FREEZE_PER_SHOT = 72.0;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack, InteractionHand hand) {
		if (!(entity instanceof Player player))
			return;
		if (!(world instanceof Level level) || level.isClientSide())
			return;
		if (player.getCooldowns().isOnCooldown(itemstack.getItem()))
			return;
		// The reference comparison requires the stack passed in to be the very stack held in the
		// given hand, not just an equal cryogun.
		if (player.getItemInHand(hand) != itemstack || !isCryogun(itemstack))
			return;

		// A click fires at most one shot, so this ends as 0 or 1.
		int shotsFired = 0;
		if (canSpendAmmo(player)) {
			spendAmmo(player);
			if (level instanceof ServerLevel serverLevel)
				spawnCryoShot(serverLevel, player, hand == InteractionHand.MAIN_HAND);
			shotsFired++;
		}

		if (shotsFired > 0) {
			player.getCooldowns().addCooldown(itemstack.getItem(), COOLDOWN_TICKS);
			// A shot sets the state to 9 (FIRING_STATE_TICKS + 1), while an empty click resets it
			// to 0.
			setCryogunState(player, FIRING_STATE_TICKS + 1);
			level.playSound(null, player.getX(), player.getY(), player.getZ(), (SoundEvent) RtcModSounds.CRYOGUN_FIRE.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
		} else {
			// An empty click gets the 10-tick cooldown, compared with 5 ticks after a shot.
			player.getCooldowns().addCooldown(itemstack.getItem(), EMPTY_CLICK_COOLDOWN_TICKS);
			setCryogunState(player, 0.0);
			level.playSound(null, player.getX(), player.getY(), player.getZ(), (SoundEvent) RtcModSounds.CRYOGUN_EMPTY.get(), SoundSource.PLAYERS, 0.75F, 1.0F);
		}
	}

	private static boolean isCryogun(ItemStack stack) {
		return !stack.isEmpty() && stack.is((Item) RtcModItems.ITEM_CRYOGUN.get());
	}

	/**
	 * Creative (instabuild) players always pass. Otherwise every slot of the inventory container
	 * is scanned for an item matching the cartridge.
	 */
	private static boolean canSpendAmmo(Player player) {
		if (player.getAbilities().instabuild)
			return true;

		ItemStack ammo = new ItemStack((ItemLike) RtcModItems.ITEM_CRYOCHARGE_CARTRIDGE.get());
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (!stack.isEmpty() && ItemStack.isSameItem(stack, ammo))
				return true;
		}
		return false;
	}

	/**
	 * This mirrors canSpendAmmo: it takes one cartridge from the first matching slot in slot
	 * order, and takes nothing in creative mode.
	 */
	private static void spendAmmo(Player player) {
		if (player.getAbilities().instabuild)
			return;

		ItemStack ammo = new ItemStack((ItemLike) RtcModItems.ITEM_CRYOCHARGE_CARTRIDGE.get());
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (!stack.isEmpty() && ItemStack.isSameItem(stack, ammo)) {
				stack.shrink(1);
				player.getInventory().setChanged();
				return;
			}
		}
	}

	private static void spawnCryoShot(ServerLevel level, Player player, boolean mainHand) {
		RandomSource random = level.random;
		Vec3 look = player.getLookAngle().normalize();
		Vec3 worldUp = new Vec3(0.0, 1.0, 0.0);
		// look × worldUp points to the player's right; for example, looking south (0,0,1) gives
		// (-1,0,0), which is west. When the player looks straight up or down the product is near
		// zero, so +X is used instead.
		Vec3 side = look.cross(worldUp);
		if (side.lengthSqr() < 1.0E-6)
			side = new Vec3(1.0, 0.0, 0.0);
		else
			side = side.normalize();
		// up is perpendicular to both look and side, which completes an orthonormal frame for the
		// spread offsets.
		Vec3 up = side.cross(look);
		if (up.lengthSqr() < 1.0E-6)
			up = worldUp;
		else
			up = up.normalize();

		double mainSide = player.getMainArm() == HumanoidArm.RIGHT ? 1.0 : -1.0;
		// With a right main arm, the main hand is at +1 (right) and the off hand at -1; a left
		// main arm flips both.
		double handSide = mainHand ? mainSide : -mainSide;
		// The muzzle sits 0.58 ahead of the eyes, 0.30 toward the firing hand and 0.23 below eye
		// level.
		Vec3 muzzle = player.getEyePosition()
				.add(look.scale(0.58))
				.add(side.scale(0.30 * handSide))
				.add(0.0, -0.23, 0.0);

		// Entities are handled first because the collider-based line-of-sight test would be
		// blocked by ice once water in the cone has frozen.
		applyFreezeCone(level, player, muzzle, look);
		freezeFluidsInCone(level, player, muzzle, look);

		for (int i = 0; i < PARTICLES_PER_HAND; i++) {
			// The direction jitters by up to ±0.17 sideways and ±0.12 vertically before it is
			// renormalised, and speed falls between 0.18 and 0.30.
			double sideSpread = (random.nextDouble() - 0.5) * 0.34;
			double upSpread = (random.nextDouble() - 0.5) * 0.24;
			Vec3 shotDir = look.add(side.scale(sideSpread)).add(up.scale(upSpread)).normalize();
			double speed = 0.18 + random.nextDouble() * 0.12;
			Vec3 velocity = shotDir.scale(speed);
			Vec3 spawnPos = muzzle.add(look.scale(random.nextDouble() * 0.18))
					.add(side.scale((random.nextDouble() - 0.5) * 0.08))
					.add(up.scale((random.nextDouble() - 0.5) * 0.08));
			// With a count of 0, sendParticles treats the offset arguments as the particle's
			// motion, scaled by the final speed argument of 1.0.
			level.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_CRYOGUN.get(), spawnPos.x, spawnPos.y, spawnPos.z,
					0, velocity.x, velocity.y, velocity.z, 1.0);
		}
	}

	private static void freezeFluidsInCone(ServerLevel level, Player shooter, Vec3 origin, Vec3 look) {
		Vec3 end = origin.add(look.scale(FREEZE_RANGE));
		// widestRadius is 3.42, and the box around the axis is inflated by 4.42, so every block
		// centre that could lie inside the cone falls within the scanned range.
		double widestRadius = CONE_BASE_RADIUS + FREEZE_RANGE * CONE_TANGENT;
		AABB bounds = new AABB(origin, end).inflate(widestRadius + 1.0);
		BlockPos min = BlockPos.containing(bounds.minX, bounds.minY, bounds.minZ);
		BlockPos max = BlockPos.containing(bounds.maxX, bounds.maxY, bounds.maxZ);
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

		for (int x = min.getX(); x <= max.getX(); x++) {
			for (int y = min.getY(); y <= max.getY(); y++) {
				for (int z = min.getZ(); z <= max.getZ(); z++) {
					mutable.set(x, y, z);
					FluidState fluid = level.getFluidState(mutable);
					if (fluid.isEmpty())
						continue;

					Vec3 center = Vec3.atCenterOf(mutable);
					Vec3 offset = center.subtract(origin);
					// forward is the distance along the look axis, and lateralSqr is the squared
					// distance from the axis by Pythagoras, clamped at 0 to absorb rounding. For
					// example, a block 4 ahead and 1 aside gives lateralSqr 1, which is tested
					// against an allowedRadius of 1.62.
					double forward = offset.dot(look);
					if (forward <= 0.0 || forward > FREEZE_RANGE)
						continue;
					double lateralSqr = Math.max(0.0, offset.lengthSqr() - forward * forward);
					double allowedRadius = CONE_BASE_RADIUS + forward * CONE_TANGENT;
					if (lateralSqr > allowedRadius * allowedRadius)
						continue;
					if (!hasLineOfSight(level, shooter, origin, center))
						continue;
					if (fluid.is(FluidTags.WATER)) {
						// Water inside a block that has a waterlogged property is skipped, so
						// waterloggable blocks are never replaced by ice.
						if (level.getBlockState(mutable).hasProperty(BlockStateProperties.WATERLOGGED))
							continue;
						level.setBlockAndUpdate(mutable, Blocks.ICE.defaultBlockState());
					} else if (fluid.is(FluidTags.LAVA)) {
						level.setBlockAndUpdate(mutable,
								fluid.isSource() ? Blocks.OBSIDIAN.defaultBlockState() : Blocks.COBBLESTONE.defaultBlockState());
					} else if (fluid.getType() == RtcModFluids.FLUID_AMMONIA.get()
							|| fluid.getType() == RtcModFluids.FLOWING_FLUID_AMMONIA.get()) {
						level.setBlockAndUpdate(mutable, ((Block) RtcModBlocks.BLOCK_AMMONIA_ICE.get()).defaultBlockState());
					} else if (fluid.getType() == RtcModFluids.FLUID_AMMONIA_BRINE.get()
							|| fluid.getType() == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get()) {
						level.setBlockAndUpdate(mutable, ((Block) RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE.get()).defaultBlockState());
					}
				}
			}
		}
	}

	private static void applyFreezeCone(ServerLevel level, Player shooter, Vec3 origin, Vec3 look) {
		Vec3 end = origin.add(look.scale(FREEZE_RANGE));
		double widestRadius = CONE_BASE_RADIUS + FREEZE_RANGE * CONE_TANGENT;
		AABB searchBox = new AABB(origin, end).inflate(widestRadius + 1.0);
		// This set tracks targets already frozen by this shot, because several dragon parts
		// resolve to one parent mob that must receive freeze only once.
		Set<LivingEntity> frozenTargets = new HashSet<>();

		for (Entity hitEntity : level.getEntities(shooter, searchBox,
				candidate -> isDamageableTarget(candidate) && candidate != shooter)) {
			LivingEntity target = resolveLivingTarget(hitEntity);
			if (target == null || !target.isAlive() || target.isSpectator())
				continue;

			Vec3 targetPoint = hitEntity.getBoundingBox().getCenter();
			Vec3 offset = targetPoint.subtract(origin);
			double forward = offset.dot(look);
			if (forward <= 0.0 || forward > FREEZE_RANGE)
				continue;

			double lateralSqr = Math.max(0.0, offset.lengthSqr() - forward * forward);
			// The allowed radius widens by 45% of the entity's width, so a wide mob whose centre
			// is just outside the cone still counts.
			double allowedRadius = CONE_BASE_RADIUS + forward * CONE_TANGENT + hitEntity.getBbWidth() * 0.45;
			if (lateralSqr > allowedRadius * allowedRadius)
				continue;
			if (!hasLineOfSight(level, shooter, origin, targetPoint))
				continue;

			double lateral = Math.sqrt(lateralSqr);
			double aimWeight = 1.0 - Math.min(1.0, lateral / allowedRadius);
			double distanceWeight = 1.0 - (forward / FREEZE_RANGE) * 0.45;
			// The aim weight falls from 1 on the axis to 0 at the allowed edge, and the distance
			// weight falls from 1 to 0.55 at 10 blocks. For example, a centred target 5 ahead gets
			// 72 × 1.0 × 0.775 = 55.8, while one at the cone edge gets 72 × 0.35 × 0.775 ≈ 19.5.
			double freezeAmount = BASE_FREEZE_PER_SHOT * (0.35 + 0.65 * aimWeight) * distanceWeight;
			if (frozenTargets.add(target))
				CryogunFreezeTick.addCryogunFreeze(level, target, shooter, freezeAmount);
		}
	}

	private static boolean isDamageableTarget(Entity entity) {
		return entity instanceof EnderDragonPart || entity instanceof LivingEntity && !(entity instanceof EnderDragon);
	}

	private static LivingEntity resolveLivingTarget(Entity entity) {
		if (entity instanceof EnderDragonPart part)
			return part.parentMob;
		return entity instanceof LivingEntity living ? living : null;
	}

	private static boolean hasLineOfSight(ServerLevel level, Entity shooter, Vec3 origin, Vec3 targetPoint) {
		// The clip tests block colliders only and ignores fluids. A hit within 0.6 blocks (the
		// square root of 0.36) of the target point still counts as clear, so a target pressed
		// against a wall is not blocked by that wall.
		HitResult result = level.clip(new ClipContext(origin, targetPoint, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter));
		return result.getType() == HitResult.Type.MISS || result.getLocation().distanceToSqr(targetPoint) <= 0.36;
	}

	private static void setCryogunState(Player player, double state) {
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		// The variables are marked dirty only when the value actually changes, so repeated equal
		// writes leave them unmarked.
		if (vars.CryogunState != state) {
			vars.CryogunState = state;
			vars.markSyncDirty();
		}
	}
}
