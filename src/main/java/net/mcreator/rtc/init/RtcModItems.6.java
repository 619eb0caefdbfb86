package net.mcreator.rtc.init;

import net.mcreator.rtc.item.AnglesiteItem;
import net.mcreator.rtc.item.AnorthiteCrystalItem;
import net.mcreator.rtc.item.AutodrillItem;
import net.mcreator.rtc.item.BaseGrenadeItem;
import net.mcreator.rtc.item.BottleOfMethamphetamineItem;
import net.mcreator.rtc.item.CalciumGemItem;
import net.mcreator.rtc.item.CinnabarItem;
import net.mcreator.rtc.item.CobaltiteXItem;
import net.mcreator.rtc.item.DiamondPaxelItem;
import net.mcreator.rtc.item.EnergySwordItem;
import net.mcreator.rtc.item.EnrichedLunarUraniniteItem;
import net.mcreator.rtc.item.EnstatiteItem;
import net.mcreator.rtc.item.FerrosilateItem;
import net.mcreator.rtc.item.FissionCellItem;
import net.mcreator.rtc.item.IlmentiteChunkItem;
import net.mcreator.rtc.item.ItemAcceleratorCoilItem;
import net.mcreator.rtc.item.ItemAdvancedInsulatorItem;
import net.mcreator.rtc.item.ItemAntiCoolingRodItem;
import net.mcreator.rtc.item.ItemBottledCarbonItem;
import net.mcreator.rtc.item.ItemBottledCinnabarItem;
import net.mcreator.rtc.item.ItemCarbonMonoxideItem;
import net.mcreator.rtc.item.ItemDeuteriumItem;
import net.mcreator.rtc.item.ItemEntanglementCoreItem;
import net.mcreator.rtc.item.ItemExoskeletonFrameItem;
import net.mcreator.rtc.item.ItemGraphiteChunkItem;
import net.mcreator.rtc.item.ItemIonizationChamberItem;
import net.mcreator.rtc.item.ItemKovarexHexafluorideItem;
import net.mcreator.rtc.item.ItemKovarexIngotItem;
import net.mcreator.rtc.item.ItemKovarexNuggetItem;
import net.mcreator.rtc.item.ItemLithiumMercuryAmalgamItem;
import net.mcreator.rtc.item.ItemLithiumSixItem;
import net.mcreator.rtc.item.ItemManganateAirCatalystItem;
import net.mcreator.rtc.item.ItemMercuryItem;
import net.mcreator.rtc.item.ItemNanoscaleMetalScaffoldItem;
import net.mcreator.rtc.item.ItemNuclearControlSystemItem;
import net.mcreator.rtc.item.ItemPlasmaCellItem;
import net.mcreator.rtc.item.ItemPlutoniumItem;
import net.mcreator.rtc.item.ItemQuantumCrystalSubstrateItem;
import net.mcreator.rtc.item.ItemQuantumLensItem;
import net.mcreator.rtc.item.ItemQuantumProcessorItem;
import net.mcreator.rtc.item.ItemSodiumHypochloriteItem;
import net.mcreator.rtc.item.ItemTritiumItem;
import net.mcreator.rtc.item.ItemTungsticAcidItem;
import net.mcreator.rtc.item.LiquidMercuryItem;
import net.mcreator.rtc.item.LunarPyrolusiteItem;
import net.mcreator.rtc.item.LunarUraniniteItem;
import net.mcreator.rtc.item.LunarVanadiniteItem;
import net.mcreator.rtc.item.NetheritePaxelItem;
import net.mcreator.rtc.item.NiberianIngotItem;
import net.mcreator.rtc.item.NibiruItem;
import net.mcreator.rtc.item.PentlanditeItem;
import net.mcreator.rtc.item.PetaliteItem;
import net.mcreator.rtc.item.PlagioclaseItem;
import net.mcreator.rtc.item.PolydymiteItem;
import net.mcreator.rtc.item.PortableRadioItem;
import net.mcreator.rtc.item.PortableTeleportDeviceItem;
import net.mcreator.rtc.item.PowerArmorItem;
import net.mcreator.rtc.item.RegolithSampleItem;
import net.mcreator.rtc.item.SphaleriteItem;
import net.mcreator.rtc.item.ThreeNetheriteIngotsItem;
import net.mcreator.rtc.item.TridymiteCrystalItem;
import net.mcreator.rtc.item.VoidsteelIngotItem;
import net.mcreator.rtc.item.WolframiteItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * NeoForge scans classes with this annotation for static event subscriber methods when the mod
 * loads.
 */
