package net.mcreator.rtc.init;
import net.mcreator.rtc.item.Item1PiperidinocyclohexanecarbonitrileItem;
import net.mcreator.rtc.item.Item2Amino5FluorobenzoicAcidItem;
import net.mcreator.rtc.item.Item2Nitro5FluorobenzoicAcidItem;
import net.mcreator.rtc.item.Item3ChloropropiophenoneItem;
import net.mcreator.rtc.item.Item4MMCSolutionItem;
import net.mcreator.rtc.item.Item6FluoroisatoicAnhydrideItem;
import net.mcreator.rtc.item.Item7FluoroBenzodiazepineDioneItem;
import net.mcreator.rtc.item.Item7FluoroBenzodiazepineDionePrecursorItem;
import net.mcreator.rtc.item.ItemAdipicAcidItem;
import net.mcreator.rtc.item.ItemAllylAlcoholItem;
import net.mcreator.rtc.item.ItemAllylBromideItem;
import net.mcreator.rtc.item.ItemAlprazolamSolutionItem;
import net.mcreator.rtc.item.ItemBromobenzeneItem;
import net.mcreator.rtc.item.ItemBromochlorophenylCyclopentylketoneItem;
import net.mcreator.rtc.item.ItemBupropionBaseItem;
import net.mcreator.rtc.item.ItemBupropionHydrochlorideItem;
import net.mcreator.rtc.item.ItemBupropionPillItem;
import net.mcreator.rtc.item.ItemBupropionSolutionItem;
import net.mcreator.rtc.item.ItemCalciumAdipateItem;
import net.mcreator.rtc.item.ItemCarfentanilSolutionItem;
import net.mcreator.rtc.item.ItemChloroanilineItem;
import net.mcreator.rtc.item.ItemChlorobenzeneItem;
import net.mcreator.rtc.item.ItemChlorobenzonitrileItem;
import net.mcreator.rtc.item.ItemChlorophenylCyclopentylketoneItem;
import net.mcreator.rtc.item.ItemClonazepamSolutionItem;
import net.mcreator.rtc.item.ItemCodeineSolutionItem;
import net.mcreator.rtc.item.ItemCopperCyanideItem;
import net.mcreator.rtc.item.ItemCyclopentanolItem;
import net.mcreator.rtc.item.ItemCyclopentanoneItem;
import net.mcreator.rtc.item.ItemCyclopentylBromideItem;
import net.mcreator.rtc.item.ItemCyclopentylmagnesiumBromideItem;
import net.mcreator.rtc.item.ItemDesoxypipradrolSolutionItem;
import net.mcreator.rtc.item.ItemDiazepamSolutionItem;
import net.mcreator.rtc.item.ItemDiazoniumSaltItem;
import net.mcreator.rtc.item.ItemEthylIsocyanoacetateItem;
import net.mcreator.rtc.item.ItemFentanylSolutionItem;
import net.mcreator.rtc.item.ItemFlumazenilImineChlorideItem;
import net.mcreator.rtc.item.ItemFlumazenilItem;
import net.mcreator.rtc.item.ItemFlumazenilSolutionItem;
import net.mcreator.rtc.item.ItemGlycineEthylEsterHydrochlorideItem;
import net.mcreator.rtc.item.ItemHeroinSolutionItem;
import net.mcreator.rtc.item.ItemHydrocodoneSolutionItem;
import net.mcreator.rtc.item.ItemHydromorphoneSolutionItem;
import net.mcreator.rtc.item.ItemHydroxyKetamineImineItem;
import net.mcreator.rtc.item.ItemInactiveFlumazenilItem;
import net.mcreator.rtc.item.ItemKetamineItem;
import net.mcreator.rtc.item.ItemKetamineRockItem;
import net.mcreator.rtc.item.ItemKetamineSolutionItem;
import net.mcreator.rtc.item.ItemLorazepamSolutionItem;
import net.mcreator.rtc.item.ItemLormetazepamSolutionItem;
import net.mcreator.rtc.item.ItemMethylphenidateSolutionItem;
import net.mcreator.rtc.item.ItemMorphineSolutionItem;
import net.mcreator.rtc.item.ItemNFormylGlycineEthylEsterItem;
import net.mcreator.rtc.item.ItemNaloxoneBaseItem;
import net.mcreator.rtc.item.ItemNaloxoneHydrochlorideItem;
import net.mcreator.rtc.item.ItemNaloxoneSolutionItem;
import net.mcreator.rtc.item.ItemNitrochlorobenzeneItem;
import net.mcreator.rtc.item.ItemNoroxymorphoneItem;
import net.mcreator.rtc.item.ItemOxycodoneSolutionItem;
import net.mcreator.rtc.item.ItemOxymorphoneCarbamateItem;
import net.mcreator.rtc.item.ItemOxymorphoneSolutionItem;
import net.mcreator.rtc.item.ItemPhencyclidineBaseItem;
import net.mcreator.rtc.item.ItemPhencyclidineHydrochlorideItem;
import net.mcreator.rtc.item.ItemPhencyclidineSolutionItem;
import net.mcreator.rtc.item.ItemPhenylmagnesiumBromideItem;
import net.mcreator.rtc.item.ItemPhosphorusOxychlorideItem;
import net.mcreator.rtc.item.ItemPiperidineItem;
import net.mcreator.rtc.item.ItemSalineSolutionItem;
import net.mcreator.rtc.item.ItemSalviaDivinorumLeafItem;
import net.mcreator.rtc.item.ItemSarcosineItem;
import net.mcreator.rtc.item.ItemSyringeItem;
import net.mcreator.rtc.item.ItemTertButylamineItem;
import net.mcreator.rtc.item.ItemTramadolSolutionItem;
import net.mcreator.rtc.item.ItemaBromo3ChloropropiophenoneItem;
import net.minecraft.world.item.Item;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds the mod's item registrations; each field is a handle resolved when the register fires, not
 * an Item built at class load, so calling get() on any of them before registration has run throws.
 */
