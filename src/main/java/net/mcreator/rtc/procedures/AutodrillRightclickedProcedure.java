/*
 * Turns a right click with the autodrill into a ray-cast mining action. execute reads the
 * resolving power enchantment to set reach and casts a ray from the eyes. On a server it draws a
 * particle beam from the hand to the hit point and plays a laser sound, both picked by the clamped
 * efficiency. It then writes autodrillState into the player's attached variables, even on a miss.
 * A hit block that passes the filters is broken at once through breakBlockWithDrops and
 * damageDrill; a block with a vulcan tier tag breaks only after enough hits are counted in its
 * block entity data.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Handles a right click with the autodrill, whatever its display name. It draws a beam,
 * plays a laser sound, sets the drill state, and then mines the block under the crosshair.
 */
public class AutodrillRightclickedProcedure {

	/**
	 * Key under which a vulcan-tagged block entity keeps its running hit count; it is removed when
	 * the count reaches the tier's limit.
	 */
	private static final String VULCAN_AUTODRILL_HITS_KEY = "rtc_autodrill_hits";
	private static final String SOUND_BASE_NAME = "autodrill_laser_";
	/**
	 * Blocks in this tag, radioactive ash, the flammable-clear tag and any vulcan tier may be
	 * mined even when they have a block entity and the player is not crouching.
	 */
	private static final TagKey<Block> TAG_C_ORES = BlockTags
			.create(ResourceLocation.parse("c:ores"));
	private static final TagKey<Block> TAG_FLAMMABLE_CLEAR = BlockTags
			.create(ResourceLocation.parse("rtc:flammable_clear"));
	/**
	 * Tier tags read by getVulcanRequiredHits, needing 10, 20 or 60 hits for tiers 1, 2 and 3.
	 */
	private static final TagKey<Block> TAG_VULCAN_AUTODRILLABLE_T1 = BlockTags
			.create(ResourceLocation.parse("rtc:vulcan_autodrillable_t1"));
	private static final TagKey<Block> TAG_VULCAN_AUTODRILLABLE_T2 = BlockTags
			.create(ResourceLocation.parse("rtc:vulcan_autodrillable_t2"));
	private static final TagKey<Block> TAG_VULCAN_AUTODRILLABLE_T3 = BlockTags
			.create(ResourceLocation.parse("rtc:vulcan_autodrillable_t3"));

