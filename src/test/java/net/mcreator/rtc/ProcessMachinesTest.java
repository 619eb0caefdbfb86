/*
 * Drives each processing machine through the running game the way a player would: it places
 * blocks, right-clicks with items, fills slots through menus and clicks screens, then advances
 * ticks and asserts on slot contents and block-entity persistent data. The static helpers build
 * block-centre hit results, turn a casing into a reactor, open a block's menu with an empty hand,
 * read a block entity as a Container or its persistent tag, read an item's custom data and join
 * two power nodes with wire. level(), player() and tick() are inherited from GameTest. Each test's
 * expectations are tied to the exact tick counts it runs.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.rtc.block.entity.BlockElectrolysisStationBlockEntity;
import net.mcreator.rtc.block.entity.NuclearReactorBlockEntity;
import net.mcreator.rtc.client.gui.GUINuclearCentrifugeScreen;
import net.mcreator.rtc.client.gui.GUINuclearReactorScreen;
import net.mcreator.rtc.entity.ExplosionCloudRendererEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.procedures.ProCentrifugeChargeProcedure;
import net.mcreator.rtc.world.inventory.GUIElectrolysisMenu;
import net.mcreator.rtc.world.inventory.GUIHydrolysisReactorMenu;
import net.mcreator.rtc.world.inventory.GUINuclearCentrifugeMenu;
import net.mcreator.rtc.world.inventory.GUINuclearReactorMenu;
import net.mcreator.rtc.world.inventory.GUISulfuricAcidCrackerMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The nuclear reactor, centrifuge, oil chain, electrolysis, hydrolysis and sulfuric acid cracker. */
class ProcessMachinesTest extends GameTest {
	/** The player stands on a floor at spawn, so the long runs do not drop them into the void. */
	@BeforeEach
	void standOnFloor() {
		// Flag 3 makes the block change notify neighbours and reach clients, as in a normal
		// placement.
		level().setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
		player().teleportTo(0.5, 64, 0.5);
	}

	/**
	 * Every right click in these tests targets the top face at the block's centre, with the hit
	 * not inside the block.
	 */
	static BlockHitResult hit(BlockPos pos) {
		return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
	}

	/** Places the casing and turns it into a reactor with the control system, as a player would. */
	static BlockPos reactor(BlockPos pos) {
		level().setBlock(pos, RtcModBlocks.NUCLEAR_REACTOR_CASING.get().defaultBlockState(), 3);
		ItemStack control = new ItemStack(RtcModItems.ITEM_NUCLEAR_CONTROL_SYSTEM.get());
		player().setItemInHand(InteractionHand.MAIN_HAND, control);
		// The control system item is used on the casing; if it is not used up the conversion did
		// not happen, and the assertion below fails.
		player().gameMode.useItemOn(player(), level(), control, InteractionHand.MAIN_HAND, hit(pos));
		assertTrue(player().getMainHandItem().isEmpty());
		return pos;
	}

	/** A right click with an empty hand opens the block's menu. */
	static AbstractContainerMenu open(BlockPos pos) {
		// The hand is cleared first so the click opens the menu instead of using a held item. If
		// nothing opens, containerMenu is still the inventory menu, and callers' assertInstanceOf
		// catches that.
		player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		player().gameMode.useItemOn(player(), level(), ItemStack.EMPTY, InteractionHand.MAIN_HAND, hit(pos));
		return player().containerMenu;
	}

	static Container slots(BlockPos pos) {
		// A block entity that is not a Container throws ClassCastException here; a missing block
		// entity gives null.
		return (Container) level().getBlockEntity(pos);
	}

	static BlockPos place(BlockPos pos, Block block) {
		level().setBlock(pos, block.defaultBlockState(), 3);
		return pos;
	}

	static CompoundTag data(BlockPos pos) {
		return level().getBlockEntity(pos).getPersistentData();
	}

	static CompoundTag barrel(ItemStack stack) {
		// With no CUSTOM_DATA component this yields an empty tag, so reading a key gives its
		// default (0 for a double) rather than failing; copyTag returns a copy, so reads cannot
		// change the stack.
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
	}

