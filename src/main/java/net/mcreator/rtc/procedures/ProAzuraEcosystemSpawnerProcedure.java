/*
 * Runs a server-side population pass in the rtc:azura dimension once every 80 game ticks for each
 * player there, topping several creature kinds up toward local caps. Three passes run per player
 * in order, each gated on the player's height: the brine layer (Jelliumfish, Gelbiter, Gelstalker,
 * Gelstorm Eel), the Abyssal Squid, and the deep water (Abyssal Angel, Abyssal Dragonfish). Each
 * pass counts living entities of a kind in a box around the player, picks a chance from tiers of
 * that count plus storm and depth bonuses, then makes one roll. A successful roll calls a spawn
 * helper, which samples random positions, filters them with loaded-chunk and fluid checks, and
 * adds entities with the NATURAL spawn type. Predators roll only after their prey count clears a
 * threshold, and that count includes prey spawned earlier in the same pass.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.entity.EntityAbyssalAngelEntity;
import net.mcreator.rtc.entity.EntityAbyssalDragonfishEntity;
import net.mcreator.rtc.entity.EntityAbyssalSquidEntity;
import net.mcreator.rtc.entity.EntityGelbiterEntity;
import net.mcreator.rtc.entity.EntityGelstalkerEntity;
import net.mcreator.rtc.entity.EntityGelstormEelEntity;
import net.mcreator.rtc.entity.EntityJelliumfishEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber
public class ProAzuraEcosystemSpawnerProcedure {

	/**
	 * Compared against the dimension's location in onLevelTick; ticks of every other dimension
	 * return at once.
	 */
	private static final ResourceLocation AZURA_ID = ResourceLocation.parse("rtc:azura");

	/**
	 * Brine band: the brine space checks reject any y outside 200..250, and the nearby-position
	 * helpers clamp y to 201..249.
	 */
	private static final int BRINE_MIN_Y = 200;
	private static final int BRINE_MAX_Y = 250;
	/**
	 * Sub-band that randomBrineLayerPosNear draws from when it does not follow the player's own
	 * height.
	 */
	private static final int PREFERRED_MIN_Y = 212;
	private static final int PREFERRED_MAX_Y = 240;
	/**
	 * The whole pass runs only on game ticks divisible by this, so each player gets one pass every
	 * 80 ticks.
	 */
	private static final int CHECK_INTERVAL_TICKS = 80;
	/**
	 * Half-extents used by randomBrineLayerPosNear: 52 gives a 105-block square of x and z
	 * offsets, and 16 a 33-block vertical window around the player.
	 */
	private static final int SPAWN_RADIUS_XZ = 52;
	private static final int SPAWN_RADIUS_Y = 16;

	/**
	 * A spawn attempt starts only while the living count of that kind in its counting box is below
	 * its cap.
	 */
	private static final int JELLIUMFISH_LOCAL_CAP = 20;
	private static final int GELBITER_LOCAL_CAP = 128;
	private static final int GELSTALKER_LOCAL_CAP = 20;

	/**
	 * Horizontal half-widths of the counting boxes for the caps above; each box's vertical
	 * half-height is given where it is built.
	 */
	private static final int JELLIUMFISH_CAP_RADIUS = 84;
	private static final int GELBITER_CAP_RADIUS = 76;
	private static final int GELSTALKER_CAP_RADIUS = 96;

	// Number of Jelliumfish attempted per bloom.
	private static final int JELLIUMFISH_BLOOM_SIZE = 4;
	/**
	 * Gelbiter count needed before any Gelstalker roll; it includes Gelbiters spawned earlier in
	 * the same pass.
	 */
	private static final int MIN_GELBITERS_FOR_STALKER = 6;

	/**
	 * The squid cap applies to a very wide box, 156 blocks across and 220 up or down;
	 * SQUID_SPAWN_Y and its bounds set the height of the first ring search.
	 */
	private static final int SQUID_LOCAL_CAP = 6;
	private static final int SQUID_SOFT_CAP = 16;
	private static final int SQUID_CAP_RADIUS = 156;
	private static final int SQUID_SPAWN_Y = 140;
	private static final int SQUID_SPAWN_MIN_Y = 64;
	private static final int SQUID_SPAWN_MAX_Y = 145;
	/**
	 * Half-extents of the water cylinder in isGoodAbyssalSquidSpawnSpace: radius 2 across x and z,
	 * one block above and below.
	 */
	private static final int SQUID_CLEARANCE_RADIUS = 2;
	private static final int SQUID_CLEARANCE_HEIGHT = 1;

	/**
	 * Eel groups hold 1 to GELSTORM_EEL_MAX_GROUP_SIZE, and eels roll only once at least
	 * MIN_GELBITERS_FOR_EEL Gelbiters are counted.
	 */
	private static final int GELSTORM_EEL_LOCAL_CAP = 3;
	private static final int GELSTORM_EEL_CAP_RADIUS = 128;
	private static final int GELSTORM_EEL_MAX_GROUP_SIZE = 2;
	private static final int MIN_GELBITERS_FOR_EEL = 32;

	private static final int ABYSS_ANGEL_LOCAL_CAP = 128;
	private static final int ABYSS_DRAGONFISH_LOCAL_CAP = 16;

	private static final int ABYSS_ANGEL_CAP_RADIUS = 128;
	private static final int ABYSS_DRAGONFISH_CAP_RADIUS = 148;

	/**
	 * Height bands for the deep water kinds; both the position searches and the space checks
	 * enforce them, and a player within 16 blocks of a band gets a chance bonus.
	 */
	private static final int ABYSS_ANGEL_MIN_Y = 0;
	private static final int ABYSS_ANGEL_MAX_Y = 128;
	private static final int ABYSS_DRAGONFISH_MIN_Y = 32;
	private static final int ABYSS_DRAGONFISH_MAX_Y = 145;
	/**
	 * Abyss positions are drawn within 72 blocks across x and z and up to 64 blocks above or below
	 * the player.
	 */
	private static final int ABYSS_SPAWN_RADIUS_XZ = 72;
	private static final int ABYSS_SPAWN_RADIUS_Y = 64;

	/**
	 * An Angel school holds 8 to 18 before it is cut to the remaining cap; Dragonfish roll only
	 * once at least 20 Angels are counted.
	 */
	private static final int ABYSS_ANGEL_MIN_GROUP_SIZE = 8;
	private static final int ABYSS_ANGEL_MAX_GROUP_SIZE = 18;
	private static final int ABYSS_DRAGONFISH_MAX_GROUP_SIZE = 2;
	private static final int MIN_ANGELS_FOR_DRAGONFISH = 20;

	/**
	 * Receives every level's post-tick event through the EventBusSubscriber registration and
	 * filters down to the Azura server level on the check interval.
	 */
	@SubscribeEvent
	public static void onLevelTick(LevelTickEvent.Post event) {
		Level level = event.getLevel();
		// The client check plus the pattern match let only a ServerLevel continue, which yields
		// the typed serverLevel used for spawning.
		if (level.isClientSide() || !(level instanceof ServerLevel serverLevel))
			return;
		if (!level.dimension().location().equals(AZURA_ID))
			return;

		// Game time is per level, so every player in the dimension is handled on the same tick
		// rather than staggered.
		if ((serverLevel.getGameTime() % CHECK_INTERVAL_TICKS) != 0L)
			return;

		for (ServerPlayer sp : serverLevel.players()) {
			trySpawnEcosystemNearPlayer(serverLevel, sp);
			trySpawnAbyssalSquidNearPlayer(serverLevel, sp);
			trySpawnAbyssCreaturesNearPlayer(serverLevel, sp);
		}
	}

	/**
	 * Brine-layer pass, only for players from y 176 to 274. It counts four kinds once, then tops
	 * up Jelliumfish, Gelbiters, Gelstalkers and Gelstorm Eels in that order. The Gelbiter count
	 * grows as schools spawn, so the predator gates below see the new herd.
	 */
	private static void trySpawnEcosystemNearPlayer(ServerLevel level, ServerPlayer player) {
		if (player.getY() < 176.0 || player.getY() > 274.0)
			return;

		RandomSource r = level.random;
		// Each box is the player's one-block box grown by the radius on x and z and by a fixed
		// half-height on y; Jelliumfish, for example, are counted within 84 blocks across and 28
		// up or down.
		AABB jfArea = new AABB(player.blockPosition()).inflate(JELLIUMFISH_CAP_RADIUS, 28, JELLIUMFISH_CAP_RADIUS);
		AABB gbArea = new AABB(player.blockPosition()).inflate(GELBITER_CAP_RADIUS, 24, GELBITER_CAP_RADIUS);
		AABB gsArea = new AABB(player.blockPosition()).inflate(GELSTALKER_CAP_RADIUS, 28, GELSTALKER_CAP_RADIUS);
		AABB geArea = new AABB(player.blockPosition()).inflate(GELSTORM_EEL_CAP_RADIUS, 32, GELSTORM_EEL_CAP_RADIUS);

		int nearbyJellium = level.getEntitiesOfClass(EntityJelliumfishEntity.class, jfArea, LivingEntity::isAlive).size();
		int nearbyGelbiters = level.getEntitiesOfClass(EntityGelbiterEntity.class, gbArea, LivingEntity::isAlive).size();
		int nearbyGelstalkers = level.getEntitiesOfClass(EntityGelstalkerEntity.class, gsArea, LivingEntity::isAlive).size();
		int nearbyGelstormEels = level.getEntitiesOfClass(EntityGelstormEelEntity.class, geArea, LivingEntity::isAlive).size();

		// Example: 5 Jelliumfish nearby leaves a need of 15 and falls in the 0.98 tier; the bloom
		// size is then limited by that need.
		int jfNeed = JELLIUMFISH_LOCAL_CAP - nearbyJellium;
		if (jfNeed > 0) {
			float jfChance;
			if (nearbyJellium < 8)
				jfChance = 0.98f;
			else if (nearbyJellium < 24)
				jfChance = 0.72f;
			else if (nearbyJellium < 40)
				jfChance = 0.38f;
			else
				jfChance = 0.16f;
			if (r.nextFloat() < jfChance)
				spawnJelliumfishBloom(level, player.blockPosition(), jfNeed);
		}

		int gbNeed = GELBITER_LOCAL_CAP - nearbyGelbiters;
		if (gbNeed > 0) {
			float gbChance;
			if (nearbyGelbiters < 24)
				gbChance = 0.92f;
			else if (nearbyGelbiters < 48)
				gbChance = 0.65f;
			else if (nearbyGelbiters < 72)
				gbChance = 0.34f;
			else
				gbChance = 0.10f;

			if (r.nextFloat() < gbChance) {
				// The number of schools scales with the shortfall: 40 Gelbiters leaves a need of
				// 88, 88/24+1 = 4, clamped to 3; at 110 the need is 18, giving one school.
				int schools = Mth.clamp(gbNeed / 24 + 1, 1, 3);
				for (int i = 0; i < schools; i++) {
					// The cap passed on shrinks as schools land, so a later school is cut to what
					// is left, and the loop stops once the cap is reached.
					int added = spawnGelbiterSchool(level, player.blockPosition(), GELBITER_LOCAL_CAP - nearbyGelbiters);
					nearbyGelbiters += added;
					if (nearbyGelbiters >= GELBITER_LOCAL_CAP)
						break;
				}
			}
		}

		// Gelstalkers require a Gelbiter herd first, then use low escalating chances.
		if (nearbyGelbiters >= MIN_GELBITERS_FOR_STALKER && nearbyGelstalkers < GELSTALKER_LOCAL_CAP) {
			float gsChance;
			if (nearbyGelstalkers <= 0)
				gsChance = 0.22f;
			else if (nearbyGelstalkers < 4)
				gsChance = 0.14f;
			else if (nearbyGelstalkers < 10)
				gsChance = 0.085f;
			else
				gsChance = 0.045f;

			// Example: no stalkers and 80 Gelbiters gives 0.22 + 0.045 + 0.055 = 0.32.
			if (nearbyGelbiters > 35)
				gsChance += 0.045f;
			if (nearbyGelbiters > 70)
				gsChance += 0.055f;
			gsChance = Mth.clamp(gsChance, 0.0f, 0.72f);

			if (r.nextFloat() < gsChance) {
				// An area with no stalkers gets three placement attempts, otherwise two; a failed
				// placement just uses up an attempt, and the cap check can end the loop early.
				int attempts = nearbyGelstalkers <= 0 ? 3 : 2;
				for (int i = 0; i < attempts && nearbyGelstalkers < GELSTALKER_LOCAL_CAP; i++) {
					if (spawnGelstalker(level, player.blockPosition()))
						nearbyGelstalkers++;
				}
			}
		}

		// Gelstorm Eels are rare and only appear around large Gelbiter gatherings; storms raise the chance.
		if (nearbyGelbiters >= MIN_GELBITERS_FOR_EEL && nearbyGelstormEels < GELSTORM_EEL_LOCAL_CAP) {
			float azuraStorm = getAzuraStormLevel(level);
			float eelChance;
			if (nearbyGelstormEels <= 0)
				eelChance = 0.070f;
			else if (nearbyGelstormEels < 6)
				eelChance = 0.045f;
			else
				eelChance = 0.025f;

			// Example: no eels, 70 Gelbiters and a storm level of 0.8 give 0.070 + 0.012 + 0.016 +
			// 0.040 = 0.138, under the 0.16 ceiling.
			if (nearbyGelbiters > 55)
				eelChance += 0.012f;
			if (nearbyGelbiters > 68)
				eelChance += 0.016f;
			if (azuraStorm >= 0.75f)
				eelChance += 0.040f;
			else if (azuraStorm >= 0.50f)
				eelChance += 0.020f;

			eelChance = Mth.clamp(eelChance, 0.0f, 0.16f);
			if (r.nextFloat() < eelChance)
				spawnGelstormEelGroup(level, player.blockPosition(), GELSTORM_EEL_LOCAL_CAP - nearbyGelstormEels);
		}
	}


	/**
	 * Deep-water pass for players at or below y 193: Abyssal Angels first, then Abyssal
	 * Dragonfish. Spawned schools raise the Angel count before the Dragonfish gate reads it.
	 */
	private static void trySpawnAbyssCreaturesNearPlayer(ServerLevel level, ServerPlayer player) {
		if (player.getY() > 193.0)
			return;

		RandomSource r = level.random;
		BlockPos pos = player.blockPosition();
		float azuraStorm = getAzuraStormLevel(level);

		AABB angelArea = new AABB(pos).inflate(ABYSS_ANGEL_CAP_RADIUS, 96, ABYSS_ANGEL_CAP_RADIUS);
		AABB dragonfishArea = new AABB(pos).inflate(ABYSS_DRAGONFISH_CAP_RADIUS, 112, ABYSS_DRAGONFISH_CAP_RADIUS);

		int nearbyAngels = level.getEntitiesOfClass(EntityAbyssalAngelEntity.class, angelArea, LivingEntity::isAlive).size();
		int nearbyDragonfish = level.getEntitiesOfClass(EntityAbyssalDragonfishEntity.class, dragonfishArea, LivingEntity::isAlive).size();

		int angelNeed = ABYSS_ANGEL_LOCAL_CAP - nearbyAngels;
		if (angelNeed > 0) {
			float angelChance;
			if (nearbyAngels < 24)
				angelChance = 0.98f;
			else if (nearbyAngels < 64)
				angelChance = 0.76f;
			else if (nearbyAngels < 104)
				angelChance = 0.42f;
			else
				angelChance = 0.16f;

			// Example: 30 Angels gives 0.76, a storm level of 0.6 adds 0.06 and a player at y 100
			// (inside -16..144) adds 0.10, for 0.92; the clamp caps the top tier's largest sum,
			// 1.14, at 1.0.
			if (azuraStorm >= 0.50f)
				angelChance += 0.06f;
			if (player.getY() >= ABYSS_ANGEL_MIN_Y - 16.0 && player.getY() <= ABYSS_ANGEL_MAX_Y + 16.0)
				angelChance += 0.10f;
			angelChance = Mth.clamp(angelChance, 0.0f, 1.0f);

			if (r.nextFloat() < angelChance) {
				// A need of 98 gives 98/32+1 = 4 schools, the most allowed; any need under 32
				// gives one.
				int schools = Mth.clamp(angelNeed / 32 + 1, 1, 4);
				for (int i = 0; i < schools; i++) {
					int added = spawnAbyssAngelSchool(level, pos, ABYSS_ANGEL_LOCAL_CAP - nearbyAngels);
					nearbyAngels += added;
					if (nearbyAngels >= ABYSS_ANGEL_LOCAL_CAP)
						break;
				}
			}
		}

		if (nearbyAngels >= MIN_ANGELS_FOR_DRAGONFISH && nearbyDragonfish < ABYSS_DRAGONFISH_LOCAL_CAP) {
			float dragonChance;
			if (nearbyDragonfish <= 0)
				dragonChance = 0.16f;
			else if (nearbyDragonfish < 6)
				dragonChance = 0.105f;
			else if (nearbyDragonfish < 12)
				dragonChance = 0.060f;
			else
				dragonChance = 0.030f;

			// Example: no Dragonfish and 100 Angels gives 0.16 + 0.03 + 0.03 = 0.22; a storm of
			// 0.8 adds 0.035 and a player at y 50 (inside 16..161) adds 0.04, for 0.295.
			if (nearbyAngels > 48)
				dragonChance += 0.030f;
			if (nearbyAngels > 90)
				dragonChance += 0.030f;
			if (azuraStorm >= 0.75f)
				dragonChance += 0.035f;
			else if (azuraStorm >= 0.50f)
				dragonChance += 0.018f;
			if (player.getY() >= ABYSS_DRAGONFISH_MIN_Y - 16.0 && player.getY() <= ABYSS_DRAGONFISH_MAX_Y + 16.0)
				dragonChance += 0.04f;
			dragonChance = Mth.clamp(dragonChance, 0.0f, 0.36f);

			if (r.nextFloat() < dragonChance)
				spawnAbyssDragonfishGroup(level, pos, ABYSS_DRAGONFISH_LOCAL_CAP - nearbyDragonfish);
		}
	}

	/**
	 * Abyssal Squid pass for players at or below y 262; it adds at most one squid per pass.
	 */
	private static void trySpawnAbyssalSquidNearPlayer(ServerLevel level, ServerPlayer player) {
		if (player.getY() > 262.0)
			return;

		RandomSource r = level.random;
		float azuraStorm = getAzuraStormLevel(level);
		AABB squidArea = new AABB(player.blockPosition()).inflate(SQUID_CAP_RADIUS, 220, SQUID_CAP_RADIUS);
		int nearbySquids = level.getEntitiesOfClass(EntityAbyssalSquidEntity.class, squidArea, LivingEntity::isAlive).size();

		if (nearbySquids >= SQUID_LOCAL_CAP)
			return;

		float squidChance;
		if (nearbySquids <= 0)
			squidChance = 0.24f;
		else if (nearbySquids < 16)
			squidChance = 0.075f;
		else
			squidChance = 0.028f;

		if (azuraStorm >= 0.75f)
			squidChance += 0.080f;
		else if (azuraStorm >= 0.50f)
			squidChance += 0.040f;
		if (player.getY() < 100.0)
			squidChance += 0.060f;
		// Example: no squid, storm 0.8 and a player below y 0 give 0.24 + 0.08 + 0.06 + 0.10 =
		// 0.48, clamped to 0.42; both depth bonuses apply because y < 0 also means y < 100.
		if (player.getY() < 0.0)
			squidChance += 0.100f;
		squidChance = Mth.clamp(squidChance, 0.0f, 0.42f);

		if (r.nextFloat() > squidChance)
			return;

		// The storm level is passed down because it decides whether the fallback position search
		// runs.
		spawnAbyssalSquid(level, player.blockPosition(), azuraStorm);
	}

	/**
	 * Places up to four Jelliumfish around one anchor and returns how many spawned. The first uses
	 * the anchor; the rest search within 9 blocks across and 5 vertically, and a failed spot or
	 * null entity is skipped, so the result can fall short. A null anchor means none at all.
	 */
	private static int spawnJelliumfishBloom(ServerLevel level, BlockPos center, int remainingLocalCap) {
		RandomSource r = level.random;
		// Math.max(1, ...) keeps the clamp's upper bound at least 1, so the count is 1 to 4; with
		// 2 slots left only 2 are tried.
		int count = Mth.clamp(JELLIUMFISH_BLOOM_SIZE, 1, Math.max(1, remainingLocalCap));
		BlockPos anchor = findJelliumfishSpawnPos(level, center, r);
		if (anchor == null)
			return 0;

		int spawned = 0;
		for (int i = 0; i < count; i++) {
			BlockPos pos = i == 0 ? anchor : findNearbyJelliumfishBrinePos(level, anchor, 9, 5, r);
			if (pos == null || !isSafeSpawnChunk(level, pos))
				continue;

			EntityJelliumfishEntity fish = RtcModEntities.ENTITY_JELLIUMFISH.get().create(level);
			if (fish == null)
				continue;

			// Each entity is centred in its block with a random yaw and no pitch, and
			// finalizeSpawn is called before addFreshEntity puts it in the world.
			fish.moveTo(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, r.nextFloat() * 360.0f, 0.0f);
			fish.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, null);
			level.addFreshEntity(fish);
			spawned++;
		}
		return spawned;
	}

	/**
	 * Spawns a school of 8 to 15 Gelbiters, cut to the remaining cap, around an anchor picked for
	 * nearby jellium; followers search within 6 across and 4 vertically with the looser
	 * isGoodSpawnSpace check.
	 */
	private static int spawnGelbiterSchool(ServerLevel level, BlockPos center, int remainingLocalCap) {
		RandomSource r = level.random;
		int count = Mth.clamp(8 + r.nextInt(8), 1, Math.max(1, remainingLocalCap));
		BlockPos anchor = findGelbiterSpawnPos(level, center, r);
		if (anchor == null)
			return 0;

		int spawned = 0;
		for (int i = 0; i < count; i++) {
			BlockPos pos = i == 0 ? anchor : findNearbyBrinePos(level, anchor, 6, 4, r);
			if (pos == null || !isSafeSpawnChunk(level, pos))
				continue;

			EntityGelbiterEntity gelbiter = RtcModEntities.ENTITY_GELBITER.get().create(level);
			if (gelbiter == null)
				continue;

			gelbiter.moveTo(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, r.nextFloat() * 360.0f, 0.0f);
			gelbiter.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, null);
			level.addFreshEntity(gelbiter);
			spawned++;
		}
		return spawned;
	}

	/**
	 * Places one Gelstalker and returns true only when it was added, which the caller counts
	 * toward the cap.
	 */
	private static boolean spawnGelstalker(ServerLevel level, BlockPos center) {
		RandomSource r = level.random;
		BlockPos pos = findGelstalkerSpawnPos(level, center, r);
		if (pos == null || !isSafeSpawnChunk(level, pos))
			return false;

		EntityGelstalkerEntity stalker = RtcModEntities.ENTITY_GELSTALKER.get().create(level);
		if (stalker == null)
			return false;

		stalker.moveTo(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, r.nextFloat() * 360.0f, 0.0f);
		// Randomized starting hunger between 88 and 100.
		int spawnHunger = 88 + r.nextInt(13);
		stalker.setInitialHungerForSpawn(spawnHunger);
		stalker.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, null);
		level.addFreshEntity(stalker);
		return true;
	}

	/**
	 * Places at most one squid; a failed search or null entity ends quietly with nothing added.
	 */
	private static void spawnAbyssalSquid(ServerLevel level, BlockPos center, float azuraStorm) {
		RandomSource r = level.random;
		BlockPos pos = findAbyssalSquidSpawnPos(level, center, azuraStorm, r);
		if (pos == null || !isSafeSpawnChunk(level, pos))
			return;

		EntityAbyssalSquidEntity squid = RtcModEntities.ENTITY_ABYSSAL_SQUID.get().create(level);
		if (squid == null)
			return;

		squid.moveTo(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, r.nextFloat() * 360.0f, 0.0f);
		squid.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, null);
		level.addFreshEntity(squid);
	}

	/**
	 * Spawns 1 or 2 eels, cut to the remaining cap; followers within 10 across and 5 vertically
	 * must pass the same strict brine check as the anchor.
	 */
	private static int spawnGelstormEelGroup(ServerLevel level, BlockPos center, int remainingLocalCap) {
		RandomSource r = level.random;
		int count = Mth.clamp(1 + r.nextInt(GELSTORM_EEL_MAX_GROUP_SIZE), 1, Math.max(1, remainingLocalCap));
		BlockPos anchor = findGelstormEelSpawnPos(level, center, r);
		if (anchor == null)
			return 0;

		int spawned = 0;
		for (int i = 0; i < count; i++) {
			BlockPos pos = i == 0 ? anchor : findNearbyGelstormEelBrinePos(level, anchor, 10, 5, r);
			if (pos == null || !isSafeSpawnChunk(level, pos))
				continue;

			EntityGelstormEelEntity eel = RtcModEntities.ENTITY_GELSTORM_EEL.get().create(level);
			if (eel == null)
				continue;

			eel.moveTo(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, r.nextFloat() * 360.0f, 0.0f);
			eel.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, null);
			level.addFreshEntity(eel);
			spawned++;
		}
		return spawned;
	}

	private static int spawnAbyssAngelSchool(ServerLevel level, BlockPos center, int remainingLocalCap) {
		RandomSource r = level.random;
		// nextInt(18 - 8 + 1) yields 0..10, so the school is 8..18; with 5 slots left only 5 are
		// tried.
		int count = Mth.clamp(ABYSS_ANGEL_MIN_GROUP_SIZE + r.nextInt(ABYSS_ANGEL_MAX_GROUP_SIZE - ABYSS_ANGEL_MIN_GROUP_SIZE + 1), 1, Math.max(1, remainingLocalCap));
		BlockPos anchor = findAbyssAngelSpawnPos(level, center, r);
		if (anchor == null)
			return 0;

		int spawned = 0;
		for (int i = 0; i < count; i++) {
			BlockPos pos = i == 0 ? anchor : findNearbyAbyssAngelWaterPos(level, anchor, 12, 8, r);
			if (pos == null || !isSafeSpawnChunk(level, pos))
				continue;

			EntityAbyssalAngelEntity angel = RtcModEntities.ENTITY_ABYSSAL_ANGEL.get().create(level);
			if (angel == null)
				continue;

			angel.moveTo(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, r.nextFloat() * 360.0f, 0.0f);
			angel.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, null);
			level.addFreshEntity(angel);
			spawned++;
		}
		return spawned;
	}

	/**
	 * Spawns 1 or 2 Dragonfish, cut to the remaining cap; followers search within 14 across and 8
	 * vertically inside the Dragonfish band.
	 */
	private static int spawnAbyssDragonfishGroup(ServerLevel level, BlockPos center, int remainingLocalCap) {
		RandomSource r = level.random;
		int count = Mth.clamp(1 + r.nextInt(ABYSS_DRAGONFISH_MAX_GROUP_SIZE), 1, Math.max(1, remainingLocalCap));
		BlockPos anchor = findAbyssDragonfishSpawnPos(level, center, r);
		if (anchor == null)
			return 0;

		int spawned = 0;
		for (int i = 0; i < count; i++) {
			BlockPos pos = i == 0 ? anchor : findNearbyAbyssDragonfishWaterPos(level, anchor, 14, 8, r);
			if (pos == null || !isSafeSpawnChunk(level, pos))
				continue;

			EntityAbyssalDragonfishEntity dragonfish = RtcModEntities.ENTITY_ABYSSAL_DRAGONFISH.get().create(level);
			if (dragonfish == null)
				continue;

			dragonfish.moveTo(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, r.nextFloat() * 360.0f, 0.0f);
			dragonfish.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, null);
			level.addFreshEntity(dragonfish);
			spawned++;
		}
		return spawned;
	}

	/**
	 * Up to 72 samples. A spot needs strict brine space, at least 24 blocks from the player
	 * (squared distance 576) and no living eel within 18 across and 8 vertically. It is returned
	 * if 6 or more Gelbiters are within 46 across, otherwise with a 22% chance per sample; null if
	 * every sample fails.
	 */
	private static BlockPos findGelstormEelSpawnPos(ServerLevel level, BlockPos playerPos, RandomSource r) {
		for (int i = 0; i < 72; i++) {
			BlockPos pos = randomBrineLayerPosNear(playerPos, r);
			if (!isSafeSpawnChunk(level, pos) || !isGoodGelstormEelSpawnSpace(level, pos) || pos.distSqr(playerPos) < 24.0 * 24.0)
				continue;

			AABB localArea = new AABB(pos).inflate(18.0, 8.0, 18.0);
			int localEels = level.getEntitiesOfClass(EntityGelstormEelEntity.class, localArea, LivingEntity::isAlive).size();
			if (localEels > 0)
				continue;

			// Prefer spots near Gelbiter gatherings, but allow rare spawns elsewhere.
			AABB preyArea = new AABB(pos).inflate(46.0, 14.0, 46.0);
			int nearbyPrey = level.getEntitiesOfClass(EntityGelbiterEntity.class, preyArea, LivingEntity::isAlive).size();
			if (nearbyPrey >= 6 || r.nextFloat() < 0.22f)
				return pos;
		}
		return null;
	}

	private static BlockPos findAbyssalSquidSpawnPos(ServerLevel level, BlockPos playerPos, float azuraStorm, RandomSource r) {
		// First try a ring around the player near SQUID_SPAWN_Y.
		for (int i = 0; i < 90; i++) {
			// Ring sample: distance 34..105 plus up to 7 blocks of jitter on each axis; y is 140
			// plus or minus 5, which the 64..145 clamp leaves at 135..145.
			double angle = r.nextDouble() * Math.PI * 2.0;
			int dist = 34 + r.nextInt(72);
			int x = playerPos.getX() + Mth.floor(Math.cos(angle) * dist) + r.nextInt(15) - 7;
			int z = playerPos.getZ() + Mth.floor(Math.sin(angle) * dist) + r.nextInt(15) - 7;
			int y = Mth.clamp(SQUID_SPAWN_Y + r.nextInt(11) - 5, SQUID_SPAWN_MIN_Y, SQUID_SPAWN_MAX_Y);
			BlockPos pos = new BlockPos(x, y, z);

			if (!isSafeSpawnChunk(level, pos) || !isGoodAbyssalSquidSpawnSpace(level, pos))
				continue;
			if (pos.distSqr(playerPos) < 28.0 * 28.0)
				continue;
			return pos;
		}

		// Fallback for deep players or calm weather: sample around the player's depth;
		// spots open to the sky only count at y >= 100.
		if (playerPos.getY() < 100 || azuraStorm < 0.50f) {
			for (int i = 0; i < 70; i++) {
				double angle = r.nextDouble() * Math.PI * 2.0;
				int dist = 38 + r.nextInt(86);
				int x = playerPos.getX() + Mth.floor(Math.cos(angle) * dist) + r.nextInt(19) - 9;
				int z = playerPos.getZ() + Mth.floor(Math.sin(angle) * dist) + r.nextInt(19) - 9;
				// Example: a player at y 50 gives 50 + (0..90) - 70 = -20..70 before the -256..120
				// clamp, so the sample leans below the player and reaches at most 20 blocks above.
				int y = Mth.clamp(playerPos.getY() + r.nextInt(91) - 70, -256, 120);
				BlockPos pos = new BlockPos(x, y, z);
				if (!isSafeSpawnChunk(level, pos) || !isGoodAbyssalSquidSpawnSpace(level, pos))
					continue;
				if (level.canSeeSky(pos) && pos.getY() < 100)
					continue;
				if (pos.distSqr(playerPos) < 30.0 * 30.0)
					continue;
				return pos;
			}
		}

		return null;
	}

	/**
	 * Up to 96 samples in the Angel band; a spot within 10 blocks of the player is rejected 85% of
	 * the time, so close spawns are rare but possible. Null if none pass.
	 */
	private static BlockPos findAbyssAngelSpawnPos(ServerLevel level, BlockPos playerPos, RandomSource r) {
		for (int i = 0; i < 96; i++) {
			BlockPos pos = randomAbyssWaterLayerPosNear(playerPos, r, ABYSS_ANGEL_MIN_Y, ABYSS_ANGEL_MAX_Y);
			if (!isSafeSpawnChunk(level, pos) || !isGoodAbyssAngelSpawnSpace(level, pos))
				continue;
			if (pos.distSqr(playerPos) < 10.0 * 10.0 && r.nextFloat() < 0.85f)
				continue;
			return pos;
		}
		return null;
	}

	/**
	 * Up to 112 samples in the Dragonfish band, each at least 18 blocks from the player. Null if
	 * all are rejected.
	 */
	private static BlockPos findAbyssDragonfishSpawnPos(ServerLevel level, BlockPos playerPos, RandomSource r) {
		for (int i = 0; i < 112; i++) {
			BlockPos pos = randomAbyssWaterLayerPosNear(playerPos, r, ABYSS_DRAGONFISH_MIN_Y, ABYSS_DRAGONFISH_MAX_Y);
			if (!isSafeSpawnChunk(level, pos) || !isGoodAbyssDragonfishSpawnSpace(level, pos))
				continue;
			if (pos.distSqr(playerPos) < 18.0 * 18.0)
				continue;

			// Mostly avoid spawning right next to Abyssal Squids.
			// Prefer Angel-rich zones, but allow a small chance elsewhere.
			AABB squidAvoidArea = new AABB(pos).inflate(12.0, 8.0, 12.0);
			int nearbySquids = level.getEntitiesOfClass(EntityAbyssalSquidEntity.class, squidAvoidArea, LivingEntity::isAlive).size();
			if (nearbySquids > 0 && r.nextFloat() < 0.88f)
				continue;

			// So a sample next to a squid survives only 12% of the time, and one with fewer than 4
			// Angels within 48 across is kept only 20% of the time.
			AABB preyArea = new AABB(pos).inflate(48.0, 24.0, 48.0);
			int nearbyAngels = level.getEntitiesOfClass(EntityAbyssalAngelEntity.class, preyArea, LivingEntity::isAlive).size();
			if (nearbyAngels >= 4 || r.nextFloat() < 0.20f)
				return pos;
		}
		return null;
	}

	/**
	 * Up to 64 samples; a spot within 12 blocks of the player is rejected 80% of the time. Null if
	 * none pass.
	 */
	private static BlockPos findJelliumfishSpawnPos(ServerLevel level, BlockPos playerPos, RandomSource r) {
		for (int i = 0; i < 64; i++) {
			BlockPos pos = randomBrineLayerPosNear(playerPos, r);
			if (!isSafeSpawnChunk(level, pos) || !isGoodJelliumfishSpawnSpace(level, pos))
				continue;
			double distSqr = pos.distSqr(playerPos);
			if (distSqr < 12.0 * 12.0 && r.nextFloat() < 0.80f)
				continue;
			return pos;
		}
		return null;
	}

	/**
	 * Keeps the first valid spot as a fallback and returns early at the first spot where the
	 * 28-block sample finds any jellium within 18 across and 6 vertically. Returns null only when
	 * none of the 48 samples was valid; each valid sample costs up to 28 block lookups.
	 */
	private static BlockPos findGelbiterSpawnPos(ServerLevel level, BlockPos playerPos, RandomSource r) {
		BlockPos best = null;
		for (int i = 0; i < 48; i++) {
			BlockPos pos = randomBrineLayerPosNear(playerPos, r);
			if (!isSafeSpawnChunk(level, pos) || !isGoodSpawnSpace(level, pos))
				continue;
			if (best == null)
				best = pos;

			int foodScore = sampleJelliumScore(level, pos, 18, 28, r);
			if (foodScore >= 1)
				return pos;
		}
		return best;
	}

	/**
	 * Three tiers of preference: a spot with at least 2 Gelbiters within 42 across returns at
	 * once, otherwise the first spot with 1 Gelbiter, otherwise the first valid spot. Spots within
	 * 12 blocks of the player are never used.
	 */
	private static BlockPos findGelstalkerSpawnPos(ServerLevel level, BlockPos playerPos, RandomSource r) {
		BlockPos fallback = null;
		BlockPos preyRichFallback = null;
		for (int i = 0; i < 96; i++) {
			BlockPos pos = randomBrineLayerPosNear(playerPos, r);
			if (!isSafeSpawnChunk(level, pos) || !isGoodSpawnSpace(level, pos))
				continue;
			double distSqr = pos.distSqr(playerPos);
			if (distSqr < 12.0 * 12.0)
				continue;
			if (fallback == null)
				fallback = pos;

			AABB preyArea = new AABB(pos).inflate(42.0, 16.0, 42.0);
			int nearbyGelbiters = level.getEntitiesOfClass(EntityGelbiterEntity.class, preyArea, LivingEntity::isAlive).size();
			if (nearbyGelbiters >= 2)
				return pos;
			if (nearbyGelbiters >= 1 && preyRichFallback == null)
				preyRichFallback = pos;
		}
		if (preyRichFallback != null)
			return preyRichFallback;
		// With no Gelbiter near any valid spot, that first valid spot is used only 45% of the
		// time; otherwise the result is null.
		return r.nextFloat() < 0.45f ? fallback : null;
	}

	/**
	 * x and z are uniform within 52 of the player. The default y averages two uniform draws over
	 * 212..240, which favours the middle of the range over its edges. If the player is within
	 * 200..250, half the time y follows the player plus or minus 16 instead, clamped to 201..249;
	 * a player at 205 gives 189..221, clamped to 201..221.
	 */
	private static BlockPos randomBrineLayerPosNear(BlockPos playerPos, RandomSource r) {
		int x = playerPos.getX() + r.nextInt(SPAWN_RADIUS_XZ * 2 + 1) - SPAWN_RADIUS_XZ;
		int z = playerPos.getZ() + r.nextInt(SPAWN_RADIUS_XZ * 2 + 1) - SPAWN_RADIUS_XZ;
		int yA = PREFERRED_MIN_Y + r.nextInt(PREFERRED_MAX_Y - PREFERRED_MIN_Y + 1);
		int yB = PREFERRED_MIN_Y + r.nextInt(PREFERRED_MAX_Y - PREFERRED_MIN_Y + 1);
		int y = (yA + yB) / 2;
		if (playerPos.getY() >= BRINE_MIN_Y && playerPos.getY() <= BRINE_MAX_Y && r.nextBoolean()) {
			y = Mth.clamp(playerPos.getY() + r.nextInt(SPAWN_RADIUS_Y * 2 + 1) - SPAWN_RADIUS_Y, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1);
		}
		return new BlockPos(x, y, z);
	}

	/**
	 * x and z lie within 72 of the player. If the player is inside the band, 70% of draws take
	 * player y plus or minus 64 clamped to the band; otherwise y is uniform over the band.
	 * Math.max(1, ...) keeps the nextInt bound positive.
	 */
	private static BlockPos randomAbyssWaterLayerPosNear(BlockPos playerPos, RandomSource r, int minY, int maxY) {
		int x = playerPos.getX() + r.nextInt(ABYSS_SPAWN_RADIUS_XZ * 2 + 1) - ABYSS_SPAWN_RADIUS_XZ;
		int z = playerPos.getZ() + r.nextInt(ABYSS_SPAWN_RADIUS_XZ * 2 + 1) - ABYSS_SPAWN_RADIUS_XZ;
		int y;
		if (playerPos.getY() >= minY && playerPos.getY() <= maxY && r.nextFloat() < 0.70f) {
			y = Mth.clamp(playerPos.getY() + r.nextInt(ABYSS_SPAWN_RADIUS_Y * 2 + 1) - ABYSS_SPAWN_RADIUS_Y, minY, maxY);
		} else {
			y = minY + r.nextInt(Math.max(1, maxY - minY + 1));
		}
		return new BlockPos(x, y, z);
	}

	/**
	 * Up to 32 tries within xz across and y vertically of the anchor, y clamped to 201..249;
	 * returns the first that passes the loaded-chunk and strict Jelliumfish checks, else null.
	 */
	private static BlockPos findNearbyJelliumfishBrinePos(ServerLevel level, BlockPos anchor, int xz, int y, RandomSource r) {
		for (int i = 0; i < 32; i++) {
			BlockPos pos = new BlockPos(anchor.getX() + r.nextInt(xz * 2 + 1) - xz, Mth.clamp(anchor.getY() + r.nextInt(y * 2 + 1) - y, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1), anchor.getZ() + r.nextInt(xz * 2 + 1) - xz);
			if (isSafeSpawnChunk(level, pos) && isGoodJelliumfishSpawnSpace(level, pos))
				return pos;
		}
		return null;
	}

	/**
	 * Same shape as the Jelliumfish helper but with only 24 tries and the looser isGoodSpawnSpace
	 * test used by Gelbiters.
	 */
	private static BlockPos findNearbyBrinePos(ServerLevel level, BlockPos anchor, int xz, int y, RandomSource r) {
		for (int i = 0; i < 24; i++) {
			BlockPos pos = new BlockPos(anchor.getX() + r.nextInt(xz * 2 + 1) - xz, Mth.clamp(anchor.getY() + r.nextInt(y * 2 + 1) - y, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1), anchor.getZ() + r.nextInt(xz * 2 + 1) - xz);
			if (isSafeSpawnChunk(level, pos) && isGoodSpawnSpace(level, pos))
				return pos;
		}
		return null;
	}

	/**
	 * 32 tries around the anchor, y clamped to the brine band, each checked with the strict eel
	 * space test.
	 */
	private static BlockPos findNearbyGelstormEelBrinePos(ServerLevel level, BlockPos anchor, int xz, int y, RandomSource r) {
		for (int i = 0; i < 32; i++) {
			BlockPos pos = new BlockPos(anchor.getX() + r.nextInt(xz * 2 + 1) - xz, Mth.clamp(anchor.getY() + r.nextInt(y * 2 + 1) - y, BRINE_MIN_Y + 1, BRINE_MAX_Y - 1), anchor.getZ() + r.nextInt(xz * 2 + 1) - xz);
			if (isSafeSpawnChunk(level, pos) && isGoodGelstormEelSpawnSpace(level, pos))
				return pos;
		}
		return null;
	}

	/**
	 * 32 tries with y clamped to 0..128; the loose Angel check makes a hit likely wherever there
	 * is open water.
	 */
	private static BlockPos findNearbyAbyssAngelWaterPos(ServerLevel level, BlockPos anchor, int xz, int y, RandomSource r) {
		for (int i = 0; i < 32; i++) {
			BlockPos pos = new BlockPos(anchor.getX() + r.nextInt(xz * 2 + 1) - xz, Mth.clamp(anchor.getY() + r.nextInt(y * 2 + 1) - y, ABYSS_ANGEL_MIN_Y, ABYSS_ANGEL_MAX_Y), anchor.getZ() + r.nextInt(xz * 2 + 1) - xz);
			if (isSafeSpawnChunk(level, pos) && isGoodAbyssAngelSpawnSpace(level, pos))
				return pos;
		}
		return null;
	}

	/**
	 * 28 tries with y clamped to 32..145, each needing the enclosed water the Dragonfish check
	 * asks for.
	 */
	private static BlockPos findNearbyAbyssDragonfishWaterPos(ServerLevel level, BlockPos anchor, int xz, int y, RandomSource r) {
		for (int i = 0; i < 28; i++) {
			BlockPos pos = new BlockPos(anchor.getX() + r.nextInt(xz * 2 + 1) - xz, Mth.clamp(anchor.getY() + r.nextInt(y * 2 + 1) - y, ABYSS_DRAGONFISH_MIN_Y, ABYSS_DRAGONFISH_MAX_Y), anchor.getZ() + r.nextInt(xz * 2 + 1) - xz);
			if (isSafeSpawnChunk(level, pos) && isGoodAbyssDragonfishSpawnSpace(level, pos))
				return pos;
		}
		return null;
	}

	/**
	 * Strictest brine test: inside 200..250, brine at the spot, and at least three of the four
	 * horizontal neighbours brine. The cheap height check comes before any fluid lookup.
	 */
	private static boolean isGoodJelliumfishSpawnSpace(ServerLevel level, BlockPos pos) {
		if (pos.getY() < BRINE_MIN_Y || pos.getY() > BRINE_MAX_Y)
			return false;
		if (!isBrineAt(level, pos))
			return false;

		// Requires brine directly above and below as well.
		if (!isBrineAt(level, pos.above()))
			return false;
		if (!isBrineAt(level, pos.below()))
			return false;

		int openSides = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			if (isBrineAt(level, pos.relative(dir)))
				openSides++;
		}
		return openSides >= 3;
	}

	/**
	 * Used for Gelbiter and Gelstalker placement; unlike the other brine tests it accepts a spot
	 * whose block below is not brine.
	 */
	private static boolean isGoodSpawnSpace(ServerLevel level, BlockPos pos) {
		if (pos.getY() < BRINE_MIN_Y || pos.getY() > BRINE_MAX_Y)
			return false;
		if (!isBrineAt(level, pos))
			return false;
		if (!isBrineAt(level, pos.above()))
			return false;

		// Requires brine on at least two horizontal sides; nothing is checked below.
		int openSides = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			if (isBrineAt(level, pos.relative(dir)))
				openSides++;
		}
		return openSides >= 2;
	}

	/**
	 * Same conditions as isGoodJelliumfishSpawnSpace, kept separate for eel placement.
	 */
	private static boolean isGoodGelstormEelSpawnSpace(ServerLevel level, BlockPos pos) {
		if (pos.getY() < BRINE_MIN_Y || pos.getY() > BRINE_MAX_Y)
			return false;
		if (!isBrineAt(level, pos))
			return false;
		if (!isBrineAt(level, pos.above()))
			return false;
		if (!isBrineAt(level, pos.below()))
			return false;

		// Requires brine on at least three horizontal sides.
		int openSides = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			if (isBrineAt(level, pos.relative(dir)))
				openSides++;
		}
		return openSides >= 3;
	}

	/**
	 * The inner isSafeSpawnChunk repeats the caller's check. dx² + dz² <= 5 keeps 21 of the 25
	 * columns of the 5x5 square and drops its four corners (2² + 2² = 8); over three layers that
	 * is 63 water lookups, and the first non-water block ends the test.
	 */
	private static boolean isGoodAbyssalSquidSpawnSpace(ServerLevel level, BlockPos pos) {
		if (!isSafeSpawnChunk(level, pos))
			return false;
		if (!isWaterAt(level, pos))
			return false;

		// Requires water throughout a small cylinder around the position.
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
		for (int dy = -SQUID_CLEARANCE_HEIGHT; dy <= SQUID_CLEARANCE_HEIGHT; dy++) {
			for (int dx = -SQUID_CLEARANCE_RADIUS; dx <= SQUID_CLEARANCE_RADIUS; dx++) {
				for (int dz = -SQUID_CLEARANCE_RADIUS; dz <= SQUID_CLEARANCE_RADIUS; dz++) {
					if ((dx * dx + dz * dz) > 5)
						continue;
					mutable.set(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz);
					if (!isWaterAt(level, mutable))
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * Loosest test: y in 0..128 and water at the spot.
	 */
	private static boolean isGoodAbyssAngelSpawnSpace(ServerLevel level, BlockPos pos) {
		if (pos.getY() < ABYSS_ANGEL_MIN_Y || pos.getY() > ABYSS_ANGEL_MAX_Y)
			return false;
		if (!isWaterAt(level, pos))
			return false;

		// Any single neighbouring water block, horizontal or vertical, is enough.
		int openSides = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			if (isWaterAt(level, pos.relative(dir)))
				openSides++;
		}
		return openSides >= 1 || isWaterAt(level, pos.above()) || isWaterAt(level, pos.below());
	}

	/**
	 * Needs water at the spot, directly above and below, and on at least three horizontal sides,
	 * all within y 32..145.
	 */
	private static boolean isGoodAbyssDragonfishSpawnSpace(ServerLevel level, BlockPos pos) {
		if (pos.getY() < ABYSS_DRAGONFISH_MIN_Y || pos.getY() > ABYSS_DRAGONFISH_MAX_Y)
			return false;
		if (!isWaterAt(level, pos))
			return false;
		if (!isWaterAt(level, pos.above()))
			return false;
		if (!isWaterAt(level, pos.below()))
			return false;

		int openSides = 0;
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			if (isWaterAt(level, pos.relative(dir)))
				openSides++;
		}
		return openSides >= 3;
	}

	/**
	 * Counts how many random blocks within xz across and 6 up or down are Azuran jellium.
	 * Positions in unloaded chunks are skipped, so they never add to the score; callers only test
	 * for a score of at least 1.
	 */
	private static int sampleJelliumScore(ServerLevel level, BlockPos center, int xz, int samples, RandomSource r) {
		int score = 0;
		for (int i = 0; i < samples; i++) {
			BlockPos check = center.offset(r.nextInt(xz * 2 + 1) - xz, r.nextInt(13) - 6, r.nextInt(xz * 2 + 1) - xz);
			if (!level.hasChunkAt(check))
				continue;
			Block block = level.getBlockState(check).getBlock();
			if (block == RtcModBlocks.BLOCK_AZURAN_JELLIUM.get())
				score++;
		}
		return score;
	}

	/**
	 * True only when the position and the points two blocks away in each horizontal direction are
	 * in loaded chunks, so horizontal neighbour lookups near it stay in loaded chunks.
	 */
	private static boolean isSafeSpawnChunk(ServerLevel level, BlockPos pos) {
		if (!level.hasChunkAt(pos))
			return false;
		if (!level.hasChunkAt(pos.north(2)))
			return false;
		if (!level.hasChunkAt(pos.south(2)))
			return false;
		if (!level.hasChunkAt(pos.east(2)))
			return false;
		if (!level.hasChunkAt(pos.west(2)))
			return false;
		return true;
	}

	/**
	 * The hasChunkAt guard makes positions in unloaded chunks read as not brine.
	 */
	private static boolean isBrineAt(ServerLevel level, BlockPos pos) {
		return level.hasChunkAt(pos) && isAmmoniaBrine(level.getFluidState(pos));
	}

	/**
	 * The hasChunkAt guard makes positions in unloaded chunks read as not water.
	 */
	private static boolean isWaterAt(ServerLevel level, BlockPos pos) {
		return level.hasChunkAt(pos) && isWater(level.getFluidState(pos));
	}

	/**
	 * Both the still and the flowing ammonia brine fluid count.
	 */
	private static boolean isAmmoniaBrine(FluidState state) {
		return state.getType() == RtcModFluids.FLUID_AMMONIA_BRINE.get() || state.getType() == RtcModFluids.FLOWING_FLUID_AMMONIA_BRINE.get();
	}

	/**
	 * Any fluid in the water tag counts, flowing water included.
	 */
	private static boolean isWater(FluidState state) {
		return state.is(FluidTags.WATER);
	}

	/**
	 * Returns the saved AzuraStormLevel clamped to 0..1; callers compare it against 0.50 and 0.75
	 * for their bonuses. The weather values line up with those tiers: thunder at 0.90 clears 0.75,
	 * rain at 0.55 clears only 0.50.
	 */
	private static float getAzuraStormLevel(LevelAccessor level) {
		float fallback = 0.0f;
		if (level instanceof Level l) {
			// Weather-based value used if the saved storm level cannot be read.
			if (l.isThundering())
				fallback = 0.90f;
			else if (l.isRaining())
				fallback = 0.55f;
		}

		// Any exception from fetching the map variables or reading the field returns the weather
		// value instead of failing the tick.
		try {
			double saved = RtcModVariables.MapVariables.get(level).AzuraStormLevel;
			return Mth.clamp((float) saved, 0.0f, 1.0f);
		} catch (Exception ignored) {
			return fallback;
		}
	}
}