@EventBusSubscriber
public class RtcModItems {
	/**
	 * Must stay the first static field: static initializers run top to bottom, and every field
	 * below calls REGISTRY while initializing, so moving this line down would leave it null and
	 * fail class loading with a NullPointerException. The "rtc" namespace makes every ID below
	 * resolve as "rtc:<name>", which must match the mod ID for models, language keys, recipes and
	 * loot tables to find these items.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("rtc");
	/**
	 * Each register call only queues a name and a constructor reference; the constructor runs
	 * later, once per registration pass, so item constructors must not assume other items already
	 * exist. The string is the saved ID: renaming it makes existing worlds drop stacks of the old
	 * item, and the matching asset and data files must be renamed too. IDs may only use lowercase
	 * letters, digits, underscores, dots, dashes and slashes, and registering the same name twice
	 * in this register throws at startup.
	 */
	public static final DeferredItem<Item> ITEM_METHYLPHENIDATE_SOLUTION = REGISTRY.register("item_methylphenidate_solution", ItemMethylphenidateSolutionItem::new);
	public static final DeferredItem<Item> ITEM_DESOXYPIPRADROL_SOLUTION = REGISTRY.register("item_desoxypipradrol_solution", ItemDesoxypipradrolSolutionItem::new);
	public static final DeferredItem<Item> ITEM_4_MMC_SOLUTION = REGISTRY.register("item_4_mmc_solution", Item4MMCSolutionItem::new);
	public static final DeferredItem<Item> ITEM_DIAZEPAM_SOLUTION = REGISTRY.register("item_diazepam_solution", ItemDiazepamSolutionItem::new);
	public static final DeferredItem<Item> ITEM_ALPRAZOLAM_SOLUTION = REGISTRY.register("item_alprazolam_solution", ItemAlprazolamSolutionItem::new);
	public static final DeferredItem<Item> ITEM_CLONAZEPAM_SOLUTION = REGISTRY.register("item_clonazepam_solution", ItemClonazepamSolutionItem::new);
	public static final DeferredItem<Item> ITEM_LORAZEPAM_SOLUTION = REGISTRY.register("item_lorazepam_solution", ItemLorazepamSolutionItem::new);
	public static final DeferredItem<Item> ITEM_LORMETAZEPAM_SOLUTION = REGISTRY.register("item_lormetazepam_solution", ItemLormetazepamSolutionItem::new);
	public static final DeferredItem<Item> ITEM_CODEINE_SOLUTION = REGISTRY.register("item_codeine_solution", ItemCodeineSolutionItem::new);
	public static final DeferredItem<Item> ITEM_TRAMADOL_SOLUTION = REGISTRY.register("item_tramadol_solution", ItemTramadolSolutionItem::new);
	public static final DeferredItem<Item> ITEM_HYDROCODONE_SOLUTION = REGISTRY.register("item_hydrocodone_solution", ItemHydrocodoneSolutionItem::new);
	public static final DeferredItem<Item> ITEM_MORPHINE_SOLUTION = REGISTRY.register("item_morphine_solution", ItemMorphineSolutionItem::new);
	public static final DeferredItem<Item> ITEM_OXYCODONE_SOLUTION = REGISTRY.register("item_oxycodone_solution", ItemOxycodoneSolutionItem::new);
	public static final DeferredItem<Item> ITEM_OXYMORPHONE_SOLUTION = REGISTRY.register("item_oxymorphone_solution", ItemOxymorphoneSolutionItem::new);
	public static final DeferredItem<Item> ITEM_HEROIN_SOLUTION = REGISTRY.register("item_heroin_solution", ItemHeroinSolutionItem::new);
	public static final DeferredItem<Item> ITEM_HYDROMORPHONE_SOLUTION = REGISTRY.register("item_hydromorphone_solution", ItemHydromorphoneSolutionItem::new);
	public static final DeferredItem<Item> ITEM_FENTANYL_SOLUTION = REGISTRY.register("item_fentanyl_solution", ItemFentanylSolutionItem::new);
	public static final DeferredItem<Item> ITEM_CARFENTANIL_SOLUTION = REGISTRY.register("item_carfentanil_solution", ItemCarfentanilSolutionItem::new);
	public static final DeferredItem<Item> ITEM_SALINE_SOLUTION = REGISTRY.register("item_saline_solution", ItemSalineSolutionItem::new);
	public static final DeferredItem<Item> ITEM_SYRINGE = REGISTRY.register("item_syringe", ItemSyringeItem::new);
	public static final DeferredItem<Item> ITEM_ALLYL_ALCOHOL = REGISTRY.register("item_allyl_alcohol", ItemAllylAlcoholItem::new);
	public static final DeferredItem<Item> ITEM_ALLYL_BROMIDE = REGISTRY.register("item_allyl_bromide", ItemAllylBromideItem::new);
	public static final DeferredItem<Item> ITEM_NOROXYMORPHONE = REGISTRY.register("item_noroxymorphone", ItemNoroxymorphoneItem::new);
	public static final DeferredItem<Item> ITEM_NALOXONE_BASE = REGISTRY.register("item_naloxone_base", ItemNaloxoneBaseItem::new);
	public static final DeferredItem<Item> ITEM_NALOXONE_HYDROCHLORIDE = REGISTRY.register("item_naloxone_hydrochloride", ItemNaloxoneHydrochlorideItem::new);
	public static final DeferredItem<Item> ITEM_NALOXONE_SOLUTION = REGISTRY.register("item_naloxone_solution", ItemNaloxoneSolutionItem::new);
	public static final DeferredItem<Item> ITEM_OXYMORPHONE_CARBAMATE = REGISTRY.register("item_oxymorphone_carbamate", ItemOxymorphoneCarbamateItem::new);
	public static final DeferredItem<Item> ITEM_CHLOROBENZENE = REGISTRY.register("item_chlorobenzene", ItemChlorobenzeneItem::new);
	public static final DeferredItem<Item> ITEM_3_CHLOROPROPIOPHENONE = REGISTRY.register("item_3_chloropropiophenone", Item3ChloropropiophenoneItem::new);
	/**
	 * The ID keeps the "itema_" prefix exactly as the field and class name have it; changing it
	 * here alone would break the link to the model, texture and language entries keyed by this ID.
	 */
	public static final DeferredItem<Item> ITEMA_BROMO_3_CHLOROPROPIOPHENONE = REGISTRY.register("itema_bromo_3_chloropropiophenone", ItemaBromo3ChloropropiophenoneItem::new);
	public static final DeferredItem<Item> ITEM_TERT_BUTYLAMINE = REGISTRY.register("item_tert_butylamine", ItemTertButylamineItem::new);
	public static final DeferredItem<Item> ITEM_BUPROPION_BASE = REGISTRY.register("item_bupropion_base", ItemBupropionBaseItem::new);
	public static final DeferredItem<Item> ITEM_BUPROPION_HYDROCHLORIDE = REGISTRY.register("item_bupropion_hydrochloride", ItemBupropionHydrochlorideItem::new);
	public static final DeferredItem<Item> ITEM_BUPROPION_SOLUTION = REGISTRY.register("item_bupropion_solution", ItemBupropionSolutionItem::new);
	public static final DeferredItem<Item> ITEM_BUPROPION_PILL = REGISTRY.register("item_bupropion_pill", ItemBupropionPillItem::new);
	public static final DeferredItem<Item> ITEM_2_NITRO_5_FLUOROBENZOIC_ACID = REGISTRY.register("item_2_nitro_5_fluorobenzoic_acid", Item2Nitro5FluorobenzoicAcidItem::new);
	public static final DeferredItem<Item> ITEM_2_AMINO_5_FLUOROBENZOIC_ACID = REGISTRY.register("item_2_amino_5_fluorobenzoic_acid", Item2Amino5FluorobenzoicAcidItem::new);
	public static final DeferredItem<Item> ITEM_6_FLUOROISATOIC_ANHYDRIDE = REGISTRY.register("item_6_fluoroisatoic_anhydride", Item6FluoroisatoicAnhydrideItem::new);
	public static final DeferredItem<Item> ITEM_SARCOSINE = REGISTRY.register("item_sarcosine", ItemSarcosineItem::new);
	public static final DeferredItem<Item> ITEM_GLYCINE_ETHYL_ESTER_HYDROCHLORIDE = REGISTRY.register("item_glycine_ethyl_ester_hydrochloride", ItemGlycineEthylEsterHydrochlorideItem::new);
	public static final DeferredItem<Item> ITEM_N_FORMYL_GLYCINE_ETHYL_ESTER = REGISTRY.register("item_n_formyl_glycine_ethyl_ester", ItemNFormylGlycineEthylEsterItem::new);
	public static final DeferredItem<Item> ITEM_ETHYL_ISOCYANOACETATE = REGISTRY.register("item_ethyl_isocyanoacetate", ItemEthylIsocyanoacetateItem::new);
	public static final DeferredItem<Item> ITEM_PHOSPHORUS_OXYCHLORIDE = REGISTRY.register("item_phosphorus_oxychloride", ItemPhosphorusOxychlorideItem::new);
	public static final DeferredItem<Item> ITEM_7_FLUORO_BENZODIAZEPINE_DIONE = REGISTRY.register("item_7_fluoro_benzodiazepine_dione", Item7FluoroBenzodiazepineDioneItem::new);
	public static final DeferredItem<Item> ITEM_FLUMAZENIL_IMINE_CHLORIDE = REGISTRY.register("item_flumazenil_imine_chloride", ItemFlumazenilImineChlorideItem::new);
	public static final DeferredItem<Item> ITEM_FLUMAZENIL = REGISTRY.register("item_flumazenil", ItemFlumazenilItem::new);
	public static final DeferredItem<Item> ITEM_FLUMAZENIL_SOLUTION = REGISTRY.register("item_flumazenil_solution", ItemFlumazenilSolutionItem::new);
	public static final DeferredItem<Item> ITEM_7_FLUORO_BENZODIAZEPINE_DIONE_PRECURSOR = REGISTRY.register("item_7_fluoro_benzodiazepine_dione_precursor", Item7FluoroBenzodiazepineDionePrecursorItem::new);
	public static final DeferredItem<Item> ITEM_INACTIVE_FLUMAZENIL = REGISTRY.register("item_inactive_flumazenil", ItemInactiveFlumazenilItem::new);
	public static final DeferredItem<Item> ITEM_PIPERIDINE = REGISTRY.register("item_piperidine", ItemPiperidineItem::new);
	public static final DeferredItem<Item> ITEM_BROMOBENZENE = REGISTRY.register("item_bromobenzene", ItemBromobenzeneItem::new);
	public static final DeferredItem<Item> ITEM_PHENYLMAGNESIUM_BROMIDE = REGISTRY.register("item_phenylmagnesium_bromide", ItemPhenylmagnesiumBromideItem::new);
	public static final DeferredItem<Item> ITEM_1_PIPERIDINOCYCLOHEXANECARBONITRILE = REGISTRY.register("item_1_piperidinocyclohexanecarbonitrile", Item1PiperidinocyclohexanecarbonitrileItem::new);
	public static final DeferredItem<Item> ITEM_PHENCYCLIDINE_BASE = REGISTRY.register("item_phencyclidine_base", ItemPhencyclidineBaseItem::new);
	public static final DeferredItem<Item> ITEM_PHENCYCLIDINE_HYDROCHLORIDE = REGISTRY.register("item_phencyclidine_hydrochloride", ItemPhencyclidineHydrochlorideItem::new);
	public static final DeferredItem<Item> ITEM_PHENCYCLIDINE_SOLUTION = REGISTRY.register("item_phencyclidine_solution", ItemPhencyclidineSolutionItem::new);
	/**
	 * Block items are derived from block handles declared in RtcModBlocks; reading that field here
	 * forces RtcModBlocks to initialize first, so these lines depend on those block fields being
	 * assigned in their own class before this one is loaded.
	 */
	public static final DeferredItem<Item> BLOCK_SILISTEEL = block(RtcModBlocks.BLOCK_SILISTEEL);
	public static final DeferredItem<Item> BLOCK_CHROMIUM = block(RtcModBlocks.BLOCK_CHROMIUM);
	public static final DeferredItem<Item> BLOCK_ZIRCONIUM = block(RtcModBlocks.BLOCK_ZIRCONIUM);
	public static final DeferredItem<Item> BLOCK_HAFNIUM = block(RtcModBlocks.BLOCK_HAFNIUM);
	public static final DeferredItem<Item> BLOCK_NEODYMIUM = block(RtcModBlocks.BLOCK_NEODYMIUM);
	public static final DeferredItem<Item> BLOCK_PRASEODYMIUM = block(RtcModBlocks.BLOCK_PRASEODYMIUM);
	public static final DeferredItem<Item> BLOCK_THORIUM = block(RtcModBlocks.BLOCK_THORIUM);
	/**
	 * Plain items and block items share one register and one namespace, so an item ID here must
	 * not reuse any name passed to block() in this class, or registration fails with a duplicate.
	 */
	public static final DeferredItem<Item> ITEM_SALVIA_DIVINORUM_LEAF = REGISTRY.register("item_salvia_divinorum_leaf", ItemSalviaDivinorumLeafItem::new);
	public static final DeferredItem<Item> ITEM_KETAMINE_SOLUTION = REGISTRY.register("item_ketamine_solution", ItemKetamineSolutionItem::new);
	public static final DeferredItem<Item> ITEM_ADIPIC_ACID = REGISTRY.register("item_adipic_acid", ItemAdipicAcidItem::new);
	public static final DeferredItem<Item> ITEM_CALCIUM_ADIPATE = REGISTRY.register("item_calcium_adipate", ItemCalciumAdipateItem::new);
	public static final DeferredItem<Item> ITEM_CYCLOPENTANONE = REGISTRY.register("item_cyclopentanone", ItemCyclopentanoneItem::new);
	public static final DeferredItem<Item> ITEM_CYCLOPENTANOL = REGISTRY.register("item_cyclopentanol", ItemCyclopentanolItem::new);
	public static final DeferredItem<Item> ITEM_CYCLOPENTYL_BROMIDE = REGISTRY.register("item_cyclopentyl_bromide", ItemCyclopentylBromideItem::new);
	public static final DeferredItem<Item> ITEM_CYCLOPENTYLMAGNESIUM_BROMIDE = REGISTRY.register("item_cyclopentylmagnesium_bromide", ItemCyclopentylmagnesiumBromideItem::new);
	public static final DeferredItem<Item> ITEM_NITROCHLOROBENZENE = REGISTRY.register("item_nitrochlorobenzene", ItemNitrochlorobenzeneItem::new);
	public static final DeferredItem<Item> ITEM_CHLOROANILINE = REGISTRY.register("item_chloroaniline", ItemChloroanilineItem::new);
	public static final DeferredItem<Item> ITEM_DIAZONIUM_SALT = REGISTRY.register("item_diazonium_salt", ItemDiazoniumSaltItem::new);
	public static final DeferredItem<Item> ITEM_CHLOROBENZONITRILE = REGISTRY.register("item_chlorobenzonitrile", ItemChlorobenzonitrileItem::new);
	public static final DeferredItem<Item> ITEM_COPPER_CYANIDE = REGISTRY.register("item_copper_cyanide", ItemCopperCyanideItem::new);
	public static final DeferredItem<Item> ITEM_CHLOROPHENYL_CYCLOPENTYLKETONE = REGISTRY.register("item_chlorophenyl_cyclopentylketone", ItemChlorophenylCyclopentylketoneItem::new);
	public static final DeferredItem<Item> ITEM_BROMOCHLOROPHENYL_CYCLOPENTYLKETONE = REGISTRY.register("item_bromochlorophenyl_cyclopentylketone", ItemBromochlorophenylCyclopentylketoneItem::new);
	public static final DeferredItem<Item> ITEM_HYDROXY_KETAMINE_IMINE = REGISTRY.register("item_hydroxy_ketamine_imine", ItemHydroxyKetamineImineItem::new);
	public static final DeferredItem<Item> ITEM_KETAMINE = REGISTRY.register("item_ketamine", ItemKetamineItem::new);
	public static final DeferredItem<Item> ITEM_KETAMINE_ROCK = REGISTRY.register("item_ketamine_rock", ItemKetamineRockItem::new);
	/**
	 * Same pattern as the metal blocks above; the block behind each handle must be registered in
	 * the block register, which the game processes before items, so the block exists by the time
	 * this item is built.
	 */
	public static final DeferredItem<Item> BLOCK_SALVIA_DIVINORUM_PLANT = block(RtcModBlocks.BLOCK_SALVIA_DIVINORUM_PLANT);
	public static final DeferredItem<Item> BLOCK_IRRADIATED_SMOOTH_SLAG = block(RtcModBlocks.BLOCK_IRRADIATED_SMOOTH_SLAG);
	public static final DeferredItem<Item> BLOCK_IRRADIATED_SLAG_BRICKS = block(RtcModBlocks.BLOCK_IRRADIATED_SLAG_BRICKS);
}
