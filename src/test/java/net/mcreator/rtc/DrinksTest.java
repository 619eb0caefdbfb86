package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

class DrinksTest extends GameTest {
	@BeforeEach
	void fresh() {
		ServerPlayer player = player();
		level().setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
		player.moveTo(0.5, 64, 0.5, 0, 0);
		player.setDeltaMovement(Vec3.ZERO);
		player.gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
		player.stopUsingItem();
		player.getInventory().clearContent();
		player.removeAllEffects();
		player.clearFire();
		player.setHealth(player.getMaxHealth());
		player.setData(RtcModVariables.PLAYER_VARIABLES, new RtcModVariables.PlayerVariables());
		vars().markSyncDirty();
	}

	private static RtcModVariables.PlayerVariables vars() {
		return player().getData(RtcModVariables.PLAYER_VARIABLES);
	}

	/** Right-clicks with the item in the main hand and keeps it up until it is drunk or eaten. */
	private static void drink(ItemLike item) {
		drink(new ItemStack(item));
	}

	private static void drink(ItemStack stack) {
		player().setItemInHand(InteractionHand.MAIN_HAND, stack);
		stack.getItem().use(level(), player(), InteractionHand.MAIN_HAND);
		tick(33);
	}

	@Test
	void thirstFallsHurtsWhenLowAndDrinkingRefillsIt() {
		tick(120);
		assertEquals(9.9, vars().thirst, 1e-6);
		vars().thirst = 2.0;
		tick(40);
		assertEquals(19.0F, player().getHealth());
		// A bottle filled at a water source, then drunk.
		level().setBlock(new BlockPos(0, 65, 2), Blocks.WATER.defaultBlockState(), 3);
		ItemStack bottle = new ItemStack(RtcModItems.ITEM_WATER_BOTTLE.get());
		player().setItemInHand(InteractionHand.MAIN_HAND, bottle);
		bottle.getItem().use(level(), player(), InteractionHand.MAIN_HAND);
		level().setBlock(new BlockPos(0, 65, 2), Blocks.AIR.defaultBlockState(), 3);
		drink(bottle);
		assertEquals(0, vars().dehydrationTimer);
		tick(200);
		assertTrue(vars().thirst > 8, "thirst " + vars().thirst);
		// Food and drink listed in FoodThirstValues count too: salt water takes some back.
		double before = vars().thirst + vars().distributionWater;
		drink(RtcModItems.ITEM_SALINE_SOLUTION.get());
		tick(200);
		assertTrue(vars().thirst < before - 2.5, "thirst " + vars().thirst + " from " + before);
	}

	@Test
	void methanolHarmsByItsHazardRatings() {
		drink(RtcModItems.ITEM_METHANOL.get());
		// Health 1: poison; fire 3: burning and a fire where the drinker stands; its own blindness.
		assertTrue(player().hasEffect(MobEffects.POISON));
		assertTrue(player().hasEffect(MobEffects.BLINDNESS));
		assertTrue(player().getRemainingFireTicks() > 200);
		assertTrue(level().getBlockState(player().blockPosition()).is(Blocks.FIRE));
		assertTrue(player().getMainHandItem().is(Items.GLASS_BOTTLE));
		level().setBlock(player().blockPosition(), Blocks.AIR.defaultBlockState(), 3);
	}

	@Test
	void radioguardSpeedsRadiationDecayUntilItWearsOff() {
		// In creative no cosmic ray (about 1 in 6000 survival ticks) adds to the dose; decay runs in any mode.
		player().gameMode.changeGameModeForPlayer(GameType.CREATIVE);
		vars().radiation = 1000;
		drink(RtcModItems.ITEM_RADIOGUARD.get());
		assertTrue(vars().radioguard);
		tick(100);
		// Guarded, radiation halves every 600 ticks instead of 6000.
		assertTrue(vars().radiation < 900, "radiation " + vars().radiation);
		tick(520);
		assertFalse(player().hasEffect(RtcModMobEffects.EFFECT_RADIOGUARD));
		assertFalse(vars().radioguard);
	}
}