	static boolean holds(Container container, int slot, Item item) {
		// Compares only the item type, never the count.
		return container.getItem(slot).is(item);
	}

	/** Two sneaking clicks of the chromium wire tool join two power nodes. */
	static void wire(BlockPos a, BlockPos b) {
		// Two wires are given and the assertion below expects one left, so joining two nodes
		// spends exactly one.
		ItemStack wire = new ItemStack(RtcModItems.ITEM_CHROMIUM_WIRE.get(), 2);
		player().setItemInHand(InteractionHand.MAIN_HAND, wire);
		player().setShiftKeyDown(true);
		for (BlockPos pos : new BlockPos[] {a, b})
			player().gameMode.useItemOn(player(), level(), wire, InteractionHand.MAIN_HAND, hit(pos));
		// Sneaking is turned off again so later clicks in the same test are ordinary clicks.
		player().setShiftKeyDown(false);
		assertEquals(1, wire.getCount());
	}

	@Test
	void reactorTransmutesBreedsDeuteriumAndHeats() {
		// Three blocks east of the player's block, on the same level as the player.
		BlockPos pos = reactor(player().blockPosition().offset(3, 0, 0));
		assertInstanceOf(NuclearReactorBlockEntity.class, level().getBlockEntity(pos));
		Container reactor = slots(pos);
		// Slot 0 takes the water bucket, slot 2 the plutonium block and slot 3 a stack of 16
		// depleted uranium ingots; the assertions after the run read their products from slots 1,
		// 4 and 5.
		reactor.setItem(0, new ItemStack(Items.WATER_BUCKET));
		reactor.setItem(2, new ItemStack(RtcModItems.PLUTONIUM_BLOCK.get()));
		reactor.setItem(3, new ItemStack(RtcModItems.DEPLETED_URANIUM_INGOT.get(), 16));
		tick(6005);
		assertTrue(reactor.getItem(0).is(Items.BUCKET));
		assertTrue(reactor.getItem(1).is(RtcModItems.ITEM_DEUTERIUM.get()));
		assertTrue(reactor.getItem(4).is(RtcModItems.ITEM_PLUTONIUM.get()));
		assertTrue(reactor.getItem(5).is(RtcModItems.ITEM_YELLOWCAKE.get()));
		// Exactly one of the 16 ingots is used over this run.
		assertEquals(15, reactor.getItem(3).getCount());
		assertTrue(level().getBlockEntity(pos).getPersistentData().getDouble("heat") > 0);
	}

