/*
 * Handles a right-click with the Mk2 autodrill. On the server it first lets the carve manager and
 * then the manual mining service take the use. Only if neither takes it does it cast a laser ray
 * from the eye, with a range set by the resolving power enchantment. The beam is drawn as
 * particles from an offset hand point with a sound chosen by efficiency, and the player's synced
 * autodrill state is set. A struck block is then broken at once with Fortune-boosted drops, or, if
 * it is in a vulcan tier, counted hit by hit on its block entity until that tier's threshold is
 * reached.
 */
package net.mcreator.rtc.procedures;

import java.util.List;

import net.mcreator.rtc.AutodrillCarveManager;
import net.mcreator.rtc.AutodrillMk2MiningService;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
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
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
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

public class AutodrillMk2RightclickedProcedure {

	/**
	 * Persistent-data key on the struck block entity that holds its running vulcan hit count; it
	 * is removed when the block finally breaks.
	 */
	private static final String VULCAN_AUTODRILL_HITS_KEY = "rtc_autodrill_mk2_hits";
	/**
	 * Sound ids are built as rtc:autodrill_laser_ followed by the variant number passed to
	 * playLaserSound.
	 */
	private static final String SOUND_BASE_NAME = "autodrill_laser_";

	/**
	 * Blocks in this tag, radioactive ash, the flammable_clear tag or any vulcan tier count as
	 * special, which lets the drill break them even when they carry a block entity and the player
	 * is not crouching.
	 */
	private static final TagKey<Block> TAG_C_ORES =
			BlockTags.create(ResourceLocation.parse("c:ores"));
	private static final TagKey<Block> TAG_FLAMMABLE_CLEAR =
			BlockTags.create(ResourceLocation.parse("rtc:flammable_clear"));
	private static final TagKey<Block> TAG_VULCAN_AUTODRILLABLE_T1 =
			BlockTags.create(ResourceLocation.parse("rtc:vulcan_autodrillable_t1"));
	private static final TagKey<Block> TAG_VULCAN_AUTODRILLABLE_T2 =
			BlockTags.create(ResourceLocation.parse("rtc:vulcan_autodrillable_t2"));
	private static final TagKey<Block> TAG_VULCAN_AUTODRILLABLE_T3 =
			BlockTags.create(ResourceLocation.parse("rtc:vulcan_autodrillable_t3"));

