/*
 * On the server, each call mines at most one ore-like block the player faces with the drill,
 * running only on ticks picked by the Efficiency level. It scans a box around the player for
 * tagged blocks inside a 60-degree cone and a range set by Resolving Power, then scores them by
 * angle and distance and checks line of sight with a ray. For the winning block it draws a
 * particle beam, plays a laser sound and sets the player's autodrillState before trying to break
 * it. Blocks in the three vulcan tiers must take a counted number of hits, stored in their block
 * entity, before they break; other targets break at once. Each hit or break costs one durability
 * point, subject to Unbreaking.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AutodrillAutomineProcedure {
	/**
	 * Key in a block entity's persistent data that counts the drill hits a vulcan-tier block has
	 * taken; it is removed when the block breaks.
	 */
	private static final String VULCAN_AUTODRILL_HITS_KEY = "rtc_autodrill_hits";
	/**
	 * A number from 1 to 6 is appended to form the sound path in the rtc namespace.
	 */
	private static final String SOUND_BASE_NAME = "autodrill_laser_";

	/**
	 * General ore tag used for ordinary one-hit targets; the three tier tags below mark blocks
	 * that need 10, 20 or 60 hits.
	 */
	private static final TagKey<Block> TAG_C_ORES = BlockTags.create(ResourceLocation.parse("c:ores"));
	private static final TagKey<Block> TAG_VULCAN_AUTODRILLABLE_T1 = BlockTags.create(ResourceLocation.parse("rtc:vulcan_autodrillable_t1"));
	private static final TagKey<Block> TAG_VULCAN_AUTODRILLABLE_T2 = BlockTags.create(ResourceLocation.parse("rtc:vulcan_autodrillable_t2"));
	private static final TagKey<Block> TAG_VULCAN_AUTODRILLABLE_T3 = BlockTags.create(ResourceLocation.parse("rtc:vulcan_autodrillable_t3"));

	public static void execute(Level world, Player player, ItemStack stack, InteractionHand usedHand) {
		if (world == null || player == null || stack == null)
			return;
		if (world.isClientSide())
			return;
		if (!(world instanceof ServerLevel serverWorld))
			return;

		int resolvingPower = 0;
		{
			Holder<Enchantment> _ench = world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
					.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse("rtc:enchantment_resolving_power")));
			resolvingPower = EnchantmentHelper.getItemEnchantmentLevel(_ench, stack);
		}
		HolderLookup.RegistryLookup<Enchantment> enchantmentRegistry = world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
		int efficiency = Math.max(0, stack.getEnchantmentLevel(enchantmentRegistry.getOrThrow(Enchantments.EFFICIENCY)));
		// Clamped to 0..5 so the interval, sound index and particle choice below stay in their
		// ranges.
		efficiency = getClampedEfficiency(efficiency);
		int unbreaking = stack.getEnchantmentLevel(enchantmentRegistry.getOrThrow(Enchantments.UNBREAKING));
		int silkTouch = stack.getEnchantmentLevel(enchantmentRegistry.getOrThrow(Enchantments.SILK_TOUCH));

		// The drill acts only on ticks where tickCount is a multiple of the interval: Efficiency 0
		// acts every 6th tick, Efficiency 3 every 3rd and Efficiency 5 every tick.
		int interval = Math.max(1, 6 - efficiency);
		if (player.tickCount % interval != 0)
			return;

		// The double cast keeps the division fractional: Resolving Power 0 gives 16 blocks, 1
		// gives about 21.3 and 3 gives 32.
		double maxRange = 16 + ((double) (resolvingPower) / 3) * 16;
		// This is the full cone width; findBestTarget halves it, so a target must lie within 30
		// degrees of the view direction.
		double coneAngle = Math.toRadians(60);

		Vec3 eye = player.getEyePosition(1.0F);
		Vec3 look = player.getViewVector(1.0F).normalize();

		BlockPos bestTarget = findBestTarget(serverWorld, player, eye, look, maxRange, coneAngle);
		if (bestTarget == null)
			return;

		Vec3 handPos = getHandPos(player, eye, look, usedHand);
		Vec3 targetCenter = Vec3.atCenterOf(bestTarget);

		int soundIndex = getLaserSoundIndexFromEfficiency(efficiency);

		// Beam, sound and state update happen as soon as a target is chosen, before the checks
		// below that can still skip the break.
		sendBeamParticles(serverWorld, handPos, targetCenter, efficiency);
		playAutodrillLaserSound(serverWorld, player, handPos, soundIndex);

		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		vars.autodrillState = 18;
		vars.markSyncDirty();

		BlockState state = world.getBlockState(bestTarget);
		BlockEntity blockEntity = world.getBlockEntity(bestTarget);

		if (state.isAir() || state.getBlock() instanceof LiquidBlock)
			return;
		// A negative destroy speed marks an unbreakable block, which is never mined, and neither is
		// a block the player may not change there (spawn protection, adventure mode).
		if (state.getDestroySpeed(world, bestTarget) < 0 || !player.mayInteract(world, bestTarget))
			return;

		// The vulcan path wears the drill once per hit itself, so returning here keeps the drill
		// from being damaged twice.
		if (getVulcanRequiredHits(state) > 0) {
			hitVulcanAutodrillableBlock(serverWorld, bestTarget, state, blockEntity, player, stack, usedHand, silkTouch, unbreaking);
			return;
		}

		breakBlockWithDrops(serverWorld, bestTarget, state, blockEntity, player, stack, silkTouch);
		damageDrill(stack, player, usedHand, unbreaking);
	}

	private static int getClampedEfficiency(int efficiency) {
		if (efficiency < 0)
			return 0;
		if (efficiency > 5)
			return 5;
		return efficiency;
	}

	private static int getLaserSoundIndexFromEfficiency(int efficiency) {
		// There are 6 sounds.
		// Efficiency 5 -> autodrill_laser_1, Efficiency 0 -> autodrill_laser_6.
		return 6 - efficiency;
	}

	private static void playAutodrillLaserSound(ServerLevel level, Player player, Vec3 pos, int laserTick) {
		ResourceLocation soundId = ResourceLocation.fromNamespaceAndPath("rtc", SOUND_BASE_NAME + laserTick);
		SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(soundId);
		if (sound == null)
			return;

		float volume = 0.325F;
		// Pitch varies randomly between 0.96 and 1.04 on each shot.
		float pitch = 0.96F + player.getRandom().nextFloat() * 0.08F;
		level.playSound(null, pos.x, pos.y, pos.z, sound, SoundSource.PLAYERS, volume, pitch);
	}

	/**
	 * Every block in a box around the player's block is tested, so cost follows the box volume. At
	 * range 16 that is 33×17×33 = 18,513 lookups, and at the 24 and 12 caps it is 49×25×49 =
	 * 60,025.
	 */
	private static BlockPos findBestTarget(ServerLevel world, Player player, Vec3 eye, Vec3 look, double maxRange, double coneAngle) {
		double maxRangeSq = maxRange * maxRange;
		double minDot = Math.cos(coneAngle / 2.0);

		BlockPos bestTarget = null;
		double bestScore = Double.MAX_VALUE;

		// Both radii follow the range but stay within 16..24 horizontally and 8..12 vertically. At
		// range 32 the box gives 24 and 12, so the box, not maxRange, limits reach, vertically
		// first.
		int horizontalRadius = Math.min(24, Math.max(16, (int) Math.ceil(maxRange)));
		int verticalRadius = Math.min(12, Math.max(8, (int) Math.ceil(maxRange * 0.5)));
		BlockPos playerPos = player.blockPosition();

		for (int dx = -horizontalRadius; dx <= horizontalRadius; dx++) {
			for (int dy = -verticalRadius; dy <= verticalRadius; dy++) {
				for (int dz = -horizontalRadius; dz <= horizontalRadius; dz++) {
					BlockPos pos = playerPos.offset(dx, dy, dz);
					BlockState state = world.getBlockState(pos);
					if (!isAutomineTarget(state)) {
						continue;
					}

					Vec3 targetCenter = automineAimPoint(pos, state);
					Vec3 toBlock = targetCenter.subtract(eye);
					double distSq = toBlock.lengthSqr();
					// Skips an aim point at the eye itself, whose direction can't be normalized,
					// and any point farther than maxRange from the eye.
					if (distSq < 0.0001 || distSq > maxRangeSq) {
						continue;
					}

					Vec3 dirToBlock = toBlock.normalize();
					double dot = look.dot(dirToBlock);
					// minDot is the cosine of the half-angle, about 0.866 for a 60-degree cone; a
					// smaller dot means more than 30 degrees off-axis.
					if (dot < minDot) {
						continue;
					}

					BlockHitResult hit = world.clip(new ClipContext(eye, targetCenter, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
					if (!canSeeAutomineTarget(world, pos, state, hit)) {
						continue;
					}

					double angularMiss = 1.0 - dot;
					// Angular miss is weighted so aiming dominates. A block dead ahead at 10
					// blocks scores 0 + 100 = 100, while one 10 degrees off (1 − cos 10° ≈ 0.0152)
					// at 3 blocks scores 152 + 9 = 161 and loses. Only a strictly lower score
					// replaces the best, so ties keep the first found.
					double score = angularMiss * 10000.0 + distSq;
					if (score < bestScore) {
						bestScore = score;
						bestTarget = pos.immutable();
					}
				}
			}
		}

		return bestTarget;
	}

	private static Vec3 automineAimPoint(BlockPos pos, BlockState state) {
		// Radioactive ash is aimed 0.08 above the bottom centre of its cell, not at the cell
		// centre.
		return isRadioactiveAsh(state) ? Vec3.atBottomCenterOf(pos).add(0.0, 0.08, 0.0) : Vec3.atCenterOf(pos);
	}

	/**
	 * A ray hit on the target itself always counts. For radioactive ash only, a miss also counts,
	 * and so does a hit on a block at most one step away by Manhattan distance.
	 */
	private static boolean canSeeAutomineTarget(ServerLevel level, BlockPos pos, BlockState state, BlockHitResult hit) {
		boolean ash = isRadioactiveAsh(state);
		if (hit.getType() == HitResult.Type.MISS) {
			return ash;
		}
		if (hit.getType() != HitResult.Type.BLOCK) {
			return false;
		}

		BlockPos hitPos = hit.getBlockPos();
		if (hitPos.equals(pos)) {
			return true;
		}
		if (!ash) {
			return false;
		}
		if (hitPos.distManhattan(pos) <= 1) {
			return true;
		}

		return level.getBlockState(hitPos).isFaceSturdy(level, hitPos, hit.getDirection()) && hitPos.relative(hit.getDirection()).equals(pos);
	}

	private static boolean isAutomineTarget(BlockState state) {
		if (state == null || state.isAir()) {
			return false;
		}
		// Candidates are general ores, radioactive ash or any vulcan tier; air is rejected first.
		return state.is(TAG_C_ORES) || isRadioactiveAsh(state) || getVulcanRequiredHits(state) > 0;
	}

	private static boolean isRadioactiveAsh(BlockState state) {
		return state != null && state.is(RtcModBlocks.RADIOACTIVE_ASH.get());
	}

	/**
	 * Tiers are checked from the highest down, so a block in several tier tags needs the largest
	 * count; 0 means it is not a vulcan block.
	 */
	private static int getVulcanRequiredHits(BlockState state) {
		if (state.is(TAG_VULCAN_AUTODRILLABLE_T3)) {
			return 60;
		}
		if (state.is(TAG_VULCAN_AUTODRILLABLE_T2)) {
			return 20;
		}
		if (state.is(TAG_VULCAN_AUTODRILLABLE_T1)) {
			return 10;
		}
		return 0;
	}

	private static void hitVulcanAutodrillableBlock(ServerLevel level, BlockPos pos, BlockState state, BlockEntity blockEntity, Player player, ItemStack stack,
			InteractionHand usedHand, int silkTouch, int unbreaking) {
		int requiredHits = getVulcanRequiredHits(state);
		if (requiredHits <= 0) {
			return;
		}

		// With no block entity there is nowhere to keep the count, so the hit does nothing and the
		// drill takes no damage.
		if (blockEntity == null) {
			return;
		}

		CompoundTag persistentData = blockEntity.getPersistentData();
		// getInt yields 0 for a missing key, so the first hit stores 1.
		int hits = persistentData.getInt(VULCAN_AUTODRILL_HITS_KEY) + 1;
		persistentData.putInt(VULCAN_AUTODRILL_HITS_KEY, hits);
		blockEntity.setChanged();
		// Sends the block to clients again so they see the changed block entity.
		level.sendBlockUpdated(pos, state, state, 3);
		damageDrill(stack, player, usedHand, unbreaking);

		// A tier-1 block breaks on its 10th hit; hits 1 to 9 only raise the count and wear the
		// drill.
		if (hits < requiredHits) {
			return;
		}

		// The counter is cleared before breaking so no stale count stays in the persistent data.
		persistentData.remove(VULCAN_AUTODRILL_HITS_KEY);
		blockEntity.setChanged();
		breakBlockWithDrops(level, pos, state, blockEntity, player, stack, silkTouch);
	}

	private static void breakBlockWithDrops(ServerLevel level, BlockPos pos, BlockState state, BlockEntity blockEntity, Player player, ItemStack stack,
			int silkTouch) {
		// Drops come from the loot table with the drill as tool, the player as breaking entity
		// and, when present, the block entity, so tool enchantments such as Silk Touch take effect
		// through the loot table.
		LootParams.Builder lootBuilder = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
				.withParameter(LootContextParams.TOOL, stack).withParameter(LootContextParams.BLOCK_STATE, state)
				.withOptionalParameter(LootContextParams.THIS_ENTITY, player);
		if (blockEntity != null) {
			lootBuilder.withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity);
		}

		// Drops are computed before destroyBlock, while state and block entity still exist.
		// destroyBlock is told not to drop items, so only these stacks drop, plus any XP from
		// ProOreXPDatabaseProcedure, which is told whether Silk Touch is present.
		List<ItemStack> drops = state.getDrops(lootBuilder);
		level.destroyBlock(pos, false, player);
		ProOreXPDatabaseProcedure.dropXPIfOre(state.getBlock(), level, pos, silkTouch > 0);

		for (ItemStack drop : drops) {
			Block.popResource(level, pos, drop);
		}
	}

	private static void damageDrill(ItemStack stack, Player player, InteractionHand usedHand, int unbreaking) {
		// hurtAndBreak applies Unbreaking itself: the drill loses durability with chance
		// 1/(unbreaking+1). Unbreaking 3 damages on 25% of uses.
		EquipmentSlot slot = usedHand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
		stack.hurtAndBreak(1, player, slot);
	}

	private static Vec3 getHandPos(Player player, Vec3 eyePos, Vec3 lookVec, InteractionHand hand) {
		Vec3 rightVec = getStableRightVector(player, lookVec);

		double handForwardOffset = 0.4;
		double handSideOffset = 0.3;
		double handDownOffset = -0.2;
		// The main hand sits 0.3 blocks to the right and the off hand 0.3 to the left.
		double sideSign = hand == InteractionHand.MAIN_HAND ? 1.0 : -1.0;

		// The hand is 0.4 forward along the look, 0.3 sideways, then 0.2 down in world Y whatever
		// the pitch.
		return eyePos.add(lookVec.scale(handForwardOffset)).add(rightVec.scale(handSideOffset * sideSign)).add(0.0, handDownOffset, 0.0);
	}

	private static Vec3 getStableRightVector(Player player, Vec3 lookVec) {
		Vec3 upVec = new Vec3(0.0, 1.0, 0.0);
		Vec3 rightVec = lookVec.cross(upVec);

		// Looking straight up or down makes the cross product vanish. The yaw-based vector equals
		// what the cross product gives for a level look with the same yaw; yaw 0, facing +Z, gives
		// (-1, 0, 0).
		if (rightVec.lengthSqr() < 1.0E-6) {
			double yawRad = Math.toRadians(player.getYRot());
			rightVec = new Vec3(-Math.cos(yawRad), 0.0, -Math.sin(yawRad));
		}

		if (rightVec.lengthSqr() < 1.0E-6) {
			return new Vec3(1.0, 0.0, 0.0);
		}

		return rightVec.normalize();
	}

	private static void sendBeamParticles(ServerLevel level, Vec3 start, Vec3 end, int efficiency) {
		Vec3 beam = end.subtract(start);
		double beamLen = beam.length();
		if (beamLen < 0.001)
			return;

		Vec3 beamDir = beam.normalize();
		// One particle every 0.2 blocks, counting both ends: a 5-block beam gives 25 steps and 26
		// particles.
		int steps = Math.max(1, (int) (beamLen / 0.2));
		SimpleParticleType particle = getParticleForEfficiency(efficiency);

		for (int i = 0; i <= steps; i++) {
			double t = beamLen * i / steps;
			Vec3 pos = start.add(beamDir.scale(t));
			level.sendParticles(particle, pos.x, pos.y, pos.z, 1, 0.0, 0.0, 0.0, 0.0);
		}
	}

	/**
	 * Higher Efficiency picks a lower-numbered particle, matching the sound numbering: Efficiency
	 * 5 gives particle 1 and 0 gives particle 6.
	 */
	private static SimpleParticleType getParticleForEfficiency(int efficiency) {
		return switch (efficiency) {
			case 1 -> RtcModParticleTypes.PARTICLE_AUTODRILL_5.get();
			case 2 -> RtcModParticleTypes.PARTICLE_AUTODRILL_4.get();
			case 3 -> RtcModParticleTypes.PARTICLE_AUTODRILL_3.get();
			case 4 -> RtcModParticleTypes.PARTICLE_AUTODRILL_2.get();
			case 5 -> RtcModParticleTypes.PARTICLE_AUTODRILL_1.get();
			default -> RtcModParticleTypes.PARTICLE_AUTODRILL_6.get(); // efficiency <= 0 or undefined
		};
	}
}
