/*
 * Exercises the mod's placed blocks through the same calls the game uses for clicks, ticks and
 * menus. Before each test the player stands on a stone block at the origin with an empty main
 * hand, so each right click uses only what that test puts in hand. The tests cover the oxygen
 * synthesiser node and the furnace locks it controls off Earth, timed charges and the shapes of
 * their blasts, and the Mk 2 blast furnace. They also cover storage menus that accept
 * shift-clicked items and the menus of the rocket block and oil barrel.
 */
package net.mcreator.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.rtc.block.RtcChargeBlock;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.mcreator.rtc.world.inventory.GUIBarrelMenu;
import net.mcreator.rtc.world.inventory.GUIBlastFurnaceMk2Menu;
import net.mcreator.rtc.world.inventory.GUICigaretteCaseMenu;
import net.mcreator.rtc.world.inventory.GUIRocketMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The oxygen synthesiser and moonlocked furnaces, mining charges, the other GUI blocks. */
class PlacedBlocksTest extends GameTest {
	/**
	 * Runs before each test; the hand must be cleared because rightClick uses whatever is held,
	 * and an earlier test may have left an item there.
	 */
	@BeforeEach
	void standOnFloor() {
		level().setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
		player().teleportTo(level(), 0.5, 64, 0.5, 0, 0);
		player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
	}

	/** A right click on the block with what the player holds, as the game runs it. */
	static void rightClick(ServerLevel level, BlockPos pos) {
		// Hits the centre of the block's top face, as a click from above would land.
		player().gameMode.useItemOn(player(), level, player().getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
	}

	/**
	 * Sets blocks with UPDATE_CLIENTS only, so filled blocks do not update their neighbours.
	 */
	static void fill(ServerLevel level, BlockPos from, BlockPos to, BlockState state) {
		for (BlockPos pos : BlockPos.betweenClosed(from, to))
			level.setBlock(pos, state, Block.UPDATE_CLIENTS);
	}

	@Test
	void oxygenNodeBurnsJelliumAndSuppliesPlayers() {
		ServerLevel level = level();
		BlockPos node = new BlockPos(0, 64, 4);
		// The node gets two redstone in slot 0 and a jellium block three blocks east. After 3
		// ticks the jellium is gone, one redstone is used, and the player has 10.0 oxygen. The
		// node's position is also kept as the text 0,64,4 in the world's saved list.
		level.setBlock(node, RtcModBlocks.OXY_SYNTH_NODE.get().defaultBlockState(), 3);
		((Container) level.getBlockEntity(node)).setItem(0, new ItemStack(Items.REDSTONE, 2));
		level.setBlock(node.east(3), RtcModBlocks.BLOCK_AZURAN_JELLIUM.get().defaultBlockState(), 3);
		tick(3);
		assertTrue(level.getBlockState(node.east(3)).isAir());
		assertEquals(1, ((Container) level.getBlockEntity(node)).getItem(0).getCount());
		assertEquals(10.0, player().getData(RtcModVariables.PLAYER_VARIABLES).oxygenOxySynth);
		assertTrue(RtcModVariables.MapVariables.get(level).StrOxySynthLocations.contains("0,64,4"));
	}

	@Test
	void furnacesLockOffEarthWithoutOxygenAndUnlockNearAWorkingNode() {
		ServerLevel earth = level();
		// On Earth a right click leaves a vanilla furnace unchanged.
		earth.setBlock(new BlockPos(2, 64, 0), Blocks.FURNACE.defaultBlockState(), 3);
		rightClick(earth, new BlockPos(2, 64, 0));
		assertTrue(earth.getBlockState(new BlockPos(2, 64, 0)).is(Blocks.FURNACE));

		// The rtc:nibiru dimension, called the moon in this test.
		ServerLevel moon = LAUNCHER.server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("rtc:nibiru")));
		moon.setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
		player().teleportTo(moon, 0.5, 64, 0.5, 0, 0);
		player().gameMode.changeGameModeForPlayer(GameType.CREATIVE);
		// Oxygen is set to zero so that only the node can supply it.
		player().getData(RtcModVariables.PLAYER_VARIABLES).oxygenOxySynth = 0;
		// A node with catalyst but nothing to burn locks the furnaces around it.
		BlockPos furnace = new BlockPos(2, 64, 0), node = new BlockPos(0, 64, 4);
		moon.setBlock(furnace, Blocks.FURNACE.defaultBlockState(), 3);
		moon.setBlock(node, RtcModBlocks.OXY_SYNTH_NODE.get().defaultBlockState(), 3);
		((Container) moon.getBlockEntity(node)).setItem(0, new ItemStack(Items.REDSTONE));
		// After 21 ticks the furnace has been swapped for the moonlocked block, and a click does
		// not unlock it.
		tick(21);
		assertTrue(moon.getBlockState(furnace).is(RtcModBlocks.FURNACE_MOONLOCKED.get()));
		rightClick(moon, furnace);
		assertTrue(moon.getBlockState(furnace).is(RtcModBlocks.FURNACE_MOONLOCKED.get()));

