/*
 * Declares the items registered under the rtc namespace as DeferredItem handles on one
 * DeferredRegister, then attaches item capabilities and client model predicates to some of them.
 * Field initializers run top to bottom when the class loads. Each one either hands the register a
 * supplier that builds the item's own class, or goes through block() to get a BlockItem for a
 * holder taken from RtcModBlocks, so no Item object exists until item registration fires.
 * registerCapabilities later resolves eight of these holders and attaches inventory or fluid
 * handlers that wrap each stack. The nested client handler binds twenty items to model predicates,
 * whose values procedure classes compute from the holding entity, the stack, or both.
 */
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
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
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
import net.minecraft.world.item.Rarity;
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
import net.mcreator.rtc.item.AdminsAntiMaterialRifleItem;
import net.mcreator.rtc.item.AntiMaterialRifleItem;
import net.mcreator.rtc.item.ItemAntiMaterialRoundItem;
import net.mcreator.rtc.item.ItemHeavyBarrelItem;
import net.mcreator.rtc.item.ItemHeavyBulletItem;
import net.mcreator.rtc.item.ItemHeavyCasingItem;
import net.mcreator.rtc.item.ItemHeavyReceiverItem;
import net.mcreator.rtc.item.ItemHeavyScopeItem;
import net.mcreator.rtc.item.ItemTetrodotoxinExtractItem;
import net.mcreator.rtc.item.ItemTetrodotoxinItem;
import net.mcreator.rtc.item.inventory.ItemCigaretteCaseInventoryCapability;
import net.mcreator.rtc.item.inventory.ItemGammaGraphInventoryCapability;
import net.mcreator.rtc.item.inventory.WarMachineInventoryCapability;
import net.mcreator.rtc.procedures.AntiswordPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.AutocarbinePropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.AutodrillPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.DiscGunPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.EnergySwordPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.FlamethrowerPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.GrapplingHookPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.GravityGunPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.ItemCryogunPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.ItemGluonGun2PropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.ItemOilBarrelPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.ItemRocketPartPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.ItemSyringePropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.ItemThundergunPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.LightningCannonActiveProcedure;
import net.mcreator.rtc.procedures.PortableRadioPropertyValueProviderProcedure;
import net.mcreator.rtc.procedures.PortableTeleporterStateProcedure;
import net.mcreator.rtc.procedures.SuperchargedLightningCannonActiveProcedure;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.capability.wrappers.FluidBucketWrapper;
import net.neoforged.neoforge.registries.DeferredHolder;

@EventBusSubscriber
public class RtcModItems {
	/**
	 * Every field below calls REGISTRY, and static fields initialize in source order, so this
	 * field must stay first. A field moved above it would find REGISTRY still null and the whole
	 * class would fail to initialize. createItems fixes the namespace of every id to rtc. The
	 * holders it returns stay unbound until this register has been attached to the mod event bus
	 * and the item registry fires.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("rtc");
	/**
	 * block() takes its id from the block holder's own path, so this item shares the ore block's
	 * name. Reading RtcModBlocks.SPODUMENE_ORE here runs that class's static initializer first,
	 * and block() calls getId() on the holder straight away, so the holder must already be
	 * non-null at this point. The Block itself is fetched only later, inside the supplier.
	 */
	public static final DeferredItem<Item> SPODUMENE_ORE = block(RtcModBlocks.SPODUMENE_ORE);
	/**
	 * A constructor reference such as SpodumeneItem::new is the supplier: DeferredRegister calls
	 * it once, during item registration, and binds the result to the holder. The string is the
	 * registry path, giving rtc:spodumene, and item stacks are saved and looked up by that id.
	 * Changing the string leaves stacks saved under the old id without an item, even if the Java
	 * field keeps its name.
	 */
	public static final DeferredItem<Item> SPODUMENE = REGISTRY.register("spodumene", SpodumeneItem::new);
	public static final DeferredItem<Item> LITHIUM_INGOT = REGISTRY.register("lithium_ingot", LithiumIngotItem::new);
	public static final DeferredItem<Item> BORAX = REGISTRY.register("borax", BoraxItem::new);
	public static final DeferredItem<Item> BORAX_ORE = block(RtcModBlocks.BORAX_ORE);
	/**
	 * sodium_chloride here and item_sodium_chloride further down are separate ids built from
	 * separate classes, and the registry treats them as unrelated items. Every string in this
	 * class must be unique, including the paths that block() derives from block ids:
	 * DeferredRegister throws on a duplicate name, and the class then fails to load.
	 */
	public static final DeferredItem<Item> SODIUM_CHLORIDE = REGISTRY.register("sodium_chloride", SodiumChlorideItem::new);
	public static final DeferredItem<Item> SALT_SAND = block(RtcModBlocks.SALT_SAND);
	/**
	 * Only the string item_hydrogen_chloride reaches the registry. The constructor reference
	 * decides which class is built, and the field name is only the Java handle. Nothing checks
	 * these three against each other, so a rename has to keep them in step by hand.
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
	/**
	 * An ore block and the item of the same mineral are independent entries. block() makes the
	 * placeable item for the ore, while FLUORITE on the next line is its own Item subclass with
	 * its own id.
	 */
	public static final DeferredItem<Item> FLUORITE_ORE = block(RtcModBlocks.FLUORITE_ORE);
	public static final DeferredItem<Item> FLUORITE = REGISTRY.register("fluorite", FluoriteItem::new);
	public static final DeferredItem<Item> ITEM_HYDROGEN_FLUORIDE = REGISTRY.register("item_hydrogen_fluoride", ItemHydrogenFluorideItem::new);
	public static final DeferredItem<Item> MAGNESITE_ORE = block(RtcModBlocks.MAGNESITE_ORE);
	public static final DeferredItem<Item> MAGNESITE = REGISTRY.register("magnesite", MagnesiteItem::new);
	public static final DeferredItem<Item> ITEM_MAGNESIUM = REGISTRY.register("item_magnesium", ItemMagnesiumItem::new);
	public static final DeferredItem<Item> SODIUM_INGOT = REGISTRY.register("sodium_ingot", SodiumIngotItem::new);
	public static final DeferredItem<Item> POTASSIUM_INGOT = REGISTRY.register("potassium_ingot", PotassiumIngotItem::new);
	public static final DeferredItem<Item> ITEM_FLASHBANG = REGISTRY.register("item_flashbang", ItemFlashbangItem::new);
	/**
	 * BAUXITE_ORE gets a BlockItem of its own; the deepslate bauxite ore registered much further
	 * down is a different block and gets a different item.
	 */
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
	/**
	 * Each stone variant of an ore is a separate block, so it gets its own BlockItem under its own
	 * path. Nothing here links it to the plain PYRITE_ORE item.
	 */
	public static final DeferredItem<Item> DEEPSLATE_PYRITE_ORE = block(RtcModBlocks.DEEPSLATE_PYRITE_ORE);
	public static final DeferredItem<Item> ITEM_SULFUR = REGISTRY.register("item_sulfur", ItemSulfurItem::new);
	public static final DeferredItem<Item> NITER_ORE = block(RtcModBlocks.NITER_ORE);
	public static final DeferredItem<Item> NITER = REGISTRY.register("niter", NiterItem::new);
	public static final DeferredItem<Item> NITER_SAND = block(RtcModBlocks.NITER_SAND);
	public static final DeferredItem<Item> NITER_SANDSTONE = block(RtcModBlocks.NITER_SANDSTONE);
	public static final DeferredItem<Item> ITEM_SULFURIC_ACID = REGISTRY.register("item_sulfuric_acid", ItemSulfuricAcidItem::new);
	/**
	 * LIMESTONE and BLOCK_LIMESTONE_BRICKS go through the one-argument block(), like most block
	 * entries, so their items use default properties.
	 */
	public static final DeferredItem<Item> LIMESTONE = block(RtcModBlocks.LIMESTONE);
	public static final DeferredItem<Item> BLOCK_LIMESTONE_BRICKS = block(RtcModBlocks.BLOCK_LIMESTONE_BRICKS);
	public static final DeferredItem<Item> ITEM_CALCIUM_OXIDE = REGISTRY.register("item_calcium_oxide", ItemCalciumOxideItem::new);
	public static final DeferredItem<Item> ITEM_CALCIUM_HYDROXIDE = REGISTRY.register("item_calcium_hydroxide", ItemCalciumHydroxideItem::new);
	public static final DeferredItem<Item> ANATASE_ORE = block(RtcModBlocks.ANATASE_ORE);
	public static final DeferredItem<Item> ANATASE = REGISTRY.register("anatase", AnataseItem::new);
	public static final DeferredItem<Item> ITEM_TITANIUM_TETRACHLORIDE = REGISTRY.register("item_titanium_tetrachloride", ItemTitaniumTetrachlorideItem::new);
	public static final DeferredItem<Item> TITANIUM_INGOT = REGISTRY.register("titanium_ingot", TitaniumIngotItem::new);
	public static final DeferredItem<Item> VANADINITE = REGISTRY.register("vanadinite", VanadiniteItem::new);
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
	public static final DeferredItem<Item> ITEM_TEAR_GAS_GRENADE = REGISTRY.register("item_tear_gas_grenade", ItemTearGasGrenadeItem::new);
	public static final DeferredItem<Item> ITEM_SMOKE_GRENADE = REGISTRY.register("item_smoke_grenade", ItemSmokeGrenadeItem::new);
	public static final DeferredItem<Item> ITEM_WHITE_PHOSPHORUS_GRENADE = REGISTRY.register("item_white_phosphorus_grenade", ItemWhitePhosphorusGrenadeItem::new);
	/**
	 * block() is applied to this holder the same way as to any ore, so WHITE_PHOSPHORUS_FLAME also
	 * gets a BlockItem. The helper never checks what kind of block it is given.
	 */
	public static final DeferredItem<Item> WHITE_PHOSPHORUS_FLAME = block(RtcModBlocks.WHITE_PHOSPHORUS_FLAME);
	public static final DeferredItem<Item> ITEM_FRAGMENTATION_GRENADE = REGISTRY.register("item_fragmentation_grenade", ItemFragmentationGrenadeItem::new);
	/**
	 * PROJECTILE_FRAGMENTATION is registered as an ordinary item with its own class, alongside the
	 * grenade items around it.
	 */
	public static final DeferredItem<Item> PROJECTILE_FRAGMENTATION = REGISTRY.register("projectile_fragmentation", ProjectileFragmentationItem::new);
	public static final DeferredItem<Item> ITEM_IMPACT_GRENADE = REGISTRY.register("item_impact_grenade", ItemImpactGrenadeItem::new);
	public static final DeferredItem<Item> INCENDIARY_GRENADE = REGISTRY.register("incendiary_grenade", IncendiaryGrenadeItem::new);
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
	public static final DeferredItem<Item> SPERRYLITE_ORE = block(RtcModBlocks.SPERRYLITE_ORE);
	public static final DeferredItem<Item> SPERRYLITE = REGISTRY.register("sperrylite", SperryliteItem::new);
	public static final DeferredItem<Item> PLATINUM_INGOT = REGISTRY.register("platinum_ingot", PlatinumIngotItem::new);
	public static final DeferredItem<Item> ITEM_HYDROGEN_PEROXIDE = REGISTRY.register("item_hydrogen_peroxide", ItemHydrogenPeroxideItem::new);
	
