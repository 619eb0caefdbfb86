package net.mcreator.rtc.init;

import net.mcreator.rtc.item.AcidGrenadeItem;
import net.mcreator.rtc.item.ItemAcetyleneItem;
import net.mcreator.rtc.item.ItemAdvancedProcessorItem;
import net.mcreator.rtc.item.ItemAerogelItem;
import net.mcreator.rtc.item.ItemAmmoniaItem;
import net.mcreator.rtc.item.ItemBasicCircuitBoardItem;
import net.mcreator.rtc.item.ItemBatteryItem;
import net.mcreator.rtc.item.ItemBenzeneItem;
import net.mcreator.rtc.item.ItemBenzoicAcidItem;
import net.mcreator.rtc.item.ItemBisphenolAItem;
import net.mcreator.rtc.item.ItemBromoacetoneItem;
import net.mcreator.rtc.item.ItemCNTPrecursorItem;
import net.mcreator.rtc.item.ItemCapacitorItem;
import net.mcreator.rtc.item.ItemCarbonNanotubeMeshItem;
import net.mcreator.rtc.item.ItemCarbonNanotubesItem;
import net.mcreator.rtc.item.ItemChlorineItem;
import net.mcreator.rtc.item.ItemChloromethaneItem;
import net.mcreator.rtc.item.ItemCompoundCItem;
import net.mcreator.rtc.item.ItemCryogenicCapsuleItem;
import net.mcreator.rtc.item.ItemDibromoethaneItem;
import net.mcreator.rtc.item.ItemDimethyldichlorosilaneItem;
import net.mcreator.rtc.item.ItemElectricCartridgeItem;
import net.mcreator.rtc.item.ItemElectricPulseGeneratorItem;
import net.mcreator.rtc.item.ItemElectricityDesignatorItem;
import net.mcreator.rtc.item.ItemEthanolamineItem;
import net.mcreator.rtc.item.ItemEthylbenzeneHydroperoxideItem;
import net.mcreator.rtc.item.ItemEthylbenzeneItem;
import net.mcreator.rtc.item.ItemEthyleneGlycolItem;
import net.mcreator.rtc.item.ItemEthyleneItem;
import net.mcreator.rtc.item.ItemEthyleneOxideItem;
import net.mcreator.rtc.item.ItemFieldStabilizerItem;
import net.mcreator.rtc.item.ItemFluorineItem;
import net.mcreator.rtc.item.ItemFormaldehydeItem;
import net.mcreator.rtc.item.ItemFuelCellFullItem;
import net.mcreator.rtc.item.ItemFuelCellItem;
import net.mcreator.rtc.item.ItemGlycerolItem;
import net.mcreator.rtc.item.ItemHexamineItem;
import net.mcreator.rtc.item.ItemHydrazineItem;
import net.mcreator.rtc.item.ItemHydrogenItem;
import net.mcreator.rtc.item.ItemHydrogenPeroxideItem;
import net.mcreator.rtc.item.ItemIntegratedLogicCircuitItem;
import net.mcreator.rtc.item.ItemJetpackFrameItem;
import net.mcreator.rtc.item.ItemLandmineItem;
import net.mcreator.rtc.item.ItemLaserDiodeItem;
import net.mcreator.rtc.item.ItemLightningCannonItem;
import net.mcreator.rtc.item.ItemLithiumFluorideItem;
import net.mcreator.rtc.item.ItemLithiumHexafluorophosphateItem;
import net.mcreator.rtc.item.ItemNitroChargeItem;
import net.mcreator.rtc.item.ItemNitroglycerinItem;
import net.mcreator.rtc.item.ItemOxalicAcidItem;
import net.mcreator.rtc.item.ItemOxalylChlorideItem;
import net.mcreator.rtc.item.ItemPhenolItem;
import net.mcreator.rtc.item.ItemPhosphorusPentafluorideItem;
import net.mcreator.rtc.item.ItemPiezoelectricCrystalItem;
import net.mcreator.rtc.item.ItemPolycarbonatePlasticItem;
import net.mcreator.rtc.item.ItemPolystyreneItem;
import net.mcreator.rtc.item.ItemPotassiumBifluorideItem;
import net.mcreator.rtc.item.ItemPotassiumTartrateItem;
import net.mcreator.rtc.item.ItemPrecisionMiningChargeItem;
import net.mcreator.rtc.item.ItemPressureGaugeItem;
import net.mcreator.rtc.item.ItemQuantumExcitationCartridgeItem;
import net.mcreator.rtc.item.ItemQuantumRingItem;
import net.mcreator.rtc.item.ItemRDXItem;
import net.mcreator.rtc.item.ItemReactiveNozzleItem;
import net.mcreator.rtc.item.ItemReceiverItem;
import net.mcreator.rtc.item.ItemRocketBarrelItem;
import net.mcreator.rtc.item.ItemRocketGuidedItem;
import net.mcreator.rtc.item.ItemRocketItem;
import net.mcreator.rtc.item.ItemRocketShellItem;
import net.mcreator.rtc.item.ItemRustItem;
import net.mcreator.rtc.item.ItemSalicylicAcidItem;
import net.mcreator.rtc.item.ItemSilicaSolItem;
import net.mcreator.rtc.item.ItemSiliconeItem;
import net.mcreator.rtc.item.ItemSodiumBenzoateItem;
import net.mcreator.rtc.item.ItemStyreneItem;
import net.mcreator.rtc.item.ItemSulfurDioxideItem;
import net.mcreator.rtc.item.ItemTartaricAcidItem;
import net.mcreator.rtc.item.ItemThermiteItem;
import net.mcreator.rtc.item.ItemThionylChlorideItem;
import net.mcreator.rtc.item.ItemThrusterItem;
import net.mcreator.rtc.item.ItemTolueneItem;
import net.mcreator.rtc.item.ItemZeroPointEnergyManipulatorItem;
import net.mcreator.rtc.item.JetpackItem;
import net.mcreator.rtc.item.PlatinumIngotItem;
import net.mcreator.rtc.item.RocketLauncherItem;
import net.mcreator.rtc.item.SperryliteItem;
import net.minecraft.world.item.Item;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds every item this mod adds, each one a lazy DeferredItem handle in the "rtc" namespace. The
 * entries only come into existence once REGISTRY is attached to the mod event bus. Until
 * registration has fired, calling get() on any field here throws instead of returning an item.
 */
