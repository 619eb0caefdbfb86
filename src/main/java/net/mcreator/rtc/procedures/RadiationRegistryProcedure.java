/*
 * Holds two fixed lookup tables that give a radiation value per item and per placed block. Both
 * are filled once, in the static initializer, when the class is first loaded; the initializer
 * reads each mod entry through its RtcModItems or RtcModBlocks holder. Callers read the public
 * maps directly. A lookup for an unregistered key returns null from HashMap.get, so callers need
 * getOrDefault or a null check.
 */
package net.mcreator.rtc.procedures;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Many values are multiples of a smaller unit. An ingot is 9 nuggets: 9 × 1.07 = 9.63 for depleted
 * uranium and 9 × 1071.4 = 9642.6 for enriched uranium. A block is 9 ingots: 9 × 9642.6 = 86783.4.
 */
public class RadiationRegistryProcedure {

	// Maps to store item and block radiation values
	public static final Map<Item, Double> ITEM_RADIATION = new HashMap<>();
	/**
	 * Keyed by placed Block instances. The mod blocks here repeat the value of their item form in
	 * ITEM_RADIATION, so a changed value must be changed in both maps.
	 */
	public static final Map<Block, Double> BLOCK_RADIATION = new HashMap<>();

	// Initialize the maps with radiation values
	static {
		// Register items with their radiation values
		ITEM_RADIATION.put(RtcModItems.URANINITE.get(), 100.0);
		// The ore item and the raw uraninite item carry the same value, 100.0.
		ITEM_RADIATION.put(RtcModItems.URANINITE_ORE.get(), 100.0);
		ITEM_RADIATION.put(RtcModItems.RADIOACTIVE_ASH.get(), 1000.0);
		ITEM_RADIATION.put(RtcModItems.ITEM_YELLOWCAKE.get(), 150.0);
		ITEM_RADIATION.put(RtcModItems.ITEM_URANIUM_HEXAFLUORIDE.get(), 75.0);
		ITEM_RADIATION.put(RtcModItems.ITEM_DEPLETED_URANIUM_HEXAFLUORIDE.get(), 1.07);
		// Same value as one enriched nugget, 1071.4.
		ITEM_RADIATION.put(RtcModItems.ITEM_ENRICHED_URANIUM_HEXAFLUORIDE.get(), 1071.4);
		ITEM_RADIATION.put(RtcModItems.DEPLETED_URANIUM_NUGGET.get(), 1.07);
		ITEM_RADIATION.put(RtcModItems.DEPLETED_URANIUM_INGOT.get(), 9.63);
		ITEM_RADIATION.put(RtcModItems.ENRICHED_URANIUM_NUGGET.get(), 1071.4);
		ITEM_RADIATION.put(RtcModItems.ENRICHED_URANIUM_INGOT.get(), 9642.6);
		// One plutonium item is 2 enriched ingots: 2 × 9642.6 = 19285.2.
		ITEM_RADIATION.put(RtcModItems.ITEM_PLUTONIUM.get(), 19285.2);
		// The block is 9 plutonium items, 9 × 19285.2. The trailing digits are double rounding in
		// the literal, and the BLOCK_RADIATION entry uses the identical literal.
		ITEM_RADIATION.put(RtcModItems.PLUTONIUM_BLOCK.get(), 173566.80000000002);
		ITEM_RADIATION.put(RtcModItems.ITEM_TRITIUM.get(), 2142.8);
		// The ingot is 9 nuggets: 9 × 268.1175 = 2413.0575. The hexafluoride below equals one
		// nugget.
		ITEM_RADIATION.put(RtcModItems.ITEM_KOVAREX_INGOT.get(), 2413.0575);
		ITEM_RADIATION.put(RtcModItems.ITEM_KOVAREX_NUGGET.get(), 268.1175);
		ITEM_RADIATION.put(RtcModItems.ITEM_KOVAREX_HEXAFLUORIDE.get(), 268.1175);
		ITEM_RADIATION.put(RtcModItems.ITEM_ADVANCED_THERMITE.get(), 4.815);
		ITEM_RADIATION.put(RtcModItems.DEPLETED_URANIUM_BLOCK.get(), 86.67);
		// The block is 9 ingots, 9 × 9642.6, written with the same literal as the matching block
		// entry.
		ITEM_RADIATION.put(RtcModItems.ENRICHED_URANIUM_BLOCK.get(), 86783.40000000001);
		ITEM_RADIATION.put(RtcModItems.ITEM_FISSION_CELL.get(), 2678.5);
		ITEM_RADIATION.put(RtcModItems.ITEM_PLASMA_CELL.get(), 8571.2);
		ITEM_RADIATION.put(RtcModItems.ITEM_NUCLEAR_GRENADE_ROUND.get(), 4821.3);
		ITEM_RADIATION.put(RtcModItems.LUNAR_URANINITE_ORE.get(), 250.0);
		// The lunar uraninite item carries the depleted-nugget value of 1.07, while its ore item
		// carries 250.0.
		ITEM_RADIATION.put(RtcModItems.LUNAR_URANINITE.get(), 1.07);
		ITEM_RADIATION.put(RtcModItems.ENRICHED_LUNAR_URANINITE.get(), 1071.4);
		ITEM_RADIATION.put(RtcModItems.POTASSIUM_BLOCK.get(), 9.0);
		// The potassium block at 9.0 is 9 of these 1.0 ingots.
		ITEM_RADIATION.put(RtcModItems.POTASSIUM_INGOT.get(), 1.0);
		ITEM_RADIATION.put(RtcModItems.THORIUM_CHUNK.get(), 33.0);
		ITEM_RADIATION.put(RtcModItems.ITEM_THORIUM_DUST.get(), 67.0);
		// The thorium block at 2700.0 is 9 of these 300.0 alloy items.
		ITEM_RADIATION.put(RtcModItems.THORIUM_ALLOY.get(), 300.0);
		ITEM_RADIATION.put(RtcModItems.BLOCK_THORIUM.get(), 2700.0);
		ITEM_RADIATION.put(RtcModItems.BLOCK_FALLOUT_SNOW.get(), 12.0);
		ITEM_RADIATION.put(RtcModItems.BLOCK_FALLOUT_ICE.get(), 16.0);
		ITEM_RADIATION.put(RtcModItems.BLOCK_SCORCHED_EARTH.get(), 6.0);
		ITEM_RADIATION.put(RtcModItems.BLOCK_IRRADIATED_SLAG.get(), 48.0);
		ITEM_RADIATION.put(RtcModItems.BLOCK_IRRADIATED_SMOOTH_SLAG.get(), 48.0);
		ITEM_RADIATION.put(RtcModItems.BLOCK_IRRADIATED_SLAG_BRICKS.get(), 48.0);
		ITEM_RADIATION.put(RtcModItems.BLOCK_IRRADIATED_SLAG_TILES.get(), 48.0);
		ITEM_RADIATION.put(RtcModItems.BLOCK_CARBONIZED_WOOD.get(), 3.0);

		// Redstone materials
		ITEM_RADIATION.put(Items.REDSTONE, 2.0);
		ITEM_RADIATION.put(Items.REDSTONE_TORCH, 2.0);
		ITEM_RADIATION.put(Items.REDSTONE_BLOCK, 18.0);
		ITEM_RADIATION.put(Items.REDSTONE_ORE, 5.0);
		ITEM_RADIATION.put(Items.DEEPSLATE_REDSTONE_ORE, 5.0);
		ITEM_RADIATION.put(Items.REPEATER, 2.0);
		ITEM_RADIATION.put(Items.COMPARATOR, 2.0);
		ITEM_RADIATION.put(Items.DISPENSER, 2.0);
		ITEM_RADIATION.put(Items.DROPPER, 2.0);
		ITEM_RADIATION.put(Items.PISTON, 2.0);
		ITEM_RADIATION.put(Items.STICKY_PISTON, 2.0);
		ITEM_RADIATION.put(Items.OBSERVER, 2.0);
		ITEM_RADIATION.put(Items.NOTE_BLOCK, 2.0);
		ITEM_RADIATION.put(Items.DAYLIGHT_DETECTOR, 2.0);
		ITEM_RADIATION.put(Items.TRIPWIRE_HOOK, 2.0);
		ITEM_RADIATION.put(Items.ACTIVATOR_RAIL, 2.0);
		ITEM_RADIATION.put(Items.DETECTOR_RAIL, 2.0);
		ITEM_RADIATION.put(Items.POWERED_RAIL, 2.0);
		ITEM_RADIATION.put(Items.TARGET, 2.0);

		// Light sources
		ITEM_RADIATION.put(Items.GLOWSTONE_DUST, 2.0);
		// Glowstone is 4 dust: 4 × 2.0 = 8.0.
		ITEM_RADIATION.put(Items.GLOWSTONE, 8.0);
		ITEM_RADIATION.put(Items.SPECTRAL_ARROW, 2.0);
		ITEM_RADIATION.put(Items.REDSTONE_LAMP, 4.0);

		// Register blocks with their radiation values
		BLOCK_RADIATION.put(RtcModBlocks.URANINITE_ORE.get(), 100.0);
		BLOCK_RADIATION.put(RtcModBlocks.RADIOACTIVE_ASH.get(), 1000.0);
		BLOCK_RADIATION.put(RtcModBlocks.DEPLETED_URANIUM_BLOCK.get(), 86.67);
		BLOCK_RADIATION.put(RtcModBlocks.ENRICHED_URANIUM_BLOCK.get(), 86783.40000000001);
		BLOCK_RADIATION.put(RtcModBlocks.PLUTONIUM_BLOCK.get(), 173566.80000000002);
		BLOCK_RADIATION.put(RtcModBlocks.LUNAR_URANINITE_ORE.get(), 250.0);
		BLOCK_RADIATION.put(RtcModBlocks.POTASSIUM_BLOCK.get(), 9.0);
		BLOCK_RADIATION.put(RtcModBlocks.BLOCK_THORIUM.get(), 2700.0);
		BLOCK_RADIATION.put(RtcModBlocks.BLOCK_FALLOUT_SNOW.get(), 12.0);
		BLOCK_RADIATION.put(RtcModBlocks.BLOCK_FALLOUT_ICE.get(), 16.0);
		BLOCK_RADIATION.put(RtcModBlocks.BLOCK_SCORCHED_EARTH.get(), 6.0);
		BLOCK_RADIATION.put(RtcModBlocks.BLOCK_IRRADIATED_SLAG.get(), 48.0);
		BLOCK_RADIATION.put(RtcModBlocks.BLOCK_IRRADIATED_SMOOTH_SLAG.get(), 48.0);
		BLOCK_RADIATION.put(RtcModBlocks.BLOCK_IRRADIATED_SLAG_BRICKS.get(), 48.0);
		BLOCK_RADIATION.put(RtcModBlocks.BLOCK_IRRADIATED_SLAG_TILES.get(), 48.0);
		BLOCK_RADIATION.put(RtcModBlocks.BLOCK_CARBONIZED_WOOD.get(), 3.0);

		// Redstone blocks
		BLOCK_RADIATION.put(Blocks.REDSTONE_BLOCK, 18.0);
		BLOCK_RADIATION.put(Blocks.REDSTONE_ORE, 5.0);
		BLOCK_RADIATION.put(Blocks.DEEPSLATE_REDSTONE_ORE, 5.0);
		BLOCK_RADIATION.put(Blocks.REDSTONE_TORCH, 2.0);
		BLOCK_RADIATION.put(Blocks.REPEATER, 2.0);
		BLOCK_RADIATION.put(Blocks.COMPARATOR, 2.0);
		BLOCK_RADIATION.put(Blocks.DISPENSER, 2.0);
		BLOCK_RADIATION.put(Blocks.DROPPER, 2.0);
		BLOCK_RADIATION.put(Blocks.PISTON, 2.0);
		BLOCK_RADIATION.put(Blocks.STICKY_PISTON, 2.0);
		BLOCK_RADIATION.put(Blocks.OBSERVER, 2.0);
		BLOCK_RADIATION.put(Blocks.NOTE_BLOCK, 2.0);
		BLOCK_RADIATION.put(Blocks.DAYLIGHT_DETECTOR, 2.0);
		BLOCK_RADIATION.put(Blocks.TRIPWIRE_HOOK, 2.0);
		BLOCK_RADIATION.put(Blocks.ACTIVATOR_RAIL, 2.0);
		BLOCK_RADIATION.put(Blocks.DETECTOR_RAIL, 2.0);
		BLOCK_RADIATION.put(Blocks.POWERED_RAIL, 2.0);
		BLOCK_RADIATION.put(Blocks.TARGET, 2.0);

		// Light sources
		BLOCK_RADIATION.put(Blocks.GLOWSTONE, 8.0);
		BLOCK_RADIATION.put(Blocks.REDSTONE_LAMP, 4.0);
	}
}
