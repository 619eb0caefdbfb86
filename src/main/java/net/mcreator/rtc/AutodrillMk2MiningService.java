/*
 * Server-side mining for the Mk2 autodrill item. Manual firing draws one beam along the player's
 * look and mines the block it hits. Automine picks up to two visible targets in a 30-degree cone
 * each firing tick, and an ore target is mined with its whole vein. Efficiency and resolving-power
 * enchantment levels set the fire rate, range, beam particle and sound. Each break goes through
 * mineBlock, which either breaks the block with Fortune-boosted drops and XP or, for vulcan-tagged
 * blocks, counts hits in the block entity's persistent data until the tier's threshold. Results
 * are written to the player's synced autodrillState.
 */
package net.mcreator.rtc;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.procedures.ProOreXPDatabaseProcedure;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class AutodrillMk2MiningService {

	/**
	 * MINED means the block was removed, PROGRESSED means a vulcan block counted a hit but still
	 * stands, and SKIPPED means nothing in the world changed.
	 */
	public enum MineResult {
		MINED, PROGRESSED, SKIPPED
	}

	/**
	 * Caps how many targets runAutomine mines per firing tick. fireBeam shifts beam 0 to one side
	 * and every other index to the opposite side.
	 */
	public static final int BEAMS_PER_DRILL = 2;
	/**
	 * Bounds both the number of positions collectVein accepts and the size of the list it
	 * preallocates.
	 */
	public static final int MAX_VEIN_BLOCKS = 64;

	/**
	 * Key in the block entity's persistent data that holds the running hit count of a vulcan block
	 * between firings.
	 */
	private static final String VULCAN_HITS_KEY = "rtc_autodrill_mk2_hits";
	/**
	 * The sound id is "rtc:" plus this prefix plus 6 - efficiency, so efficiency 0..5 selects
	 * sounds 6..1.
	 */
	private static final String SOUND_BASE_NAME = "autodrill_laser_";

	private static final TagKey<Block> TAG_C_ORES = BlockTags.create(ResourceLocation.parse("c:ores"));
	private static final TagKey<Block> TAG_FLAMMABLE_CLEAR = BlockTags.create(ResourceLocation.parse("rtc:flammable_clear"));
	/**
	 * Tier hit counts live in getVulcanRequiredHits, which checks T3 first, so a block in several
	 * tiers takes the highest count.
	 */
	private static final TagKey<Block> TAG_VULCAN_T1 = BlockTags.create(ResourceLocation.parse("rtc:vulcan_autodrillable_t1"));
	private static final TagKey<Block> TAG_VULCAN_T2 = BlockTags.create(ResourceLocation.parse("rtc:vulcan_autodrillable_t2"));
	private static final TagKey<Block> TAG_VULCAN_T3 = BlockTags.create(ResourceLocation.parse("rtc:vulcan_autodrillable_t3"));

	private AutodrillMk2MiningService() {
	}

	/**
	 * Clamped to 0..5 so that 6 - efficiency stays within 1..6 for the fire interval, the sound
	 * index and the particle choice.
	 */
	public static int efficiency(ServerLevel level, ItemStack drill) {
		return Math.clamp(drill.getEnchantmentLevel(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.EFFICIENCY)), 0, 5);
	}

	/**
	 * Range grows by 16 blocks per three levels, fractionally: level 0 gives 16.0, level 1 gives
	 * about 21.33, and level 3 gives 32.0. getOrThrow throws if the enchantment is not registered.
	 */
	public static double range(ServerLevel level, ItemStack drill) {
		HolderLookup.RegistryLookup<Enchantment> enchantments = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
		int resolving = EnchantmentHelper.getItemEnchantmentLevel(enchantments.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse("rtc:enchantment_resolving_power"))), drill);
		return 16.0 + (resolving / 3.0) * 16.0;
	}

	/**
	 * Fires on ticks where tickCount is divisible by 6 - efficiency: every 6th tick at efficiency
	 * 0, every tick at 5. Math.max keeps the divisor at least 1 if an unclamped value above 5 is
	 * passed.
	 */
	public static boolean readyToFire(Player player, int efficiency) {
		return player.tickCount % Math.max(1, 6 - efficiency) == 0;
	}

	/**
	 * Clips against block outline shapes and ignores fluids, so water or lava never stops the ray.
	 */
	public static BlockHitResult raycast(ServerLevel level, Player player, double range) {
		Vec3 eye = player.getEyePosition(1.0F);
		Vec3 reach = eye.add(player.getViewVector(1.0F).normalize().scale(range));
		return level.clip(new ClipContext(eye, reach, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
	}

	/**
	 * Returns false only when the hand does not hold the Mk2 drill. The efficiency comes from the
	 * caller and is clamped, not read from the drill. Crouching lets mineBlock break blocks that
	 * carry a block entity.
	 */
	public static boolean runManual(ServerLevel level, Player player, InteractionHand hand, int serverEfficiency) {
		ItemStack drill = player.getItemInHand(hand);
		if (!drill.is((Item) RtcModItems.AUTODRILL_MK_2.get()))
			return false;

		int efficiency = Math.clamp(serverEfficiency, 0, 5);
		BlockHitResult hit = raycast(level, player, range(level, drill));
		// On a miss the beam is still drawn, out to the full-range point along the look vector.
		Vec3 endpoint = hit.getType() == HitResult.Type.BLOCK
				? hit.getLocation()
				: player.getEyePosition().add(player.getViewVector(1.0F).normalize().scale(range(level, drill)));
		fireBeam(level, player, hand, endpoint, efficiency);

		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		// 18 marks an active automine state and 9 a manual shot; markSyncDirty queues the change
		// for syncing.
		vars.autodrillState = vars.autodrillAutomine ? 18.0 : 9.0;
		vars.markSyncDirty();

		if (hit.getType() == HitResult.Type.BLOCK)
			mineBlock(level, hit.getBlockPos(), player, drill, hand, player.isCrouching());
		return true;
	}

	/**
	 * Returns true whenever the Mk2 drill is held, even on ticks where it does not fire. The fired
	 * set stops the second beam from choosing the first target or any block of its vein, and the
	 * loop ends early if the drill broke.
	 */
	public static boolean runAutomine(ServerLevel level, Player player, ItemStack drill, InteractionHand hand) {
		if (!drill.is((Item) RtcModItems.AUTODRILL_MK_2.get()))
			return false;

		int efficiency = efficiency(level, drill);
		if (!readyToFire(player, efficiency))
			return true;

		double range = range(level, drill);
		Set<BlockPos> fired = new HashSet<>();
		boolean sawTarget = false;
		for (int beam = 0; beam < BEAMS_PER_DRILL && !drill.isEmpty(); beam++) {
			BlockPos target = findBestAutomineTarget(level, player, range, fired);
			if (target == null)
				break;

			sawTarget = true;
			BlockState state = level.getBlockState(target);
			fireBeam(level, player, hand, target, efficiency, beam);
			// An ore is mined with its whole connected vein by this one beam, with all drops
			// gathered at the targeted block.
			if (isOre(state)) {
				List<BlockPos> vein = collectVein(level, target, state);
				fired.addAll(vein);
				mineVein(level, target, vein, player, drill, hand);
			} else {
				fired.add(target);
				mineBlock(level, target, player, drill, hand, false);
			}
		}

		if (sawTarget) {
			RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
			vars.autodrillState = 18.0;
			vars.markSyncDirty();
		}
		return true;
	}

	/**
	 * Scans a box around the player's block whose half-sizes are clamp(ceil(range), 16, 24)
	 * horizontally and clamp(ceil(range/2), 8, 12) vertically. For range 16 that is 33×17×33 =
	 * 18,513 positions per call. Candidates must lie within range, inside the cone (dot at least
	 * cos 30° ≈ 0.866) and pass the line-of-sight test. Returns null when none qualify.
	 */
	public static BlockPos findBestAutomineTarget(ServerLevel level, Player player, double range, Set<BlockPos> skip) {
		Vec3 eye = player.getEyePosition(1.0F);
		Vec3 view = player.getViewVector(1.0F).normalize();
		double maxDistSq = range * range;
		double cone = Math.cos(Math.toRadians(30.0));
		BlockPos best = null;
		double bestScore = Double.MAX_VALUE;
		int horizontal = Math.min(24, Math.max(16, (int) Math.ceil(range)));
		int vertical = Math.min(12, Math.max(8, (int) Math.ceil(range * 0.5)));
		BlockPos origin = player.blockPosition();

		for (int dx = -horizontal; dx <= horizontal; dx++) {
			for (int dy = -vertical; dy <= vertical; dy++) {
				for (int dz = -horizontal; dz <= horizontal; dz++) {
					BlockPos pos = origin.offset(dx, dy, dz);
					if (skip.contains(pos))
						continue;
					BlockState state = level.getBlockState(pos);
					if (!isAutomineTarget(state))
						continue;

					Vec3 aim = automineAimPoint(pos, state);
					Vec3 delta = aim.subtract(eye);
					double distSq = delta.lengthSqr();
					// The lower bound excludes an aim point at the eye itself, where normalizing
					// the delta would be meaningless.
					if (distSq < 1.0E-4 || distSq > maxDistSq)
						continue;
					double alignment = view.dot(delta.normalize());
					if (alignment < cone)
						continue;

					BlockHitResult blockingHit = level.clip(new ClipContext(eye, aim, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
					if (!canSeeAutomineTarget(level, pos, state, blockingHit))
						continue;
					// Alignment with the view dominates; distance breaks ties
					double score = (1.0 - alignment) * 10000.0 + distSq;
					// For example, alignment 0.99 at distSq 100 scores 100 + 100 = 200, beating
					// alignment 0.98 at distSq 25, which scores 200 + 25 = 225.
					if (score < bestScore) {
						bestScore = score;
						best = pos.immutable();
					}
				}
			}
		}
		return best;
	}

	/**
	 * A negative beam index draws from the hand with no sideways offset. Beam 0 is shifted 0.07
	 * one way and any other index 0.07 the other way, so two beams in one tick stay apart. The
	 * beam always ends at the target block's center.
	 */
	public static void fireBeam(ServerLevel level, Player player, InteractionHand hand, BlockPos target, int efficiency, int beam) {
		Vec3 look = player.getViewVector(1.0F).normalize();
		Vec3 start = getHandPos(player, player.getEyePosition(1.0F), look, hand);
		if (beam >= 0)
			start = start.add(stableRight(player, look).scale(beam == 0 ? -0.07 : 0.07));
		sendBeamParticles(level, start, Vec3.atCenterOf(target), efficiency);
		playLaserSound(level, player, start, 6 - efficiency);
	}

	/**
	 * Variant for manual firing: it draws to an arbitrary end point and never applies the per-beam
	 * offset.
	 */
	public static void fireBeam(ServerLevel level, Player player, InteractionHand hand, Vec3 end, int efficiency) {
		Vec3 look = player.getViewVector(1.0F).normalize();
		Vec3 start = getHandPos(player, player.getEyePosition(1.0F), look, hand);
		sendBeamParticles(level, start, end, efficiency);
		playLaserSound(level, player, start, 6 - efficiency);
	}

	/**
	 * Skips when the drill is gone or is not the Mk2, the chunk is unloaded, the block is
	 * unbreakable, or the player may not change that position. A block with a block entity is
	 * skipped unless it is an ore, ash, flammable-clear or vulcan block, or allowBlockEntity is
	 * set. Vulcan blocks take the hit-counting path, and anything else breaks at once for one
	 * point of wear.
	 */
	public static MineResult mineBlock(ServerLevel level, BlockPos pos, Player player, ItemStack drill, InteractionHand hand, boolean allowBlockEntity) {
		if (drill.isEmpty() || !drill.is((Item) RtcModItems.AUTODRILL_MK_2.get()) || !level.hasChunkAt(pos))
			return MineResult.SKIPPED;
		BlockState state = level.getBlockState(pos);
		if (!isBreakable(level, pos, state) || !player.mayInteract(level, pos))
			return MineResult.SKIPPED;
		BlockEntity blockEntity = level.getBlockEntity(pos);
		boolean specialTarget = state.is(TAG_C_ORES) || isRadioactiveAsh(state) || state.is(TAG_FLAMMABLE_CLEAR) || getVulcanRequiredHits(state) > 0;
		if (blockEntity != null && !specialTarget && !allowBlockEntity)
			return MineResult.SKIPPED;

		HolderLookup.RegistryLookup<Enchantment> enchantments = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
		int silk = drill.getEnchantmentLevel(enchantments.getOrThrow(Enchantments.SILK_TOUCH));
		int unbreaking = drill.getEnchantmentLevel(enchantments.getOrThrow(Enchantments.UNBREAKING));
		int required = getVulcanRequiredHits(state);
		if (required > 0)
			return hitVulcanBlock(level, pos, state, blockEntity, player, drill, hand, silk, unbreaking);

		breakBlockWithDrops(level, pos, state, blockEntity, player, drill, silk);
		damageDrill(drill, player, hand, unbreaking);
		return MineResult.MINED;
	}

	/**
	 * Breadth-first search over all 26 neighbors, accepting only positions with the same block as
	 * the origin that also carry the ore tag. A rejected position is dequeued but never expands.
	 * The result is in distance order from the origin, includes the origin only if it matches, and
	 * stops at MAX_VEIN_BLOCKS.
	 */
	public static List<BlockPos> collectVein(ServerLevel level, BlockPos origin, BlockState originState) {
		List<BlockPos> vein = new ArrayList<>(MAX_VEIN_BLOCKS);
		Set<BlockPos> seen = new HashSet<>();
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		queue.add(origin.immutable());
		seen.add(origin.immutable());
		while (!queue.isEmpty() && vein.size() < MAX_VEIN_BLOCKS) {
			BlockPos pos = queue.removeFirst();
			BlockState state = level.getBlockState(pos);
			if (!state.is(originState.getBlock()) || !state.is(TAG_C_ORES))
				continue;
			vein.add(pos.immutable());
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					for (int dz = -1; dz <= 1; dz++) {
						if (dx == 0 && dy == 0 && dz == 0)
							continue;
						BlockPos next = pos.offset(dx, dy, dz).immutable();
						// The neighbor is marked seen even when its chunk is unloaded, so it is
						// never queued or retried during this search.
						if (seen.add(next) && level.hasChunkAt(next))
							queue.addLast(next);
					}
				}
			}
		}
		return vein;
	}

	/**
	 * Collects every block's drops first and pops them all at the origin, so a vein's loot lands
	 * in one spot. XP and one point of wear are applied per block, and mining stops once the drill
	 * breaks. The boosted tool copy is made once and reused for the whole vein.
	 */
	public static void mineVein(ServerLevel level, BlockPos origin, List<BlockPos> vein, Player player, ItemStack drill, InteractionHand hand) {
		HolderLookup.RegistryLookup<Enchantment> enchantments = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
		int silk = drill.getEnchantmentLevel(enchantments.getOrThrow(Enchantments.SILK_TOUCH));
		int unbreaking = drill.getEnchantmentLevel(enchantments.getOrThrow(Enchantments.UNBREAKING));
		ItemStack boostedTool = fortunePlusOne(level, drill);
		List<ItemStack> drops = new ArrayList<>();
		for (BlockPos pos : vein) {
			if (drill.isEmpty())
				break;
			BlockState state = level.getBlockState(pos);
			// Rechecked because the world may have changed since the vein was collected. Only the
			// ore tag is tested here, not the original block type. A block the player may not
			// change there is left standing.
			if (!state.is(TAG_C_ORES) || !isBreakable(level, pos, state) || !player.mayInteract(level, pos))
				continue;
			BlockEntity blockEntity = level.getBlockEntity(pos);
			LootParams.Builder loot = loot(level, pos, state, blockEntity, player, boostedTool);
			drops.addAll(state.getDrops(loot));
			// Drops were taken from the loot table above because the state and block entity are
			// gone after destroyBlock; false stops the world from dropping a second set.
			level.destroyBlock(pos, false, player);
			ProOreXPDatabaseProcedure.dropXPIfOre(state.getBlock(), level, pos, silk > 0);
			damageDrill(drill, player, hand, unbreaking);
		}
		for (ItemStack drop : drops)
			Block.popResource(level, origin, drop);
	}

	public static boolean isOre(BlockState state) {
		return state.is(TAG_C_ORES);
	}

	/**
	 * Ash is aimed 0.08 above the floor of its cell instead of at the cell center.
	 */
	private static Vec3 automineAimPoint(BlockPos pos, BlockState state) {
		return isRadioactiveAsh(state) ? Vec3.atBottomCenterOf(pos).add(0.0, 0.08, 0.0) : Vec3.atCenterOf(pos);
	}

	/**
	 * A non-ash target is visible only when the ray's first hit is the target itself. For ash, a
	 * clean miss also counts, as does a hit on the target or on a block one step away by Manhattan
	 * distance.
	 */
	private static boolean canSeeAutomineTarget(ServerLevel level, BlockPos target, BlockState state, BlockHitResult hit) {
		boolean ash = isRadioactiveAsh(state);
		if (hit.getType() == HitResult.Type.MISS)
			return ash;
		if (hit.getType() != HitResult.Type.BLOCK)
			return false;

		BlockPos hitPos = hit.getBlockPos();
		if (hitPos.equals(target))
			return true;
		if (!ash)
			return false;

		if (hitPos.distManhattan(target) <= 1)
			return true;
		return level.getBlockState(hitPos).isFaceSturdy(level, hitPos, hit.getDirection()) && hitPos.relative(hit.getDirection()).equals(target);
	}

	/**
	 * Only ores, radioactive ash and vulcan-tiered blocks draw automine fire; other blocks are
	 * ignored even if breakable.
	 */
	private static boolean isAutomineTarget(BlockState state) {
		return state != null && !state.isAir() && (state.is(TAG_C_ORES) || isRadioactiveAsh(state) || getVulcanRequiredHits(state) > 0);
	}

	/**
	 * A negative destroy speed marks blocks that cannot be broken at all, so those are refused
	 * along with air and liquid blocks.
	 */
	private static boolean isBreakable(ServerLevel level, BlockPos pos, BlockState state) {
		return state != null && !state.isAir() && !(state.getBlock() instanceof LiquidBlock) && state.getDestroySpeed(level, pos) >= 0.0F;
	}

	private static boolean isRadioactiveAsh(BlockState state) {
		return state != null && state.is((Block) RtcModBlocks.RADIOACTIVE_ASH.get());
	}

	/**
	 * For example, a T2-tagged block needs 20 hits, and an untagged block returns 0, which sends
	 * it down the immediate-break path.
	 */
	private static int getVulcanRequiredHits(BlockState state) {
		if (state.is(TAG_VULCAN_T3))
			return 60;
		if (state.is(TAG_VULCAN_T2))
			return 20;
		if (state.is(TAG_VULCAN_T1))
			return 10;
		return 0;
	}

	/**
	 * With no block entity, a vulcan block is skipped without wear because there is nowhere to
	 * store the count. Every counted hit wears the drill. For a T1 block, hits 1 to 9 return
	 * PROGRESSED and the 10th breaks it.
	 */
	private static MineResult hitVulcanBlock(ServerLevel level, BlockPos pos, BlockState state, BlockEntity entity, Player player,
			ItemStack drill, InteractionHand hand, int silk, int unbreaking) {
		if (entity == null)
			return MineResult.SKIPPED;
		CompoundTag tag = entity.getPersistentData();
		int hits = tag.getInt(VULCAN_HITS_KEY) + 1;
		tag.putInt(VULCAN_HITS_KEY, hits);
		entity.setChanged();
		level.sendBlockUpdated(pos, state, state, 3);
		damageDrill(drill, player, hand, unbreaking);
		if (hits < getVulcanRequiredHits(state))
			return MineResult.PROGRESSED;
		// The counter is removed before breaking so the data written back to the entity is clean.
		tag.remove(VULCAN_HITS_KEY);
		breakBlockWithDrops(level, pos, state, entity, player, drill, silk);
		return MineResult.MINED;
	}

	/**
	 * Drops are computed before destroyBlock because the loot context needs the live state and
	 * block entity. XP is dropped with the silk-touch flag, and items pop at the broken block.
	 */
	private static void breakBlockWithDrops(ServerLevel level, BlockPos pos, BlockState state, BlockEntity entity, Player player, ItemStack drill, int silk) {
		List<ItemStack> drops = state.getDrops(loot(level, pos, state, entity, player, fortunePlusOne(level, drill)));
		level.destroyBlock(pos, false, player);
		ProOreXPDatabaseProcedure.dropXPIfOre(state.getBlock(), level, pos, silk > 0);
		for (ItemStack drop : drops)
			Block.popResource(level, pos, drop);
	}

	/**
	 * The block entity is added only when present, since it is an optional loot parameter.
	 */
	private static LootParams.Builder loot(ServerLevel level, BlockPos pos, BlockState state, BlockEntity entity, Player player, ItemStack tool) {
		LootParams.Builder builder = new LootParams.Builder(level)
				.withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
				.withParameter(LootContextParams.TOOL, tool)
				.withParameter(LootContextParams.BLOCK_STATE, state)
				.withOptionalParameter(LootContextParams.THIS_ENTITY, player);
		if (entity != null)
			builder.withOptionalParameter(LootContextParams.BLOCK_ENTITY, entity);
		return builder;
	}

	private static ItemStack fortunePlusOne(ServerLevel level, ItemStack original) {
		ItemStack copy = original.copy();
		Holder<Enchantment> fortune = level.registryAccess().holderOrThrow(Enchantments.FORTUNE);
		copy.enchant(fortune, original.getEnchantmentLevel(fortune) + 1);
		return copy;
	}

	/**
	 * The slot follows the hand so that a breaking drill empties the right slot; callers then see
	 * drill.isEmpty() and stop firing.
	 */
	private static void damageDrill(ItemStack drill, Player player, InteractionHand hand, int unbreaking) {
		// hurtAndBreak applies Unbreaking itself: damage happens with chance 1/(N+1). For example,
		// Unbreaking III wears 25% of the time, and 0 always wears.
		drill.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	/**
	 * The start point is 0.4 forward from the eye, 0.3 toward stableRight for the main hand or the
	 * opposite way for the off hand, and 0.2 down.
	 */
	private static Vec3 getHandPos(Player player, Vec3 eye, Vec3 view, InteractionHand hand) {
		return eye.add(view.scale(0.4))
				.add(stableRight(player, view).scale((hand == InteractionHand.MAIN_HAND ? 1.0 : -1.0) * 0.3))
				.add(0.0, -0.2, 0.0);
	}

	/**
	 * The cross product with up vanishes when looking straight up or down, so yaw is used instead.
	 * For example, looking along +Z gives (-1, 0, 0), and yaw 0 yields the same vector, so the
	 * side stays steady as the view tips vertical.
	 */
	private static Vec3 stableRight(Player player, Vec3 view) {
		Vec3 right = view.cross(new Vec3(0.0, 1.0, 0.0));
		if (right.lengthSqr() < 1.0E-6)
			right = new Vec3(-Math.cos(Math.toRadians(player.getYRot())), 0.0, -Math.sin(Math.toRadians(player.getYRot())));
		return right.lengthSqr() < 1.0E-6 ? new Vec3(1.0, 0.0, 0.0) : right.normalize();
	}

	/**
	 * Plays nothing when no sound event is registered under the built id. A null player in
	 * playSound means everyone nearby hears it, shooter included, at volume 0.325 with pitch
	 * between 0.96 and 1.04.
	 */
	private static void playLaserSound(ServerLevel level, Player player, Vec3 pos, int index) {
		SoundEvent sound = (SoundEvent) BuiltInRegistries.SOUND_EVENT
				.get(ResourceLocation.fromNamespaceAndPath("rtc", SOUND_BASE_NAME + index));
		if (sound != null)
			level.playSound(null, pos.x, pos.y, pos.z, sound, SoundSource.PLAYERS, 0.3250F, 0.96F + player.getRandom().nextFloat() * 0.08F);
	}

	/**
	 * Efficiency 0..5 picks the particle variant, and any other value uses the default. Beams
	 * shorter than 0.001 draw nothing.
	 */
	private static void sendBeamParticles(ServerLevel level, Vec3 start, Vec3 end, int efficiency) {
		Vec3 delta = end.subtract(start);
		double length = delta.length();
		if (length < 0.001)
			return;
		SimpleParticleType particle = switch (efficiency) {
			case 5 -> (SimpleParticleType) RtcModParticleTypes.PARTICLE_AUTODRILL_MK_21.get();
			case 4 -> (SimpleParticleType) RtcModParticleTypes.PARTICLE_AUTODRILL_MK_22.get();
			case 3 -> (SimpleParticleType) RtcModParticleTypes.PARTICLE_AUTODRILL_MK_23.get();
			case 2 -> (SimpleParticleType) RtcModParticleTypes.PARTICLE_AUTODRILL_MK_24.get();
			case 1 -> (SimpleParticleType) RtcModParticleTypes.PARTICLE_AUTODRILL_MK_25.get();
			default -> (SimpleParticleType) RtcModParticleTypes.PARTICLE_AUTODRILL_MK_26.get();
		};
		// One particle per 0.2 blocks, endpoints included: a 10-block beam gives 50 steps and 51
		// particles, and anything under 0.2 gives just the two endpoints.
		int steps = Math.max(1, (int) (length / 0.2));
		Vec3 direction = delta.normalize();
		for (int i = 0; i <= steps; i++) {
			Vec3 point = start.add(direction.scale(length * i / steps));
			level.sendParticles(particle, point.x, point.y, point.z, 1, 0.0, 0.0, 0.0, 0.0);
		}
	}
}
