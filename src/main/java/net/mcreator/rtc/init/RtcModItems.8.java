package net.mcreator.rtc.init;

import net.mcreator.rtc.item.BarostaticPowerArmorItem;
import net.mcreator.rtc.item.ChambersiteItem;
import net.mcreator.rtc.item.ChromiumAlloyItem;
import net.mcreator.rtc.item.ChromiumChunkItem;
import net.mcreator.rtc.item.FluidConcentratedSulfuricAcidItem;
import net.mcreator.rtc.item.GalliumAlloyItem;
import net.mcreator.rtc.item.GermaniumAlloyItem;
import net.mcreator.rtc.item.HafniumAlloyItem;
import net.mcreator.rtc.item.ItemBarostaticFrameItem;
import net.mcreator.rtc.item.ItemChromiumDustItem;
import net.mcreator.rtc.item.ItemChromiumRodItem;
import net.mcreator.rtc.item.ItemChromiumWireItem;
import net.mcreator.rtc.item.ItemCookedAbyssalDragonfishItem;
import net.mcreator.rtc.item.ItemCookedAbyssalSquidItem;
import net.mcreator.rtc.item.ItemCookedGelbiterItem;
import net.mcreator.rtc.item.ItemCookedGelstalkerItem;
import net.mcreator.rtc.item.ItemCookedGelstormEelItem;
import net.mcreator.rtc.item.ItemHafniumDustItem;
import net.mcreator.rtc.item.ItemHighCapacityAirCylinderItem;
import net.mcreator.rtc.item.ItemNiobiumElectrolysisRodsItem;
import net.mcreator.rtc.item.ItemNitrogenItem;
import net.mcreator.rtc.item.ItemPraseodymicLogicCoreItem;
import net.mcreator.rtc.item.ItemRawAbyssalDragonfishItem;
import net.mcreator.rtc.item.ItemRawAbyssalSquidItem;
import net.mcreator.rtc.item.ItemRawGelbiterItem;
import net.mcreator.rtc.item.ItemRawGelstalkerItem;
import net.mcreator.rtc.item.ItemRawGelstormEelItem;
import net.mcreator.rtc.item.ItemSilichromeCircuitItem;
import net.mcreator.rtc.item.ItemSilisteelDrillbitItem;
import net.mcreator.rtc.item.ItemSilisteelDustItem;
import net.mcreator.rtc.item.ItemSilisteelFanBladeItem;
import net.mcreator.rtc.item.ItemSilisteelPlateItem;
import net.mcreator.rtc.item.ItemSilisteelRodItem;
import net.mcreator.rtc.item.ItemZircohafnicProcessorItem;
import net.mcreator.rtc.item.ItemZirconiumDustItem;
import net.mcreator.rtc.item.ItemZirhafniteDustItem;
import net.mcreator.rtc.item.NeodymiumAlloyItem;
import net.mcreator.rtc.item.NickelboussingaultiteItem;
import net.mcreator.rtc.item.PraseodymiumAlloyItem;
import net.mcreator.rtc.item.SilisteelAlloyItem;
import net.mcreator.rtc.item.SilisteelChunkItem;
import net.mcreator.rtc.item.StruviteItem;
import net.mcreator.rtc.item.VulcanItem;
import net.mcreator.rtc.item.ZirconiumAlloyItem;
import net.mcreator.rtc.item.ZirhafniteChunkItem;
import net.minecraft.world.item.Item;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Central item registry for the rtc namespace. Every field below is a static final handle, so all
 * of them are built in textual order when the class is first loaded, and no field may be used
 * before REGISTRY.
 */
