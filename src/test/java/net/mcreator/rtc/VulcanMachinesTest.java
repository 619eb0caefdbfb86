/*
 * Builds small machine setups from the mod's blocks in a shared level, fills their slots directly,
 * runs the game for a set number of ticks and checks slot contents, stored energy and blocks. The
 * helpers do what a player would: place sets a block and hands back its inventory, wire clicks a
 * wire item on two nodes, acid walls in a fluid source beside a pump, and use opens a block's menu
 * from a stance above it. Each test works on its own row of coordinates, so the setups stay apart.
 * The stone under the player is laid once, before any test.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.world.inventory.GUIVulcanQuarryMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class VulcanMachinesTest extends GameTest {
	/** The player stands on a block instead of falling out of the empty world, so it stays in the level. */
	@BeforeAll
	static void ground() {
		// Flag 3 updates neighbours and sends the change to clients; the block goes right under
		// the player's feet.
		level().setBlock(player().blockPosition().below(), Blocks.STONE.defaultBlockState(), 3);
	}

	/**
	 * Sets the default state and returns the block entity when it is a Container, else null;
	 * callers keep the result only for blocks they then fill.
	 */
	static Container place(BlockPos pos, Block block) {
		level().setBlock(pos, block.defaultBlockState(), 3);
		return level().getBlockEntity(pos) instanceof Container c ? c : null;
	}

	/** Links two nodes with a wire item, clicked on each as a player does. */
	static void wire(Item wire, BlockPos a, BlockPos b) {
		ItemStack stack = new ItemStack(wire, 4);
		for (BlockPos pos : new BlockPos[] {a, b})
			wire.useOn(new UseOnContext(level(), player(), InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
	}

	/** A source of sulfuric acid in a stone basin, so it feeds the pump beside it without flowing away. */
	static void acid(BlockPos pos) {
		// Only air turns to stone, so a block already beside the source, such as the pump, is
		// kept; the source cannot flow sideways or down and still touches the pump.
		for (Direction side : Direction.values())
			if (side != Direction.UP && level().getBlockState(pos.relative(side)).isAir())
				level().setBlock(pos.relative(side), Blocks.STONE.defaultBlockState(), 3);
		// The source goes in after its walls, so it has nowhere to flow when it first updates.
		level().setBlock(pos, RtcModBlocks.FLUID_CONCENTRATED_SULFURIC_ACID.get().defaultBlockState(), 3);
	}

	/** Uses the block with an empty hand, as a player standing near it does, and returns the menu it opened. */
	static AbstractContainerMenu use(BlockPos pos) {
		// Stone three above the target with the player set at four above leaves the player
		// standing within reach; for a block at y 70 the stone is at 73 and the feet at 74.
		level().setBlock(pos.above(3), Blocks.STONE.defaultBlockState(), 3);
		player().teleportTo(pos.getX() + 0.5, pos.getY() + 4, pos.getZ() + 0.5);
		// The use runs on the block state, not through the game mode; if no menu opens, the
		// player's container menu is still their own inventory menu.
		level().getBlockState(pos).useWithoutItem(level(), player(), new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
		return player().containerMenu;
	}

	/**
	 * The reactor turns a hydrogen capsule in slot 0, with ten thorium alloy in slot 1, into a
	 * helium plasma capsule in slot 3 within 1010 ticks. That capsule then feeds the turbine next
	 * to water, and ten ticks later the wired accumulator holds at least 9 × 2500 = 22500.
	 */
	@Test
	void fusionReactorFusesHydrogenAndTurbineFeedsTheNetwork() {
		BlockPos reactor = new BlockPos(0, 70, 0);
		Container r = place(reactor, RtcModBlocks.BLOCK_VULCAN_FUSION_REACTOR.get());
		r.setItem(0, new ItemStack(RtcModItems.ITEM_PRESSURE_CAPSULE_HYDROGEN.get()));
		r.setItem(1, new ItemStack(RtcModItems.THORIUM_ALLOY.get(), 10));
		tick(1010);
		assertTrue(r.getItem(3).is(RtcModItems.ITEM_PRESSURE_CAPSULE_HELIUM_PLASMA.get()));

		BlockPos turbine = new BlockPos(4, 70, 0), accumulator = new BlockPos(8, 70, 0);
		Container t = place(turbine, RtcModBlocks.BLOCK_VULCAN_FUSION_TURBINE.get());
		place(accumulator, RtcModBlocks.ENERGY_ACCUMULATOR.get());
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), turbine, accumulator);
		t.setItem(0, new ItemStack(RtcModItems.ITEM_PRESSURE_CAPSULE_WATER.get()));
		t.setItem(1, r.removeItem(3, 1));
		tick(10);
		assertTrue(VulcanWireSystem.getStoredEnergy(level(), accumulator) >= 9 * 2500);
		// A non-zero client reading shows the stored amount reached the client as well.
		assertTrue(VulcanWireSystem.getClientStoredEnergy(accumulator) > 0);
		assertEquals(2, t.getItem(2).getCount());
	}

	@Test
	void acidVatLeachesChunksAndArcFurnaceSmeltsTheDustOrFallsBackToSmelting() {
		// Acid, pump, pipe and vat lie in a line along x at z 10; the furnace is one block clear
		// of the vat, and the test accumulator four blocks off in z powers all three through
		// separate wires.
		BlockPos pump = new BlockPos(1, 70, 10), vat = new BlockPos(3, 70, 10), furnace = new BlockPos(5, 70, 10), power = new BlockPos(3, 70, 14);
		place(pump, RtcModBlocks.BLOCK_VULCAN_FLUID_PUMP.get());
		place(new BlockPos(2, 70, 10), RtcModBlocks.BLOCK_VULCAN_FLUID_PIPE.get());
		acid(new BlockPos(0, 70, 10));
		Container v = place(vat, RtcModBlocks.BLOCK_VULCAN_ACID_VAT.get());
		Container f = place(furnace, RtcModBlocks.BLOCK_VULCAN_ARC_FURNACE.get());
		place(power, RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get());
		for (BlockPos machine : new BlockPos[] {pump, vat, furnace})
			wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), power, machine);
		v.setItem(0, new ItemStack(RtcModItems.CHROMIUM_CHUNK.get()));
		tick(130);
		assertTrue(v.getItem(1).is(RtcModItems.ITEM_CHROMIUM_DUST.get()));
		f.setItem(0, v.removeItem(1, 1));
		tick(201);
		// Taking the alloy out empties slot 1, so the beef's result has room there.
		assertTrue(f.removeItem(1, 1).is(RtcModItems.CHROMIUM_ALLOY.get()));
		f.setItem(0, new ItemStack(Items.BEEF));
		tick(201);
		// Beef is not a dust, so cooked beef in slot 1 marks the fall-back to plain smelting.
		assertTrue(f.getItem(1).is(Items.COOKED_BEEF));
	}

	@Test
	void acidReactorLeachesAndArcBlastFurnaceSmeltsInBatchesOfTwo() {
		BlockPos pump = new BlockPos(1, 70, 20), reactor = new BlockPos(3, 70, 20), furnace = new BlockPos(5, 70, 20), power = new BlockPos(3, 70, 24);
		place(pump, RtcModBlocks.BLOCK_VULCAN_FLUID_PUMP.get());
		place(new BlockPos(2, 70, 20), RtcModBlocks.BLOCK_VULCAN_FLUID_PIPE.get());
		acid(new BlockPos(0, 70, 20));
		Container r = place(reactor, RtcModBlocks.BLOCK_VULCAN_ACID_REACTOR.get());
		Container f = place(furnace, RtcModBlocks.BLOCK_VULCAN_ARC_BLAST_FURNACE.get());
		place(power, RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get());
		for (BlockPos machine : new BlockPos[] {pump, reactor, furnace})
			wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), power, machine);
		r.setItem(0, new ItemStack(RtcModItems.SILISTEEL_CHUNK.get()));
		f.setItem(0, new ItemStack(RtcModItems.ITEM_SILISTEEL_DUST.get(), 3));
		tick(101);
		// Three dusts go in, and exactly two alloys come out after 101 ticks: one batch of two.
		assertEquals(2, f.getItem(1).getCount());
		assertTrue(f.getItem(1).is(RtcModItems.SILISTEEL_ALLOY.get()));
		tick(100);
		assertTrue(r.getItem(1).is(RtcModItems.ITEM_SILISTEEL_DUST.get()));
	}

	@Test
	void loaderAndLooseHopperMoveItemsIntoBarrelsThatSortThem() {
		BlockPos loader = new BlockPos(1, 70, 30), power = new BlockPos(1, 70, 34), hopper = new BlockPos(5, 71, 30);
		Container source = place(new BlockPos(2, 70, 30), RtcModBlocks.SILISTEEL_BARREL.get());
		Container target = place(new BlockPos(0, 70, 30), RtcModBlocks.SILISTEEL_BARREL.get());
		level().setBlock(loader, RtcModBlocks.BLOCK_VULCAN_LOADER.get().defaultBlockState().setValue(BlockStateProperties.FACING, Direction.EAST), 3);
		place(power, RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get());
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), power, loader);
		// The chunks start in source slot 5; the check sums target slots 0 to 2, since the three
		// may form one stack or split.
		source.setItem(5, new ItemStack(RtcModItems.CHROMIUM_CHUNK.get(), 3));
		// use stands the player above the loader and opens its menu, where button 0 is clicked.
		use(loader).clickMenuButton(player(), 0);
		tick(5);
		assertEquals(3, target.getItem(0).getCount() + target.getItem(1).getCount() + target.getItem(2).getCount());
		Container below = place(hopper.below(), RtcModBlocks.SILISTEEL_BARREL.get());
		place(hopper, RtcModBlocks.BLOCK_VULCAN_LOOSE_HOPPER.get());
		// The loose stack starts one block above the hopper with no speed, so it drops straight
		// onto it.
		ItemEntity loose = new ItemEntity(level(), hopper.getX() + 0.5, hopper.getY() + 1, hopper.getZ() + 0.5, new ItemStack(RtcModItems.SILISTEEL_CHUNK.get(), 2));
		loose.setDeltaMovement(Vec3.ZERO);
		level().addFreshEntity(loose);
		tick(40);
		assertEquals(2, below.getItem(0).getCount() + below.getItem(1).getCount());

		// A chromium chunk in slot 7 is out of order; after the sort it is first and the silisteel
		// chunks second.
		below.setItem(7, new ItemStack(RtcModItems.CHROMIUM_CHUNK.get()));
		AbstractContainerMenu menu = use(hopper.below());
		assertTrue(menu.clickMenuButton(player(), AbstractVulcanBarrelMenu.SORT_BUTTON_ID));
		assertTrue(below.getItem(0).is(RtcModItems.CHROMIUM_CHUNK.get()));
		assertTrue(below.getItem(1).is(RtcModItems.SILISTEEL_CHUNK.get()));
	}

	@Test
	void quarryMinesTheOreChosenInItsMenu() {
		// The pump at z 10, with acid beyond it at z 11, feeds the quarry at z 8 through the pipe
		// between them; both the quarry and the pump are wired to power.
		BlockPos quarry = new BlockPos(40, 70, 8), power = new BlockPos(44, 70, 8);
		place(new BlockPos(40, 70, 10), RtcModBlocks.BLOCK_VULCAN_FLUID_PUMP.get());
		place(new BlockPos(40, 70, 9), RtcModBlocks.BLOCK_VULCAN_FLUID_PIPE.get());
		acid(new BlockPos(40, 70, 11));
		Container q = place(quarry, RtcModBlocks.BLOCK_VULCAN_QUARRY.get());
		Container out = place(quarry.above(), RtcModBlocks.SILISTEEL_BARREL.get());
		place(power, RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get());
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), power, quarry);
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), power, new BlockPos(40, 70, 10));
		// The two ores lie four to five blocks off in x and z and below the quarry: the chromium
		// one must be mined and the silisteel one left.
		level().setBlock(new BlockPos(35, 68, 3), RtcModBlocks.BLOCK_SILISTEEL_ORE.get().defaultBlockState(), 3);
		level().setBlock(new BlockPos(36, 67, 4), RtcModBlocks.BLOCK_CHROMIUM_ORE.get().defaultBlockState(), 3);
		q.setItem(0, new ItemStack(RtcModItems.ITEM_SILISTEEL_DRILLBIT.get(), 3));
		// The menu's target list is scanned for the index holding chromium ore, and that index
		// doubles as the button id that selects it; the ore must be in the list for the loop to
		// end.
		GUIVulcanQuarryMenu menu = (GUIVulcanQuarryMenu) use(quarry);
		int chromium = 0;
		while (menu.getTargetBlock(chromium) != RtcModBlocks.BLOCK_CHROMIUM_ORE.get())
			chromium++;
		assertTrue(menu.clickMenuButton(player(), chromium));
		tick(170);
		assertTrue(out.getItem(0).is(RtcModItems.BLOCK_CHROMIUM_ORE.get()));
		assertTrue(level().getBlockState(new BlockPos(36, 67, 4)).isAir());
		assertTrue(level().getBlockState(new BlockPos(35, 68, 3)).is(RtcModBlocks.BLOCK_SILISTEEL_ORE.get()));
		assertTrue(level().getBlockState(quarry.below(3)).is(RtcModBlocks.BLOCK_VULCAN_QUARRY_SILISTEEL_DRILL.get()));
	}

	@Test
	void automationMachineCraftsItsTemplate() {
		// Slots 0 and 1 hold the template, slots 9 and 10 the inputs, slot 18 the output. After 25
		// ticks the leaf input is down from 2 to 1 while the template joint is still 1, so a craft
		// takes from the inputs, not the template.
		BlockPos machine = new BlockPos(50, 70, 30), power = new BlockPos(54, 70, 30);
		Container m = place(machine, RtcModBlocks.BLOCK_VULCAN_AUTOMATION_MACHINE.get());
		place(power, RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get());
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), power, machine);
		m.setItem(0, new ItemStack(RtcModItems.ITEM_JOINT.get()));
		m.setItem(1, new ItemStack(RtcModItems.ITEM_SALVIA_DIVINORUM_LEAF.get()));
		m.setItem(9, new ItemStack(RtcModItems.ITEM_SALVIA_DIVINORUM_LEAF.get(), 2));
		m.setItem(10, new ItemStack(RtcModItems.ITEM_JOINT.get(), 2));
		tick(25);
		assertTrue(m.getItem(18).is(RtcModItems.ITEM_JOINT.get()));
		assertTrue(m.getItem(18).get(DataComponents.CUSTOM_DATA).copyTag().getBoolean("LacedSalvia"));
		assertEquals(1, m.getItem(9).getCount());
		assertEquals(1, m.getItem(0).getCount());
		// Taking the leaf out of the template during a craft neither voids nor changes the craft its inputs paid for.
		m.removeItem(18, 1);
		// With the output emptied and one joint in slot 10, a second craft can start; two ticks
		// on, slot 9 is empty because that craft has taken its leaf.
		m.setItem(10, new ItemStack(RtcModItems.ITEM_JOINT.get()));
		tick(2);
		assertTrue(m.getItem(9).isEmpty());
		m.setItem(1, ItemStack.EMPTY);
		tick(25);
		assertTrue(m.getItem(18).is(RtcModItems.ITEM_JOINT.get()));
	}
}