@EventBusSubscriber
public class RtcModItems {
	/**
	 * This must stay the first static field. Static initializers run top to bottom, and every
	 * field below calls REGISTRY.register or block(...). Moving this line lower would leave
	 * REGISTRY null when those calls run and fail class loading. The "rtc" string becomes the
	 * namespace of every id below, so "sperrylite" is stored as rtc:sperrylite.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("rtc");
	/**
	 * This calls block(...) with a holder from RtcModBlocks. Reading that field class-loads
	 * RtcModBlocks before this entry is created.
	 */
	public static final DeferredItem<Item> SPERRYLITE_ORE = block(RtcModBlocks.SPERRYLITE_ORE);
	/**
	 * The string is the persisted registry path. Saved worlds, recipes, loot tables, models and
	 * lang files refer to rtc:sperrylite. Renaming it makes existing stacks of the item disappear
	 * from old saves. The path may only hold lowercase letters, digits and _ . - /. A second
	 * register call with the same path in this register is rejected, so each string must be
	 * unique. The constructor reference runs only when registration fires, not when this class
	 * loads.
	 */
	public static final DeferredItem<Item> SPERRYLITE = REGISTRY.register("sperrylite", SperryliteItem::new);
	public static final DeferredItem<Item> PLATINUM_INGOT = REGISTRY.register("platinum_ingot", PlatinumIngotItem::new);
	public static final DeferredItem<Item> ITEM_HYDROGEN_PEROXIDE = REGISTRY.register("item_hydrogen_peroxide", ItemHydrogenPeroxideItem::new);
	
