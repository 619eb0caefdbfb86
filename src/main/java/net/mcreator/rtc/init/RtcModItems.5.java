package net.mcreator.rtc.init;

import net.mcreator.rtc.item.AdminsJetpackItem;
import net.mcreator.rtc.item.AdminsRocketLauncherItem;
import net.mcreator.rtc.item.DebugCigaretteItem;
import net.mcreator.rtc.item.DepletedUraniumIngotItem;
import net.mcreator.rtc.item.DepletedUraniumNuggetItem;
import net.mcreator.rtc.item.DiscGunItem;
import net.mcreator.rtc.item.EnrichedUraniumIngotItem;
import net.mcreator.rtc.item.EnrichedUraniumNuggetItem;
import net.mcreator.rtc.item.FlamethrowerItem;
import net.mcreator.rtc.item.FlintAxeItem;
import net.mcreator.rtc.item.FlintHoeItem;
import net.mcreator.rtc.item.FlintKnifeItem;
import net.mcreator.rtc.item.FlintPickaxeItem;
import net.mcreator.rtc.item.FlintShovelItem;
import net.mcreator.rtc.item.FluidOilItem;
import net.mcreator.rtc.item.GluonGunItem;
import net.mcreator.rtc.item.ItemAdminsRadioguardItem;
import net.mcreator.rtc.item.ItemAdvancedMiningChargeItem;
import net.mcreator.rtc.item.ItemAdvancedThermiteItem;
import net.mcreator.rtc.item.ItemAirCylinderItem;
import net.mcreator.rtc.item.ItemBatteryPackItem;
import net.mcreator.rtc.item.ItemBicyclePumpItem;
import net.mcreator.rtc.item.ItemCarbonFiberRodItem;
import net.mcreator.rtc.item.ItemChainmailItem;
import net.mcreator.rtc.item.ItemDepletedUraniumHexafluorideItem;
import net.mcreator.rtc.item.ItemDiamondFiberItem;
import net.mcreator.rtc.item.ItemDiscItem;
import net.mcreator.rtc.item.ItemElectromagneticAcceleratorItem;
import net.mcreator.rtc.item.ItemEnrichedUraniumHexafluorideItem;
import net.mcreator.rtc.item.ItemEthylChlorideItem;
import net.mcreator.rtc.item.ItemGammaGraphItem;
import net.mcreator.rtc.item.ItemGeigerTubeItem;
import net.mcreator.rtc.item.ItemHFC134aItem;
import net.mcreator.rtc.item.ItemKeroseneItem;
import net.mcreator.rtc.item.ItemNaKPhotodiodeItem;
import net.mcreator.rtc.item.ItemNapalmItem;
import net.mcreator.rtc.item.ItemOilBarrelItem;
import net.mcreator.rtc.item.ItemOilItem;
import net.mcreator.rtc.item.ItemOpiumPoppySeedsItem;
import net.mcreator.rtc.item.ItemOpiumSapItem;
import net.mcreator.rtc.item.ItemPhotocathodeWaferItem;
import net.mcreator.rtc.item.ItemPlantFiberItem;
import net.mcreator.rtc.item.ItemRadiationResistantMaterialItem;
import net.mcreator.rtc.item.ItemSolidFuelItem;
import net.mcreator.rtc.item.ItemSuperchargedLightningCannonItem;
import net.mcreator.rtc.item.ItemTarItem;
import net.mcreator.rtc.item.ItemTitaniumNitrideDrillItem;
import net.mcreator.rtc.item.ItemTitaniumNitrideItem;
import net.mcreator.rtc.item.ItemTrichloroethaneItem;
import net.mcreator.rtc.item.ItemTrinitrotolueneItem;
import net.mcreator.rtc.item.ItemUraniumHexafluorideItem;
import net.mcreator.rtc.item.ItemWaterBottleItem;
import net.mcreator.rtc.item.ItemWaterDropItem;
import net.mcreator.rtc.item.ItemWhitePhosphorusFuelCellItem;
import net.mcreator.rtc.item.ItemYellowcakeItem;
import net.mcreator.rtc.item.SuperchargedGluonGunItem;
import net.mcreator.rtc.item.WaterGunItem;
import net.mcreator.rtc.item.WhitePhosphorusTorchItem;
import net.minecraft.world.item.Item;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds the mod's item register and one holder per item. Building these fields only records
 * suppliers: no item object exists until the register is attached to the mod event bus and the
 * item registry event fires. Calling get() on any holder before that throws, so code that runs at
 * class load should keep the holder and resolve it later.
 */