@EventBusSubscriber
public class RtcModItems {
	/**
	 * This must stay the first field: every later initializer calls REGISTRY during static
	 * initialization, and moving it below any of them would make that call see null. The "rtc"
	 * namespace prefixes every id below, e.g. "vulcan" becomes rtc:vulcan. Nothing is constructed
	 * here; the suppliers run only once this register has been added to the mod event bus and the
	 * item registry event fires.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("rtc");
	/**
	 * Spawn eggs get the entity as a supplier rather than an EntityType, so the entity type does
	 * not need to be resolved when this field is initialized. Both colour arguments are -1, which
	 * has every bit set and so tints both egg layers white, leaving the textures as drawn.
	 */
	public static final DeferredItem<Item> ENTITY_GELSTORM_EEL_SPAWN_EGG = REGISTRY.register("entity_gelstorm_eel_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_GELSTORM_EEL, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ENTITY_ABYSSAL_DRAGONFISH_SPAWN_EGG = REGISTRY.register("entity_abyssal_dragonfish_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_ABYSSAL_DRAGONFISH, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ENTITY_ABYSSAL_ANGEL_SPAWN_EGG = REGISTRY.register("entity_abyssal_angel_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_ABYSSAL_ANGEL, -1, -1, new Item.Properties()));

	/**
	 * Each id string is the persistent registry key. Renaming one changes the key, so stacks saved
	 * under the old id, and recipes, loot tables, tags or models that name it, stop resolving.
	 * Each constructor reference is used as a no-argument supplier, so the item class needs a
	 * public no-argument constructor. It runs once, during registration, and the DeferredItem
	 * returns that same instance afterwards.
	 */
	public static final DeferredItem<Item> ITEM_RAW_ABYSSAL_DRAGONFISH = REGISTRY.register("item_raw_abyssal_dragonfish", ItemRawAbyssalDragonfishItem::new);
	public static final DeferredItem<Item> ITEM_COOKED_ABYSSAL_DRAGONFISH = REGISTRY.register("item_cooked_abyssal_dragonfish", ItemCookedAbyssalDragonfishItem::new);
	public static final DeferredItem<Item> ITEM_RAW_ABYSSAL_SQUID = REGISTRY.register("item_raw_abyssal_squid", ItemRawAbyssalSquidItem::new);
	public static final DeferredItem<Item> ITEM_COOKED_ABYSSAL_SQUID = REGISTRY.register("item_cooked_abyssal_squid", ItemCookedAbyssalSquidItem::new);
	public static final DeferredItem<Item> ITEM_RAW_GELSTORM_EEL = REGISTRY.register("item_raw_gelstorm_eel", ItemRawGelstormEelItem::new);
	public static final DeferredItem<Item> ITEM_COOKED_GELSTORM_EEL = REGISTRY.register("item_cooked_gelstorm_eel", ItemCookedGelstormEelItem::new);
	public static final DeferredItem<Item> ITEM_RAW_GELSTALKER = REGISTRY.register("item_raw_gelstalker", ItemRawGelstalkerItem::new);
	public static final DeferredItem<Item> ITEM_COOKED_GELSTALKER = REGISTRY.register("item_cooked_gelstalker", ItemCookedGelstalkerItem::new);
	public static final DeferredItem<Item> ITEM_RAW_GELBITER = REGISTRY.register("item_raw_gelbiter", ItemRawGelbiterItem::new);
	public static final DeferredItem<Item> ITEM_COOKED_GELBITER = REGISTRY.register("item_cooked_gelbiter", ItemCookedGelbiterItem::new);
	public static final DeferredItem<Item> ITEM_HIGH_CAPACITY_AIR_CYLINDER = REGISTRY.register("item_high_capacity_air_cylinder", ItemHighCapacityAirCylinderItem::new);
	public static final DeferredItem<Item> ITEM_BAROSTATIC_FRAME = REGISTRY.register("item_barostatic_frame", ItemBarostaticFrameItem::new);
	/**
	 * Each armour slot is its own nested class of BarostaticPowerArmorItem, so the four pieces are
	 * separate items with separate ids. Each must be registered on its own.
	 */
	public static final DeferredItem<Item> BAROSTATIC_POWER_ARMOR_HELMET = REGISTRY.register("barostatic_power_armor_helmet", BarostaticPowerArmorItem.Helmet::new);
	public static final DeferredItem<Item> BAROSTATIC_POWER_ARMOR_CHESTPLATE = REGISTRY.register("barostatic_power_armor_chestplate", BarostaticPowerArmorItem.Chestplate::new);
	public static final DeferredItem<Item> BAROSTATIC_POWER_ARMOR_LEGGINGS = REGISTRY.register("barostatic_power_armor_leggings", BarostaticPowerArmorItem.Leggings::new);
	public static final DeferredItem<Item> BAROSTATIC_POWER_ARMOR_BOOTS = REGISTRY.register("barostatic_power_armor_boots", BarostaticPowerArmorItem.Boots::new);
	public static final DeferredItem<Item> VULCAN = REGISTRY.register("vulcan", VulcanItem::new);
	/**
	 * Block items are declared through block(...) with the matching RtcModBlocks field. This field
	 * takes no id string of its own, so the item's id depends on that call and the block field.
	 * The block handle has to be initialized by the time this line runs, or block(...) receives
	 * null.
	 */
	public static final DeferredItem<Item> BLOCK_AMMONIA_ICE_SALT_ORE = block(RtcModBlocks.BLOCK_AMMONIA_ICE_SALT_ORE);
	public static final DeferredItem<Item> BLOCK_AMMONIA_ICE_NITER_ORE = block(RtcModBlocks.BLOCK_AMMONIA_ICE_NITER_ORE);
	public static final DeferredItem<Item> BLOCK_AMMONIA_BRINE_ICE_MAGNETITE_ORE = block(RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE_MAGNETITE_ORE);
	public static final DeferredItem<Item> BLOCK_CRYSTALLIZED_BASALT_GOLD_ORE = block(RtcModBlocks.BLOCK_CRYSTALLIZED_BASALT_GOLD_ORE);
	public static final DeferredItem<Item> BLOCK_CRYSTALLIZED_BASALT_KIMBERLITE_ORE = block(RtcModBlocks.BLOCK_CRYSTALLIZED_BASALT_KIMBERLITE_ORE);
	public static final DeferredItem<Item> BLOCK_CRYSTALLIZED_BASALT_COBALTITE_ORE = block(RtcModBlocks.BLOCK_CRYSTALLIZED_BASALT_COBALTITE_ORE);
	public static final DeferredItem<Item> BLOCK_ELECTROLYSIS_STATION = block(RtcModBlocks.BLOCK_ELECTROLYSIS_STATION);
	public static final DeferredItem<Item> ITEM_NIOBIUM_ELECTROLYSIS_RODS = REGISTRY.register("item_niobium_electrolysis_rods", ItemNiobiumElectrolysisRodsItem::new);
	public static final DeferredItem<Item> ITEM_NITROGEN = REGISTRY.register("item_nitrogen", ItemNitrogenItem::new);
	public static final DeferredItem<Item> BLOCK_AMMONIA_ICE_STRUVITE_ORE = block(RtcModBlocks.BLOCK_AMMONIA_ICE_STRUVITE_ORE);
	public static final DeferredItem<Item> STRUVITE = REGISTRY.register("struvite", StruviteItem::new);
	public static final DeferredItem<Item> BLOCK_AMMONIA_BRINE_ICE_ANATASE_ORE = block(RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE_ANATASE_ORE);
	public static final DeferredItem<Item> BLOCK_CRYSTALLIZED_BASALT_CHAMBERSITE_ORE = block(RtcModBlocks.BLOCK_CRYSTALLIZED_BASALT_CHAMBERSITE_ORE);
	public static final DeferredItem<Item> CHAMBERSITE = REGISTRY.register("chambersite", ChambersiteItem::new);
	public static final DeferredItem<Item> BLOCK_ASPHALT_STAIRS = block(RtcModBlocks.BLOCK_ASPHALT_STAIRS);
	public static final DeferredItem<Item> BLOCK_ASPHALT_BRICK_STAIRS = block(RtcModBlocks.BLOCK_ASPHALT_BRICK_STAIRS);
	public static final DeferredItem<Item> BLOCK_ASPHALT_SMALL_BRICK_STAIRS = block(RtcModBlocks.BLOCK_ASPHALT_SMALL_BRICK_STAIRS);
	public static final DeferredItem<Item> BLOCK_ASPHALT_SLAB = block(RtcModBlocks.BLOCK_ASPHALT_SLAB);
	public static final DeferredItem<Item> BLOCK_ASPHALT_BRICK_SLAB = block(RtcModBlocks.BLOCK_ASPHALT_BRICK_SLAB);
	public static final DeferredItem<Item> BLOCK_ASPHALT_SMALL_BRICK_SLAB = block(RtcModBlocks.BLOCK_ASPHALT_SMALL_BRICK_SLAB);
	public static final DeferredItem<Item> BLOCK_CRYSTALLIZED_BASALT_NICKELBOUSSINGAULTITE_ORE = block(RtcModBlocks.BLOCK_CRYSTALLIZED_BASALT_NICKELBOUSSINGAULTITE_ORE);
	public static final DeferredItem<Item> NICKELBOUSSINGAULTITE = REGISTRY.register("nickelboussingaultite", NickelboussingaultiteItem::new);
	public static final DeferredItem<Item> SILISTEEL_ALLOY = REGISTRY.register("silisteel_alloy", SilisteelAlloyItem::new);
	public static final DeferredItem<Item> CHROMIUM_ALLOY = REGISTRY.register("chromium_alloy", ChromiumAlloyItem::new);
	public static final DeferredItem<Item> GALLIUM_ALLOY = REGISTRY.register("gallium_alloy", GalliumAlloyItem::new);
	public static final DeferredItem<Item> GERMANIUM_ALLOY = REGISTRY.register("germanium_alloy", GermaniumAlloyItem::new);
	public static final DeferredItem<Item> NEODYMIUM_ALLOY = REGISTRY.register("neodymium_alloy", NeodymiumAlloyItem::new);
	public static final DeferredItem<Item> HAFNIUM_ALLOY = REGISTRY.register("hafnium_alloy", HafniumAlloyItem::new);
	public static final DeferredItem<Item> ZIRCONIUM_ALLOY = REGISTRY.register("zirconium_alloy", ZirconiumAlloyItem::new);
	public static final DeferredItem<Item> PRASEODYMIUM_ALLOY = REGISTRY.register("praseodymium_alloy", PraseodymiumAlloyItem::new);
	/**
	 * Registered like any other block item. As long as this line stays, it keeps an id and can
	 * exist in worlds, whatever the block's name suggests.
	 */
	public static final DeferredItem<Item> BLOCK_TEST_ACCUMULATOR = block(RtcModBlocks.BLOCK_TEST_ACCUMULATOR);
	public static final DeferredItem<Item> ITEM_CHROMIUM_WIRE = REGISTRY.register("item_chromium_wire", ItemChromiumWireItem::new);
	public static final DeferredItem<Item> CHROMIUM_LIGHTNING_ROD = block(RtcModBlocks.CHROMIUM_LIGHTNING_ROD);
	public static final DeferredItem<Item> BLOCK_ELECTRIC_POLE = block(RtcModBlocks.BLOCK_ELECTRIC_POLE);
	public static final DeferredItem<Item> ENERGY_ACCUMULATOR = block(RtcModBlocks.ENERGY_ACCUMULATOR);
	public static final DeferredItem<Item> ITEM_CHROMIUM_ROD = REGISTRY.register("item_chromium_rod", ItemChromiumRodItem::new);
	public static final DeferredItem<Item> ELECTRIC_FAN = block(RtcModBlocks.ELECTRIC_FAN);
	public static final DeferredItem<Item> ITEM_SILISTEEL_ROD = REGISTRY.register("item_silisteel_rod", ItemSilisteelRodItem::new);
	public static final DeferredItem<Item> ITEM_SILISTEEL_PLATE = REGISTRY.register("item_silisteel_plate", ItemSilisteelPlateItem::new);
	public static final DeferredItem<Item> ITEM_SILISTEEL_FAN_BLADE = REGISTRY.register("item_silisteel_fan_blade", ItemSilisteelFanBladeItem::new);
	public static final DeferredItem<Item> BLOCK_SULFURIC_SHALE = block(RtcModBlocks.BLOCK_SULFURIC_SHALE);
	public static final DeferredItem<Item> BLOCK_VOLCANIC_ROCK = block(RtcModBlocks.BLOCK_VOLCANIC_ROCK);
	public static final DeferredItem<Item> BLOCK_VOLCANIC_BASALT = block(RtcModBlocks.BLOCK_VOLCANIC_BASALT);
	public static final DeferredItem<Item> BLOCK_VOLCANIC_FRACTURED_BASALT = block(RtcModBlocks.BLOCK_VOLCANIC_FRACTURED_BASALT);
	public static final DeferredItem<Item> BLOCK_VOLCANIC_BLACKROCK = block(RtcModBlocks.BLOCK_VOLCANIC_BLACKROCK);
	public static final DeferredItem<Item> BLOCK_FERRIC_REGOLITH = block(RtcModBlocks.BLOCK_FERRIC_REGOLITH);
	public static final DeferredItem<Item> BLOCK_VOLCANIC_REGOLITH = block(RtcModBlocks.BLOCK_VOLCANIC_REGOLITH);
	public static final DeferredItem<Item> BLOCK_OXIDIZED_REGOLITH = block(RtcModBlocks.BLOCK_OXIDIZED_REGOLITH);
	public static final DeferredItem<Item> BLOCK_VOLCANIC_LAYERROCK = block(RtcModBlocks.BLOCK_VOLCANIC_LAYERROCK);
	public static final DeferredItem<Item> BLOCK_FERRIC_LAYERROCK = block(RtcModBlocks.BLOCK_FERRIC_LAYERROCK);
	public static final DeferredItem<Item> BLOCK_DARK_LAYERROCK = block(RtcModBlocks.BLOCK_DARK_LAYERROCK);
	public static final DeferredItem<Item> BLOCK_VOLCANIC_REGOLITH_LOOSE_SILISTEEL_ORE = block(RtcModBlocks.BLOCK_VOLCANIC_REGOLITH_LOOSE_SILISTEEL_ORE);
	public static final DeferredItem<Item> BLOCK_VOLCANIC_REGOLITH_LOOSE_CHROMIUM_ORE = block(RtcModBlocks.BLOCK_VOLCANIC_REGOLITH_LOOSE_CHROMIUM_ORE);
	public static final DeferredItem<Item> SILISTEEL_CHUNK = REGISTRY.register("silisteel_chunk", SilisteelChunkItem::new);
	public static final DeferredItem<Item> CHROMIUM_CHUNK = REGISTRY.register("chromium_chunk", ChromiumChunkItem::new);
	public static final DeferredItem<Item> ITEM_SILISTEEL_DUST = REGISTRY.register("item_silisteel_dust", ItemSilisteelDustItem::new);
	public static final DeferredItem<Item> ITEM_CHROMIUM_DUST = REGISTRY.register("item_chromium_dust", ItemChromiumDustItem::new);
	/**
	 * The id ends in _bucket while the class is named FluidConcentratedSulfuricAcidItem. Keep the
	 * id string unchanged when renaming either one, because the id, not the class or field name,
	 * is what saves and data files refer to.
	 */
	public static final DeferredItem<Item> FLUID_CONCENTRATED_SULFURIC_ACID_BUCKET = REGISTRY.register("fluid_concentrated_sulfuric_acid_bucket", FluidConcentratedSulfuricAcidItem::new);
	public static final DeferredItem<Item> BLOCK_VULCAN_CRAFTING_TABLE = block(RtcModBlocks.BLOCK_VULCAN_CRAFTING_TABLE);
	public static final DeferredItem<Item> ITEM_SILICHROME_CIRCUIT = REGISTRY.register("item_silichrome_circuit", ItemSilichromeCircuitItem::new);
	public static final DeferredItem<Item> ITEM_ZIRCOHAFNIC_PROCESSOR = REGISTRY.register("item_zircohafnic_processor", ItemZircohafnicProcessorItem::new);
	public static final DeferredItem<Item> ITEM_PRASEODYMIC_LOGIC_CORE = REGISTRY.register("item_praseodymic_logic_core", ItemPraseodymicLogicCoreItem::new);
	public static final DeferredItem<Item> BLOCK_VULCAN_FLUID_PIPE = block(RtcModBlocks.BLOCK_VULCAN_FLUID_PIPE);
	public static final DeferredItem<Item> BLOCK_VULCAN_FLUID_PUMP = block(RtcModBlocks.BLOCK_VULCAN_FLUID_PUMP);
	public static final DeferredItem<Item> BLOCK_VULCAN_ACID_VAT = block(RtcModBlocks.BLOCK_VULCAN_ACID_VAT);
	public static final DeferredItem<Item> BLOCK_VULCAN_ARC_FURNACE = block(RtcModBlocks.BLOCK_VULCAN_ARC_FURNACE);
	public static final DeferredItem<Item> BLOCK_VULCAN_LOOSE_HOPPER = block(RtcModBlocks.BLOCK_VULCAN_LOOSE_HOPPER);
	public static final DeferredItem<Item> BLOCK_VULCAN_QUARRY = block(RtcModBlocks.BLOCK_VULCAN_QUARRY);
	public static final DeferredItem<Item> ITEM_SILISTEEL_DRILLBIT = REGISTRY.register("item_silisteel_drillbit", ItemSilisteelDrillbitItem::new);
	public static final DeferredItem<Item> BLOCK_VULCAN_QUARRY_SILISTEEL_DRILL = block(RtcModBlocks.BLOCK_VULCAN_QUARRY_SILISTEEL_DRILL);
	public static final DeferredItem<Item> BLOCK_SILISTEEL_ORE = block(RtcModBlocks.BLOCK_SILISTEEL_ORE);
	public static final DeferredItem<Item> BLOCK_CHROMIUM_ORE = block(RtcModBlocks.BLOCK_CHROMIUM_ORE);
	public static final DeferredItem<Item> BLOCK_ZIRHAFNITE_ORE = block(RtcModBlocks.BLOCK_ZIRHAFNITE_ORE);
	public static final DeferredItem<Item> BLOCK_GALGERMANITE_ORE = block(RtcModBlocks.BLOCK_GALGERMANITE_ORE);
	public static final DeferredItem<Item> BLOCK_NEOPRASEODYTE_ORE = block(RtcModBlocks.BLOCK_NEOPRASEODYTE_ORE);
	public static final DeferredItem<Item> BLOCK_THORIUM_ORE = block(RtcModBlocks.BLOCK_THORIUM_ORE);
	public static final DeferredItem<Item> BLOCK_VULCAN_AUTOMATION_MACHINE = block(RtcModBlocks.BLOCK_VULCAN_AUTOMATION_MACHINE);
	public static final DeferredItem<Item> ITEM_ZIRHAFNITE_DUST = REGISTRY.register("item_zirhafnite_dust", ItemZirhafniteDustItem::new);
	public static final DeferredItem<Item> ITEM_ZIRCONIUM_DUST = REGISTRY.register("item_zirconium_dust", ItemZirconiumDustItem::new);
	public static final DeferredItem<Item> ZIRHAFNITE_CHUNK = REGISTRY.register("zirhafnite_chunk", ZirhafniteChunkItem::new);
	public static final DeferredItem<Item> ITEM_HAFNIUM_DUST = REGISTRY.register("item_hafnium_dust", ItemHafniumDustItem::new);

}