	/**
	 * The double efficiency is truncated to an int for the mining service and is clamped to 0..5
	 * for the beam visuals.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Player entity, InteractionHand hand, double efficiency) {
		if (entity == null || !(world instanceof Level level)) return;

		if (level instanceof ServerLevel serverLevel) {
			// A confirmed carve is dug first, while it is active; then the mining service gets the
			// next chance. If either handles the use, no beam, sound or state change happens here.
			if (entity instanceof ServerPlayer player && AutodrillCarveManager.mine(player, entity.getItemInHand(hand), hand))
				return;
			if (AutodrillMk2MiningService.runManual(serverLevel, entity, hand, (int) efficiency)) {
				return;
			}
		}

		ItemStack stack = entity.getItemInHand(hand);
		if (!stack.is(RtcModItems.AUTODRILL_MK_2.get())) return;

		int resolvingPower = stack.getEnchantmentLevel(
				level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
						.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse("rtc:enchantment_resolving_power"))));
		// Each resolving power level adds a third of 16 blocks: level 0 gives 16, level 1 about
		// 21.3, and level 3 gives 32.
		double distanceMax = 16 + (resolvingPower / 3.0) * 16;

		// Laser visual
		Vec3 eyePos = entity.getEyePosition(1.0f);
		Vec3 lookVec = entity.getViewVector(1.0f).normalize();
		Vec3 rayEnd = eyePos.add(lookVec.scale(distanceMax));
		// OUTLINE stops the ray at block outline shapes, and Fluid.NONE lets it pass through water
		// and lava.
		BlockHitResult hit = level.clip(new ClipContext(eyePos, rayEnd, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
		// On a miss the beam is still drawn, out to the full range end point.
		Vec3 hitVec = hit.getType() == HitResult.Type.BLOCK ? hit.getLocation() : rayEnd;

		if (level instanceof ServerLevel serverLevel) {
			Vec3 handPos = getHandPos(entity, eyePos, lookVec, hand);
			int efficiencyLevel = Math.clamp((int) efficiency, 0, 5);
			sendBeamParticles(serverLevel, handPos, hitVec, efficiencyLevel);
			// Sound variant runs opposite to the efficiency level: level 0 plays sound 6, level 5 plays sound 1.
			playLaserSound(serverLevel, entity, handPos, 6 - efficiencyLevel);
		}

		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		// The value is 18 with automine on and 9 with it off; markSyncDirty marks it so the change
		// reaches the client.
		vars.autodrillState = vars.autodrillAutomine ? 18.0 : 9.0;
		vars.markSyncDirty();

		// The beam, sound and state update above happen even on a miss; breaking happens only on
		// the server when a block was hit.
		if (hit.getType() != HitResult.Type.BLOCK || !(level instanceof ServerLevel serverLevel)) return;

		BlockPos pos = hit.getBlockPos();
		BlockState state = level.getBlockState(pos);
		BlockEntity blockEntity = level.getBlockEntity(pos);

		if (state.isAir()) return;
		if (state.getBlock() instanceof LiquidBlock) return;
		// A negative destroy speed marks an unbreakable block such as bedrock.
		if (state.getDestroySpeed(world, pos) < 0) return;

		boolean vulcanAutodrillable = getVulcanRequiredHits(state) > 0;
		boolean safeSpecial =
				state.is(TAG_C_ORES)
				|| isRadioactiveAsh(state)
				|| state.is(TAG_FLAMMABLE_CLEAR)
				|| vulcanAutodrillable;

		// A plain block entity block, such as a container, is drilled only while the player
		// crouches.
		if (blockEntity != null && !safeSpecial && !entity.isCrouching()) return;

		HolderLookup.RegistryLookup<Enchantment> enchantmentLookup =
				serverLevel.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
		int silkTouch = stack.getEnchantmentLevel(enchantmentLookup.getOrThrow(Enchantments.SILK_TOUCH));
		int unbreaking = stack.getEnchantmentLevel(enchantmentLookup.getOrThrow(Enchantments.UNBREAKING));

		// Vulcan blocks never take the direct-break path below; hitVulcanBlock decides when they
		// break.
		if (vulcanAutodrillable) {
			hitVulcanBlock(serverLevel, pos, state, blockEntity, entity, stack, hand, silkTouch, unbreaking);
			return;
		}

		breakBlockWithDrops(serverLevel, pos, state, blockEntity, entity, stack, silkTouch);
		damageDrill(stack, entity, hand, unbreaking);
	}

	private static boolean isRadioactiveAsh(BlockState state) {
		return state != null && state.is(RtcModBlocks.RADIOACTIVE_ASH.get());
	}

	/**
	 * T3 is checked first, so a block in several tier tags uses the highest count.
	 */
	private static int getVulcanRequiredHits(BlockState state) {
		if (state.is(TAG_VULCAN_AUTODRILLABLE_T3)) return 60;
		if (state.is(TAG_VULCAN_AUTODRILLABLE_T2)) return 20;
		if (state.is(TAG_VULCAN_AUTODRILLABLE_T1)) return 10;
		return 0;
	}

	private static void hitVulcanBlock(
			ServerLevel level,
			BlockPos pos,
			BlockState state,
			BlockEntity blockEntity,
			Player entity,
			ItemStack stack,
			InteractionHand hand,
			int silkTouch,
			int unbreaking
	) {
		// Without a block entity there is nowhere to store hits, so such a block is neither
		// counted nor broken, and the drill takes no damage.
		if (blockEntity == null) return;

		// Hits are counted on the block entity until the tier's required count is reached.
		CompoundTag data = blockEntity.getPersistentData();
		int hits = data.getInt(VULCAN_AUTODRILL_HITS_KEY) + 1;
		data.putInt(VULCAN_AUTODRILL_HITS_KEY, hits);
		blockEntity.setChanged();
		// Flag 3 notifies neighbours and sends the change to clients, so the updated block entity
		// data is synced.
		level.sendBlockUpdated(pos, state, state, 3);

		damageDrill(stack, entity, hand, unbreaking);

		// For example, a T2 block needs 20 hits: uses 1 to 19 return here, and the 20th breaks it.
		// The drill is damaged on every hit, the last one included.
		if (hits < getVulcanRequiredHits(state)) return;

		data.remove(VULCAN_AUTODRILL_HITS_KEY);
		breakBlockWithDrops(level, pos, state, blockEntity, entity, stack, silkTouch);
	}

	private static void breakBlockWithDrops(
			ServerLevel level,
			BlockPos pos,
			BlockState state,
			BlockEntity blockEntity,
			Player entity,
			ItemStack stack,
			int silkTouch
	) {
		// Drops are rolled with a copy of the drill carrying one extra Fortune level; the held
		// stack keeps its own enchantments.
		ItemStack lootTool = fortunePlusOne(level, stack);
		LootParams.Builder loot = new LootParams.Builder(level)
				.withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
				.withParameter(LootContextParams.TOOL, lootTool)
				.withParameter(LootContextParams.BLOCK_STATE, state)
				.withOptionalParameter(LootContextParams.THIS_ENTITY, entity);
		if (blockEntity != null) loot.withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity);

