/*
 * Drives storm lightning over the ammonia ocean of the rtc:azura dimension. Each server tick fires
 * any due queued strikes; on every eighth tick, if rain or storm is strong enough and a random
 * roll passes, it picks a player and queues a burst of strikes on sky-visible ammonia surface
 * spots around them, staggered by delays. Each strike draws a tall bolt, then chains downward
 * through conductive fluid, sideways within its layer, down through brine and water, and finally
 * to the floor, damaging entities outside the rtc:azuran_life tag along every segment. The queue
 * and two tick counters are static state that the start handler resets.
 */
package net.mcreator.rtc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "rtc")
public class AzuraOceanLightning {
	private static final ResourceKey<Level> AZURA_DIMENSION = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("rtc:azura"));
	private static final TagKey<EntityType<?>> AZURAN_LIFE = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("rtc:azuran_life"));
	private static final int TICK_INTERVAL = 8;
	private static final int SEARCH_RADIUS = 112;
	/**
	 * Vertical window searched for the ammonia surface; the lower bound is also the deepest Y that
	 * findFluidLayerBelow reaches.
	 */
	private static final int SURFACE_SCAN_TOP_Y = 620;
	private static final int SURFACE_SCAN_BOTTOM_Y = 150;
	/**
	 * Height in blocks of the visible surface bolt, which also sets the top end of the atmosphere
	 * branches.
	 */
	private static final int ATMOSPHERE_STRIKE_HEIGHT = 96;
	private static final int ATMOSPHERE_BRANCHES_AT_STORM_ZERO = 0;
	private static final int ATMOSPHERE_BRANCHES_AT_STORM_FULL = 3;
	/**
	 * The downward chain stops once it reaches this Y or lower, and the fallback column search
	 * never goes below it.
	 */
	private static final int TARGET_DESCENT_Y = 198;
	private static final int MAX_DESCENT_STEPS = 6;
	/**
	 * Each downward candidate drops between 14 and 30 blocks inclusive.
	 */
	private static final int DOWNWARD_STEP_MIN = 14;
	private static final int DOWNWARD_STEP_MAX = 30;
	private static final int DOWNWARD_STEP_XZ_RADIUS = 7;
	private static final int DOWNWARD_SEARCH_RADIUS = 4;
	private static final int AMMONIA_SIDE_STEPS = 1;
	private static final int BRINE_SIDE_STEPS = 2;
	private static final int WATER_SIDE_STEPS = 1;
	/**
	 * Sideways candidates are offset up to 15 blocks on X and Z, and 15 * 10 = 150 is the
	 * preferred squared horizontal step length.
	 */
	private static final int SIDE_STEP_RADIUS = 15;
	private static final int SIDE_STEP_Y_WOBBLE = 2;
	private static final int LAYER_SEARCH_RADIUS = 5;
	private static final int FLOOR_SEARCH_LIMIT = 420;
	private static final double ENTITY_TARGET_RANGE = 20.0;
	private static final double ENTITY_DAMAGE_RADIUS = 5.0;
	private static final float ENTITY_DAMAGE = 7.0F;
	/**
	 * Upper bound on queued strikes, so a run of large bursts cannot grow the list without limit.
	 */
	private static final int MAX_PENDING_STRIKES = 48;
	/**
	 * Starts at -1 so the first tick seen always counts as new.
	 */
	private static long lastTick = -1L;
	/**
	 * Game time before which no new burst is rolled; queued strikes still fire during this
	 * cooldown.
	 */
	private static long nextAllowedBurstTick = 0L;
	/**
	 * Read and changed only from the server tick and server starting handlers.
	 */
	private static final List<AzuraOceanLightning.QueuedStrike> PENDING_STRIKES = new ArrayList<>();

	@SubscribeEvent
	public static void onServerStarting(ServerStartingEvent event) {
		// Static fields outlive a single server, so queued strikes and counters from an earlier
		// world are dropped here.
		PENDING_STRIKES.clear();
		lastTick = -1L;
		nextAllowedBurstTick = 0L;
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		ServerLevel level = server.getLevel(AZURA_DIMENSION);
		if (level == null) {
			return;
		}

		long gameTime = level.getGameTime();
		// Skip when the dimension's game time has not advanced since the last run, so queued
		// strikes and burst rolls happen at most once per game tick.
		if (gameTime == lastTick) {
			return;
		}

		lastTick = gameTime;
		// Pending strikes are fired before the cooldown and weather checks, so a queued burst
		// finishes even after the weather calms. Strikes queued later in this same call, including
		// a delay-zero first strike, fire on the next tick.
		processPendingStrikes(level, gameTime);
		if (gameTime < nextAllowedBurstTick) {
			return;
		}

		// Burst rolls happen only on every eighth game tick.
		if (gameTime % 8L != 0L) {
			return;
		}

		float rainStrength = getAzuraRainStrength(gameTime);
		float stormLevel = getAzuraStormLevel(level);
		boolean rainingEnough = rainStrength > 0.24F;
		boolean stormingEnough = stormLevel > 0.3F;
		if (!rainingEnough && !stormingEnough) {
			return;
		}

		float activity = getStormActivity(rainStrength, stormLevel);
		if (activity <= 0.0F) {
			return;
		}

		RandomSource random = level.random;
		// Example with rain 0.5 and storm 0.6: getBurstChance returns about 0.113, so roughly one
		// roll in nine starts a burst.
		float chance = getBurstChance(rainStrength, stormLevel, activity);
		if (random.nextFloat() > chance) {
			return;
		}

		Entity anchor = getRandomPlayerAnchor(level, random);
		if (anchor == null) {
			return;
		}

		int burstCount = getBurstCount(random, rainStrength, stormLevel, activity);
		// The burst is centred on the block position of the randomly chosen player.
		boolean queuedAny = queueBurst(level, anchor.blockPosition(), random, rainStrength, stormLevel, burstCount);
		if (!queuedAny) {
			return;
		}

		// The cooldown is set only when at least one strike was queued; otherwise a new roll
		// happens on the next eighth tick.
		nextAllowedBurstTick = gameTime + getNextBurstCooldown(random, rainStrength, stormLevel, activity);
	}

	private static void processPendingStrikes(ServerLevel level, long gameTime) {
		if (PENDING_STRIKES.isEmpty()) {
			return;
		}

		Iterator<AzuraOceanLightning.QueuedStrike> iterator = PENDING_STRIKES.iterator();
		while (iterator.hasNext()) {
			AzuraOceanLightning.QueuedStrike strike = iterator.next();
			// Strikes not yet due stay in the list in their queued order.
			if (strike.dueTick > gameTime) {
				continue;
			}

			// Removal goes through the iterator so the list can shrink during the loop; the strike
			// keeps the rain and storm values captured when it was queued.
			iterator.remove();
			strikeLayeredOceanChain(level, strike.surface, level.random, strike.rainStrength, strike.stormLevel, strike.indexInBurst);
		}
	}

	/**
	 * Makes burstCount independent attempts to find a surface spot, so fewer strikes than
	 * burstCount may be queued. Returns false only when no attempt found ammonia.
	 */
	private static boolean queueBurst(ServerLevel level, BlockPos center, RandomSource random, float rainStrength, float stormLevel, int burstCount) {
		boolean queuedAny = false;
		long now = level.getGameTime();
		for (int i = 0; i < burstCount; i++) {
			BlockPos surface = findRandomSkyVisibleAmmoniaSurface(level, center, random);
			if (surface != null) {
				// Drop the oldest queued strike when the queue is full
				if (PENDING_STRIKES.size() >= MAX_PENDING_STRIKES) {
					PENDING_STRIKES.remove(0);
				}

				// The strike index is multiplied by a fresh random delay for each strike, so
				// strike 0 is due now and later strikes spread out, though two strikes can share a
				// due tick.
				int delay = i * getInBurstDelayTicks(random, stormLevel, rainStrength);
				PENDING_STRIKES.add(new AzuraOceanLightning.QueuedStrike(now + delay, surface, rainStrength, stormLevel, i));
				queuedAny = true;
			}
		}

		return queuedAny;
	}

	/**
	 * Picks the spacing unit from a weighted violence value. Example: storm 0.6 and rain 0.5 give
	 * 0.516 + 0.1 = 0.616, which falls in the middle band of 3 to 6 ticks.
	 */
	private static int getInBurstDelayTicks(RandomSource random, float stormLevel, float rainStrength) {
		float violence = Mth.clamp(stormLevel * 0.86F + rainStrength * 0.2F, 0.0F, 1.0F);
		if (violence > 0.82F) {
			return 1 + random.nextInt(3);
		} else if (violence > 0.5F) {
			return 3 + random.nextInt(4);
		} else {
			return 8 + random.nextInt(9);
		}
	}

	/**
	 * Sums a base of 0.006, a linear rain term, a quadratic storm term and a rain-storm product,
	 * then caps at 0.36. Example: rain 0.5, storm 0.6 give 0.006 + 0.015 + 0.0468 + 0.045 =
	 * 0.1128.
	 */
	private static float getBurstChance(float rainStrength, float stormLevel, float activity) {
		float rainPart = rainStrength > 0.24F ? rainStrength * 0.03F : 0.0F;
		float stormPart = stormLevel > 0.3F ? stormLevel * stormLevel * 0.13F : 0.0F;
		float comboPart = rainStrength * stormLevel * 0.15F;
		return Mth.clamp(0.006F + rainPart + stormPart + comboPart, 0.0F, 0.36F);
	}

	/**
	 * Wilder weather gives shorter cooldowns. Example: storm 0.6, rain 0.5 give violence 0.582,
	 * base floor(163.3) = 163 and extra floor(192.4) = 192, so the cooldown is 163 to 354 ticks.
	 */
	private static int getNextBurstCooldown(RandomSource random, float rainStrength, float stormLevel, float activity) {
		float violence = Mth.clamp(stormLevel * 0.82F + rainStrength * 0.18F, 0.0F, 1.0F);
		int base = Mth.floor(lerp(310.0F, 58.0F, violence));
		int extra = Mth.floor(lerp(360.0F, 72.0F, violence));
		return base + random.nextInt(Math.max(1, extra));
	}

	/**
	 * Weak storms always give a single strike. Example: storm 0.6, rain 0.5 give violence 0.653,
	 * base 3 and bonus 0 to 2, so 3 to 5 strikes; the extra 1 to 2 needs storm strictly above 0.6
	 * with rain above 0.45. The result is kept between 1 and 8.
	 */
	private static int getBurstCount(RandomSource random, float rainStrength, float stormLevel, float activity) {
		if (stormLevel < 0.25F) {
			return 1;
		}

		float violence = Mth.clamp(stormLevel * 0.88F + rainStrength * 0.25F, 0.0F, 1.0F);
		int base = 1 + Mth.floor(violence * 4.0F);
		int bonus = random.nextInt(1 + Mth.floor(violence * 4.0F));
		if (rainStrength > 0.45F && stormLevel > 0.6F) {
			base += 1 + random.nextInt(2);
		}

		return Mth.clamp(base + bonus, 1, 8);
	}

	/**
	 * Takes the stronger of the rain and storm terms and adds a product term. Example: rain 0.5,
	 * storm 0.6 give max(0.2, 0.552) + 0.144 = 0.696.
	 */
	private static float getStormActivity(float rainStrength, float stormLevel) {
		float rainActivity = rainStrength > 0.24F ? rainStrength * 0.4F : 0.0F;
		float stormActivity = stormLevel > 0.3F ? stormLevel * 0.92F : 0.0F;
		float combo = rainStrength * stormLevel * 0.48F;
		return Mth.clamp(Math.max(rainActivity, stormActivity) + combo, 0.0F, 1.0F);
	}

	/**
	 * Returns null when no player is in the dimension, which cancels the burst.
	 */
	private static Entity getRandomPlayerAnchor(ServerLevel level, RandomSource random) {
		List<? extends Entity> players = level.players();
		if (players.isEmpty()) {
			return null;
		}

		return players.get(random.nextInt(players.size()));
	}

	/**
	 * Tries up to 56 random columns, each offset from -112 to 112 blocks on X and Z around the
	 * centre, and returns the first surface found.
	 */
	private static BlockPos findRandomSkyVisibleAmmoniaSurface(ServerLevel level, BlockPos center, RandomSource random) {
		for (int attempt = 0; attempt < 56; attempt++) {
			int x = center.getX() + random.nextInt(225) - 112;
			int z = center.getZ() + random.nextInt(225) - 112;
			BlockPos surface = findSkyVisibleAmmoniaSurfaceAt(level, x, z);
			if (surface != null) {
				return surface;
			}
		}

		return null;
	}

	/**
	 * Scans down from the top of the window and returns the highest ammonia block whose block
	 * above is not ammonia and can see the sky. Ammonia lower in the column under a roof or
	 * overhang is skipped.
	 */
	private static BlockPos findSkyVisibleAmmoniaSurfaceAt(ServerLevel level, int x, int z) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, SURFACE_SCAN_TOP_Y, z);
		for (int y = SURFACE_SCAN_TOP_Y; y >= SURFACE_SCAN_BOTTOM_Y; y--) {
			pos.set(x, y, z);
			FluidState state = level.getFluidState(pos);
			if (isAmmonia(state)) {
				BlockPos above = pos.above();
				if (!isAmmonia(level.getFluidState(above)) && level.canSeeSky(above)) {
					return pos.immutable();
				}
			}
		}

		return null;
	}

	/**
	 * Every stage starts from where the previous one ended, and stages whose target fluid is
	 * missing are skipped. The sideways step counts grow with the storm level: 1 to 2 in the layer
	 * reached by the descent, 2 to 3 in brine, 1 to 2 in water.
	 */
	private static void strikeLayeredOceanChain(ServerLevel level, BlockPos surface, RandomSource random, float rainStrength, float stormLevel, int indexInBurst) {
		float visualStorm = Mth.clamp(Math.max(rainStrength * 0.66F, stormLevel), 0.0F, 1.0F);
		// The visible bolt starts one block above the surface block.
		AzuraFakeLightning.spawnSurfaceStrike(level, surface.above(), visualStorm, ATMOSPHERE_STRIKE_HEIGHT);
		spawnAtmosphereBranches(level, surface, random, rainStrength, stormLevel);

		BlockPos current = surface;
		damageNonAzuranLifeNear(level, current, ENTITY_DAMAGE * (0.8F + visualStorm * 0.45F));

		current = chainDownwardThroughOcean(level, current, random, rainStrength, stormLevel);

		// The layer kind is read at the descent's end point; if it is not a known fluid,
		// chainSidewaysInLayer returns the point unchanged.
		current = chainSidewaysInLayer(level, current, getFluidKind(level.getFluidState(current)), 1 + Mth.floor(stormLevel * 1.2F), random, rainStrength, stormLevel);

		// The brine stage and the water stage below it are optional; each one moves current only
		// when its layer is found.
		BlockPos brine = findFluidLayerBelow(level, current, FluidKind.BRINE);
		if (brine != null) {
			drawElectricLine(level, current, brine, 1.0 + stormLevel * 0.25);
			damageAlongLine(level, current, brine, ENTITY_DAMAGE * (0.75F + stormLevel * 0.20F));
			current = brine;
			current = chainSidewaysInLayer(level, current, FluidKind.BRINE, 2 + Mth.floor(stormLevel * 1.1F), random, rainStrength, stormLevel);
		}

		BlockPos water = findFluidLayerBelow(level, current, FluidKind.WATER);
		if (water != null) {
			drawElectricLine(level, current, water, 0.95 + stormLevel * 0.20);
			damageAlongLine(level, current, water, ENTITY_DAMAGE * (0.70F + stormLevel * 0.20F));
			current = water;
			current = chainSidewaysInLayer(level, current, FluidKind.WATER, 1 + Mth.floor(stormLevel * 1.0F), random, rainStrength, stormLevel);
		}

		// The floor stage hits hardest, with both a line of damage and a heavier hit around the
		// floor point.
		BlockPos floor = findSeaFloorBelow(level, current);
		if (floor != null) {
			drawElectricLine(level, current, floor, 1.2 + stormLevel * 0.38);
			damageAlongLine(level, current, floor, ENTITY_DAMAGE * (0.90F + stormLevel * 0.25F));
			damageNonAzuranLifeNear(level, floor, ENTITY_DAMAGE * (1.10F + stormLevel * 0.50F));
		}
	}

	/**
	 * Spawns side branches that have only a visual effect. Example: visualStorm 0.7 gives
	 * floor(2.1) = 2 branches; all 3 appear only when visualStorm reaches 1.0.
	 */
	private static void spawnAtmosphereBranches(ServerLevel level, BlockPos surface, RandomSource random, float rainStrength, float stormLevel) {
		float visualStorm = Mth.clamp(Math.max(rainStrength * 0.55F, stormLevel), 0.0F, 1.0F);
		int branches = Mth.floor(lerp((float) ATMOSPHERE_BRANCHES_AT_STORM_ZERO, (float) ATMOSPHERE_BRANCHES_AT_STORM_FULL, visualStorm));
		Vec3 bottom = Vec3.atCenterOf(surface.above());
		Vec3 top = Vec3.atCenterOf(surface.above(ATMOSPHERE_STRIKE_HEIGHT));
		for (int i = 0; i < branches; i++) {
			// Branch starts lie between 18% and 88% of the way from the top of the bolt toward the
			// surface.
			double t = 0.18 + random.nextDouble() * 0.70;
			Vec3 start = top.lerp(bottom, t);
			double drift = 4.0 + random.nextDouble() * (8.0 + visualStorm * 10.0);
			double angle = random.nextDouble() * Math.PI * 2.0;
			// Each branch moves out in a random horizontal direction by 4 or more blocks and
			// always angles downward by at least 3 blocks.
			Vec3 side = new Vec3(Math.cos(angle) * drift, -3.0 - random.nextDouble() * (5.0 + visualStorm * 6.0), Math.sin(angle) * drift);
			Vec3 end = start.add(side);
			AzuraFakeLightning.spawnQuiet(level, start, end, visualStorm * 0.65F);
		}
	}

	/**
	 * Each step draws a line and deals damage, and sometimes adds a small branch. The loop ends
	 * after 6 steps, once Y is at or below 198, or when no conductive step is found; it returns
	 * the last point reached.
	 */
	private static BlockPos chainDownwardThroughOcean(ServerLevel level, BlockPos start, RandomSource random, float rainStrength, float stormLevel) {
		BlockPos current = start;
		float visualStorm = Mth.clamp(Math.max(rainStrength * 0.58F, stormLevel), 0.0F, 1.0F);
		for (int i = 0; i < MAX_DESCENT_STEPS && current.getY() > TARGET_DESCENT_Y; i++) {
			BlockPos next = findDownwardConductiveStep(level, current, random);
			if (next == null) {
				break;
			}

			drawElectricLine(level, current, next, 1.0 + visualStorm * 0.36);
			damageAlongLine(level, current, next, ENTITY_DAMAGE * (0.62F + visualStorm * 0.30F));
			// Branch chance rises from 8% to 24% with the visual storm level.
			if (random.nextFloat() < 0.08F + visualStorm * 0.16F) {
				spawnLiquidBranch(level, current, next, random, visualStorm);
			}

			current = next;
		}

		return current;
	}

	/**
	 * Samples 24 random candidates below the start, each snapped to nearby fluid of the current
	 * kind or, failing that, to any conductive fluid. It keeps the lowest score and falls back to
	 * a column scan when every candidate fails.
	 */
	private static BlockPos findDownwardConductiveStep(ServerLevel level, BlockPos from, RandomSource random) {
		BlockPos best = null;
		double bestScore = Double.MAX_VALUE;
		FluidKind currentKind = getFluidKind(level.getFluidState(from));
		// A start outside fluid is treated as ammonia, the surface layer.
		if (currentKind == FluidKind.NONE) {
			currentKind = FluidKind.AMMONIA;
		}

		// Prefer candidates about 22 blocks down and close to the current column
		for (int attempt = 0; attempt < 24; attempt++) {
			int down = DOWNWARD_STEP_MIN + random.nextInt(DOWNWARD_STEP_MAX - DOWNWARD_STEP_MIN + 1);
			int dx = random.nextInt(DOWNWARD_STEP_XZ_RADIUS * 2 + 1) - DOWNWARD_STEP_XZ_RADIUS;
			int dz = random.nextInt(DOWNWARD_STEP_XZ_RADIUS * 2 + 1) - DOWNWARD_STEP_XZ_RADIUS;
			BlockPos candidate = from.offset(dx, -down, dz);
			BlockPos clamped = clampToNearbyFluidKind(level, candidate, currentKind, DOWNWARD_SEARCH_RADIUS);
			if (clamped == null) {
				clamped = clampToNearbyConductiveFluid(level, candidate, DOWNWARD_SEARCH_RADIUS);
			}

			// Candidates that moved less than 6 blocks down are rejected, since snapping within
			// radius 4 can pull a point back up.
			if (clamped == null || clamped.getY() >= from.getY() - 5) {
				continue;
			}

			// Example: from Y 400, a snapped point at Y 380 offset 3 and 4 scores |380 - 378| * 6
			// + 25 * 0.85 = 33.25.
			double wantedY = from.getY() - 22.0;
			double yScore = Math.abs(clamped.getY() - wantedY) * 6.0;
			double xzScore = Mth.square(clamped.getX() - from.getX()) + Mth.square(clamped.getZ() - from.getZ());
			double score = yScore + xzScore * 0.85;
			if (score < bestScore) {
				bestScore = score;
				best = clamped;
			}
		}

		if (best != null) {
			return best;
		}

		// Example: from Y 400 the fallback scans down to Y 366; from Y 220 it stops at 198.
		return findConductiveBelowNearColumn(level, from, Math.max(TARGET_DESCENT_Y, from.getY() - 34));
	}

	/**
	 * Walks down layer by layer from 5 blocks below the start. On each layer it checks squares of
	 * growing radius, up to 4, around the column, so conductive fluid in shallower layers always
	 * wins over deeper fluid.
	 */
	private static BlockPos findConductiveBelowNearColumn(ServerLevel level, BlockPos from, int minY) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int y = from.getY() - 5; y >= minY; y--) {
			for (int r = 0; r <= DOWNWARD_SEARCH_RADIUS; r++) {
				for (int dx = -r; dx <= r; dx++) {
					for (int dz = -r; dz <= r; dz++) {
						pos.set(from.getX() + dx, y, from.getZ() + dz);
						if (isConductiveFluid(level.getFluidState(pos))) {
							return pos.immutable();
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Draws a short quiet branch off a segment, starting 35% to 75% along it and reaching 2.5
	 * blocks or more sideways with up to one block of vertical jitter.
	 */
	private static void spawnLiquidBranch(ServerLevel level, BlockPos from, BlockPos to, RandomSource random, float visualStorm) {
		Vec3 a = Vec3.atCenterOf(from);
		Vec3 b = Vec3.atCenterOf(to);
		double t = 0.35 + random.nextDouble() * 0.40;
		Vec3 start = a.lerp(b, t);
		double angle = random.nextDouble() * Math.PI * 2.0;
		double length = 2.5 + random.nextDouble() * (4.5 + visualStorm * 4.0);
		Vec3 end = start.add(Math.cos(angle) * length, (random.nextDouble() - 0.5) * 2.0, Math.sin(angle) * length);
		AzuraFakeLightning.spawnQuiet(level, start, end, visualStorm * 0.55F);
	}

	/**
	 * On each step it either jumps toward a nearby non-Azuran entity, with a chance of 34% plus
	 * 12% of the storm level, or takes a random sideways step in the same fluid kind. The loop
	 * stops early when neither gives a point.
	 */
	private static BlockPos chainSidewaysInLayer(ServerLevel level, BlockPos start, FluidKind kind, int steps, RandomSource random, float rainStrength, float stormLevel) {
		if (kind == FluidKind.NONE) {
			return start;
		}

		BlockPos current = start;
		float visualStorm = Mth.clamp(Math.max(rainStrength * 0.55F, stormLevel), 0.0F, 1.0F);
		for (int i = 0; i < steps; i++) {
			BlockPos targetEntity = findNearbyNonAzuranTarget(level, current, kind);
			BlockPos next;
			// The entity search runs on every step even when the roll later discards its result.
			if (targetEntity != null && random.nextFloat() < 0.34F + stormLevel * 0.12F) {
				next = clampToNearbyFluidKind(level, targetEntity, kind, LAYER_SEARCH_RADIUS);
			} else {
				next = findSidewaysFluidStep(level, current, kind, random);
			}

			if (next == null) {
				break;
			}

			drawElectricLine(level, current, next, 0.88 + visualStorm * 0.40);
			damageAlongLine(level, current, next, ENTITY_DAMAGE * (0.58F + visualStorm * 0.35F));
			if (random.nextFloat() < 0.05F + visualStorm * 0.12F) {
				spawnLiquidBranch(level, current, next, random, visualStorm);
			}

			current = next;
		}

		return current;
	}

	/**
	 * Makes 18 random tries and keeps the best-scoring point snapped to the same fluid kind;
	 * returns null if no try lands in that fluid.
	 */
	private static BlockPos findSidewaysFluidStep(ServerLevel level, BlockPos from, FluidKind kind, RandomSource random) {
		BlockPos best = null;
		double bestScore = Double.MAX_VALUE;
		for (int attempt = 0; attempt < 18; attempt++) {
			int dx = random.nextInt(SIDE_STEP_RADIUS * 2 + 1) - SIDE_STEP_RADIUS;
			int dz = random.nextInt(SIDE_STEP_RADIUS * 2 + 1) - SIDE_STEP_RADIUS;
			int dy = random.nextInt(SIDE_STEP_Y_WOBBLE * 2 + 1) - SIDE_STEP_Y_WOBBLE;
			// Offsets with a Manhattan distance below 8 are skipped so each step moves visibly
			// away.
			if (Math.abs(dx) + Math.abs(dz) < 8) {
				continue;
			}

			BlockPos candidate = from.offset(dx, dy, dz);
			candidate = clampToNearbyFluidKind(level, candidate, kind, LAYER_SEARCH_RADIUS);
			if (candidate == null) {
				continue;
			}

			// Favour steps with a squared horizontal distance near 150 and little vertical change
			double verticalPenalty = Math.abs(candidate.getY() - from.getY()) * 18.0;
			double horizontal = Mth.square(candidate.getX() - from.getX()) + Mth.square(candidate.getZ() - from.getZ());
			// Example: a snapped point 12 and 5 blocks away and 1 block up gives horizontal 169,
			// scoring |169 - 150| + 18 = 37.
			double score = Math.abs(horizontal - (SIDE_STEP_RADIUS * 10.0)) + verticalPenalty;
			if (score < bestScore) {
				bestScore = score;
				best = candidate;
			}
		}

		return best;
	}

	/**
	 * Searches each layer below the start, first the column itself and then squares up to radius
	 * 5, returning the first block of the wanted kind. It stops at Y 150, the bottom of the
	 * surface scan window.
	 */
	private static BlockPos findFluidLayerBelow(ServerLevel level, BlockPos from, FluidKind targetKind) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int y = from.getY() - 1; y >= SURFACE_SCAN_BOTTOM_Y; y--) {
			pos.set(from.getX(), y, from.getZ());
			if (getFluidKind(level.getFluidState(pos)) == targetKind) {
				return pos.immutable();
			}

			for (int r = 1; r <= LAYER_SEARCH_RADIUS; r++) {
				for (int dx = -r; dx <= r; dx++) {
					for (int dz = -r; dz <= r; dz++) {
						pos.set(from.getX() + dx, y, from.getZ() + dz);
						if (getFluidKind(level.getFluidState(pos)) == targetKind) {
							return pos.immutable();
						}
					}
				}
			}
		}

		return null;
	}

	// Returns the first non-fluid block under the fluid column, or the lowest fluid block found
	private static BlockPos findSeaFloorBelow(ServerLevel level, BlockPos from) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(from.getX(), from.getY(), from.getZ());
		BlockPos lastFluid = null;
		// The floor scan covers at most 420 blocks and never goes below the world's minimum build
		// height.
		int bottom = Math.max(level.getMinBuildHeight(), from.getY() - 420);
		for (int y = from.getY(); y >= bottom; y--) {
			pos.set(from.getX(), y, from.getZ());
			if (isConductiveFluid(level.getFluidState(pos))) {
				lastFluid = pos.immutable();
			} else if (lastFluid != null) {
				return pos.immutable();
			}
		}

		return lastFluid;
	}

	/**
	 * Returns the centre if it already holds the wanted kind, else searches cubes of growing
	 * radius. Radius 5 covers up to 11 * 11 * 11 blocks; the first match in loop order wins, not
	 * the strictly nearest.
	 */
	private static BlockPos clampToNearbyFluidKind(ServerLevel level, BlockPos center, FluidKind kind, int radius) {
		if (kind == FluidKind.NONE) {
			return null;
		}

		if (getFluidKind(level.getFluidState(center)) == kind) {
			return center;
		}

		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int r = 1; r <= radius; r++) {
			for (int dx = -r; dx <= r; dx++) {
				for (int dy = -r; dy <= r; dy++) {
					for (int dz = -r; dz <= r; dz++) {
						pos.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
						if (getFluidKind(level.getFluidState(pos)) == kind) {
							return pos.immutable();
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Works like clampToNearbyFluidKind but accepts any of ammonia, brine or water.
	 */
	private static BlockPos clampToNearbyConductiveFluid(ServerLevel level, BlockPos center, int radius) {
		if (isConductiveFluid(level.getFluidState(center))) {
			return center;
		}

		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int r = 1; r <= radius; r++) {
			for (int dx = -r; dx <= r; dx++) {
				for (int dy = -r; dy <= r; dy++) {
					for (int dz = -r; dz <= r; dz++) {
						pos.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
						if (isConductiveFluid(level.getFluidState(pos))) {
							return pos.immutable();
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Among living entities within 20 blocks that lack the Azuran tag, picks the closest one that
	 * has fluid of the given kind within 4 blocks. Returns that entity's block position, not a
	 * fluid position; the caller snaps it into fluid.
	 */
	private static BlockPos findNearbyNonAzuranTarget(ServerLevel level, BlockPos pos, FluidKind kind) {
		AABB box = new AABB(pos).inflate(ENTITY_TARGET_RANGE);
		List<Entity> entities = level.getEntities((Entity) null, box, entity -> entity.isAlive() && !isAzuranLife(entity)
				&& entity.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= ENTITY_TARGET_RANGE * ENTITY_TARGET_RANGE);

		Entity best = null;
		double bestDist = Double.MAX_VALUE;
		for (Entity entity : entities) {
			BlockPos entityPos = entity.blockPosition();
			BlockPos fluidNearEntity = clampToNearbyFluidKind(level, entityPos, kind, 4);
			if (fluidNearEntity == null) {
				continue;
			}

			double dist = entity.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
			if (dist < bestDist) {
				bestDist = dist;
				best = entity;
			}
		}

		return best == null ? null : best.blockPosition();
	}

	/**
	 * Samples the segment every 6 blocks or less, including both ends. Example: a 20 block segment
	 * gives 4 steps and 5 damage points, so an entity near several points is hit more than once.
	 */
	private static void damageAlongLine(ServerLevel level, BlockPos from, BlockPos to, float damage) {
		Vec3 a = Vec3.atCenterOf(from);
		Vec3 b = Vec3.atCenterOf(to);
		double dist = a.distanceTo(b);
		// The minimum of 1 keeps zero-length segments from dividing by zero and still damages the
		// end point.
		int steps = Math.max(1, Mth.ceil(dist / 6.0));
		for (int i = 0; i <= steps; i++) {
			double t = i / (double) steps;
			BlockPos pos = BlockPos.containing(a.lerp(b, t));
			damageNonAzuranLifeNear(level, pos, damage);
		}
	}

	/**
	 * Hits every entity within a 5 block sphere that lacks the Azuran tag; non-living entities get
	 * the same hurt call without the timer changes.
	 */
	private static void damageNonAzuranLifeNear(ServerLevel level, BlockPos pos, float damage) {
		AABB box = new AABB(pos).inflate(ENTITY_DAMAGE_RADIUS);
		List<Entity> entities = level.getEntities((Entity) null, box, entity -> entity.isAlive() && !isAzuranLife(entity)
				&& entity.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= ENTITY_DAMAGE_RADIUS * ENTITY_DAMAGE_RADIUS);
		if (entities.isEmpty()) {
			return;
		}

		// The damage type is looked up by key only after targets are found; holderOrThrow throws
		// if rtc:damage_lightning is not registered.
		DamageSource source = new DamageSource(level.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_lightning"))));
		for (Entity entity : entities) {
			if (entity instanceof LivingEntity living) {
				// The invulnerability timer is cleared before and after each hit, so repeated hits
				// from one chain are not swallowed by the window left by an earlier hit.
				living.invulnerableTime = 0;
				living.hurt(source, damage);
				living.invulnerableTime = 0;
			} else {
				entity.hurt(source, damage);
			}
		}
	}

	private static void drawElectricLine(ServerLevel level, BlockPos from, BlockPos to, double intensity) {
		// Maps segment intensity to a 0 to 1 visual level. Example: the floor segment at storm 1.0
		// has intensity 1.58, giving about 0.916.
		float stormVisual = (float) Mth.clamp(intensity * 0.58, 0.0, 1.0);
		AzuraFakeLightning.spawnQuiet(level, Vec3.atCenterOf(from), Vec3.atCenterOf(to), stormVisual);
	}

	private static boolean isAzuranLife(Entity entity) {
		return entity.getType().is(AZURAN_LIFE);
	}

	/**
	 * Still and flowing ammonia both count.
	 */
	private static boolean isAmmonia(FluidState state) {
		if (state == null || state.isEmpty()) {
			return false;
		}

		Fluid fluid = state.getType();
		return fluid == RtcModFluids.FLUID_AMMONIA.get() || fluid == RtcModFluids.FLOWING_FLUID_AMMONIA.get();
	}

	private static boolean isBrine(FluidState state) {
		if (state == null || state.isEmpty()) {
			return false;
		}

		Fluid fluid = state.getType();
		return fluid == RtcModFluids.FLUID_AMMONIA_BRINE.get() || fluid == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}

	private static boolean isWater(FluidState state) {
		if (state == null || state.isEmpty()) {
			return false;
		}

		Fluid fluid = state.getType();
		return fluid == Fluids.WATER || fluid == Fluids.FLOWING_WATER;
	}

	private static boolean isConductiveFluid(FluidState state) {
		return isAmmonia(state) || isBrine(state) || isWater(state);
	}

	/**
	 * Checks run in the order ammonia, brine, water, and anything else, including empty fluid, is
	 * NONE.
	 */
	private static AzuraOceanLightning.FluidKind getFluidKind(FluidState state) {
		if (isAmmonia(state)) {
			return AzuraOceanLightning.FluidKind.AMMONIA;
		} else if (isBrine(state)) {
			return AzuraOceanLightning.FluidKind.BRINE;
		} else {
			return isWater(state) ? AzuraOceanLightning.FluidKind.WATER : AzuraOceanLightning.FluidKind.NONE;
		}
	}

	/**
	 * Reads the saved storm level clamped to 0 to 1; any exception while reading gives 0, which
	 * disables storm-driven bursts.
	 */
	public static float getAzuraStormLevel(ServerLevel level) {
		try {
			return Mth.clamp((float) RtcModVariables.MapVariables.get(level).AzuraStormLevel, 0.0F, 1.0F);
		} catch (Exception ignored) {
			return 0.0F;
		}
	}

	/**
	 * Deterministic in time alone, so every caller gets the same rain at the same tick. Time is
	 * split into 9600 tick cycles, each with a wet period of 6600 to 8200 ticks chosen per cycle,
	 * fading in and out over 260 ticks.
	 */
	public static float getAzuraRainStrength(float time) {
		float cycleLength = 9600.0F;
		float fadeLength = 260.0F;
		int cycle = Mth.floor(time / cycleLength);
		// Example: time 10000 is in cycle 1 with local time 400, which is past the fade-in, so
		// strength is 1 before modulation unless the wet period has ended.
		float local = time - cycle * cycleLength;
		float cycleNoise = hash01(cycle * 928371 + 117);
		float wetLength = 6600.0F + cycleNoise * 1600.0F;
		float strength;
		if (local < wetLength) {
			float fadeIn = smooth01(local / fadeLength);
			float fadeOut = 1.0F - smooth01((local - (wetLength - fadeLength)) / fadeLength);
			strength = Mth.clamp(fadeIn * fadeOut, 0.0F, 1.0F);
		} else {
			strength = 0.0F;
		}

		// The slow breathe factor ranges from 0.64 to 1.0 and the shimmer from 0.84 to 1.0, so
		// full rain can dip to about 0.54.
		float breathe = 0.82F + 0.18F * Mth.sin(time * 0.0031F + cycle * 1.73F);
		float shimmer = 0.92F + 0.08F * Mth.sin(time * 0.019F);
		return Mth.clamp(strength * breathe * shimmer, 0.0F, 1.0F);
	}

	/**
	 * Smoothstep on an input clamped to 0 to 1. Example: 0.5 gives 0.5, and 0.25 gives 0.156.
	 */
	private static float smooth01(float x) {
		x = Mth.clamp(x, 0.0F, 1.0F);
		return x * x * (3.0F - 2.0F * x);
	}

	// Integer hash mapped to [0, 1)
	private static float hash01(int x) {
		// Mixes the bits with xor-shifts and multiplies, then keeps the low 24 bits and divides by
		// 2^24.
		int h = x;
		h ^= h >>> 16;
		h *= 2146121005;
		h ^= h >>> 15;
		h *= -2073254261;
		h ^= h >>> 16;
		return (float) (h & 16777215) / 1.6777216E7F;
	}

	/**
	 * Clamps t first, so results never pass beyond a or b.
	 */
	private static float lerp(float a, float b, float t) {
		t = Mth.clamp(t, 0.0F, 1.0F);
		return a + (b - a) * t;
	}

	/**
	 * One queued strike: the tick it becomes due, its surface block, the weather captured when it
	 * was queued, and its position within the burst.
	 */
	private static class QueuedStrike {
		final long dueTick;
		final BlockPos surface;
		final float rainStrength;
		final float stormLevel;
		final int indexInBurst;

		QueuedStrike(long dueTick, BlockPos surface, float rainStrength, float stormLevel, int indexInBurst) {
			this.dueTick = dueTick;
			this.surface = surface;
			this.rainStrength = rainStrength;
			this.stormLevel = stormLevel;
			this.indexInBurst = indexInBurst;
		}
	}

	/**
	 * Fluid layers the chain tells apart; NONE covers every other fluid and air.
	 */
	private static enum FluidKind {
		NONE,
		AMMONIA,
		BRINE,
		WATER;

		private FluidKind() {
		}
	}
}