	public static final DeferredItem<Item> ITEM_AMMONIA = REGISTRY.register("item_ammonia", ItemAmmoniaItem::new);
    /**
     * The type is JetpackItem.Chestplate, a nested class, but the field is typed
     * DeferredItem<Item>. Callers that need Chestplate-specific members must cast the result of
     * get().
     */
    public static final DeferredItem<Item> JETPACK_CHESTPLATE = REGISTRY.register("jetpack_chestplate", JetpackItem.Chestplate::new);

	public static final DeferredItem<Item> ITEM_HYDRAZINE = REGISTRY.register("item_hydrazine", ItemHydrazineItem::new);
	public static final DeferredItem<Item> ITEM_ETHYLENE = REGISTRY.register("item_ethylene", ItemEthyleneItem::new);
	public static final DeferredItem<Item> ITEM_ETHYLENE_OXIDE = REGISTRY.register("item_ethylene_oxide", ItemEthyleneOxideItem::new);
	public static final DeferredItem<Item> ITEM_ETHANOLAMINE = REGISTRY.register("item_ethanolamine", ItemEthanolamineItem::new);
	public static final DeferredItem<Item> ITEM_SILICA_SOL = REGISTRY.register("item_silica_sol", ItemSilicaSolItem::new);
	public static final DeferredItem<Item> ITEM_AEROGEL = REGISTRY.register("item_aerogel", ItemAerogelItem::new);
	/**
	 * Only the name of this field is shared with the block field it reads. The id it ends up under
	 * comes from block(...), not from the field name.
	 */
	public static final DeferredItem<Item> BLOCK_AEROGEL = block(RtcModBlocks.BLOCK_AEROGEL);
	public static final DeferredItem<Item> ITEM_CHLOROMETHANE = REGISTRY.register("item_chloromethane", ItemChloromethaneItem::new);
	public static final DeferredItem<Item> ITEM_DIMETHYLDICHLOROSILANE = REGISTRY.register("item_dimethyldichlorosilane", ItemDimethyldichlorosilaneItem::new);
	public static final DeferredItem<Item> ITEM_SILICONE = REGISTRY.register("item_silicone", ItemSiliconeItem::new);
	public static final DeferredItem<Item> ITEM_PRESSURE_GAUGE = REGISTRY.register("item_pressure_gauge", ItemPressureGaugeItem::new);
	public static final DeferredItem<Item> ITEM_THRUSTER = REGISTRY.register("item_thruster", ItemThrusterItem::new);
	public static final DeferredItem<Item> ITEM_BASIC_CIRCUIT_BOARD = REGISTRY.register("item_basic_circuit_board", ItemBasicCircuitBoardItem::new);
	public static final DeferredItem<Item> ITEM_INTEGRATED_LOGIC_CIRCUIT = REGISTRY.register("item_integrated_logic_circuit", ItemIntegratedLogicCircuitItem::new);
	public static final DeferredItem<Item> ITEM_ADVANCED_PROCESSOR = REGISTRY.register("item_advanced_processor", ItemAdvancedProcessorItem::new);
	public static final DeferredItem<Item> ITEM_ETHYLENE_GLYCOL = REGISTRY.register("item_ethylene_glycol", ItemEthyleneGlycolItem::new);
	public static final DeferredItem<Item> ITEM_LITHIUM_FLUORIDE = REGISTRY.register("item_lithium_fluoride", ItemLithiumFluorideItem::new);
	public static final DeferredItem<Item> ITEM_POTASSIUM_BIFLUORIDE = REGISTRY.register("item_potassium_bifluoride", ItemPotassiumBifluorideItem::new);
	public static final DeferredItem<Item> ITEM_FLUORINE = REGISTRY.register("item_fluorine", ItemFluorineItem::new);
	public static final DeferredItem<Item> ITEM_PHOSPHORUS_PENTAFLUORIDE = REGISTRY.register("item_phosphorus_pentafluoride", ItemPhosphorusPentafluorideItem::new);
	public static final DeferredItem<Item> ITEM_LITHIUM_HEXAFLUOROPHOSPHATE = REGISTRY.register("item_lithium_hexafluorophosphate", ItemLithiumHexafluorophosphateItem::new);
	public static final DeferredItem<Item> ITEM_ACETYLENE = REGISTRY.register("item_acetylene", ItemAcetyleneItem::new);
	public static final DeferredItem<Item> ITEM_DIBROMOETHANE = REGISTRY.register("item_dibromoethane", ItemDibromoethaneItem::new);
	public static final DeferredItem<Item> ITEM_BENZENE = REGISTRY.register("item_benzene", ItemBenzeneItem::new);
	public static final DeferredItem<Item> ITEM_BISPHENOL_A = REGISTRY.register("item_bisphenol_a", ItemBisphenolAItem::new);
	public static final DeferredItem<Item> ITEM_POLYCARBONATE_PLASTIC = REGISTRY.register("item_polycarbonate_plastic", ItemPolycarbonatePlasticItem::new);
	public static final DeferredItem<Item> ITEM_JETPACK_FRAME = REGISTRY.register("item_jetpack_frame", ItemJetpackFrameItem::new);
	
