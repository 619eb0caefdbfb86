/*
 * Declares every block of the "rtc" namespace as a deferred entry in one NeoForge block register.
 * Each public static field pairs a fixed registry name with a constructor reference. The register
 * stores these and calls them only when the game fires its block registration event. Class loading
 * runs the field initializers from top to bottom, so the register field is created first and each
 * later line adds one entry to it in that order. Other code reaches a block through its field's
 * holder, and only after registration has run.
 */
package net.mcreator.rtc.init;

import net.mcreator.rtc.block.AluminumBlockBlock;
import net.mcreator.rtc.block.AnataseOreBlock;
import net.mcreator.rtc.block.AngledWhitePhosphorusTorchBlock;
import net.mcreator.rtc.block.AnglesiteOreBlock;
import net.mcreator.rtc.block.AnorthiteOreBlock;
import net.mcreator.rtc.block.AnthraciteOreBlock;
import net.mcreator.rtc.block.ApatiteOreBlock;
import net.mcreator.rtc.block.AzuraPortalBlock;
import net.mcreator.rtc.block.AzuranBlackwoodButtonBlock;
import net.mcreator.rtc.block.AzuranBlackwoodFenceBlock;
import net.mcreator.rtc.block.AzuranBlackwoodFenceGateBlock;
import net.mcreator.rtc.block.AzuranBlackwoodLogBlock;
import net.mcreator.rtc.block.AzuranBlackwoodPlanksBlock;
import net.mcreator.rtc.block.AzuranBlackwoodPressurePlateBlock;
import net.mcreator.rtc.block.AzuranBlackwoodSlabBlock;
import net.mcreator.rtc.block.AzuranBlackwoodStairsBlock;
import net.mcreator.rtc.block.AzuranBlackwoodWoodBlock;
import net.mcreator.rtc.block.AzuranGraveledPumice1Block;
import net.mcreator.rtc.block.AzuranGraveledPumice2Block;
import net.mcreator.rtc.block.AzuranGraveledPumice3Block;
import net.mcreator.rtc.block.AzuranGraveledPumice4Block;
import net.mcreator.rtc.block.AzuranGraveledPumice5Block;
import net.mcreator.rtc.block.AzuranGraveledPumice6Block;
import net.mcreator.rtc.block.AzuranGraveledPumice7Block;
import net.mcreator.rtc.block.AzuranGraveledPumice8Block;
import net.mcreator.rtc.block.AzuranGraveledPumiceBlock;
import net.mcreator.rtc.block.BauxiteOreBlock;
import net.mcreator.rtc.block.BlastFurnaceMk2Block;
import net.mcreator.rtc.block.BlastFurnaceMoonlockedBlock;
import net.mcreator.rtc.block.BlockAdvancedFluxBoreChargeBlock;
import net.mcreator.rtc.block.BlockAerogelBlock;
import net.mcreator.rtc.block.BlockAirConditionerBlock;
import net.mcreator.rtc.block.BlockAmmoniaBrineIceAmmineiteOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaBrineIceAnataseOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaBrineIceAzuroplatinateOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaBrineIceBlock;
import net.mcreator.rtc.block.BlockAmmoniaBrineIceBuddingtoniteOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaBrineIceFluoriteOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaBrineIceKaterinopoulositeOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaBrineIceMagnetiteOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaBrineIcePlumbojarositeOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaIceAnthraciteOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaIceBlock;
import net.mcreator.rtc.block.BlockAmmoniaIceNiterOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaIceQuartzOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaIceSaltOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaIceStruviteOreBlock;
import net.mcreator.rtc.block.BlockAmmoniaIceTridymiteOreBlock;
import net.mcreator.rtc.block.BlockAsphaltBlock;
import net.mcreator.rtc.block.BlockAsphaltBrickSlabBlock;
import net.mcreator.rtc.block.BlockAsphaltBrickStairsBlock;
import net.mcreator.rtc.block.BlockAsphaltBricksBlock;
import net.mcreator.rtc.block.BlockAsphaltSlabBlock;
import net.mcreator.rtc.block.BlockAsphaltSmallBrickSlabBlock;
import net.mcreator.rtc.block.BlockAsphaltSmallBrickStairsBlock;
import net.mcreator.rtc.block.BlockAsphaltSmallBricksBlock;
import net.mcreator.rtc.block.BlockAsphaltStairsBlock;
import net.mcreator.rtc.block.BlockAzuranHtventPumpEffectBlock;
import net.mcreator.rtc.block.BlockAzuranJelliumBlock;
import net.mcreator.rtc.block.BlockAzuranJelliumHeartBlock;
import net.mcreator.rtc.block.BlockAzuranPumiceBlock;
import net.mcreator.rtc.block.BlockBrainCoralCopperBlock;
import net.mcreator.rtc.block.BlockBrainCoralFanCopperBlock;
import net.mcreator.rtc.block.BlockBubbleCoralCopperBlock;
import net.mcreator.rtc.block.BlockBubbleCoralFanCopperBlock;
import net.mcreator.rtc.block.BlockCarbonizedWoodBlock;
import net.mcreator.rtc.block.BlockChromiumBlock;
import net.mcreator.rtc.block.BlockChromiumOreBlock;
import net.mcreator.rtc.block.BlockCobbledLimestoneBlock;
import net.mcreator.rtc.block.BlockCobbledLimestoneSlabBlock;
import net.mcreator.rtc.block.BlockCobbledLimestoneStairsBlock;
import net.mcreator.rtc.block.BlockCobbledLimestoneWallBlock;
import net.mcreator.rtc.block.BlockCocaineBlock;
import net.mcreator.rtc.block.BlockCrystallineBasaltBlock;
import net.mcreator.rtc.block.BlockCrystallineIceBlock;
import net.mcreator.rtc.block.BlockCrystallizedBasaltChambersiteOreBlock;
import net.mcreator.rtc.block.BlockCrystallizedBasaltCobaltiteOreBlock;
import net.mcreator.rtc.block.BlockCrystallizedBasaltGoldOreBlock;
import net.mcreator.rtc.block.BlockCrystallizedBasaltKimberliteOreBlock;
import net.mcreator.rtc.block.BlockCrystallizedBasaltNickelboussingaultiteOreBlock;
import net.mcreator.rtc.block.BlockDarkLayerrockBlock;
import net.mcreator.rtc.block.BlockDriedTobaccoLeavesBlock;
import net.mcreator.rtc.block.BlockElectricPoleBlock;
import net.mcreator.rtc.block.BlockElectrolysisStationBlock;
import net.mcreator.rtc.block.BlockFalloutIceBlock;
import net.mcreator.rtc.block.BlockFalloutSnowBlock;
import net.mcreator.rtc.block.BlockFerricLayerrockBlock;
import net.mcreator.rtc.block.BlockFerricRegolithBlock;
import net.mcreator.rtc.block.BlockFireCoralCopperBlock;
import net.mcreator.rtc.block.BlockFireCoralFanCopperBlock;
import net.mcreator.rtc.block.BlockFluxBoreChargeBlock;
import net.mcreator.rtc.block.BlockGalgermaniteOreBlock;
import net.mcreator.rtc.block.BlockHafniumBlock;
import net.mcreator.rtc.block.BlockHornCoralCopperBlock;
import net.mcreator.rtc.block.BlockHornCoralFanCopperBlock;
import net.mcreator.rtc.block.BlockHydrolysisReactorBlock;
import net.mcreator.rtc.block.BlockIrradiatedSlagBlock;
import net.mcreator.rtc.block.BlockIrradiatedSlagBricksBlock;
import net.mcreator.rtc.block.BlockIrradiatedSlagTilesBlock;
import net.mcreator.rtc.block.BlockIrradiatedSmoothSlagBlock;
import net.mcreator.rtc.block.BlockLandmineMarkerBlock;
import net.mcreator.rtc.block.BlockLimestoneBrickSlabBlock;
import net.mcreator.rtc.block.BlockLimestoneBrickStairsBlock;
import net.mcreator.rtc.block.BlockLimestoneBrickWallBlock;
import net.mcreator.rtc.block.BlockLimestoneBricksBlock;
import net.mcreator.rtc.block.BlockLimestoneSlabBlock;
import net.mcreator.rtc.block.BlockLimestoneStairsBlock;
import net.mcreator.rtc.block.BlockLimestoneWallBlock;
import net.mcreator.rtc.block.BlockMagnetoionicOreBlock;
import net.mcreator.rtc.block.BlockMoltenGlassBlock;
import net.mcreator.rtc.block.BlockNeodymiumBlock;
import net.mcreator.rtc.block.BlockNeopraseodyteOreBlock;
import net.mcreator.rtc.block.BlockOxidizedRegolithBlock;
import net.mcreator.rtc.block.BlockPackedAmmoniaIceBlock;
import net.mcreator.rtc.block.BlockPoisonedDeepslateOxideOreBlock;
import net.mcreator.rtc.block.BlockPoisonedDeepslateSulfideOreBlock;
import net.mcreator.rtc.block.BlockPoisonedOxideOreBlock;
import net.mcreator.rtc.block.BlockPoisonedSulfideOreBlock;
import net.mcreator.rtc.block.BlockPraseodymiumBlock;
import net.mcreator.rtc.block.BlockPressureIceBlock;
import net.mcreator.rtc.block.BlockRocketBlock;
import net.mcreator.rtc.block.BlockRocketGuidedBlock;
import net.mcreator.rtc.block.BlockSalviaDivinorumPlantBlock;
import net.mcreator.rtc.block.BlockScorchedEarthBlock;
import net.mcreator.rtc.block.BlockSilisteelBlock;
import net.mcreator.rtc.block.BlockSilisteelOreBlock;
import net.mcreator.rtc.block.BlockSilisteelReinforcedGlassBlock;
import net.mcreator.rtc.block.BlockSolarPlasmaBlock;
import net.mcreator.rtc.block.BlockSulfuricAcidCrackerBlock;
import net.mcreator.rtc.block.BlockSulfuricShaleBlock;
import net.mcreator.rtc.block.BlockTeslaTurretComputerBlock;
import net.mcreator.rtc.block.BlockTeslaTurretTeslaCoilBlock;
import net.mcreator.rtc.block.BlockTestAccumulatorBlock;
import net.mcreator.rtc.block.BlockThoriumBlock;
import net.mcreator.rtc.block.BlockThoriumOreBlock;
import net.mcreator.rtc.block.BlockTobaccoLeavesBlock;
import net.mcreator.rtc.block.BlockTubeCoralCopperBlock;
import net.mcreator.rtc.block.BlockTubeCoralFanCopperBlock;
import net.mcreator.rtc.block.BlockVitrifiedDeepslateSilicateOreBlock;
import net.mcreator.rtc.block.BlockVitrifiedSilicateOreBlock;
import net.mcreator.rtc.block.BlockVolcanicBasaltBlock;
import net.mcreator.rtc.block.BlockVolcanicBlackrockBlock;
import net.mcreator.rtc.block.BlockVolcanicFracturedBasaltBlock;
import net.mcreator.rtc.block.BlockVolcanicLayerrockBlock;
import net.mcreator.rtc.block.BlockVolcanicRegolithBlock;
import net.mcreator.rtc.block.BlockVolcanicRegolithLooseChromiumOreBlock;
import net.mcreator.rtc.block.BlockVolcanicRegolithLooseSilisteelOreBlock;
import net.mcreator.rtc.block.BlockVolcanicRockBlock;
import net.mcreator.rtc.block.BlockVulcanAcidReactorBlock;
import net.mcreator.rtc.block.BlockVulcanAcidVatBlock;
import net.mcreator.rtc.block.BlockVulcanArcBlastFurnaceBlock;
import net.mcreator.rtc.block.BlockVulcanArcFurnaceBlock;
import net.mcreator.rtc.block.BlockVulcanAutomationMachineBlock;
import net.mcreator.rtc.block.BlockVulcanBeamPrismBlock;
import net.mcreator.rtc.block.BlockVulcanBeamSplitterBlock;
import net.mcreator.rtc.block.BlockVulcanCombinedTransistorBlock;
import net.mcreator.rtc.block.BlockVulcanCounterBlock;
import net.mcreator.rtc.block.BlockVulcanCraftingTableBlock;
import net.mcreator.rtc.block.BlockVulcanFluidPipeBlock;
import net.mcreator.rtc.block.BlockVulcanFluidPumpBlock;
import net.mcreator.rtc.block.BlockVulcanForgeEnergyTransformerBlock;
import net.mcreator.rtc.block.BlockVulcanFusionReactorBlock;
import net.mcreator.rtc.block.BlockVulcanFusionTurbineBlock;
import net.mcreator.rtc.block.BlockVulcanLaserDetectorBlock;
import net.mcreator.rtc.block.BlockVulcanLaserDiodeBlock;
import net.mcreator.rtc.block.BlockVulcanLoaderBlock;
import net.mcreator.rtc.block.BlockVulcanLooseHopperBlock;
import net.mcreator.rtc.block.BlockVulcanPoweredBeamPrismBlock;
import net.mcreator.rtc.block.BlockVulcanQuarryBlock;
import net.mcreator.rtc.block.BlockVulcanQuarrySilisteelDrillBlock;
import net.mcreator.rtc.block.BlockVulcanTransistorBlock;
import net.mcreator.rtc.block.BlockVulcanVerticalBeamSplitterBlock;
import net.mcreator.rtc.block.BlockWetCocaineBlock;
import net.mcreator.rtc.block.BlockZirconiumBlock;
import net.mcreator.rtc.block.BlockZirhafniteOreBlock;
import net.mcreator.rtc.block.BoraxOreBlock;
import net.mcreator.rtc.block.BrecciaOreBlock;
import net.mcreator.rtc.block.ChromiumLightningRodBlock;
import net.mcreator.rtc.block.CinnabarOreBlock;
import net.mcreator.rtc.block.CobaltBlockBlock;
import net.mcreator.rtc.block.CobaltiteOreBlock;
import net.mcreator.rtc.block.CobaltiteXOreBlock;
import net.mcreator.rtc.block.CocaPlantStage0Block;
import net.mcreator.rtc.block.CocaPlantStage1Block;
import net.mcreator.rtc.block.CocaPlantStage2Block;
import net.mcreator.rtc.block.CocaPlantStage3Block;
import net.mcreator.rtc.block.CocaPlantStage4Block;
import net.mcreator.rtc.block.DeepslateAnthraciteOreBlock;
import net.mcreator.rtc.block.DeepslateBauxiteOreBlock;
import net.mcreator.rtc.block.DeepslateKimberliteOreBlock;
import net.mcreator.rtc.block.DeepslatePyriteOreBlock;
import net.mcreator.rtc.block.DepletedUraniumBlockBlock;
import net.mcreator.rtc.block.ElectricFanBlock;
import net.mcreator.rtc.block.EmergencyRadioBlock;
import net.mcreator.rtc.block.EnergyAccumulatorBlock;
import net.mcreator.rtc.block.EnrichedUraniumBlockBlock;
import net.mcreator.rtc.block.EphedraPlantStage0Block;
import net.mcreator.rtc.block.EphedraPlantStage1Block;
import net.mcreator.rtc.block.EphedraPlantStage2Block;
import net.mcreator.rtc.block.EphedraPlantStage3Block;
import net.mcreator.rtc.block.EphedraPlantStage4Block;
import net.mcreator.rtc.block.FluidAmmoniaBlock;
import net.mcreator.rtc.block.FluidAmmoniaBrineBlock;
import net.mcreator.rtc.block.FluidConcentratedSulfuricAcidBlock;
import net.mcreator.rtc.block.FluidOilBlock;
import net.mcreator.rtc.block.FluoriteOreBlock;
import net.mcreator.rtc.block.FractionalDistilleryBlock;
import net.mcreator.rtc.block.FurnaceMoonlockedBlock;
import net.mcreator.rtc.block.GalenaOreBlock;
import net.mcreator.rtc.block.GraphiteBlockBlock;
import net.mcreator.rtc.block.GunpowderChargeBlock;
import net.mcreator.rtc.block.HafnochromeLightningRodBlock;
import net.mcreator.rtc.block.HaliteBlockBlock;
import net.mcreator.rtc.block.HematiteOreBlock;
import net.mcreator.rtc.block.IlmeniteOreBlock;
import net.mcreator.rtc.block.JelliumColonyStage0Block;
import net.mcreator.rtc.block.JelliumColonyStage1Block;
import net.mcreator.rtc.block.JelliumColonyStage2Block;
import net.mcreator.rtc.block.JelliumColonyStage3Block;
import net.mcreator.rtc.block.KimberliteOreBlock;
import net.mcreator.rtc.block.LeadBarrelBlock;
import net.mcreator.rtc.block.LeadBlockBlock;
import net.mcreator.rtc.block.LimestoneBlock;
import net.mcreator.rtc.block.LiquidMercuryBlock;
import net.mcreator.rtc.block.LithiumBlockBlock;
import net.mcreator.rtc.block.LunarCinnabarOreBlock;
import net.mcreator.rtc.block.LunarPyrolusiteOreBlock;
import net.mcreator.rtc.block.LunarUraniniteOreBlock;
import net.mcreator.rtc.block.LunarVanadiniteOreBlock;
import net.mcreator.rtc.block.MagnesiteOreBlock;
import net.mcreator.rtc.block.MagnesiumBlockBlock;
import net.mcreator.rtc.block.MagnetiteOreBlock;
import net.mcreator.rtc.block.ManganeseBlockBlock;
import net.mcreator.rtc.block.MoonrockBlock;
import net.mcreator.rtc.block.Moonsand1Block;
import net.mcreator.rtc.block.Moonsand2Block;
import net.mcreator.rtc.block.Moonsand3Block;
import net.mcreator.rtc.block.Moonsand4Block;
import net.mcreator.rtc.block.Moonsand5Block;
import net.mcreator.rtc.block.Moonsand6Block;
import net.mcreator.rtc.block.Moonsand7Block;
import net.mcreator.rtc.block.Moonsand8Block;
import net.mcreator.rtc.block.Moonsand9Block;
import net.mcreator.rtc.block.MoonsandBlock;
import net.mcreator.rtc.block.NeodymiumBarrelBlock;
import net.mcreator.rtc.block.NetherCobaltiteOreBlock;
import net.mcreator.rtc.block.NetherMagnesiteOreBlock;
import net.mcreator.rtc.block.NetherNiterOreBlock;
import net.mcreator.rtc.block.NetherPyriteOreBlock;
import net.mcreator.rtc.block.NetherPyrolusiteOreBlock;
import net.mcreator.rtc.block.NetherSperryliteOreBlock;
import net.mcreator.rtc.block.NetherUraniniteOreBlock;
import net.mcreator.rtc.block.NetherVanadiniteOreBlock;
import net.mcreator.rtc.block.NiberianGlassBlock;
import net.mcreator.rtc.block.NibiruPortalBlock;
import net.mcreator.rtc.block.NickelBlockBlock;
import net.mcreator.rtc.block.NickelineOreBlock;
import net.mcreator.rtc.block.NiterBlockBlock;
import net.mcreator.rtc.block.NiterOreBlock;
import net.mcreator.rtc.block.NiterSandBlock;
import net.mcreator.rtc.block.NiterSandstoneBlock;
import net.mcreator.rtc.block.NuclearCentrifugeBlock;
import net.mcreator.rtc.block.NuclearReactorBlock;
import net.mcreator.rtc.block.NuclearReactorCasingBlock;
import net.mcreator.rtc.block.NukeBlock;
import net.mcreator.rtc.block.OilPipeBlock;
import net.mcreator.rtc.block.OpiumPoppyStage1Block;
import net.mcreator.rtc.block.OpiumPoppyStage2Block;
import net.mcreator.rtc.block.OpiumPoppyStage3Block;
import net.mcreator.rtc.block.OpiumPoppyStage4Block;
import net.mcreator.rtc.block.OpiumPoppyStage5Block;
import net.mcreator.rtc.block.OpiumPoppyStage6Block;
import net.mcreator.rtc.block.OpiumPoppyStage7Block;
import net.mcreator.rtc.block.OxySynthNodeBlock;
import net.mcreator.rtc.block.PentlanditeOreBlock;
import net.mcreator.rtc.block.PetaliteOreBlock;
import net.mcreator.rtc.block.PlatinumBlockBlock;
import net.mcreator.rtc.block.PlutoniumBlockBlock;
import net.mcreator.rtc.block.PolydymiteOreBlock;
import net.mcreator.rtc.block.PotassiumBlockBlock;
import net.mcreator.rtc.block.PsilocybeCubensisBlock;
import net.mcreator.rtc.block.PumpjackBlock;
import net.mcreator.rtc.block.PumpjackDrillBlock;
import net.mcreator.rtc.block.PyriteOreBlock;
import net.mcreator.rtc.block.PyrolusiteOreBlock;
import net.mcreator.rtc.block.PyroxeneOreBlock;
import net.mcreator.rtc.block.QuartzOreBlock;
import net.mcreator.rtc.block.RadioactiveAshBlock;
import net.mcreator.rtc.block.SaltSandBlock;
import net.mcreator.rtc.block.SilisteelBarrelBlock;
import net.mcreator.rtc.block.SilisteelBufferBarrelBlock;
import net.mcreator.rtc.block.SmithsoniteOreBlock;
import net.mcreator.rtc.block.SmokerMoonlockedBlock;
import net.mcreator.rtc.block.SodiumBlockBlock;
import net.mcreator.rtc.block.SperryliteOreBlock;
import net.mcreator.rtc.block.SphaleriteOreBlock;
import net.mcreator.rtc.block.SpodumeneOreBlock;
import net.mcreator.rtc.block.SulfurBlockBlock;
import net.mcreator.rtc.block.TimedExplosiveChargeBlock;
import net.mcreator.rtc.block.TitaniumBlockBlock;
import net.mcreator.rtc.block.TobaccoPlantStage0Block;
import net.mcreator.rtc.block.TobaccoPlantStage1Block;
import net.mcreator.rtc.block.TobaccoPlantStage2Block;
import net.mcreator.rtc.block.TobaccoPlantStage3Block;
import net.mcreator.rtc.block.TridymiteOreBlock;
import net.mcreator.rtc.block.TungstenBlockBlock;
import net.mcreator.rtc.block.TurboFanBlock;
import net.mcreator.rtc.block.UprightWhitePhosphorusTorchBlock;
import net.mcreator.rtc.block.UraniniteOreBlock;
import net.mcreator.rtc.block.VanadiniteOreBlock;
import net.mcreator.rtc.block.VanadiumBlockBlock;
import net.mcreator.rtc.block.VariableRedstoneTransformerBlock;
import net.mcreator.rtc.block.VectorFanBlock;
import net.mcreator.rtc.block.VulcanPortalBlock;
import net.mcreator.rtc.block.WeedPlantStage0Block;
import net.mcreator.rtc.block.WeedPlantStage1Block;
import net.mcreator.rtc.block.WeedPlantStage2Block;
import net.mcreator.rtc.block.WeedPlantStage3Block;
import net.mcreator.rtc.block.WhitePhosphorusFlameBlock;
import net.mcreator.rtc.block.WolframiteOreBlock;
import net.mcreator.rtc.block.ZincBlockBlock;
import net.mcreator.rtc.block.ZirconiumBarrelBlock;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds no instance state; everything is static and final, and nothing in the class constructs it.
 * Loading the class, for example by reading any one field, runs all the initializers at once, so
 * every entry below is queued in a single pass. Because the fields are public, any other class can
 * take a holder without going through a lookup.
 */
