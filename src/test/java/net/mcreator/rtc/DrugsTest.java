/*
 * Drives the mod's drugs as the game would: items are right-clicked or crafted, and time passes in
 * game ticks. The tests then read the doses, tolerances and states kept in the player's synced
 * variables. sober puts the shared player back on a stone block, with an empty inventory, no
 * effects, full health and fresh variables, before each test, so the numbers below start from
 * zero. use and craft stand in for the player's clicks and the crafting grid. contents reads the
 * fill level that carts and vapes keep in their custom data. The effect states held by other
 * controllers are checked through their own state methods.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.rtc.entity.EntityTestEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.procedures.RtcEffectStateProcedure;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

class DrugsTest extends GameTest {
	@BeforeEach
	void sober() {
		Player player = player();
		level().setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
		player.moveTo(0.5, 64, 0.5, 0, 0);
		player.setDeltaMovement(Vec3.ZERO);
		player.stopUsingItem();
		player.getInventory().clearContent();
		player.removeAllEffects();
		player.setHealth(player.getMaxHealth());
		// Replacing the variables with a fresh instance and marking it dirty resets every dose and
		// tolerance and also syncs the reset to the client.
		player.setData(RtcModVariables.PLAYER_VARIABLES, new RtcModVariables.PlayerVariables());
		vars().markSyncDirty();
	}

	private static RtcModVariables.PlayerVariables vars() {
		return player().getData(RtcModVariables.PLAYER_VARIABLES);
	}

	/** Puts the item in the main hand and right-clicks with it, as the game does. */
	private static ItemStack use(ItemLike item) {
		// Returns the very stack that was used, so a test can see it damaged or emptied after the
		// item acts on it.
		ItemStack stack = new ItemStack(item);
		player().setItemInHand(InteractionHand.MAIN_HAND, stack);
		stack.getItem().use(level(), player(), InteractionHand.MAIN_HAND);
		return stack;
	}

	@Test
	void cigarettePuffDosesTobaccoAndExhales() {
		ItemStack cigarette = use(RtcModItems.ITEM_CIGARETTE.get());
		tick(60);
		// Releasing ends the puff; the checks that follow read what that release applied.
		player().releaseUsingItem();
		// A 60-tick puff: 30 ticks of exhale, 0.45 tobacco, 30/800 tolerance, 40 wear on top of the lighting point.
		assertEquals(41, cigarette.getDamageValue());
		assertEquals(30 / 800.0, vars().toleranceTobacco, 1e-9);
		assertEquals(0.45, vars().distributionTobacco + vars().concTobacco, 1e-9);
		assertTrue(player().getCooldowns().isOnCooldown(cigarette.getItem()));
		// Ten more ticks take the 30-tick exhale counter down to 20, while tobacco keeps moving
		// into the blood.
		tick(10);
		assertEquals(20, vars().smokingTick);
		assertTrue(vars().concTobacco > 0.03);
		tick(30);
		// After 30 further ticks the counter reads -1, meaning no exhale is running.
		assertEquals(-1, vars().smokingTick);
	}

	private static double contents(ItemStack stack) {
		// A stack with no custom data, or a tag without the key, reads as 0.
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents");
	}

	/** What the crafting grid makes of these stacks, found by the game's recipe lookup. */
	private static ItemStack craft(ItemStack... grid) {
		// The stacks form a single row as wide as the array, so only recipes that fit a 1-high
		// grid can match. When no recipe matches, the result is EMPTY, and the test's later is()
		// check fails instead of throwing.
		CraftingInput input = CraftingInput.of(grid.length, 1, List.of(grid));
		return LAUNCHER.server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level())
				.map(recipe -> recipe.value().assemble(input, level().registryAccess())).orElse(ItemStack.EMPTY);
	}

	@Test
	void anEmptyCartFromAStackIsFilledWithTheOilInTheOffHand() {
		player().setItemInHand(InteractionHand.OFF_HAND, new ItemStack(RtcModItems.ITEM_NICOTINE_OIL.get()));
		player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(RtcModItems.ITEM_CART_EMPTY.get(), 3));
		// Only one cart of the stack of three is filled and held; the other two stay in the
		// inventory.
		player().getMainHandItem().getItem().use(level(), player(), InteractionHand.MAIN_HAND);
		assertTrue(player().getMainHandItem().is(RtcModItems.ITEM_CART_TOBACCO.get()));
		assertEquals(2, player().getInventory().countItem(RtcModItems.ITEM_CART_EMPTY.get()));
	}

	@Test
	void vapeTakesTheCartAndDrawsFromIt() {
		ItemStack cart = new ItemStack(RtcModItems.ITEM_CART_TOBACCO.get());
		player().setItemInHand(InteractionHand.OFF_HAND, cart);
		// One tick with a new cart in the off hand is enough for it to be given its full 1000.
		tick(1);
		assertEquals(1000, contents(cart));
		// Using the battery with the cart in the off hand builds the vape in the main hand and
		// uses up the cart.
		use(RtcModItems.ITEM_VAPE_BATTERY.get());
		ItemStack vape = player().getMainHandItem();
		assertTrue(vape.is(RtcModItems.ITEM_VAPE_TOBACCO.get()));
		assertTrue(player().getOffhandItem().isEmpty());
		vape.getItem().use(level(), player(), InteractionHand.MAIN_HAND);
		tick(60);
		player().releaseUsingItem();
		// 60 ticks: charge wear round(1.5), (10..12) * 0.3 * 1.3 of the cart, 0.45 tobacco.
		assertEquals(2, vape.getDamageValue());
		assertTrue(contents(vape) >= 1000 - 4.68 && contents(vape) <= 1000 - 3.9, "contents " + contents(vape));
		assertEquals(0.45, vars().distributionTobacco + vars().concTobacco, 1e-9);
		// Taken apart by a right click with an empty hand (vape in the off hand): the cart keeps what is left.
		double left = contents(vape);
		player().setItemInHand(InteractionHand.OFF_HAND, vape);
		player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		// The event is posted for the client's player, as a click into the air would be, and its
		// result is read on the server player's hands.
		NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(Minecraft.getInstance().player, InteractionHand.MAIN_HAND));
		assertTrue(player().getMainHandItem().is(RtcModItems.ITEM_CART_TOBACCO.get()));
		assertEquals(left, contents(player().getMainHandItem()));
		assertTrue(player().getOffhandItem().is(RtcModItems.ITEM_VAPE_BATTERY.get()));
		assertEquals(2, player().getOffhandItem().getDamageValue());
		player().setItemInHand(InteractionHand.MAIN_HAND, vape);
		// A drained vape falls back to an empty one, keeping its charge.
		CustomData.update(DataComponents.CUSTOM_DATA, vape, tag -> tag.putDouble("contents", 0));
		// One tick is enough for the held vape with nothing left to turn into an empty vape.
		tick(1);
		assertTrue(player().getMainHandItem().is(RtcModItems.ITEM_VAPE_EMPTY.get()));
		assertEquals(2, player().getMainHandItem().getDamageValue());
	}

	@Test
	void aDrainedVapeInThePackLeavesTheHeldItemAlone() {
		ItemStack vape = new ItemStack(RtcModItems.ITEM_VAPE_TOBACCO.get());
		// The vape is drained before it goes into hotbar slot 8, so the conversion runs on a stack
		// that is not held.
		CustomData.update(DataComponents.CUSTOM_DATA, vape, tag -> tag.putDouble("contents", 0));
		player().getInventory().setItem(8, vape);
		player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD));
		tick(1);
		// The bread in hand must survive, so the held item is not replaced in place of the drained
		// vape's own slot.
		assertTrue(player().getMainHandItem().is(Items.BREAD), player().getMainHandItem().toString());
	}

	@Test
	void pillAddsItsDoseToItsClass() {
		ItemStack pill = use(RtcModItems.ITEM_ALPRAZOLAM_PILL.get());
		// After 40 ticks the pill has been eaten and the stack is empty.
		tick(40);
		assertTrue(pill.isEmpty());
		assertEquals(2.55, vars().distributionBenzos + vars().concBenzos, 1e-9);
		// 0.24225 is 2.55 × 0.095.
		assertEquals(0.24225, vars().toleranceBenzos, 1e-4);
		assertTrue(vars().concBenzos > 0);
	}

	@Test
	void eatenDrugsReachTheirVisuals() {
		use(RtcModItems.ITEM_LSD.get());
		tick(40);
		use(RtcModItems.ITEM_COCAINE.get());
		tick(40);
		use(RtcModItems.ITEM_KETAMINE_ROCK.get());
		tick(100);
		// One cocaine dose adds 0.5 tolerance.
		assertEquals(0.5, vars().toleranceCocaine, 1e-3);
		assertTrue(DrugKetamineController.state(player()) != DrugKetamineController.STATE_NONE);
		// The local player's tick, which hands the synced doses to the post-processing state.
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(Minecraft.getInstance().player));
		// The single shared instance holds what the client's visuals read after that tick.
		RtcEffectStateProcedure seen = RtcEffectStateProcedure.INSTANCE;
		assertTrue(seen.lsdStrength >= 10, "lsd " + seen.lsdStrength);
		assertTrue(seen.cocaine >= 0.11, "cocaine " + seen.cocaine);
		assertTrue(seen.ketamineStrength > 0, "ketamine " + seen.ketamineStrength);
	}

	@Test
	void lacedJointsDoseSalviaAndPcp() {
		// The leaf and the PCP solution go into the joint, and the result is still a joint.
		ItemStack joint = craft(new ItemStack(RtcModItems.ITEM_JOINT.get()), new ItemStack(RtcModItems.ITEM_SALVIA_DIVINORUM_LEAF.get()),
				new ItemStack(RtcModItems.ITEM_PHENCYCLIDINE_SOLUTION.get()));
		assertTrue(joint.is(RtcModItems.ITEM_JOINT.get()));
		player().setItemInHand(InteractionHand.MAIN_HAND, joint);
		joint.getItem().use(level(), player(), InteractionHand.MAIN_HAND);
		tick(200);
		// The whole leaf burns in one long drag; PCP comes with the smoke, 100 ticks * 0.008.
		assertTrue(vars().toleranceWeed > 0);
		assertEquals(0.8, vars().distributionPCP + vars().concPCP, 0.01);
		// Another 100 ticks carry the salvia into its false reality state, in which the player's
		// input is suppressed.
		tick(100);
		assertEquals(DrugSalviaController.STATE_FALSE_REALITY, DrugSalviaController.state(player()));
		assertTrue(PlayerDrugMovementEffects.shouldSuppressPlayerInput(player()));
	}

	@Test
	void mixedSyringeInjectsEveryDrugAndNaloxoneReversesOpiates() {
		// Two heroin solutions count as two heroin doses in the syringe, next to one diazepam.
		ItemStack syringe = craft(new ItemStack(RtcModItems.ITEM_SYRINGE.get()), new ItemStack(RtcModItems.ITEM_HEROIN_SOLUTION.get()),
				new ItemStack(RtcModItems.ITEM_HEROIN_SOLUTION.get()), new ItemStack(RtcModItems.ITEM_DIAZEPAM_SOLUTION.get()));
		assertEquals(2, SyringeDrugController.getDrugs(syringe).get(SyringeDrugController.drugById("heroin")));
		player().setItemInHand(InteractionHand.MAIN_HAND, syringe);
		syringe.getItem().use(level(), player(), InteractionHand.MAIN_HAND);
		tick(30);
		assertTrue(syringe.isEmpty());
		// Injected: 6.0 * 1.25 per heroin dose, 2.85 * 1.25 diazepam.
		assertEquals(15.0, vars().distributionOpiate + vars().concOpiate, 1e-6);
		assertEquals(3.5625, vars().distributionBenzos + vars().concBenzos, 1e-6);
		assertEquals(3.0, vars().toleranceOpioids, 1e-3);
		tick(300);
		// The concentration is taken after 300 ticks, as the reference the antidote must bring
		// down.
		double opiate = vars().concOpiate;
		ItemStack naloxone = craft(new ItemStack(RtcModItems.ITEM_SYRINGE.get()), new ItemStack(RtcModItems.ITEM_NALOXONE_SOLUTION.get()),
				new ItemStack(RtcModItems.ITEM_NALOXONE_SOLUTION.get()));
		player().setItemInHand(InteractionHand.MAIN_HAND, naloxone);
		tick(40);
		naloxone.getItem().use(level(), player(), InteractionHand.MAIN_HAND);
		tick(130);
		// Opiates have no elimination of their own: only the antidote brings the concentration down.
		assertTrue(vars().concOpiate < opiate * 0.7, "opiate " + vars().concOpiate + " from " + opiate);
		assertTrue(vars().toleranceOpioids < 3.0);
	}

	@Test
	void metabolismMovesTheDoseIntoTheBloodAndToleranceWearsOff() {
		vars().toleranceMeth = 1.0;
		use(RtcModItems.ITEM_METHAMPHETAMINE_CRYSTAL.get());
		// 32 ticks to eat the crystal, then one 120-tick half-life.
		tick(32 + 120);
		// Meth's 120-tick half-life: half the crystal is in the blood; tolerance halves every 132000 ticks.
		assertEquals(0.5, vars().concMeth, 0.02);
		assertEquals(1.0, vars().concMeth + vars().distributionMeth, 1e-9);
		// 32 + 120 = 152 ticks have passed, so tolerance is 1.0 × 0.5^(152/132000).
		assertEquals(Math.pow(0.5, 152 / 132000.0), vars().toleranceMeth, 1e-5);
	}

	@Test
	void tetrodotoxinLacedFoodParalysesAndLocksInput() {
		// Crafting the jellium with the toxin gives food that carries one laced dose.
		ItemStack food = craft(new ItemStack(RtcModItems.ITEM_JELLIUM.get()), new ItemStack(RtcModItems.ITEM_TETRODOTOXIN.get()));
		assertEquals(1, TetrodotoxinController.getLacedFoodDoses(food));
		player().setItemInHand(InteractionHand.MAIN_HAND, food);
		food.getItem().use(level(), player(), InteractionHand.MAIN_HAND);
		tick(32 + 200);
		// 32 ticks of eating and 200 more are still too early for the paralysis.
		assertFalse(PlayerDrugMovementEffects.shouldSuppressPlayerInput(player()));
		tick(40);
		// Absorbed past 0.4 of a dose: paralysed, input locked, walking stopped.
		assertTrue(PlayerDrugMovementEffects.shouldSuppressPlayerInput(player()));
		// Amplifier 10 of slowness stands for the paralysis.
		assertEquals(10, player().getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
		player().setDeltaMovement(0.3, 0.0, 0.3);
		// Within one tick the set velocity is wiped, so the player cannot be moved along either.
		tick(1);
		assertEquals(0.0, player().getDeltaMovement().horizontalDistance(), 1e-9);
		assertEquals(20.0F, player().getHealth());
		tick(200);
		// Past 0.6 the breathing fails.
		assertTrue(player().getHealth() < 20.0F);
	}

	@Test
	void tetrodotoxinWearsOffInPlayersAndMobs() {
		EntityTestEntity mob = RtcModEntities.ENTITY_TEST.get().create(level());
		mob.moveTo(4.5, 64, 4.5, 0, 0);
		// With no gravity the mob stays where it was put for the whole wait.
		mob.setNoGravity(true);
		level().addFreshEntity(mob);
		// A third of a dose: weak near its peak, then eliminated at a five-minute half-life.
		for (LivingEntity target : List.of(player(), mob))
			TetrodotoxinController.administer(target, 0.3);
		// Thirst falls one unit a minute: from full, the eight minutes leave the player unharmed.
		vars().thirst = 15;
		tick(600);
		assertTrue(player().hasEffect(MobEffects.WEAKNESS) && mob.hasEffect(MobEffects.WEAKNESS));
		// 600 + 9000 ticks are 9600 ticks, eight minutes at 20 ticks a second.
		tick(9000);
		assertTrue(player().isAlive() && mob.isAlive());
		assertFalse(player().hasEffect(MobEffects.WEAKNESS) || mob.hasEffect(MobEffects.WEAKNESS));
	}

	@Test
	void cocaSeedsGrowStageByStage() {
		// The seeds are planted on dirt, so the plant grows on that block.
		BlockPos ground = new BlockPos(4, 63, 4);
		level().setBlock(ground, Blocks.DIRT.defaultBlockState(), 3);
		ItemStack seeds = new ItemStack(RtcModItems.ITEM_COCA_SEEDS.get());
		player().setItemInHand(InteractionHand.MAIN_HAND, seeds);
		seeds.getItem().useOn(new UseOnContext(level(), player(), InteractionHand.MAIN_HAND, seeds,
				new BlockHitResult(Vec3.atCenterOf(ground), Direction.UP, ground, false)));
		BlockPos plant = ground.above();
		assertTrue(level().getBlockState(plant).is(RtcModBlocks.COCA_PLANT_STAGE_0.get()));
		assertTrue(seeds.isEmpty());
		// Random ticks are forced until stage 4. The 500 bound stops the loop, and the check after
		// it fails, if the plant never gets there.
		for (int i = 0; i < 500 && !level().getBlockState(plant).is(RtcModBlocks.COCA_PLANT_STAGE_4.get()); i++)
			level().getBlockState(plant).randomTick(level(), plant, level().random);
		assertTrue(level().getBlockState(plant).is(RtcModBlocks.COCA_PLANT_STAGE_4.get()));
	}

	@Test
	void tradersSellDrugs() {
		// The wandering trader sells cocaine among its rare offers; a farmer of level 2 buys weed.
		assertTrue(offers(VillagerTrades.WANDERING_TRADER_TRADES.get(2), new ItemStack(Items.EMERALD, 43), RtcModItems.ITEM_COCAINE.get()));
		assertTrue(offers(VillagerTrades.TRADES.get(VillagerProfession.FARMER).get(2), new ItemStack(RtcModItems.ITEM_WEED.get()), Items.EMERALD));
	}

	private static boolean offers(List<VillagerTrades.ItemListing> trades, ItemStack price, Item sold) {
		// Only BasicItemListing offers can match; price item, components and count all have to be
		// exact, so 42 or 44 emeralds would not match.
		return trades.stream().anyMatch(trade -> trade instanceof BasicItemListing offer && offer.forSale.is(sold)
				&& ItemStack.isSameItemSameComponents(offer.price, price) && offer.price.getCount() == price.getCount());
	}
}
