/*
 * Builds a 9 by 9 chunk ocean around the origin of the Azura dimension by running the registered
 * fluid-band feature at each chunk origin. Two bus listeners record damage and arrivals by class
 * name into BITES and JOINED. Those lists are never cleared, so entries add up across the tests in
 * this class. The player is placed in creative mode at y 225, and each test spawns creatures
 * through spawn. A test ticks until the expected entries appear or a tick cap is reached, then
 * asserts on the lists or the entities.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.rtc.entity.EntityAbyssalAngelEntity;
import net.mcreator.rtc.entity.EntityGelbiterEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/** The Azuran sea creatures, in an ocean laid out by Azura's own fluid-band feature. */
class AzuraFaunaTest extends GameTest {
	/**
	 * Set once in ocean and used by every spawn and block write in the tests.
	 */
	private static ServerLevel azura;
	/** Who hurt whom: "victim<attacker" by entity class. */
	private static final List<String> BITES = new ArrayList<>();
	/** The creatures that joined Azura, by entity class. */
	private static final List<String> JOINED = new ArrayList<>();

	@BeforeAll
	@SuppressWarnings("unchecked")
	static void ocean() {
		azura = LAUNCHER.server.getLevel(RtcPlanetTime.AZURA_DIMENSION);
		// The registry hands back a feature of unknown configuration type, so it is cast to the
		// NoneFeatureConfiguration form it is placed with.
		Feature<NoneFeatureConfiguration> bands = (Feature<NoneFeatureConfiguration>) BuiltInRegistries.FEATURE.get(ResourceLocation.parse("rtc:azura_fluid_normalizer"));
		// Chunk origins run from -64 to 64 in steps of 16 on both axes, 81 placements in all. Each
		// placement gets a fresh random source and no chunk generator.
		for (int cx = -4; cx <= 4; cx++)
			for (int cz = -4; cz <= 4; cz++)
				bands.place(new FeaturePlaceContext<>(azura, null, RandomSource.create(), new BlockPos(cx * 16, 0, cz * 16), NoneFeatureConfiguration.INSTANCE));
		// Only damage with a causing entity is recorded, as "victim<attacker", for example
		// "EntityGelbiterEntity<EntityGelstalkerEntity".
		NeoForge.EVENT_BUS.addListener((LivingIncomingDamageEvent event) -> {
			if (event.getSource().getEntity() != null)
				BITES.add(event.getEntity().getClass().getSimpleName() + "<" + event.getSource().getEntity().getClass().getSimpleName());
		});
		// Only arrivals in the Azura level are recorded, so joins elsewhere do not count toward
		// the spawn checks.
		NeoForge.EVENT_BUS.addListener((EntityJoinLevelEvent event) -> {
			if (event.getLevel() == azura)
				JOINED.add(event.getEntity().getClass().getSimpleName());
		});
		ServerPlayer player = player();
		player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
		// The player is placed at y 225, inside the brine, where the spawner looks for room around
		// it.
		player.teleportTo(azura, 0.5, 225, 0.5, 0, 0);
	}

	/**
	 * Creates the mob in Azura, places it with yaw and pitch 0, and adds it as a fresh entity. The
	 * returned object is the live mob, which later assertions read.
	 */
	private static <T extends LivingEntity> T spawn(EntityType<T> type, double x, double y, double z) {
		T mob = type.create(azura);
		mob.moveTo(x, y, z, 0, 0);
		azura.addFreshEntity(mob);
		return mob;
	}

	@Test
	void schoolsSpawnAroundAPlayerInTheBrineAndAStrayGelbiterSwimsBackToIt() {
		// The spawner looks every 80 ticks and sends schools (8 to 15) at 92% and jelliumfish at 98%: up to ten looks.
		for (int i = 0; i < 800 && (JOINED.stream().filter("EntityGelbiterEntity"::equals).count() < 8 || !JOINED.contains("EntityJelliumfishEntity")); i++)
			tick(1);
		assertTrue(JOINED.stream().filter("EntityGelbiterEntity"::equals).count() >= 8, JOINED.toString());
		assertTrue(JOINED.contains("EntityJelliumfishEntity"), JOINED.toString());
		// Spawned at y 194, below the brine. It must climb back to between y 200 and 250 without
		// losing any health.
		EntityGelbiterEntity stray = spawn(RtcModEntities.ENTITY_GELBITER.get(), 60.5, 194, 60.5);
		// Its swim target is picked at random, so the climb takes a varying time.
		for (int i = 0; i < 400 && stray.getY() < 200; i++)
			tick(1);
		assertTrue(stray.getY() >= 200 && stray.getY() <= 250, "swam back up into the brine: " + stray.getY());
		assertEquals(stray.getMaxHealth(), stray.getHealth());
	}