public class RtcModBlocks {
   /**
    * Must stay the first field. Static initializers run in source order, and every line below
    * calls REGISTRY.register. If this line moved lower, the entries above it would dereference a
    * null field and class loading would fail. The string "rtc" becomes the namespace of every id
    * made here. The register does nothing until it is attached to the mod event bus, and it must
    * be attached before the registration event fires.
    */
   public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("rtc");
   /**
    * The register stores the name and the constructor reference and returns a holder straight
    * away, but no block object exists yet. The constructor runs later, during the block
    * registration event. The id is the namespace, a colon and the name: here "rtc:spodumene_ore",
    * which getId() on this holder returns. Asset and data files are found under that id, such as
    * the blockstate file named spodumene_ore in the rtc namespace, not under the class name.
    */
   public static final DeferredBlock<Block> SPODUMENE_ORE = REGISTRY.register("spodumene_ore", SpodumeneOreBlock::new);
   /**
    * Names within one register must be unique. Registering "borax_ore" a second time makes the
    * register throw on that call, which aborts this class's static initialization and leaves every
    * field of the class unusable.
    */
   public static final DeferredBlock<Block> BORAX_ORE = REGISTRY.register("borax_ore", BoraxOreBlock::new);
   public static final DeferredBlock<Block> SALT_SAND = REGISTRY.register("salt_sand", SaltSandBlock::new);
   /**
    * Every field here is typed DeferredBlock<Block>, not the concrete subclass. get() therefore
    * returns a plain Block, and any code that needs a method declared only in FluoriteOreBlock
    * must cast the result.
    */
   public static final DeferredBlock<Block> FLUORITE_ORE = REGISTRY.register("fluorite_ore", FluoriteOreBlock::new);
   public static final DeferredBlock<Block> MAGNESITE_ORE = REGISTRY.register("magnesite_ore", MagnesiteOreBlock::new);
   public static final DeferredBlock<Block> BAUXITE_ORE = REGISTRY.register("bauxite_ore", BauxiteOreBlock::new);
   /**
    * Calling get() on any of these holders before the registration event has bound it fails,
    * because the holder has no value yet. Code that reads QUARTZ_ORE.get() in its own static
    * initializer risks exactly that if it loads too early.
    */
   public static final DeferredBlock<Block> QUARTZ_ORE = REGISTRY.register("quartz_ore", QuartzOreBlock::new);
   public static final DeferredBlock<Block> APATITE_ORE = REGISTRY.register("apatite_ore", ApatiteOreBlock::new);
   public static final DeferredBlock<Block> PYRITE_ORE = REGISTRY.register("pyrite_ore", PyriteOreBlock::new);
   /**
    * The deepslate form is a separate registry entry with its own id and class, not a state of
    * PYRITE_ORE above. Tags, loot data and world-generation features must therefore name both ids
    * to treat the two alike.
    */
   public static final DeferredBlock<Block> DEEPSLATE_PYRITE_ORE = REGISTRY.register("deepslate_pyrite_ore", DeepslatePyriteOreBlock::new);
   public static final DeferredBlock<Block> NITER_ORE = REGISTRY.register("niter_ore", NiterOreBlock::new);
   /**
    * The id holds only a name and a constructor. Hardness, sound and drops come from
    * NiterSandBlock's own code and data files, so changing them never touches this line.
    */
   public static final DeferredBlock<Block> NITER_SAND = REGISTRY.register("niter_sand", NiterSandBlock::new);
   public static final DeferredBlock<Block> NITER_SANDSTONE = REGISTRY.register("niter_sandstone", NiterSandstoneBlock::new);
   /**
    * This id has no "block_" prefix while the brick form on the next line has one. The registry id
    * is exactly the string given, so any data file or lookup must spell "limestone" and
    * "block_limestone_bricks" as written here.
    */
   public static final DeferredBlock<Block> LIMESTONE = REGISTRY.register("limestone", LimestoneBlock::new);
   /**
    * Placed blocks in saved worlds are stored by registry name. If this string changes, existing
    * worlds load the old name as unknown, even though the field and the class keep their names.
    */
   public static final DeferredBlock<Block> BLOCK_LIMESTONE_BRICKS = REGISTRY.register("block_limestone_bricks", BlockLimestoneBricksBlock::new);
   public static final DeferredBlock<Block> ANATASE_ORE = REGISTRY.register("anatase_ore", AnataseOreBlock::new);
   public static final DeferredBlock<Block> VANADINITE_ORE = REGISTRY.register("vanadinite_ore", VanadiniteOreBlock::new);
   /**
    * The field name, the registry string and the class name are three separate things. Only the
    * string is stored in worlds and matched by data files; the field name matters only to Java
    * callers.
    */
   public static final DeferredBlock<Block> PYROLUSITE_ORE = REGISTRY.register("pyrolusite_ore", PyrolusiteOreBlock::new);
   public static final DeferredBlock<Block> COBALTITE_ORE = REGISTRY.register("cobaltite_ore", CobaltiteOreBlock::new);
   public static final DeferredBlock<Block> NICKELINE_ORE = REGISTRY.register("nickeline_ore", NickelineOreBlock::new);
   public static final DeferredBlock<Block> SMITHSONITE_ORE = REGISTRY.register("smithsonite_ore", SmithsoniteOreBlock::new);
   /**
    * This entry is registered like the ore entries around it. Whatever sets this block in the
    * world, and when, lives in WhitePhosphorusFlameBlock and its callers, not in the register.
    */
   public static final DeferredBlock<Block> WHITE_PHOSPHORUS_FLAME = REGISTRY.register("white_phosphorus_flame", WhitePhosphorusFlameBlock::new);
   public static final DeferredBlock<Block> SPERRYLITE_ORE = REGISTRY.register("sperrylite_ore", SperryliteOreBlock::new);
   /**
    * The constructor reference is held by the register and not run here. A constructor that throws
    * surfaces only during the registration event, not when this class loads.
    */
   public static final DeferredBlock<Block> BLOCK_AEROGEL = REGISTRY.register("block_aerogel", BlockAerogelBlock::new);