	public static final DeferredItem<Item> ITEM_REACTIVE_NOZZLE = REGISTRY.register("item_reactive_nozzle", ItemReactiveNozzleItem::new);
	
	/**
	 * The abbreviation in "cnt" is part of the stored id. Expanding it would be a rename, with the
	 * save and asset breakage described above.
	 */
	public static final DeferredItem<Item> ITEM_CNT_PRECURSOR = REGISTRY.register("item_cnt_precursor", ItemCNTPrecursorItem::new);
	public static final DeferredItem<Item> ITEM_CARBON_NANOTUBES = REGISTRY.register("item_carbon_nanotubes", ItemCarbonNanotubesItem::new);
	public static final DeferredItem<Item> ITEM_CARBON_NANOTUBE_MESH = REGISTRY.register("item_carbon_nanotube_mesh", ItemCarbonNanotubeMeshItem::new);
	public static final DeferredItem<Item> ITEM_FUEL_CELL = REGISTRY.register("item_fuel_cell", ItemFuelCellItem::new);
	/**
	 * This is a separate id from item_fuel_cell. Stacks of one are never stacks of the other, and
	 * recipes or code that tell them apart must name the right field.
	 */
	public static final DeferredItem<Item> ITEM_FUEL_CELL_FULL = REGISTRY.register("item_fuel_cell_full", ItemFuelCellFullItem::new);
	public static final DeferredItem<Item> ITEM_BROMOACETONE = REGISTRY.register("item_bromoacetone", ItemBromoacetoneItem::new);
	/**
	 * This path has no "item_" prefix, unlike most entries, and so do sperrylite, platinum_ingot,
	 * jetpack_chestplate and rocket_launcher. Making the prefixes uniform would change persisted
	 * ids.
	 */
	public static final DeferredItem<Item> ACID_GRENADE = REGISTRY.register("acid_grenade", AcidGrenadeItem::new);
	public static final DeferredItem<Item> ITEM_ZERO_POINT_ENERGY_MANIPULATOR = REGISTRY.register("item_zero_point_energy_manipulator", ItemZeroPointEnergyManipulatorItem::new);
	public static final DeferredItem<Item> ITEM_ELECTRIC_PULSE_GENERATOR = REGISTRY.register("item_electric_pulse_generator", ItemElectricPulseGeneratorItem::new);
	public static final DeferredItem<Item> ITEM_CRYOGENIC_CAPSULE = REGISTRY.register("item_cryogenic_capsule", ItemCryogenicCapsuleItem::new);
	public static final DeferredItem<Item> ITEM_LASER_DIODE = REGISTRY.register("item_laser_diode", ItemLaserDiodeItem::new);
	
	public static final DeferredItem<Item> ITEM_QUANTUM_RING = REGISTRY.register("item_quantum_ring", ItemQuantumRingItem::new);
	
