package net.mcreator.rtc.init;

import net.mcreator.rtc.item.AutodrillMk2Item;
import net.mcreator.rtc.item.GalgermaniteChunkItem;
import net.mcreator.rtc.item.GalliumChunkItem;
import net.mcreator.rtc.item.GermaniumChunkItem;
import net.mcreator.rtc.item.GrapplingGunItem;
import net.mcreator.rtc.item.GrapplingHookItem;
import net.mcreator.rtc.item.ItemAmphetamineSolutionItem;
import net.mcreator.rtc.item.ItemBlueLaserPointerItem;
import net.mcreator.rtc.item.ItemBuckshotShellItem;
import net.mcreator.rtc.item.ItemCannabisSolutionItem;
import net.mcreator.rtc.item.ItemCocaineSolutionItem;
import net.mcreator.rtc.item.ItemCryogunItem;
import net.mcreator.rtc.item.ItemEmptyItem;
import net.mcreator.rtc.item.ItemGalliumDustItem;
import net.mcreator.rtc.item.ItemGalliumWireItem;
import net.mcreator.rtc.item.ItemGermaniumDustItem;
import net.mcreator.rtc.item.ItemHafniumRodItem;
import net.mcreator.rtc.item.ItemHafniumWireItem;
import net.mcreator.rtc.item.ItemLSDSolutionItem;
import net.mcreator.rtc.item.ItemMethamphetamineSolutionItem;
import net.mcreator.rtc.item.ItemNeodymiumDustItem;
import net.mcreator.rtc.item.ItemNicotineSolutionItem;
import net.mcreator.rtc.item.ItemNuclearGrenadeRoundItem;
import net.mcreator.rtc.item.ItemNukeDetonatorItem;
import net.mcreator.rtc.item.ItemPraseodymicElectronicComponentsItem;
import net.mcreator.rtc.item.ItemPraseodymicLithographItem;
import net.mcreator.rtc.item.ItemPraseodymicMotherboardItem;
import net.mcreator.rtc.item.ItemPraseodymicWaferItem;
import net.mcreator.rtc.item.ItemPraseodymiumDustItem;
import net.mcreator.rtc.item.ItemPressureCapsuleHeliumPlasmaItem;
import net.mcreator.rtc.item.ItemPressureCapsuleHydrogenItem;
import net.mcreator.rtc.item.ItemPressureCapsuleItem;
import net.mcreator.rtc.item.ItemPressureCapsuleOxygenItem;
import net.mcreator.rtc.item.ItemPressureCapsuleWaterItem;
import net.mcreator.rtc.item.ItemPsilocybinSolutionItem;
import net.mcreator.rtc.item.ItemRappelRopeItem;
import net.mcreator.rtc.item.ItemRedLaserPointerItem;
import net.mcreator.rtc.item.ItemSpidertronHeadItem;
import net.mcreator.rtc.item.ItemSpidertronItem;
import net.mcreator.rtc.item.ItemSpidertronLegItem;
import net.mcreator.rtc.item.ItemSpidertronRocketItem;
import net.mcreator.rtc.item.ItemSulfuricPolymerItem;
import net.mcreator.rtc.item.ItemThoriumDustItem;
import net.mcreator.rtc.item.ItemThundergunItem;
import net.mcreator.rtc.item.ItemTurretMagazineItem;
import net.mcreator.rtc.item.ItemWarMachineDrumItem;
import net.mcreator.rtc.item.ItemWireCuttersItem;
import net.mcreator.rtc.item.ItemZirconiumPlateItem;
import net.mcreator.rtc.item.ItemZirconiumRodItem;
import net.mcreator.rtc.item.ItemZirhafnicSubassemblyItem;
import net.mcreator.rtc.item.NeodymiumChunkItem;
import net.mcreator.rtc.item.NeopraseodyteChunkItem;
import net.mcreator.rtc.item.PraseodymiumChunkItem;
import net.mcreator.rtc.item.ThoriumAlloyItem;
import net.mcreator.rtc.item.ThoriumChunkItem;
import net.mcreator.rtc.item.WarMachineItem;
import net.minecraft.world.item.Item;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Each field holds a DeferredItem handle, not an Item. Calling get() on any of them before the
 * item registry event has run fails, so code that runs during static init or mod construction must
 * keep the handle and resolve it later.
 */
