/*
 * Runs one tick of the ammonated effect on a living entity. Disc entities and azuran-life types
 * lose it at once. For others it clears fire, acidic and salty, and it ends in plain water or in a
 * dimension whose id contains "nether". On a server level, fumes are sent every 8 game ticks while
 * the entity is out of fluids. Heat drying runs every 10 ticks, removing the effect from mobs near
 * visible heat and filling a player's wetWarmth toward 160. Each living-entity path ends by
 * matching PlayerIsWet to the wet or ammonated effect.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.entity.DiscEntity;
import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class EffectAmmonatedOnEffectActiveTick2Procedure {
	private static final TagKey<EntityType<?>> AZURAN_LIFE = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("rtc:azuran_life"));
	private static final TagKey<EntityType<?>> MINECRAFT_AQUATIC = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("minecraft:aquatic"));
	private static final TagKey<EntityType<?>> C_AQUATIC = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("c:aquatic"));
	private static final TagKey<EntityType<?>> RTC_NOWET = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("rtc:no_wet"));
	private static final TagKey<Block> HEAT_TAG_1 = BlockTags.create(ResourceLocation.parse("minecraft:campfires"));
	private static final TagKey<Block> HEAT_TAG_2 = BlockTags.create(ResourceLocation.parse("minecraft:melts_ice"));
	private static final TagKey<Block> HEAT_TAG_3 = BlockTags.create(ResourceLocation.parse("c:heat_sources"));
	private static final TagKey<Block> HEAT_TAG_4 = BlockTags.create(ResourceLocation.parse("rtc:heat_source"));

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null) return;
		if (entity instanceof LivingEntity living) {
			// Exempt entities return before the clearing below, so they keep any fire, acidic or
			// salty state.
			if (isNeverAmmonatedEntity(entity)) {
				living.removeEffect(RtcModMobEffects.EFFECT_AMMONATED);
				updatePlayerIsWet(entity, living);
				return;
			}
			entity.clearFire();
			living.removeEffect(RtcModMobEffects.EFFECT_ACIDIC);
			living.removeEffect(RtcModMobEffects.EFFECT_SALTY);
			if (world instanceof Level level) {
				// Plain water washes the effect off. Ammonia or ammonia brine at any of three
				// sampled heights keeps it, even when the entity also counts as being in water.
				if (living.isInWaterOrBubble() && !isInAmmoniaOrBrine(level, living)) {
					living.removeEffect(RtcModMobEffects.EFFECT_AMMONATED);
					updatePlayerIsWet(entity, living);
					return;
				}
				// The match is a substring of the lower-cased dimension id, so a dimension in any
				// namespace with nether in its path removes the effect.
				if (level.dimension().location().toString().toLowerCase().contains("nether")) {
					living.removeEffect(RtcModMobEffects.EFFECT_AMMONATED);
					updatePlayerIsWet(entity, living);
					return;
				}
			}
			if (world instanceof ServerLevel server) {
				long time = server.getGameTime();
				// World game time, not the entity's tickCount, sets the cadence, so all affected
				// entities emit fumes on the same ticks.
				if (time % 8L == 0L && !isInAnyFluid(server, living)) {
					spawnAmmoniaFumes(server, living);
				}
				// Heat drying runs on ticks divisible by 10, so the 40-tick mob check inside it
				// passes on every fourth call.
				if (time % 10L == 0L) {
					handleHeatDrying(server, living);
				}
			}
			updatePlayerIsWet(entity, living);
		}
	}

	/**
	 * Players gain 12 warmth per call near heat and lose 4 away from it, clamped to 0..160.
	 * Starting from 0, the 14th call, 130 ticks after the first, reaches 160 and removes the
	 * effect.
	 */
	private static void handleHeatDrying(ServerLevel server, LivingEntity living) {
		if (isInAmmoniaOrBrine(server, living)) {
			resetWarmth(living);
			return;
		}
		boolean nearHeat = checkNearHeat(server, living);
		if (!(living instanceof Player)) {
			// mobs near heat dry off on every 40th tick
			if (nearHeat && server.getGameTime() % 40L == 0L) {
				living.removeEffect(RtcModMobEffects.EFFECT_AMMONATED);
			}
			return;
		}
		RtcModVariables.PlayerVariables vars = living.getData(RtcModVariables.PLAYER_VARIABLES);
		if (nearHeat) {
			vars.wetWarmth = Math.min(160.0D, vars.wetWarmth + 12.0D);
			if (vars.wetWarmth >= 160.0D) {
				living.removeEffect(RtcModMobEffects.EFFECT_AMMONATED);
				// Rising warmth is not marked for sync; only the call that removes the effect
				// marks it.
				vars.markSyncDirty();
			}
		} else {
			// The old value is truncated to int before the comparison. A changed value is marked
			// for sync only when tickCount is a multiple of 40, so 100 dropping to 96 at tickCount
			// 57 changes the value but marks nothing.
			int oldWarmth = (int) vars.wetWarmth;
			vars.wetWarmth = Math.max(0.0D, vars.wetWarmth - 4.0D);
			if (oldWarmth != vars.wetWarmth && living.tickCount % 40 == 0) vars.markSyncDirty();
		}
	}

	/**
	 * Mobs keep no warmth. For players, the reset to 0 is marked for sync only when tickCount is a
	 * multiple of 20.
	 */
	private static void resetWarmth(LivingEntity living) {
		if (!(living instanceof Player)) return;
		RtcModVariables.PlayerVariables vars = living.getData(RtcModVariables.PLAYER_VARIABLES);
		if (vars.wetWarmth != 0.0D) {
			vars.wetWarmth = 0.0D;
			if (living.tickCount % 20 == 0) vars.markSyncDirty();
		}
	}

	/**
	 * Sends three cloud puffs at random points inside the bounding box. Because the caller runs
	 * only on multiples of 8, the falling-water drip below appears on every second call.
	 */
	private static void spawnAmmoniaFumes(ServerLevel server, LivingEntity living) {
		AABB bb = living.getBoundingBox();
		RandomSource rand = server.getRandom();

		for (int i = 0; i < 3; i++) {
			double px = bb.minX + (bb.maxX - bb.minX) * rand.nextDouble();
			double py = bb.minY + (bb.maxY - bb.minY) * rand.nextDouble();
			double pz = bb.minZ + (bb.maxZ - bb.minZ) * rand.nextDouble();
			server.sendParticles(ParticleTypes.CLOUD, px, py, pz, 1, 0.015D, 0.015D, 0.015D, 0.004D);
		}

		if ((server.getGameTime() % 16L) == 0L) {
			double px = bb.minX + (bb.maxX - bb.minX) * rand.nextDouble();
			double py = bb.minY + (bb.maxY - bb.minY) * rand.nextDouble();
			double pz = bb.minZ + (bb.maxZ - bb.minZ) * rand.nextDouble();
			server.sendParticles(ParticleTypes.FALLING_WATER, px, py, pz, 1, 0.0D, 0.0D, 0.0D, 1.0D);
		}
	}

	/**
	 * Only players hold the flag. It is written and marked for sync only when it differs, so
	 * repeated ticks in the same state mark nothing.
	 */
	private static void updatePlayerIsWet(Entity entity, LivingEntity living) {
		if (!(entity instanceof Player)) return;
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		boolean nowWet = living.hasEffect(RtcModMobEffects.EFFECT_WET) || living.hasEffect(RtcModMobEffects.EFFECT_AMMONATED);
		if (vars.PlayerIsWet != nowWet) {
			vars.PlayerIsWet = nowWet;
			vars.markSyncDirty();
		}
	}

	private static boolean isNeverAmmonatedEntity(Entity entity) {
		return entity instanceof DiscEntity || entity.getType().is(AZURAN_LIFE);
	}

	/**
	 * Samples three blocks up the entity's axis: 0.1 above the feet, and at 45% and 85% of its
	 * height, with height floored at 0.1. For a 1.8-tall player at y 64.0 these are y 64.1, 64.81
	 * and 65.53, which fall in block rows 64, 64 and 65.
	 */
	private static boolean isInAmmoniaOrBrine(Level level, LivingEntity living) {
		double x = living.getX(), y = living.getY(), z = living.getZ();
		double height = Math.max(0.1D, living.getBbHeight());
		return isAmmoniaOrBrineAt(level, BlockPos.containing(x, y + 0.1D, z)) || isAmmoniaOrBrineAt(level, BlockPos.containing(x, y + height * 0.45D, z)) || isAmmoniaOrBrineAt(level, BlockPos.containing(x, y + height * 0.85D, z));
	}

	private static boolean isAmmoniaOrBrineAt(Level level, BlockPos pos) {
		// Unloaded positions count as holding no fluid and are not read.
		if (!level.isLoaded(pos)) return false;
		FluidState state = level.getFluidState(pos);
		if (state.isEmpty()) return false;
		Fluid fluid = state.getType();
		return isAmmonia(fluid) || isAmmoniaBrine(fluid);
	}

	private static boolean isAmmonia(Fluid fluid) {
		return fluid == RtcModFluids.FLUID_AMMONIA.get() || fluid == RtcModFluids.FLOWING_FLUID_AMMONIA.get();
	}

	private static boolean isAmmoniaBrine(Fluid fluid) {
		return fluid == RtcModFluids.FLUID_AMMONIA_BRINE.get() || fluid == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}

	/**
	 * Scans a 9x9x9 cube of 729 positions around the entity's mid-height block for blocks in any
	 * of the four heat tags. For each one it casts a ray from the eyes to the block's centre. It
	 * returns true at the first such block where the ray misses everything or hits within about
	 * 0.45 blocks of that centre (squared distance below 0.2).
	 */
	private static boolean checkNearHeat(LevelAccessor world, LivingEntity living) {
		if (!(world instanceof Level level)) return false;
		BlockPos center = BlockPos.containing(living.getX(), living.getY() + living.getBbHeight() / 2.0D, living.getZ());
		Vec3 eyePos = living.getEyePosition();
		for (int dx = -4; dx <= 4; dx++) {
			for (int dy = -4; dy <= 4; dy++) {
				for (int dz = -4; dz <= 4; dz++) {
					BlockPos offset = center.offset(dx, dy, dz);
					if (!level.isLoaded(offset)) continue;
					Block block = level.getBlockState(offset).getBlock();
					if (block != Blocks.AIR && (block.builtInRegistryHolder().is(HEAT_TAG_1) || block.builtInRegistryHolder().is(HEAT_TAG_2) || block.builtInRegistryHolder().is(HEAT_TAG_3) || block.builtInRegistryHolder().is(HEAT_TAG_4))) {
						Vec3 target = new Vec3(offset.getX() + 0.5D, offset.getY() + 0.5D, offset.getZ() + 0.5D);
						// Outline shapes stop the ray and fluids are ignored, so water between the
						// entity and the heat does not block the line of sight.
						ClipContext context = new ClipContext(eyePos, target, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, living);
						HitResult result = level.clip(context);
						if (result.getType() == HitResult.Type.MISS || result.getLocation().distanceToSqr(target) < 0.2D) return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Uses the same three-height sampling as isInAmmoniaOrBrine, but any fluid counts, so fumes
	 * also stop in water or lava.
	 */
	private static boolean isInAnyFluid(Level level, LivingEntity living) {
		double x = living.getX(), y = living.getY(), z = living.getZ();
		double height = Math.max(0.1D, living.getBbHeight());
		return isAnyFluidAt(level, BlockPos.containing(x, y + 0.1D, z)) || isAnyFluidAt(level, BlockPos.containing(x, y + height * 0.45D, z)) || isAnyFluidAt(level, BlockPos.containing(x, y + height * 0.85D, z));
	}

	private static boolean isAnyFluidAt(Level level, BlockPos pos) {
		if (!level.isLoaded(pos)) return false;
		return !level.getFluidState(pos).isEmpty();
	}
}