	public static final DeferredItem<Item> ITEM_AMMONIA = REGISTRY.register("item_ammonia", ItemAmmoniaItem::new);
    /**
     * JetpackItem.Chestplate is a nested class, and the jetpack registers only this chest-slot
     * piece, under jetpack_chestplate. The different indentation has no effect on registration
     * order, which follows the source order of the fields.
     */
    public static final DeferredItem<Item> JETPACK_CHESTPLATE = REGISTRY.register("jetpack_chestplate", JetpackItem.Chestplate::new);

	public static final DeferredItem<Item> ITEM_HYDRAZINE = REGISTRY.register("item_hydrazine", ItemHydrazineItem::new);
	public static final DeferredItem<Item> ITEM_ETHYLENE = REGISTRY.register("item_ethylene", ItemEthyleneItem::new);
	public static final DeferredItem<Item> ITEM_ETHYLENE_OXIDE = REGISTRY.register("item_ethylene_oxide", ItemEthyleneOxideItem::new);
	public static final DeferredItem<Item> ITEM_ETHANOLAMINE = REGISTRY.register("item_ethanolamine", ItemEthanolamineItem::new);
	public static final DeferredItem<Item> ITEM_SILICA_SOL = REGISTRY.register("item_silica_sol", ItemSilicaSolItem::new);
	public static final DeferredItem<Item> ITEM_AEROGEL = REGISTRY.register("item_aerogel", ItemAerogelItem::new);
	/**
	 * BLOCK_AEROGEL's item is separate from the item_aerogel entry just above it; one is a
	 * BlockItem for the placed block and the other is built from ItemAerogelItem.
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
	
	public static final DeferredItem<Item> ITEM_CNT_PRECURSOR = REGISTRY.register("item_cnt_precursor", ItemCNTPrecursorItem::new);
	public static final DeferredItem<Item> ITEM_CARBON_NANOTUBES = REGISTRY.register("item_carbon_nanotubes", ItemCarbonNanotubesItem::new);
	public static final DeferredItem<Item> ITEM_CARBON_NANOTUBE_MESH = REGISTRY.register("item_carbon_nanotube_mesh", ItemCarbonNanotubeMeshItem::new);
	/**
	 * The empty and full fuel cells are two distinct registered items with their own classes, not
	 * one item with a stored state.
	 */
	public static final DeferredItem<Item> ITEM_FUEL_CELL = REGISTRY.register("item_fuel_cell", ItemFuelCellItem::new);
	public static final DeferredItem<Item> ITEM_FUEL_CELL_FULL = REGISTRY.register("item_fuel_cell_full", ItemFuelCellFullItem::new);
	public static final DeferredItem<Item> ITEM_BROMOACETONE = REGISTRY.register("item_bromoacetone", ItemBromoacetoneItem::new);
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
	
	/**
	 * ITEM_LIGHTNING_CANNON is resolved again in ItemsClientSideHandler, which attaches the
	 * rtc:item_lightning_cannon_active predicate to it. Dropping this entry would leave that get()
	 * call with nothing to resolve.
	 */
	public static final DeferredItem<Item> ITEM_LIGHTNING_CANNON = REGISTRY.register("item_lightning_cannon", ItemLightningCannonItem::new);
	public static final DeferredItem<Item> ITEM_ELECTRIC_CARTRIDGE = REGISTRY.register("item_electric_cartridge", ItemElectricCartridgeItem::new);
	public static final DeferredItem<Item> ITEM_CAPACITOR = REGISTRY.register("item_capacitor", ItemCapacitorItem::new);
	public static final DeferredItem<Item> ITEM_ELECTRICITY_DESIGNATOR = REGISTRY.register("item_electricity_designator", ItemElectricityDesignatorItem::new);
	public static final DeferredItem<Item> ITEM_TARTARIC_ACID = REGISTRY.register("item_tartaric_acid", ItemTartaricAcidItem::new);
	public static final DeferredItem<Item> ITEM_POTASSIUM_TARTRATE = REGISTRY.register("item_potassium_tartrate", ItemPotassiumTartrateItem::new);
	public static final DeferredItem<Item> ITEM_PIEZOELECTRIC_CRYSTAL = REGISTRY.register("item_piezoelectric_crystal", ItemPiezoelectricCrystalItem::new);
	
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
	public static final DeferredItem<Item> BLOCK_LANDMINE_MARKER = block(RtcModBlocks.BLOCK_LANDMINE_MARKER);
	public static final DeferredItem<Item> ITEM_LANDMINE = REGISTRY.register("item_landmine", ItemLandmineItem::new);
	public static final DeferredItem<Item> ITEM_BATTERY = REGISTRY.register("item_battery", ItemBatteryItem::new);
	public static final DeferredItem<Item> ITEM_HYDROGEN = REGISTRY.register("item_hydrogen", ItemHydrogenItem::new);
	