	public static void execute(LevelAccessor world, double x, double y,
			double z, Player player, InteractionHand hand, double efficiency) {
		if (player == null)
			return;
		if (world instanceof Level level) {
			ItemStack stack = player.getItemInHand(hand);

			// Stacks are matched by item, whatever their display name.
			if (!stack.is(RtcModItems.AUTODRILL.get())) {
				return;
			}

			// Get resolving_power level from the item
			int resolvingPower = stack
					.getEnchantmentLevel(level.registryAccess()
							.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(
									ResourceKey.create(Registries.ENCHANTMENT,
											ResourceLocation
													.parse("rtc:enchantment_resolving_power"))));

			// Calculate max range: 16 + (resolving_power / 3 * 16)
			double distanceMax = 16 + (resolvingPower / 3.0 * 16);

			// Reach grows by 16/3 blocks per resolving power level: 0 gives 16, 1 gives about
			// 21.3, and 3 gives 32. The look vector is normalised, so the ray is exactly that
			// long.
			Vec3 eyePos = player.getEyePosition(1);
			Vec3 lookVec = player.getViewVector(1).normalize();
			Vec3 rayEnd = eyePos.add(lookVec.scale(distanceMax));

			// OUTLINE tests block outline shapes, and Fluid.NONE lets the ray pass through water
			// and lava.
			BlockHitResult hit = level.clip(new ClipContext(eyePos, rayEnd,
					ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));

			// Server-side visuals
			Vec3 hitVec = (hit
					.getType() == HitResult.Type.BLOCK)
							? hit.getLocation()
							: rayEnd;
			if (world instanceof ServerLevel serverLevel) {
				Vec3 handPos = getHandPos(player, eyePos, lookVec, hand);
				// Example: efficiency 7.8 is truncated to 7 and clamped to 5, giving sound index 1
				// and PARTICLE_AUTODRILL_1. Efficiency 0 gives index 6 and the default particle 6.
				int efficiencyLevel = getClampedEfficiency((int) efficiency);
				int soundIndex = getLaserSoundIndexFromEfficiency(efficiencyLevel);
				sendBeamParticles(serverLevel, handPos, hitVec,
						efficiencyLevel);
				playAutodrillLaserSound(serverLevel, player, handPos, soundIndex);
			}

			RtcModVariables.PlayerVariables vars = player
					.getData(RtcModVariables.PLAYER_VARIABLES);

			// The state is written before the hit check, so it changes on every right click,
			// including misses.
			if (vars.autodrillAutomine) {
				vars.autodrillState = 18;
			} else {
				vars.autodrillState = 9;
			}
			vars.markSyncDirty();

			// If right click missed, we are done.
			if (hit.getType() != HitResult.Type.BLOCK)
				return;

			BlockPos pos = hit.getBlockPos();
			BlockState state = level.getBlockState(pos);
			BlockEntity blockEntity = level.getBlockEntity(pos);

			// Air, liquids, blocks with negative destroy speed (unbreakable) and blocks the player
			// may not change there (spawn protection, adventure mode) are never mined.
			if (state.isAir() || state.getBlock() instanceof LiquidBlock)
				return;
			if (state.getDestroySpeed(world, pos) < 0 || !player.mayInteract(level, pos))
				return;

			boolean isVulcanAutodrillable = getVulcanRequiredHits(state) > 0;
			boolean isOreOrFlammable = state.is(TAG_C_ORES)
					|| isRadioactiveAsh(state) || state.is(TAG_FLAMMABLE_CLEAR)
					|| isVulcanAutodrillable;
			boolean hasBlockEntity = blockEntity != null;
			boolean isCrouching = player.isCrouching();

			// Blocks with a block entity are skipped unless they match one of the tags above or
			// the player is crouching.
			if (hasBlockEntity && !isOreOrFlammable && !isCrouching)
				return;

			if (world instanceof ServerLevel serverLevel) {
				// silkTouch only tells the XP routine whether silk touch is present; the drops
				// follow the loot table, which sees the drill itself as TOOL.
				int silkTouch = stack.getEnchantmentLevel(
						serverLevel.registryAccess()
								.lookupOrThrow(Registries.ENCHANTMENT)
								.getOrThrow(Enchantments.SILK_TOUCH));
				int unbreaking = stack.getEnchantmentLevel(
						serverLevel.registryAccess()
								.lookupOrThrow(Registries.ENCHANTMENT)
								.getOrThrow(Enchantments.UNBREAKING));

				// Vulcan blocks return here, so the drill is damaged once per hit inside
				// hitVulcanAutodrillableBlock and not again below.
				if (isVulcanAutodrillable) {
					hitVulcanAutodrillableBlock(serverLevel, pos, state,
							blockEntity, player, stack, hand, silkTouch,
							unbreaking);
					return;
				}

				breakBlockWithDrops(serverLevel, pos, state, blockEntity,
						player, stack, silkTouch);
				damageDrill(stack, player, hand, unbreaking);
			}
		}
	}

	private static int getClampedEfficiency(int efficiency) {
		if (efficiency < 0)
			return 0;
		if (efficiency > 5)
			return 5;
		return efficiency;
	}

	/**
	 * Maps efficiency 0..5 to sound index 6..1, so a higher efficiency picks a lower-numbered
	 * laser sound.
	 */
	private static int getLaserSoundIndexFromEfficiency(int efficiency) {
		return 6 - efficiency;
	}

