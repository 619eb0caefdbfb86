package net.mcreator.rtc.init;

import net.mcreator.rtc.item.AluminumIngotItem;
import net.mcreator.rtc.item.AnataseItem;
import net.mcreator.rtc.item.ApatiteItem;
import net.mcreator.rtc.item.BauxiteItem;
import net.mcreator.rtc.item.BoraxItem;
import net.mcreator.rtc.item.CobaltIngotItem;
import net.mcreator.rtc.item.CobaltiteItem;
import net.mcreator.rtc.item.FluoriteItem;
import net.mcreator.rtc.item.IncendiaryGrenadeItem;
import net.mcreator.rtc.item.ItemAceticAcidItem;
import net.mcreator.rtc.item.ItemAcetoneItem;
import net.mcreator.rtc.item.ItemAluminaItem;
import net.mcreator.rtc.item.ItemBiomassItem;
import net.mcreator.rtc.item.ItemBoronItem;
import net.mcreator.rtc.item.ItemBorosilicaItem;
import net.mcreator.rtc.item.ItemBrineItem;
import net.mcreator.rtc.item.ItemBromineItem;
import net.mcreator.rtc.item.ItemCalciumHydroxideItem;
import net.mcreator.rtc.item.ItemCalciumOxideItem;
import net.mcreator.rtc.item.ItemCarbonDustItem;
import net.mcreator.rtc.item.ItemCobaltousOxideItem;
import net.mcreator.rtc.item.ItemCopperRodItem;
import net.mcreator.rtc.item.ItemCopperWireItem;
import net.mcreator.rtc.item.ItemEthanolItem;
import net.mcreator.rtc.item.ItemFlashbangItem;
import net.mcreator.rtc.item.ItemFragmentationGrenadeItem;
import net.mcreator.rtc.item.ItemGrenadeCasingItem;
import net.mcreator.rtc.item.ItemGrenadeFuzeItem;
import net.mcreator.rtc.item.ItemGrenadeTriggerItem;
import net.mcreator.rtc.item.ItemHaliteSlagItem;
import net.mcreator.rtc.item.ItemHydrogenClorideItem;
import net.mcreator.rtc.item.ItemHydrogenFluorideItem;
import net.mcreator.rtc.item.ItemImpactGrenadeItem;
import net.mcreator.rtc.item.ItemIodineItem;
import net.mcreator.rtc.item.ItemIronRodItem;
import net.mcreator.rtc.item.ItemIronWireItem;
import net.mcreator.rtc.item.ItemLithiumChlorideItem;
import net.mcreator.rtc.item.ItemLithiumHydroxideItem;
import net.mcreator.rtc.item.ItemMagnesiumItem;
import net.mcreator.rtc.item.ItemMethanolItem;
import net.mcreator.rtc.item.ItemNickelOxideItem;
import net.mcreator.rtc.item.ItemNitricAcidItem;
import net.mcreator.rtc.item.ItemPhosphorusResidueItem;
import net.mcreator.rtc.item.ItemPotassiumCarbonateItem;
import net.mcreator.rtc.item.ItemPotassiumChlorideItem;
import net.mcreator.rtc.item.ItemPotassiumHydroxideItem;
import net.mcreator.rtc.item.ItemPotassiumNitrateItem;
import net.mcreator.rtc.item.ItemPreparedSodiumChlorideItem;
import net.mcreator.rtc.item.ItemRedPhosphorusItem;
import net.mcreator.rtc.item.ItemSilicateItem;
import net.mcreator.rtc.item.ItemSiliconChunkItem;
import net.mcreator.rtc.item.ItemSiliconIngotItem;
import net.mcreator.rtc.item.ItemSiliconNuggetItem;
import net.mcreator.rtc.item.ItemSmokeGrenadeItem;
import net.mcreator.rtc.item.ItemSodiumChlorideItem;
import net.mcreator.rtc.item.ItemSodiumHydroxideItem;
import net.mcreator.rtc.item.ItemSpringItem;
import net.mcreator.rtc.item.ItemSugarWaterItem;
import net.mcreator.rtc.item.ItemSulfurItem;
import net.mcreator.rtc.item.ItemSulfuricAcidItem;
import net.mcreator.rtc.item.ItemTearGasGrenadeItem;
import net.mcreator.rtc.item.ItemTitaniumTetrachlorideItem;
import net.mcreator.rtc.item.ItemVanadiumPentoxideItem;
import net.mcreator.rtc.item.ItemWhitePhosphorusGrenadeItem;
import net.mcreator.rtc.item.ItemWhitePhosphorusItem;
import net.mcreator.rtc.item.ItemWoodMulchItem;
import net.mcreator.rtc.item.ItemZincOxideItem;
import net.mcreator.rtc.item.LithiumIngotItem;
import net.mcreator.rtc.item.MagnesiteItem;
import net.mcreator.rtc.item.ManganeseIngotItem;
import net.mcreator.rtc.item.NickelIngotItem;
import net.mcreator.rtc.item.NickelineItem;
import net.mcreator.rtc.item.NiterItem;
import net.mcreator.rtc.item.PotassiumIngotItem;
import net.mcreator.rtc.item.ProjectileFragmentationItem;
import net.mcreator.rtc.item.PyriteItem;
import net.mcreator.rtc.item.PyrolusiteItem;
import net.mcreator.rtc.item.SmithsoniteItem;
import net.mcreator.rtc.item.SodiumChlorideItem;
import net.mcreator.rtc.item.SodiumIngotItem;
import net.mcreator.rtc.item.SpodumeneItem;
import net.mcreator.rtc.item.TitaniumIngotItem;
import net.mcreator.rtc.item.VanadiniteItem;
import net.mcreator.rtc.item.VanadiumIngotItem;
import net.mcreator.rtc.item.ZincIngotItem;
import net.minecraft.world.item.Item;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class RtcModItems {
	/**
	 * The namespace becomes the first half of every id, so "lithium_ingot" below becomes
	 * rtc:lithium_ingot. Entries are only created once this register is attached to the mod event
	 * bus and the item registry event fires. Until then, calling get() on any holder in this class
	 * fails. Each name must be unique within the register, and a repeated name is rejected at
	 * registration. Names must be valid resource location paths: lowercase letters, digits, '_',
	 * '-', '.' and '/'.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("rtc");
	/**
	 * Reading RtcModBlocks.SPODUMENE_ORE here initializes RtcModBlocks before this class finishes.
	 * If RtcModBlocks read a field of RtcModItems during its own static initialization, it would
	 * see null, because this class is only part-way through init. The block holders must therefore
	 * not depend on this class's fields.
	 */
	public static final DeferredItem<Item> SPODUMENE_ORE = block(RtcModBlocks.SPODUMENE_ORE);
	/**
	 * The string, not the field name, is the id. Saved worlds, recipes, loot tables, tags, models
	 * and translation keys refer to items by that id. Renaming the field stays inside Java, but
	 * changing the string leaves existing stacks and data files pointing at an id that no longer
	 * exists. The constructor reference is not called here; the item object is built later, when
	 * the registry event fires. The holder is typed as Item, so code needing
	 * SpodumeneItem-specific members must cast the result of get().
	 */
	public static final DeferredItem<Item> SPODUMENE = REGISTRY.register("spodumene", SpodumeneItem::new);
	public static final DeferredItem<Item> LITHIUM_INGOT = REGISTRY.register("lithium_ingot", LithiumIngotItem::new);
	public static final DeferredItem<Item> BORAX = REGISTRY.register("borax", BoraxItem::new);
	public static final DeferredItem<Item> BORAX_ORE = block(RtcModBlocks.BORAX_ORE);
	/**
	 * This id, "item_sodium_chloride" and "item_prepared_sodium_chloride" are three separate
	 * registry entries. Recipes and tags must name the exact one they mean, because they are never
	 * interchangeable.
	 */
	public static final DeferredItem<Item> SODIUM_CHLORIDE = REGISTRY.register("sodium_chloride", SodiumChlorideItem::new);
	public static final DeferredItem<Item> SALT_SAND = block(RtcModBlocks.SALT_SAND);
	/**
	 * The id comes only from the string. The item class name has no effect on what is registered
	 * or saved.
	 */
	public static final DeferredItem<Item> ITEM_HYDROGEN_CHLORIDE = REGISTRY.register("item_hydrogen_chloride", ItemHydrogenClorideItem::new);
	public static final DeferredItem<Item> ITEM_HALITE_SLAG = REGISTRY.register("item_halite_slag", ItemHaliteSlagItem::new);
	public static final DeferredItem<Item> ITEM_SODIUM_HYDROXIDE = REGISTRY.register("item_sodium_hydroxide", ItemSodiumHydroxideItem::new);
	public static final DeferredItem<Item> ITEM_SODIUM_CHLORIDE = REGISTRY.register("item_sodium_chloride", ItemSodiumChlorideItem::new);
	public static final DeferredItem<Item> ITEM_LITHIUM_HYDROXIDE = REGISTRY.register("item_lithium_hydroxide", ItemLithiumHydroxideItem::new);
	public static final DeferredItem<Item> ITEM_LITHIUM_CHLORIDE = REGISTRY.register("item_lithium_chloride", ItemLithiumChlorideItem::new);
	public static final DeferredItem<Item> ITEM_BORON = REGISTRY.register("item_boron", ItemBoronItem::new);
	public static final DeferredItem<Item> ITEM_SILICATE = REGISTRY.register("item_silicate", ItemSilicateItem::new);
	public static final DeferredItem<Item> ITEM_BOROSILICA = REGISTRY.register("item_borosilica", ItemBorosilicaItem::new);
	public static final DeferredItem<Item> FLUORITE_ORE = block(RtcModBlocks.FLUORITE_ORE);
	public static final DeferredItem<Item> FLUORITE = REGISTRY.register("fluorite", FluoriteItem::new);
	public static final DeferredItem<Item> ITEM_HYDROGEN_FLUORIDE = REGISTRY.register("item_hydrogen_fluoride", ItemHydrogenFluorideItem::new);
	public static final DeferredItem<Item> MAGNESITE_ORE = block(RtcModBlocks.MAGNESITE_ORE);
	public static final DeferredItem<Item> MAGNESITE = REGISTRY.register("magnesite", MagnesiteItem::new);
	public static final DeferredItem<Item> ITEM_MAGNESIUM = REGISTRY.register("item_magnesium", ItemMagnesiumItem::new);
	public static final DeferredItem<Item> SODIUM_INGOT = REGISTRY.register("sodium_ingot", SodiumIngotItem::new);
	public static final DeferredItem<Item> POTASSIUM_INGOT = REGISTRY.register("potassium_ingot", PotassiumIngotItem::new);
	public static final DeferredItem<Item> ITEM_FLASHBANG = REGISTRY.register("item_flashbang", ItemFlashbangItem::new);
	public static final DeferredItem<Item> BAUXITE_ORE = block(RtcModBlocks.BAUXITE_ORE);
	public static final DeferredItem<Item> BAUXITE = REGISTRY.register("bauxite", BauxiteItem::new);
	public static final DeferredItem<Item> ITEM_ALUMINA = REGISTRY.register("item_alumina", ItemAluminaItem::new);
	public static final DeferredItem<Item> ALUMINUM_INGOT = REGISTRY.register("aluminum_ingot", AluminumIngotItem::new);
	public static final DeferredItem<Item> QUARTZ_ORE = block(RtcModBlocks.QUARTZ_ORE);
	public static final DeferredItem<Item> ITEM_SILICON_CHUNK = REGISTRY.register("item_silicon_chunk", ItemSiliconChunkItem::new);
	public static final DeferredItem<Item> ITEM_SILICON_NUGGET = REGISTRY.register("item_silicon_nugget", ItemSiliconNuggetItem::new);
	public static final DeferredItem<Item> ITEM_SILICON_INGOT = REGISTRY.register("item_silicon_ingot", ItemSiliconIngotItem::new);
	public static final DeferredItem<Item> APATITE_ORE = block(RtcModBlocks.APATITE_ORE);
	public static final DeferredItem<Item> APATITE = REGISTRY.register("apatite", ApatiteItem::new);
	public static final DeferredItem<Item> ITEM_PHOSPHORUS_RESIDUE = REGISTRY.register("item_phosphorus_residue", ItemPhosphorusResidueItem::new);
	public static final DeferredItem<Item> ITEM_WHITE_PHOSPHORUS = REGISTRY.register("item_white_phosphorus", ItemWhitePhosphorusItem::new);
	public static final DeferredItem<Item> ITEM_RED_PHOSPHORUS = REGISTRY.register("item_red_phosphorus", ItemRedPhosphorusItem::new);
	public static final DeferredItem<Item> PYRITE_ORE = block(RtcModBlocks.PYRITE_ORE);
	public static final DeferredItem<Item> PYRITE = REGISTRY.register("pyrite", PyriteItem::new);
	public static final DeferredItem<Item> DEEPSLATE_PYRITE_ORE = block(RtcModBlocks.DEEPSLATE_PYRITE_ORE);
	public static final DeferredItem<Item> ITEM_SULFUR = REGISTRY.register("item_sulfur", ItemSulfurItem::new);
	public static final DeferredItem<Item> NITER_ORE = block(RtcModBlocks.NITER_ORE);
	public static final DeferredItem<Item> NITER = REGISTRY.register("niter", NiterItem::new);
	public static final DeferredItem<Item> NITER_SAND = block(RtcModBlocks.NITER_SAND);
	public static final DeferredItem<Item> NITER_SANDSTONE = block(RtcModBlocks.NITER_SANDSTONE);
	public static final DeferredItem<Item> ITEM_SULFURIC_ACID = REGISTRY.register("item_sulfuric_acid", ItemSulfuricAcidItem::new);
	public static final DeferredItem<Item> LIMESTONE = block(RtcModBlocks.LIMESTONE);
	public static final DeferredItem<Item> BLOCK_LIMESTONE_BRICKS = block(RtcModBlocks.BLOCK_LIMESTONE_BRICKS);
	public static final DeferredItem<Item> ITEM_CALCIUM_OXIDE = REGISTRY.register("item_calcium_oxide", ItemCalciumOxideItem::new);
	public static final DeferredItem<Item> ITEM_CALCIUM_HYDROXIDE = REGISTRY.register("item_calcium_hydroxide", ItemCalciumHydroxideItem::new);
	public static final DeferredItem<Item> ANATASE_ORE = block(RtcModBlocks.ANATASE_ORE);
	public static final DeferredItem<Item> ANATASE = REGISTRY.register("anatase", AnataseItem::new);
	public static final DeferredItem<Item> ITEM_TITANIUM_TETRACHLORIDE = REGISTRY.register("item_titanium_tetrachloride", ItemTitaniumTetrachlorideItem::new);
	public static final DeferredItem<Item> TITANIUM_INGOT = REGISTRY.register("titanium_ingot", TitaniumIngotItem::new);
	public static final DeferredItem<Item> VANADINITE = REGISTRY.register("vanadinite", VanadiniteItem::new);
	/**
	 * Declaration order is the order in which entries are added to REGISTRY. Swapping lines such
	 * as these changes that order but leaves every id unchanged.
	 */
	public static final DeferredItem<Item> VANADINITE_ORE = block(RtcModBlocks.VANADINITE_ORE);
	public static final DeferredItem<Item> ITEM_VANADIUM_PENTOXIDE = REGISTRY.register("item_vanadium_pentoxide", ItemVanadiumPentoxideItem::new);
	public static final DeferredItem<Item> VANADIUM_INGOT = REGISTRY.register("vanadium_ingot", VanadiumIngotItem::new);
	public static final DeferredItem<Item> PYROLUSITE_ORE = block(RtcModBlocks.PYROLUSITE_ORE);
	public static final DeferredItem<Item> PYROLUSITE = REGISTRY.register("pyrolusite", PyrolusiteItem::new);
	public static final DeferredItem<Item> MANGANESE_INGOT = REGISTRY.register("manganese_ingot", ManganeseIngotItem::new);
	public static final DeferredItem<Item> COBALTITE_ORE = block(RtcModBlocks.COBALTITE_ORE);
	public static final DeferredItem<Item> COBALTITE = REGISTRY.register("cobaltite", CobaltiteItem::new);
	public static final DeferredItem<Item> ITEM_COBALTOUS_OXIDE = REGISTRY.register("item_cobaltous_oxide", ItemCobaltousOxideItem::new);
	public static final DeferredItem<Item> COBALT_INGOT = REGISTRY.register("cobalt_ingot", CobaltIngotItem::new);
	public static final DeferredItem<Item> NICKELINE_ORE = block(RtcModBlocks.NICKELINE_ORE);
	public static final DeferredItem<Item> NICKELINE = REGISTRY.register("nickeline", NickelineItem::new);
	public static final DeferredItem<Item> ITEM_NICKEL_OXIDE = REGISTRY.register("item_nickel_oxide", ItemNickelOxideItem::new);
	public static final DeferredItem<Item> NICKEL_INGOT = REGISTRY.register("nickel_ingot", NickelIngotItem::new);
	public static final DeferredItem<Item> SMITHSONITE_ORE = block(RtcModBlocks.SMITHSONITE_ORE);
	public static final DeferredItem<Item> SMITHSONITE = REGISTRY.register("smithsonite", SmithsoniteItem::new);
	public static final DeferredItem<Item> ITEM_ZINC_OXIDE = REGISTRY.register("item_zinc_oxide", ItemZincOxideItem::new);
	public static final DeferredItem<Item> ZINC_INGOT = REGISTRY.register("zinc_ingot", ZincIngotItem::new);
	public static final DeferredItem<Item> ITEM_IODINE = REGISTRY.register("item_iodine", ItemIodineItem::new);
	public static final DeferredItem<Item> ITEM_CARBON_DUST = REGISTRY.register("item_carbon_dust", ItemCarbonDustItem::new);
	public static final DeferredItem<Item> ITEM_BRINE = REGISTRY.register("item_brine", ItemBrineItem::new);
	public static final DeferredItem<Item> ITEM_BROMINE = REGISTRY.register("item_bromine", ItemBromineItem::new);
	/**
	 * Most ids carry an "item_" prefix, and it is part of the stored id. For example, the id here
	 * is rtc:item_tear_gas_grenade, not rtc:tear_gas_grenade.
	 */
	public static final DeferredItem<Item> ITEM_TEAR_GAS_GRENADE = REGISTRY.register("item_tear_gas_grenade", ItemTearGasGrenadeItem::new);
	public static final DeferredItem<Item> ITEM_SMOKE_GRENADE = REGISTRY.register("item_smoke_grenade", ItemSmokeGrenadeItem::new);
	public static final DeferredItem<Item> ITEM_WHITE_PHOSPHORUS_GRENADE = REGISTRY.register("item_white_phosphorus_grenade", ItemWhitePhosphorusGrenadeItem::new);
	/**
	 * This block receives an item holder through the same block() path as the ores, so the same id
	 * rules apply to it.
	 */
	public static final DeferredItem<Item> WHITE_PHOSPHORUS_FLAME = block(RtcModBlocks.WHITE_PHOSPHORUS_FLAME);
	public static final DeferredItem<Item> ITEM_FRAGMENTATION_GRENADE = REGISTRY.register("item_fragmentation_grenade", ItemFragmentationGrenadeItem::new);
	public static final DeferredItem<Item> PROJECTILE_FRAGMENTATION = REGISTRY.register("projectile_fragmentation", ProjectileFragmentationItem::new);
	public static final DeferredItem<Item> ITEM_IMPACT_GRENADE = REGISTRY.register("item_impact_grenade", ItemImpactGrenadeItem::new);
	/**
	 * This id has no "item_" prefix, unlike the other grenades: it is rtc:incendiary_grenade.
	 * Adding the prefix to match its neighbours would create a different id and detach existing
	 * stacks and data files that use the current one.
	 */
	public static final DeferredItem<Item> INCENDIARY_GRENADE = REGISTRY.register("incendiary_grenade", IncendiaryGrenadeItem::new);
	/**
	 * The casing, fuze and trigger are registered as ordinary items, like every other entry here.
	 * Nothing in this class links them to the grenades.
	 */
	public static final DeferredItem<Item> ITEM_GRENADE_CASING = REGISTRY.register("item_grenade_casing", ItemGrenadeCasingItem::new);
	public static final DeferredItem<Item> ITEM_GRENADE_FUZE = REGISTRY.register("item_grenade_fuze", ItemGrenadeFuzeItem::new);
	public static final DeferredItem<Item> ITEM_GRENADE_TRIGGER = REGISTRY.register("item_grenade_trigger", ItemGrenadeTriggerItem::new);
	public static final DeferredItem<Item> ITEM_IRON_WIRE = REGISTRY.register("item_iron_wire", ItemIronWireItem::new);
	public static final DeferredItem<Item> ITEM_COPPER_WIRE = REGISTRY.register("item_copper_wire", ItemCopperWireItem::new);
	public static final DeferredItem<Item> ITEM_IRON_ROD = REGISTRY.register("item_iron_rod", ItemIronRodItem::new);
	public static final DeferredItem<Item> ITEM_COPPER_ROD = REGISTRY.register("item_copper_rod", ItemCopperRodItem::new);
	public static final DeferredItem<Item> ITEM_SPRING = REGISTRY.register("item_spring", ItemSpringItem::new);
	public static final DeferredItem<Item> ITEM_SUGAR_WATER = REGISTRY.register("item_sugar_water", ItemSugarWaterItem::new);
	public static final DeferredItem<Item> ITEM_ETHANOL = REGISTRY.register("item_ethanol", ItemEthanolItem::new);
	public static final DeferredItem<Item> ITEM_METHANOL = REGISTRY.register("item_methanol", ItemMethanolItem::new);
	public static final DeferredItem<Item> ITEM_ACETIC_ACID = REGISTRY.register("item_acetic_acid", ItemAceticAcidItem::new);
	public static final DeferredItem<Item> ITEM_ACETONE = REGISTRY.register("item_acetone", ItemAcetoneItem::new);
	public static final DeferredItem<Item> ITEM_WOOD_MULCH = REGISTRY.register("item_wood_mulch", ItemWoodMulchItem::new);
	public static final DeferredItem<Item> ITEM_BIOMASS = REGISTRY.register("item_biomass", ItemBiomassItem::new);
	public static final DeferredItem<Item> ITEM_POTASSIUM_NITRATE = REGISTRY.register("item_potassium_nitrate", ItemPotassiumNitrateItem::new);
	public static final DeferredItem<Item> ITEM_POTASSIUM_CHLORIDE = REGISTRY.register("item_potassium_chloride", ItemPotassiumChlorideItem::new);
	public static final DeferredItem<Item> ITEM_POTASSIUM_CARBONATE = REGISTRY.register("item_potassium_carbonate", ItemPotassiumCarbonateItem::new);
	public static final DeferredItem<Item> ITEM_POTASSIUM_HYDROXIDE = REGISTRY.register("item_potassium_hydroxide", ItemPotassiumHydroxideItem::new);
	public static final DeferredItem<Item> ITEM_PREPARED_SODIUM_CHLORIDE = REGISTRY.register("item_prepared_sodium_chloride", ItemPreparedSodiumChlorideItem::new);
	public static final DeferredItem<Item> ITEM_NITRIC_ACID = REGISTRY.register("item_nitric_acid", ItemNitricAcidItem::new);
}