		// With jellium to burn, a click 3 ticks later turns the moonlocked block back into a
		// vanilla furnace.
		moon.setBlock(node.east(3), RtcModBlocks.BLOCK_AZURAN_JELLIUM.get().defaultBlockState(), 3);
		tick(3);
		rightClick(moon, furnace);
		assertTrue(moon.getBlockState(furnace).is(Blocks.FURNACE));
		// Breaking the only working node locks them again.
		player().gameMode.destroyBlock(node);
		// The furnace is moonlocked again right after the break, without any ticks passing.
		assertTrue(moon.getBlockState(furnace).is(RtcModBlocks.FURNACE_MOONLOCKED.get()));
		player().gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
	}

	@Test
	void fluxBoresArmedByUseMineATunnelAndAChunkLayerWhenTheFuseEnds() {
		ServerLevel level = level();
		BlockPos bore = new BlockPos(40, 100, 8);
		// The stone column is 5 by 5 and runs from y 34 to 99, under the upward-facing bore at y
		// 100.
		fill(level, bore.offset(-2, -66, -2), bore.offset(2, -1, 2), Blocks.STONE.defaultBlockState());
		level.setBlock(bore, RtcModBlocks.BLOCK_FLUX_BORE_CHARGE.get().defaultBlockState().setValue(RtcChargeBlock.FACING, Direction.UP), 3);
		BlockPos layer = new BlockPos(72, 100, 8);
		// The strip runs from x 63 to 79 at y 99 to 101; the charge at x 72 is in the chunk from
		// 64 to 79, so x 63 is one block past its edge.
		fill(level, layer.offset(-9, -1, 0), layer.offset(7, 1, 0), Blocks.STONE.defaultBlockState());
		level.setBlock(layer, RtcModBlocks.BLOCK_ADVANCED_FLUX_BORE_CHARGE.get().defaultBlockState(), 3);
		// Both charges are armed in the same tick, so their fuses end together.
		rightClick(level, bore);
		rightClick(level, layer);
		// The stone under the bore is intact at 98 ticks and gone by 101, so the fuse ends in
		// between.
		tick(98);
		assertTrue(level.getBlockState(bore.below()).is(Blocks.STONE));
		tick(3);
		assertTrue(level.getBlockState(bore).isAir());
		// Air at offsets (1,-1,-1) and (-1,-64,1), with stone 65 down and 2 east, bounds the
		// tunnel to 3 wide and 64 deep.
		assertTrue(level.getBlockState(bore.offset(1, -1, -1)).isAir());
		assertTrue(level.getBlockState(bore.offset(-1, -64, 1)).isAir());
		assertTrue(level.getBlockState(bore.offset(0, -65, 0)).is(Blocks.STONE));
		assertTrue(level.getBlockState(bore.offset(2, -1, 0)).is(Blocks.STONE));
		// The advanced bore clears its own chunk (x 64 to 79) three layers deep, no further.
		assertTrue(level.getBlockState(layer).isAir());
		assertTrue(level.getBlockState(new BlockPos(64, 99, 8)).isAir());
		assertTrue(level.getBlockState(new BlockPos(79, 101, 8)).isAir());
		// x 63 lies in the next chunk, so its stone still standing shows the clearing stops at the
		// chunk border.
		assertTrue(level.getBlockState(new BlockPos(63, 100, 8)).is(Blocks.STONE));
	}

	@Test
	void gunpowderChargeBlastsAfterItsFuseAndTheMiningChargeBreaksAnOreBody() {
		ServerLevel level = level();
		BlockPos charge = new BlockPos(-40, 100, 8);
		fill(level, charge.offset(-1, -1, -1), charge.offset(1, -1, 1), Blocks.STONE.defaultBlockState());
		level.setBlock(charge, RtcModBlocks.GUNPOWDER_CHARGE.get().defaultBlockState(), 3);
		rightClick(level, charge);
		// The charge still stands at 78 ticks; by 81 it and the stone under it are air.
		tick(78);
		assertTrue(level.getBlockState(charge).is(RtcModBlocks.GUNPOWDER_CHARGE.get()));
		tick(3);
		assertTrue(level.getBlockState(charge).isAir());
		assertTrue(level.getBlockState(charge.below()).isAir());

		BlockPos ore = new BlockPos(-40, 100, 40);
		BlockState pyrite = RtcModBlocks.PYRITE_ORE.get().defaultBlockState();
		// Four pyrite ores run from x -40 to -37, ending at glass. The charge used on the first
		// ore clears the far ore but not the glass and uses one of the two charges.
		fill(level, ore, ore.offset(3, 0, 0), pyrite);
		level.setBlock(ore.offset(4, 0, 0), Blocks.GLASS.defaultBlockState(), 3);
		ItemStack miningCharge = new ItemStack(RtcModItems.ITEM_ADVANCED_MINING_CHARGE.get(), 2);
		player().setItemInHand(InteractionHand.MAIN_HAND, miningCharge);
		rightClick(level, ore);
		assertTrue(level.getBlockState(ore.offset(3, 0, 0)).isAir());
		assertTrue(level.getBlockState(ore.offset(4, 0, 0)).is(Blocks.GLASS));
		assertEquals(1, miningCharge.getCount());
	}

	@Test
	void blastFurnaceMk2SmeltsItsRowsOnOneFuel() {
		ServerLevel level = level();
		BlockPos furnace = new BlockPos(-4, 64, -4);
		level.setBlock(furnace, RtcModBlocks.BLAST_FURNACE_MK_2.get().defaultBlockState(), 3);
		rightClick(level, furnace);
		GUIBlastFurnaceMk2Menu menu = assertInstanceOf(GUIBlastFurnaceMk2Menu.class, player().containerMenu);
		// Beef goes in slots 0 and 1 and carbon dust in slot 3. After 102 ticks both outputs,
		// slots 4 and 5, hold cooked beef and slot 3 is empty, so one dust cooked both.
		menu.getSlot(0).set(new ItemStack(Items.BEEF));
		menu.getSlot(1).set(new ItemStack(Items.BEEF));
		menu.getSlot(3).set(new ItemStack(RtcModItems.ITEM_CARBON_DUST.get()));
		tick(102);
		Container slots = (Container) level.getBlockEntity(furnace);
		assertTrue(slots.getItem(4).is(Items.COOKED_BEEF));
		assertTrue(slots.getItem(5).is(Items.COOKED_BEEF));
		assertTrue(slots.getItem(3).isEmpty());
		player().closeContainer();
	}

	@Test
	void storageBlocksAndTheCigaretteCaseKeepWhatIsShiftClickedIn() {
		ServerLevel level = level();
		Block[] blocks = {RtcModBlocks.BLOCK_AIR_CONDITIONER.get(), RtcModBlocks.BLOCK_TESLA_TURRET_COMPUTER.get(), RtcModBlocks.LEAD_BARREL.get()};
		for (int i = 0; i < blocks.length; i++) {
			// The three blocks are placed 2 apart along x, at -2, 0 and 2.
			BlockPos pos = new BlockPos(-2 + 2 * i, 64, -6);
			level.setBlock(pos, blocks[i].defaultBlockState(), 3);
			// Slot 1 is refilled each round, because the shift-click empties it.
			player().getInventory().setItem(1, new ItemStack(Items.GLASS_BOTTLE, 5));
			rightClick(level, pos);
			var menu = player().containerMenu;
			// The test counts the hotbar as the menu's last nine slots, so size - 8 is inventory
			// slot 1; QUICK_MOVE shift-clicks the bottles from there into the block's slot 0.
			menu.clicked(menu.slots.size() - 8, 0, ClickType.QUICK_MOVE, player());
			assertTrue(((Container) level.getBlockEntity(pos)).getItem(0).is(Items.GLASS_BOTTLE));
			assertTrue(player().getInventory().getItem(1).isEmpty());
			player().closeContainer();
		}
		ItemStack caseStack = new ItemStack(RtcModItems.ITEM_CIGARETTE_CASE.get());
		player().setItemInHand(InteractionHand.MAIN_HAND, caseStack);
		player().getInventory().setItem(1, new ItemStack(RtcModItems.ITEM_CIGARETTE.get()));
		caseStack.getItem().use(level, player(), InteractionHand.MAIN_HAND);
		var menu = assertInstanceOf(GUICigaretteCaseMenu.class, player().containerMenu);
		menu.clicked(menu.slots.size() - 8, 0, ClickType.QUICK_MOVE, player());
		player().closeContainer();
		// Reopening the case and finding the cigarette in slot 0 shows the case keeps its contents
		// after the menu closes.
		caseStack.getItem().use(level, player(), InteractionHand.MAIN_HAND);
		assertTrue(player().containerMenu.getSlot(0).getItem().is(RtcModItems.ITEM_CIGARETTE.get()));
		assertTrue(player().getInventory().getItem(1).isEmpty());
		player().closeContainer();
	}

	@Test
	void rocketBlockAndOilBarrelOpenTheirMenus() {
		ServerLevel level = level();
		BlockPos rocket = new BlockPos(4, 64, -4);
		level.setBlock(rocket, RtcModBlocks.BLOCK_ROCKET.get().defaultBlockState(), 3);
		rightClick(level, rocket);
		assertInstanceOf(GUIRocketMenu.class, player().containerMenu);
		ItemStack barrel = new ItemStack(RtcModItems.ITEM_OIL_BARREL.get());
		player().setItemInHand(InteractionHand.MAIN_HAND, barrel);
		// The oil barrel opens its menu when used from the hand, with no block targeted.
		barrel.getItem().use(level, player(), InteractionHand.MAIN_HAND);
		assertInstanceOf(GUIBarrelMenu.class, player().containerMenu);
		player().closeContainer();
	}
}