	public static final DeferredItem<Item> ITEM_FIELD_STABILIZER = REGISTRY.register("item_field_stabilizer", ItemFieldStabilizerItem::new);
	public static final DeferredItem<Item> ITEM_ETHYLBENZENE = REGISTRY.register("item_ethylbenzene", ItemEthylbenzeneItem::new);
	public static final DeferredItem<Item> ITEM_STYRENE = REGISTRY.register("item_styrene", ItemStyreneItem::new);
	public static final DeferredItem<Item> ITEM_ETHYLBENZENE_HYDROPEROXIDE = REGISTRY.register("item_ethylbenzene_hydroperoxide", ItemEthylbenzeneHydroperoxideItem::new);
	public static final DeferredItem<Item> ITEM_POLYSTYRENE = REGISTRY.register("item_polystyrene", ItemPolystyreneItem::new);
	
	public static final DeferredItem<Item> ITEM_QUANTUM_EXCITATION_CARTRIDGE = REGISTRY.register("item_quantum_excitation_cartridge", ItemQuantumExcitationCartridgeItem::new);
	
	public static final DeferredItem<Item> ITEM_LIGHTNING_CANNON = REGISTRY.register("item_lightning_cannon", ItemLightningCannonItem::new);
	public static final DeferredItem<Item> ITEM_ELECTRIC_CARTRIDGE = REGISTRY.register("item_electric_cartridge", ItemElectricCartridgeItem::new);
	public static final DeferredItem<Item> ITEM_CAPACITOR = REGISTRY.register("item_capacitor", ItemCapacitorItem::new);
	public static final DeferredItem<Item> ITEM_ELECTRICITY_DESIGNATOR = REGISTRY.register("item_electricity_designator", ItemElectricityDesignatorItem::new);
	public static final DeferredItem<Item> ITEM_TARTARIC_ACID = REGISTRY.register("item_tartaric_acid", ItemTartaricAcidItem::new);
	public static final DeferredItem<Item> ITEM_POTASSIUM_TARTRATE = REGISTRY.register("item_potassium_tartrate", ItemPotassiumTartrateItem::new);
	public static final DeferredItem<Item> ITEM_PIEZOELECTRIC_CRYSTAL = REGISTRY.register("item_piezoelectric_crystal", ItemPiezoelectricCrystalItem::new);
	
	/**
	 * These two fields read RtcModBlocks holders while this class initializes. Each RtcModBlocks
	 * field passed to block(...) must already be assigned when this line runs.
	 */
	public static final DeferredItem<Item> MAGNETITE_ORE = block(RtcModBlocks.MAGNETITE_ORE);
	public static final DeferredItem<Item> HEMATITE_ORE = block(RtcModBlocks.HEMATITE_ORE);
	public static final DeferredItem<Item> ITEM_RUST = REGISTRY.register("item_rust", ItemRustItem::new);
	
	public static final DeferredItem<Item> ITEM_GLYCEROL = REGISTRY.register("item_glycerol", ItemGlycerolItem::new);
	public static final DeferredItem<Item> ITEM_THERMITE = REGISTRY.register("item_thermite", ItemThermiteItem::new);
	public static final DeferredItem<Item> ITEM_NITROGLYCERIN = REGISTRY.register("item_nitroglycerin", ItemNitroglycerinItem::new);
	public static final DeferredItem<Item> ITEM_NITRO_CHARGE = REGISTRY.register("item_nitro_charge", ItemNitroChargeItem::new);
	public static final DeferredItem<Item> ITEM_PRECISION_MINING_CHARGE = REGISTRY.register("item_precision_mining_charge", ItemPrecisionMiningChargeItem::new);
	public static final DeferredItem<Item> ITEM_FORMALDEHYDE = REGISTRY.register("item_formaldehyde", ItemFormaldehydeItem::new);
	public static final DeferredItem<Item> ITEM_HEXAMINE = REGISTRY.register("item_hexamine", ItemHexamineItem::new);
	public static final DeferredItem<Item> ITEM_RDX = REGISTRY.register("item_rdx", ItemRDXItem::new);
	public static final DeferredItem<Item> ITEM_COMPOUND_C = REGISTRY.register("item_compound_c", ItemCompoundCItem::new);
	/**
	 * This entry and item_landmine are two separate registrations with different ids. Code that
	 * checks for one will not match stacks of the other.
	 */
	public static final DeferredItem<Item> BLOCK_LANDMINE_MARKER = block(RtcModBlocks.BLOCK_LANDMINE_MARKER);
	public static final DeferredItem<Item> ITEM_LANDMINE = REGISTRY.register("item_landmine", ItemLandmineItem::new);
	public static final DeferredItem<Item> ITEM_BATTERY = REGISTRY.register("item_battery", ItemBatteryItem::new);
	public static final DeferredItem<Item> ITEM_HYDROGEN = REGISTRY.register("item_hydrogen", ItemHydrogenItem::new);
	