	/**
	 * Plays rtc:autodrill_laser_<laserTick> at the hand for everyone nearby, because the excluded
	 * player is null. Pitch falls between 0.96 and 1.04, and nothing plays if the registry lookup
	 * yields null.
	 */
	private static void playAutodrillLaserSound(ServerLevel level,
			Player player, Vec3 pos, int laserTick) {
		ResourceLocation soundId = ResourceLocation.fromNamespaceAndPath("rtc",
				SOUND_BASE_NAME + laserTick);
		System.out.println("rtc:" + SOUND_BASE_NAME + laserTick);
		SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(soundId);
		if (sound == null)
			return;

		float volume = 0.325F;
		float pitch = 0.96F + (player.getRandom().nextFloat() * 0.08F);
		level.playSound(null, pos.x, pos.y, pos.z, sound, SoundSource.PLAYERS,
				volume, pitch);
	}

	private static boolean isRadioactiveAsh(BlockState state) {
		return state != null
				&& state.is(RtcModBlocks.RADIOACTIVE_ASH.get());
	}

	/**
	 * Tiers are checked from highest to lowest, so a block in several tier tags takes the largest
	 * count; 0 means it is not vulcan drillable.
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

	/**
	 * Each call adds one hit, with an absent key read as 0, and damages the drill. On a tier 1
	 * block the tenth call removes the key and breaks the block. Without a block entity there is
	 * nowhere to keep the count, so nothing happens.
	 */
	private static void hitVulcanAutodrillableBlock(ServerLevel level,
			BlockPos pos, BlockState state, BlockEntity blockEntity,
			Player player, ItemStack stack, InteractionHand hand, int silkTouch,
			int unbreaking) {
		int requiredHits = getVulcanRequiredHits(state);
		if (requiredHits <= 0)
			return;
		if (blockEntity == null)
			return;

		CompoundTag persistentData = blockEntity.getPersistentData();
		int hits = persistentData.getInt(VULCAN_AUTODRILL_HITS_KEY) + 1;
		persistentData.putInt(VULCAN_AUTODRILL_HITS_KEY, hits);
		blockEntity.setChanged();
		level.sendBlockUpdated(pos, state, state, 3);

		damageDrill(stack, player, hand, unbreaking);

		if (hits < requiredHits)
			return;

		persistentData.remove(VULCAN_AUTODRILL_HITS_KEY);
		blockEntity.setChanged();
		breakBlockWithDrops(level, pos, state, blockEntity, player, stack,
				silkTouch);
	}

	/**
	 * Drops are collected before the block is removed, while the block entity still exists for the
	 * loot table. destroyBlock then runs with drop set to false so items are not dropped twice,
	 * and each collected stack is spawned at the position.
	 */
	private static void breakBlockWithDrops(ServerLevel level, BlockPos pos,
			BlockState state, BlockEntity blockEntity, Player player,
			ItemStack stack, int silkTouch) {
		LootParams.Builder lootBuilder = new LootParams.Builder(level)
				.withParameter(LootContextParams.ORIGIN,
						Vec3.atCenterOf(pos))
				.withParameter(LootContextParams.TOOL, stack)
				.withParameter(LootContextParams.BLOCK_STATE, state)
				.withOptionalParameter(LootContextParams.THIS_ENTITY, player);

		if (blockEntity != null) {
			lootBuilder.withOptionalParameter(LootContextParams.BLOCK_ENTITY,
					blockEntity);
		}

		List<ItemStack> drops = state.getDrops(lootBuilder);
		level.destroyBlock(pos, false, player);
		ProOreXPDatabaseProcedure.dropXPIfOre(
				state.getBlock(), level, pos, silkTouch > 0);

		for (ItemStack drop : drops) {
			Block.popResource(level, pos, drop);
		}
	}

