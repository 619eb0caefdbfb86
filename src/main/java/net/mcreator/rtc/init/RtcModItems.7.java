package net.mcreator.rtc.init;

import net.mcreator.rtc.item.AmminiteItem;
import net.mcreator.rtc.item.AntiswordItem;
import net.mcreator.rtc.item.AutocarbineItem;
import net.mcreator.rtc.item.AzuraItem;
import net.mcreator.rtc.item.AzuroplatinateItem;
import net.mcreator.rtc.item.BuddingtoniteItem;
import net.mcreator.rtc.item.CookedPufferfishItem;
import net.mcreator.rtc.item.FluidAmmoniaBrineItem;
import net.mcreator.rtc.item.FluidAmmoniaItem;
import net.mcreator.rtc.item.GravityGunItem;
import net.mcreator.rtc.item.He3Item;
import net.mcreator.rtc.item.ItemAmmoniaBrineIceCubeItem;
import net.mcreator.rtc.item.ItemAmmoniaBrineItem;
import net.mcreator.rtc.item.ItemAmmoniaIceCubeItem;
import net.mcreator.rtc.item.ItemAmmoniumHexafluoroaluminateItem;
import net.mcreator.rtc.item.ItemAmmoniumSulfateItem;
import net.mcreator.rtc.item.ItemCryochargeCartridgeItem;
import net.mcreator.rtc.item.ItemElectrodartItem;
import net.mcreator.rtc.item.ItemErgotamineItem;
import net.mcreator.rtc.item.ItemFluorinatedNiobiumSlurryItem;
import net.mcreator.rtc.item.ItemIceCubeItem;
import net.mcreator.rtc.item.ItemIsopropanolItem;
import net.mcreator.rtc.item.ItemJelliumColonySeedsItem;
import net.mcreator.rtc.item.ItemJelliumItem;
import net.mcreator.rtc.item.ItemLsdItem;
import net.mcreator.rtc.item.ItemLysergicAcidDiethylamideItem;
import net.mcreator.rtc.item.ItemLysergicAcidItem;
import net.mcreator.rtc.item.ItemMagnetoionicChunkItem;
import net.mcreator.rtc.item.ItemNiobiumIngotItem;
import net.mcreator.rtc.item.ItemNiobiumNuggetItem;
import net.mcreator.rtc.item.ItemNiobiumOxideItem;
import net.mcreator.rtc.item.ItemPropyleneItem;
import net.mcreator.rtc.item.ItemRCUItem;
import net.mcreator.rtc.item.ItemRocketPartItem;
import net.mcreator.rtc.item.ItemRocketSpawnerItem;
import net.mcreator.rtc.item.ItemShroomsItem;
import net.mcreator.rtc.item.ItemSupercapacitorItem;
import net.mcreator.rtc.item.ItemSuperconductingElectromagnetItem;
import net.mcreator.rtc.item.ItemTetraammineplatinumComplexItem;
import net.mcreator.rtc.item.KaterinopoulositeItem;
import net.mcreator.rtc.item.PhysicalChemistryItem;
import net.mcreator.rtc.item.PlumbojarositeItem;
import net.mcreator.rtc.item.PowerArmorMk2Item;
import net.mcreator.rtc.item.PufferfishBodyItem;
import net.mcreator.rtc.item.PufferfishLiverItem;
import net.mcreator.rtc.item.TungstenIngotItem;
import net.minecraft.world.item.Item;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class RtcModItems {
	/**
	 * Every item below is registered under the "rtc" namespace, so "tungsten_ingot" becomes
	 * rtc:tungsten_ingot. The register does nothing by itself. It has to be added to the mod event
	 * bus before the item registry event fires. Calling get() on any holder here throws until that
	 * event has bound it.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("rtc");
	/**
	 * Registry names are the saved identity of each item. Renaming one orphans stacks in existing
	 * worlds and breaks every recipe, loot table, model and lang key that refers to it. Names must
	 * be unique within this register: registering the same name twice throws while the static
	 * initialiser runs, and this whole class then fails to load. The constructor reference is only
	 * invoked during the registry event, so no item class may be constructed directly from static
	 * code.
	 */
	public static final DeferredItem<Item> TUNGSTEN_INGOT = REGISTRY.register("tungsten_ingot", TungstenIngotItem::new);
	public static final DeferredItem<Item> ITEM_ISOPROPANOL = REGISTRY.register("item_isopropanol", ItemIsopropanolItem::new);
	public static final DeferredItem<Item> HE_3 = REGISTRY.register("he_3", He3Item::new);
	/**
	 * The four armor pieces are separate items with separate registry names, each built from its
	 * own nested class. Each one needs its own model and lang entry.
	 */
	public static final DeferredItem<Item> POWER_ARMOR_MK_2_HELMET = REGISTRY.register("power_armor_mk_2_helmet", PowerArmorMk2Item.Helmet::new);
	public static final DeferredItem<Item> POWER_ARMOR_MK_2_CHESTPLATE = REGISTRY.register("power_armor_mk_2_chestplate", PowerArmorMk2Item.Chestplate::new);
	public static final DeferredItem<Item> POWER_ARMOR_MK_2_LEGGINGS = REGISTRY.register("power_armor_mk_2_leggings", PowerArmorMk2Item.Leggings::new);
	public static final DeferredItem<Item> POWER_ARMOR_MK_2_BOOTS = REGISTRY.register("power_armor_mk_2_boots", PowerArmorMk2Item.Boots::new);
	public static final DeferredItem<Item> GRAVITY_GUN = REGISTRY.register("gravity_gun", GravityGunItem::new);
	/**
	 * The lambda delays reading RtcModEntities.NIBIRU_ROCKET until registration runs.
	 * DeferredSpawnEggItem keeps the entity holder rather than a resolved type, so the entity type
	 * does not have to exist when this item is built. Both egg colours are -1, which has every bit
	 * set, i.e. opaque white for the base and the spots.
	 */
	public static final DeferredItem<Item> NIBIRU_ROCKET_SPAWN_EGG = REGISTRY.register("nibiru_rocket_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.NIBIRU_ROCKET, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ITEM_RCU = REGISTRY.register("item_rcu", ItemRCUItem::new);
	public static final DeferredItem<Item> ITEM_ROCKET_SPAWNER = REGISTRY.register("item_rocket_spawner", ItemRocketSpawnerItem::new);
	public static final DeferredItem<Item> ITEM_ROCKET_PART = REGISTRY.register("item_rocket_part", ItemRocketPartItem::new);
	public static final DeferredItem<Item> PHYSICAL_CHEMISTRY = REGISTRY.register("physical_chemistry", PhysicalChemistryItem::new);
	public static final DeferredItem<Item> AUTOCARBINE = REGISTRY.register("autocarbine", AutocarbineItem::new);
	public static final DeferredItem<Item> ANTISWORD = REGISTRY.register("antisword", AntiswordItem::new);
	public static final DeferredItem<Item> ITEM_LSD = REGISTRY.register("item_lsd", ItemLsdItem::new);
	public static final DeferredItem<Item> ITEM_ERGOTAMINE = REGISTRY.register("item_ergotamine", ItemErgotamineItem::new);
	public static final DeferredItem<Item> ITEM_LYSERGIC_ACID = REGISTRY.register("item_lysergic_acid", ItemLysergicAcidItem::new);
	public static final DeferredItem<Item> ITEM_LYSERGIC_ACID_DIETHYLAMIDE = REGISTRY.register("item_lysergic_acid_diethylamide", ItemLysergicAcidDiethylamideItem::new);
	public static final DeferredItem<Item> ITEM_SHROOMS = REGISTRY.register("item_shrooms", ItemShroomsItem::new);
	/**
	 * Entries built with block(...) refer to holders in RtcModBlocks. Removing or renaming a block
	 * field there means removing or renaming the matching line here, or this class stops
	 * compiling.
	 */
	public static final DeferredItem<Item> PSILOCYBE_CUBENSIS = block(RtcModBlocks.PSILOCYBE_CUBENSIS);
	public static final DeferredItem<Item> ITEM_PROPYLENE = REGISTRY.register("item_propylene", ItemPropyleneItem::new);
	public static final DeferredItem<Item> PUFFERFISH_BODY = REGISTRY.register("pufferfish_body", PufferfishBodyItem::new);
	public static final DeferredItem<Item> PUFFERFISH_LIVER = REGISTRY.register("pufferfish_liver", PufferfishLiverItem::new);
	public static final DeferredItem<Item> COOKED_PUFFERFISH = REGISTRY.register("cooked_pufferfish", CookedPufferfishItem::new);
	/**
	 * The registry name ends in _bucket while the class is FluidAmmoniaItem. Saves and data files
	 * use the registry name, not the class name, so the two may differ freely but the name must
	 * stay fixed.
	 */
	public static final DeferredItem<Item> FLUID_AMMONIA_BUCKET = REGISTRY.register("fluid_ammonia_bucket", FluidAmmoniaItem::new);
	public static final DeferredItem<Item> FLUID_AMMONIA_BRINE_BUCKET = REGISTRY.register("fluid_ammonia_brine_bucket", FluidAmmoniaBrineItem::new);
	public static final DeferredItem<Item> AZURA = REGISTRY.register("azura", AzuraItem::new);
	public static final DeferredItem<Item> BLOCK_AMMONIA_ICE = block(RtcModBlocks.BLOCK_AMMONIA_ICE);
	public static final DeferredItem<Item> BLOCK_CRYSTALLINE_ICE = block(RtcModBlocks.BLOCK_CRYSTALLINE_ICE);
	public static final DeferredItem<Item> BLOCK_PACKED_AMMONIA_ICE = block(RtcModBlocks.BLOCK_PACKED_AMMONIA_ICE);
	public static final DeferredItem<Item> BLOCK_PRESSURE_ICE = block(RtcModBlocks.BLOCK_PRESSURE_ICE);
	public static final DeferredItem<Item> BLOCK_AMMONIA_BRINE_ICE = block(RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE);
	public static final DeferredItem<Item> BLOCK_CRYSTALLINE_BASALT = block(RtcModBlocks.BLOCK_CRYSTALLINE_BASALT);
	public static final DeferredItem<Item> BLOCK_AMMONIA_ICE_ANTHRACITE_ORE = block(RtcModBlocks.BLOCK_AMMONIA_ICE_ANTHRACITE_ORE);
	public static final DeferredItem<Item> BLOCK_AMMONIA_ICE_QUARTZ_ORE = block(RtcModBlocks.BLOCK_AMMONIA_ICE_QUARTZ_ORE);
	public static final DeferredItem<Item> BLOCK_AMMONIA_ICE_TRIDYMITE_ORE = block(RtcModBlocks.BLOCK_AMMONIA_ICE_TRIDYMITE_ORE);
	public static final DeferredItem<Item> BLOCK_AZURAN_PUMICE = block(RtcModBlocks.BLOCK_AZURAN_PUMICE);
	public static final DeferredItem<Item> ITEM_AMMONIA_BRINE = REGISTRY.register("item_ammonia_brine", ItemAmmoniaBrineItem::new);
	public static final DeferredItem<Item> AZURAN_BLACKWOOD_LOG = block(RtcModBlocks.AZURAN_BLACKWOOD_LOG);
	public static final DeferredItem<Item> AZURAN_BLACKWOOD_WOOD = block(RtcModBlocks.AZURAN_BLACKWOOD_WOOD);
	public static final DeferredItem<Item> AZURAN_BLACKWOOD_PLANKS = block(RtcModBlocks.AZURAN_BLACKWOOD_PLANKS);
	public static final DeferredItem<Item> AZURAN_BLACKWOOD_STAIRS = block(RtcModBlocks.AZURAN_BLACKWOOD_STAIRS);
	public static final DeferredItem<Item> AZURAN_BLACKWOOD_SLAB = block(RtcModBlocks.AZURAN_BLACKWOOD_SLAB);
	public static final DeferredItem<Item> AZURAN_BLACKWOOD_FENCE = block(RtcModBlocks.AZURAN_BLACKWOOD_FENCE);
	public static final DeferredItem<Item> AZURAN_BLACKWOOD_FENCE_GATE = block(RtcModBlocks.AZURAN_BLACKWOOD_FENCE_GATE);
	public static final DeferredItem<Item> AZURAN_BLACKWOOD_PRESSURE_PLATE = block(RtcModBlocks.AZURAN_BLACKWOOD_PRESSURE_PLATE);
	public static final DeferredItem<Item> AZURAN_BLACKWOOD_BUTTON = block(RtcModBlocks.AZURAN_BLACKWOOD_BUTTON);
	public static final DeferredItem<Item> BLOCK_AMMONIA_BRINE_ICE_FLUORITE_ORE = block(RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE_FLUORITE_ORE);
	public static final DeferredItem<Item> BLOCK_AMMONIA_BRINE_ICE_PLUMBOJAROSITE_ORE = block(RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE_PLUMBOJAROSITE_ORE);
	public static final DeferredItem<Item> BLOCK_AMMONIA_BRINE_ICE_BUDDINGTONITE_ORE = block(RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE_BUDDINGTONITE_ORE);
	public static final DeferredItem<Item> BLOCK_AMMONIA_BRINE_ICE_AZUROPLATINATE_ORE = block(RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE_AZUROPLATINATE_ORE);
	public static final DeferredItem<Item> BLOCK_AMMONIA_BRINE_ICE_AMMINEITE_ORE = block(RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE_AMMINEITE_ORE);
	public static final DeferredItem<Item> BLOCK_AMMONIA_BRINE_ICE_KATERINOPOULOSITE_ORE = block(RtcModBlocks.BLOCK_AMMONIA_BRINE_ICE_KATERINOPOULOSITE_ORE);
	public static final DeferredItem<Item> BLOCK_AZURAN_JELLIUM = block(RtcModBlocks.BLOCK_AZURAN_JELLIUM);
	public static final DeferredItem<Item> ITEM_JELLIUM = REGISTRY.register("item_jellium", ItemJelliumItem::new);
	public static final DeferredItem<Item> AZURAN_GRAVELED_PUMICE = block(RtcModBlocks.AZURAN_GRAVELED_PUMICE);
	public static final DeferredItem<Item> PLUMBOJAROSITE = REGISTRY.register("plumbojarosite", PlumbojarositeItem::new);
	public static final DeferredItem<Item> BUDDINGTONITE = REGISTRY.register("buddingtonite", BuddingtoniteItem::new);
	public static final DeferredItem<Item> AZUROPLATINATE = REGISTRY.register("azuroplatinate", AzuroplatinateItem::new);
	public static final DeferredItem<Item> AMMINITE = REGISTRY.register("amminite", AmminiteItem::new);
	public static final DeferredItem<Item> KATERINOPOULOSITE = REGISTRY.register("katerinopoulosite", KaterinopoulositeItem::new);
	public static final DeferredItem<Item> ITEM_AMMONIUM_HEXAFLUOROALUMINATE = REGISTRY.register("item_ammonium_hexafluoroaluminate", ItemAmmoniumHexafluoroaluminateItem::new);
	public static final DeferredItem<Item> ITEM_TETRAAMMINEPLATINUM_COMPLEX = REGISTRY.register("item_tetraammineplatinum_complex", ItemTetraammineplatinumComplexItem::new);
	public static final DeferredItem<Item> ITEM_AMMONIUM_SULFATE = REGISTRY.register("item_ammonium_sulfate", ItemAmmoniumSulfateItem::new);
	public static final DeferredItem<Item> BLOCK_MAGNETOIONIC_ORE = block(RtcModBlocks.BLOCK_MAGNETOIONIC_ORE);
	public static final DeferredItem<Item> BLOCK_AZURAN_JELLIUM_HEART = block(RtcModBlocks.BLOCK_AZURAN_JELLIUM_HEART);
	/**
	 * Each colony stage has its own item and registry name. The seeds item is a separate entry
	 * declared among them. Lookups use only the names, so the seeds item declared between stage 2
	 * and stage 3 does not link it to either stage.
	 */
	public static final DeferredItem<Item> JELLIUM_COLONY_STAGE_0 = block(RtcModBlocks.JELLIUM_COLONY_STAGE_0);
	public static final DeferredItem<Item> JELLIUM_COLONY_STAGE_1 = block(RtcModBlocks.JELLIUM_COLONY_STAGE_1);
	public static final DeferredItem<Item> JELLIUM_COLONY_STAGE_2 = block(RtcModBlocks.JELLIUM_COLONY_STAGE_2);
	public static final DeferredItem<Item> ITEM_JELLIUM_COLONY_SEEDS = REGISTRY.register("item_jellium_colony_seeds", ItemJelliumColonySeedsItem::new);
	public static final DeferredItem<Item> JELLIUM_COLONY_STAGE_3 = block(RtcModBlocks.JELLIUM_COLONY_STAGE_3);
	public static final DeferredItem<Item> ITEM_MAGNETOIONIC_CHUNK = REGISTRY.register("item_magnetoionic_chunk", ItemMagnetoionicChunkItem::new);
	public static final DeferredItem<Item> ITEM_NIOBIUM_NUGGET = REGISTRY.register("item_niobium_nugget", ItemNiobiumNuggetItem::new);
	public static final DeferredItem<Item> ITEM_NIOBIUM_INGOT = REGISTRY.register("item_niobium_ingot", ItemNiobiumIngotItem::new);
	public static final DeferredItem<Item> ITEM_FLUORINATED_NIOBIUM_SLURRY = REGISTRY.register("item_fluorinated_niobium_slurry", ItemFluorinatedNiobiumSlurryItem::new);
	public static final DeferredItem<Item> ITEM_NIOBIUM_OXIDE = REGISTRY.register("item_niobium_oxide", ItemNiobiumOxideItem::new);
	public static final DeferredItem<Item> ITEM_AMMONIA_ICE_CUBE = REGISTRY.register("item_ammonia_ice_cube", ItemAmmoniaIceCubeItem::new);
	public static final DeferredItem<Item> ITEM_AMMONIA_BRINE_ICE_CUBE = REGISTRY.register("item_ammonia_brine_ice_cube", ItemAmmoniaBrineIceCubeItem::new);
	public static final DeferredItem<Item> ITEM_ICE_CUBE = REGISTRY.register("item_ice_cube", ItemIceCubeItem::new);
	public static final DeferredItem<Item> ITEM_ELECTRODART = REGISTRY.register("item_electrodart", ItemElectrodartItem::new);
	public static final DeferredItem<Item> BLOCK_FLUX_BORE_CHARGE = block(RtcModBlocks.BLOCK_FLUX_BORE_CHARGE);
	public static final DeferredItem<Item> ITEM_CRYOCHARGE_CARTRIDGE = REGISTRY.register("item_cryocharge_cartridge", ItemCryochargeCartridgeItem::new);
	public static final DeferredItem<Item> BLOCK_TESLA_TURRET_TESLA_COIL = block(RtcModBlocks.BLOCK_TESLA_TURRET_TESLA_COIL);
	public static final DeferredItem<Item> BLOCK_TESLA_TURRET_COMPUTER = block(RtcModBlocks.BLOCK_TESLA_TURRET_COMPUTER);
	public static final DeferredItem<Item> ITEM_SUPERCAPACITOR = REGISTRY.register("item_supercapacitor", ItemSupercapacitorItem::new);
	public static final DeferredItem<Item> ITEM_SUPERCONDUCTING_ELECTROMAGNET = REGISTRY.register("item_superconducting_electromagnet", ItemSuperconductingElectromagnetItem::new);
	public static final DeferredItem<Item> BLOCK_ADVANCED_FLUX_BORE_CHARGE = block(RtcModBlocks.BLOCK_ADVANCED_FLUX_BORE_CHARGE);
	public static final DeferredItem<Item> BLOCK_BRAIN_CORAL_COPPER = block(RtcModBlocks.BLOCK_BRAIN_CORAL_COPPER);
	public static final DeferredItem<Item> BLOCK_BRAIN_CORAL_FAN_COPPER = block(RtcModBlocks.BLOCK_BRAIN_CORAL_FAN_COPPER);
	public static final DeferredItem<Item> BLOCK_BUBBLE_CORAL_COPPER = block(RtcModBlocks.BLOCK_BUBBLE_CORAL_COPPER);
	public static final DeferredItem<Item> BLOCK_BUBBLE_CORAL_FAN_COPPER = block(RtcModBlocks.BLOCK_BUBBLE_CORAL_FAN_COPPER);
	public static final DeferredItem<Item> BLOCK_FIRE_CORAL_COPPER = block(RtcModBlocks.BLOCK_FIRE_CORAL_COPPER);
	public static final DeferredItem<Item> BLOCK_FIRE_CORAL_FAN_COPPER = block(RtcModBlocks.BLOCK_FIRE_CORAL_FAN_COPPER);
	public static final DeferredItem<Item> BLOCK_HORN_CORAL_COPPER = block(RtcModBlocks.BLOCK_HORN_CORAL_COPPER);
	public static final DeferredItem<Item> BLOCK_HORN_CORAL_FAN_COPPER = block(RtcModBlocks.BLOCK_HORN_CORAL_FAN_COPPER);
	public static final DeferredItem<Item> BLOCK_TUBE_CORAL_COPPER = block(RtcModBlocks.BLOCK_TUBE_CORAL_COPPER);
	public static final DeferredItem<Item> BLOCK_TUBE_CORAL_FAN_COPPER = block(RtcModBlocks.BLOCK_TUBE_CORAL_FAN_COPPER);
	/**
	 * Same pattern as the rocket egg: the entity holder is read lazily inside the lambda, and both
	 * colours are -1. A new egg needs a matching holder in RtcModEntities and a registry name not
	 * used elsewhere in this register.
	 */
	public static final DeferredItem<Item> ENTITY_GELBITER_SPAWN_EGG = REGISTRY.register("entity_gelbiter_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_GELBITER, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ENTITY_GELSTALKER_SPAWN_EGG = REGISTRY.register("entity_gelstalker_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_GELSTALKER, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ENTITY_JELLIUMFISH_SPAWN_EGG = REGISTRY.register("entity_jelliumfish_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_JELLIUMFISH, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> BLOCK_AZURAN_HTVENT_PUMP_EFFECT = block(RtcModBlocks.BLOCK_AZURAN_HTVENT_PUMP_EFFECT);
	/**
	 * Spawn eggs are declared among block items in no grouping. Field order only decides the order
	 * in which register() is called, not the names or how entries are looked up later.
	 */
	public static final DeferredItem<Item> ENTITY_ABYSSAL_SQUID_SPAWN_EGG = REGISTRY.register("entity_abyssal_squid_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_ABYSSAL_SQUID, -1, -1, new Item.Properties()));
}