	/**
	 * BLOCK_ROCKET and BLOCK_ROCKET_GUIDED get BlockItems of their own. These are separate from
	 * item_rocket and item_rocket_guided, which are built from their own classes.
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
	public static final DeferredItem<Item> ITEM_OXALYL_CHLORIDE = REGISTRY.register("item_oxalyl_chloride", ItemOxalylChlorideItem::new);
	public static final DeferredItem<Item> ITEM_ACETIC_ANHYDRIDE = REGISTRY.register("item_acetic_anhydride", ItemAceticAnhydrideItem::new);
	public static final DeferredItem<Item> ITEM_ACETYLSALICYLIC_ACID = REGISTRY.register("item_acetylsalicylic_acid", ItemAcetylsalicylicAcidItem::new);
	public static final DeferredItem<Item> ITEM_ASPIRIN = REGISTRY.register("item_aspirin", ItemAspirinItem::new);
	public static final DeferredItem<Item> ITEM_NITROBENZENE = REGISTRY.register("item_nitrobenzene", ItemNitrobenzeneItem::new);
	/**
	 * The field says ITEM_NITROPHENOL, the id is item_nitrophenol, and the class is
	 * ItemParaNitrophenolItem. The id is the only one of the three that stacks carry.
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
	 * The id item_chlorobenzoyl_chloride is unrelated to the digit in the class name
	 * Item5ChlorobenzoylChlorideItem; only the string is used as the key.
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
	 * Registry paths may contain only lowercase letters, digits, underscores, hyphens, dots and
	 * slashes. This long id qualifies character by character. A path with an uppercase letter or a
	 * space would make the register call throw during class initialization.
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
	 * The wet and dry cocaine blocks are placed as blocks, so each gets a BlockItem under its
	 * block path, separate from item_cocaine.
	 */
	public static final DeferredItem<Item> BLOCK_WET_COCAINE = block(RtcModBlocks.BLOCK_WET_COCAINE);
	public static final DeferredItem<Item> BLOCK_COCAINE = block(RtcModBlocks.BLOCK_COCAINE);
	public static final DeferredItem<Item> ITEM_COCA_LEAF = REGISTRY.register("item_coca_leaf", ItemCocaLeafItem::new);
	public static final DeferredItem<Item> ITEM_COCA_SEEDS = REGISTRY.register("item_coca_seeds", ItemCocaSeedsItem::new);
	/**
	 * Each growth stage is its own block and gets its own BlockItem here, so the five coca stages
	 * yield five item ids, one per stage path.
	 */
	public static final DeferredItem<Item> COCA_PLANT_STAGE_0 = block(RtcModBlocks.COCA_PLANT_STAGE_0);
	public static final DeferredItem<Item> COCA_PLANT_STAGE_1 = block(RtcModBlocks.COCA_PLANT_STAGE_1);
	public static final DeferredItem<Item> COCA_PLANT_STAGE_2 = block(RtcModBlocks.COCA_PLANT_STAGE_2);
	public static final DeferredItem<Item> COCA_PLANT_STAGE_3 = block(RtcModBlocks.COCA_PLANT_STAGE_3);
	public static final DeferredItem<Item> COCA_PLANT_STAGE_4 = block(RtcModBlocks.COCA_PLANT_STAGE_4);
	public static final DeferredItem<Item> ITEM_HEMP = REGISTRY.register("item_hemp", ItemHempItem::new);
	public static final DeferredItem<Item> ITEM_WEED = REGISTRY.register("item_weed", ItemWeedItem::new);
	public static final DeferredItem<Item> ITEM_WEED_SEED = REGISTRY.register("item_weed_seed", ItemWeedSeedItem::new);
	/**
	 * The weed plant has four stage blocks, numbered 0 to 3, and each gets an item the same way as
	 * the coca stages.
	 */
	public static final DeferredItem<Item> WEED_PLANT_STAGE_0 = block(RtcModBlocks.WEED_PLANT_STAGE_0);
	public static final DeferredItem<Item> WEED_PLANT_STAGE_1 = block(RtcModBlocks.WEED_PLANT_STAGE_1);
	public static final DeferredItem<Item> WEED_PLANT_STAGE_2 = block(RtcModBlocks.WEED_PLANT_STAGE_2);
	public static final DeferredItem<Item> WEED_PLANT_STAGE_3 = block(RtcModBlocks.WEED_PLANT_STAGE_3);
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
	public static final DeferredItem<Item> ITEM_COCAINE = REGISTRY.register("item_cocaine", ItemCocaineItem::new);
	/**
	 * ITEM_CIGARETTE_CASE is one of three items that registerCapabilities gives an item-handler
	 * capability. Its stacks can therefore expose an inventory through
	 * Capabilities.ItemHandler.ITEM.
	 */
	public static final DeferredItem<Item> ITEM_CIGARETTE_CASE = REGISTRY.register("item_cigarette_case", ItemCigaretteCaseItem::new);
	/**
	 * The tobacco stage blocks follow the same pattern: four holders yield four BlockItems.
	 */
	public static final DeferredItem<Item> TOBACCO_PLANT_STAGE_0 = block(RtcModBlocks.TOBACCO_PLANT_STAGE_0);
	public static final DeferredItem<Item> TOBACCO_PLANT_STAGE_1 = block(RtcModBlocks.TOBACCO_PLANT_STAGE_1);
	public static final DeferredItem<Item> TOBACCO_PLANT_STAGE_2 = block(RtcModBlocks.TOBACCO_PLANT_STAGE_2);
	public static final DeferredItem<Item> TOBACCO_PLANT_STAGE_3 = block(RtcModBlocks.TOBACCO_PLANT_STAGE_3);
	public static final DeferredItem<Item> ITEM_TOBACCO_SEED = REGISTRY.register("item_tobacco_seed", ItemTobaccoSeedItem::new);
	public static final DeferredItem<Item> ITEM_TOBACCO_LEAF = REGISTRY.register("item_tobacco_leaf", ItemTobaccoLeafItem::new);
	/**
	 * The fresh and dried tobacco leaf blocks are separate placeable blocks. Their items are
	 * distinct from item_tobacco_leaf and item_dried_tobacco_leaf, which are plain items
	 * registered around them.
	 */
	public static final DeferredItem<Item> BLOCK_TOBACCO_LEAVES = block(RtcModBlocks.BLOCK_TOBACCO_LEAVES);
	public static final DeferredItem<Item> BLOCK_DRIED_TOBACCO_LEAVES = block(RtcModBlocks.BLOCK_DRIED_TOBACCO_LEAVES);
	public static final DeferredItem<Item> ITEM_DRIED_TOBACCO_LEAF = REGISTRY.register("item_dried_tobacco_leaf", ItemDriedTobaccoLeafItem::new);
	public static final DeferredItem<Item> ITEM_NICOTINE_OIL = REGISTRY.register("item_nicotine_oil", ItemNicotineOilItem::new);
	public static final DeferredItem<Item> ITEM_NICOTINE_SALT = REGISTRY.register("item_nicotine_salt", ItemNicotineSaltItem::new);
	/**
	 * The ephedra plant has five stage blocks, 0 to 4, each registered as an item through block().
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
	 * The four hazmat pieces are nested classes of HazmatItem, one per armor slot, each under its
	 * own id; a full set is four registered items.
	 */
	public static final DeferredItem<Item> HAZMAT_HELMET = REGISTRY.register("hazmat_helmet", HazmatItem.Helmet::new);
	public static final DeferredItem<Item> HAZMAT_CHESTPLATE = REGISTRY.register("hazmat_chestplate", HazmatItem.Chestplate::new);
	public static final DeferredItem<Item> HAZMAT_LEGGINGS = REGISTRY.register("hazmat_leggings", HazmatItem.Leggings::new);
	public static final DeferredItem<Item> HAZMAT_BOOTS = REGISTRY.register("hazmat_boots", HazmatItem.Boots::new);
	/**
	 * GALENA_ORE, GALENA and ITEM_LEAD_INGOT are three independent entries. Their order in the
	 * file does not link them; any relation between them lives outside this registry.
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
	 * NUKE goes through the one-argument block(), so its item has plain Item.Properties: default
	 * stack size of 64, common rarity and no fire resistance. The reactor entries further down set
	 * these explicitly.
	 */
	public static final DeferredItem<Item> NUKE = block(RtcModBlocks.NUKE);
	public static final DeferredItem<Item> RADIOACTIVE_ASH = block(RtcModBlocks.RADIOACTIVE_ASH);
	/**
	 * The night-vision goggles register only the Helmet nested class of NightVisionGogglesItem.
	 */
	public static final DeferredItem<Item> NIGHT_VISION_GOGGLES_HELMET = REGISTRY.register("night_vision_goggles_helmet", NightVisionGogglesItem.Helmet::new);
	public static final DeferredItem<Item> ITEM_MAGNET = REGISTRY.register("item_magnet", ItemMagnetItem::new);
	public static final DeferredItem<Item> ITEM_RADIATION_RESISTANT_MATERIAL = REGISTRY.register("item_radiation_resistant_material", ItemRadiationResistantMaterialItem::new);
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
	 * The opium poppy stage blocks are numbered 1 to 7 rather than from 0; each of the seven gets
	 * its own BlockItem.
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
	 * This bucket is paired in registerCapabilities with FluidBucketWrapper so that fluid-handler
	 * queries can see its fluid. The same is done for liquid_mercury_bucket, fluid_ammonia_bucket,
	 * fluid_ammonia_brine_bucket and fluid_concentrated_sulfuric_acid_bucket.
	 */
	public static final DeferredItem<Item> FLUID_OIL_BUCKET = REGISTRY.register("fluid_oil_bucket", FluidOilItem::new);
	public static final DeferredItem<Item> PUMPJACK = block(RtcModBlocks.PUMPJACK);
	public static final DeferredItem<Item> PUMPJACK_DRILL = block(RtcModBlocks.PUMPJACK_DRILL);
	/**
	 * The client predicate for item_oil_barrel is computed from the stack passed in, not from its
	 * holder. Two barrels held by the same player can therefore show different models.
	 */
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
	/**
	 * ITEM_GAMMA_GRAPH receives an item-handler capability in registerCapabilities, backed by
	 * ItemGammaGraphInventoryCapability wrapping the stack.
	 */
	public static final DeferredItem<Item> ITEM_GAMMA_GRAPH = REGISTRY.register("item_gamma_graph", ItemGammaGraphItem::new);
	/**
	 * Spawn eggs are built inline rather than by constructor reference, because
	 * DeferredSpawnEggItem needs the entity holder. Passing the holder instead of the EntityType
	 * lets the egg be created without the entity type being resolved yet. The two -1 arguments are
	 * the egg's base and spot tint colors; every spawn egg in this class passes -1 for both.
	 */
	public static final DeferredItem<Item> ENTITY_TEST_SPAWN_EGG = REGISTRY.register("entity_test_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_TEST, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> X_RAY_ENTITY_SPAWN_EGG = REGISTRY.register("x_ray_entity_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.X_RAY_ENTITY, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ITEM_YELLOWCAKE = REGISTRY.register("item_yellowcake", ItemYellowcakeItem::new);
	public static final DeferredItem<Item> ITEM_URANIUM_HEXAFLUORIDE = REGISTRY.register("item_uranium_hexafluoride", ItemUraniumHexafluorideItem::new);
	public static final DeferredItem<Item> ITEM_DEPLETED_URANIUM_HEXAFLUORIDE = REGISTRY.register("item_depleted_uranium_hexafluoride", ItemDepletedUraniumHexafluorideItem::new);
	public static final DeferredItem<Item> ITEM_ENRICHED_URANIUM_HEXAFLUORIDE = REGISTRY.register("item_enriched_uranium_hexafluoride", ItemEnrichedUraniumHexafluorideItem::new);
	/**
	 * NUCLEAR_CENTRIFUGE, like most machine blocks here, gets a default-properties BlockItem; only
	 * the two reactor entries and the uranium blocks pass their own properties.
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
	/**
	 * GLUON_GUN and SUPERCHARGED_GLUON_GUN are different items, but the client handler feeds both
	 * of their predicates from ItemGluonGun2PropertyValueProviderProcedure. Both models therefore
	 * switch on the same entity-derived value.
	 */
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
	/**
	 * FLAMETHROWER gets the rtc:flamethrower_active predicate, computed from the holding entity
	 * alone.
	 */
	public static final DeferredItem<Item> FLAMETHROWER = REGISTRY.register("flamethrower", FlamethrowerItem::new);
	public static final DeferredItem<Item> ITEM_WHITE_PHOSPHORUS_FUEL_CELL = REGISTRY.register("item_white_phosphorus_fuel_cell", ItemWhitePhosphorusFuelCellItem::new);
	/**
	 * The admin jetpack is a separate item from jetpack_chestplate, built from AdminsJetpackItem's
	 * nested Chestplate class.
	 */
	public static final DeferredItem<Item> ADMINS_JETPACK_CHESTPLATE = REGISTRY.register("admins_jetpack_chestplate", AdminsJetpackItem.Chestplate::new);
	/**
	 * DISC and DISC_2 are separate entity holders, so each gets its own egg id.
	 */
	public static final DeferredItem<Item> DISC_SPAWN_EGG = REGISTRY.register("disc_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.DISC, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> DISC_2_SPAWN_EGG = REGISTRY.register("disc_2_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.DISC_2, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ITEM_DISC = REGISTRY.register("item_disc", ItemDiscItem::new);
	/**
	 * DISC_GUN's rtc:disc_gun_loaded predicate reads only the entity, so the stack's own contents
	 * play no part in which model is shown.
	 */
	public static final DeferredItem<Item> DISC_GUN = REGISTRY.register("disc_gun", DiscGunItem::new);
	public static final DeferredItem<Item> WHITE_PHOSPHORUS_TORCH = REGISTRY.register("white_phosphorus_torch", WhitePhosphorusTorchItem::new);
	public static final DeferredItem<Item> UPRIGHT_WHITE_PHOSPHORUS_TORCH = block(RtcModBlocks.UPRIGHT_WHITE_PHOSPHORUS_TORCH);
	public static final DeferredItem<Item> ANGLED_WHITE_PHOSPHORUS_TORCH = block(RtcModBlocks.ANGLED_WHITE_PHOSPHORUS_TORCH);
	public static final DeferredItem<Item> ITEM_AIR_CYLINDER = REGISTRY.register("item_air_cylinder", ItemAirCylinderItem::new);
	public static final DeferredItem<Item> ITEM_BICYCLE_PUMP = REGISTRY.register("item_bicycle_pump", ItemBicyclePumpItem::new);
	public static final DeferredItem<Item> DEBUG_CIGARETTE = REGISTRY.register("debug_cigarette", DebugCigaretteItem::new);
	/**
	 * The supercharged lightning cannon uses its own procedure for its predicate, unlike the gluon
	 * pair, which shares one.
	 */
	public static final DeferredItem<Item> ITEM_SUPERCHARGED_LIGHTNING_CANNON = REGISTRY.register("item_supercharged_lightning_cannon", ItemSuperchargedLightningCannonItem::new);
	/**
	 * ETERNAL_DISC gets its own egg under eternal_disc_spawn_egg, with the same -1 tints and
	 * default properties as the other eggs.
	 */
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
	/**
	 * PORTABLE_RADIO is bound to the rtc:portable_radio_active predicate in the client handler.
	 */
	public static final DeferredItem<Item> PORTABLE_RADIO = REGISTRY.register("portable_radio", PortableRadioItem::new);
	public static final DeferredItem<Item> ITEM_SODIUM_HYPOCHLORITE = REGISTRY.register("item_sodium_hypochlorite", ItemSodiumHypochloriteItem::new);
	public static final DeferredItem<Item> BASE_GRENADE = REGISTRY.register("base_grenade", BaseGrenadeItem::new);
	public static final DeferredItem<Item> GUNPOWDER_CHARGE = block(RtcModBlocks.GUNPOWDER_CHARGE);
	public static final DeferredItem<Item> TIMED_EXPLOSIVE_CHARGE = block(RtcModBlocks.TIMED_EXPLOSIVE_CHARGE);
	/**
	 * The same spawn-egg form as the others, split over two lines; the line break has no effect.
	 */
	public static final DeferredItem<Item> EXPLOSION_CLOUD_RENDERER_SPAWN_EGG = REGISTRY.register("explosion_cloud_renderer_spawn_egg",
			() -> new DeferredSpawnEggItem(RtcModEntities.EXPLOSION_CLOUD_RENDERER, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> DIAMOND_PAXEL = REGISTRY.register("diamond_paxel", DiamondPaxelItem::new);
	public static final DeferredItem<Item> NETHERITE_PAXEL = REGISTRY.register("netherite_paxel", NetheritePaxelItem::new);
	public static final DeferredItem<Item> THREE_NETHERITE_INGOTS = REGISTRY.register("three_netherite_ingots", ThreeNetheriteIngotsItem::new);
	public static final DeferredItem<Item> BOTTLE_OF_METHAMPHETAMINE = REGISTRY.register("bottle_of_methamphetamine", BottleOfMethamphetamineItem::new);
	/**
	 * This overload supplies its own Properties. stacksTo(1) caps a stack at one item, rarity RARE
	 * changes the color of the item's name, and fireResistant keeps the dropped item from burning
	 * in fire or lava. The Properties object is built here and captured by this entry's supplier
	 * alone.
	 */
	public static final DeferredItem<Item> NUCLEAR_REACTOR = block(RtcModBlocks.NUCLEAR_REACTOR, new Item.Properties().stacksTo(1).rarity(Rarity.RARE).fireResistant());
	public static final DeferredItem<Item> ITEM_DEUTERIUM = REGISTRY.register("item_deuterium", ItemDeuteriumItem::new);
	public static final DeferredItem<Item> ITEM_PLUTONIUM = REGISTRY.register("item_plutonium", ItemPlutoniumItem::new);
	public static final DeferredItem<Item> ITEM_LITHIUM_SIX = REGISTRY.register("item_lithium_six", ItemLithiumSixItem::new);
	public static final DeferredItem<Item> ITEM_TRITIUM = REGISTRY.register("item_tritium", ItemTritiumItem::new);
	public static final DeferredItem<Item> ITEM_ANTI_COOLING_ROD = REGISTRY.register("item_anti_cooling_rod", ItemAntiCoolingRodItem::new);
	/**
	 * LIQUID_MERCURY_BUCKET is one of the five bucket items wrapped by FluidBucketWrapper in
	 * registerCapabilities.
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
	/**
	 * The casing repeats NUCLEAR_REACTOR's Properties chain as a separate instance, so changing
	 * one entry's properties does not affect the other.
	 */
	public static final DeferredItem<Item> NUCLEAR_REACTOR_CASING = block(RtcModBlocks.NUCLEAR_REACTOR_CASING, new Item.Properties().stacksTo(1).rarity(Rarity.RARE).fireResistant());
	public static final DeferredItem<Item> ITEM_NUCLEAR_CONTROL_SYSTEM = REGISTRY.register("item_nuclear_control_system", ItemNuclearControlSystemItem::new);
	/**
	 * PORTABLE_TELEPORT_DEVICE is the only item whose predicate procedure receives both the entity
	 * and the stack.
	 */
	public static final DeferredItem<Item> PORTABLE_TELEPORT_DEVICE = REGISTRY.register("portable_teleport_device", PortableTeleportDeviceItem::new);
	public static final DeferredItem<Item> BLAST_FURNACE_MK_2 = block(RtcModBlocks.BLAST_FURNACE_MK_2);
	/**
	 * AUTODRILL and AUTODRILL_MK_2 are separate items, but their predicates are computed by the
	 * same AutodrillPropertyValueProviderProcedure.
	 */
	public static final DeferredItem<Item> AUTODRILL = REGISTRY.register("autodrill", AutodrillItem::new);
	public static final DeferredItem<Item> ITEM_KOVAREX_INGOT = REGISTRY.register("item_kovarex_ingot", ItemKovarexIngotItem::new);
	public static final DeferredItem<Item> ITEM_KOVAREX_NUGGET = REGISTRY.register("item_kovarex_nugget", ItemKovarexNuggetItem::new);
	public static final DeferredItem<Item> ITEM_KOVAREX_HEXAFLUORIDE = REGISTRY.register("item_kovarex_hexafluoride", ItemKovarexHexafluorideItem::new);
	public static final DeferredItem<Item> ALUMINUM_BLOCK = block(RtcModBlocks.ALUMINUM_BLOCK);
	public static final DeferredItem<Item> COBALT_BLOCK = block(RtcModBlocks.COBALT_BLOCK);
	/**
	 * Only fireResistant is set, so the uranium blocks keep the default stack size of 64 while
	 * their dropped items still survive fire and lava.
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
	 * Power armor is four nested classes of PowerArmorItem, one per slot; the Mk 2 and barostatic
	 * sets further down follow the same layout under their own ids.
	 */
	public static final DeferredItem<Item> POWER_ARMOR_HELMET = REGISTRY.register("power_armor_helmet", PowerArmorItem.Helmet::new);
	public static final DeferredItem<Item> POWER_ARMOR_CHESTPLATE = REGISTRY.register("power_armor_chestplate", PowerArmorItem.Chestplate::new);
	public static final DeferredItem<Item> POWER_ARMOR_LEGGINGS = REGISTRY.register("power_armor_leggings", PowerArmorItem.Leggings::new);
	public static final DeferredItem<Item> POWER_ARMOR_BOOTS = REGISTRY.register("power_armor_boots", PowerArmorItem.Boots::new);
	public static final DeferredItem<Item> ITEM_EXOSKELETON_FRAME = REGISTRY.register("item_exoskeleton_frame", ItemExoskeletonFrameItem::new);
	public static final DeferredItem<Item> ITEM_FISSION_CELL = REGISTRY.register("item_fission_cell", FissionCellItem::new);
	/**
	 * ENERGY_SWORD's rtc:energy_sword_active predicate is driven by the holding entity.
	 */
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
	public static final DeferredItem<Item> NIBIRU = REGISTRY.register("nibiru", NibiruItem::new);
	public static final DeferredItem<Item> GRAPHITE_BLOCK = block(RtcModBlocks.GRAPHITE_BLOCK);
	public static final DeferredItem<Item> ITEM_GRAPHITE_CHUNK = REGISTRY.register("item_graphite_chunk", ItemGraphiteChunkItem::new);
	public static final DeferredItem<Item> ENSTATITE = REGISTRY.register("enstatite", EnstatiteItem::new);
	public static final DeferredItem<Item> FERROSILATE = REGISTRY.register("ferrosilate", FerrosilateItem::new);
	public static final DeferredItem<Item> ANORTHITE_CRYSTAL = REGISTRY.register("anorthite_crystal", AnorthiteCrystalItem::new);
	/**
	 * The id calcite is built by CalciumGemItem; the registry only sees the string, so the class
	 * name has no bearing on the id.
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
	public static final DeferredItem<Item> LUNAR_URANINITE = REGISTRY.register("lunar_uraninite", LunarUraniniteItem::new);
	public static final DeferredItem<Item> ENRICHED_LUNAR_URANINITE = REGISTRY.register("enriched_lunar_uraninite", EnrichedLunarUraniniteItem::new);
	public static final DeferredItem<Item> COBALTITE_X = REGISTRY.register("cobaltite_x", CobaltiteXItem::new);
	public static final DeferredItem<Item> POLYDYMITE_ORE = block(RtcModBlocks.POLYDYMITE_ORE);
	public static final DeferredItem<Item> PETALITE_ORE = block(RtcModBlocks.PETALITE_ORE);
	public static final DeferredItem<Item> SPHALERITE_ORE = block(RtcModBlocks.SPHALERITE_ORE);
	public static final DeferredItem<Item> ANGLESITE_ORE = block(RtcModBlocks.ANGLESITE_ORE);
	public static final DeferredItem<Item> PENTLANDITE_ORE = block(RtcModBlocks.PENTLANDITE_ORE);
	public static final DeferredItem<Item> LUNAR_VANADINITE_ORE = block(RtcModBlocks.LUNAR_VANADINITE_ORE);
	public static final DeferredItem<Item> LUNAR_PYROLUSITE_ORE = block(RtcModBlocks.LUNAR_PYROLUSITE_ORE);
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
	public static final DeferredItem<Item> TUNGSTEN_INGOT = REGISTRY.register("tungsten_ingot", TungstenIngotItem::new);
	public static final DeferredItem<Item> ITEM_ISOPROPANOL = REGISTRY.register("item_isopropanol", ItemIsopropanolItem::new);
	/**
	 * The id he_3 is taken literally from the string; He3Item only decides what gets constructed.
	 */
	public static final DeferredItem<Item> HE_3 = REGISTRY.register("he_3", He3Item::new);
	public static final DeferredItem<Item> POWER_ARMOR_MK_2_HELMET = REGISTRY.register("power_armor_mk_2_helmet", PowerArmorMk2Item.Helmet::new);
	public static final DeferredItem<Item> POWER_ARMOR_MK_2_CHESTPLATE = REGISTRY.register("power_armor_mk_2_chestplate", PowerArmorMk2Item.Chestplate::new);
	public static final DeferredItem<Item> POWER_ARMOR_MK_2_LEGGINGS = REGISTRY.register("power_armor_mk_2_leggings", PowerArmorMk2Item.Leggings::new);
	public static final DeferredItem<Item> POWER_ARMOR_MK_2_BOOTS = REGISTRY.register("power_armor_mk_2_boots", PowerArmorMk2Item.Boots::new);
	/**
	 * GRAVITY_GUN gets the rtc:gravity_gun_holding predicate, computed from the entity.
	 */
	public static final DeferredItem<Item> GRAVITY_GUN = REGISTRY.register("gravity_gun", GravityGunItem::new);
	/**
	 * The nibiru rocket egg points at RtcModEntities.NIBIRU_ROCKET; the entity holder is resolved
	 * only when the egg is used.
	 */
	public static final DeferredItem<Item> NIBIRU_ROCKET_SPAWN_EGG = REGISTRY.register("nibiru_rocket_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.NIBIRU_ROCKET, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ITEM_RCU = REGISTRY.register("item_rcu", ItemRCUItem::new);
	public static final DeferredItem<Item> ITEM_ROCKET_SPAWNER = REGISTRY.register("item_rocket_spawner", ItemRocketSpawnerItem::new);
	/**
	 * ITEM_ROCKET_PART's predicate, rtc:item_rocket_part_state, is computed from the stack, like
	 * the oil barrel and the syringe.
	 */
	public static final DeferredItem<Item> ITEM_ROCKET_PART = REGISTRY.register("item_rocket_part", ItemRocketPartItem::new);
	public static final DeferredItem<Item> PHYSICAL_CHEMISTRY = REGISTRY.register("physical_chemistry", PhysicalChemistryItem::new);
	/**
	 * AUTOCARBINE and ANTISWORD each get an _active predicate, both computed from the holding
	 * entity.
	 */
	public static final DeferredItem<Item> AUTOCARBINE = REGISTRY.register("autocarbine", AutocarbineItem::new);
	public static final DeferredItem<Item> ANTISWORD = REGISTRY.register("antisword", AntiswordItem::new);
	public static final DeferredItem<Item> ITEM_LSD = REGISTRY.register("item_lsd", ItemLsdItem::new);
	public static final DeferredItem<Item> ITEM_ERGOTAMINE = REGISTRY.register("item_ergotamine", ItemErgotamineItem::new);
	public static final DeferredItem<Item> ITEM_LYSERGIC_ACID = REGISTRY.register("item_lysergic_acid", ItemLysergicAcidItem::new);
	public static final DeferredItem<Item> ITEM_LYSERGIC_ACID_DIETHYLAMIDE = REGISTRY.register("item_lysergic_acid_diethylamide", ItemLysergicAcidDiethylamideItem::new);
	public static final DeferredItem<Item> ITEM_SHROOMS = REGISTRY.register("item_shrooms", ItemShroomsItem::new);
	public static final DeferredItem<Item> PSILOCYBE_CUBENSIS = block(RtcModBlocks.PSILOCYBE_CUBENSIS);
	public static final DeferredItem<Item> ITEM_PROPYLENE = REGISTRY.register("item_propylene", ItemPropyleneItem::new);
	public static final DeferredItem<Item> PUFFERFISH_BODY = REGISTRY.register("pufferfish_body", PufferfishBodyItem::new);
	public static final DeferredItem<Item> PUFFERFISH_LIVER = REGISTRY.register("pufferfish_liver", PufferfishLiverItem::new);
	public static final DeferredItem<Item> COOKED_PUFFERFISH = REGISTRY.register("cooked_pufferfish", CookedPufferfishItem::new);
	/**
	 * Both ammonia buckets are given FluidBucketWrapper in registerCapabilities, like the oil and
	 * mercury buckets.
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
	/**
	 * The Azuran blackwood log, wood, planks and the shaped blocks that follow are separate
	 * blocks, so each gets its own BlockItem through block().
	 */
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
	 * The jellium colony stage blocks are numbered 0 to 3. The seed item is declared between
	 * stages 2 and 3, but source order only changes registration order, not any id.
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
	 * The Azuran creature eggs follow the same pattern: each entity holder gets one egg, with -1
	 * tints and default properties.
	 */
	public static final DeferredItem<Item> ENTITY_GELBITER_SPAWN_EGG = REGISTRY.register("entity_gelbiter_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_GELBITER, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ENTITY_GELSTALKER_SPAWN_EGG = REGISTRY.register("entity_gelstalker_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_GELSTALKER, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ENTITY_JELLIUMFISH_SPAWN_EGG = REGISTRY.register("entity_jelliumfish_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_JELLIUMFISH, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> BLOCK_AZURAN_HTVENT_PUMP_EFFECT = block(RtcModBlocks.BLOCK_AZURAN_HTVENT_PUMP_EFFECT);
	public static final DeferredItem<Item> ENTITY_ABYSSAL_SQUID_SPAWN_EGG = REGISTRY.register("entity_abyssal_squid_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_ABYSSAL_SQUID, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ENTITY_GELSTORM_EEL_SPAWN_EGG = REGISTRY.register("entity_gelstorm_eel_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_GELSTORM_EEL, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ENTITY_ABYSSAL_DRAGONFISH_SPAWN_EGG = REGISTRY.register("entity_abyssal_dragonfish_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_ABYSSAL_DRAGONFISH, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ENTITY_ABYSSAL_ANGEL_SPAWN_EGG = REGISTRY.register("entity_abyssal_angel_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_ABYSSAL_ANGEL, -1, -1, new Item.Properties()));

	/**
	 * Raw and cooked forms of each creature are separate items with separate classes, registered
	 * in raw/cooked pairs.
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
	public static final DeferredItem<Item> BAROSTATIC_POWER_ARMOR_HELMET = REGISTRY.register("barostatic_power_armor_helmet", BarostaticPowerArmorItem.Helmet::new);
	public static final DeferredItem<Item> BAROSTATIC_POWER_ARMOR_CHESTPLATE = REGISTRY.register("barostatic_power_armor_chestplate", BarostaticPowerArmorItem.Chestplate::new);
	public static final DeferredItem<Item> BAROSTATIC_POWER_ARMOR_LEGGINGS = REGISTRY.register("barostatic_power_armor_leggings", BarostaticPowerArmorItem.Leggings::new);
	public static final DeferredItem<Item> BAROSTATIC_POWER_ARMOR_BOOTS = REGISTRY.register("barostatic_power_armor_boots", BarostaticPowerArmorItem.Boots::new);
	public static final DeferredItem<Item> VULCAN = REGISTRY.register("vulcan", VulcanItem::new);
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
	/**
	 * The alloy items are plain Item subclasses; the matching storage blocks are registered near
	 * the end of the class through block().
	 */
	public static final DeferredItem<Item> SILISTEEL_ALLOY = REGISTRY.register("silisteel_alloy", SilisteelAlloyItem::new);
	public static final DeferredItem<Item> CHROMIUM_ALLOY = REGISTRY.register("chromium_alloy", ChromiumAlloyItem::new);
	public static final DeferredItem<Item> GALLIUM_ALLOY = REGISTRY.register("gallium_alloy", GalliumAlloyItem::new);
	public static final DeferredItem<Item> GERMANIUM_ALLOY = REGISTRY.register("germanium_alloy", GermaniumAlloyItem::new);
	public static final DeferredItem<Item> NEODYMIUM_ALLOY = REGISTRY.register("neodymium_alloy", NeodymiumAlloyItem::new);
	public static final DeferredItem<Item> HAFNIUM_ALLOY = REGISTRY.register("hafnium_alloy", HafniumAlloyItem::new);
	public static final DeferredItem<Item> ZIRCONIUM_ALLOY = REGISTRY.register("zirconium_alloy", ZirconiumAlloyItem::new);
	public static final DeferredItem<Item> PRASEODYMIUM_ALLOY = REGISTRY.register("praseodymium_alloy", PraseodymiumAlloyItem::new);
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
	 * This bucket is the last of the five wrapped by FluidBucketWrapper.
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
	public static final DeferredItem<Item> HAFNOCHROME_LIGHTNING_ROD = block(RtcModBlocks.HAFNOCHROME_LIGHTNING_ROD);
	public static final DeferredItem<Item> BLOCK_VULCAN_LOADER = block(RtcModBlocks.BLOCK_VULCAN_LOADER);
	public static final DeferredItem<Item> SILISTEEL_BARREL = block(RtcModBlocks.SILISTEEL_BARREL);
	public static final DeferredItem<Item> ZIRCONIUM_BARREL = block(RtcModBlocks.ZIRCONIUM_BARREL);
	public static final DeferredItem<Item> NEODYMIUM_BARREL = block(RtcModBlocks.NEODYMIUM_BARREL);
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
	 * ITEM_EMPTY is registered like any other item, under item_empty, from ItemEmptyItem.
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
	/**
	 * The empty pressure capsule and each filled variant are separate items under separate ids.
	 */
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
	 * The spidertron eggs spawn entities, while ITEM_SPIDERTRON and its head, leg and rocket items
	 * are separate registered items.
	 */
	public static final DeferredItem<Item> ENTITY_SPIDERTRON_SPAWN_EGG = REGISTRY.register("entity_spidertron_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_SPIDERTRON, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ENTITY_SPIDERTRON_ROCKET_SPAWN_EGG = REGISTRY.register("entity_spidertron_rocket_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_SPIDERTRON_ROCKET, -1, -1, new Item.Properties()));
	public static final DeferredItem<Item> ITEM_SPIDERTRON_HEAD = REGISTRY.register("item_spidertron_head", ItemSpidertronHeadItem::new);
	public static final DeferredItem<Item> ITEM_SPIDERTRON_LEG = REGISTRY.register("item_spidertron_leg", ItemSpidertronLegItem::new);
	public static final DeferredItem<Item> ITEM_SPIDERTRON = REGISTRY.register("item_spidertron", ItemSpidertronItem::new);
	public static final DeferredItem<Item> ITEM_TURRET_MAGAZINE = REGISTRY.register("item_turret_magazine", ItemTurretMagazineItem::new);
	public static final DeferredItem<Item> ITEM_SPIDERTRON_ROCKET = REGISTRY.register("item_spidertron_rocket", ItemSpidertronRocketItem::new);
	/**
	 * The exploded-part egg is the same spawn-egg pattern, pointing at
	 * ENTITY_SPIDERTRON_EXPLODED_PART.
	 */
	public static final DeferredItem<Item> ENTITY_SPIDERTRON_EXPLODED_PART_SPAWN_EGG = REGISTRY.register("entity_spidertron_exploded_part_spawn_egg", () -> new DeferredSpawnEggItem(RtcModEntities.ENTITY_SPIDERTRON_EXPLODED_PART, -1, -1, new Item.Properties()));
	/**
	 * ITEM_CRYOGUN and ITEM_THUNDERGUN get _state predicates, each from its own procedure.
	 */
	public static final DeferredItem<Item> ITEM_CRYOGUN = REGISTRY.register("item_cryogun", ItemCryogunItem::new);
	public static final DeferredItem<Item> ITEM_THUNDERGUN = REGISTRY.register("item_thundergun", ItemThundergunItem::new);
	/**
	 * AUTODRILL_MK_2 shares its predicate procedure with AUTODRILL but registers it under its own
	 * id, rtc:autodrill_mk_2_active.
	 */
	public static final DeferredItem<Item> AUTODRILL_MK_2 = REGISTRY.register("autodrill_mk_2", AutodrillMk2Item::new);
	public static final DeferredItem<Item> ITEM_RED_LASER_POINTER = REGISTRY.register("item_red_laser_pointer", ItemRedLaserPointerItem::new);
	public static final DeferredItem<Item> ITEM_BLUE_LASER_POINTER = REGISTRY.register("item_blue_laser_pointer", ItemBlueLaserPointerItem::new);
	public static final DeferredItem<Item> VARIABLE_REDSTONE_TRANSFORMER = block(RtcModBlocks.VARIABLE_REDSTONE_TRANSFORMER);
	public static final DeferredItem<Item> BLOCK_VULCAN_FORGE_ENERGY_TRANSFORMER = block(RtcModBlocks.BLOCK_VULCAN_FORGE_ENERGY_TRANSFORMER);

    /**
     * WAR_MACHINE is the third item given an item handler, WarMachineInventoryCapability, in
     * registerCapabilities.
     */
    public static final DeferredItem<Item> WAR_MACHINE = REGISTRY.register("war_machine", WarMachineItem::new);
    public static final DeferredItem<Item> ITEM_WAR_MACHINE_DRUM = REGISTRY.register("item_war_machine_drum", ItemWarMachineDrumItem::new);
	public static final DeferredItem<Item> ITEM_BUCKSHOT_SHELL = REGISTRY.register("item_buckshot_shell", ItemBuckshotShellItem::new);
    public static final DeferredItem<Item> ITEM_NUCLEAR_GRENADE_ROUND = REGISTRY.register("item_nuclear_grenade_round", ItemNuclearGrenadeRoundItem::new);
    /**
     * The fallout and scorched blocks from here on use the one-argument block(), so their items
     * carry default properties.
     */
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
         * The client predicate driven by GrapplingHookPropertyValueProviderProcedure is attached
         * to GRAPPLING_GUN; this GRAPPLING_HOOK item gets none.
         */
        public static final DeferredItem<Item> GRAPPLING_HOOK =
                REGISTRY.register("grappling_hook", GrapplingHookItem::new);

        /**
         * The grappling-hook egg points at RtcModEntities.GENERIC_GRAPPLING_HOOK; the multi-line
         * layout changes nothing.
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
        /**
         * GRAPPLING_GUN is the item whose rtc:grappling_gun_hookstate predicate is registered last
         * in the entity-driven group.
         */
        public static final DeferredItem<Item> GRAPPLING_GUN =
                REGISTRY.register("grappling_gun", GrapplingGunItem::new);
        public static final DeferredItem<Item> ITEM_RAPPEL_ROPE = REGISTRY.register("item_rappel_rope", ItemRappelRopeItem::new);
    /**
     * PLUTONIUM_BLOCK uses default properties, unlike the two uranium blocks, which are
     * fire-resistant.
     */
    public static final DeferredItem<Item> PLUTONIUM_BLOCK = block(RtcModBlocks.PLUTONIUM_BLOCK);
	public static final DeferredItem<Item> ITEM_LSD_SOLUTION = REGISTRY.register("item_lsd_solution", ItemLSDSolutionItem::new);
	public static final DeferredItem<Item> ITEM_PSILOCYBIN_SOLUTION = REGISTRY.register("item_psilocybin_solution", ItemPsilocybinSolutionItem::new);
	public static final DeferredItem<Item> ITEM_NICOTINE_SOLUTION = REGISTRY.register("item_nicotine_solution", ItemNicotineSolutionItem::new);
	public static final DeferredItem<Item> ITEM_CANNABIS_SOLUTION = REGISTRY.register("item_cannabis_solution", ItemCannabisSolutionItem::new);
	public static final DeferredItem<Item> ITEM_COCAINE_SOLUTION = REGISTRY.register("item_cocaine_solution", ItemCocaineSolutionItem::new);
	public static final DeferredItem<Item> ITEM_METHAMPHETAMINE_SOLUTION = REGISTRY.register("item_methamphetamine_solution", ItemMethamphetamineSolutionItem::new);
	public static final DeferredItem<Item> ITEM_AMPHETAMINE_SOLUTION = REGISTRY.register("item_amphetamine_solution", ItemAmphetamineSolutionItem::new);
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
	/**
	 * ITEM_SYRINGE's rtc:item_syringe_state predicate is registered at the end of clientLoad.
	 */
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
	 * The id is taken literally as itema_bromo_3_chloropropiophenone. Model and language entries
	 * are looked up by this exact path.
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
	 * The storage blocks for the alloy metals each get a default BlockItem under the block's path.
	 */
	public static final DeferredItem<Item> BLOCK_SILISTEEL = block(RtcModBlocks.BLOCK_SILISTEEL);
	public static final DeferredItem<Item> BLOCK_CHROMIUM = block(RtcModBlocks.BLOCK_CHROMIUM);
	public static final DeferredItem<Item> BLOCK_ZIRCONIUM = block(RtcModBlocks.BLOCK_ZIRCONIUM);
	public static final DeferredItem<Item> BLOCK_HAFNIUM = block(RtcModBlocks.BLOCK_HAFNIUM);
	public static final DeferredItem<Item> BLOCK_NEODYMIUM = block(RtcModBlocks.BLOCK_NEODYMIUM);
	public static final DeferredItem<Item> BLOCK_PRASEODYMIUM = block(RtcModBlocks.BLOCK_PRASEODYMIUM);
	public static final DeferredItem<Item> BLOCK_THORIUM = block(RtcModBlocks.BLOCK_THORIUM);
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
	public static final DeferredItem<Item> BLOCK_SALVIA_DIVINORUM_PLANT = block(RtcModBlocks.BLOCK_SALVIA_DIVINORUM_PLANT);
	public static final DeferredItem<Item> BLOCK_IRRADIATED_SMOOTH_SLAG = block(RtcModBlocks.BLOCK_IRRADIATED_SMOOTH_SLAG);
	public static final DeferredItem<Item> BLOCK_IRRADIATED_SLAG_BRICKS = block(RtcModBlocks.BLOCK_IRRADIATED_SLAG_BRICKS);
	public static final DeferredItem<Item> BLOCK_IRRADIATED_SLAG_TILES = block(RtcModBlocks.BLOCK_IRRADIATED_SLAG_TILES);
	public static final DeferredItem<Item> BLOCK_MOLTEN_GLASS = block(RtcModBlocks.BLOCK_MOLTEN_GLASS);
	public static final DeferredItem<Item> ITEM_TETRODOTOXIN_EXTRACT = REGISTRY.register("item_tetrodotoxin_extract", ItemTetrodotoxinExtractItem::new);
	public static final DeferredItem<Item> ITEM_TETRODOTOXIN = REGISTRY.register("item_tetrodotoxin", ItemTetrodotoxinItem::new);
	/**
	 * ANTI_MATERIAL_RIFLE and ADMINS_ANTI_MATERIAL_RIFLE are distinct items with their own
	 * classes; neither gets a client predicate here.
	 */
	public static final DeferredItem<Item> ANTI_MATERIAL_RIFLE = REGISTRY.register("anti_material_rifle", AntiMaterialRifleItem::new);
	public static final DeferredItem<Item> ITEM_ANTI_MATERIAL_ROUND = REGISTRY.register("item_anti_material_round", ItemAntiMaterialRoundItem::new);
	public static final DeferredItem<Item> ITEM_HEAVY_BARREL = REGISTRY.register("item_heavy_barrel", ItemHeavyBarrelItem::new);
	public static final DeferredItem<Item> ITEM_HEAVY_RECEIVER = REGISTRY.register("item_heavy_receiver", ItemHeavyReceiverItem::new);
	public static final DeferredItem<Item> ITEM_HEAVY_SCOPE = REGISTRY.register("item_heavy_scope", ItemHeavyScopeItem::new);
	public static final DeferredItem<Item> ITEM_HEAVY_BULLET = REGISTRY.register("item_heavy_bullet", ItemHeavyBulletItem::new);
	public static final DeferredItem<Item> ITEM_HEAVY_CASING = REGISTRY.register("item_heavy_casing", ItemHeavyCasingItem::new);
	public static final DeferredItem<Item> ADMINS_ANTI_MATERIAL_RIFLE = REGISTRY.register("admins_anti_material_rifle", AdminsAntiMaterialRifleItem::new);

	/**
	 * Attaches capabilities to eight items: three item handlers and five fluid handlers. Each
	 * lambda ignores its context argument and builds a new handler around the queried stack on
	 * every lookup. get() resolves each holder here, which relies on the event firing after item
	 * registration is complete; an unbound DeferredItem fails on get().
	 */
	@SubscribeEvent
	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// The cigarette case's inventory handler wraps the stack it is queried for, so each case
		// exposes its own contents.
		event.registerItem(Capabilities.ItemHandler.ITEM, (stack, context) -> new ItemCigaretteCaseInventoryCapability(stack), ITEM_CIGARETTE_CASE.get());
		// The gamma graph gets its own handler class, ItemGammaGraphInventoryCapability, built the
		// same way around the stack.
		event.registerItem(Capabilities.ItemHandler.ITEM, (stack, context) -> new ItemGammaGraphInventoryCapability(stack), ITEM_GAMMA_GRAPH.get());
		// WAR_MACHINE's handler is WarMachineInventoryCapability, built per lookup from the stack.
		event.registerItem(Capabilities.ItemHandler.ITEM, (stack, context) -> new WarMachineInventoryCapability(stack), WAR_MACHINE.get());
		// FluidBucketWrapper is NeoForge's fluid handler for bucket items. It derives the
		// contained fluid from the stack's item, reporting one bucket (1000 mB) when filled, and
		// draining replaces the stack with an empty bucket.
		event.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> new FluidBucketWrapper(stack), FLUID_OIL_BUCKET.get());
		// The mercury bucket gets the same wrapper.
		event.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> new FluidBucketWrapper(stack), LIQUID_MERCURY_BUCKET.get());
		// The same wrapper is used for the ammonia bucket.
		event.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> new FluidBucketWrapper(stack), FLUID_AMMONIA_BUCKET.get());
		// The ammonia brine bucket is wrapped identically.
		event.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> new FluidBucketWrapper(stack), FLUID_AMMONIA_BRINE_BUCKET.get());
		// The concentrated sulfuric acid bucket is the fifth and last FluidBucketWrapper
		// registration.
		event.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> new FluidBucketWrapper(stack), FLUID_CONCENTRATED_SULFURIC_ACID_BUCKET.get());
	}

