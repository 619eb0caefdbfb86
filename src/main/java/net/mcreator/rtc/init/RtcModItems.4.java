package net.mcreator.rtc.init;

import net.mcreator.rtc.item.GalenaItem;
import net.mcreator.rtc.item.HazmatItem;
import net.mcreator.rtc.item.Item4MMCItem;
import net.mcreator.rtc.item.Item4MMCPillItem;
import net.mcreator.rtc.item.ItemAcetaldehydeItem;
import net.mcreator.rtc.item.ItemAcrylicAcidItem;
import net.mcreator.rtc.item.ItemAminopyridineItem;
import net.mcreator.rtc.item.ItemAmmoniumFormateItem;
import net.mcreator.rtc.item.ItemAmphetamineItem;
import net.mcreator.rtc.item.ItemAmphetaminePillItem;
import net.mcreator.rtc.item.ItemAnilineItem;
import net.mcreator.rtc.item.ItemBenzophenoneItem;
import net.mcreator.rtc.item.ItemBromopyridineItem;
import net.mcreator.rtc.item.ItemCarfentanilItem;
import net.mcreator.rtc.item.ItemCarfentanilPillItem;
import net.mcreator.rtc.item.ItemCodeineItem;
import net.mcreator.rtc.item.ItemCodeinePillItem;
import net.mcreator.rtc.item.ItemCyclohexaneItem;
import net.mcreator.rtc.item.ItemCyclohexanoneItem;
import net.mcreator.rtc.item.ItemDesoxypipradrolItem;
import net.mcreator.rtc.item.ItemDesoxypipradrolPillItem;
import net.mcreator.rtc.item.ItemDiethylEtherItem;
import net.mcreator.rtc.item.ItemDiethylamineItem;
import net.mcreator.rtc.item.ItemDimethylacetonitrileItem;
import net.mcreator.rtc.item.ItemDimethylamineItem;
import net.mcreator.rtc.item.ItemDiphenylacetoneItem;
import net.mcreator.rtc.item.ItemDiphenylacetylnitrileItem;
import net.mcreator.rtc.item.ItemDriedTobaccoLeafItem;
import net.mcreator.rtc.item.ItemEphedraSeedItem;
import net.mcreator.rtc.item.ItemEthylamineItem;
import net.mcreator.rtc.item.ItemFentanylItem;
import net.mcreator.rtc.item.ItemFentanylPillItem;
import net.mcreator.rtc.item.ItemFormamideItem;
import net.mcreator.rtc.item.ItemFormicAcidItem;
import net.mcreator.rtc.item.ItemGeigerCounterItem;
import net.mcreator.rtc.item.ItemHeroinItem;
import net.mcreator.rtc.item.ItemHeroinPillItem;
import net.mcreator.rtc.item.ItemHydrocodoneItem;
import net.mcreator.rtc.item.ItemHydrocodonePillItem;
import net.mcreator.rtc.item.ItemHydrogenBromideItem;
import net.mcreator.rtc.item.ItemHydromorphoneItem;
import net.mcreator.rtc.item.ItemHydromorphonePillItem;
import net.mcreator.rtc.item.ItemIronChlorideItem;
import net.mcreator.rtc.item.ItemLeadIngotItem;
import net.mcreator.rtc.item.ItemMagnetItem;
import net.mcreator.rtc.item.ItemMethylChloroformateItem;
import net.mcreator.rtc.item.ItemMethylamineChlorideItem;
import net.mcreator.rtc.item.ItemMethylmagnesiumChlorideItem;
import net.mcreator.rtc.item.ItemMethylphenidateItem;
import net.mcreator.rtc.item.ItemMethylphenidatePillItem;
import net.mcreator.rtc.item.ItemMethylpropiophenoneItem;
import net.mcreator.rtc.item.ItemMorphineItem;
import net.mcreator.rtc.item.ItemMorphinePillItem;
import net.mcreator.rtc.item.ItemNicotineOilItem;
import net.mcreator.rtc.item.ItemNicotineSaltItem;
import net.mcreator.rtc.item.ItemOxycodoneItem;
import net.mcreator.rtc.item.ItemOxycodonePillItem;
import net.mcreator.rtc.item.ItemOxymorphoneItem;
import net.mcreator.rtc.item.ItemOxymorphonePillItem;
import net.mcreator.rtc.item.ItemPeraceticAcidItem;
import net.mcreator.rtc.item.ItemPhenethylpiperidinoneItem;
import net.mcreator.rtc.item.ItemPhenylethylamineItem;
import net.mcreator.rtc.item.ItemPhenylpropanamideItem;
import net.mcreator.rtc.item.ItemPotassiumFerrocyanideItem;
import net.mcreator.rtc.item.ItemPotassiumIodideItem;
import net.mcreator.rtc.item.ItemPotassiumTertButoxideItem;
import net.mcreator.rtc.item.ItemProjRailItem;
import net.mcreator.rtc.item.ItemPropionicAcidItem;
import net.mcreator.rtc.item.ItemPropionylChlorideItem;
import net.mcreator.rtc.item.ItemPrussianBlueItem;
import net.mcreator.rtc.item.ItemPyridineItem;
import net.mcreator.rtc.item.ItemRadioguardItem;
import net.mcreator.rtc.item.ItemRailItem;
import net.mcreator.rtc.item.ItemRailgunItem;
import net.mcreator.rtc.item.ItemSodiumAmideItem;
import net.mcreator.rtc.item.ItemSodiumHydrideItem;
import net.mcreator.rtc.item.ItemTertButylAlcoholItem;
import net.mcreator.rtc.item.ItemTramadolItem;
import net.mcreator.rtc.item.ItemTramadolPillItem;
import net.mcreator.rtc.item.ItemTriethylamineItem;
import net.mcreator.rtc.item.NightVisionGogglesItem;
import net.mcreator.rtc.item.UraniniteItem;
import net.minecraft.world.item.Item;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the mod's items and the block items that go with its blocks.
 */
