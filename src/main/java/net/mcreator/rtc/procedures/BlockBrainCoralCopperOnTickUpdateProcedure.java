package net.mcreator.rtc.procedures;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Random-tick behaviour for copper coral. It may fire a lightning chain that hits up to one living
 * target per coral and jumps to nearby copper corals. Every effect scales with the storm level,
 * which is kept in 0..1.
 */
public class BlockBrainCoralCopperOnTickUpdateProcedure {

	// =========================================================
	// EASY TWEAKS
	// =========================================================
	private static final int CHAIN_RADIUS_BLOCKS = 5;//	Radius used to find living targets and to link to another copper coral block. Higher values make it easier for a storm chain to jump to another copper coral block; higher values force more block checks.
	private static final int MAX_CORAL_LINKS = 2;//	Maximum number of jumps between copper corals in one storm chain. Higher values create longer lightning chains across the reef.
	private static final int ACTIVATION_CHANCE_ONE_IN_WHEN_STORM_ZERO = 2;//	Chance for this coral to attempt a storm activation when storm = 0. 4 means about 1 in 4 random ticks. Higher values make copper corals fire less often.
	private static final int ACTIVATION_CHANCE_ONE_IN_WHEN_STORM_FULL = 2;//	Chance for this coral to attempt a storm activation when storm = 1. 1 means every active tick can trigger. Higher values make copper corals fire less often in full storm.
	private static final float DAMAGE_AT_STORM_ZERO = 2.0f;//	Base lightning damage on entities when storm = 0. Higher values make the coral more dangerous. Higher values hurt living entities more; 0 disables entity damage but keeps particles/effects.
	private static final float DAMAGE_AT_STORM_FULL = 6.5f;//	Base lightning damage on entities when storm = 1. Higher values make the coral more dangerous. Higher values hurt living entities more; 0 disables entity damage but keeps particles/effects.
	private static final int EXTRA_DAMAGE_PULSES_AT_FULL_STORM = 2;//	At storm = 1, the coral can damage the same living target up to this many times in the same hit. Higher values spike burst damage. 0 keeps only one damage instance.
	private static final int EXTRA_VISUAL_ARCS_AT_FULL_STORM = 1;//	Extra parallel arc(s) from the copper coral block to each target at full storm. Higher values make busier lightning. Only visual.
	private static final double BRANCH_CHANCE_AT_STORM_ZERO = 0.50;//	Chance for lightning particles to send forked branches at storm = 0. Higher values make lightning bolts look more forked. Higher values create more lightning forks. Only affects visuals.
	private static final double BRANCH_CHANCE_AT_STORM_FULL = 0.75;//	Chance for lightning particles to send forked branches at storm = 1. Higher values make lightning bolts look more forked. Higher values create more lightning forks. Only affects visuals.
	private static final double FORCE_CHAIN_STORM_THRESHOLD = 0.85;//	Storm level where extra forced chain continuation begins. Lower values let storms become chain-reaction-heavy sooner. Lower values allow extra forced continuation chains at lower storm levels.
	private static final int FORCE_CHAIN_ONE_IN_AT_FULL_STORM = 3;//	At storm = 1, chance to force one more connected chain after a chain ends is 1 / this number. 1 means always chain again. Higher values make long cross-reef chains rarer.
	private static final int FORCE_CHAIN_MAX_GENERATIONS = 2;//	Maximum extra forced chains after the first chain. 1 means original + one extra. Higher values allow multi-part plasma chain reactions.