	/**
	 * The rocket block entry and item_rocket are separate ids. The same holds for
	 * BLOCK_ROCKET_GUIDED and item_rocket_guided.
	 */
	public static final DeferredItem<Item> BLOCK_ROCKET = block(RtcModBlocks.BLOCK_ROCKET);
	public static final DeferredItem<Item> ROCKET_LAUNCHER = REGISTRY.register("rocket_launcher", RocketLauncherItem::new);
	public static final DeferredItem<Item> ITEM_ROCKET = REGISTRY.register("item_rocket", ItemRocketItem::new);
	public static final DeferredItem<Item> ITEM_ROCKET_GUIDED = REGISTRY.register("item_rocket_guided", ItemRocketGuidedItem::new);
	public static final DeferredItem<Item> BLOCK_ROCKET_GUIDED = block(RtcModBlocks.BLOCK_ROCKET_GUIDED);
	public static final DeferredItem<Item> ITEM_RECEIVER = REGISTRY.register("item_receiver", ItemReceiverItem::new);
	public static final DeferredItem<Item> ITEM_ROCKET_BARREL = REGISTRY.register("item_rocket_barrel", ItemRocketBarrelItem::new);
	public static final DeferredItem<Item> ITEM_ROCKET_SHELL = REGISTRY.register("item_rocket_shell", ItemRocketShellItem::new);
	
	public static final DeferredItem<Item> ITEM_PHENOL = REGISTRY.register("item_phenol", ItemPhenolItem::new);
	public static final DeferredItem<Item> ITEM_TOLUENE = REGISTRY.register("item_toluene", ItemTolueneItem::new);
	public static final DeferredItem<Item> ITEM_BENZOIC_ACID = REGISTRY.register("item_benzoic_acid", ItemBenzoicAcidItem::new);
	public static final DeferredItem<Item> ITEM_SODIUM_BENZOATE = REGISTRY.register("item_sodium_benzoate", ItemSodiumBenzoateItem::new);
	public static final DeferredItem<Item> ITEM_SALICYLIC_ACID = REGISTRY.register("item_salicylic_acid", ItemSalicylicAcidItem::new);
	public static final DeferredItem<Item> ITEM_OXALIC_ACID = REGISTRY.register("item_oxalic_acid", ItemOxalicAcidItem::new);
	public static final DeferredItem<Item> ITEM_CHLORINE = REGISTRY.register("item_chlorine", ItemChlorineItem::new);
	public static final DeferredItem<Item> ITEM_SULFUR_DIOXIDE = REGISTRY.register("item_sulfur_dioxide", ItemSulfurDioxideItem::new);
	public static final DeferredItem<Item> ITEM_THIONYL_CHLORIDE = REGISTRY.register("item_thionyl_chloride", ItemThionylChlorideItem::new);
	/**
	 * The end of this list is where new entries go. Appending keeps every existing registry path
	 * unchanged. An entry may go anywhere after REGISTRY, because only the path string, not the
	 * position, ends up in saves.
	 */
	public static final DeferredItem<Item> ITEM_OXALYL_CHLORIDE = REGISTRY.register("item_oxalyl_chloride", ItemOxalylChlorideItem::new);

}
