/*
 * Checks block behaviours driven by random ticks, use and placement, and the meteorite event, in
 * the shared test level. Before each test the player is stood on a stone block at 0,63,0. Each
 * test builds its blocks near the origin, then drives random ticks directly through
 * randomTicksUntilChanged or posts player tick events. It then reads back block states, effects,
 * health and chat messages.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Reactive terrain and meteorites. */
class TerrainTest extends GameTest {
	@BeforeEach
	void standOnFloor() {
		// This block is the floor under the player's feet for every test; it stands at 0,63,0,
		// just below where the player is placed.
		level().setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
		player().teleportTo(level(), 0.5, 64, 0.5, 0, 0);
	}

	/** Random ticks of the block until it is another, as the level's random ticks would come. */
	static boolean randomTicksUntilChanged(BlockPos pos, int ticks) {
		ServerLevel level = level();
		Block block = level.getBlockState(pos).getBlock();
		// Stops as soon as the block differs, so ticks is only an upper bound. A change of state
		// within the same block, such as a growth stage, does not count. With 0 ticks the result
		// is false.
		for (int i = 0; i < ticks && level.getBlockState(pos).is(block); i++)
			level.getBlockState(pos).randomTick(level, pos, level.random);
		return !level.getBlockState(pos).is(block);
	}

	@Test
	void limestoneWeathersInWaterFalloutMeltsAndCropsGrowOnRandomTicks() {
		ServerLevel level = level();
		BlockPos limestone = new BlockPos(10, 64, 0);
		level.setBlock(limestone, RtcModBlocks.LIMESTONE.get().defaultBlockState(), 3);
		// Water on the east side is the condition for weathering; up to 200 ticks are allowed, and
		// the block must end as air.
		level.setBlock(limestone.east(), Blocks.WATER.defaultBlockState(), 3);
		assertTrue(randomTicksUntilChanged(limestone, 200));
		assertTrue(level.getBlockState(limestone).isAir());

		BlockPos snow = new BlockPos(12, 64, 2), ice = new BlockPos(14, 64, 2), scorched = new BlockPos(16, 64, 2), crop = new BlockPos(18, 64, 2);
		// Stone under the fallout snow gives it something to stand on.
		level.setBlock(snow.below(), Blocks.STONE.defaultBlockState(), 3);
		level.setBlock(snow, RtcModBlocks.BLOCK_FALLOUT_SNOW.get().defaultBlockState(), 3);
		level.setBlock(ice, RtcModBlocks.BLOCK_FALLOUT_ICE.get().defaultBlockState(), 3);
		level.setBlock(scorched, RtcModBlocks.BLOCK_SCORCHED_EARTH.get().defaultBlockState(), 3);
		level.setBlock(crop.below(), Blocks.FARMLAND.defaultBlockState(), 3);
		level.setBlock(crop, RtcModBlocks.COCA_PLANT_STAGE_0.get().defaultBlockState(), 3);
		// One random tick is enough for snow and ice, so they must change on the very first one.
		assertTrue(randomTicksUntilChanged(snow, 1) && level.getBlockState(snow).isAir());
		assertTrue(randomTicksUntilChanged(ice, 1) && level.getBlockState(ice).is(Blocks.WATER));
		assertTrue(randomTicksUntilChanged(scorched, 100) && level.getBlockState(scorched).is(Blocks.DIRT));
		// The crop stands on farmland and must reach stage 1 within 200 ticks.
		assertTrue(randomTicksUntilChanged(crop, 200) && level.getBlockState(crop).is(RtcModBlocks.COCA_PLANT_STAGE_1.get()));
	}

