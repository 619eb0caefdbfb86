/*
 * Checks whole networks of Vulcan machines: powered wires, counters, transistors, redstone
 * transformers, lightning rods, accumulators and laser parts. Setup reuses place, use, wire and
 * ground from VulcanMachinesTest. place hands back a Container where slots are filled, and use
 * hands back the opened menu. Settings reach the server as payloads sent after the block's menu
 * has been opened, the order each test keeps.
 */
package net.mcreator.rtc;

import static net.mcreator.rtc.VulcanMachinesTest.place;
import static net.mcreator.rtc.VulcanMachinesTest.use;
import static net.mcreator.rtc.VulcanMachinesTest.wire;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.rtc.block.entity.VariableRedstoneTransformerBlockEntity;
import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.world.inventory.GUILaserDetectorMenu.DetectorConfigPayload;
import net.mcreator.rtc.world.inventory.GUIVariableRedstoneTransformerMenu.TransformerConfigPayload;
import net.mcreator.rtc.world.inventory.GUIVulcanCounterMenu.CounterConfigPayload;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.ServerLevelData;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.network.PacketDistributor;

class VulcanGridTest extends GameTest {
	/**
	 * Builds the ground once before all tests in this class.
	 */
	@BeforeAll
	static void ground() {
		VulcanMachinesTest.ground();
	}

