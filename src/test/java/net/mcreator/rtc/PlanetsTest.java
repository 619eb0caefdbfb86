/*
 * Checks each planet dimension's rules by putting the shared player on a fresh floor there and
 * ticking. standOn sets the game mode and resets health, air, fire, effects and hurt cooldown
 * first, so any damage or drain afterwards comes from the dimension. place runs a registered
 * worldgen feature directly on a live level at a chosen position, so generated blocks can be
 * checked without new chunks. The tests cover gravity and harm on three planets, Nibiru's day
 * length, and Azura's mining and placement limits, ammonia, storms and fluid bands. They also
 * cover Vulcan's bedrock, storms, rods, caves and progression, and the Sun's fire and looping
 * sound.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.worldgen.AzuraLayeredSurfaceRule;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The rules of Nibiru, Azura, Vulcan and the Sun. */
class PlanetsTest extends GameTest {
	private static ServerLevel planet(String id) {
		// getLevel gives null for an id with no loaded dimension, which makes the caller fail.
		return LAUNCHER.server.getLevel(ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, ResourceLocation.parse(id)));
	}

	/** Puts the player, healed and unprotected, on a stone floor at y 99 of the level. */
	private static ServerPlayer standOn(ServerLevel level, GameType mode) {
		ServerPlayer player = player();
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-6, 99, -6), new BlockPos(6, 99, 6)))
			level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
		player.teleportTo(level, 0.5, 100, 0.5, 0, 0);
		player.gameMode.changeGameModeForPlayer(mode);
		player.removeAllEffects();
		player.clearFire();
		player.setHealth(player.getMaxHealth());
		player.setAirSupply(player.getMaxAirSupply());
		// Setting invulnerableTime to 0 lets damage land on the first tick instead of being
		// skipped by the hurt cooldown.
		player.invulnerableTime = 0;
		return player;
	}

	@SuppressWarnings("unchecked")
	private static boolean place(String feature, ServerLevel level, BlockPos at) {
		// The context gets a null chunk generator, so only features that do not use it can be
		// placed this way; each call uses a fresh random source.
		return ((Feature<NoneFeatureConfiguration>) BuiltInRegistries.FEATURE.get(ResourceLocation.parse(feature))).place(new FeaturePlaceContext<>(level, null, RandomSource.create(), at, NoneFeatureConfiguration.INSTANCE));
	}

	@Test
	void eachPlanetHasItsGravityAndHurtsAndSuffocatesTheUnprotected() {
		// The expected GRAVITY attribute for each planet is compared within 1.0E-4 after one tick.
		Map<String, Double> gravity = Map.of("rtc:nibiru", 0.015, "rtc:azura", 0.092, "rtc:vulcan", 0.0728);
		for (String id : gravity.keySet()) {
			ServerPlayer player = standOn(planet(id), GameType.SURVIVAL);
			tick(1);
			assertEquals(gravity.get(id), player.getAttributeValue(Attributes.GRAVITY), 1.0E-4, id);
			assertTrue(player.getHealth() < player.getMaxHealth(), id);
			assertTrue(player.getAirSupply() < player.getMaxAirSupply(), id);
			if (!id.equals("rtc:nibiru")) {
				// Air drains 5 a tick despite the normal refill.
				tick(19);
				// Twenty ticks at 5 a tick drain 100, so air must be at least 100 below the
				// maximum, for example 300 down to 200.
				assertTrue(player.getAirSupply() <= player.getMaxAirSupply() - 100, id + " " + player.getAirSupply());
			}
		}
		ServerPlayer player = standOn(level(), GameType.SURVIVAL);
		tick(1);
		// Back on the overworld the gravity must return to 0.08, and the player stays on Earth for
		// later tests.
		assertEquals(0.08, player.getAttributeValue(Attributes.GRAVITY), 1.0E-6);
	}

	@Test
	void aDayOnNibiruLastsItsOwnTime() {
		ServerPlayer player = standOn(planet("rtc:nibiru"), GameType.CREATIVE);
		// rtctime is run as the player standing on Nibiru, and its last message must mention 590.6
		// minutes.
		LAUNCHER.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "rtctime");
		List<?> said = player.getReceivedMessages();
		assertTrue(said.get(said.size() - 1).toString().contains("590.6 minutes"), said.toString());
	}

	@Test
	void azurasAbyssLocksMiningAndCrushesPlacementsAndItsAmmoniaSoaks() {
		ServerLevel azura = planet("rtc:azura");
		ServerPlayer player = standOn(azura, GameType.SURVIVAL);
		BlockPos rock = new BlockPos(3, 70, 0), ore = new BlockPos(4, 70, 0);
		azura.setBlock(rock, Blocks.STONE.defaultBlockState(), 3);
		azura.setBlock(ore, BuiltInRegistries.BLOCK.get(ResourceLocation.parse("rtc:anatase_ore")).defaultBlockState(), 3);
		// Plain stone at y 70 refuses to break for the player, while anatase ore at the same
		// height breaks.
		assertFalse(player.gameMode.destroyBlock(rock));
		assertTrue(azura.getBlockState(rock).is(Blocks.STONE));
		assertTrue(player.gameMode.destroyBlock(ore));

		ItemStack cobble = new ItemStack(Items.COBBLESTONE);
		player.setItemInHand(InteractionHand.MAIN_HAND, cobble);
		BlockPos floor = new BlockPos(2, 89, 2);
		azura.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
		// Cobblestone placed onto the floor at y 89 leaves water at y 90 instead of cobblestone.
		player.gameMode.useItemOn(player, azura, cobble, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false));
		assertTrue(azura.getBlockState(floor.above()).is(Blocks.WATER));

		player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
		// Ammonia is set in the player's own block; within 10 ticks the player has
		// EFFECT_AMMONATED, and the fluid is removed afterwards.
		azura.setBlock(new BlockPos(0, 100, 0), RtcModBlocks.FLUID_AMMONIA.get().defaultBlockState(), 3);
		tick(10);
		assertTrue(player.hasEffect(RtcModMobEffects.EFFECT_AMMONATED));
		azura.removeBlock(new BlockPos(0, 100, 0), false);
	}

	@Test
	void punchingVulcansBedrockTellsOfItsCrushingPressure() {
		ServerLevel vulcan = planet("rtc:vulcan");
		ServerPlayer player = standOn(vulcan, GameType.SURVIVAL);
		vulcan.setBlock(new BlockPos(2, 100, 0), Blocks.BEDROCK.defaultBlockState(), 3);
		player.gameMode.destroyBlock(new BlockPos(2, 100, 0));
		List<Component> said = player.getReceivedMessages();
		assertTrue(said.get(said.size() - 1).getString().contains("crushing pressure"), said.toString());
		assertTrue(vulcan.getBlockState(new BlockPos(2, 100, 0)).is(Blocks.BEDROCK));
	}

	@Test
	void azuraStormsStrikeItsAmmoniaSeaAndItsCurrentsTurn() throws ReflectiveOperationException {
		ServerLevel azura = planet("rtc:azura");
		for (int cx = -3; cx <= 3; cx++)
			for (int cz = -3; cz <= 3; cz++)
				place("rtc:azura_fluid_normalizer", azura, new BlockPos(cx * 16, 0, cz * 16));
		standOn(azura, GameType.CREATIVE);
		RtcModVariables.MapVariables vars = RtcModVariables.MapVariables.get(azura);
		// Forces a full storm; theta is saved first to show later that the current has turned.
		vars.AzuraStormLevel = 1.0;
		double theta = vars.AzuranCurrentTheta;
		// ACTIVE_BOLTS is a private static list, read by reflection; get(null) reads the static
		// value.
		Field bolts = AzuraFakeLightningClient.class.getDeclaredField("ACTIVE_BOLTS");
		bolts.setAccessible(true);
		// A burst comes at 1 in 7 each 8 ticks at full storm, once the cooldown an earlier burst left (up to ~700 ticks) is over.
		for (int i = 0; i < 2000 && ((List<?>) bolts.get(null)).isEmpty(); i++)
			tick(1);
		assertFalse(((List<?>) bolts.get(null)).isEmpty(), "a bolt reached the client");
		assertTrue(vars.AzuranCurrentTheta != theta);
	}

	@Test
	void azuraWorldgenLaysItsFluidBandsAndItsSurfaceRuleIsRegistered() {
		ServerLevel azura = planet("rtc:azura");
		// Placed at 1000, 1000, away from other tests; that column must hold ammonia at y 260,
		// brine at 220 and water at 170.
		assertTrue(place("rtc:azura_fluid_normalizer", azura, new BlockPos(1000, 0, 1000)));
		assertTrue(azura.getBlockState(new BlockPos(1000, 260, 1000)).is(RtcModBlocks.FLUID_AMMONIA.get()));
		assertTrue(azura.getBlockState(new BlockPos(1000, 220, 1000)).is(RtcModBlocks.FLUID_AMMONIA_BRINE.get()));
		assertTrue(azura.getBlockState(new BlockPos(1000, 170, 1000)).is(Blocks.WATER));
		assertSame(AzuraLayeredSurfaceRule.CODEC, BuiltInRegistries.MATERIAL_RULE.get(ResourceLocation.parse("rtc:azura_layered")));
		// A rule built from a RandomState with seed 0 must give air at y 320 and some block at y
		// 225.
		SurfaceRules.SurfaceRule rule = AzuraLayeredSurfaceRule.INSTANCE.apply(new SurfaceRules.Context(new RandomState(0)));
		assertTrue(rule.tryApply(0, 320, 0).isAir());
		assertNotNull(rule.tryApply(0, 225, 0));
	}

	@Test
	void vulcanStormsStrikeDustIntoAlloyAndRodsDrawTheStrikes() {
		ServerLevel vulcan = planet("rtc:vulcan");
		ServerLevelData time = (ServerLevelData) level().getLevelData();
		// Moves the overworld's game time to the next multiple of 4800, then 3100 ticks past it;
		// from 10000 that is 3 × 4800 + 3100 = 17500. After this Vulcan's storm must pass 0.3
		// within 60 ticks.
		time.setGameTime((time.getGameTime() / 4800 + 1) * 4800 + 3100);
		standOn(vulcan, GameType.CREATIVE);
		ItemEntity dust = new ItemEntity(vulcan, 3.5, 100, 3.5, new ItemStack(RtcModItems.ITEM_CHROMIUM_DUST.get()));
		vulcan.addFreshEntity(dust);
		tick(60);
		assertTrue(RtcModVariables.MapVariables.get(vulcan).VulcanStorm > 0.3);
		// Alloy found near where the dust was dropped shows that a strike turned the dust into
		// alloy.
		assertTrue(vulcan.getEntitiesOfClass(ItemEntity.class, new AABB(0, 95, 0, 7, 110, 7)).stream().anyMatch(e -> e.getItem().is(RtcModItems.CHROMIUM_ALLOY.get())));

		vulcan.setBlock(new BlockPos(-4, 100, -4), RtcModBlocks.CHROMIUM_LIGHTNING_ROD.get().defaultBlockState(), 3);
		// Dropped items start with a random push; this dust lies still, 1 block from the rod, inside the rod's 1.55 reach.
		ItemEntity nearTheRod = new ItemEntity(vulcan, -2.5, 100, -3.5, new ItemStack(RtcModItems.ITEM_CHROMIUM_DUST.get()));
		nearTheRod.setDeltaMovement(Vec3.ZERO);
		vulcan.addFreshEntity(nearTheRod);
		AABB atTheRod = new AABB(-6, 95, -6, -1, 110, -1);
		// Ticks up to 300 times, stopping as soon as alloy appears in the box around the rod at
		// -4, 100, -4.
		for (int i = 0; i < 300 && vulcan.getEntitiesOfClass(ItemEntity.class, atTheRod).stream().noneMatch(e -> e.getItem().is(RtcModItems.CHROMIUM_ALLOY.get())); i++)
			tick(1);
		assertTrue(vulcan.getEntitiesOfClass(ItemEntity.class, atTheRod).stream().anyMatch(e -> e.getItem().is(RtcModItems.CHROMIUM_ALLOY.get())), "the rod drew a strike");
	}

	@Test
	void vulcanDryCavesDrainAcidBelowTheCrustAndTheFirstCircuitRaisesItsTier() {
		ServerLevel vulcan = planet("rtc:vulcan");
		BlockPos cave = new BlockPos(2000, 60, 2000);
		vulcan.setBlock(cave, RtcModBlocks.FLUID_CONCENTRATED_SULFURIC_ACID.get().defaultBlockState(), 3);
		// Acid is placed where the cave feature will run; once place returns true, that spot is
		// air.
		assertTrue(place("rtc:vulcan_dry_caves", vulcan, cave));
		assertTrue(vulcan.getBlockState(cave).isAir());

		ServerPlayer player = standOn(vulcan, GameType.CREATIVE);
		var advancement = LAUNCHER.server.getAdvancements().get(ResourceLocation.parse("rtc:adv_the_first_circuit"));
		player.getAdvancements().award(advancement, "earned");
		// Awarding rtc:adv_the_first_circuit must raise VulcanGlobalProgression to 1.
		assertEquals(1, RtcModVariables.MapVariables.get(vulcan).VulcanGlobalProgression);
	}

	@Test
	void theSunBurnsBelowItsCoronaAndItsBlastIsHeardThere() {
		List<Object> sounds = new ArrayList<>();
		// Records every sound the client plays through NeoForge's event bus.
		NeoForge.EVENT_BUS.addListener((PlaySoundEvent event) -> sounds.add(event.getSound()));
		ServerPlayer player = standOn(planet("rtc:sun"), GameType.SURVIVAL);
		tick(2);
		assertTrue(player.isOnFire());
		assertTrue(player.getHealth() < player.getMaxHealth());
		// The client's level must have followed the player to the Sun before the sound is checked.
		assertEquals(planet("rtc:sun").dimension(), Minecraft.getInstance().level.dimension());
		// The looping sound is matched by its enclosing class, so any nested class of
		// SunLoopingSound passes.
		assertTrue(sounds.stream().anyMatch(s -> s.getClass().getEnclosingClass() == SunLoopingSound.class), sounds.toString());
		// Returns the player to the overworld in creative, away from the Sun's fire.
		standOn(level(), GameType.CREATIVE);
	}
}
