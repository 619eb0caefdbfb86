package net.mcreator.rtc.init;

import net.mcreator.rtc.item.Item2Amino5ChlorobenzophenoneItem;
import net.mcreator.rtc.item.Item5ChlorobenzoylChlorideItem;
import net.mcreator.rtc.item.Item7nitro13dihydro5phenyl2h14benzodiazepin2oneItem;
import net.mcreator.rtc.item.ItemAcetaminophenItem;
import net.mcreator.rtc.item.ItemAceticAnhydrideItem;
import net.mcreator.rtc.item.ItemAcetoneOximeItem;
import net.mcreator.rtc.item.ItemAcetylsalicylicAcidItem;
import net.mcreator.rtc.item.ItemAlprazolamItem;
import net.mcreator.rtc.item.ItemAlprazolamPillItem;
import net.mcreator.rtc.item.ItemAluminumChlorideItem;
import net.mcreator.rtc.item.ItemAminochlorobenzophenoneItem;
import net.mcreator.rtc.item.ItemAspirinItem;
import net.mcreator.rtc.item.ItemBenzoylChlorideItem;
import net.mcreator.rtc.item.ItemBenzylChlorideItem;
import net.mcreator.rtc.item.ItemBenzylCyanideItem;
import net.mcreator.rtc.item.ItemCartEmptyItem;
import net.mcreator.rtc.item.ItemCartMethItem;
import net.mcreator.rtc.item.ItemCartTobaccoItem;
import net.mcreator.rtc.item.ItemCartWeedItem;
import net.mcreator.rtc.item.ItemChloroaceticAcidItem;
import net.mcreator.rtc.item.ItemChloroacetylChlorideItem;
import net.mcreator.rtc.item.ItemCigarItem;
import net.mcreator.rtc.item.ItemCigaretteCaseItem;
import net.mcreator.rtc.item.ItemCigaretteItem;
import net.mcreator.rtc.item.ItemClonazepamItem;
import net.mcreator.rtc.item.ItemClonazepamPillItem;
import net.mcreator.rtc.item.ItemCocaExtractItem;
import net.mcreator.rtc.item.ItemCocaLeafItem;
import net.mcreator.rtc.item.ItemCocaSeedsItem;
import net.mcreator.rtc.item.ItemCocaineItem;
import net.mcreator.rtc.item.ItemCocainePasteItem;
import net.mcreator.rtc.item.ItemDiazepamItem;
import net.mcreator.rtc.item.ItemDiazepamPillItem;
import net.mcreator.rtc.item.ItemDichloromethaneItem;
import net.mcreator.rtc.item.ItemDinitrobenzeneItem;
import net.mcreator.rtc.item.ItemEphedraExtractItem;
import net.mcreator.rtc.item.ItemEphedraItem;
import net.mcreator.rtc.item.ItemGlycineItem;
import net.mcreator.rtc.item.ItemGlycineMethylEsterHydrochlorideItem;
import net.mcreator.rtc.item.ItemHempItem;
import net.mcreator.rtc.item.ItemHydrogenCyanideItem;
import net.mcreator.rtc.item.ItemHydroiodicAcidItem;
import net.mcreator.rtc.item.ItemHydroxylamineItem;
import net.mcreator.rtc.item.ItemHyponitrousAcidItem;
import net.mcreator.rtc.item.ItemIsoxazoleItem;
import net.mcreator.rtc.item.ItemJointItem;
import net.mcreator.rtc.item.ItemLorazepamItem;
import net.mcreator.rtc.item.ItemLorazepamPillItem;
import net.mcreator.rtc.item.ItemLormetazepamItem;
import net.mcreator.rtc.item.ItemLormetazepamPillItem;
import net.mcreator.rtc.item.ItemMethamphetamineCrystalItem;
import net.mcreator.rtc.item.ItemMethamphetamineItem;
import net.mcreator.rtc.item.ItemMethamphetamineOilItem;
import net.mcreator.rtc.item.ItemMethylChlorideItem;
import net.mcreator.rtc.item.ItemMethylamineItem;
import net.mcreator.rtc.item.ItemNitrobenzeneItem;
import net.mcreator.rtc.item.ItemOxygenItem;
import net.mcreator.rtc.item.ItemParaAminophenolItem;
import net.mcreator.rtc.item.ItemParaNitrophenolItem;
import net.mcreator.rtc.item.ItemParacetamolItem;
import net.mcreator.rtc.item.ItemPhenylaceticAcidItem;
import net.mcreator.rtc.item.ItemPhenylacetoneItem;
import net.mcreator.rtc.item.ItemPhenylenediamineItem;
import net.mcreator.rtc.item.ItemPseudoephedrineItem;
import net.mcreator.rtc.item.ItemSodiumCyanideItem;
import net.mcreator.rtc.item.ItemSodiumHyponitriteItem;
import net.mcreator.rtc.item.ItemSodiumNitrateItem;
import net.mcreator.rtc.item.ItemSodiumNitriteItem;
import net.mcreator.rtc.item.ItemTobaccoLeafItem;
import net.mcreator.rtc.item.ItemTobaccoSeedItem;
import net.mcreator.rtc.item.ItemTrimethylsilylChlorideItem;
import net.mcreator.rtc.item.ItemVapeBatteryItem;
import net.mcreator.rtc.item.ItemVapeEmptyItem;
import net.mcreator.rtc.item.ItemVapeMethItem;
import net.mcreator.rtc.item.ItemVapeTobaccoItem;
import net.mcreator.rtc.item.ItemVapeWeedItem;
import net.mcreator.rtc.item.ItemWeedItem;
import net.mcreator.rtc.item.ItemWeedOilItem;
import net.mcreator.rtc.item.ItemWeedSeedItem;
import net.mcreator.rtc.item.ItemXyleneItem;
import net.minecraft.world.item.Item;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds every item of the "rtc" namespace as a static DeferredItem so other classes can refer to
 * items before they exist. The string passed to register is the saved item id. The Java field name
 * is not saved and can be renamed freely. Changing a string id makes stacks already stored in
 * worlds under the old id stop resolving.
 */