	@Test
	void aDismantledReactorKeepsItsHeatInTheControlSystem() {
		BlockPos pos = reactor(player().blockPosition().offset(0, 0, -3));
		slots(pos).setItem(2, new ItemStack(RtcModItems.PLUTONIUM_BLOCK.get()));
		// Twenty ticks are enough for the heat to rise above zero, which the next assertion
		// checks.
		tick(20);
		double heat = level().getBlockEntity(pos).getPersistentData().getDouble("heat");
		assertTrue(heat > 0);
		assertTrue(player().gameMode.destroyBlock(pos));
		// Finds the dropped control system within a block of the reactor; get(0) throws if nothing
		// dropped.
		ItemStack control = level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1), e -> e.getItem().is(RtcModItems.ITEM_NUCLEAR_CONTROL_SYSTEM.get())).get(0).getItem();
		// Rebuilds from a fresh casing; the only source of the old heat is the picked-up control
		// system.
		level().setBlock(pos, RtcModBlocks.NUCLEAR_REACTOR_CASING.get().defaultBlockState(), 3);
		player().setItemInHand(InteractionHand.MAIN_HAND, control);
		player().gameMode.useItemOn(player(), level(), control, InteractionHand.MAIN_HAND, hit(pos));
		// No tick runs between rebuilding and this read, so the heat is compared exactly, before
		// it can change.
		assertEquals(heat, level().getBlockEntity(pos).getPersistentData().getDouble("heat"));
	}

	@Test
	void telemetryFrequencyIsSetFromTheReactorScreen() {
		BlockPos pos = reactor(player().blockPosition().offset(0, 0, 3));
		GUINuclearReactorMenu menu = assertInstanceOf(GUINuclearReactorMenu.class, open(pos));
		GUINuclearReactorScreen screen = new GUINuclearReactorScreen(menu, player().getInventory(), Component.empty());
		Minecraft.getInstance().setScreen(screen);
		// On the 427x240 GUI the side panel falls left of the image: its box at (12, 75), APPLY at (26, 106).
		screen.mouseClicked(20, 80, 0);
		// Three backspaces, then 123.4 is typed; after APPLY the reactor reports frequency 1234.
		for (int i = 0; i < 3; i++)
			screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
		"123.4".chars().forEach(c -> screen.charTyped((char) c, 0));
		screen.mouseClicked(40, 110, 0);
		// Escape closes both sides: the server menu falls back to the inventory menu and the
		// client screen becomes null.
		screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
		assertSame(player().inventoryMenu, player().containerMenu);
		assertNull(Minecraft.getInstance().screen);
		// One tick runs before the frequency is read back from the block entity.
		tick(1);
		assertEquals(1234, EmergencyRadioMorseController.reactorFrequency(level().getBlockEntity(pos)));
		assertTrue(EmergencyRadioMorseController.isFrequencyBusy(level(), 1234));
	}

	@Test
	void overheatedReactorMeltsDown() {
		// Placed well away from the spawn area the other tests use, with 64 plutonium blocks in
		// slot 2.
		BlockPos pos = reactor(new BlockPos(600, 80, 600));
		slots(pos).setItem(2, new ItemStack(RtcModItems.PLUTONIUM_BLOCK.get(), 64));
		double maxHeat = 0;
		// Runs at most 200 ticks and stops as soon as the block is no longer a reactor. maxHeat is
		// read before each tick, so it holds the last value seen while the reactor existed. If no
		// meltdown happens in time, the isAir assertion fails.
		for (int i = 0; i < 200 && level().getBlockState(pos).is(RtcModBlocks.NUCLEAR_REACTOR.get()); i++) {
			maxHeat = data(pos).getDouble("maxHeat");
			tick(1);
		}
		assertTrue(level().getBlockState(pos).isAir());
		assertEquals(5000, maxHeat, "the heat scale the screen reads");
		// The meltdown leaves an explosion cloud entity within two blocks of the reactor.
		assertFalse(level().getEntitiesOfClass(ExplosionCloudRendererEntity.class, new AABB(pos).inflate(2), e -> true).isEmpty());
		// The blast starts the nuclear winter (the trigger flag it raises lasts only to the winter's next sync).
		assertTrue(NuclearWinterWorldEffects.isActive(level()));
	}

	@Test
	void centrifugeEnrichesHexafluorideAndShowsItsCharge() {
		BlockPos pos = place(player().blockPosition().offset(-3, 0, 0), RtcModBlocks.NUCLEAR_CENTRIFUGE.get());
		AbstractContainerMenu menu = assertInstanceOf(GUINuclearCentrifugeMenu.class, open(pos));
		// With no battery inserted, the charge text reads as asked for.
		assertEquals("Needs battery", ProCentrifugeChargeProcedure.execute(level(), pos.getX(), pos.getY(), pos.getZ()));
		// Menu slots 0 and 3 are the same as container slots 0 and 3, which the assertions after
		// the run read directly.
		menu.getSlot(0).set(new ItemStack(RtcModItems.ITEM_URANIUM_HEXAFLUORIDE.get(), 64));
		menu.getSlot(3).set(new ItemStack(RtcModItems.ITEM_BATTERY_PACK.get()));
		tick(70);
		Container centrifuge = slots(pos);
		// Both the input and the battery pack are used up, yet the charge check below still
		// reports power, so the charge stays with the centrifuge.
		assertTrue(centrifuge.getItem(0).isEmpty() && centrifuge.getItem(3).isEmpty());
		int enriched = centrifuge.getItem(2).getCount();
		assertTrue(enriched >= 1 && centrifuge.getItem(2).is(RtcModItems.ITEM_ENRICHED_URANIUM_HEXAFLUORIDE.get()));
		// Each of the 64 hexafluoride items ends up as exactly one output: for example, 5 enriched
		// in slot 2 leaves 59 depleted in slot 1.
		assertEquals(64 - enriched, centrifuge.getItem(1).getCount());
		assertTrue(centrifuge.getItem(1).is(RtcModItems.ITEM_DEPLETED_URANIUM_HEXAFLUORIDE.get()));
		// 64 of the pack's 1200 working ticks are spent.
		assertEquals("Charge: 95%", ProCentrifugeChargeProcedure.execute(level(), pos.getX(), pos.getY(), pos.getZ()));
		// The outputs are cleared so the regolith run's products start in empty slots 1 and 2.
		menu.getSlot(1).set(ItemStack.EMPTY);
		menu.getSlot(2).set(ItemStack.EMPTY);
		menu.getSlot(0).set(new ItemStack(RtcModItems.REGOLITH_SAMPLE.get(), 32));
		tick(40);
		assertTrue(centrifuge.getItem(2).is(RtcModItems.HE_3.get()));
		assertTrue(centrifuge.getItem(1).is(RtcModItems.ITEM_SILICATE.get()));
		// The screen's tube shows the one level layer of the progress to the next output, none at none.
		GUINuclearCentrifugeScreen screen = new GUINuclearCentrifugeScreen((GUINuclearCentrifugeMenu) menu, player().getInventory(), Component.empty());
		Minecraft.getInstance().setScreen(screen);
		List<String> levels = new ArrayList<>();
		// This GuiGraphics draws nothing. Its override of the nine-argument blit records texture
		// paths containing "_level_", so the list holds only the tube's level layers drawn through
		// that overload.
		GuiGraphics gui = new GuiGraphics(Minecraft.getInstance(), new MultiBufferSource.BufferSource()) {
			@Override
			public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
				if (texture.getPath().contains("_level_"))
					levels.add(texture.getPath());
			}
		};
		for (double percent : new double[] {0, 0.5}) {
			// The progress is written straight into the block entity's data before each render,
			// with no tick in between; mouse position and partial tick are both zero.
			level().getBlockEntity(pos).getPersistentData().putDouble("percent", percent);
			screen.render(gui, 0, 0, 0);
		}
		assertEquals(List.of("textures/screens/centrifuge_000_level_006.png"), levels);
		Minecraft.getInstance().setScreen(null);
		player().closeContainer();
	}

	@Test
	void oilIsPumpedPipedAndDistilled() {
		BlockPos pump = new BlockPos(20, 70, 0);
		// The oil source sits one block east of the pump and one below it, diagonally under the
		// pipe.
		place(pump.offset(1, -1, 0), RtcModBlocks.FLUID_OIL.get());
		place(pump, RtcModBlocks.PUMPJACK.get());
		place(pump.east(), RtcModBlocks.OIL_PIPE.get());
		BlockPos still = place(pump.east(2), RtcModBlocks.FRACTIONAL_DISTILLERY.get());
		Container jack = slots(pump);
		// Slot 1 of the pumpjack takes 8 titanium nitride drills; slot 1 of the distillery takes
		// solid fuel and slots 2 to 4 take empty barrels.
		jack.setItem(1, new ItemStack(RtcModItems.ITEM_TITANIUM_NITRIDE_DRILL.get(), 8));
		Container distillery = slots(still);
		distillery.setItem(1, new ItemStack(RtcModItems.ITEM_SOLID_FUEL.get()));
		for (int slot = 2; slot <= 4; slot++)
			distillery.setItem(slot, new ItemStack(RtcModItems.ITEM_OIL_BARREL.get()));
		// The pipe carries 1 mB a tick: three 50 mB batches give the 100 mB of product one tar is owed for.
		tick(450);
		// The pumpjack has put a drill block directly below itself.
		assertTrue(level().getBlockState(pump.below()).is(RtcModBlocks.PUMPJACK_DRILL.get()));
		for (int slot = 2; slot <= 4; slot++) {
			// Each output barrel is tagged with its slot minus one: slot 2 gets type 1, slot 3
			// type 2 and slot 4 type 3.
			assertEquals(slot - 1, barrel(distillery.getItem(slot)).getDouble("type"));
			assertTrue(barrel(distillery.getItem(slot)).getDouble("oilContents") > 0);
		}
		assertTrue(holds(distillery, 5, RtcModItems.ITEM_TAR.get()));
		// An empty barrel in the pumpjack's own slot 0 holds oil after a single tick.
		jack.setItem(0, new ItemStack(RtcModItems.ITEM_OIL_BARREL.get()));
		tick(1);
		assertTrue(barrel(jack.getItem(0)).getDouble("oilContents") > 0);
		// A right click with a glass bottle, the ethylene barrel in the off hand, bottles 50 of it.
		ItemStack bottle = new ItemStack(Items.GLASS_BOTTLE);
		player().setItemInHand(InteractionHand.MAIN_HAND, bottle);
		// The off hand holds the barrel from distillery slot 2, the type-1 barrel.
		player().setItemInHand(InteractionHand.OFF_HAND, distillery.getItem(2));
		player().gameMode.useItem(player(), level(), bottle, InteractionHand.MAIN_HAND);
		// The single bottle is used up and exactly one ethylene lands in the inventory.
		assertTrue(bottle.isEmpty() && player().getInventory().countItem(RtcModItems.ITEM_ETHYLENE.get()) == 1);
	}

	@Test
	void electrolysisSplitsWaterAndTheScreenEmptiesATank() {
		BlockPos pos = place(new BlockPos(-3, 64, -3), RtcModBlocks.BLOCK_ELECTROLYSIS_STATION.get());
		GUIElectrolysisMenu menu = assertInstanceOf(GUIElectrolysisMenu.class, open(pos));
		// Slot 0 takes a water bottle, slot 2 a battery pack, slots 3 and 4 one electrolysis rod
		// each, and slots 5 and 7 the empty bottles that are filled with hydrogen and oxygen.
		menu.getSlot(0).set(ElectrolysisRecipeRegistry.createWaterBottleStack());
		menu.getSlot(2).set(new ItemStack(RtcModItems.ITEM_BATTERY_PACK.get()));
		menu.getSlot(3).set(new ItemStack(RtcModItems.ITEM_NIOBIUM_ELECTROLYSIS_RODS.get()));
		menu.getSlot(4).set(new ItemStack(RtcModItems.ITEM_NIOBIUM_ELECTROLYSIS_RODS.get()));
		menu.getSlot(5).set(new ItemStack(Items.GLASS_BOTTLE));
		menu.getSlot(7).set(new ItemStack(Items.GLASS_BOTTLE));
		tick(115);
		Container station = slots(pos);
		assertTrue(holds(station, BlockElectrolysisStationBlockEntity.SLOT_NEGATIVE_FILLED_BOTTLE, RtcModItems.ITEM_HYDROGEN.get()));
		assertTrue(holds(station, BlockElectrolysisStationBlockEntity.SLOT_POSITIVE_FILLED_BOTTLE, RtcModItems.ITEM_OXYGEN.get()));
		assertTrue(holds(station, BlockElectrolysisStationBlockEntity.SLOT_BOTTLE_RETURN, Items.GLASS_BOTTLE));
		// A second water bottle puts 100 mB into the input tank within one tick.
		menu.getSlot(0).set(ElectrolysisRecipeRegistry.createWaterBottleStack());
		tick(1);
		assertEquals(100, menu.getInputTankMb());
		// The screen's input-tank button.
		menu.clickMenuButton(player(), 0);
		assertEquals(0, menu.getInputTankMb());
		player().closeContainer();
	}

	@Test
	void hydrolysisFillsCapsulesInTheChosenMode() {
		BlockPos pos = place(new BlockPos(-3, 64, 3), RtcModBlocks.BLOCK_HYDROLYSIS_REACTOR.get());
		// An accumulator placed west of the reactor is wired to it as the power source.
		wire(place(pos.west(), RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get()), pos);
		GUIHydrolysisReactorMenu menu = assertInstanceOf(GUIHydrolysisReactorMenu.class, open(pos));
		// Two water capsules in slot 0 and one empty capsule in slot 1.
		menu.getSlot(0).set(new ItemStack(RtcModItems.ITEM_PRESSURE_CAPSULE_WATER.get(), 2));
		menu.getSlot(1).set(new ItemStack(RtcModItems.ITEM_PRESSURE_CAPSULE.get()));
		tick(402);
		Container reactor = slots(pos);
		// After the first run in the default mode, slot 2 holds one hydrogen capsule and slot 3
		// one oxygen capsule.
		assertEquals(1, reactor.getItem(2).getCount());
		assertTrue(holds(reactor, 2, RtcModItems.ITEM_PRESSURE_CAPSULE_HYDROGEN.get()));
		assertEquals(1, reactor.getItem(3).getCount());
		assertTrue(holds(reactor, 3, RtcModItems.ITEM_PRESSURE_CAPSULE_OXYGEN.get()));
		// The screen's fill-mode button: both -> hydrogen only.
		menu.clickMenuButton(player(), 0);
		// One press moves the fill mode from 0 to 1.
		assertEquals(1, menu.getFillMode());
		tick(402);
		assertEquals(2, reactor.getItem(2).getCount());
		// In mode 1 the second run adds a hydrogen capsule only; the oxygen capsule count stays at
		// 1 and that run's oxygen stays in the tank as 1000 mB.
		assertEquals(1, reactor.getItem(3).getCount());
		assertEquals(1000, menu.getOxygenMb());
		player().closeContainer();
	}

	@Test
	void acidCrackerTakesPipedAcidAndReportsItsStatus() {
		BlockPos pos = place(new BlockPos(3, 64, 3), RtcModBlocks.BLOCK_SULFURIC_ACID_CRACKER.get());
		GUISulfuricAcidCrackerMenu menu = assertInstanceOf(GUISulfuricAcidCrackerMenu.class, open(pos));
		// Two ticks let the status be computed before it is read.
		tick(2);
		assertEquals(1, menu.getStatusFlags()); // no acid
		// The chain runs east from the cracker: pipe, then pump, then the acid fluid block. An
		// accumulator north of the cracker is wired only to the pump at first.
		BlockPos pump = place(pos.east(2), RtcModBlocks.BLOCK_VULCAN_FLUID_PUMP.get());
		place(pos.east(), RtcModBlocks.BLOCK_VULCAN_FLUID_PIPE.get());
		place(pump.east(), RtcModBlocks.FLUID_CONCENTRATED_SULFURIC_ACID.get());
		BlockPos power = place(pos.north(), RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get());
		wire(power, pump);
		tick(60);
		assertTrue(menu.getAcidMb() >= 1000);
		// Exactly 8 shows that the no-acid flag 1 cleared once acid arrived, and that only the
		// missing power remains.
		assertEquals(8, menu.getStatusFlags()); // no power
		// Only now does the cracker get power, with an empty capsule in slot 0 to fill.
		wire(power, pos);
		menu.getSlot(0).set(new ItemStack(RtcModItems.ITEM_PRESSURE_CAPSULE.get()));
		tick(205);
		Container cracker = slots(pos);
		assertTrue(holds(cracker, 2, RtcModItems.ITEM_SULFURIC_POLYMER.get()));
		// Slot 2 fills with polymer and slot 1 with a water capsule.
		assertTrue(holds(cracker, 1, RtcModItems.ITEM_PRESSURE_CAPSULE_WATER.get()));
		// A left click on the output takes its whole stack onto the cursor.
		int polymers = cracker.getItem(2).getCount();
		// Menu slot 2 is the cracker's container slot 2; a PICKUP with button 0 is a left click.
		menu.clicked(2, 0, ClickType.PICKUP, player());
		assertTrue(cracker.getItem(2).isEmpty() && menu.getCarried().getCount() == polymers);
		// The screen's empty-acid button.
		menu.clickMenuButton(player(), 0);
		// The tank is read back through the block entity's acidTankMb key.
		assertEquals(0, data(pos).getInt("acidTankMb"));
		player().closeContainer();
	}
}