	// =========================================================
	// CONSTANTS / TAGS
	// =========================================================
	private static final TagKey<Block> AZURAN_COPPER_CORAL_TAG = TagKey.create(Registries.BLOCK, ResourceLocation.parse("rtc:azuran_copper_coral"));
	private static final TagKey<EntityType<?>> AZURAN_LIFE_TAG = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("rtc:azuran_life"));

	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof ServerLevel level))
			return;

		BlockPos origin = BlockPos.containing(x, y, z);

		if (!level.getBlockState(origin).is(AZURAN_COPPER_CORAL_TAG))
			return;

		double storm = getAzuraStormLevel(world);

		int chanceOneIn = getActivationChanceOneIn(storm);

		// A value of 1 skips the roll, so every tick fires. Both constants round to 2, which gives
		// 1 in 2 at any storm level.
		if (chanceOneIn > 1 && level.getRandom().nextInt(chanceOneIn) != 0)
			return;

		runCopperCoralChain(level, origin, storm, 0);
	}

	// =========================================================
	// CHAIN HANDLING
	// =========================================================
	private static void runCopperCoralChain(ServerLevel level, BlockPos origin, double storm, int forcedGeneration) {
		// These sets belong to a single chain. A forced follow-up chain starts with new sets, so
		// it can zap corals and entities this chain already hit.
		Set<BlockPos> hitCorals = new HashSet<>();
		Set<LivingEntity> hitEntities = new HashSet<>();

		BlockPos finalCoral = chainFromCoral(level, origin, storm, hitCorals, hitEntities, 0);

		if (finalCoral != null && shouldForceAnotherChain(level, storm, forcedGeneration)) {
			// The empty set only keeps finalCoral itself out, through its own equals check, so the
			// follow-up may start on a coral this chain already used.
			BlockPos forcedStart = findNextCopperCoral(level, finalCoral, new HashSet<>());

			if (forcedStart != null) {
				// Each follow-up passes forcedGeneration + 1, and shouldForceAnotherChain stops at
				// FORCE_CHAIN_MAX_GENERATIONS. That caps the series at the original chain plus
				// two.
				level.getServer().execute(() -> runCopperCoralChain(level, forcedStart, storm, forcedGeneration + 1));
			}
		}
	}

	/**
	 * Returns the last coral reached, which is the anchor for any forced follow-up. It returns
	 * null only when given null. With MAX_CORAL_LINKS = 2, depth runs 0..2, so one chain touches
	 * at most 3 corals.
	 */
	private static BlockPos chainFromCoral(ServerLevel level, BlockPos currentCoral, double storm, Set<BlockPos> hitCorals, Set<LivingEntity> hitEntities, int depth) {
		if (currentCoral == null)
			return null;

		// The block may have changed since it was chosen. Its position is still returned so a
		// forced chain can search around it.
		if (!level.getBlockState(currentCoral).is(AZURAN_COPPER_CORAL_TAG))
			return currentCoral;

		if (hitCorals.contains(currentCoral))
			return currentCoral;

		hitCorals.add(currentCoral);

		Vec3 coralCenter = Vec3.atCenterOf(currentCoral);
		// If a target is hit, the arc to the next coral starts at the target, so the bolt looks
		// like it passes through the entity.
		Vec3 latestArcPoint = coralCenter;

		spawnCoralChargeParticles(level, coralCenter, storm);
		playCopperZapSound(level, currentCoral, storm);

		LivingEntity target = findLivingTargetNearCoral(level, currentCoral, hitEntities);

		if (target != null) {
			Vec3 targetPoint = getEntityZapPoint(target);

			spawnMultipleArcs(level, coralCenter, targetPoint, storm);
			zapLivingTarget(level, target, storm);

			hitEntities.add(target);
			latestArcPoint = targetPoint;
		}

		// The depth check comes after the zap, so the last coral in the chain still hits its own
		// target.
		if (depth >= MAX_CORAL_LINKS)
			return currentCoral;

		BlockPos nextCoral = findNextCopperCoral(level, currentCoral, hitCorals);

		if (nextCoral == null)
			return currentCoral;

		Vec3 nextCenter = Vec3.atCenterOf(nextCoral);
		spawnMultipleArcs(level, latestArcPoint, nextCenter, storm);

		return chainFromCoral(level, nextCoral, storm, hitCorals, hitEntities, depth + 1);
	}

	// =========================================================
	// TARGET SEARCH
	// =========================================================
	private static LivingEntity findLivingTargetNearCoral(ServerLevel level, BlockPos coralPos, Set<LivingEntity> alreadyHit) {
		// This box is an 11-block cube around the block. The coral-to-coral search uses a sphere
		// of the same radius instead.
		AABB area = new AABB(coralPos).inflate(CHAIN_RADIUS_BLOCKS);
		Vec3 center = Vec3.atCenterOf(coralPos);

		// Any eligible player in range wins over every mob, however close the mob is.
		List<Player> players = level.getEntitiesOfClass(Player.class, area, player -> player.isAlive() && !player.isSpectator() && !alreadyHit.contains(player));

		if (!players.isEmpty()) {
			players.sort(Comparator.comparingDouble(player -> player.distanceToSqr(center)));
			return players.get(0);
		}

		List<LivingEntity> mobs = level.getEntitiesOfClass(LivingEntity.class, area, entity -> entity.isAlive() && !(entity instanceof Player) && !alreadyHit.contains(entity));

		if (mobs.isEmpty())
			return null;

		// Non-azuran mobs sort first, nearest first. Azuran life is picked only when no other mob
		// is in range, and it gets visuals but no damage.
		mobs.sort((a, b) -> {
			boolean aAzuran = isAzuranLife(a);
			boolean bAzuran = isAzuranLife(b);

			if (aAzuran != bAzuran)
				return aAzuran ? 1 : -1;

			return Double.compare(a.distanceToSqr(center), b.distanceToSqr(center));
		});

		return mobs.get(0);
	}

	private static BlockPos findNextCopperCoral(ServerLevel level, BlockPos from, Set<BlockPos> alreadyHit) {
		List<BlockPos> candidates = new ArrayList<>();

		int r = CHAIN_RADIUS_BLOCKS;
		// The int product is 25, so the search covers a sphere of radius 5 inside the scanned
		// cube.
		double maxDistSqr = r * r;

		for (BlockPos scanPos : BlockPos.betweenClosed(from.offset(-r, -r, -r), from.offset(r, r, r))) {
			// betweenClosed hands out one reused mutable position, so each stored candidate has to
			// be copied.
			BlockPos pos = scanPos.immutable();

			if (pos.equals(from))
				continue;

			if (alreadyHit.contains(pos))
				continue;

			if (distanceSqrCenter(from, pos) > maxDistSqr)
				continue;

			if (!level.getBlockState(pos).is(AZURAN_COPPER_CORAL_TAG))
				continue;

			candidates.add(pos);
		}

		if (candidates.isEmpty())
			return null;

		// The next coral is picked at random, not by distance.
		return candidates.get(level.getRandom().nextInt(candidates.size()));
	}

	// =========================================================
	// SHOCK TARGET
	// =========================================================
	private static void zapLivingTarget(ServerLevel level, LivingEntity target, double storm) {
		if (target == null || !target.isAlive())
			return;

		// One flash at storm 0, three at storm 1.
		level.sendParticles(ParticleTypes.FLASH, target.getX(), target.getY() + target.getBbHeight() * 0.65, target.getZ(), 1 + (int) Math.round(storm * 2), 0, 0, 0, 0);

		level.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), target.getX(), target.getY() + target.getBbHeight() * 0.55, target.getZ(), 20 + (int) Math.round(storm * 55), 0.45 + storm * 0.35, 0.65 + storm * 0.55, 0.45 + storm * 0.35, 0.12 + storm * 0.12);

		if (isAzuranLife(target))
			return;

		float damage = lerpFloat(DAMAGE_AT_STORM_ZERO, DAMAGE_AT_STORM_FULL, storm);

		// Wet targets take 1.75x damage. At storm 1 that is 6.5 * 1.75 = 11.375 per pulse.
		if (target.hasEffect(RtcModMobEffects.EFFECT_WET))
			damage *= 1.75f;

		// Storm below 0.5 gives 1 pulse, 0.5 to under 1 gives 2, and exactly 1 gives 3.
		int damagePulses = 1 + (int) Math.floor(storm * EXTRA_DAMAGE_PULSES_AT_FULL_STORM);

		for (int i = 0; i < damagePulses; i++) {
			// Clearing the hurt cooldown before each pulse keeps the extra pulses from being
			// absorbed. Clearing it after leaves later damage unblocked as well.
			target.invulnerableTime = 0;

			target.hurt(new DamageSource(level.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_lightning")))), damage);

			target.invulnerableTime = 0;
		}
	}

	// =========================================================
	// ARC / BRANCH HANDLING
	// =========================================================
	private static void spawnMultipleArcs(ServerLevel level, Vec3 from, Vec3 to, double storm) {
		// Because of floor, a second arc appears only at storm exactly 1.
		int arcs = 1 + (int) Math.floor(storm * EXTRA_VISUAL_ARCS_AT_FULL_STORM);

		for (int i = 0; i < arcs; i++) {
			Vec3 start = from.add(randomOffset(level, 0.10 + storm * 0.16));
			Vec3 end = to.add(randomOffset(level, 0.12 + storm * 0.22));

			spawnLightningArc(level, start, end, storm);
		}
	}

	private static void spawnLightningArc(ServerLevel level, Vec3 from, Vec3 to, double storm) {
		Vec3 dir = to.subtract(from);
		double length = dir.length();

		// Avoids normalizing a near-zero vector.
		if (length < 0.01)
			return;

		double stepSize = 0.22;
		Vec3 step = dir.normalize().scale(stepSize);

		Vec3 current = from;
		double branchChance = lerpDouble(BRANCH_CHANCE_AT_STORM_ZERO, BRANCH_CHANCE_AT_STORM_FULL, storm);
		double jitter = 0.08 + storm * 0.10;

		// Points sit every 0.22 blocks along the arc. A 1.0-block arc gets 5 points, at 0, 0.22,
		// 0.44, 0.66 and 0.88.
		for (double traveled = 0; traveled < length; traveled += stepSize) {
			Vec3 point = current.add(randomOffset(level, jitter));

			level.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), point.x, point.y, point.z, 2 + (int) Math.round(storm * 2), 0, 0, 0, 0);

			if (level.getRandom().nextDouble() < branchChance) {
				spawnLightningBranch(level, point, 0.75 + storm * 1.50, storm);
			}

			current = current.add(step);
		}
	}

	private static void spawnLightningBranch(ServerLevel level, Vec3 start, double maxLength, double storm) {
		Vec3 randomDir = new Vec3(level.getRandom().nextDouble() - 0.5, level.getRandom().nextDouble() - 0.5, level.getRandom().nextDouble() - 0.5);

		// Guards the normalize below against a near-zero vector.
		if (randomDir.lengthSqr() < 0.0001)
			randomDir = new Vec3(0, 1, 0);

		// The branch length falls between 0.45x and 1.2x maxLength.
		randomDir = randomDir.normalize().scale(maxLength * (0.45 + level.getRandom().nextDouble() * 0.75));

		// This spawns segments + 1 points: 4 at storm 0 and 9 at storm 1.
		int segments = 3 + (int) Math.round(storm * 5);
		Vec3 step = randomDir.scale(1.0 / segments);

		Vec3 current = start;

		for (int i = 0; i <= segments; i++) {
			Vec3 point = current.add(randomOffset(level, 0.07 + storm * 0.08));

			level.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), point.x, point.y, point.z, 1, 0, 0, 0, 0);

			current = current.add(step);
		}
	}

	// =========================================================
	// PARTICLES / SOUND
	// =========================================================
	private static void spawnCoralChargeParticles(ServerLevel level, Vec3 center, double storm) {
		int particleCount = 8 + (int) Math.round(storm * 32);

		level.sendParticles((SimpleParticleType) RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get(), center.x, center.y, center.z, particleCount, 0.22 + storm * 0.28, 0.22 + storm * 0.28, 0.22 + storm * 0.28, 0.04 + storm * 0.12);

		// The flash appears only above storm 0.65. At storm 1 it has a 45% chance.
		if (storm > 0.65 && level.getRandom().nextFloat() < storm * 0.45f) {
			level.sendParticles(ParticleTypes.FLASH, center.x, center.y, center.z, 1, 0, 0, 0, 0);
		}
	}

	private static void playCopperZapSound(ServerLevel level, BlockPos pos, double storm) {
		float volume = (float) (0.18 + storm * 0.62);
		float pitch = (float) (0.78 + level.getRandom().nextDouble() * 0.18 + storm * 0.24);

		// Volume runs from 0.8 at storm 0 to 2.1 at storm 1, and 2.0 to 5.25 for the underwater
		// sound. Values above 1 widen how far the sound is heard.
		level.playSound(null, pos, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:copper_coral_zap")), SoundSource.BLOCKS, 10F * (0.08F + (float) storm * 0.13F), 0.85F + (float) storm * 0.35F);
		level.playSound(null, pos, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:copper_coral_zap_underwater")), SoundSource.BLOCKS, 25F * (0.08F + (float) storm * 0.13F), 0.85F + (float) storm * 0.35F);
	}

	// =========================================================
	// STORM / RNG LOGIC
	// =========================================================
	private static boolean shouldForceAnotherChain(ServerLevel level, double storm, int forcedGeneration) {
		if (forcedGeneration >= FORCE_CHAIN_MAX_GENERATIONS)
			return false;

		if (storm < FORCE_CHAIN_STORM_THRESHOLD)
			return false;

		// Maps the threshold..1 range onto 0..1. Storm 0.925 gives 0.5, so the chance is 0.5 / 3,
		// about 1 in 6.
		double scaledStorm = (storm - FORCE_CHAIN_STORM_THRESHOLD) / (1.0 - FORCE_CHAIN_STORM_THRESHOLD);
		scaledStorm = clamp01(scaledStorm);

		double chance = scaledStorm / FORCE_CHAIN_ONE_IN_AT_FULL_STORM;
		return level.getRandom().nextDouble() < chance;
	}

	private static int getActivationChanceOneIn(double storm) {
		double chance = lerpDouble(ACTIVATION_CHANCE_ONE_IN_WHEN_STORM_ZERO, ACTIVATION_CHANCE_ONE_IN_WHEN_STORM_FULL, storm);

		// The result never drops below 1, so nextInt always gets a positive bound.
		return Math.max(1, (int) Math.round(chance));
	}

	// =========================================================
	// HELPERS
	// =========================================================

	private static double getAzuraStormLevel(LevelAccessor world) {
		double storm = 0.0d;

		// If reading the map variables throws, the storm level stays 0.
		try {
			storm = RtcModVariables.MapVariables.get(world).AzuraStormLevel;
		} catch (Exception ignored) {

		}

		return clamp01(storm);
	}

	private static boolean isAzuranLife(LivingEntity entity) {
		return entity != null && entity.getType().is(AZURAN_LIFE_TAG);
	}

	private static Vec3 getEntityZapPoint(LivingEntity entity) {
		return entity.position().add(0.0, entity.getBbHeight() * 0.58, 0.0);
	}

	private static Vec3 randomOffset(ServerLevel level, double magnitude) {
		return new Vec3((level.getRandom().nextDouble() - 0.5) * magnitude * 2.0, (level.getRandom().nextDouble() - 0.5) * magnitude * 2.0, (level.getRandom().nextDouble() - 0.5) * magnitude * 2.0);
	}

	private static double distanceSqrCenter(BlockPos a, BlockPos b) {
		// The +0.5 terms cancel, so this is the plain squared block distance.
		double dx = a.getX() + 0.5 - (b.getX() + 0.5);
		double dy = a.getY() + 0.5 - (b.getY() + 0.5);
		double dz = a.getZ() + 0.5 - (b.getZ() + 0.5);

		return dx * dx + dy * dy + dz * dz;
	}

	private static double clamp01(double value) {
		return Math.max(0.0, Math.min(1.0, value));
	}

	private static double lerpDouble(double a, double b, double t) {
		t = clamp01(t);
		return a + (b - a) * t;
	}

	private static float lerpFloat(float a, float b, double t) {
		t = clamp01(t);
		return (float) (a + (b - a) * t);
	}
}