@EventBusSubscriber
public class RtcModItems {
	/**
	 * This field must stay first. Static fields initialise in textual order, and every later field
	 * calls REGISTRY, which would still be null if it were declared below them. The namespace
	 * "rtc" prefixes every ID in this class, so each entry becomes, for example,
	 * "rtc:item_formic_acid". No entry is created until this register is attached to the mod event
	 * bus. Calling get() on any of the handles before registration has run throws.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("rtc");
	/**
	 * Each block(...) call takes its holder from RtcModBlocks, so a block must be declared there
	 * before it can get an item here. Reading that field also forces RtcModBlocks to initialise
	 * before this class finishes its own static setup.
	 */
	public static final DeferredItem<Item> BLOCK_TOBACCO_LEAVES = block(RtcModBlocks.BLOCK_TOBACCO_LEAVES);
	public static final DeferredItem<Item> BLOCK_DRIED_TOBACCO_LEAVES = block(RtcModBlocks.BLOCK_DRIED_TOBACCO_LEAVES);
	/**
	 * The string given to register is the ID stored in saved worlds. If an ID is renamed after
	 * worlds exist, stacks saved under the old ID can no longer be resolved when the world loads,
	 * and those items disappear. IDs may contain only lowercase letters, digits, underscores,
	 * dots, dashes and slashes. An uppercase letter or a space fails when the ID is built.
	 * Registering the same ID twice in this register also fails.
	 */
	public static final DeferredItem<Item> ITEM_DRIED_TOBACCO_LEAF = REGISTRY.register("item_dried_tobacco_leaf", ItemDriedTobaccoLeafItem::new);
	public static final DeferredItem<Item> ITEM_NICOTINE_OIL = REGISTRY.register("item_nicotine_oil", ItemNicotineOilItem::new);
	public static final DeferredItem<Item> ITEM_NICOTINE_SALT = REGISTRY.register("item_nicotine_salt", ItemNicotineSaltItem::new);
	/**
	 * Each growth stage is a separate block with its own ID, so each one needs its own block item
	 * line. A stage added in RtcModBlocks gets no item unless a matching line is added here.
	 */
	public static final DeferredItem<Item> EPHEDRA_PLANT_STAGE_0 = block(RtcModBlocks.EPHEDRA_PLANT_STAGE_0);
	public static final DeferredItem<Item> EPHEDRA_PLANT_STAGE_1 = block(RtcModBlocks.EPHEDRA_PLANT_STAGE_1);
	public static final DeferredItem<Item> EPHEDRA_PLANT_STAGE_2 = block(RtcModBlocks.EPHEDRA_PLANT_STAGE_2);
	public static final DeferredItem<Item> EPHEDRA_PLANT_STAGE_3 = block(RtcModBlocks.EPHEDRA_PLANT_STAGE_3);
	public static final DeferredItem<Item> EPHEDRA_PLANT_STAGE_4 = block(RtcModBlocks.EPHEDRA_PLANT_STAGE_4);
	public static final DeferredItem<Item> ITEM_EPHEDRA_SEED = REGISTRY.register("item_ephedra_seed", ItemEphedraSeedItem::new);
	public static final DeferredItem<Item> ITEM_FORMIC_ACID = REGISTRY.register("item_formic_acid", ItemFormicAcidItem::new);
	public static final DeferredItem<Item> ITEM_AMMONIUM_FORMATE = REGISTRY.register("item_ammonium_formate", ItemAmmoniumFormateItem::new);
	public static final DeferredItem<Item> ITEM_FORMAMIDE = REGISTRY.register("item_formamide", ItemFormamideItem::new);
	/**
	 * The base substance and its pill are independent items with separate IDs. Nothing in this
	 * class links the two, so renaming or removing one leaves the other untouched.
	 */
	public static final DeferredItem<Item> ITEM_AMPHETAMINE = REGISTRY.register("item_amphetamine", ItemAmphetamineItem::new);
	public static final DeferredItem<Item> ITEM_AMPHETAMINE_PILL = REGISTRY.register("item_amphetamine_pill", ItemAmphetaminePillItem::new);
	public static final DeferredItem<Item> ITEM_METHYLPHENIDATE_PILL = REGISTRY.register("item_methylphenidate_pill", ItemMethylphenidatePillItem::new);
	public static final DeferredItem<Item> ITEM_DESOXYPIPRADROL_PILL = REGISTRY.register("item_desoxypipradrol_pill", ItemDesoxypipradrolPillItem::new);
	public static final DeferredItem<Item> ITEM_4_MMC_PILL = REGISTRY.register("item_4_mmc_pill", Item4MMCPillItem::new);
	public static final DeferredItem<Item> ITEM_ANILINE = REGISTRY.register("item_aniline", ItemAnilineItem::new);
	public static final DeferredItem<Item> ITEM_PHENYLETHYLAMINE = REGISTRY.register("item_phenylethylamine", ItemPhenylethylamineItem::new);
	public static final DeferredItem<Item> ITEM_PROPIONIC_ACID = REGISTRY.register("item_propionic_acid", ItemPropionicAcidItem::new);
	public static final DeferredItem<Item> ITEM_PROPIONYL_CHLORIDE = REGISTRY.register("item_propionyl_chloride", ItemPropionylChlorideItem::new);
	public static final DeferredItem<Item> ITEM_PHENYLPROPANAMIDE = REGISTRY.register("item_phenylpropanamide", ItemPhenylpropanamideItem::new);
	public static final DeferredItem<Item> ITEM_ACRYLIC_ACID = REGISTRY.register("item_acrylic_acid", ItemAcrylicAcidItem::new);
	public static final DeferredItem<Item> ITEM_PHENETHYLPIPERIDINONE = REGISTRY.register("item_phenethylpiperidinone", ItemPhenethylpiperidinoneItem::new);
	public static final DeferredItem<Item> ITEM_SODIUM_HYDRIDE = REGISTRY.register("item_sodium_hydride", ItemSodiumHydrideItem::new);
	public static final DeferredItem<Item> ITEM_FENTANYL = REGISTRY.register("item_fentanyl", ItemFentanylItem::new);
	public static final DeferredItem<Item> ITEM_FENTANYL_PILL = REGISTRY.register("item_fentanyl_pill", ItemFentanylPillItem::new);
	public static final DeferredItem<Item> ITEM_ACETALDEHYDE = REGISTRY.register("item_acetaldehyde", ItemAcetaldehydeItem::new);
	public static final DeferredItem<Item> ITEM_PYRIDINE = REGISTRY.register("item_pyridine", ItemPyridineItem::new);
	public static final DeferredItem<Item> ITEM_SODIUM_AMIDE = REGISTRY.register("item_sodium_amide", ItemSodiumAmideItem::new);
	public static final DeferredItem<Item> ITEM_AMINOPYRIDINE = REGISTRY.register("item_aminopyridine", ItemAminopyridineItem::new);
	public static final DeferredItem<Item> ITEM_BROMOPYRIDINE = REGISTRY.register("item_bromopyridine", ItemBromopyridineItem::new);
	public static final DeferredItem<Item> ITEM_DIETHYL_ETHER = REGISTRY.register("item_diethyl_ether", ItemDiethylEtherItem::new);
	public static final DeferredItem<Item> ITEM_METHYLMAGNESIUM_CHLORIDE = REGISTRY.register("item_methylmagnesium_chloride", ItemMethylmagnesiumChlorideItem::new);
	public static final DeferredItem<Item> ITEM_TERT_BUTYL_ALCOHOL = REGISTRY.register("item_tert_butyl_alcohol", ItemTertButylAlcoholItem::new);
	public static final DeferredItem<Item> ITEM_POTASSIUM_TERT_BUTOXIDE = REGISTRY.register("item_potassium_tert_butoxide", ItemPotassiumTertButoxideItem::new);
	public static final DeferredItem<Item> ITEM_METHYLPHENIDATE = REGISTRY.register("item_methylphenidate", ItemMethylphenidateItem::new);
	public static final DeferredItem<Item> ITEM_BENZOPHENONE = REGISTRY.register("item_benzophenone", ItemBenzophenoneItem::new);
	public static final DeferredItem<Item> ITEM_DIPHENYLACETYLNITRILE = REGISTRY.register("item_diphenylacetylnitrile", ItemDiphenylacetylnitrileItem::new);
	public static final DeferredItem<Item> ITEM_DESOXYPIPRADROL = REGISTRY.register("item_desoxypipradrol", ItemDesoxypipradrolItem::new);
	public static final DeferredItem<Item> ITEM_METHYLPROPIOPHENONE = REGISTRY.register("item_methylpropiophenone", ItemMethylpropiophenoneItem::new);
	public static final DeferredItem<Item> ITEM_METHYLAMINE_CHLORIDE = REGISTRY.register("item_methylamine_chloride", ItemMethylamineChlorideItem::new);
	public static final DeferredItem<Item> ITEM_ETHYLAMINE = REGISTRY.register("item_ethylamine", ItemEthylamineItem::new);
	public static final DeferredItem<Item> ITEM_DIETHYLAMINE = REGISTRY.register("item_diethylamine", ItemDiethylamineItem::new);
	public static final DeferredItem<Item> ITEM_TRIETHYLAMINE = REGISTRY.register("item_triethylamine", ItemTriethylamineItem::new);
	public static final DeferredItem<Item> ITEM_4_MMC = REGISTRY.register("item_4_mmc", Item4MMCItem::new);
	/**
	 * The railgun, the rail and the projectile rail are three unrelated registrations. Any
	 * relationship between them lives in their own item classes, not here.
	 */
	public static final DeferredItem<Item> ITEM_RAILGUN = REGISTRY.register("item_railgun", ItemRailgunItem::new);
	public static final DeferredItem<Item> ITEM_RAIL = REGISTRY.register("item_rail", ItemRailItem::new);
	public static final DeferredItem<Item> ITEM_PROJ_RAIL = REGISTRY.register("item_proj_rail", ItemProjRailItem::new);
	public static final DeferredItem<Item> ITEM_PERACETIC_ACID = REGISTRY.register("item_peracetic_acid", ItemPeraceticAcidItem::new);
	public static final DeferredItem<Item> ITEM_DIMETHYLAMINE = REGISTRY.register("item_dimethylamine", ItemDimethylamineItem::new);
	public static final DeferredItem<Item> ITEM_METHYL_CHLOROFORMATE = REGISTRY.register("item_methyl_chloroformate", ItemMethylChloroformateItem::new);
	public static final DeferredItem<Item> ITEM_DIMETHYLACETONITRILE = REGISTRY.register("item_dimethylacetonitrile", ItemDimethylacetonitrileItem::new);
	public static final DeferredItem<Item> ITEM_DIPHENYLACETONE = REGISTRY.register("item_diphenylacetone", ItemDiphenylacetoneItem::new);
	public static final DeferredItem<Item> ITEM_MORPHINE = REGISTRY.register("item_morphine", ItemMorphineItem::new);
	public static final DeferredItem<Item> ITEM_TRAMADOL = REGISTRY.register("item_tramadol", ItemTramadolItem::new);
	public static final DeferredItem<Item> ITEM_HYDROCODONE = REGISTRY.register("item_hydrocodone", ItemHydrocodoneItem::new);
	public static final DeferredItem<Item> ITEM_OXYCODONE = REGISTRY.register("item_oxycodone", ItemOxycodoneItem::new);
	public static final DeferredItem<Item> ITEM_OXYMORPHONE = REGISTRY.register("item_oxymorphone", ItemOxymorphoneItem::new);
	public static final DeferredItem<Item> ITEM_MORPHINE_PILL = REGISTRY.register("item_morphine_pill", ItemMorphinePillItem::new);
	public static final DeferredItem<Item> ITEM_TRAMADOL_PILL = REGISTRY.register("item_tramadol_pill", ItemTramadolPillItem::new);
	public static final DeferredItem<Item> ITEM_OXYCODONE_PILL = REGISTRY.register("item_oxycodone_pill", ItemOxycodonePillItem::new);
	public static final DeferredItem<Item> ITEM_OXYMORPHONE_PILL = REGISTRY.register("item_oxymorphone_pill", ItemOxymorphonePillItem::new);
	public static final DeferredItem<Item> ITEM_HEROIN_PILL = REGISTRY.register("item_heroin_pill", ItemHeroinPillItem::new);
	public static final DeferredItem<Item> ITEM_CARFENTANIL_PILL = REGISTRY.register("item_carfentanil_pill", ItemCarfentanilPillItem::new);
	public static final DeferredItem<Item> ITEM_HYDROCODONE_PILL = REGISTRY.register("item_hydrocodone_pill", ItemHydrocodonePillItem::new);
	public static final DeferredItem<Item> ITEM_CODEINE_PILL = REGISTRY.register("item_codeine_pill", ItemCodeinePillItem::new);
	public static final DeferredItem<Item> ITEM_HYDROMORPHONE_PILL = REGISTRY.register("item_hydromorphone_pill", ItemHydromorphonePillItem::new);
	public static final DeferredItem<Item> ITEM_HYDROMORPHONE = REGISTRY.register("item_hydromorphone", ItemHydromorphoneItem::new);
	public static final DeferredItem<Item> ITEM_CARFENTANIL = REGISTRY.register("item_carfentanil", ItemCarfentanilItem::new);
	public static final DeferredItem<Item> ITEM_CODEINE = REGISTRY.register("item_codeine", ItemCodeineItem::new);
	public static final DeferredItem<Item> ITEM_CYCLOHEXANE = REGISTRY.register("item_cyclohexane", ItemCyclohexaneItem::new);
	public static final DeferredItem<Item> ITEM_CYCLOHEXANONE = REGISTRY.register("item_cyclohexanone", ItemCyclohexanoneItem::new);
	public static final DeferredItem<Item> ITEM_HYDROGEN_BROMIDE = REGISTRY.register("item_hydrogen_bromide", ItemHydrogenBromideItem::new);
	public static final DeferredItem<Item> ITEM_HEROIN = REGISTRY.register("item_heroin", ItemHeroinItem::new);
	/**
	 * Each armour slot is its own nested class in HazmatItem and needs its own ID. The four pieces
	 * are only a set by naming, so all four lines have to change together when the set is renamed.
	 */
	public static final DeferredItem<Item> HAZMAT_HELMET = REGISTRY.register("hazmat_helmet", HazmatItem.Helmet::new);
	public static final DeferredItem<Item> HAZMAT_CHESTPLATE = REGISTRY.register("hazmat_chestplate", HazmatItem.Chestplate::new);
	public static final DeferredItem<Item> HAZMAT_LEGGINGS = REGISTRY.register("hazmat_leggings", HazmatItem.Leggings::new);
	public static final DeferredItem<Item> HAZMAT_BOOTS = REGISTRY.register("hazmat_boots", HazmatItem.Boots::new);
	/**
	 * The ore uses a block item, while the mined material on the next line is a plain item. These
	 * are separate IDs, so a drop or recipe that mixes them up still loads without complaint.
	 */
	public static final DeferredItem<Item> GALENA_ORE = block(RtcModBlocks.GALENA_ORE);
	public static final DeferredItem<Item> GALENA = REGISTRY.register("galena", GalenaItem::new);
	public static final DeferredItem<Item> ITEM_LEAD_INGOT = REGISTRY.register("item_lead_ingot", ItemLeadIngotItem::new);
	public static final DeferredItem<Item> URANINITE_ORE = block(RtcModBlocks.URANINITE_ORE);
	public static final DeferredItem<Item> URANINITE = REGISTRY.register("uraninite", UraniniteItem::new);
	public static final DeferredItem<Item> ITEM_GEIGER_COUNTER = REGISTRY.register("item_geiger_counter", ItemGeigerCounterItem::new);
	public static final DeferredItem<Item> ITEM_RADIOGUARD = REGISTRY.register("item_radioguard", ItemRadioguardItem::new);
	public static final DeferredItem<Item> ITEM_IRON_CHLORIDE = REGISTRY.register("item_iron_chloride", ItemIronChlorideItem::new);
	public static final DeferredItem<Item> ITEM_POTASSIUM_FERROCYANIDE = REGISTRY.register("item_potassium_ferrocyanide", ItemPotassiumFerrocyanideItem::new);
	public static final DeferredItem<Item> ITEM_PRUSSIAN_BLUE = REGISTRY.register("item_prussian_blue", ItemPrussianBlueItem::new);
	public static final DeferredItem<Item> ITEM_POTASSIUM_IODIDE = REGISTRY.register("item_potassium_iodide", ItemPotassiumIodideItem::new);
	/**
	 * NUKE and RADIOACTIVE_ASH get block items in the same way as the ores, which is what lets
	 * these blocks exist as inventory stacks. Removing one of these lines leaves the block in the
	 * world but with no item form.
	 */
	public static final DeferredItem<Item> NUKE = block(RtcModBlocks.NUKE);
	public static final DeferredItem<Item> RADIOACTIVE_ASH = block(RtcModBlocks.RADIOACTIVE_ASH);
	/**
	 * Only the helmet variant of NightVisionGogglesItem is registered. Any other slot class it has
	 * would never be created through this register.
	 */
	public static final DeferredItem<Item> NIGHT_VISION_GOGGLES_HELMET = REGISTRY.register("night_vision_goggles_helmet", NightVisionGogglesItem.Helmet::new);
	public static final DeferredItem<Item> ITEM_MAGNET = REGISTRY.register("item_magnet", ItemMagnetItem::new);

}