	@Test
	void counterSetInItsMenuSwitchesTheTransistorAndTheSignalTransformer() {
		// Power runs along z 0: source, pole, transistor, furnace. The counter, the barrel it
		// watches and the redstone transformer sit on z 4.
		BlockPos source = new BlockPos(60, 70, 0), pole = new BlockPos(61, 70, 0), transistor = new BlockPos(62, 70, 0), furnace = new BlockPos(64, 70, 0);
		BlockPos counter = new BlockPos(62, 70, 4), barrel = new BlockPos(60, 70, 4), transformer = new BlockPos(64, 70, 4);
		place(source, RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get());
		place(pole, RtcModBlocks.BLOCK_ELECTRIC_POLE.get());
		place(transistor, RtcModBlocks.BLOCK_VULCAN_TRANSISTOR.get());
		Container f = place(furnace, RtcModBlocks.BLOCK_VULCAN_ARC_FURNACE.get());
		place(counter, RtcModBlocks.BLOCK_VULCAN_COUNTER.get());
		Container stored = place(barrel, RtcModBlocks.SILISTEEL_BARREL.get());
		stored.setItem(0, new ItemStack(RtcModItems.CHROMIUM_CHUNK.get(), 10));
		stored.setItem(1, new ItemStack(RtcModItems.SILISTEEL_CHUNK.get(), 8));
		place(transformer, RtcModBlocks.VARIABLE_REDSTONE_TRANSFORMER.get());
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), source, pole);
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), pole, transistor);
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), transistor, furnace);
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), source, transformer);
		place(source.south(), RtcModBlocks.BLOCK_VULCAN_FORGE_ENERGY_TRANSFORMER.get());
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), source, source.south());
		// Hafnium wires link the counter to the transistor, the barrel and the transformer, apart
		// from the chromium power wires.
		for (BlockPos node : new BlockPos[] {transistor, barrel, transformer})
			wire(RtcModItems.ITEM_HAFNIUM_WIRE.get(), counter, node);
		f.setItem(0, new ItemStack(RtcModItems.ITEM_CHROMIUM_DUST.get()));
		tick(5);
		// A cook time above 0 after 5 ticks shows power passes the transistor before the counter
		// is set.
		assertTrue(level().getBlockEntity(furnace).getPersistentData().getInt("cookTime") > 0);
		// A request for 80 yields exactly 50 from the forge energy transformer wired to the
		// source.
		assertEquals(50, level().getCapability(Capabilities.EnergyStorage.BLOCK, source.south(), Direction.UP).extractEnergy(80, false));

		player().getInventory().setItem(0, new ItemStack(RtcModItems.CHROMIUM_CHUNK.get(), 8));
		AbstractContainerMenu menu = use(counter);
		// The last 9 menu slots are the hotbar, so size minus 9 is hotbar slot 0: picking up there
		// and clicking counter slot 0 leaves 7 of the 8 chunks on the cursor.
		menu.clicked(menu.slots.size() - 9, 0, ClickType.PICKUP, player());
		menu.clicked(0, 0, ClickType.PICKUP, player());
		assertEquals(7, menu.getCarried().getCount());
		// The barrel holds 10 chromium chunks. A count of 5 must cut the furnace's power and set
		// the transformer to output 7.
		PacketDistributor.sendToServer(new CounterConfigPayload(counter, 5, true));
		use(transformer);
		PacketDistributor.sendToServer(new TransformerConfigPayload(transformer, 7, VariableRedstoneTransformerBlockEntity.MODE_HAFNIUM, false));
		tick(3);
		assertTrue(level().getBlockEntity(furnace).getPersistentData().getBoolean("debugNoPower"));
		assertEquals(7, level().getSignal(transformer, Direction.UP));

		use(counter);
		// A count of 12, above the 10 stored, must restore the furnace's power and drop the
		// transformer's output to 0.
		PacketDistributor.sendToServer(new CounterConfigPayload(counter, 12, true));
		tick(3);
		assertFalse(level().getBlockEntity(furnace).getPersistentData().getBoolean("debugNoPower"));
		assertEquals(0, level().getSignal(transformer, Direction.UP));
	}

	@Test
	void rainStrikesTheLightningRodAndItsEnergyReachesTheAccumulator() {
		BlockPos rod = new BlockPos(70, 70, 0), accumulator = new BlockPos(72, 70, 0);
		place(rod, RtcModBlocks.CHROMIUM_LIGHTNING_ROD.get());
		place(accumulator, RtcModBlocks.ENERGY_ACCUMULATOR.get());
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), rod, accumulator);
		ServerLevelData weather = (ServerLevelData) level().getLevelData();
		// Forces rain: no clear spell left and 6000 ticks of rain.
		weather.setClearWeatherTime(0);
		weather.setRainTime(6000);
		weather.setRaining(true);
		tick(240);
		// After 240 ticks the accumulator must hold at least 70000 energy.
		assertTrue(VulcanWireSystem.getStoredEnergy(level(), accumulator) >= 70000);
	}

	@Test
	void diodeBeamIsSplitToAPrismAndADetectorThatDrivesItsSignalWire() {
		// The diode's centre lies 4 blocks west of the splitter, and the prism and detector lie 3
		// blocks north and south of it; the asserted lengths are 3.5 and 3.0.
		BlockPos source = new BlockPos(80, 70, 6), diode = new BlockPos(80, 70, 2), splitter = new BlockPos(84, 70, 2), prism = new BlockPos(84, 70, -1);
		BlockPos detector = new BlockPos(84, 70, 5), transformer = new BlockPos(86, 70, 5);
		place(source, RtcModBlocks.BLOCK_TEST_ACCUMULATOR.get());
		// Set directly so the diode faces east, toward the splitter.
		level().setBlock(diode, RtcModBlocks.BLOCK_VULCAN_LASER_DIODE.get().defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST), 3);
		place(splitter, RtcModBlocks.BLOCK_VULCAN_BEAM_SPLITTER.get());
		place(prism, RtcModBlocks.BLOCK_VULCAN_BEAM_PRISM.get());
		place(detector, RtcModBlocks.BLOCK_VULCAN_LASER_DETECTOR.get());
		place(transformer, RtcModBlocks.VARIABLE_REDSTONE_TRANSFORMER.get());
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), source, diode);
		wire(RtcModItems.ITEM_CHROMIUM_WIRE.get(), source, transformer);
		// A gallium wire carries the detector's state to the transformer.
		wire(RtcModItems.ITEM_GALLIUM_WIRE.get(), detector, transformer);
		// The medium goes into the diode's slot through its menu: zirconium alloy lases blue.
		player().getInventory().setItem(0, new ItemStack(RtcModItems.ZIRCONIUM_ALLOY.get()));
		AbstractContainerMenu menu = use(diode);
		menu.clicked(menu.slots.size() - 9, 0, ClickType.PICKUP, player());
		menu.clicked(0, 0, ClickType.PICKUP, player());
		// The container is closed before the detector's menu is opened.
		player().closeContainer();
		use(detector);
		PacketDistributor.sendToServer(new DetectorConfigPayload(detector, 5, 2, false, 0, false));
		use(transformer);
		PacketDistributor.sendToServer(new TransformerConfigPayload(transformer, 15, VariableRedstoneTransformerBlockEntity.MODE_GALLIUM, false));
		tick(8);
		// Eight ticks after setup, the diode's beam must reach the splitter, the splitter must
		// feed both branches, and the prism must show blue.
		assertEquals(3.5, VulcanLaserSystem.getDiodeLength(level().getBlockEntity(diode).getPersistentData()));
		assertEquals(3.0, VulcanLaserSystem.getSplitterLengthA(level().getBlockEntity(splitter).getPersistentData()));
		assertEquals(3.0, VulcanLaserSystem.getSplitterLengthB(level().getBlockEntity(splitter).getPersistentData()));
		assertEquals(VulcanLaserSystem.BLUE, VulcanLaserSystem.getPrismLineColor(level().getBlockEntity(prism).getPersistentData(), 0));
		assertTrue(VulcanLaserSystem.getDetectorOn(level().getBlockEntity(detector).getPersistentData()));
		// The lit detector must drive the transformer to the 15 set in gallium mode.
		assertEquals(15, level().getSignal(transformer, Direction.UP));
	}
}