		// Drops are computed before destroyBlock, while the state and block entity are still in
		// place. Passing false to destroyBlock stops vanilla drops, so items are only spawned by
		// the loop below.
		List<ItemStack> drops = state.getDrops(loot);
		level.destroyBlock(pos, false, entity);
		// The silk touch flag goes to the XP helper along with the broken block.
		ProOreXPDatabaseProcedure.dropXPIfOre(state.getBlock(), level, pos, silkTouch > 0);
		for (ItemStack drop : drops) {
			Block.popResource(level, pos, drop);
		}
	}

	private static ItemStack fortunePlusOne(ServerLevel world, ItemStack source) {
		ItemStack copy = source.copy();
		Holder<Enchantment> fortune = world.registryAccess().holderOrThrow(Enchantments.FORTUNE);
		// With no Fortune the copy gets Fortune I; with Fortune III it gets Fortune IV.
		copy.enchant(fortune, source.getEnchantmentLevel(fortune) + 1);
		return copy;
	}

	private static void damageDrill(ItemStack stack, Player entity, InteractionHand hand, int unbreaking) {
		// hurtAndBreak applies Unbreaking itself: the drill takes damage only with chance
		// 1/(level+1). Unbreaking III damages on 25% of uses.
		stack.hurtAndBreak(1, entity, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	/**
	 * If no sound is found under the built id, nothing plays. Volume is 0.325, and pitch varies
	 * randomly between 0.96 and 1.04.
	 */
	private static void playLaserSound(ServerLevel level, Player entity, Vec3 pos, int tierOneToFive) {
		SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(
				ResourceLocation.fromNamespaceAndPath("rtc", SOUND_BASE_NAME + tierOneToFive));
		if (sound == null) return;
		level.playSound(null, pos.x, pos.y, pos.z, sound, SoundSource.PLAYERS, 0.325F, 0.96F + entity.getRandom().nextFloat() * 0.08F);
	}

	private static Vec3 getHandPos(Player entity, Vec3 eyePos, Vec3 lookVec, InteractionHand hand) {
		// The cross product with world up gives a horizontal right-hand vector. It becomes zero
		// when looking straight up or down, so a vector built from the yaw is used instead.
		Vec3 rightVec = lookVec.cross(new Vec3(0, 1, 0));
		if (rightVec.lengthSqr() < 1e-6) {
			rightVec = new Vec3(-Math.cos(Math.toRadians(entity.getYRot())), 0, -Math.sin(Math.toRadians(entity.getYRot())));
		}
		if (rightVec.lengthSqr() < 1e-6) rightVec = new Vec3(1, 0, 0);
		rightVec = rightVec.normalize();
		double handSide = (hand == InteractionHand.MAIN_HAND ? 1 : -1) * 0.3D;
		// The beam starts 0.4 blocks ahead of the eye, 0.3 blocks to the right for the main hand
		// or to the left for the off hand, and 0.2 blocks down.
		Vec3 origin = eyePos.add(lookVec.scale(0.4D)).add(rightVec.scale(handSide)).add(0, -0.2D, 0);
		return origin;
	}

	private static void sendBeamParticles(ServerLevel world, Vec3 start, Vec3 end, int efficiencyLevel) {
		Vec3 beam = end.subtract(start);
		double length = beam.length();
		if (length < 1e-3) return;
		SimpleParticleType particle = getParticle(efficiencyLevel);
		// There is one point per 0.2 blocks, with both ends included: a 10-block beam gives 50
		// segments and 51 particles.
		int segments = Math.max(1, (int) (length / 0.2));
		Vec3 dir = beam.normalize();
		for (int i = 0; i <= segments; i++) {
			Vec3 point = start.add(dir.scale(length * i / segments));
			world.sendParticles(particle, point.x, point.y, point.z, 1, 0, 0, 0, 0);
		}
	}

	private static SimpleParticleType getParticle(int efficiencyLevel) {
		// Higher efficiency picks a lower-numbered particle; level 0 and any other value fall to
		// the default.
		return switch (efficiencyLevel) {
			case 1 -> RtcModParticleTypes.PARTICLE_AUTODRILL_MK_25.get();
			case 2 -> RtcModParticleTypes.PARTICLE_AUTODRILL_MK_24.get();
			case 3 -> RtcModParticleTypes.PARTICLE_AUTODRILL_MK_23.get();
			case 4 -> RtcModParticleTypes.PARTICLE_AUTODRILL_MK_22.get();
			case 5 -> RtcModParticleTypes.PARTICLE_AUTODRILL_MK_21.get();
			default -> RtcModParticleTypes.PARTICLE_AUTODRILL_MK_26.get();
		};
	}

}