   /**
    * Entries after a blank line are in the same register and the same order as those before it.
    * The blank lines group the source and have no effect on ids or registration.
    */
   public static final DeferredBlock<Block> MAGNETITE_ORE = REGISTRY.register("magnetite_ore", MagnetiteOreBlock::new);
   public static final DeferredBlock<Block> HEMATITE_ORE = REGISTRY.register("hematite_ore", HematiteOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_LANDMINE_MARKER = REGISTRY.register("block_landmine_marker", BlockLandmineMarkerBlock::new);
   /**
    * The plain and guided rockets on this line and the next are two independent ids. Neither
    * holder knows about the other, so any link between them is made in their block classes.
    */
   public static final DeferredBlock<Block> BLOCK_ROCKET = REGISTRY.register("block_rocket", BlockRocketBlock::new);
   public static final DeferredBlock<Block> BLOCK_ROCKET_GUIDED = REGISTRY.register("block_rocket_guided", BlockRocketGuidedBlock::new);
   /**
    * The wet and dry forms are two ids. Turning one into the other in the world means replacing
    * one block with the other.
    */
   public static final DeferredBlock<Block> BLOCK_WET_COCAINE = REGISTRY.register("block_wet_cocaine", BlockWetCocaineBlock::new);
   public static final DeferredBlock<Block> BLOCK_COCAINE = REGISTRY.register("block_cocaine", BlockCocaineBlock::new);
   /**
    * Coca growth is five separate blocks, stage 0 through stage 4, not one block with an age
    * value. Code that advances a plant must move from one of these holders to the next, and stage
    * 4 has no successor here.
    */
   public static final DeferredBlock<Block> COCA_PLANT_STAGE_0 = REGISTRY.register("coca_plant_stage_0", CocaPlantStage0Block::new);
   public static final DeferredBlock<Block> COCA_PLANT_STAGE_1 = REGISTRY.register("coca_plant_stage_1", CocaPlantStage1Block::new);
   public static final DeferredBlock<Block> COCA_PLANT_STAGE_2 = REGISTRY.register("coca_plant_stage_2", CocaPlantStage2Block::new);
   public static final DeferredBlock<Block> COCA_PLANT_STAGE_3 = REGISTRY.register("coca_plant_stage_3", CocaPlantStage3Block::new);
   public static final DeferredBlock<Block> COCA_PLANT_STAGE_4 = REGISTRY.register("coca_plant_stage_4", CocaPlantStage4Block::new);
   /**
    * This crop has four stages, 0 to 3, one fewer than coca above. Code written for one crop's
    * stage count cannot be reused unchanged: asking for "weed_plant_stage_4" names no entry in
    * this register.
    */
   public static final DeferredBlock<Block> WEED_PLANT_STAGE_0 = REGISTRY.register("weed_plant_stage_0", WeedPlantStage0Block::new);
   public static final DeferredBlock<Block> WEED_PLANT_STAGE_1 = REGISTRY.register("weed_plant_stage_1", WeedPlantStage1Block::new);
   public static final DeferredBlock<Block> WEED_PLANT_STAGE_2 = REGISTRY.register("weed_plant_stage_2", WeedPlantStage2Block::new);
   public static final DeferredBlock<Block> WEED_PLANT_STAGE_3 = REGISTRY.register("weed_plant_stage_3", WeedPlantStage3Block::new);
   /**
    * Tobacco likewise has four stages, 0 to 3. The leaves and dried leaves on the next two lines
    * are further separate ids, not stages of this plant.
    */
   public static final DeferredBlock<Block> TOBACCO_PLANT_STAGE_0 = REGISTRY.register("tobacco_plant_stage_0", TobaccoPlantStage0Block::new);
   public static final DeferredBlock<Block> TOBACCO_PLANT_STAGE_1 = REGISTRY.register("tobacco_plant_stage_1", TobaccoPlantStage1Block::new);
   public static final DeferredBlock<Block> TOBACCO_PLANT_STAGE_2 = REGISTRY.register("tobacco_plant_stage_2", TobaccoPlantStage2Block::new);
   public static final DeferredBlock<Block> TOBACCO_PLANT_STAGE_3 = REGISTRY.register("tobacco_plant_stage_3", TobaccoPlantStage3Block::new);
   /**
    * A block holder also works as an item source: asItem() gives the item mapped to this block,
    * which is air unless a block item is registered for it elsewhere.
    */
   public static final DeferredBlock<Block> BLOCK_TOBACCO_LEAVES = REGISTRY.register("block_tobacco_leaves", BlockTobaccoLeavesBlock::new);
   public static final DeferredBlock<Block> BLOCK_DRIED_TOBACCO_LEAVES = REGISTRY.register("block_dried_tobacco_leaves", BlockDriedTobaccoLeavesBlock::new);
   /**
    * Ephedra has five stages, 0 to 4, the same count as coca. A stage loop running from 0 to 4
    * inclusive touches five holders here.
    */
   public static final DeferredBlock<Block> EPHEDRA_PLANT_STAGE_0 = REGISTRY.register("ephedra_plant_stage_0", EphedraPlantStage0Block::new);
   public static final DeferredBlock<Block> EPHEDRA_PLANT_STAGE_1 = REGISTRY.register("ephedra_plant_stage_1", EphedraPlantStage1Block::new);
   public static final DeferredBlock<Block> EPHEDRA_PLANT_STAGE_2 = REGISTRY.register("ephedra_plant_stage_2", EphedraPlantStage2Block::new);
   public static final DeferredBlock<Block> EPHEDRA_PLANT_STAGE_3 = REGISTRY.register("ephedra_plant_stage_3", EphedraPlantStage3Block::new);
   public static final DeferredBlock<Block> EPHEDRA_PLANT_STAGE_4 = REGISTRY.register("ephedra_plant_stage_4", EphedraPlantStage4Block::new);
   public static final DeferredBlock<Block> GALENA_ORE = REGISTRY.register("galena_ore", GalenaOreBlock::new);
   /**
    * Registration order follows declaration order, because the register keeps its entries in
    * insertion order. Inserting a new line here, rather than at the end, shifts the construction
    * order of everything after it but leaves every id unchanged.
    */
   public static final DeferredBlock<Block> URANINITE_ORE = REGISTRY.register("uraninite_ore", UraniniteOreBlock::new);
   /**
    * The registry records the block, not any explosion it may cause. Any behaviour tied to this id
    * lives in NukeBlock.
    */
   public static final DeferredBlock<Block> NUKE = REGISTRY.register("nuke", NukeBlock::new);
   public static final DeferredBlock<Block> RADIOACTIVE_ASH = REGISTRY.register("radioactive_ash", RadioactiveAshBlock::new);
   public static final DeferredBlock<Block> LEAD_BARREL = REGISTRY.register("lead_barrel", LeadBarrelBlock::new);
   public static final DeferredBlock<Block> DEEPSLATE_BAUXITE_ORE = REGISTRY.register("deepslate_bauxite_ore", DeepslateBauxiteOreBlock::new);
   /**
    * The poppy stages run from 1 to 7, so there is no stage 0 entry. That gives seven ids, not
    * eight. Looking up "rtc:opium_poppy_stage_0" in the block registry finds no entry and yields
    * the registry's default block, which is air, not an error.
    */
   public static final DeferredBlock<Block> OPIUM_POPPY_STAGE_1 = REGISTRY.register("opium_poppy_stage_1", OpiumPoppyStage1Block::new);
   public static final DeferredBlock<Block> OPIUM_POPPY_STAGE_2 = REGISTRY.register("opium_poppy_stage_2", OpiumPoppyStage2Block::new);
   public static final DeferredBlock<Block> OPIUM_POPPY_STAGE_3 = REGISTRY.register("opium_poppy_stage_3", OpiumPoppyStage3Block::new);
   public static final DeferredBlock<Block> OPIUM_POPPY_STAGE_4 = REGISTRY.register("opium_poppy_stage_4", OpiumPoppyStage4Block::new);
   public static final DeferredBlock<Block> OPIUM_POPPY_STAGE_5 = REGISTRY.register("opium_poppy_stage_5", OpiumPoppyStage5Block::new);
   public static final DeferredBlock<Block> OPIUM_POPPY_STAGE_6 = REGISTRY.register("opium_poppy_stage_6", OpiumPoppyStage6Block::new);
   public static final DeferredBlock<Block> OPIUM_POPPY_STAGE_7 = REGISTRY.register("opium_poppy_stage_7", OpiumPoppyStage7Block::new);
   /**
    * The "fluid_" prefix is part of the name only. In this register the entry is a block like the
    * others, and the register treats it no differently.
    */
   public static final DeferredBlock<Block> FLUID_OIL = REGISTRY.register("fluid_oil", FluidOilBlock::new);
   /**
    * The pumpjack and its drill on the next line are two separate ids. Whatever ties them into one
    * working machine is in their block classes or block entities.
    */
   public static final DeferredBlock<Block> PUMPJACK = REGISTRY.register("pumpjack", PumpjackBlock::new);
   public static final DeferredBlock<Block> PUMPJACK_DRILL = REGISTRY.register("pumpjack_drill", PumpjackDrillBlock::new);
   public static final DeferredBlock<Block> FRACTIONAL_DISTILLERY = REGISTRY.register("fractional_distillery", FractionalDistilleryBlock::new);
   public static final DeferredBlock<Block> OIL_PIPE = REGISTRY.register("oil_pipe", OilPipeBlock::new);
   /**
    * The plain asphalt block is registered here, well before its stairs and slabs at the end of
    * the file. Since suppliers run in declaration order, a stair or slab constructor that calls
    * BLOCK_ASPHALT.get() finds it already bound.
    */
   public static final DeferredBlock<Block> BLOCK_ASPHALT = REGISTRY.register("block_asphalt", BlockAsphaltBlock::new);
   public static final DeferredBlock<Block> BLOCK_ASPHALT_BRICKS = REGISTRY.register("block_asphalt_bricks", BlockAsphaltBricksBlock::new);
   public static final DeferredBlock<Block> BLOCK_ASPHALT_SMALL_BRICKS = REGISTRY.register("block_asphalt_small_bricks", BlockAsphaltSmallBricksBlock::new);
   /**
    * Registering a block gives it only an id and an object. Any ticking or stored data it needs
    * comes from its block class and, if any, a block entity type registered in another register.
    */
   public static final DeferredBlock<Block> BLOCK_AIR_CONDITIONER = REGISTRY.register("block_air_conditioner", BlockAirConditionerBlock::new);
   public static final DeferredBlock<Block> ANTHRACITE_ORE = REGISTRY.register("anthracite_ore", AnthraciteOreBlock::new);
   public static final DeferredBlock<Block> DEEPSLATE_ANTHRACITE_ORE = REGISTRY.register("deepslate_anthracite_ore", DeepslateAnthraciteOreBlock::new);
   /**
    * Each ore and its deepslate counterpart on the next line are two ids. A single tag listing
    * both is the usual way for data files to treat them as one ore.
    */
   public static final DeferredBlock<Block> KIMBERLITE_ORE = REGISTRY.register("kimberlite_ore", KimberliteOreBlock::new);
   public static final DeferredBlock<Block> DEEPSLATE_KIMBERLITE_ORE = REGISTRY.register("deepslate_kimberlite_ore", DeepslateKimberliteOreBlock::new);
   /**
    * Constructor references avoid any shared instance. Each registration event calls
    * NuclearCentrifugeBlock's constructor to make the one Block object the game keeps for this id.
    */
   public static final DeferredBlock<Block> NUCLEAR_CENTRIFUGE = REGISTRY.register("nuclear_centrifuge", NuclearCentrifugeBlock::new);
   /**
    * The stairs, slab and wall follow their base bricks at 346. If any of these constructors reads
    * the base block's state through its holder, that holder is already bound, because the earlier
    * line's supplier runs first.
    */
   public static final DeferredBlock<Block> BLOCK_LIMESTONE_BRICK_STAIRS = REGISTRY.register("block_limestone_brick_stairs", BlockLimestoneBrickStairsBlock::new);
   public static final DeferredBlock<Block> BLOCK_LIMESTONE_BRICK_SLAB = REGISTRY.register("block_limestone_brick_slab", BlockLimestoneBrickSlabBlock::new);
   public static final DeferredBlock<Block> BLOCK_LIMESTONE_BRICK_WALL = REGISTRY.register("block_limestone_brick_wall", BlockLimestoneBrickWallBlock::new);
   /**
    * The limestone set splits into bricks, plain and cobbled, each with its own stairs, slab and
    * wall. That makes nine shaped entries from 411 to 420 besides the two full blocks registered
    * at 345 and 417.
    */
   public static final DeferredBlock<Block> BLOCK_LIMESTONE_STAIRS = REGISTRY.register("block_limestone_stairs", BlockLimestoneStairsBlock::new);
   public static final DeferredBlock<Block> BLOCK_LIMESTONE_SLAB = REGISTRY.register("block_limestone_slab", BlockLimestoneSlabBlock::new);
   public static final DeferredBlock<Block> BLOCK_LIMESTONE_WALL = REGISTRY.register("block_limestone_wall", BlockLimestoneWallBlock::new);
   /**
    * The cobbled base is declared directly before its own stairs, slab and wall. Keeping it above
    * them preserves the order those constructors may depend on.
    */
   public static final DeferredBlock<Block> BLOCK_COBBLED_LIMESTONE = REGISTRY.register("block_cobbled_limestone", BlockCobbledLimestoneBlock::new);
   public static final DeferredBlock<Block> BLOCK_COBBLED_LIMESTONE_STAIRS = REGISTRY.register("block_cobbled_limestone_stairs", BlockCobbledLimestoneStairsBlock::new);
   public static final DeferredBlock<Block> BLOCK_COBBLED_LIMESTONE_SLAB = REGISTRY.register("block_cobbled_limestone_slab", BlockCobbledLimestoneSlabBlock::new);
   public static final DeferredBlock<Block> BLOCK_COBBLED_LIMESTONE_WALL = REGISTRY.register("block_cobbled_limestone_wall", BlockCobbledLimestoneWallBlock::new);
   /**
    * The upright and angled torch forms are separate ids, like a floor torch and a wall torch.
    * Placing one form or the other is decided in code outside this register.
    */
   public static final DeferredBlock<Block> UPRIGHT_WHITE_PHOSPHORUS_TORCH = REGISTRY.register("upright_white_phosphorus_torch", UprightWhitePhosphorusTorchBlock::new);
   public static final DeferredBlock<Block> ANGLED_WHITE_PHOSPHORUS_TORCH = REGISTRY.register("angled_white_phosphorus_torch", AngledWhitePhosphorusTorchBlock::new);
   /**
    * Eight nether ore entries run from here to 430: niter, vanadinite, pyrolusite, magnesite,
    * uraninite, pyrite, cobaltite and sperrylite. Each one repeats an overworld ore's mineral with
    * its own id.
    */
   public static final DeferredBlock<Block> NETHER_NITER_ORE = REGISTRY.register("nether_niter_ore", NetherNiterOreBlock::new);
   public static final DeferredBlock<Block> NETHER_VANADINITE_ORE = REGISTRY.register("nether_vanadinite_ore", NetherVanadiniteOreBlock::new);
   public static final DeferredBlock<Block> NETHER_PYROLUSITE_ORE = REGISTRY.register("nether_pyrolusite_ore", NetherPyrolusiteOreBlock::new);
   public static final DeferredBlock<Block> NETHER_MAGNESITE_ORE = REGISTRY.register("nether_magnesite_ore", NetherMagnesiteOreBlock::new);
   public static final DeferredBlock<Block> NETHER_URANINITE_ORE = REGISTRY.register("nether_uraninite_ore", NetherUraniniteOreBlock::new);
   public static final DeferredBlock<Block> NETHER_PYRITE_ORE = REGISTRY.register("nether_pyrite_ore", NetherPyriteOreBlock::new);
   public static final DeferredBlock<Block> NETHER_COBALTITE_ORE = REGISTRY.register("nether_cobaltite_ore", NetherCobaltiteOreBlock::new);
   public static final DeferredBlock<Block> NETHER_SPERRYLITE_ORE = REGISTRY.register("nether_sperrylite_ore", NetherSperryliteOreBlock::new);
   /**
    * Entries of very different kinds share this one register because the only thing it records is
    * the name and the constructor. Grouping by kind exists only in the ordering of the source.
    */
   public static final DeferredBlock<Block> EMERGENCY_RADIO = REGISTRY.register("emergency_radio", EmergencyRadioBlock::new);
   public static final DeferredBlock<Block> GUNPOWDER_CHARGE = REGISTRY.register("gunpowder_charge", GunpowderChargeBlock::new);
   public static final DeferredBlock<Block> TIMED_EXPLOSIVE_CHARGE = REGISTRY.register("timed_explosive_charge", TimedExplosiveChargeBlock::new);
   /**
    * The reactor and its casing at 437 are unrelated as far as the register goes. Any rule that
    * the casing must surround the reactor is enforced elsewhere.
    */
   public static final DeferredBlock<Block> NUCLEAR_REACTOR = REGISTRY.register("nuclear_reactor", NuclearReactorBlock::new);
   /**
    * The "liquid_" prefix here differs from the "fluid_" prefix at 397, 495, 496 and 603. Data
    * files must use whichever spelling each id has.
    */
   public static final DeferredBlock<Block> LIQUID_MERCURY = REGISTRY.register("liquid_mercury", LiquidMercuryBlock::new);
   public static final DeferredBlock<Block> CINNABAR_ORE = REGISTRY.register("cinnabar_ore", CinnabarOreBlock::new);
   public static final DeferredBlock<Block> NUCLEAR_REACTOR_CASING = REGISTRY.register("nuclear_reactor_casing", NuclearReactorCasingBlock::new);
   /**
    * Digits are allowed in registry names, as are lowercase letters, underscores and a few other
    * characters. Uppercase letters are not allowed in this string and would make the id invalid.
    */
   public static final DeferredBlock<Block> BLAST_FURNACE_MK_2 = REGISTRY.register("blast_furnace_mk_2", BlastFurnaceMk2Block::new);
   /**
    * Fifteen metal storage blocks, from aluminum to zinc, run to 453 and use a "_block" suffix.
    * The classes add "Block" again, so AluminumBlockBlock pairs with "aluminum_block".
    */
   public static final DeferredBlock<Block> ALUMINUM_BLOCK = REGISTRY.register("aluminum_block", AluminumBlockBlock::new);
   public static final DeferredBlock<Block> COBALT_BLOCK = REGISTRY.register("cobalt_block", CobaltBlockBlock::new);
   /**
    * Depleted and enriched uranium are two independent ids. Any difference in their behaviour
    * comes from their two classes, not from a shared setting here.
    */
   public static final DeferredBlock<Block> DEPLETED_URANIUM_BLOCK = REGISTRY.register("depleted_uranium_block", DepletedUraniumBlockBlock::new);
   public static final DeferredBlock<Block> ENRICHED_URANIUM_BLOCK = REGISTRY.register("enriched_uranium_block", EnrichedUraniumBlockBlock::new);
   public static final DeferredBlock<Block> LEAD_BLOCK = REGISTRY.register("lead_block", LeadBlockBlock::new);
   public static final DeferredBlock<Block> LITHIUM_BLOCK = REGISTRY.register("lithium_block", LithiumBlockBlock::new);
   public static final DeferredBlock<Block> MAGNESIUM_BLOCK = REGISTRY.register("magnesium_block", MagnesiumBlockBlock::new);
   public static final DeferredBlock<Block> MANGANESE_BLOCK = REGISTRY.register("manganese_block", ManganeseBlockBlock::new);
   public static final DeferredBlock<Block> NICKEL_BLOCK = REGISTRY.register("nickel_block", NickelBlockBlock::new);
   public static final DeferredBlock<Block> PLATINUM_BLOCK = REGISTRY.register("platinum_block", PlatinumBlockBlock::new);
   public static final DeferredBlock<Block> POTASSIUM_BLOCK = REGISTRY.register("potassium_block", PotassiumBlockBlock::new);
   public static final DeferredBlock<Block> SODIUM_BLOCK = REGISTRY.register("sodium_block", SodiumBlockBlock::new);
   public static final DeferredBlock<Block> TITANIUM_BLOCK = REGISTRY.register("titanium_block", TitaniumBlockBlock::new);
   public static final DeferredBlock<Block> VANADIUM_BLOCK = REGISTRY.register("vanadium_block", VanadiumBlockBlock::new);
   public static final DeferredBlock<Block> ZINC_BLOCK = REGISTRY.register("zinc_block", ZincBlockBlock::new);

   /**
    * Moonrock starts the group of lunar terrain entries. The register gives them no shared
    * dimension or placement; where they generate is set in data or feature code elsewhere.
    */
   public static final DeferredBlock<Block> MOONROCK = REGISTRY.register("moonrock", MoonrockBlock::new);
   /**
    * The plain moonsand is registered first, then moonsand_1 through moonsand_9, ten ids in all.
    * The numbered forms are separate blocks, so a layer or variant count is chosen by picking a
    * holder, not by setting a state value.
    */
   public static final DeferredBlock<Block> MOONSAND = REGISTRY.register("moonsand", MoonsandBlock::new);
   public static final DeferredBlock<Block> MOONSAND_1 = REGISTRY.register("moonsand_1", Moonsand1Block::new);
   public static final DeferredBlock<Block> MOONSAND_2 = REGISTRY.register("moonsand_2", Moonsand2Block::new);
   public static final DeferredBlock<Block> MOONSAND_3 = REGISTRY.register("moonsand_3", Moonsand3Block::new);
   public static final DeferredBlock<Block> MOONSAND_4 = REGISTRY.register("moonsand_4", Moonsand4Block::new);
   public static final DeferredBlock<Block> MOONSAND_5 = REGISTRY.register("moonsand_5", Moonsand5Block::new);
   public static final DeferredBlock<Block> MOONSAND_6 = REGISTRY.register("moonsand_6", Moonsand6Block::new);
   public static final DeferredBlock<Block> MOONSAND_7 = REGISTRY.register("moonsand_7", Moonsand7Block::new);
   public static final DeferredBlock<Block> MOONSAND_8 = REGISTRY.register("moonsand_8", Moonsand8Block::new);
   public static final DeferredBlock<Block> MOONSAND_9 = REGISTRY.register("moonsand_9", Moonsand9Block::new);
   public static final DeferredBlock<Block> PYROXENE_ORE = REGISTRY.register("pyroxene_ore", PyroxeneOreBlock::new);
   public static final DeferredBlock<Block> ANORTHITE_ORE = REGISTRY.register("anorthite_ore", AnorthiteOreBlock::new);
   public static final DeferredBlock<Block> ILMENITE_ORE = REGISTRY.register("ilmenite_ore", IlmeniteOreBlock::new);
   /**
    * Three moonlocked cooking blocks run from here to 471: furnace, blast furnace and smoker. Each
    * has its own id, separate from the vanilla blocks of the same kind.
    */
   public static final DeferredBlock<Block> FURNACE_MOONLOCKED = REGISTRY.register("furnace_moonlocked", FurnaceMoonlockedBlock::new);
   public static final DeferredBlock<Block> BLAST_FURNACE_MOONLOCKED = REGISTRY.register("blast_furnace_moonlocked", BlastFurnaceMoonlockedBlock::new);
   public static final DeferredBlock<Block> SMOKER_MOONLOCKED = REGISTRY.register("smoker_moonlocked", SmokerMoonlockedBlock::new);
   /**
    * The register only names the block. Any effect it has on air or nearby blocks runs from
    * OxySynthNodeBlock's own tick or interaction code.
    */
   public static final DeferredBlock<Block> OXY_SYNTH_NODE = REGISTRY.register("oxy_synth_node", OxySynthNodeBlock::new);
   /**
    * One of three portal entries, with AZURA_PORTAL at 497 and VULCAN_PORTAL at 560. Which
    * dimension each leads to is not recorded in the register.
    */
   public static final DeferredBlock<Block> NIBIRU_PORTAL = REGISTRY.register("nibiru_portal", NibiruPortalBlock::new);
   public static final DeferredBlock<Block> GRAPHITE_BLOCK = REGISTRY.register("graphite_block", GraphiteBlockBlock::new);
   public static final DeferredBlock<Block> TRIDYMITE_ORE = REGISTRY.register("tridymite_ore", TridymiteOreBlock::new);
   public static final DeferredBlock<Block> BRECCIA_ORE = REGISTRY.register("breccia_ore", BrecciaOreBlock::new);
   /**
    * The field and the id say "cobaltoxene" while the class is CobaltiteXOreBlock. Assets and
    * world data use "cobaltoxene_ore"; searching the resources by the class name will not find
    * them.
    */
   public static final DeferredBlock<Block> COBALTOXENE_ORE = REGISTRY.register("cobaltoxene_ore", CobaltiteXOreBlock::new);
   public static final DeferredBlock<Block> LUNAR_URANINITE_ORE = REGISTRY.register("lunar_uraninite_ore", LunarUraniniteOreBlock::new);
   public static final DeferredBlock<Block> POLYDYMITE_ORE = REGISTRY.register("polydymite_ore", PolydymiteOreBlock::new);
   public static final DeferredBlock<Block> PETALITE_ORE = REGISTRY.register("petalite_ore", PetaliteOreBlock::new);
   public static final DeferredBlock<Block> SPHALERITE_ORE = REGISTRY.register("sphalerite_ore", SphaleriteOreBlock::new);
   public static final DeferredBlock<Block> ANGLESITE_ORE = REGISTRY.register("anglesite_ore", AnglesiteOreBlock::new);
   public static final DeferredBlock<Block> PENTLANDITE_ORE = REGISTRY.register("pentlandite_ore", PentlanditeOreBlock::new);
   public static final DeferredBlock<Block> LUNAR_VANADINITE_ORE = REGISTRY.register("lunar_vanadinite_ore", LunarVanadiniteOreBlock::new);
   public static final DeferredBlock<Block> LUNAR_PYROLUSITE_ORE = REGISTRY.register("lunar_pyrolusite_ore", LunarPyrolusiteOreBlock::new);
   /**
    * Sulfur, niter and halite storage blocks sit among lunar ores here. That is ordering only:
    * each id stands alone, and changing its position changes only construction order.
    */
   public static final DeferredBlock<Block> SULFUR_BLOCK = REGISTRY.register("sulfur_block", SulfurBlockBlock::new);
   public static final DeferredBlock<Block> NITER_BLOCK = REGISTRY.register("niter_block", NiterBlockBlock::new);
   public static final DeferredBlock<Block> HALITE_BLOCK = REGISTRY.register("halite_block", HaliteBlockBlock::new);
   public static final DeferredBlock<Block> LUNAR_CINNABAR_ORE = REGISTRY.register("lunar_cinnabar_ore", LunarCinnabarOreBlock::new);
   /**
    * The id string is taken as written. Asset files must be named "niberian_glass" to match,
    * whatever the related portal is called.
    */
   public static final DeferredBlock<Block> NIBERIAN_GLASS = REGISTRY.register("niberian_glass", NiberianGlassBlock::new);
   public static final DeferredBlock<Block> WOLFRAMITE_ORE = REGISTRY.register("wolframite_ore", WolframiteOreBlock::new);

   /**
    * A lone entry between blank lines. It is registered in the same pass and under the same
    * namespace as every other field.
    */
   public static final DeferredBlock<Block> PSILOCYBE_CUBENSIS = REGISTRY.register("psilocybe_cubensis", PsilocybeCubensisBlock::new);

   /**
    * The ammonia and ammonia brine entries are block forms. The holders expose only Block, so any
    * fluid-specific access goes through the block class.
    */
   public static final DeferredBlock<Block> FLUID_AMMONIA = REGISTRY.register("fluid_ammonia", FluidAmmoniaBlock::new);
   public static final DeferredBlock<Block> FLUID_AMMONIA_BRINE = REGISTRY.register("fluid_ammonia_brine", FluidAmmoniaBrineBlock::new);
   public static final DeferredBlock<Block> AZURA_PORTAL = REGISTRY.register("azura_portal", AzuraPortalBlock::new);
   /**
    * The plain, crystalline, packed, pressure and brine ice blocks run to 502. The ammonia-ice
    * ores that follow are separate ids, not states of these blocks.
    */
   public static final DeferredBlock<Block> BLOCK_AMMONIA_ICE = REGISTRY.register("block_ammonia_ice", BlockAmmoniaIceBlock::new);
   public static final DeferredBlock<Block> BLOCK_CRYSTALLINE_ICE = REGISTRY.register("block_crystalline_ice", BlockCrystallineIceBlock::new);
   public static final DeferredBlock<Block> BLOCK_PACKED_AMMONIA_ICE = REGISTRY.register("block_packed_ammonia_ice", BlockPackedAmmoniaIceBlock::new);
   public static final DeferredBlock<Block> BLOCK_PRESSURE_ICE = REGISTRY.register("block_pressure_ice", BlockPressureIceBlock::new);
   public static final DeferredBlock<Block> BLOCK_AMMONIA_BRINE_ICE = REGISTRY.register("block_ammonia_brine_ice", BlockAmmoniaBrineIceBlock::new);
   public static final DeferredBlock<Block> BLOCK_CRYSTALLINE_BASALT = REGISTRY.register("block_crystalline_basalt", BlockCrystallineBasaltBlock::new);
   /**
    * Ores set in ammonia ice share a "block_ammonia_ice_" prefix. Further entries of the same
    * family come later, at 561, 562 and 571, so grouping by prefix in the file is not complete.
    */
   public static final DeferredBlock<Block> BLOCK_AMMONIA_ICE_ANTHRACITE_ORE = REGISTRY.register("block_ammonia_ice_anthracite_ore", BlockAmmoniaIceAnthraciteOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_AMMONIA_ICE_QUARTZ_ORE = REGISTRY.register("block_ammonia_ice_quartz_ore", BlockAmmoniaIceQuartzOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_AMMONIA_ICE_TRIDYMITE_ORE = REGISTRY.register("block_ammonia_ice_tridymite_ore", BlockAmmoniaIceTridymiteOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_AZURAN_PUMICE = REGISTRY.register("block_azuran_pumice", BlockAzuranPumiceBlock::new);
   /**
    * The blackwood set runs from log to button, nine ids through 516: log, wood, planks, stairs,
    * slab, fence, fence gate, pressure plate and button. Planks come before the shapes that may be
    * built from them.
    */
   public static final DeferredBlock<Block> AZURAN_BLACKWOOD_LOG = REGISTRY.register("azuran_blackwood_log", AzuranBlackwoodLogBlock::new);
   public static final DeferredBlock<Block> AZURAN_BLACKWOOD_WOOD = REGISTRY.register("azuran_blackwood_wood", AzuranBlackwoodWoodBlock::new);
   public static final DeferredBlock<Block> AZURAN_BLACKWOOD_PLANKS = REGISTRY.register("azuran_blackwood_planks", AzuranBlackwoodPlanksBlock::new);
   public static final DeferredBlock<Block> AZURAN_BLACKWOOD_STAIRS = REGISTRY.register("azuran_blackwood_stairs", AzuranBlackwoodStairsBlock::new);
   public static final DeferredBlock<Block> AZURAN_BLACKWOOD_SLAB = REGISTRY.register("azuran_blackwood_slab", AzuranBlackwoodSlabBlock::new);
   public static final DeferredBlock<Block> AZURAN_BLACKWOOD_FENCE = REGISTRY.register("azuran_blackwood_fence", AzuranBlackwoodFenceBlock::new);
   public static final DeferredBlock<Block> AZURAN_BLACKWOOD_FENCE_GATE = REGISTRY.register("azuran_blackwood_fence_gate", AzuranBlackwoodFenceGateBlock::new);
   public static final DeferredBlock<Block> AZURAN_BLACKWOOD_PRESSURE_PLATE = REGISTRY.register("azuran_blackwood_pressure_plate", AzuranBlackwoodPressurePlateBlock::new);
   public static final DeferredBlock<Block> AZURAN_BLACKWOOD_BUTTON = REGISTRY.register("azuran_blackwood_button", AzuranBlackwoodButtonBlock::new);
   /**
    * The call is split over two lines only for width. The register still gets one name and one
    * constructor reference, as on every other line.
    */
   public static final DeferredBlock<Block> BLOCK_AMMONIA_BRINE_ICE_FLUORITE_ORE = REGISTRY.register("block_ammonia_brine_ice_fluorite_ore",
      BlockAmmoniaBrineIceFluoriteOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_AMMONIA_BRINE_ICE_PLUMBOJAROSITE_ORE = REGISTRY.register("block_ammonia_brine_ice_plumbojarosite_ore",
      BlockAmmoniaBrineIcePlumbojarositeOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_AMMONIA_BRINE_ICE_BUDDINGTONITE_ORE = REGISTRY.register("block_ammonia_brine_ice_buddingtonite_ore",
      BlockAmmoniaBrineIceBuddingtoniteOreBlock::new);
   /**
    * The six brine-ice ore ids from 517 to 528 repeat the "block_ammonia_brine_ice_" prefix. Two
    * more, magnetite at 563 and anatase at 572, join the family further down.
    */
   public static final DeferredBlock<Block> BLOCK_AMMONIA_BRINE_ICE_AZUROPLATINATE_ORE = REGISTRY.register("block_ammonia_brine_ice_azuroplatinate_ore",
      BlockAmmoniaBrineIceAzuroplatinateOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_AMMONIA_BRINE_ICE_AMMINEITE_ORE = REGISTRY.register("block_ammonia_brine_ice_ammineite_ore",
      BlockAmmoniaBrineIceAmmineiteOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_AMMONIA_BRINE_ICE_KATERINOPOULOSITE_ORE = REGISTRY.register("block_ammonia_brine_ice_katerinopoulosite_ore",
      BlockAmmoniaBrineIceKaterinopoulositeOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_AZURAN_JELLIUM = REGISTRY.register("block_azuran_jellium", BlockAzuranJelliumBlock::new);
   /**
    * The numbered pumice entries, 1 to 8, are declared before the plain "azuran_graveled_pumice"
    * at 538. That gives nine ids, with the plain one constructed last of the group.
    */
   public static final DeferredBlock<Block> AZURAN_GRAVELED_PUMICE_1 = REGISTRY.register("azuran_graveled_pumice_1", AzuranGraveledPumice1Block::new);
   public static final DeferredBlock<Block> AZURAN_GRAVELED_PUMICE_2 = REGISTRY.register("azuran_graveled_pumice_2", AzuranGraveledPumice2Block::new);
   public static final DeferredBlock<Block> AZURAN_GRAVELED_PUMICE_3 = REGISTRY.register("azuran_graveled_pumice_3", AzuranGraveledPumice3Block::new);
   public static final DeferredBlock<Block> AZURAN_GRAVELED_PUMICE_4 = REGISTRY.register("azuran_graveled_pumice_4", AzuranGraveledPumice4Block::new);
   public static final DeferredBlock<Block> AZURAN_GRAVELED_PUMICE_5 = REGISTRY.register("azuran_graveled_pumice_5", AzuranGraveledPumice5Block::new);
   public static final DeferredBlock<Block> AZURAN_GRAVELED_PUMICE_6 = REGISTRY.register("azuran_graveled_pumice_6", AzuranGraveledPumice6Block::new);
   public static final DeferredBlock<Block> AZURAN_GRAVELED_PUMICE_7 = REGISTRY.register("azuran_graveled_pumice_7", AzuranGraveledPumice7Block::new);
   public static final DeferredBlock<Block> AZURAN_GRAVELED_PUMICE_8 = REGISTRY.register("azuran_graveled_pumice_8", AzuranGraveledPumice8Block::new);
   /**
    * Being declared after its numbered forms means this constructor runs after theirs. A numbered
    * constructor that calls this holder's get() would fail, because this holder is not yet bound
    * at that point.
    */
   public static final DeferredBlock<Block> AZURAN_GRAVELED_PUMICE = REGISTRY.register("azuran_graveled_pumice", AzuranGraveledPumiceBlock::new);
   public static final DeferredBlock<Block> BLOCK_MAGNETOIONIC_ORE = REGISTRY.register("block_magnetoionic_ore", BlockMagnetoionicOreBlock::new);
   /**
    * The jellium heart and the colony stages that follow are separate ids. No link between them
    * exists in this register.
    */
   public static final DeferredBlock<Block> BLOCK_AZURAN_JELLIUM_HEART = REGISTRY.register("block_azuran_jellium_heart", BlockAzuranJelliumHeartBlock::new);
   /**
    * Jellium colonies have four stages, 0 through 3, as separate blocks. Growth from one to the
    * next means swapping which holder's block sits at a position.
    */
   public static final DeferredBlock<Block> JELLIUM_COLONY_STAGE_0 = REGISTRY.register("jellium_colony_stage_0", JelliumColonyStage0Block::new);
   public static final DeferredBlock<Block> JELLIUM_COLONY_STAGE_1 = REGISTRY.register("jellium_colony_stage_1", JelliumColonyStage1Block::new);
   public static final DeferredBlock<Block> JELLIUM_COLONY_STAGE_2 = REGISTRY.register("jellium_colony_stage_2", JelliumColonyStage2Block::new);
   public static final DeferredBlock<Block> JELLIUM_COLONY_STAGE_3 = REGISTRY.register("jellium_colony_stage_3", JelliumColonyStage3Block::new);
   /**
    * The flux bore charge and the advanced charge at 548 are two ids. The tesla turret parts
    * registered between them do not change that pairing.
    */
   public static final DeferredBlock<Block> BLOCK_FLUX_BORE_CHARGE = REGISTRY.register("block_flux_bore_charge", BlockFluxBoreChargeBlock::new);
   /**
    * The tesla coil and computer parts are separate blocks. Any rule that one needs the other
    * nearby is in their classes, not here.
    */
   public static final DeferredBlock<Block> BLOCK_TESLA_TURRET_TESLA_COIL = REGISTRY.register("block_tesla_turret_tesla_coil", BlockTeslaTurretTeslaCoilBlock::new);
   public static final DeferredBlock<Block> BLOCK_TESLA_TURRET_COMPUTER = REGISTRY.register("block_tesla_turret_computer", BlockTeslaTurretComputerBlock::new);
   public static final DeferredBlock<Block> BLOCK_ADVANCED_FLUX_BORE_CHARGE = REGISTRY.register("block_advanced_flux_bore_charge", BlockAdvancedFluxBoreChargeBlock::new);
   /**
    * Copper-covered coral comes as five coral kinds, brain, bubble, fire, horn and tube, each with
    * a block and a fan form. That is ten ids from 549 to 558.
    */
   public static final DeferredBlock<Block> BLOCK_BRAIN_CORAL_COPPER = REGISTRY.register("block_brain_coral_copper", BlockBrainCoralCopperBlock::new);
   public static final DeferredBlock<Block> BLOCK_BRAIN_CORAL_FAN_COPPER = REGISTRY.register("block_brain_coral_fan_copper", BlockBrainCoralFanCopperBlock::new);
   public static final DeferredBlock<Block> BLOCK_BUBBLE_CORAL_COPPER = REGISTRY.register("block_bubble_coral_copper", BlockBubbleCoralCopperBlock::new);
   public static final DeferredBlock<Block> BLOCK_BUBBLE_CORAL_FAN_COPPER = REGISTRY.register("block_bubble_coral_fan_copper", BlockBubbleCoralFanCopperBlock::new);
   public static final DeferredBlock<Block> BLOCK_FIRE_CORAL_COPPER = REGISTRY.register("block_fire_coral_copper", BlockFireCoralCopperBlock::new);
   public static final DeferredBlock<Block> BLOCK_FIRE_CORAL_FAN_COPPER = REGISTRY.register("block_fire_coral_fan_copper", BlockFireCoralFanCopperBlock::new);
   public static final DeferredBlock<Block> BLOCK_HORN_CORAL_COPPER = REGISTRY.register("block_horn_coral_copper", BlockHornCoralCopperBlock::new);
   public static final DeferredBlock<Block> BLOCK_HORN_CORAL_FAN_COPPER = REGISTRY.register("block_horn_coral_fan_copper", BlockHornCoralFanCopperBlock::new);
   public static final DeferredBlock<Block> BLOCK_TUBE_CORAL_COPPER = REGISTRY.register("block_tube_coral_copper", BlockTubeCoralCopperBlock::new);
   public static final DeferredBlock<Block> BLOCK_TUBE_CORAL_FAN_COPPER = REGISTRY.register("block_tube_coral_fan_copper", BlockTubeCoralFanCopperBlock::new);
   /**
    * The register treats this entry as an ordinary block. Nothing in this register restricts where
    * or how it is placed.
    */
   public static final DeferredBlock<Block> BLOCK_AZURAN_HTVENT_PUMP_EFFECT = REGISTRY.register("block_azuran_htvent_pump_effect", BlockAzuranHtventPumpEffectBlock::new);
   public static final DeferredBlock<Block> VULCAN_PORTAL = REGISTRY.register("vulcan_portal", VulcanPortalBlock::new);
   public static final DeferredBlock<Block> BLOCK_AMMONIA_ICE_SALT_ORE = REGISTRY.register("block_ammonia_ice_salt_ore", BlockAmmoniaIceSaltOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_AMMONIA_ICE_NITER_ORE = REGISTRY.register("block_ammonia_ice_niter_ore", BlockAmmoniaIceNiterOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_AMMONIA_BRINE_ICE_MAGNETITE_ORE = REGISTRY.register("block_ammonia_brine_ice_magnetite_ore",
      BlockAmmoniaBrineIceMagnetiteOreBlock::new);
   /**
    * The crystallized-basalt ores are spread across 565 to 581 rather than kept together. Lookups
    * by id are unaffected, since each string is complete on its own.
    */
   public static final DeferredBlock<Block> BLOCK_CRYSTALLIZED_BASALT_GOLD_ORE = REGISTRY.register("block_crystallized_basalt_gold_ore", BlockCrystallizedBasaltGoldOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_CRYSTALLIZED_BASALT_KIMBERLITE_ORE = REGISTRY.register("block_crystallized_basalt_kimberlite_ore",
      BlockCrystallizedBasaltKimberliteOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_CRYSTALLIZED_BASALT_COBALTITE_ORE = REGISTRY.register("block_crystallized_basalt_cobaltite_ore",
      BlockCrystallizedBasaltCobaltiteOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_ELECTROLYSIS_STATION = REGISTRY.register("block_electrolysis_station", BlockElectrolysisStationBlock::new);
   public static final DeferredBlock<Block> BLOCK_AMMONIA_ICE_STRUVITE_ORE = REGISTRY.register("block_ammonia_ice_struvite_ore", BlockAmmoniaIceStruviteOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_AMMONIA_BRINE_ICE_ANATASE_ORE = REGISTRY.register("block_ammonia_brine_ice_anatase_ore", BlockAmmoniaBrineIceAnataseOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_CRYSTALLIZED_BASALT_CHAMBERSITE_ORE = REGISTRY.register("block_crystallized_basalt_chambersite_ore",
      BlockCrystallizedBasaltChambersiteOreBlock::new);
   /**
    * Three asphalt stairs and three slabs run to 580, registered long after their bases at 402 to
    * 404. Their bases are therefore already bound when these constructors run.
    */
   public static final DeferredBlock<Block> BLOCK_ASPHALT_STAIRS = REGISTRY.register("block_asphalt_stairs", BlockAsphaltStairsBlock::new);
   public static final DeferredBlock<Block> BLOCK_ASPHALT_BRICK_STAIRS = REGISTRY.register("block_asphalt_brick_stairs", BlockAsphaltBrickStairsBlock::new);
   public static final DeferredBlock<Block> BLOCK_ASPHALT_SMALL_BRICK_STAIRS = REGISTRY.register("block_asphalt_small_brick_stairs", BlockAsphaltSmallBrickStairsBlock::new);
   public static final DeferredBlock<Block> BLOCK_ASPHALT_SLAB = REGISTRY.register("block_asphalt_slab", BlockAsphaltSlabBlock::new);
   public static final DeferredBlock<Block> BLOCK_ASPHALT_BRICK_SLAB = REGISTRY.register("block_asphalt_brick_slab", BlockAsphaltBrickSlabBlock::new);
   public static final DeferredBlock<Block> BLOCK_ASPHALT_SMALL_BRICK_SLAB = REGISTRY.register("block_asphalt_small_brick_slab", BlockAsphaltSmallBrickSlabBlock::new);
   public static final DeferredBlock<Block> BLOCK_CRYSTALLIZED_BASALT_NICKELBOUSSINGAULTITE_ORE = REGISTRY.register("block_crystallized_basalt_nickelboussingaultite_ore",
      BlockCrystallizedBasaltNickelboussingaultiteOreBlock::new);
   /**
    * The test accumulator and the energy accumulator at 586 are distinct ids. Removing either
    * later would leave any placed copies unknown in saved worlds.
    */
   public static final DeferredBlock<Block> BLOCK_TEST_ACCUMULATOR = REGISTRY.register("block_test_accumulator", BlockTestAccumulatorBlock::new);
   public static final DeferredBlock<Block> CHROMIUM_LIGHTNING_ROD = REGISTRY.register("chromium_lightning_rod", ChromiumLightningRodBlock::new);
   public static final DeferredBlock<Block> BLOCK_ELECTRIC_POLE = REGISTRY.register("block_electric_pole", BlockElectricPoleBlock::new);
   public static final DeferredBlock<Block> ENERGY_ACCUMULATOR = REGISTRY.register("energy_accumulator", EnergyAccumulatorBlock::new);
   public static final DeferredBlock<Block> ELECTRIC_FAN = REGISTRY.register("electric_fan", ElectricFanBlock::new);
   /**
    * Volcanic terrain runs from shale through the layerrock kinds to 598. Regolith and layerrock
    * each come in several named forms, each a full block of its own.
    */
   public static final DeferredBlock<Block> BLOCK_SULFURIC_SHALE = REGISTRY.register("block_sulfuric_shale", BlockSulfuricShaleBlock::new);
   public static final DeferredBlock<Block> BLOCK_VOLCANIC_ROCK = REGISTRY.register("block_volcanic_rock", BlockVolcanicRockBlock::new);
   public static final DeferredBlock<Block> BLOCK_VOLCANIC_BASALT = REGISTRY.register("block_volcanic_basalt", BlockVolcanicBasaltBlock::new);
   public static final DeferredBlock<Block> BLOCK_VOLCANIC_FRACTURED_BASALT = REGISTRY.register("block_volcanic_fractured_basalt", BlockVolcanicFracturedBasaltBlock::new);
   public static final DeferredBlock<Block> BLOCK_VOLCANIC_BLACKROCK = REGISTRY.register("block_volcanic_blackrock", BlockVolcanicBlackrockBlock::new);
   public static final DeferredBlock<Block> BLOCK_FERRIC_REGOLITH = REGISTRY.register("block_ferric_regolith", BlockFerricRegolithBlock::new);
   public static final DeferredBlock<Block> BLOCK_VOLCANIC_REGOLITH = REGISTRY.register("block_volcanic_regolith", BlockVolcanicRegolithBlock::new);
   public static final DeferredBlock<Block> BLOCK_OXIDIZED_REGOLITH = REGISTRY.register("block_oxidized_regolith", BlockOxidizedRegolithBlock::new);
   public static final DeferredBlock<Block> BLOCK_VOLCANIC_LAYERROCK = REGISTRY.register("block_volcanic_layerrock", BlockVolcanicLayerrockBlock::new);
   public static final DeferredBlock<Block> BLOCK_FERRIC_LAYERROCK = REGISTRY.register("block_ferric_layerrock", BlockFerricLayerrockBlock::new);
   public static final DeferredBlock<Block> BLOCK_DARK_LAYERROCK = REGISTRY.register("block_dark_layerrock", BlockDarkLayerrockBlock::new);
   /**
    * The two loose ores sit inside volcanic regolith and are distinct from the solid silisteel and
    * chromium ores at 612 and 613. Tags must list both forms to match both.
    */
   public static final DeferredBlock<Block> BLOCK_VOLCANIC_REGOLITH_LOOSE_SILISTEEL_ORE = REGISTRY.register("block_volcanic_regolith_loose_silisteel_ore",
      BlockVolcanicRegolithLooseSilisteelOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_VOLCANIC_REGOLITH_LOOSE_CHROMIUM_ORE = REGISTRY.register("block_volcanic_regolith_loose_chromium_ore",
      BlockVolcanicRegolithLooseChromiumOreBlock::new);
   public static final DeferredBlock<Block> FLUID_CONCENTRATED_SULFURIC_ACID = REGISTRY.register("fluid_concentrated_sulfuric_acid", FluidConcentratedSulfuricAcidBlock::new);
   /**
    * Vulcan machine blocks follow from here. Their inventories, fluids or power, where they have
    * any, belong to block entity types outside this register.
    */
   public static final DeferredBlock<Block> BLOCK_VULCAN_CRAFTING_TABLE = REGISTRY.register("block_vulcan_crafting_table", BlockVulcanCraftingTableBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_FLUID_PIPE = REGISTRY.register("block_vulcan_fluid_pipe", BlockVulcanFluidPipeBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_FLUID_PUMP = REGISTRY.register("block_vulcan_fluid_pump", BlockVulcanFluidPumpBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_ACID_VAT = REGISTRY.register("block_vulcan_acid_vat", BlockVulcanAcidVatBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_ARC_FURNACE = REGISTRY.register("block_vulcan_arc_furnace", BlockVulcanArcFurnaceBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_LOOSE_HOPPER = REGISTRY.register("block_vulcan_loose_hopper", BlockVulcanLooseHopperBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_QUARRY = REGISTRY.register("block_vulcan_quarry", BlockVulcanQuarryBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_QUARRY_SILISTEEL_DRILL = REGISTRY.register("block_vulcan_quarry_silisteel_drill", BlockVulcanQuarrySilisteelDrillBlock::new);
   /**
    * The silisteel ore is separate from the silisteel storage block at 659 and the loose ore at
    * 599. The three ids share no state.
    */
   public static final DeferredBlock<Block> BLOCK_SILISTEEL_ORE = REGISTRY.register("block_silisteel_ore", BlockSilisteelOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_CHROMIUM_ORE = REGISTRY.register("block_chromium_ore", BlockChromiumOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_ZIRHAFNITE_ORE = REGISTRY.register("block_zirhafnite_ore", BlockZirhafniteOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_GALGERMANITE_ORE = REGISTRY.register("block_galgermanite_ore", BlockGalgermaniteOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_NEOPRASEODYTE_ORE = REGISTRY.register("block_neopraseodyte_ore", BlockNeopraseodyteOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_THORIUM_ORE = REGISTRY.register("block_thorium_ore", BlockThoriumOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_AUTOMATION_MACHINE = REGISTRY.register("block_vulcan_automation_machine", BlockVulcanAutomationMachineBlock::new);
   /**
    * The hafnochrome rod is its own id, distinct from the chromium rod at 584. Each keeps whatever
    * behaviour its own class gives it.
    */
   public static final DeferredBlock<Block> HAFNOCHROME_LIGHTNING_ROD = REGISTRY.register("hafnochrome_lightning_rod", HafnochromeLightningRodBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_LOADER = REGISTRY.register("block_vulcan_loader", BlockVulcanLoaderBlock::new);
   /**
    * Four barrels run to 626: silisteel, zirconium, neodymium and the silisteel buffer barrel.
    * Stored contents, if any, would live in block entities, not in these holders.
    */
   public static final DeferredBlock<Block> SILISTEEL_BARREL = REGISTRY.register("silisteel_barrel", SilisteelBarrelBlock::new);
   public static final DeferredBlock<Block> ZIRCONIUM_BARREL = REGISTRY.register("zirconium_barrel", ZirconiumBarrelBlock::new);
   public static final DeferredBlock<Block> NEODYMIUM_BARREL = REGISTRY.register("neodymium_barrel", NeodymiumBarrelBlock::new);
   public static final DeferredBlock<Block> TURBO_FAN = REGISTRY.register("turbo_fan", TurboFanBlock::new);
   public static final DeferredBlock<Block> VECTOR_FAN = REGISTRY.register("vector_fan", VectorFanBlock::new);
   public static final DeferredBlock<Block> SILISTEEL_BUFFER_BARREL = REGISTRY.register("silisteel_buffer_barrel", SilisteelBufferBarrelBlock::new);
   /**
    * The counter, transistors, laser diode, detector, splitters and prisms run to 637. The
    * register keeps them as plain blocks; how signals pass between them is decided in their
    * classes.
    */
   public static final DeferredBlock<Block> BLOCK_VULCAN_COUNTER = REGISTRY.register("block_vulcan_counter", BlockVulcanCounterBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_TRANSISTOR = REGISTRY.register("block_vulcan_transistor", BlockVulcanTransistorBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_ACID_REACTOR = REGISTRY.register("block_vulcan_acid_reactor", BlockVulcanAcidReactorBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_LASER_DIODE = REGISTRY.register("block_vulcan_laser_diode", BlockVulcanLaserDiodeBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_LASER_DETECTOR = REGISTRY.register("block_vulcan_laser_detector", BlockVulcanLaserDetectorBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_BEAM_SPLITTER = REGISTRY.register("block_vulcan_beam_splitter", BlockVulcanBeamSplitterBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_COMBINED_TRANSISTOR = REGISTRY.register("block_vulcan_combined_transistor", BlockVulcanCombinedTransistorBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_VERTICAL_BEAM_SPLITTER = REGISTRY.register("block_vulcan_vertical_beam_splitter", BlockVulcanVerticalBeamSplitterBlock::new);
   public static final DeferredBlock<Block> BLOCK_SILISTEEL_REINFORCED_GLASS = REGISTRY.register("block_silisteel_reinforced_glass", BlockSilisteelReinforcedGlassBlock::new);
   /**
    * The unpowered and powered prisms on this line and the next are two ids. Switching between
    * them in the world replaces one block with the other, not a state of one block.
    */
   public static final DeferredBlock<Block> BLOCK_VULCAN_BEAM_PRISM = REGISTRY.register("block_vulcan_beam_prism", BlockVulcanBeamPrismBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_POWERED_BEAM_PRISM = REGISTRY.register("block_vulcan_powered_beam_prism", BlockVulcanPoweredBeamPrismBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_ARC_BLAST_FURNACE = REGISTRY.register("block_vulcan_arc_blast_furnace", BlockVulcanArcBlastFurnaceBlock::new);
   public static final DeferredBlock<Block> BLOCK_SULFURIC_ACID_CRACKER = REGISTRY.register("block_sulfuric_acid_cracker", BlockSulfuricAcidCrackerBlock::new);
   public static final DeferredBlock<Block> BLOCK_HYDROLYSIS_REACTOR = REGISTRY.register("block_hydrolysis_reactor", BlockHydrolysisReactorBlock::new);
   /**
    * The fusion reactor and turbine are registered one after the other but are unrelated to the
    * register. Any coupling between them is made by their own code.
    */
   public static final DeferredBlock<Block> BLOCK_VULCAN_FUSION_REACTOR = REGISTRY.register("block_vulcan_fusion_reactor", BlockVulcanFusionReactorBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_FUSION_TURBINE = REGISTRY.register("block_vulcan_fusion_turbine", BlockVulcanFusionTurbineBlock::new);
   /**
    * The two transformers on this line and the next are separate ids with separate classes. Any
    * conversion they perform is in those classes.
    */
   public static final DeferredBlock<Block> VARIABLE_REDSTONE_TRANSFORMER = REGISTRY.register("variable_redstone_transformer", VariableRedstoneTransformerBlock::new);
   public static final DeferredBlock<Block> BLOCK_VULCAN_FORGE_ENERGY_TRANSFORMER = REGISTRY.register("block_vulcan_forge_energy_transformer", BlockVulcanForgeEnergyTransformerBlock::new);
   /**
    * Fallout snow, ice, scorched earth, slag and carbonized wood run to 650. They are placeable
    * blocks like any other, and what puts them into the world is outside this register.
    */
   public static final DeferredBlock<Block> BLOCK_SOLAR_PLASMA = REGISTRY.register("block_solar_plasma", BlockSolarPlasmaBlock::new);
   public static final DeferredBlock<Block> BLOCK_FALLOUT_SNOW = REGISTRY.register("block_fallout_snow", BlockFalloutSnowBlock::new);
   public static final DeferredBlock<Block> BLOCK_FALLOUT_ICE = REGISTRY.register("block_fallout_ice", BlockFalloutIceBlock::new);
   public static final DeferredBlock<Block> BLOCK_SCORCHED_EARTH = REGISTRY.register("block_scorched_earth", BlockScorchedEarthBlock::new);
   public static final DeferredBlock<Block> BLOCK_IRRADIATED_SLAG = REGISTRY.register("block_irradiated_slag", BlockIrradiatedSlagBlock::new);
   public static final DeferredBlock<Block> BLOCK_CARBONIZED_WOOD = REGISTRY.register("block_carbonized_wood", BlockCarbonizedWoodBlock::new);
   /**
    * The poisoned ores come in plain and deepslate pairs, sulfide and oxide, four ids in all. The
    * vitrified silicate pair that follows makes six.
    */
   public static final DeferredBlock<Block> BLOCK_POISONED_SULFIDE_ORE = REGISTRY.register("block_poisoned_sulfide_ore", BlockPoisonedSulfideOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_POISONED_DEEPSLATE_SULFIDE_ORE = REGISTRY.register("block_poisoned_deepslate_sulfide_ore", BlockPoisonedDeepslateSulfideOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_POISONED_OXIDE_ORE = REGISTRY.register("block_poisoned_oxide_ore", BlockPoisonedOxideOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_POISONED_DEEPSLATE_OXIDE_ORE = REGISTRY.register("block_poisoned_deepslate_oxide_ore", BlockPoisonedDeepslateOxideOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_VITRIFIED_SILICATE_ORE = REGISTRY.register("block_vitrified_silicate_ore", BlockVitrifiedSilicateOreBlock::new);
   public static final DeferredBlock<Block> BLOCK_VITRIFIED_DEEPSLATE_SILICATE_ORE = REGISTRY.register("block_vitrified_deepslate_silicate_ore", BlockVitrifiedDeepslateSilicateOreBlock::new);
   /**
    * Tungsten and plutonium keep the "_block" suffix used at 439. The metal blocks that follow
    * switch to a "block_" prefix, so both spellings are in use.
    */
   public static final DeferredBlock<Block> TUNGSTEN_BLOCK = REGISTRY.register("tungsten_block", TungstenBlockBlock::new);
   public static final DeferredBlock<Block> PLUTONIUM_BLOCK = REGISTRY.register("plutonium_block", PlutoniumBlockBlock::new);
   /**
    * Seven metal blocks, silisteel to thorium, run to 665 with the "block_" prefix. Recipes and
    * tags must match the prefix form for these and the suffix form for the earlier metals.
    */
   public static final DeferredBlock<Block> BLOCK_SILISTEEL = REGISTRY.register("block_silisteel", BlockSilisteelBlock::new);
   public static final DeferredBlock<Block> BLOCK_CHROMIUM = REGISTRY.register("block_chromium", BlockChromiumBlock::new);
   public static final DeferredBlock<Block> BLOCK_ZIRCONIUM = REGISTRY.register("block_zirconium", BlockZirconiumBlock::new);
   public static final DeferredBlock<Block> BLOCK_HAFNIUM = REGISTRY.register("block_hafnium", BlockHafniumBlock::new);
   public static final DeferredBlock<Block> BLOCK_NEODYMIUM = REGISTRY.register("block_neodymium", BlockNeodymiumBlock::new);
   public static final DeferredBlock<Block> BLOCK_PRASEODYMIUM = REGISTRY.register("block_praseodymium", BlockPraseodymiumBlock::new);
   public static final DeferredBlock<Block> BLOCK_THORIUM = REGISTRY.register("block_thorium", BlockThoriumBlock::new);
   /**
    * The plant is registered once, as a single id. Unlike the staged crops above it has no
    * numbered stage entries.
    */
   public static final DeferredBlock<Block> BLOCK_SALVIA_DIVINORUM_PLANT = REGISTRY.register("block_salvia_divinorum_plant", BlockSalviaDivinorumPlantBlock::new);
   /**
    * The smooth, brick and tile slag forms are separate from the plain irradiated slag at 649. The
    * plain slag is constructed first because it is declared earlier.
    */
   public static final DeferredBlock<Block> BLOCK_IRRADIATED_SMOOTH_SLAG = REGISTRY.register("block_irradiated_smooth_slag", BlockIrradiatedSmoothSlagBlock::new);
   public static final DeferredBlock<Block> BLOCK_IRRADIATED_SLAG_BRICKS = REGISTRY.register("block_irradiated_slag_bricks", BlockIrradiatedSlagBricksBlock::new);
   public static final DeferredBlock<Block> BLOCK_IRRADIATED_SLAG_TILES = REGISTRY.register("block_irradiated_slag_tiles", BlockIrradiatedSlagTilesBlock::new);
   /**
    * The last entry. Adding new blocks after it keeps every existing id and the construction order
    * of all earlier entries unchanged.
    */
   public static final DeferredBlock<Block> BLOCK_MOLTEN_GLASS = REGISTRY.register("block_molten_glass", BlockMoltenGlassBlock::new);
}