@EventBusSubscriber
public class RtcModItems {
	/**
	 * Declared first on purpose: static fields initialise top to bottom, so any entry placed above
	 * this line would call register on a null field and fail class loading. The "rtc" namespace
	 * prefixes every name below, so "portable_radio" becomes "rtc:portable_radio". Entries only
	 * come into being once this register is attached to the mod event bus; calling get() on one
	 * before the item registry event has run throws.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("rtc");
	/**
	 * Passing a constructor reference defers construction until the registry event, so item
	 * constructors run then, not at class load. For that reason an item constructor must not call
	 * get() on another entry. Each registry name is the key stored in saved worlds, recipes, loot
	 * tables, models and language files; renaming one orphans existing stacks. Names must be
	 * unique within this register and use only lowercase letters, digits, '_', '-', '.' and '/'.
	 */
	public static final DeferredItem<Item> PORTABLE_RADIO = REGISTRY.register("portable_radio", PortableRadioItem::new);
	public static final DeferredItem<Item> ITEM_SODIUM_HYPOCHLORITE = REGISTRY.register("item_sodium_hypochlorite", ItemSodiumHypochloriteItem::new);
	public static final DeferredItem<Item> BASE_GRENADE = REGISTRY.register("base_grenade", BaseGrenadeItem::new);
	/**
	 * Block items go through the block() helper instead of REGISTRY.register directly. Referencing
	 * RtcModBlocks here forces that class to load first.
	 */
	public static final DeferredItem<Item> GUNPOWDER_CHARGE = block(RtcModBlocks.GUNPOWDER_CHARGE);
	public static final DeferredItem<Item> TIMED_EXPLOSIVE_CHARGE = block(RtcModBlocks.TIMED_EXPLOSIVE_CHARGE);
	/**
	 * The entity type is handed over as a deferred holder and resolved only when the egg is used,
	 * so the entity registry need not have run yet. The two ints are the egg's base and spot
	 * colours; -1 is 0xFFFFFFFF, opaque white, so both layers show untinted.
	 */
	public static final DeferredItem<Item> EXPLOSION_CLOUD_RENDERER_SPAWN_EGG = REGISTRY.register("explosion_cloud_renderer_spawn_egg",
			() -> new DeferredSpawnEggItem(RtcModEntities.EXPLOSION_CLOUD_RENDERER, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> DIAMOND_PAXEL = REGISTRY.register("diamond_paxel", DiamondPaxelItem::new);
	public static final DeferredItem<Item> NETHERITE_PAXEL = REGISTRY.register("netherite_paxel", NetheritePaxelItem::new);
	public static final DeferredItem<Item> THREE_NETHERITE_INGOTS = REGISTRY.register("three_netherite_ingots", ThreeNetheriteIngotsItem::new);
	public static final DeferredItem<Item> BOTTLE_OF_METHAMPHETAMINE = REGISTRY.register("bottle_of_methamphetamine", BottleOfMethamphetamineItem::new);
	/**
	 * One per stack, rare rarity (aqua name) and fire resistance, so a dropped reactor survives
	 * fire and lava. The casing below uses the same settings.
	 */
	public static final DeferredItem<Item> NUCLEAR_REACTOR = block(RtcModBlocks.NUCLEAR_REACTOR, new Item.Properties().stacksTo(1).rarity(Rarity.RARE).fireResistant());
	public static final DeferredItem<Item> ITEM_DEUTERIUM = REGISTRY.register("item_deuterium", ItemDeuteriumItem::new);
	public static final DeferredItem<Item> ITEM_PLUTONIUM = REGISTRY.register("item_plutonium", ItemPlutoniumItem::new);
	public static final DeferredItem<Item> ITEM_LITHIUM_SIX = REGISTRY.register("item_lithium_six", ItemLithiumSixItem::new);
	public static final DeferredItem<Item> ITEM_TRITIUM = REGISTRY.register("item_tritium", ItemTritiumItem::new);
	public static final DeferredItem<Item> ITEM_ANTI_COOLING_ROD = REGISTRY.register("item_anti_cooling_rod", ItemAntiCoolingRodItem::new);
	/**
	 * The saved name is "liquid_mercury_bucket", not the class name; models and language keys must
	 * match this string.
	 */
	public static final DeferredItem<Item> LIQUID_MERCURY_BUCKET = REGISTRY.register("liquid_mercury_bucket", LiquidMercuryItem::new);
	public static final DeferredItem<Item> CINNABAR_ORE = block(RtcModBlocks.CINNABAR_ORE);
	public static final DeferredItem<Item> CINNABAR = REGISTRY.register("cinnabar", CinnabarItem::new);
	public static final DeferredItem<Item> ITEM_BOTTLED_CINNABAR = REGISTRY.register("item_bottled_cinnabar", ItemBottledCinnabarItem::new);
	public static final DeferredItem<Item> ITEM_LITHIUM_MERCURY_AMALGAM = REGISTRY.register("item_lithium_mercury_amalgam", ItemLithiumMercuryAmalgamItem::new);
	public static final DeferredItem<Item> ITEM_MERCURY = REGISTRY.register("item_mercury", ItemMercuryItem::new);
	public static final DeferredItem<Item> ITEM_QUANTUM_LENS = REGISTRY.register("item_quantum_lens", ItemQuantumLensItem::new);
	public static final DeferredItem<Item> ITEM_ACCELERATOR_COIL = REGISTRY.register("item_accelerator_coil", ItemAcceleratorCoilItem::new);
	public static final DeferredItem<Item> ITEM_IONIZATION_CHAMBER = REGISTRY.register("item_ionization_chamber", ItemIonizationChamberItem::new);
	public static final DeferredItem<Item> ITEM_ADVANCED_INSULATOR = REGISTRY.register("item_advanced_insulator", ItemAdvancedInsulatorItem::new);
	public static final DeferredItem<Item> ITEM_PLASMA_CELL = REGISTRY.register("item_plasma_cell", ItemPlasmaCellItem::new);
	public static final DeferredItem<Item> NUCLEAR_REACTOR_CASING = block(RtcModBlocks.NUCLEAR_REACTOR_CASING, new Item.Properties().stacksTo(1).rarity(Rarity.RARE).fireResistant());
	public static final DeferredItem<Item> ITEM_NUCLEAR_CONTROL_SYSTEM = REGISTRY.register("item_nuclear_control_system", ItemNuclearControlSystemItem::new);
	public static final DeferredItem<Item> PORTABLE_TELEPORT_DEVICE = REGISTRY.register("portable_teleport_device", PortableTeleportDeviceItem::new);
	public static final DeferredItem<Item> BLAST_FURNACE_MK_2 = block(RtcModBlocks.BLAST_FURNACE_MK_2);
	public static final DeferredItem<Item> AUTODRILL = REGISTRY.register("autodrill", AutodrillItem::new);
	public static final DeferredItem<Item> ITEM_KOVAREX_INGOT = REGISTRY.register("item_kovarex_ingot", ItemKovarexIngotItem::new);
	public static final DeferredItem<Item> ITEM_KOVAREX_NUGGET = REGISTRY.register("item_kovarex_nugget", ItemKovarexNuggetItem::new);
	public static final DeferredItem<Item> ITEM_KOVAREX_HEXAFLUORIDE = REGISTRY.register("item_kovarex_hexafluoride", ItemKovarexHexafluorideItem::new);
	public static final DeferredItem<Item> ALUMINUM_BLOCK = block(RtcModBlocks.ALUMINUM_BLOCK);
	public static final DeferredItem<Item> COBALT_BLOCK = block(RtcModBlocks.COBALT_BLOCK);
	/**
	 * Only the two uranium blocks get fire resistance among the plain storage blocks; the others
	 * take the helper's default properties.
	 */
	public static final DeferredItem<Item> DEPLETED_URANIUM_BLOCK = block(RtcModBlocks.DEPLETED_URANIUM_BLOCK, new Item.Properties().fireResistant());
	public static final DeferredItem<Item> ENRICHED_URANIUM_BLOCK = block(RtcModBlocks.ENRICHED_URANIUM_BLOCK, new Item.Properties().fireResistant());
	public static final DeferredItem<Item> LEAD_BLOCK = block(RtcModBlocks.LEAD_BLOCK);
	public static final DeferredItem<Item> LITHIUM_BLOCK = block(RtcModBlocks.LITHIUM_BLOCK);
	public static final DeferredItem<Item> MAGNESIUM_BLOCK = block(RtcModBlocks.MAGNESIUM_BLOCK);
	public static final DeferredItem<Item> MANGANESE_BLOCK = block(RtcModBlocks.MANGANESE_BLOCK);
	public static final DeferredItem<Item> NICKEL_BLOCK = block(RtcModBlocks.NICKEL_BLOCK);
	public static final DeferredItem<Item> PLATINUM_BLOCK = block(RtcModBlocks.PLATINUM_BLOCK);
	public static final DeferredItem<Item> POTASSIUM_BLOCK = block(RtcModBlocks.POTASSIUM_BLOCK);
	public static final DeferredItem<Item> SODIUM_BLOCK = block(RtcModBlocks.SODIUM_BLOCK);
	public static final DeferredItem<Item> TITANIUM_BLOCK = block(RtcModBlocks.TITANIUM_BLOCK);
	public static final DeferredItem<Item> VANADIUM_BLOCK = block(RtcModBlocks.VANADIUM_BLOCK);
	public static final DeferredItem<Item> ZINC_BLOCK = block(RtcModBlocks.ZINC_BLOCK);
	/**
	 * The four pieces are separate nested classes of PowerArmorItem, one per equipment slot, and
	 * each needs its own registry name.
	 */
	public static final DeferredItem<Item> POWER_ARMOR_HELMET = REGISTRY.register("power_armor_helmet", PowerArmorItem.Helmet::new);
	public static final DeferredItem<Item> POWER_ARMOR_CHESTPLATE = REGISTRY.register("power_armor_chestplate", PowerArmorItem.Chestplate::new);
	public static final DeferredItem<Item> POWER_ARMOR_LEGGINGS = REGISTRY.register("power_armor_leggings", PowerArmorItem.Leggings::new);
	public static final DeferredItem<Item> POWER_ARMOR_BOOTS = REGISTRY.register("power_armor_boots", PowerArmorItem.Boots::new);
	public static final DeferredItem<Item> ITEM_EXOSKELETON_FRAME = REGISTRY.register("item_exoskeleton_frame", ItemExoskeletonFrameItem::new);
	/**
	 * The registry name, not the Java class name, is what saves and assets use;
	 * "item_fission_cell" must stay as it is even though the class drops the prefix.
	 */
	public static final DeferredItem<Item> ITEM_FISSION_CELL = REGISTRY.register("item_fission_cell", FissionCellItem::new);
	public static final DeferredItem<Item> ENERGY_SWORD = REGISTRY.register("energy_sword", EnergySwordItem::new);
	public static final DeferredItem<Item> MOONROCK = block(RtcModBlocks.MOONROCK);
	public static final DeferredItem<Item> MOONSAND = block(RtcModBlocks.MOONSAND);
	public static final DeferredItem<Item> PYROXENE_ORE = block(RtcModBlocks.PYROXENE_ORE);
	public static final DeferredItem<Item> ANORTHITE_ORE = block(RtcModBlocks.ANORTHITE_ORE);
	public static final DeferredItem<Item> ILMENITE_ORE = block(RtcModBlocks.ILMENITE_ORE);
	public static final DeferredItem<Item> FURNACE_MOONLOCKED = block(RtcModBlocks.FURNACE_MOONLOCKED);
	public static final DeferredItem<Item> BLAST_FURNACE_MOONLOCKED = block(RtcModBlocks.BLAST_FURNACE_MOONLOCKED);
	public static final DeferredItem<Item> SMOKER_MOONLOCKED = block(RtcModBlocks.SMOKER_MOONLOCKED);
	public static final DeferredItem<Item> OXY_SYNTH_NODE = block(RtcModBlocks.OXY_SYNTH_NODE);
	public static final DeferredItem<Item> ITEM_MANGANATE_AIR_CATALYST = REGISTRY.register("item_manganate_air_catalyst", ItemManganateAirCatalystItem::new);
	/**
	 * Registered as a plain item under "nibiru"; it is a different ID from the "niberian_*"
	 * entries further down.
	 */
	public static final DeferredItem<Item> NIBIRU = REGISTRY.register("nibiru", NibiruItem::new);
	public static final DeferredItem<Item> GRAPHITE_BLOCK = block(RtcModBlocks.GRAPHITE_BLOCK);
	public static final DeferredItem<Item> ITEM_GRAPHITE_CHUNK = REGISTRY.register("item_graphite_chunk", ItemGraphiteChunkItem::new);
	public static final DeferredItem<Item> ENSTATITE = REGISTRY.register("enstatite", EnstatiteItem::new);
	public static final DeferredItem<Item> FERROSILATE = REGISTRY.register("ferrosilate", FerrosilateItem::new);
	public static final DeferredItem<Item> ANORTHITE_CRYSTAL = REGISTRY.register("anorthite_crystal", AnorthiteCrystalItem::new);
	/**
	 * Stored as "rtc:calcite", so it does not collide with the vanilla "minecraft:calcite" block
	 * item. Commands that omit the namespace resolve to the vanilla one, so this item must be
	 * given with the "rtc:" prefix. The class name does not affect the ID.
	 */
	public static final DeferredItem<Item> CALCITE = REGISTRY.register("calcite", CalciumGemItem::new);
	public static final DeferredItem<Item> PLAGIOCLASE = REGISTRY.register("plagioclase", PlagioclaseItem::new);
	public static final DeferredItem<Item> ILMENTITE_CHUNK = REGISTRY.register("ilmentite_chunk", IlmentiteChunkItem::new);
	public static final DeferredItem<Item> TRIDYMITE_ORE = block(RtcModBlocks.TRIDYMITE_ORE);
	public static final DeferredItem<Item> TRIDYMITE_CRYSTAL = REGISTRY.register("tridymite_crystal", TridymiteCrystalItem::new);
	public static final DeferredItem<Item> BRECCIA_ORE = block(RtcModBlocks.BRECCIA_ORE);
	public static final DeferredItem<Item> REGOLITH_SAMPLE = REGISTRY.register("regolith_sample", RegolithSampleItem::new);
	public static final DeferredItem<Item> COBALTOXENE_ORE = block(RtcModBlocks.COBALTOXENE_ORE);
	public static final DeferredItem<Item> LUNAR_URANINITE_ORE = block(RtcModBlocks.LUNAR_URANINITE_ORE);
	/**
	 * The ore block and its dropped item need distinct names ("lunar_uraninite_ore" and
	 * "lunar_uraninite"), because blocks and items share this namespace in the item registry.
	 */
	public static final DeferredItem<Item> LUNAR_URANINITE = REGISTRY.register("lunar_uraninite", LunarUraniniteItem::new);
	/**
	 * The enriched form is a separate item with its own ID, not a data variant of the raw form, so
	 * recipes and tags must reference it by name.
	 */
	public static final DeferredItem<Item> ENRICHED_LUNAR_URANINITE = REGISTRY.register("enriched_lunar_uraninite", EnrichedLunarUraniniteItem::new);
	public static final DeferredItem<Item> COBALTITE_X = REGISTRY.register("cobaltite_x", CobaltiteXItem::new);
	public static final DeferredItem<Item> POLYDYMITE_ORE = block(RtcModBlocks.POLYDYMITE_ORE);
	public static final DeferredItem<Item> PETALITE_ORE = block(RtcModBlocks.PETALITE_ORE);
	public static final DeferredItem<Item> SPHALERITE_ORE = block(RtcModBlocks.SPHALERITE_ORE);
	public static final DeferredItem<Item> ANGLESITE_ORE = block(RtcModBlocks.ANGLESITE_ORE);
	public static final DeferredItem<Item> PENTLANDITE_ORE = block(RtcModBlocks.PENTLANDITE_ORE);
	public static final DeferredItem<Item> LUNAR_VANADINITE_ORE = block(RtcModBlocks.LUNAR_VANADINITE_ORE);
	public static final DeferredItem<Item> LUNAR_PYROLUSITE_ORE = block(RtcModBlocks.LUNAR_PYROLUSITE_ORE);
	/**
	 * These item forms match the ore blocks registered just above under the same base name without
	 * "_ore"; keep each pair in sync when renaming.
	 */
	public static final DeferredItem<Item> POLYDYMITE = REGISTRY.register("polydymite", PolydymiteItem::new);
	public static final DeferredItem<Item> PETALITE = REGISTRY.register("petalite", PetaliteItem::new);
	public static final DeferredItem<Item> SPHALERITE = REGISTRY.register("sphalerite", SphaleriteItem::new);
	public static final DeferredItem<Item> ANGLESITE = REGISTRY.register("anglesite", AnglesiteItem::new);
	public static final DeferredItem<Item> PENTLANDITE = REGISTRY.register("pentlandite", PentlanditeItem::new);
	public static final DeferredItem<Item> LUNAR_VANADINITE = REGISTRY.register("lunar_vanadinite", LunarVanadiniteItem::new);
	public static final DeferredItem<Item> LUNAR_PYROLUSITE = REGISTRY.register("lunar_pyrolusite", LunarPyrolusiteItem::new);
	public static final DeferredItem<Item> SULFUR_BLOCK = block(RtcModBlocks.SULFUR_BLOCK);
	public static final DeferredItem<Item> NITER_BLOCK = block(RtcModBlocks.NITER_BLOCK);
	public static final DeferredItem<Item> HALITE_BLOCK = block(RtcModBlocks.HALITE_BLOCK);
	public static final DeferredItem<Item> LUNAR_CINNABAR_ORE = block(RtcModBlocks.LUNAR_CINNABAR_ORE);
	public static final DeferredItem<Item> ITEM_QUANTUM_PROCESSOR = REGISTRY.register("item_quantum_processor", ItemQuantumProcessorItem::new);
	public static final DeferredItem<Item> ITEM_QUANTUM_CRYSTAL_SUBSTRATE = REGISTRY.register("item_quantum_crystal_substrate", ItemQuantumCrystalSubstrateItem::new);
	public static final DeferredItem<Item> ITEM_NANOSCALE_METAL_SCAFFOLD = REGISTRY.register("item_nanoscale_metal_scaffold", ItemNanoscaleMetalScaffoldItem::new);
	public static final DeferredItem<Item> ITEM_ENTANGLEMENT_CORE = REGISTRY.register("item_entanglement_core", ItemEntanglementCoreItem::new);
	public static final DeferredItem<Item> NIBERIAN_GLASS = block(RtcModBlocks.NIBERIAN_GLASS);
	public static final DeferredItem<Item> ITEM_BOTTLED_CARBON = REGISTRY.register("item_bottled_carbon", ItemBottledCarbonItem::new);
	public static final DeferredItem<Item> ITEM_CARBON_MONOXIDE = REGISTRY.register("item_carbon_monoxide", ItemCarbonMonoxideItem::new);
	public static final DeferredItem<Item> NIBERIAN_INGOT = REGISTRY.register("niberian_ingot", NiberianIngotItem::new);
	public static final DeferredItem<Item> VOIDSTEEL_INGOT = REGISTRY.register("voidsteel_ingot", VoidsteelIngotItem::new);
	public static final DeferredItem<Item> WOLFRAMITE_ORE = block(RtcModBlocks.WOLFRAMITE_ORE);
	public static final DeferredItem<Item> WOLFRAMITE = REGISTRY.register("wolframite", WolframiteItem::new);
	public static final DeferredItem<Item> ITEM_TUNGSTIC_ACID = REGISTRY.register("item_tungstic_acid", ItemTungsticAcidItem::new);

}