@EventBusSubscriber
public class RtcModItems {
	/**
	 * This must stay the first field. Static initializers run top to bottom, so any register call
	 * placed above it would see REGISTRY as null and fail class loading. The namespace "rtc"
	 * becomes the prefix of every id below, such as "rtc:item_aspirin". DeferredItem.get() only
	 * works once this register has been attached to the mod event bus and the registry event has
	 * fired. Calling it earlier throws.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("rtc");
	/**
	 * The constructor reference is a supplier that is run later, during the registry event, and
	 * not here. It must build a fresh Item each time, because one Item instance cannot be
	 * registered under two ids. Each id must be unique within this register. A second register
	 * call with the same name fails.
	 */
	public static final DeferredItem<Item> ITEM_ACETIC_ANHYDRIDE = REGISTRY.register("item_acetic_anhydride", ItemAceticAnhydrideItem::new);
	public static final DeferredItem<Item> ITEM_ACETYLSALICYLIC_ACID = REGISTRY.register("item_acetylsalicylic_acid", ItemAcetylsalicylicAcidItem::new);
	public static final DeferredItem<Item> ITEM_ASPIRIN = REGISTRY.register("item_aspirin", ItemAspirinItem::new);
	public static final DeferredItem<Item> ITEM_NITROBENZENE = REGISTRY.register("item_nitrobenzene", ItemNitrobenzeneItem::new);
	/**
	 * The id is taken from this string, not from the class name. This entry is stored as
	 * "rtc:item_nitrophenol" even though it builds ItemParaNitrophenolItem. Resource files such as
	 * models and lang keys must use the string id.
	 */
	public static final DeferredItem<Item> ITEM_NITROPHENOL = REGISTRY.register("item_nitrophenol", ItemParaNitrophenolItem::new);
	public static final DeferredItem<Item> ITEM_AMINOPHENOL = REGISTRY.register("item_aminophenol", ItemParaAminophenolItem::new);
	public static final DeferredItem<Item> ITEM_ACETAMINOPHEN = REGISTRY.register("item_acetaminophen", ItemAcetaminophenItem::new);
	public static final DeferredItem<Item> ITEM_OXYGEN = REGISTRY.register("item_oxygen", ItemOxygenItem::new);
	public static final DeferredItem<Item> ITEM_PARACETAMOL = REGISTRY.register("item_paracetamol", ItemParacetamolItem::new);
	public static final DeferredItem<Item> ITEM_METHYL_CHLORIDE = REGISTRY.register("item_methyl_chloride", ItemMethylChlorideItem::new);
	public static final DeferredItem<Item> ITEM_TRIMETHYLSILYL_CHLORIDE = REGISTRY.register("item_trimethylsilyl_chloride", ItemTrimethylsilylChlorideItem::new);
	public static final DeferredItem<Item> ITEM_GLYCINE_METHYL_ESTER_HYDROCHLORIDE = REGISTRY.register("item_glycine_methyl_ester_hydrochloride", ItemGlycineMethylEsterHydrochlorideItem::new);
	public static final DeferredItem<Item> ITEM_CHLOROACETYL_CHLORIDE = REGISTRY.register("item_chloroacetyl_chloride", ItemChloroacetylChlorideItem::new);
	public static final DeferredItem<Item> ITEM_DIAZEPAM = REGISTRY.register("item_diazepam", ItemDiazepamItem::new);
	public static final DeferredItem<Item> ITEM_CHLOROACETIC_ACID = REGISTRY.register("item_chloroacetic_acid", ItemChloroaceticAcidItem::new);
	public static final DeferredItem<Item> ITEM_GLYCINE = REGISTRY.register("item_glycine", ItemGlycineItem::new);
	public static final DeferredItem<Item> ITEM_2_AMINO_5_CHLOROBENZOPHENONE = REGISTRY.register("item_2_amino_5_chlorobenzophenone", Item2Amino5ChlorobenzophenoneItem::new);
	public static final DeferredItem<Item> ITEM_BENZOYL_CHLORIDE = REGISTRY.register("item_benzoyl_chloride", ItemBenzoylChlorideItem::new);
	/**
	 * This is the same pattern as above: the id "item_chlorobenzoyl_chloride" drops the "5" that
	 * the class name carries. Look up this id, not the class name, when matching recipes or
	 * textures.
	 */
	public static final DeferredItem<Item> ITEM_CHLOROBENZOYL_CHLORIDE = REGISTRY.register("item_chlorobenzoyl_chloride", Item5ChlorobenzoylChlorideItem::new);
	public static final DeferredItem<Item> ITEM_ACETONE_OXIME = REGISTRY.register("item_acetone_oxime", ItemAcetoneOximeItem::new);
	public static final DeferredItem<Item> ITEM_ISOXAZOLE = REGISTRY.register("item_isoxazole", ItemIsoxazoleItem::new);
	public static final DeferredItem<Item> ITEM_HYDROXYLAMINE = REGISTRY.register("item_hydroxylamine", ItemHydroxylamineItem::new);
	public static final DeferredItem<Item> ITEM_DIAZEPAM_PILL = REGISTRY.register("item_diazepam_pill", ItemDiazepamPillItem::new);
	public static final DeferredItem<Item> ITEM_SODIUM_NITRATE = REGISTRY.register("item_sodium_nitrate", ItemSodiumNitrateItem::new);
	public static final DeferredItem<Item> ITEM_HYPONITROUS_ACID = REGISTRY.register("item_hyponitrous_acid", ItemHyponitrousAcidItem::new);
	public static final DeferredItem<Item> ITEM_SODIUM_NITRITE = REGISTRY.register("item_sodium_nitrite", ItemSodiumNitriteItem::new);
	public static final DeferredItem<Item> ITEM_SODIUM_HYPONITRITE = REGISTRY.register("item_sodium_hyponitrite", ItemSodiumHyponitriteItem::new);
	public static final DeferredItem<Item> ITEM_ALPRAZOLAM = REGISTRY.register("item_alprazolam", ItemAlprazolamItem::new);
	public static final DeferredItem<Item> ITEM_ALPRAZOLAM_PILL = REGISTRY.register("item_alprazolam_pill", ItemAlprazolamPillItem::new);
	public static final DeferredItem<Item> ITEM_DINITROBENZENE = REGISTRY.register("item_dinitrobenzene", ItemDinitrobenzeneItem::new);
	public static final DeferredItem<Item> ITEM_PHENYLENEDIAMINE = REGISTRY.register("item_phenylenediamine", ItemPhenylenediamineItem::new);
	/**
	 * Ids may only use lowercase letters, digits, underscores and a few other path characters.
	 * That is why this name has its locants run together ("13dihydro", "14benzodiazepin") instead
	 * of using commas or brackets. Adding any other character to an id makes registration throw.
	 */
	public static final DeferredItem<Item> ITEM_7NITRO_13DIHYDRO_5PHENYL_2H_14BENZODIAZEPIN_2ONE = REGISTRY.register("item_7nitro_13dihydro_5phenyl_2h_14benzodiazepin_2one", Item7nitro13dihydro5phenyl2h14benzodiazepin2oneItem::new);
	public static final DeferredItem<Item> ITEM_CLONAZEPAM = REGISTRY.register("item_clonazepam", ItemClonazepamItem::new);
	public static final DeferredItem<Item> ITEM_CLONAZEPAM_PILL = REGISTRY.register("item_clonazepam_pill", ItemClonazepamPillItem::new);
	public static final DeferredItem<Item> ITEM_AMINOCHLOROBENZOPHENONE = REGISTRY.register("item_aminochlorobenzophenone", ItemAminochlorobenzophenoneItem::new);
	public static final DeferredItem<Item> ITEM_LORAZEPAM = REGISTRY.register("item_lorazepam", ItemLorazepamItem::new);
	public static final DeferredItem<Item> ITEM_LORAZEPAM_PILL = REGISTRY.register("item_lorazepam_pill", ItemLorazepamPillItem::new);
	public static final DeferredItem<Item> ITEM_ALUMINUM_CHLORIDE = REGISTRY.register("item_aluminum_chloride", ItemAluminumChlorideItem::new);
	public static final DeferredItem<Item> ITEM_LORMETAZEPAM = REGISTRY.register("item_lormetazepam", ItemLormetazepamItem::new);
	public static final DeferredItem<Item> ITEM_LORMETAZEPAM_PILL = REGISTRY.register("item_lormetazepam_pill", ItemLormetazepamPillItem::new);
	public static final DeferredItem<Item> ITEM_METHYLAMINE = REGISTRY.register("item_methylamine", ItemMethylamineItem::new);
	public static final DeferredItem<Item> ITEM_PHENYLACETONE = REGISTRY.register("item_phenylacetone", ItemPhenylacetoneItem::new);
	public static final DeferredItem<Item> ITEM_PHENYLACETIC_ACID = REGISTRY.register("item_phenylacetic_acid", ItemPhenylaceticAcidItem::new);
	public static final DeferredItem<Item> ITEM_BENZYL_CYANIDE = REGISTRY.register("item_benzyl_cyanide", ItemBenzylCyanideItem::new);
	public static final DeferredItem<Item> ITEM_BENZYL_CHLORIDE = REGISTRY.register("item_benzyl_chloride", ItemBenzylChlorideItem::new);
	public static final DeferredItem<Item> ITEM_HYDROGEN_CYANIDE = REGISTRY.register("item_hydrogen_cyanide", ItemHydrogenCyanideItem::new);
	public static final DeferredItem<Item> ITEM_SODIUM_CYANIDE = REGISTRY.register("item_sodium_cyanide", ItemSodiumCyanideItem::new);
	public static final DeferredItem<Item> ITEM_METHAMPHETAMINE_CRYSTAL = REGISTRY.register("item_methamphetamine_crystal", ItemMethamphetamineCrystalItem::new);
	public static final DeferredItem<Item> ITEM_METHAMPHETAMINE = REGISTRY.register("item_methamphetamine", ItemMethamphetamineItem::new);
	public static final DeferredItem<Item> ITEM_HYDROIODIC_ACID = REGISTRY.register("item_hydroiodic_acid", ItemHydroiodicAcidItem::new);
	public static final DeferredItem<Item> ITEM_PSEUDOEPHEDRINE = REGISTRY.register("item_pseudoephedrine", ItemPseudoephedrineItem::new);
	public static final DeferredItem<Item> ITEM_XYLENE = REGISTRY.register("item_xylene", ItemXyleneItem::new);
	public static final DeferredItem<Item> ITEM_EPHEDRA_EXTRACT = REGISTRY.register("item_ephedra_extract", ItemEphedraExtractItem::new);
	public static final DeferredItem<Item> ITEM_EPHEDRA = REGISTRY.register("item_ephedra", ItemEphedraItem::new);
	public static final DeferredItem<Item> ITEM_DICHLOROMETHANE = REGISTRY.register("item_dichloromethane", ItemDichloromethaneItem::new);
	public static final DeferredItem<Item> ITEM_COCA_EXTRACT = REGISTRY.register("item_coca_extract", ItemCocaExtractItem::new);
	public static final DeferredItem<Item> ITEM_COCAINE_PASTE = REGISTRY.register("item_cocaine_paste", ItemCocainePasteItem::new);
	/**
	 * These entries are made through block(...) and pass in the block holder instead of a name and
	 * supplier. Reading RtcModBlocks.BLOCK_WET_COCAINE here forces RtcModBlocks to finish its own
	 * static initialization first. Each referenced block field must therefore already exist in
	 * RtcModBlocks, or this class will not compile.
	 */
	public static final DeferredItem<Item> BLOCK_WET_COCAINE = block(RtcModBlocks.BLOCK_WET_COCAINE);
	public static final DeferredItem<Item> BLOCK_COCAINE = block(RtcModBlocks.BLOCK_COCAINE);
	public static final DeferredItem<Item> ITEM_COCA_LEAF = REGISTRY.register("item_coca_leaf", ItemCocaLeafItem::new);
	public static final DeferredItem<Item> ITEM_COCA_SEEDS = REGISTRY.register("item_coca_seeds", ItemCocaSeedsItem::new);
	/**
	 * One item entry exists per growth stage, so stages 0 to 4 each get their own entry. A stage
	 * added to RtcModBlocks has no item until a matching line is added here. The weed and tobacco
	 * plants below run only to stage 3.
	 */
	public static final DeferredItem<Item> COCA_PLANT_STAGE_0 = block(RtcModBlocks.COCA_PLANT_STAGE_0);
	public static final DeferredItem<Item> COCA_PLANT_STAGE_1 = block(RtcModBlocks.COCA_PLANT_STAGE_1);
	public static final DeferredItem<Item> COCA_PLANT_STAGE_2 = block(RtcModBlocks.COCA_PLANT_STAGE_2);
	public static final DeferredItem<Item> COCA_PLANT_STAGE_3 = block(RtcModBlocks.COCA_PLANT_STAGE_3);
	public static final DeferredItem<Item> COCA_PLANT_STAGE_4 = block(RtcModBlocks.COCA_PLANT_STAGE_4);
	public static final DeferredItem<Item> ITEM_HEMP = REGISTRY.register("item_hemp", ItemHempItem::new);
	public static final DeferredItem<Item> ITEM_WEED = REGISTRY.register("item_weed", ItemWeedItem::new);
	public static final DeferredItem<Item> ITEM_WEED_SEED = REGISTRY.register("item_weed_seed", ItemWeedSeedItem::new);
	public static final DeferredItem<Item> WEED_PLANT_STAGE_0 = block(RtcModBlocks.WEED_PLANT_STAGE_0);
	public static final DeferredItem<Item> WEED_PLANT_STAGE_1 = block(RtcModBlocks.WEED_PLANT_STAGE_1);
	public static final DeferredItem<Item> WEED_PLANT_STAGE_2 = block(RtcModBlocks.WEED_PLANT_STAGE_2);
	public static final DeferredItem<Item> WEED_PLANT_STAGE_3 = block(RtcModBlocks.WEED_PLANT_STAGE_3);
	/**
	 * The cart and vape entries come in an empty form plus filled variants. Only the registered
	 * ids link them, so renaming one side breaks any recipe or code that looks up the other by id.
	 */
	public static final DeferredItem<Item> ITEM_CART_EMPTY = REGISTRY.register("item_cart_empty", ItemCartEmptyItem::new);
	public static final DeferredItem<Item> ITEM_CART_TOBACCO = REGISTRY.register("item_cart_tobacco", ItemCartTobaccoItem::new);
	public static final DeferredItem<Item> ITEM_CART_WEED = REGISTRY.register("item_cart_weed", ItemCartWeedItem::new);
	public static final DeferredItem<Item> ITEM_VAPE_BATTERY = REGISTRY.register("item_vape_battery", ItemVapeBatteryItem::new);
	public static final DeferredItem<Item> ITEM_VAPE_EMPTY = REGISTRY.register("item_vape_empty", ItemVapeEmptyItem::new);
	public static final DeferredItem<Item> ITEM_VAPE_TOBACCO = REGISTRY.register("item_vape_tobacco", ItemVapeTobaccoItem::new);
	public static final DeferredItem<Item> ITEM_VAPE_WEED = REGISTRY.register("item_vape_weed", ItemVapeWeedItem::new);
	public static final DeferredItem<Item> ITEM_VAPE_METH = REGISTRY.register("item_vape_meth", ItemVapeMethItem::new);
	public static final DeferredItem<Item> ITEM_CART_METH = REGISTRY.register("item_cart_meth", ItemCartMethItem::new);
	public static final DeferredItem<Item> ITEM_METHAMPHETAMINE_OIL = REGISTRY.register("item_methamphetamine_oil", ItemMethamphetamineOilItem::new);
	public static final DeferredItem<Item> ITEM_WEED_OIL = REGISTRY.register("item_weed_oil", ItemWeedOilItem::new);
	public static final DeferredItem<Item> ITEM_CIGARETTE = REGISTRY.register("item_cigarette", ItemCigaretteItem::new);
	public static final DeferredItem<Item> ITEM_JOINT = REGISTRY.register("item_joint", ItemJointItem::new);
	public static final DeferredItem<Item> ITEM_CIGAR = REGISTRY.register("item_cigar", ItemCigarItem::new);
	/**
	 * The plain cocaine item id "item_cocaine" is separate from the block entries above. It must
	 * stay distinct from their ids so the two kinds do not collide in this register.
	 */
	public static final DeferredItem<Item> ITEM_COCAINE = REGISTRY.register("item_cocaine", ItemCocaineItem::new);
	public static final DeferredItem<Item> ITEM_CIGARETTE_CASE = REGISTRY.register("item_cigarette_case", ItemCigaretteCaseItem::new);
	public static final DeferredItem<Item> TOBACCO_PLANT_STAGE_0 = block(RtcModBlocks.TOBACCO_PLANT_STAGE_0);
	public static final DeferredItem<Item> TOBACCO_PLANT_STAGE_1 = block(RtcModBlocks.TOBACCO_PLANT_STAGE_1);
	public static final DeferredItem<Item> TOBACCO_PLANT_STAGE_2 = block(RtcModBlocks.TOBACCO_PLANT_STAGE_2);
	public static final DeferredItem<Item> TOBACCO_PLANT_STAGE_3 = block(RtcModBlocks.TOBACCO_PLANT_STAGE_3);
	public static final DeferredItem<Item> ITEM_TOBACCO_SEED = REGISTRY.register("item_tobacco_seed", ItemTobaccoSeedItem::new);
	public static final DeferredItem<Item> ITEM_TOBACCO_LEAF = REGISTRY.register("item_tobacco_leaf", ItemTobaccoLeafItem::new);
}