	@Test
	void mercuryPoisonsWhitePhosphorusBurnsAndCopperCoralsZap() {
		ServerLevel level = level();
		BlockPos mercury = new BlockPos(0, 64, 0);
		// Poured from a stack of buckets onto the floor the player looks down at; in survival one empty bucket comes back.
		ItemStack bucket = new ItemStack(RtcModItems.LIQUID_MERCURY_BUCKET.get(), 3);
		player().setItemInHand(InteractionHand.MAIN_HAND, bucket);
		// Pitch 90 looks straight down, so the bucket empties at the player's feet, 0,64,0.
		player().setXRot(90);
		player().gameMode.useItem(player(), level, bucket, InteractionHand.MAIN_HAND);
		// The stack drops from 3 to 2 and an empty bucket lands in the inventory.
		assertTrue(level.getBlockState(mercury).is(RtcModBlocks.LIQUID_MERCURY.get()) && player().getMainHandItem().getCount() == 2 && player().getInventory().contains(new ItemStack(Items.BUCKET)));
		tick(1);
		assertTrue(player().hasEffect(MobEffects.POISON));
		// Full health before waiting 20 ticks, so any loss comes from standing in the mercury.
		player().setHealth(player().getMaxHealth());
		tick(20);
		assertTrue(player().getHealth() < player().getMaxHealth());
		level.setBlock(mercury, RtcModBlocks.WHITE_PHOSPHORUS_FLAME.get().defaultBlockState(), 3);
		tick(1);
		assertTrue(player().hasEffect(RtcModMobEffects.EFFECT_WHITE_PHOSPHORUS));
		// The flame must burn itself out to air within 4000 random ticks.
		assertTrue(randomTicksUntilChanged(mercury, 4000) && level.getBlockState(mercury).isAir());
		level.setBlock(mercury, Blocks.AIR.defaultBlockState(), 3);

		// Effects are cleared and health restored, so the coral is the only thing that can hurt
		// the player next.
		player().removeAllEffects();
		player().setHealth(player().getMaxHealth());
		BlockPos coral = new BlockPos(2, 64, 2);
		level.setBlock(coral, RtcModBlocks.BLOCK_BRAIN_CORAL_COPPER.get().defaultBlockState(), 3);
		// Ticks the coral, two blocks off on each axis, up to 40 times, stopping at the first lost
		// health.
		for (int i = 0; i < 40 && player().getHealth() == player().getMaxHealth(); i++)
			level.getBlockState(coral).randomTick(level, coral, level.random);
		assertTrue(player().getHealth() < player().getMaxHealth());
		level.setBlock(coral, Blocks.AIR.defaultBlockState(), 3);
	}

	@Test
	void phosphorusTorchIsPlacedOnATopFaceAndDropsWhenItLosesItsSupport() {
		ServerLevel level = level();
		BlockPos ground = new BlockPos(-6, 64, 0);
		level.setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
		ItemStack torch = new ItemStack(RtcModItems.WHITE_PHOSPHORUS_TORCH.get(), 2);
		player().setItemInHand(InteractionHand.MAIN_HAND, torch);
		// Aims at the stone's top face, so the torch is placed above it in its upright form.
		player().gameMode.useItemOn(player(), level, torch, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(ground), Direction.UP, ground, false));
		assertTrue(level.getBlockState(ground.above()).is(RtcModBlocks.UPRIGHT_WHITE_PHOSPHORUS_TORCH.get()));
		level.setBlock(ground, Blocks.AIR.defaultBlockState(), 3);
		// With its support gone the torch must not stay in place, leaving air.
		assertTrue(level.getBlockState(ground.above()).isAir());
		player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
	}

	@Test
	void meteoriteStrikesAwayFromThePlayerOnceTheLockIsSet() {
		ServerLevel level = level();
		// Ground in the ring 96 to 128 blocks out, where the meteorite may fall.
		for (int x = -136; x <= 136; x++)
			for (int z = -136; z <= 136; z++) {
				// Stone is laid from 86 to 138 blocks out, 10 blocks wider on each side than the
				// ring.
				double distance = Math.sqrt(x * x + z * z);
				if (distance >= 86 && distance <= 138)
					level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
			}
		// Level 4 lets the player run the mod's command.
		player().setPermissionLevel(4);
		LAUNCHER.server.getCommands().performPrefixedCommand(player().createCommandSourceStack(), "canSpawnMeteor");
		assertTrue(RtcModVariables.MapVariables.get(level).meteoriteLock);
		// Moves tickCount to the next multiple of 20: at 45 it ticks 15 to reach 60.
		tick(20 - player().tickCount % 20);
		// Each second's tick rolls one in 240; the roll is repeated as seconds would repeat it.
		for (int i = 0; i < 5000 && RtcModVariables.MapVariables.get(level).meteoriteLock; i++)
			NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player()));
		assertFalse(RtcModVariables.MapVariables.get(level).meteoriteLock);
		assertFalse(player().getData(RtcModVariables.PLAYER_VARIABLES).canSpawnMeteorite);
		// The first chat message mentioning meteor carries the impact coordinates.
		String message = player().getReceivedMessages().stream().map(Component::getString).filter(m -> m.contains("meteor")).findFirst().orElseThrow();
		// Coordinates may be negative, so each group allows a leading minus.
		Matcher at = Pattern.compile("X=(-?\\d+), Y=(-?\\d+), Z=(-?\\d+)").matcher(message);
		assertTrue(at.find());
		BlockPos crater = new BlockPos(Integer.parseInt(at.group(1)), Integer.parseInt(at.group(2)), Integer.parseInt(at.group(3)));
		// Squared distance above 8100 means the crater lies more than 90 blocks from the player.
		assertTrue(crater.distSqr(player().blockPosition()) > 90 * 90);
		boolean moonrock = false;
		// Searches the 25 by 25 by 25 cube centred on the crater for any moonrock.
		for (BlockPos pos : BlockPos.betweenClosed(crater.offset(-12, -12, -12), crater.offset(12, 12, 12)))
			moonrock |= level.getBlockState(pos).is(RtcModBlocks.MOONROCK.get());
		assertTrue(moonrock);
	}
}