	/**
	 * Gives each block's item a fresh default Properties, so no two block items share a Properties
	 * instance.
	 */
	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block) {
		return block(block, new Item.Properties());
	}

	/**
	 * Registers a BlockItem under the block holder's path. Only the path is used, so the item
	 * always lands in the rtc namespace; a block with id rtc:lead_block would give item
	 * rtc:lead_block. getId() works on the unbound holder at once, while block.get() runs only
	 * inside the supplier, after blocks are registered. A path already taken by a
	 * REGISTRY.register string collides, and the second registration throws.
	 */
	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block, Item.Properties properties) {
		// The supplier captures properties and the registry calls it once, so the Properties
		// passed in belong to this one BlockItem.
		return REGISTRY.register(block.getId().getPath(), () -> new BlockItem(block.get(), properties));
	}

	/**
	 * Dist.CLIENT keeps this nested class from being registered on a dedicated server, where
	 * ItemProperties and the rendering code it reaches do not exist. The outer class never
	 * references it, so loading RtcModItems on a server does not load it.
	 */
	@EventBusSubscriber(Dist.CLIENT)
	public static class ItemsClientSideHandler {
		@SubscribeEvent
		@OnlyIn(Dist.CLIENT)
		public static void clientLoad(FMLClientSetupEvent event) {
			// Client setup handlers can run in parallel with those of other mods, and
			// ItemProperties stores predicates in a shared, unsynchronized map. Every registration
			// is therefore deferred through enqueueWork onto the main thread. None of the lambdas
			// below use the level or the trailing int argument.
			event.enqueueWork(() -> {
				// Each call binds a predicate id to one item, and the item's model overrides pick
				// a model once the value reaches their threshold. ItemProperties clamps the result
				// to 0..1, so a procedure returning 2 reads as 1 and -1 reads as 0. This one
				// depends only on the entity, which can be null when the stack is drawn without a
				// holder; it is passed on unchecked.
				ItemProperties.register(ITEM_LIGHTNING_CANNON.get(), ResourceLocation.parse("rtc:item_lightning_cannon_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) LightningCannonActiveProcedure.execute(entity));
				// The oil barrel's value comes from the stack, with the entity ignored, so the
				// same stack shows the same model in a hand, a frame or an inventory slot.
				ItemProperties.register(ITEM_OIL_BARREL.get(), ResourceLocation.parse("rtc:item_oil_barrel_type"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemOilBarrelPropertyValueProviderProcedure.execute(itemStackToRender));
				// The gluon gun's predicate uses the shared gluon procedure, driven by the entity.
				ItemProperties.register(GLUON_GUN.get(), ResourceLocation.parse("rtc:gluon_gun_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemGluonGun2PropertyValueProviderProcedure.execute(entity));
				// A different id on a different item, with the same procedure as the line above;
				// to give the supercharged gun its own behavior, this lambda has to call a
				// different procedure.
				ItemProperties.register(SUPERCHARGED_GLUON_GUN.get(), ResourceLocation.parse("rtc:supercharged_gluon_gun_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemGluonGun2PropertyValueProviderProcedure.execute(entity));
				// The flamethrower's model switches on the entity-derived value from its own
				// procedure.
				ItemProperties.register(FLAMETHROWER.get(), ResourceLocation.parse("rtc:flamethrower_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) FlamethrowerPropertyValueProviderProcedure.execute(entity));
				// The disc gun's loaded predicate reads only the entity.
				ItemProperties.register(DISC_GUN.get(), ResourceLocation.parse("rtc:disc_gun_loaded"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) DiscGunPropertyValueProviderProcedure.execute(entity));
				// The supercharged lightning cannon is the counterpart of the first registration,
				// but with its own procedure.
				ItemProperties.register(ITEM_SUPERCHARGED_LIGHTNING_CANNON.get(), ResourceLocation.parse("rtc:item_supercharged_lightning_cannon_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) SuperchargedLightningCannonActiveProcedure.execute(entity));
				// The radio's active state comes from the holding entity.
				ItemProperties.register(PORTABLE_RADIO.get(), ResourceLocation.parse("rtc:portable_radio_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) PortableRadioPropertyValueProviderProcedure.execute(entity));
				// The only registration whose procedure gets both the entity and the stack, in
				// that order.
				ItemProperties.register(PORTABLE_TELEPORT_DEVICE.get(), ResourceLocation.parse("rtc:portable_teleport_device_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) PortableTeleporterStateProcedure.execute(entity, itemStackToRender));
				// The autodrill's predicate uses the procedure that AUTODRILL_MK_2 also uses
				// below.
				ItemProperties.register(AUTODRILL.get(), ResourceLocation.parse("rtc:autodrill_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) AutodrillPropertyValueProviderProcedure.execute(entity));
				// The energy sword's active state is read from the entity.
				ItemProperties.register(ENERGY_SWORD.get(), ResourceLocation.parse("rtc:energy_sword_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) EnergySwordPropertyValueProviderProcedure.execute(entity));
				// The gravity gun's holding predicate depends on the entity alone.
				ItemProperties.register(GRAVITY_GUN.get(), ResourceLocation.parse("rtc:gravity_gun_holding"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) GravityGunPropertyValueProviderProcedure.execute(entity));
				// The rocket part's state is computed from the stack, like the oil barrel.
				ItemProperties.register(ITEM_ROCKET_PART.get(), ResourceLocation.parse("rtc:item_rocket_part_state"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemRocketPartPropertyValueProviderProcedure.execute(itemStackToRender));
				// The autocarbine's active flag comes from the entity through its own procedure.
				ItemProperties.register(AUTOCARBINE.get(), ResourceLocation.parse("rtc:autocarbine_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) AutocarbinePropertyValueProviderProcedure.execute(entity));
				// The antisword's active predicate is also entity-driven.
				ItemProperties.register(ANTISWORD.get(), ResourceLocation.parse("rtc:antisword_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) AntiswordPropertyValueProviderProcedure.execute(entity));
				// The cryogun's state predicate reads the entity.
				ItemProperties.register(ITEM_CRYOGUN.get(), ResourceLocation.parse("rtc:item_cryogun_state"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemCryogunPropertyValueProviderProcedure.execute(entity));
				// The thundergun's state is likewise computed from the holding entity.
				ItemProperties.register(ITEM_THUNDERGUN.get(), ResourceLocation.parse("rtc:item_thundergun_state"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemThundergunPropertyValueProviderProcedure.execute(entity));
				// Same procedure as AUTODRILL, under a different predicate id on a different item.
				ItemProperties.register(AUTODRILL_MK_2.get(), ResourceLocation.parse("rtc:autodrill_mk_2_active"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) AutodrillPropertyValueProviderProcedure.execute(entity));
				// GRAPPLING_GUN's hookstate value comes from the hook procedure, fed with the
				// entity only.
				ItemProperties.register(GRAPPLING_GUN.get(), ResourceLocation.parse("rtc:grappling_gun_hookstate"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) GrapplingHookPropertyValueProviderProcedure.execute(entity));
				// Like the oil barrel, the syringe's state is read from the stack alone: 1 once it
				// is loaded.
				ItemProperties.register(ITEM_SYRINGE.get(), ResourceLocation.parse("rtc:item_syringe_state"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) ItemSyringePropertyValueProviderProcedure.execute(itemStackToRender));
			});
		}
	}
}