	@Test
	void predatorsHuntTheirPrey() {
		EntityAbyssalAngelEntity angel = spawn(RtcModEntities.ENTITY_ABYSSAL_ANGEL.get(), 40.5, 170, 40.5);
		spawn(RtcModEntities.ENTITY_ABYSSAL_DRAGONFISH.get(), 44.5, 170, 40.5);
		// Hunger 95 at spawn makes the gelstalker hungry from the start. The six gelbiters are
		// lined up from x -44.5 to -39.5 beside it.
		spawn(RtcModEntities.ENTITY_GELSTALKER.get(), -40.5, 220, -40.5).setInitialHungerForSpawn(95);
		for (int i = 0; i < 6; i++)
			spawn(RtcModEntities.ENTITY_GELBITER.get(), -44.5 + i, 220, -40.5);
		// A dragonfish hunts once its hunger (35 to 94 at spawn, up 1 or 2 each 40 ticks) is over 40.
		for (int i = 0; i < 1200 && !(BITES.contains("EntityAbyssalAngelEntity<EntityAbyssalDragonfishEntity") && BITES.contains("EntityGelbiterEntity<EntityGelstalkerEntity")); i++)
			tick(1);
		assertTrue(BITES.contains("EntityAbyssalAngelEntity<EntityAbyssalDragonfishEntity"), BITES.toString());
		assertTrue(BITES.contains("EntityGelbiterEntity<EntityGelstalkerEntity"), BITES.toString());
		// The angel must either have been removed or have taken damage.
		assertTrue(angel.isRemoved() || angel.getHealth() < angel.getMaxHealth());
	}

	@Test
	void wellFedGelbitersBreedBesideTheirFood() {
		// A quarter of the brine in one corner of the ocean is jellium, their food; the spawner stays near the player.
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(44, 218, 44), new BlockPos(79, 232, 79)))
			if (Math.floorMod(pos.getX() + 2 * pos.getY() + 3 * pos.getZ(), 4) == 0)
				azura.setBlock(pos, RtcModBlocks.BLOCK_AZURAN_JELLIUM.get().defaultBlockState(), 3);
		// Read into each new gelbiter: hunger 0 and a long meal cooldown make it well fed, and a
		// breed cooldown of 20 lets it breed within the 40 ticks that follow.
		CompoundTag fed = new CompoundTag();
		fed.putInt("GelbiterHunger", 0);
		fed.putInt("GelbiterMealCooldown", 24000);
		fed.putInt("GelbiterBreedCooldown", 20);
		AABB shoal = new AABB(60, 215, 60, 75, 235, 75);
		for (int i = 0; i < 6; i++)
			spawn(RtcModEntities.ENTITY_GELBITER.get(), 65.5 + i, 225.5, 66.5).readAdditionalSaveData(fed);
		tick(40);
		// More than the six placed gelbiters inside the shoal box counts as a birth.
		assertTrue(azura.getEntitiesOfClass(EntityGelbiterEntity.class, shoal).size() > 6);
	}

	@Test
	void theirMeatDropsOnlyWhenAPlayerKillsThem() {
		ServerPlayer player = player();
		EntityGelbiterEntity byPlayer = spawn(RtcModEntities.ENTITY_GELBITER.get(), 20.5, 230, -20.5);
		EntityGelbiterEntity byOther = spawn(RtcModEntities.ENTITY_GELBITER.get(), -20.5, 230, 20.5);
		// One gelbiter takes player attack damage and the other generic damage, 100 points each.
		// The two are 40 blocks apart on each axis, so one's drops cannot land near the other.
		byPlayer.hurt(player.damageSources().playerAttack(player), 100);
		byOther.hurt(player.damageSources().generic(), 100);
		// Drops are searched for within 2 blocks of each body's bounding box.
		assertTrue(azura.getEntitiesOfClass(ItemEntity.class, byPlayer.getBoundingBox().inflate(2)).stream().anyMatch(e -> e.getItem().is(RtcModItems.ITEM_RAW_GELBITER.get())));
		assertTrue(azura.getEntitiesOfClass(ItemEntity.class, byOther.getBoundingBox().inflate(2)).isEmpty());
	}
}