	/**
	 * hurtAndBreak applies Unbreaking itself: with Unbreaking n, damage is applied with chance
	 * 1/(n+1). For example, level 3 gives 25%.
	 */
	private static void damageDrill(ItemStack stack, Player player,
			InteractionHand hand, int unbreaking) {
		// The slot matches the hand holding the drill, so hurtAndBreak breaks the stack in that
		// hand when its durability runs out.
		EquipmentSlot slot = (hand == InteractionHand.MAIN_HAND)
				? EquipmentSlot.MAINHAND
				: EquipmentSlot.OFFHAND;
		stack.hurtAndBreak(1, player, slot);
	}

	/**
	 * Starts at the eyes and moves 0.4 forward along the look, 0.3 to the right for the main hand
	 * or to the left for the off hand, and 0.2 straight down.
	 */
	private static Vec3 getHandPos(Player player, Vec3 eyePos, Vec3 lookVec,
			InteractionHand hand) {
		Vec3 rightVec = getStableRightVector(player, lookVec);
		double handForwardOffset = 0.4;
		double handSideOffset = 0.3;
		double handDownOffset = -0.2;
		double sideSign = (hand == InteractionHand.MAIN_HAND) ? 1.0 : -1.0;

		return eyePos.add(lookVec.scale(handForwardOffset))
				.add(rightVec.scale(handSideOffset * sideSign))
				.add(0, handDownOffset, 0);
	}

	/**
	 * A look of (0,0,1) crossed with up gives (-1,0,0). Looking straight up or down makes the
	 * cross product nearly zero, so the yaw supplies the fallback; yaw 0 also yields (-1,0,0).
	 */
	private static Vec3 getStableRightVector(Player player, Vec3 lookVec) {
		Vec3 upVec = new Vec3(0, 1, 0);
		Vec3 rightVec = lookVec.cross(upVec);

		if (rightVec.lengthSqr() < 1.0e-6) {
			double yawRad = Math.toRadians(player.getYRot());
			rightVec = new Vec3(-Math.cos(yawRad), 0, -Math.sin(yawRad));
		}

		if (rightVec.lengthSqr() < 1.0e-6) {
			return new Vec3(1, 0, 0);
		}

		return rightVec.normalize();
	}

	/**
	 * Particles are spaced about 0.2 blocks apart and cover both ends, so a 10-block beam gives 50
	 * steps and 51 particles. A beam shorter than 0.001 sends none.
	 */
	private static void sendBeamParticles(ServerLevel level, Vec3 start,
			Vec3 end, int efficiency) {
		Vec3 beam = end.subtract(start);
		double beamLen = beam.length();
		if (beamLen < 0.001)
			return;
		Vec3 beamDir = beam.normalize();

		int steps = Math.max(1, (int) (beamLen / 0.2));
		SimpleParticleType particle = getParticleForEfficiency(efficiency);

		for (int i = 0; i <= steps; i++) {
			double t = beamLen * i / steps;
			Vec3 pos = start.add(beamDir.scale(t));
			level.sendParticles(particle, pos.x, pos.y, pos.z, 1, 0, 0, 0, 0);
		}
	}

	/**
	 * Efficiency 1..5 maps to particles 5..1, and any other value, including 0, uses particle 6.
	 */
	private static SimpleParticleType getParticleForEfficiency(
			int efficiency) {
		return switch (efficiency) {
			case 1 -> RtcModParticleTypes.PARTICLE_AUTODRILL_5.get();
			case 2 -> RtcModParticleTypes.PARTICLE_AUTODRILL_4.get();
			case 3 -> RtcModParticleTypes.PARTICLE_AUTODRILL_3.get();
			case 4 -> RtcModParticleTypes.PARTICLE_AUTODRILL_2.get();
			case 5 -> RtcModParticleTypes.PARTICLE_AUTODRILL_1.get();
			default -> RtcModParticleTypes.PARTICLE_AUTODRILL_6.get();
		};
	}
}