@EventBusSubscriber
public class RtcModItems {
	/**
	 * This must stay the first static field. Static initializers run in textual order, and every
	 * field below calls REGISTRY.register or block(...), so any field placed above it would see a
	 * null REGISTRY and fail class initialization. The "rtc" namespace is prefixed to every name
	 * registered here, giving ids such as rtc:item_zirconium_plate.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("rtc");
	/**
	 * Block items are built through block(...) from the holders in RtcModBlocks. Reading those
	 * fields here forces RtcModBlocks to initialize first; the Java class-init rules guarantee
	 * this, whatever order the two registers are hooked up in.
	 */
	public static final DeferredItem<Item> HAFNOCHROME_LIGHTNING_ROD = block(RtcModBlocks.HAFNOCHROME_LIGHTNING_ROD);
	public static final DeferredItem<Item> BLOCK_VULCAN_LOADER = block(RtcModBlocks.BLOCK_VULCAN_LOADER);
	public static final DeferredItem<Item> SILISTEEL_BARREL = block(RtcModBlocks.SILISTEEL_BARREL);
	public static final DeferredItem<Item> ZIRCONIUM_BARREL = block(RtcModBlocks.ZIRCONIUM_BARREL);
	public static final DeferredItem<Item> NEODYMIUM_BARREL = block(RtcModBlocks.NEODYMIUM_BARREL);
	/**
	 * The name string becomes the item's permanent id. Saved worlds, recipes, loot tables, models
	 * and lang entries all refer to items by id, so renaming one orphans existing stacks and data.
	 * Names must be lowercase resource-location paths, and a name registered twice in this
	 * register is rejected.
	 */
	public static final DeferredItem<Item> ITEM_ZIRCONIUM_PLATE = REGISTRY.register("item_zirconium_plate", ItemZirconiumPlateItem::new);
	public static final DeferredItem<Item> ITEM_ZIRCONIUM_ROD = REGISTRY.register("item_zirconium_rod", ItemZirconiumRodItem::new);
	public static final DeferredItem<Item> ITEM_HAFNIUM_ROD = REGISTRY.register("item_hafnium_rod", ItemHafniumRodItem::new);
	public static final DeferredItem<Item> ITEM_HAFNIUM_WIRE = REGISTRY.register("item_hafnium_wire", ItemHafniumWireItem::new);
	public static final DeferredItem<Item> ITEM_ZIRHAFNIC_SUBASSEMBLY = REGISTRY.register("item_zirhafnic_subassembly", ItemZirhafnicSubassemblyItem::new);
	public static final DeferredItem<Item> TURBO_FAN = block(RtcModBlocks.TURBO_FAN);
	public static final DeferredItem<Item> VECTOR_FAN = block(RtcModBlocks.VECTOR_FAN);
	public static final DeferredItem<Item> SILISTEEL_BUFFER_BARREL = block(RtcModBlocks.SILISTEEL_BUFFER_BARREL);
	public static final DeferredItem<Item> BLOCK_VULCAN_COUNTER = block(RtcModBlocks.BLOCK_VULCAN_COUNTER);
	public static final DeferredItem<Item> BLOCK_VULCAN_TRANSISTOR = block(RtcModBlocks.BLOCK_VULCAN_TRANSISTOR);
	public static final DeferredItem<Item> BLOCK_VULCAN_ACID_REACTOR = block(RtcModBlocks.BLOCK_VULCAN_ACID_REACTOR);
	public static final DeferredItem<Item> ITEM_WIRE_CUTTERS = REGISTRY.register("item_wire_cutters", ItemWireCuttersItem::new);
	public static final DeferredItem<Item> BLOCK_VULCAN_LASER_DIODE = block(RtcModBlocks.BLOCK_VULCAN_LASER_DIODE);
	public static final DeferredItem<Item> BLOCK_VULCAN_LASER_DETECTOR = block(RtcModBlocks.BLOCK_VULCAN_LASER_DETECTOR);
	public static final DeferredItem<Item> BLOCK_VULCAN_BEAM_SPLITTER = block(RtcModBlocks.BLOCK_VULCAN_BEAM_SPLITTER);
	public static final DeferredItem<Item> GALGERMANITE_CHUNK = REGISTRY.register("galgermanite_chunk", GalgermaniteChunkItem::new);
	public static final DeferredItem<Item> GALLIUM_CHUNK = REGISTRY.register("gallium_chunk", GalliumChunkItem::new);
	public static final DeferredItem<Item> GERMANIUM_CHUNK = REGISTRY.register("germanium_chunk", GermaniumChunkItem::new);
	public static final DeferredItem<Item> ITEM_GALLIUM_DUST = REGISTRY.register("item_gallium_dust", ItemGalliumDustItem::new);
	public static final DeferredItem<Item> ITEM_GERMANIUM_DUST = REGISTRY.register("item_germanium_dust", ItemGermaniumDustItem::new);
	public static final DeferredItem<Item> ITEM_GALLIUM_WIRE = REGISTRY.register("item_gallium_wire", ItemGalliumWireItem::new);
	public static final DeferredItem<Item> BLOCK_VULCAN_COMBINED_TRANSISTOR = block(RtcModBlocks.BLOCK_VULCAN_COMBINED_TRANSISTOR);
	public static final DeferredItem<Item> BLOCK_VULCAN_VERTICAL_BEAM_SPLITTER = block(RtcModBlocks.BLOCK_VULCAN_VERTICAL_BEAM_SPLITTER);
	/**
	 * The id item_empty is registered like any other item, so it is a real, distinct item. It is
	 * not the game's built-in empty stack and does not behave as one.
	 */
	public static final DeferredItem<Item> ITEM_EMPTY = REGISTRY.register("item_empty", ItemEmptyItem::new);
	public static final DeferredItem<Item> BLOCK_SILISTEEL_REINFORCED_GLASS = block(RtcModBlocks.BLOCK_SILISTEEL_REINFORCED_GLASS);
	public static final DeferredItem<Item> NEOPRASEODYTE_CHUNK = REGISTRY.register("neopraseodyte_chunk", NeopraseodyteChunkItem::new);
	public static final DeferredItem<Item> BLOCK_VULCAN_BEAM_PRISM = block(RtcModBlocks.BLOCK_VULCAN_BEAM_PRISM);
	public static final DeferredItem<Item> BLOCK_VULCAN_POWERED_BEAM_PRISM = block(RtcModBlocks.BLOCK_VULCAN_POWERED_BEAM_PRISM);
	public static final DeferredItem<Item> THORIUM_CHUNK = REGISTRY.register("thorium_chunk", ThoriumChunkItem::new);
	public static final DeferredItem<Item> ITEM_THORIUM_DUST = REGISTRY.register("item_thorium_dust", ItemThoriumDustItem::new);
	public static final DeferredItem<Item> THORIUM_ALLOY = REGISTRY.register("thorium_alloy", ThoriumAlloyItem::new);
	public static final DeferredItem<Item> NEODYMIUM_CHUNK = REGISTRY.register("neodymium_chunk", NeodymiumChunkItem::new);
	public static final DeferredItem<Item> PRASEODYMIUM_CHUNK = REGISTRY.register("praseodymium_chunk", PraseodymiumChunkItem::new);
	public static final DeferredItem<Item> ITEM_NEODYMIUM_DUST = REGISTRY.register("item_neodymium_dust", ItemNeodymiumDustItem::new);
	public static final DeferredItem<Item> ITEM_PRASEODYMIUM_DUST = REGISTRY.register("item_praseodymium_dust", ItemPraseodymiumDustItem::new);
	public static final DeferredItem<Item> BLOCK_VULCAN_ARC_BLAST_FURNACE = block(RtcModBlocks.BLOCK_VULCAN_ARC_BLAST_FURNACE);
	public static final DeferredItem<Item> ITEM_PRESSURE_CAPSULE = REGISTRY.register("item_pressure_capsule", ItemPressureCapsuleItem::new);
	public static final DeferredItem<Item> ITEM_PRESSURE_CAPSULE_WATER = REGISTRY.register("item_pressure_capsule_water", ItemPressureCapsuleWaterItem::new);
	public static final DeferredItem<Item> ITEM_PRESSURE_CAPSULE_OXYGEN = REGISTRY.register("item_pressure_capsule_oxygen", ItemPressureCapsuleOxygenItem::new);
	public static final DeferredItem<Item> ITEM_PRESSURE_CAPSULE_HYDROGEN = REGISTRY.register("item_pressure_capsule_hydrogen", ItemPressureCapsuleHydrogenItem::new);
	public static final DeferredItem<Item> ITEM_PRESSURE_CAPSULE_HELIUM_PLASMA = REGISTRY.register("item_pressure_capsule_helium_plasma", ItemPressureCapsuleHeliumPlasmaItem::new);
	public static final DeferredItem<Item> ITEM_SULFURIC_POLYMER = REGISTRY.register("item_sulfuric_polymer", ItemSulfuricPolymerItem::new);
	public static final DeferredItem<Item> BLOCK_SULFURIC_ACID_CRACKER = block(RtcModBlocks.BLOCK_SULFURIC_ACID_CRACKER);
	public static final DeferredItem<Item> BLOCK_HYDROLYSIS_REACTOR = block(RtcModBlocks.BLOCK_HYDROLYSIS_REACTOR);
	public static final DeferredItem<Item> BLOCK_VULCAN_FUSION_REACTOR = block(RtcModBlocks.BLOCK_VULCAN_FUSION_REACTOR);
	public static final DeferredItem<Item> BLOCK_VULCAN_FUSION_TURBINE = block(RtcModBlocks.BLOCK_VULCAN_FUSION_TURBINE);
	public static final DeferredItem<Item> ITEM_PRASEODYMIC_LITHOGRAPH = REGISTRY.register("item_praseodymic_lithograph", ItemPraseodymicLithographItem::new);
	public static final DeferredItem<Item> ITEM_PRASEODYMIC_WAFER = REGISTRY.register("item_praseodymic_wafer", ItemPraseodymicWaferItem::new);
	public static final DeferredItem<Item> ITEM_PRASEODYMIC_MOTHERBOARD = REGISTRY.register("item_praseodymic_motherboard", ItemPraseodymicMotherboardItem::new);
	public static final DeferredItem<Item> ITEM_PRASEODYMIC_ELECTRONIC_COMPONENTS = REGISTRY.register("item_praseodymic_electronic_components", ItemPraseodymicElectronicComponentsItem::new);
	/**
	 * Spawn eggs take the entity holder from RtcModEntities rather than a resolved EntityType.
	 * This lets the egg be built before entity registration has finished. The two -1 arguments are
	 * the egg's base and spot colours; -1 has every bit set, so both colours come out as 0xFFFFFF.
	 */
	public static final DeferredItem<Item> ENTITY_SPIDERTRON_SPAWN_EGG = REGISTRY.register("entity_spidertron_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_SPIDERTRON, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ENTITY_SPIDERTRON_ROCKET_SPAWN_EGG = REGISTRY.register("entity_spidertron_rocket_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_SPIDERTRON_ROCKET, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ITEM_SPIDERTRON_HEAD = REGISTRY.register("item_spidertron_head", ItemSpidertronHeadItem::new);
	public static final DeferredItem<Item> ITEM_SPIDERTRON_LEG = REGISTRY.register("item_spidertron_leg", ItemSpidertronLegItem::new);
	public static final DeferredItem<Item> ITEM_SPIDERTRON = REGISTRY.register("item_spidertron", ItemSpidertronItem::new);
	public static final DeferredItem<Item> ITEM_TURRET_MAGAZINE = REGISTRY.register("item_turret_magazine", ItemTurretMagazineItem::new);
	public static final DeferredItem<Item> ITEM_SPIDERTRON_ROCKET = REGISTRY.register("item_spidertron_rocket", ItemSpidertronRocketItem::new);
	public static final DeferredItem<Item> ENTITY_SPIDERTRON_EXPLODED_PART_SPAWN_EGG = REGISTRY.register("entity_spidertron_exploded_part_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_SPIDERTRON_EXPLODED_PART, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ITEM_CRYOGUN = REGISTRY.register("item_cryogun", ItemCryogunItem::new);
	public static final DeferredItem<Item> ITEM_THUNDERGUN = REGISTRY.register("item_thundergun", ItemThundergunItem::new);
	public static final DeferredItem<Item> AUTODRILL_MK_2 = REGISTRY.register("autodrill_mk_2", AutodrillMk2Item::new);
	public static final DeferredItem<Item> ITEM_RED_LASER_POINTER = REGISTRY.register("item_red_laser_pointer", ItemRedLaserPointerItem::new);
	public static final DeferredItem<Item> ITEM_BLUE_LASER_POINTER = REGISTRY.register("item_blue_laser_pointer", ItemBlueLaserPointerItem::new);
	public static final DeferredItem<Item> VARIABLE_REDSTONE_TRANSFORMER = block(RtcModBlocks.VARIABLE_REDSTONE_TRANSFORMER);
	public static final DeferredItem<Item> BLOCK_VULCAN_FORGE_ENERGY_TRANSFORMER = block(RtcModBlocks.BLOCK_VULCAN_FORGE_ENERGY_TRANSFORMER);

    /**
     * Passing a constructor reference instead of a new instance defers construction until the
     * register fires. Building the Item directly in the initializer would create it outside the
     * registry event, which the game does not allow.
     */
    public static final DeferredItem<Item> WAR_MACHINE = REGISTRY.register("war_machine", WarMachineItem::new);
    public static final DeferredItem<Item> ITEM_WAR_MACHINE_DRUM = REGISTRY.register("item_war_machine_drum", ItemWarMachineDrumItem::new);
	public static final DeferredItem<Item> ITEM_BUCKSHOT_SHELL = REGISTRY.register("item_buckshot_shell", ItemBuckshotShellItem::new);
    public static final DeferredItem<Item> ITEM_NUCLEAR_GRENADE_ROUND = REGISTRY.register("item_nuclear_grenade_round", ItemNuclearGrenadeRoundItem::new);
    public static final DeferredItem<Item> BLOCK_FALLOUT_SNOW = block(RtcModBlocks.BLOCK_FALLOUT_SNOW);
    public static final DeferredItem<Item> BLOCK_FALLOUT_ICE = block(RtcModBlocks.BLOCK_FALLOUT_ICE);
    public static final DeferredItem<Item> ITEM_NUKE_DETONATOR = REGISTRY.register("item_nuke_detonator", ItemNukeDetonatorItem::new);
    public static final DeferredItem<Item> BLOCK_SCORCHED_EARTH = block(RtcModBlocks.BLOCK_SCORCHED_EARTH);
    public static final DeferredItem<Item> BLOCK_IRRADIATED_SLAG = block(RtcModBlocks.BLOCK_IRRADIATED_SLAG);
    public static final DeferredItem<Item> BLOCK_CARBONIZED_WOOD = block(RtcModBlocks.BLOCK_CARBONIZED_WOOD);
    public static final DeferredItem<Item> BLOCK_POISONED_SULFIDE_ORE = block(RtcModBlocks.BLOCK_POISONED_SULFIDE_ORE);
    public static final DeferredItem<Item> BLOCK_POISONED_DEEPSLATE_SULFIDE_ORE = block(RtcModBlocks.BLOCK_POISONED_DEEPSLATE_SULFIDE_ORE);
    public static final DeferredItem<Item> BLOCK_POISONED_OXIDE_ORE = block(RtcModBlocks.BLOCK_POISONED_OXIDE_ORE);
    public static final DeferredItem<Item> BLOCK_POISONED_DEEPSLATE_OXIDE_ORE = block(RtcModBlocks.BLOCK_POISONED_DEEPSLATE_OXIDE_ORE);
    public static final DeferredItem<Item> BLOCK_VITRIFIED_SILICATE_ORE = block(RtcModBlocks.BLOCK_VITRIFIED_SILICATE_ORE);
    public static final DeferredItem<Item> BLOCK_VITRIFIED_DEEPSLATE_SILICATE_ORE = block(RtcModBlocks.BLOCK_VITRIFIED_DEEPSLATE_SILICATE_ORE);
    public static final DeferredItem<Item> TUNGSTEN_BLOCK = block(RtcModBlocks.TUNGSTEN_BLOCK);
        /**
         * The grappling hook item and the generic grappling hook entity are separate registrations
         * with distinct ids. Only the spawn egg below ties the item side to the entity.
         */
        public static final DeferredItem<Item> GRAPPLING_HOOK =
                REGISTRY.register("grappling_hook", GrapplingHookItem::new);

        /**
         * This egg follows the same pattern as the spidertron eggs: the entity holder is passed in
         * and resolved only when the item needs the type.
         */
        public static final DeferredItem<Item> GENERIC_GRAPPLING_HOOK_SPAWN_EGG =
                REGISTRY.register(
                        "generic_grappling_hook_spawn_egg",
                        () -> new DeferredSpawnEggItem(
                                RtcModEntities.GENERIC_GRAPPLING_HOOK,
                                -1,
                                -1,
                                new Item.Properties()
                        )
                );
        public static final DeferredItem<Item> GRAPPLING_GUN =
                REGISTRY.register("grappling_gun", GrapplingGunItem::new);
        public static final DeferredItem<Item> ITEM_RAPPEL_ROPE = REGISTRY.register("item_rappel_rope", ItemRappelRopeItem::new);
    public static final DeferredItem<Item> PLUTONIUM_BLOCK = block(RtcModBlocks.PLUTONIUM_BLOCK);
	public static final DeferredItem<Item> ITEM_LSD_SOLUTION = REGISTRY.register("item_lsd_solution", ItemLSDSolutionItem::new);
	public static final DeferredItem<Item> ITEM_PSILOCYBIN_SOLUTION = REGISTRY.register("item_psilocybin_solution", ItemPsilocybinSolutionItem::new);
	public static final DeferredItem<Item> ITEM_NICOTINE_SOLUTION = REGISTRY.register("item_nicotine_solution", ItemNicotineSolutionItem::new);
	public static final DeferredItem<Item> ITEM_CANNABIS_SOLUTION = REGISTRY.register("item_cannabis_solution", ItemCannabisSolutionItem::new);
	public static final DeferredItem<Item> ITEM_COCAINE_SOLUTION = REGISTRY.register("item_cocaine_solution", ItemCocaineSolutionItem::new);
	public static final DeferredItem<Item> ITEM_METHAMPHETAMINE_SOLUTION = REGISTRY.register("item_methamphetamine_solution", ItemMethamphetamineSolutionItem::new);
	public static final DeferredItem<Item> ITEM_AMPHETAMINE_SOLUTION = REGISTRY.register("item_amphetamine_solution", ItemAmphetamineSolutionItem::new);

}
