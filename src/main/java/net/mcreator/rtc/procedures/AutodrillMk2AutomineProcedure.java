/*
 * Runs one server-side firing cycle of the Mk2 autodrill, with up to two beams per cycle. Each
 * cycle first hands off to AutodrillMk2MiningService. Otherwise it reads the drill's enchantments
 * and rate-limits by player tick. Each beam then finds the best visible target in a view cone and
 * draws particles and sound. The target is then mined as a whole ore vein, a single block, or one
 * hit on a multi-hit tagged block. The shared excluded set stops the second beam from reusing
 * positions the first beam claimed. A cycle that fired sets a synced player variable.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

public class AutodrillMk2AutomineProcedure {

    /**
     * Upper bound on beams per cycle; the loop also stops early when no target is found or the
     * drill stack becomes empty.
     */
    private static final int BEAMS_PER_DRILL = 2;
    /**
     * Caps how many matching blocks collectVein returns. Positions it rejects do not count toward
     * the cap.
     */
    private static final int MAX_VEIN_BLOCKS = 64;
    /**
     * Key in a block entity's persistent data holding the running hit count for multi-hit blocks;
     * it is removed when the block breaks.
     */
    private static final String VULCAN_AUTODRILL_HITS_KEY = "rtc_autodrill_mk2_hits";
    /**
     * Prefix for sound ids in the rtc namespace; playLaserSound appends an index from 1 to 6.
     */
    private static final String SOUND_BASE_NAME = "autodrill_laser_";
    private static final TagKey<Block> TAG_C_ORES = BlockTags.create(ResourceLocation.parse("c:ores"));
    private static final TagKey<Block> TAG_VULCAN_AUTODRILLABLE_T1 = BlockTags
            .create(ResourceLocation.parse("rtc:vulcan_autodrillable_t1"));
    private static final TagKey<Block> TAG_VULCAN_AUTODRILLABLE_T2 = BlockTags
            .create(ResourceLocation.parse("rtc:vulcan_autodrillable_t2"));
    private static final TagKey<Block> TAG_VULCAN_AUTODRILLABLE_T3 = BlockTags
            .create(ResourceLocation.parse("rtc:vulcan_autodrillable_t3"));

    /**
     * When runAutomine returns true, this method does nothing more. Efficiency is clamped to 0..5
     * and sets the firing interval, so 0 fires every 6 ticks and 5 fires every tick. Range grows
     * by 16 blocks per 3 levels of the resolving power enchantment, so level 0 gives 16 and level
     * 3 gives 32.
     */
    public static void execute(Level world, Player player, ItemStack stack, InteractionHand hand) {
        if (!(world instanceof ServerLevel serverWorld) || player == null || stack == null
                || !stack.is(RtcModItems.AUTODRILL_MK_2.get())) {
            return;
        }
        if (AutodrillMk2MiningService.runAutomine(serverWorld, player, stack, hand)) {
            return;
        }
        HolderLookup.RegistryLookup<Enchantment> enchantments = world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        int resolvingPower = EnchantmentHelper.getItemEnchantmentLevel(enchantments.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT,
                ResourceLocation.parse("rtc:enchantment_resolving_power"))), stack);
        int efficiency = Math.clamp(stack.getEnchantmentLevel(enchantments.getOrThrow(Enchantments.EFFICIENCY)), 0, 5);
        int unbreaking = stack.getEnchantmentLevel(enchantments.getOrThrow(Enchantments.UNBREAKING));
        int silkTouch = stack.getEnchantmentLevel(enchantments.getOrThrow(Enchantments.SILK_TOUCH));
        int mineTicks = Math.max(1, 6 - efficiency);
        // Uses the player's own tickCount as the clock, so the interval needs no stored cooldown
        // state.
        if (player.tickCount % mineTicks != 0) {
            return;
        }
        double maxRange = 16.0D + (resolvingPower / 3.0D) * 16.0D;
        double coneAngle = Math.toRadians(60.0D);
        Vec3 eye = player.getEyePosition(1F);
        Vec3 look = player.getViewVector(1F).normalize();
        Vec3 handPos = getHandPos(player, eye, look, hand);
        Set<BlockPos> excluded = new HashSet<>();
        boolean fired = false;
        // The stack.isEmpty check stops the second beam when the first beam broke the drill
        // through durability loss.
        for (int beam = 0; beam < BEAMS_PER_DRILL && !stack.isEmpty(); beam++) {
            BlockPos target = findBestTarget(serverWorld, player, eye, look, maxRange, coneAngle, excluded);
            if (target == null) {
                break;
            }
            BlockState state = serverWorld.getBlockState(target);
            Vec3 emitter = offsetEmitter(handPos, look, player, beam);
            Vec3 targetCenter = Vec3.atCenterOf(target);
            sendBeamParticles(serverWorld, emitter, targetCenter, efficiency);
            // The sound index runs opposite to efficiency: efficiency 0 plays sound 6 and
            // efficiency 5 plays sound 1.
            playLaserSound(serverWorld, player, handPos, 6 - efficiency);
            fired = true;
            // Ore tagging is checked first, so a block that is both an ore and in a multi-hit tag
            // is mined as a vein. The whole vein goes into excluded before mining, so the next
            // beam cannot target any part of it.
            if (state.is(TAG_C_ORES)) {
                List<BlockPos> vein = collectVein(serverWorld, target, state);
                excluded.addAll(vein);
                mineVein(serverWorld, target, vein, player, stack, hand, silkTouch, unbreaking);
            } else {
                excluded.add(target.immutable());
                BlockEntity blockEntity = serverWorld.getBlockEntity(target);
                // Blocks with no required hits are cut at once. This covers radioactive ash that
                // is not an ore, since isAutomineTarget admits it.
                if (getVulcanRequiredHits(state) > 0) {
                    hitVulcanBlock(serverWorld, target, state, blockEntity, player, stack, hand, silkTouch, unbreaking);
                } else {
                    mineSingleBlock(serverWorld, target, state, blockEntity, player, stack, hand, silkTouch, unbreaking);
                }
            }
        }
        // The player variable is set and marked for sync only when at least one beam actually
        // fired this cycle.
        if (fired) {
            RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
            vars.autodrillState = 18.0D;
            vars.markSyncDirty();
        }
    }

    /**
     * Breadth-first flood fill over all 26 neighbours, including diagonals. It accepts positions
     * holding the same block as the origin that still carry the ore tag. The visited set keeps
     * each position to one queue entry, and only positions in loaded chunks are queued. The origin
     * comes first in the list when it matches. The search stops once 64 blocks are accepted or the
     * queue runs dry.
     */
    private static List<BlockPos> collectVein(ServerLevel level, BlockPos origin, BlockState originState) {
        List<BlockPos> vein = new ArrayList<>(MAX_VEIN_BLOCKS);
        Set<BlockPos> visited = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(origin.immutable());
        visited.add(origin.immutable());
        while (!queue.isEmpty() && vein.size() < MAX_VEIN_BLOCKS) {
            BlockPos current = queue.removeFirst();
            BlockState state = level.getBlockState(current);
            // Rejected positions are still marked visited but do not expand. The fill therefore
            // never crosses non-matching blocks, though the 26-neighbour step does jump across
            // diagonal gaps.
            if (!state.is(originState.getBlock()) || !state.is(TAG_C_ORES)) {
                continue;
            }
            vein.add(current.immutable());
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        BlockPos next = current.offset(dx, dy, dz).immutable();
                        if (visited.add(next) && level.hasChunkAt(next)) {
                            queue.addLast(next);
                        }
                    }
                }
            }
        }
        return vein;
    }

    /**
     * Every block in the vein costs one durability, and the loop stops as soon as the drill
     * breaks. Each position's current state is checked again, and liquids and unbreakable blocks
     * are skipped.
     */
    private static void mineVein(ServerLevel level, BlockPos dropOrigin, List<BlockPos> vein, Player player, ItemStack stack, InteractionHand hand,
            int silkTouch, int unbreaking) {
        ItemStack lootTool = fortunePlusOne(level, stack);
        List<ItemStack> gatheredDrops = new ArrayList<>();
        for (BlockPos pos : vein) {
            if (stack.isEmpty()) {
                break;
            }
            BlockState state = level.getBlockState(pos);
            if (!state.is(TAG_C_ORES) || state.getBlock() instanceof LiquidBlock || state.getDestroySpeed(level, pos) < 0.0F) {
                continue;
            }
            BlockEntity blockEntity = level.getBlockEntity(pos);
            LootParams.Builder loot = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                    .withParameter(LootContextParams.TOOL, lootTool).withParameter(LootContextParams.BLOCK_STATE, state)
                    .withOptionalParameter(LootContextParams.THIS_ENTITY, player);
            if (blockEntity != null) {
                loot.withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity);
            }
            // Drops are computed before destroyBlock, while the state and block entity still
            // exist. destroyBlock is called with drops off, so loot is not produced twice.
            gatheredDrops.addAll(state.getDrops(loot));
            level.destroyBlock(pos, false, player);
            ProOreXPDatabaseProcedure.dropXPIfOre(state.getBlock(), level, pos, silkTouch > 0);
            damageDrill(stack, player, hand, unbreaking);
        }
        // All vein drops are spawned at the block that was hit
        for (ItemStack drop : gatheredDrops) {
            // Drops pile up at the hit block rather than at each vein block.
            Block.popResource(level, dropOrigin, drop);
        }
    }

    /**
     * Builds a separate loot tool from a copy of the drill. It asks for one more level of Fortune
     * than the drill has, so 0 becomes 1 and 2 becomes 3. The drill's own enchantments are left
     * untouched.
     */
    private static ItemStack fortunePlusOne(ServerLevel level, ItemStack source) {
        ItemStack copy = source.copy();
        Holder<Enchantment> fortune = level.registryAccess().holderOrThrow(Enchantments.FORTUNE);
        copy.enchant(fortune, source.getEnchantmentLevel(fortune) + 1);
        return copy;
    }

    /**
     * Brute-force scan of a box around the player's block, keeping only automine targets. A target
     * must lie within range and inside a cone of the given full angle: 60 degrees gives minDot =
     * cos 30°, about 0.866. A ray cast from the eye must also confirm it is visible. The scan box
     * is clamped to 16..24 horizontally and 8..12 vertically. Range 16 gives 33×17×33 = 18513
     * positions, and range 32 gives 49×25×49 = 60025.
     */
    private static BlockPos findBestTarget(ServerLevel world, Player player, Vec3 eye, Vec3 look, double maxRange, double coneAngle,
            Set<BlockPos> excluded) {
        double maxRangeSq = maxRange * maxRange;
        double minDot = Math.cos(coneAngle / 2.0D);
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        int horizontalRadius = Math.min(24, Math.max(16, (int) Math.ceil(maxRange)));
        int verticalRadius = Math.min(12, Math.max(8, (int) Math.ceil(maxRange * 0.5D)));
        BlockPos center = player.blockPosition();
        for (int dx = -horizontalRadius; dx <= horizontalRadius; dx++) {
            for (int dy = -verticalRadius; dy <= verticalRadius; dy++) {
                for (int dz = -horizontalRadius; dz <= horizontalRadius; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    if (excluded.contains(pos)) {
                        continue;
                    }
                    BlockState state = world.getBlockState(pos);
                    if (!isAutomineTarget(state)) {
                        continue;
                    }
                    Vec3 targetCenter = automineAimPoint(pos, state);
                    Vec3 toBlock = targetCenter.subtract(eye);
                    double distanceSq = toBlock.lengthSqr();
                    // The near-zero check skips a target at the eye itself, whose direction cannot
                    // be normalised.
                    if (distanceSq < 1.0E-4D || distanceSq > maxRangeSq) {
                        continue;
                    }
                    double dot = look.dot(toBlock.normalize());
                    if (dot < minDot) {
                        continue;
                    }
                    BlockHitResult hit = world.clip(new ClipContext(eye, targetCenter, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
                    if (!canSeeAutomineTarget(world, pos, state, hit)) {
                        continue;
                    }
                    // Prefer blocks closest to the view direction, then the nearest ones
                    double score = (1.0D - dot) * 10000.0D + distanceSq;
                    // Angle outweighs distance heavily. dot 0.99 at distance squared 16 scores 100
                    // + 16 = 116. dot 0.999 at distance squared 100 scores 10 + 100 = 110, so the
                    // farther but better-aligned block wins. On a tie the first block scanned is
                    // kept.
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
     * Radioactive ash is aimed at a point 0.08 above its bottom face, and other blocks at their
     * centre. canSeeAutomineTarget relies on this difference.
     */
    private static Vec3 automineAimPoint(BlockPos pos, BlockState state) {
        return isRadioactiveAsh(state) ? Vec3.atBottomCenterOf(pos).add(0.0D, 0.08D, 0.0D) : Vec3.atCenterOf(pos);
    }

    /**
     * A target that is not ash counts as seen only when the ray's block hit is that exact
     * position. Ash has three looser rules. A miss counts, meaning the ray reached the low aim
     * point unblocked. A hit within Manhattan distance 1 counts. So does a sturdy face whose
     * neighbour across that face is the ash.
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
        return level.getBlockState(hitPos).isFaceSturdy(level, hitPos, hit.getDirection())
                && hitPos.relative(hit.getDirection()).equals(pos);
    }

    /**
     * The null and air checks run before the tag checks, so an empty position is never targeted.
     */
    private static boolean isAutomineTarget(BlockState state) {
        return state != null && !state.isAir()
                && (state.is(TAG_C_ORES) || isRadioactiveAsh(state) || getVulcanRequiredHits(state) > 0);
    }

    private static boolean isRadioactiveAsh(BlockState state) {
        return state != null && state.is(RtcModBlocks.RADIOACTIVE_ASH.get());
    }

    /**
     * Tiers are checked from highest to lowest, so a block in several tags takes the largest
     * count: 60, then 20, then 10. Zero means the block is not a multi-hit target.
     */
    private static int getVulcanRequiredHits(BlockState state) {
        if (state.is(TAG_VULCAN_AUTODRILLABLE_T3))
            return 60;
        if (state.is(TAG_VULCAN_AUTODRILLABLE_T2))
            return 20;
        if (state.is(TAG_VULCAN_AUTODRILLABLE_T1))
            return 10;
        return 0;
    }

    /**
     * Blocks with negative destroy speed and liquids are left alone and cost no durability. Drops
     * come out at the block's own position, unlike mineVein.
     */
    private static void mineSingleBlock(ServerLevel level, BlockPos pos, BlockState state, BlockEntity blockEntity, Player player,
            ItemStack stack, InteractionHand hand, int silkTouch, int unbreaking) {
        if (state.getBlock() instanceof LiquidBlock || state.getDestroySpeed(level, pos) < 0.0F) {
            return;
        }
        ItemStack lootTool = fortunePlusOne(level, stack);
        LootParams.Builder loot = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, lootTool).withParameter(LootContextParams.BLOCK_STATE, state)
                .withOptionalParameter(LootContextParams.THIS_ENTITY, player);
        if (blockEntity != null) {
            loot.withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity);
        }
        List<ItemStack> drops = state.getDrops(loot);
        level.destroyBlock(pos, false, player);
        ProOreXPDatabaseProcedure.dropXPIfOre(state.getBlock(), level, pos, silkTouch > 0);
        damageDrill(stack, player, hand, unbreaking);
        for (ItemStack drop : drops) {
            Block.popResource(level, pos, drop);
        }
    }

    /**
     * Multi-hit blocks need a block entity to hold the counter; without one the hit is ignored and
     * nothing is spent. Each hit costs one durability, including the breaking one. A tier-2 block
     * therefore breaks on its 20th hit. At efficiency 5 with one beam on it, that takes 20 ticks.
     */
    private static void hitVulcanBlock(ServerLevel level, BlockPos pos, BlockState state, BlockEntity blockEntity, Player player, ItemStack stack,
            InteractionHand hand, int silkTouch, int unbreaking) {
        if (blockEntity == null) {
            return;
        }
        CompoundTag data = blockEntity.getPersistentData();
        int hits = data.getInt(VULCAN_AUTODRILL_HITS_KEY) + 1;
        data.putInt(VULCAN_AUTODRILL_HITS_KEY, hits);
        blockEntity.setChanged();
        // Flag 3 both notifies neighbours and sends the change to clients, so the changed
        // persistent data is pushed out.
        level.sendBlockUpdated(pos, state, state, 3);
        damageDrill(stack, player, hand, unbreaking);
        if (hits < getVulcanRequiredHits(state)) {
            return;
        }
        ItemStack lootTool = fortunePlusOne(level, stack);
        LootParams.Builder loot = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, lootTool).withParameter(LootContextParams.BLOCK_STATE, state)
                .withOptionalParameter(LootContextParams.THIS_ENTITY, player).withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity);
        List<ItemStack> drops = state.getDrops(loot);
        // The counter is cleared before the block is destroyed.
        data.remove(VULCAN_AUTODRILL_HITS_KEY);
        level.destroyBlock(pos, false, player);
        ProOreXPDatabaseProcedure.dropXPIfOre(state.getBlock(), level, pos, silkTouch > 0);
        for (ItemStack drop : drops) {
            Block.popResource(level, pos, drop);
        }
    }

    private static void damageDrill(ItemStack stack, Player player, InteractionHand hand, int unbreaking) {
        // hurtAndBreak applies Unbreaking itself: the chance is 1/(level+1), so Unbreaking III
        // loses durability 25% of the time.
        stack.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /**
     * Places the beam origin 0.4 blocks ahead of the eye and 0.2 below it, shifted 0.3 to the
     * right for the main hand or 0.3 to the left for the off hand.
     */
    private static Vec3 getHandPos(Player player, Vec3 eye, Vec3 look, InteractionHand hand) {
        Vec3 right = stableRight(player, look);
        return eye.add(look.scale(0.4D)).add(right.scale((hand == InteractionHand.MAIN_HAND ? 1 : -1) * 0.3D)).add(0.0D, -0.2D, 0.0D);
    }

    /**
     * Splits the two beams sideways: beam 0 starts 0.07 left of the hand and beam 1 starts 0.07
     * right.
     */
    private static Vec3 offsetEmitter(Vec3 handPos, Vec3 look, Player player, int beam) {
        Vec3 right = stableRight(player, look);
        return handPos.add(right.scale(beam == 0 ? -0.07D : 0.07D));
    }

    /**
     * The cross product with world up gives the right-hand vector. Looking south (0,0,1) gives
     * (-1,0,0), which is west. When looking straight up or down the product is nearly zero. The
     * fallback then builds the same vector from yaw, so yaw 0 also gives (-1,0,0).
     */
    private static Vec3 stableRight(Player player, Vec3 look) {
        Vec3 right = look.cross(new Vec3(0.0D, 1.0D, 0.0D));
        if (right.lengthSqr() < 1.0E-6D) {
            right = new Vec3(-Math.cos(Math.toRadians(player.getYRot())), 0.0D, -Math.sin(Math.toRadians(player.getYRot())));
        }
        return right.lengthSqr() < 1.0E-6D ? new Vec3(1.0D, 0.0D, 0.0D) : right.normalize();
    }

    /**
     * Passing null as the player to playSound sends the sound to every nearby listener, including
     * the shooter. Pitch is randomised within 0.96..1.04.
     */
    private static void playLaserSound(ServerLevel level, Player player, Vec3 pos, int index) {
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT
                .get(ResourceLocation.fromNamespaceAndPath("rtc", SOUND_BASE_NAME + index));
        if (sound != null) {
            level.playSound(null, pos.x, pos.y, pos.z, sound, SoundSource.PLAYERS, 0.325F, 0.96F + player.getRandom().nextFloat() * 0.08F);
        }
    }

    /**
     * Places one particle every 0.2 blocks, counting both ends. A 5-block beam gives 25 steps and
     * 26 particles. Beams shorter than 0.001 are skipped.
     */
    private static void sendBeamParticles(ServerLevel level, Vec3 start, Vec3 end, int efficiency) {
        Vec3 beam = end.subtract(start);
        double length = beam.length();
        if (length < 0.001D) {
            return;
        }
        SimpleParticleType particle = getParticle(efficiency);
        int steps = Math.max(1, (int) (length / 0.2D));
        Vec3 direction = beam.normalize();
        for (int i = 0; i <= steps; i++) {
            Vec3 point = start.add(direction.scale(length * i / steps));
            level.sendParticles(particle, point.x, point.y, point.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * Efficiency 0 falls to the default branch. Particle suffixes count down as efficiency rises.
     */
    private static SimpleParticleType getParticle(int efficiency) {
        return switch (efficiency) {
            default -> RtcModParticleTypes.PARTICLE_AUTODRILL_MK_26.get();
            case 1 -> RtcModParticleTypes.PARTICLE_AUTODRILL_MK_25.get();
            case 2 -> RtcModParticleTypes.PARTICLE_AUTODRILL_MK_24.get();
            case 3 -> RtcModParticleTypes.PARTICLE_AUTODRILL_MK_23.get();
            case 4 -> RtcModParticleTypes.PARTICLE_AUTODRILL_MK_22.get();
            case 5 -> RtcModParticleTypes.PARTICLE_AUTODRILL_MK_21.get();
        };
    }
}