@EventBusSubscriber
public class RtcModItems {
	/**
	 * This field must stay first. Static fields initialise in textual order, so a register call
	 * placed above it would see null and abort class loading. Every id below falls under the "rtc"
	 * namespace, so "flint_axe" is stored as "rtc:flint_axe". Saved worlds, recipes, loot tables
	 * and models all refer to these ids, and renaming one leaves existing stacks of that item
	 * unknown when a world loads.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("rtc");
	/**
	 * Passing a constructor reference keeps item construction lazy. Each constructor runs once,
	 * during registration, in the order the entries are declared here. An id may appear only once
	 * in this register; a repeated string is rejected at the register call, which breaks
	 * initialisation of this class.
	 */
	public static final DeferredItem<Item> ITEM_RADIATION_RESISTANT_MATERIAL = REGISTRY.register("item_radiation_resistant_material", ItemRadiationResistantMaterialItem::new);
	/**
	 * Block items go through block(...) with the block's holder instead of an id string. Reading
	 * RtcModBlocks here runs that class's static initialisation at this point. Its fields must
	 * therefore not read holders from this class while it is still initialising, because any field
	 * declared further down would still be null.
	 */
	public static final DeferredItem<Item> LEAD_BARREL = block(RtcModBlocks.LEAD_BARREL);
	public static final DeferredItem<Item> ITEM_PHOTOCATHODE_WAFER = REGISTRY.register("item_photocathode_wafer", ItemPhotocathodeWaferItem::new);
	public static final DeferredItem<Item> ITEM_NA_K_PHOTODIODE = REGISTRY.register("item_na_k_photodiode", ItemNaKPhotodiodeItem::new);
	public static final DeferredItem<Item> ITEM_GEIGER_TUBE = REGISTRY.register("item_geiger_tube", ItemGeigerTubeItem::new);
	public static final DeferredItem<Item> ITEM_ELECTROMAGNETIC_ACCELERATOR = REGISTRY.register("item_electromagnetic_accelerator", ItemElectromagneticAcceleratorItem::new);
	public static final DeferredItem<Item> FLINT_SHOVEL = REGISTRY.register("flint_shovel", FlintShovelItem::new);
	public static final DeferredItem<Item> FLINT_PICKAXE = REGISTRY.register("flint_pickaxe", FlintPickaxeItem::new);
	public static final DeferredItem<Item> FLINT_AXE = REGISTRY.register("flint_axe", FlintAxeItem::new);
	public static final DeferredItem<Item> FLINT_HOE = REGISTRY.register("flint_hoe", FlintHoeItem::new);
	public static final DeferredItem<Item> FLINT_KNIFE = REGISTRY.register("flint_knife", FlintKnifeItem::new);
	public static final DeferredItem<Item> ITEM_PLANT_FIBER = REGISTRY.register("item_plant_fiber", ItemPlantFiberItem::new);
	public static final DeferredItem<Item> ITEM_CHAINMAIL = REGISTRY.register("item_chainmail", ItemChainmailItem::new);
	public static final DeferredItem<Item> ITEM_DIAMOND_FIBER = REGISTRY.register("item_diamond_fiber", ItemDiamondFiberItem::new);
	public static final DeferredItem<Item> ITEM_CARBON_FIBER_ROD = REGISTRY.register("item_carbon_fiber_rod", ItemCarbonFiberRodItem::new);
	public static final DeferredItem<Item> DEEPSLATE_BAUXITE_ORE = block(RtcModBlocks.DEEPSLATE_BAUXITE_ORE);
	/**
	 * Each poppy growth stage is its own block and gets its own item here. Adding or removing a
	 * stage means changing both the block field and this list, since each line reads a specific
	 * RtcModBlocks field.
	 */
	public static final DeferredItem<Item> OPIUM_POPPY_STAGE_1 = block(RtcModBlocks.OPIUM_POPPY_STAGE_1);
	public static final DeferredItem<Item> OPIUM_POPPY_STAGE_2 = block(RtcModBlocks.OPIUM_POPPY_STAGE_2);
	public static final DeferredItem<Item> OPIUM_POPPY_STAGE_3 = block(RtcModBlocks.OPIUM_POPPY_STAGE_3);
	public static final DeferredItem<Item> OPIUM_POPPY_STAGE_4 = block(RtcModBlocks.OPIUM_POPPY_STAGE_4);
	public static final DeferredItem<Item> OPIUM_POPPY_STAGE_5 = block(RtcModBlocks.OPIUM_POPPY_STAGE_5);
	public static final DeferredItem<Item> OPIUM_POPPY_STAGE_6 = block(RtcModBlocks.OPIUM_POPPY_STAGE_6);
	public static final DeferredItem<Item> OPIUM_POPPY_STAGE_7 = block(RtcModBlocks.OPIUM_POPPY_STAGE_7);
	public static final DeferredItem<Item> ITEM_OPIUM_POPPY_SEEDS = REGISTRY.register("item_opium_poppy_seeds", ItemOpiumPoppySeedsItem::new);
	public static final DeferredItem<Item> ITEM_OPIUM_SAP = REGISTRY.register("item_opium_sap", ItemOpiumSapItem::new);
	/**
	 * The id ends in "bucket" while the class is FluidOilItem. The id string, not the class name,
	 * is what gets saved with stacks and matched by assets, so renaming the class does not require
	 * changing it.
	 */
	public static final DeferredItem<Item> FLUID_OIL_BUCKET = REGISTRY.register("fluid_oil_bucket", FluidOilItem::new);
	public static final DeferredItem<Item> PUMPJACK = block(RtcModBlocks.PUMPJACK);
	public static final DeferredItem<Item> PUMPJACK_DRILL = block(RtcModBlocks.PUMPJACK_DRILL);
	public static final DeferredItem<Item> ITEM_OIL_BARREL = REGISTRY.register("item_oil_barrel", ItemOilBarrelItem::new);
	public static final DeferredItem<Item> ITEM_TITANIUM_NITRIDE_DRILL = REGISTRY.register("item_titanium_nitride_drill", ItemTitaniumNitrideDrillItem::new);
	public static final DeferredItem<Item> ITEM_TITANIUM_NITRIDE = REGISTRY.register("item_titanium_nitride", ItemTitaniumNitrideItem::new);
	public static final DeferredItem<Item> FRACTIONAL_DISTILLERY = block(RtcModBlocks.FRACTIONAL_DISTILLERY);
	public static final DeferredItem<Item> OIL_PIPE = block(RtcModBlocks.OIL_PIPE);
	public static final DeferredItem<Item> ITEM_KEROSENE = REGISTRY.register("item_kerosene", ItemKeroseneItem::new);
	public static final DeferredItem<Item> ITEM_SOLID_FUEL = REGISTRY.register("item_solid_fuel", ItemSolidFuelItem::new);
	public static final DeferredItem<Item> ITEM_TAR = REGISTRY.register("item_tar", ItemTarItem::new);
	public static final DeferredItem<Item> BLOCK_ASPHALT = block(RtcModBlocks.BLOCK_ASPHALT);
	public static final DeferredItem<Item> BLOCK_ASPHALT_BRICKS = block(RtcModBlocks.BLOCK_ASPHALT_BRICKS);
	public static final DeferredItem<Item> BLOCK_ASPHALT_SMALL_BRICKS = block(RtcModBlocks.BLOCK_ASPHALT_SMALL_BRICKS);
	public static final DeferredItem<Item> ITEM_TRINITROTOLUENE = REGISTRY.register("item_trinitrotoluene", ItemTrinitrotolueneItem::new);
	public static final DeferredItem<Item> BLOCK_AIR_CONDITIONER = block(RtcModBlocks.BLOCK_AIR_CONDITIONER);
	public static final DeferredItem<Item> ITEM_ETHYL_CHLORIDE = REGISTRY.register("item_ethyl_chloride", ItemEthylChlorideItem::new);
	public static final DeferredItem<Item> ITEM_TRICHLOROETHANE = REGISTRY.register("item_trichloroethane", ItemTrichloroethaneItem::new);
	public static final DeferredItem<Item> ITEM_HFC_134A = REGISTRY.register("item_hfc_134a", ItemHFC134aItem::new);
	public static final DeferredItem<Item> ANTHRACITE_ORE = block(RtcModBlocks.ANTHRACITE_ORE);
	public static final DeferredItem<Item> DEEPSLATE_ANTHRACITE_ORE = block(RtcModBlocks.DEEPSLATE_ANTHRACITE_ORE);
	public static final DeferredItem<Item> KIMBERLITE_ORE = block(RtcModBlocks.KIMBERLITE_ORE);
	public static final DeferredItem<Item> DEEPSLATE_KIMBERLITE_ORE = block(RtcModBlocks.DEEPSLATE_KIMBERLITE_ORE);
	public static final DeferredItem<Item> ITEM_GAMMA_GRAPH = REGISTRY.register("item_gamma_graph", ItemGammaGraphItem::new);
	/**
	 * DeferredSpawnEggItem takes the entity type holder rather than the type itself, so the egg
	 * can be built before that type is usable. Both colours are -1, which is 0xFFFFFFFF. Only the
	 * low 24 bits count as RGB, giving 0xFFFFFF, so base and spots are both white and the two
	 * layers look the same. Item.Properties is left at its defaults.
	 */
	public static final DeferredItem<Item> ENTITY_TEST_SPAWN_EGG = REGISTRY.register("entity_test_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_TEST, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> X_RAY_ENTITY_SPAWN_EGG = REGISTRY.register("x_ray_entity_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.X_RAY_ENTITY, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ITEM_YELLOWCAKE = REGISTRY.register("item_yellowcake", ItemYellowcakeItem::new);
	public static final DeferredItem<Item> ITEM_URANIUM_HEXAFLUORIDE = REGISTRY.register("item_uranium_hexafluoride", ItemUraniumHexafluorideItem::new);
	public static final DeferredItem<Item> ITEM_DEPLETED_URANIUM_HEXAFLUORIDE = REGISTRY.register("item_depleted_uranium_hexafluoride", ItemDepletedUraniumHexafluorideItem::new);
	public static final DeferredItem<Item> ITEM_ENRICHED_URANIUM_HEXAFLUORIDE = REGISTRY.register("item_enriched_uranium_hexafluoride", ItemEnrichedUraniumHexafluorideItem::new);
	/**
	 * Block item for the centrifuge. It sits between the hexafluoride and uranium metal entries,
	 * so its position in the declaration order falls between those items during registration.
	 */
	public static final DeferredItem<Item> NUCLEAR_CENTRIFUGE = block(RtcModBlocks.NUCLEAR_CENTRIFUGE);
	public static final DeferredItem<Item> DEPLETED_URANIUM_NUGGET = REGISTRY.register("depleted_uranium_nugget", DepletedUraniumNuggetItem::new);
	public static final DeferredItem<Item> DEPLETED_URANIUM_INGOT = REGISTRY.register("depleted_uranium_ingot", DepletedUraniumIngotItem::new);
	public static final DeferredItem<Item> ENRICHED_URANIUM_NUGGET = REGISTRY.register("enriched_uranium_nugget", EnrichedUraniumNuggetItem::new);
	public static final DeferredItem<Item> ENRICHED_URANIUM_INGOT = REGISTRY.register("enriched_uranium_ingot", EnrichedUraniumIngotItem::new);
	public static final DeferredItem<Item> ITEM_ADMINS_RADIOGUARD = REGISTRY.register("item_admins_radioguard", ItemAdminsRadioguardItem::new);
	public static final DeferredItem<Item> ITEM_BATTERY_PACK = REGISTRY.register("item_battery_pack", ItemBatteryPackItem::new);
	public static final DeferredItem<Item> ITEM_ADVANCED_THERMITE = REGISTRY.register("item_advanced_thermite", ItemAdvancedThermiteItem::new);
	public static final DeferredItem<Item> ITEM_ADVANCED_MINING_CHARGE = REGISTRY.register("item_advanced_mining_charge", ItemAdvancedMiningChargeItem::new);
	public static final DeferredItem<Item> GLUON_GUN = REGISTRY.register("gluon_gun", GluonGunItem::new);
	public static final DeferredItem<Item> SUPERCHARGED_GLUON_GUN = REGISTRY.register("supercharged_gluon_gun", SuperchargedGluonGunItem::new);
	public static final DeferredItem<Item> ITEM_NAPALM = REGISTRY.register("item_napalm", ItemNapalmItem::new);
	public static final DeferredItem<Item> ITEM_OIL = REGISTRY.register("item_oil", ItemOilItem::new);
	public static final DeferredItem<Item> ADMINS_ROCKET_LAUNCHER = REGISTRY.register("admins_rocket_launcher", AdminsRocketLauncherItem::new);
	public static final DeferredItem<Item> BLOCK_LIMESTONE_BRICK_STAIRS = block(RtcModBlocks.BLOCK_LIMESTONE_BRICK_STAIRS);
	public static final DeferredItem<Item> BLOCK_LIMESTONE_BRICK_SLAB = block(RtcModBlocks.BLOCK_LIMESTONE_BRICK_SLAB);
	public static final DeferredItem<Item> BLOCK_LIMESTONE_BRICK_WALL = block(RtcModBlocks.BLOCK_LIMESTONE_BRICK_WALL);
	public static final DeferredItem<Item> BLOCK_LIMESTONE_STAIRS = block(RtcModBlocks.BLOCK_LIMESTONE_STAIRS);
	public static final DeferredItem<Item> BLOCK_LIMESTONE_SLAB = block(RtcModBlocks.BLOCK_LIMESTONE_SLAB);
	public static final DeferredItem<Item> BLOCK_LIMESTONE_WALL = block(RtcModBlocks.BLOCK_LIMESTONE_WALL);
	public static final DeferredItem<Item> BLOCK_COBBLED_LIMESTONE = block(RtcModBlocks.BLOCK_COBBLED_LIMESTONE);
	public static final DeferredItem<Item> BLOCK_COBBLED_LIMESTONE_STAIRS = block(RtcModBlocks.BLOCK_COBBLED_LIMESTONE_STAIRS);
	public static final DeferredItem<Item> BLOCK_COBBLED_LIMESTONE_SLAB = block(RtcModBlocks.BLOCK_COBBLED_LIMESTONE_SLAB);
	public static final DeferredItem<Item> BLOCK_COBBLED_LIMESTONE_WALL = block(RtcModBlocks.BLOCK_COBBLED_LIMESTONE_WALL);
	public static final DeferredItem<Item> FLAMETHROWER = REGISTRY.register("flamethrower", FlamethrowerItem::new);
	public static final DeferredItem<Item> ITEM_WHITE_PHOSPHORUS_FUEL_CELL = REGISTRY.register("item_white_phosphorus_fuel_cell", ItemWhitePhosphorusFuelCellItem::new);
	/**
	 * Only the chestplate variant of AdminsJetpackItem is registered. It uses the nested
	 * Chestplate constructor, so this line depends on that nested class keeping a no-argument
	 * constructor.
	 */
	public static final DeferredItem<Item> ADMINS_JETPACK_CHESTPLATE = REGISTRY.register("admins_jetpack_chestplate", AdminsJetpackItem.Chestplate::new);
	/**
	 * Same shape as the other eggs: the entity holder comes from RtcModEntities and both colours
	 * are white. A new egg needs a matching entity field there, or this class fails to compile.
	 */
	public static final DeferredItem<Item> DISC_SPAWN_EGG = REGISTRY.register("disc_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.DISC, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> DISC_2_SPAWN_EGG = REGISTRY.register("disc_2_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.DISC_2, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ITEM_DISC = REGISTRY.register("item_disc", ItemDiscItem::new);
	public static final DeferredItem<Item> DISC_GUN = REGISTRY.register("disc_gun", DiscGunItem::new);
	public static final DeferredItem<Item> WHITE_PHOSPHORUS_TORCH = REGISTRY.register("white_phosphorus_torch", WhitePhosphorusTorchItem::new);
	public static final DeferredItem<Item> UPRIGHT_WHITE_PHOSPHORUS_TORCH = block(RtcModBlocks.UPRIGHT_WHITE_PHOSPHORUS_TORCH);
	public static final DeferredItem<Item> ANGLED_WHITE_PHOSPHORUS_TORCH = block(RtcModBlocks.ANGLED_WHITE_PHOSPHORUS_TORCH);
	public static final DeferredItem<Item> ITEM_AIR_CYLINDER = REGISTRY.register("item_air_cylinder", ItemAirCylinderItem::new);
	public static final DeferredItem<Item> ITEM_BICYCLE_PUMP = REGISTRY.register("item_bicycle_pump", ItemBicyclePumpItem::new);
	public static final DeferredItem<Item> DEBUG_CIGARETTE = REGISTRY.register("debug_cigarette", DebugCigaretteItem::new);
	public static final DeferredItem<Item> ITEM_SUPERCHARGED_LIGHTNING_CANNON = REGISTRY.register("item_supercharged_lightning_cannon", ItemSuperchargedLightningCannonItem::new);
	public static final DeferredItem<Item> ETERNAL_DISC_SPAWN_EGG = REGISTRY.register("eternal_disc_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ETERNAL_DISC, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ITEM_WATER_BOTTLE = REGISTRY.register("item_water_bottle", ItemWaterBottleItem::new);
	public static final DeferredItem<Item> NETHER_NITER_ORE = block(RtcModBlocks.NETHER_NITER_ORE);
	public static final DeferredItem<Item> NETHER_VANADINITE_ORE = block(RtcModBlocks.NETHER_VANADINITE_ORE);
	public static final DeferredItem<Item> NETHER_PYROLUSITE_ORE = block(RtcModBlocks.NETHER_PYROLUSITE_ORE);
	public static final DeferredItem<Item> NETHER_MAGNESITE_ORE = block(RtcModBlocks.NETHER_MAGNESITE_ORE);
	public static final DeferredItem<Item> NETHER_URANINITE_ORE = block(RtcModBlocks.NETHER_URANINITE_ORE);
	public static final DeferredItem<Item> NETHER_PYRITE_ORE = block(RtcModBlocks.NETHER_PYRITE_ORE);
	public static final DeferredItem<Item> NETHER_COBALTITE_ORE = block(RtcModBlocks.NETHER_COBALTITE_ORE);
	public static final DeferredItem<Item> NETHER_SPERRYLITE_ORE = block(RtcModBlocks.NETHER_SPERRYLITE_ORE);
	public static final DeferredItem<Item> WATER_GUN = REGISTRY.register("water_gun", WaterGunItem::new);
	public static final DeferredItem<Item> ITEM_WATER_DROP = REGISTRY.register("item_water_drop", ItemWaterDropItem::new);
	public static final DeferredItem<Item> EMERGENCY_RADIO = block(RtcModBlocks.EMERGENCY_RADIO);
}
