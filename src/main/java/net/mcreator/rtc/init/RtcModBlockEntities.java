/*
 * Declares the mod's block entity types under the "rtc" namespace and attaches capabilities to
 * them. During static initialization each public holder is created by the private register helper,
 * which queues a lazy factory into one shared DeferredRegister; the factory ties one block entity
 * constructor to one block holder from RtcModBlocks and runs only when the block entity type
 * registry is filled, so get() on a holder is usable only after that. Once registries are filled,
 * registerCapabilities reads the same holders. It gives every type a SidedInvWrapper item handler,
 * and gives the forge energy transformer type an energy storage provider as well.
 */
package net.mcreator.rtc.init;

import net.mcreator.rtc.block.entity.BlastFurnaceMk2BlockEntity;
import net.mcreator.rtc.block.entity.BlockAdvancedFluxBoreChargeBlockEntity;
import net.mcreator.rtc.block.entity.BlockAirConditionerBlockEntity;
import net.mcreator.rtc.block.entity.BlockAsphaltSlabBlockEntity;
import net.mcreator.rtc.block.entity.BlockAsphaltStairsBlockEntity;
import net.mcreator.rtc.block.entity.BlockAzuranHtventPumpEffectBlockEntity;
import net.mcreator.rtc.block.entity.BlockElectricPoleBlockEntity;
import net.mcreator.rtc.block.entity.BlockElectrolysisStationBlockEntity;
import net.mcreator.rtc.block.entity.BlockFluxBoreChargeBlockEntity;
import net.mcreator.rtc.block.entity.BlockHydrolysisReactorBlockEntity;
import net.mcreator.rtc.block.entity.BlockMoltenGlassBlockEntity;
import net.mcreator.rtc.block.entity.BlockSolarPlasmaBlockEntity;
import net.mcreator.rtc.block.entity.BlockSulfuricAcidCrackerBlockEntity;
import net.mcreator.rtc.block.entity.BlockTeslaTurretComputerBlockEntity;
import net.mcreator.rtc.block.entity.BlockTestAccumulatorBlockEntity;
import net.mcreator.rtc.block.entity.BlockVolcanicRegolithLooseChromiumOreBlockEntity;
import net.mcreator.rtc.block.entity.BlockVolcanicRegolithLooseSilisteelOreBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanAcidReactorBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanAcidVatBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanArcBlastFurnaceBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanArcFurnaceBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanAutomationMachineBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanBeamPrismBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanBeamSplitterBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanCombinedTransistorBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanCounterBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanFluidPipeBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanFluidPumpBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanForgeEnergyTransformerBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanFusionReactorBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanFusionTurbineBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanLaserDetectorBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanLaserDiodeBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanLoaderBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanLooseHopperBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanPoweredBeamPrismBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanQuarryBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanQuarrySilisteelDrillBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanTransistorBlockEntity;
import net.mcreator.rtc.block.entity.BlockVulcanVerticalBeamSplitterBlockEntity;
import net.mcreator.rtc.block.entity.ChromiumLightningRodBlockEntity;
import net.mcreator.rtc.block.entity.CocaPlantStage0BlockEntity;
import net.mcreator.rtc.block.entity.CocaPlantStage1BlockEntity;
import net.mcreator.rtc.block.entity.CocaPlantStage2BlockEntity;
import net.mcreator.rtc.block.entity.CocaPlantStage3BlockEntity;
import net.mcreator.rtc.block.entity.CocaPlantStage4BlockEntity;
import net.mcreator.rtc.block.entity.DeepslateAnthraciteOreBlockEntity;
import net.mcreator.rtc.block.entity.ElectricFanBlockEntity;
import net.mcreator.rtc.block.entity.EmergencyRadioBlockEntity;
import net.mcreator.rtc.block.entity.EnergyAccumulatorBlockEntity;
import net.mcreator.rtc.block.entity.EphedraPlantStage0BlockEntity;
import net.mcreator.rtc.block.entity.EphedraPlantStage1BlockEntity;
import net.mcreator.rtc.block.entity.EphedraPlantStage2BlockEntity;
import net.mcreator.rtc.block.entity.EphedraPlantStage3BlockEntity;
import net.mcreator.rtc.block.entity.EphedraPlantStage4BlockEntity;
import net.mcreator.rtc.block.entity.FractionalDistilleryBlockEntity;
import net.mcreator.rtc.block.entity.GunpowderChargeBlockEntity;
import net.mcreator.rtc.block.entity.HafnochromeLightningRodBlockEntity;
import net.mcreator.rtc.block.entity.JelliumColonyStage0BlockEntity;
import net.mcreator.rtc.block.entity.JelliumColonyStage1BlockEntity;
import net.mcreator.rtc.block.entity.JelliumColonyStage2BlockEntity;
import net.mcreator.rtc.block.entity.JelliumColonyStage3BlockEntity;
import net.mcreator.rtc.block.entity.LeadBarrelBlockEntity;
import net.mcreator.rtc.block.entity.NeodymiumBarrelBlockEntity;
import net.mcreator.rtc.block.entity.NuclearCentrifugeBlockEntity;
import net.mcreator.rtc.block.entity.NuclearReactorBlockEntity;
import net.mcreator.rtc.block.entity.NukeBlockEntity;
import net.mcreator.rtc.block.entity.OilPipeBlockEntity;
import net.mcreator.rtc.block.entity.OpiumPoppyStage1BlockEntity;
import net.mcreator.rtc.block.entity.OpiumPoppyStage2BlockEntity;
import net.mcreator.rtc.block.entity.OpiumPoppyStage3BlockEntity;
import net.mcreator.rtc.block.entity.OpiumPoppyStage4BlockEntity;
import net.mcreator.rtc.block.entity.OpiumPoppyStage5BlockEntity;
import net.mcreator.rtc.block.entity.OpiumPoppyStage6BlockEntity;
import net.mcreator.rtc.block.entity.OpiumPoppyStage7BlockEntity;
import net.mcreator.rtc.block.entity.OxySynthNodeBlockEntity;
import net.mcreator.rtc.block.entity.PumpjackBlockEntity;
import net.mcreator.rtc.block.entity.SilisteelBarrelBlockEntity;
import net.mcreator.rtc.block.entity.SilisteelBufferBarrelBlockEntity;
import net.mcreator.rtc.block.entity.TimedExplosiveChargeBlockEntity;
import net.mcreator.rtc.block.entity.TobaccoPlantStage0BlockEntity;
import net.mcreator.rtc.block.entity.TobaccoPlantStage1BlockEntity;
import net.mcreator.rtc.block.entity.TobaccoPlantStage2BlockEntity;
import net.mcreator.rtc.block.entity.TobaccoPlantStage3BlockEntity;
import net.mcreator.rtc.block.entity.TurboFanBlockEntity;
import net.mcreator.rtc.block.entity.VariableRedstoneTransformerBlockEntity;
import net.mcreator.rtc.block.entity.VectorFanBlockEntity;
import net.mcreator.rtc.block.entity.WeedPlantStage0BlockEntity;
import net.mcreator.rtc.block.entity.WeedPlantStage1BlockEntity;
import net.mcreator.rtc.block.entity.WeedPlantStage2BlockEntity;
import net.mcreator.rtc.block.entity.WeedPlantStage3BlockEntity;
import net.mcreator.rtc.block.entity.ZirconiumBarrelBlockEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class RtcModBlockEntities {
	/**
	 * This must stay declared above every holder field. Java runs static field initializers in
	 * textual order, so a holder placed before REGISTRY would call register while REGISTRY is
	 * still null, and class loading would fail with a NullPointerException. The namespace is
	 * joined with each registry name, so "nuke" becomes the id rtc:nuke.
	 */
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "rtc");
	/**
	 * Each crop growth stage gets its own type bound to its own block holder. Builder.of is given
	 * a single block, so this type's valid-block set holds only the first coca stage block. The
	 * next stage's block is covered by COCA_PLANT_STAGE_1, not by this type.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CocaPlantStage0BlockEntity>> COCA_PLANT_STAGE_0 = register("coca_plant_stage_0", RtcModBlocks.COCA_PLANT_STAGE_0,
			CocaPlantStage0BlockEntity::new);
	/**
	 * The numeric suffix must agree in three places on the line: the registry string, the
	 * RtcModBlocks holder and the constructor class. Copying a neighbouring line and changing only
	 * one of them would bind a stage-1 entity to the wrong block or reuse an id.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CocaPlantStage1BlockEntity>> COCA_PLANT_STAGE_1 = register("coca_plant_stage_1", RtcModBlocks.COCA_PLANT_STAGE_1,
			CocaPlantStage1BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CocaPlantStage2BlockEntity>> COCA_PLANT_STAGE_2 = register("coca_plant_stage_2", RtcModBlocks.COCA_PLANT_STAGE_2,
			CocaPlantStage2BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CocaPlantStage3BlockEntity>> COCA_PLANT_STAGE_3 = register("coca_plant_stage_3", RtcModBlocks.COCA_PLANT_STAGE_3,
			CocaPlantStage3BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CocaPlantStage4BlockEntity>> COCA_PLANT_STAGE_4 = register("coca_plant_stage_4", RtcModBlocks.COCA_PLANT_STAGE_4,
			CocaPlantStage4BlockEntity::new);
	/**
	 * Weed stages run from 0 to 3, giving four holders. Each one has a matching item-handler line
	 * in registerCapabilities, and a stage added here with no line there would expose no item
	 * handler.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WeedPlantStage0BlockEntity>> WEED_PLANT_STAGE_0 = register("weed_plant_stage_0", RtcModBlocks.WEED_PLANT_STAGE_0,
			WeedPlantStage0BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WeedPlantStage1BlockEntity>> WEED_PLANT_STAGE_1 = register("weed_plant_stage_1", RtcModBlocks.WEED_PLANT_STAGE_1,
			WeedPlantStage1BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WeedPlantStage2BlockEntity>> WEED_PLANT_STAGE_2 = register("weed_plant_stage_2", RtcModBlocks.WEED_PLANT_STAGE_2,
			WeedPlantStage2BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WeedPlantStage3BlockEntity>> WEED_PLANT_STAGE_3 = register("weed_plant_stage_3", RtcModBlocks.WEED_PLANT_STAGE_3,
			WeedPlantStage3BlockEntity::new);
	/**
	 * Registry names must be unique within the rtc namespace. A second field that reused
	 * "tobacco_plant_stage_0" would be rejected by the DeferredRegister as a duplicate
	 * registration while the class loads.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TobaccoPlantStage0BlockEntity>> TOBACCO_PLANT_STAGE_0 = register("tobacco_plant_stage_0",
			RtcModBlocks.TOBACCO_PLANT_STAGE_0, TobaccoPlantStage0BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TobaccoPlantStage1BlockEntity>> TOBACCO_PLANT_STAGE_1 = register("tobacco_plant_stage_1",
			RtcModBlocks.TOBACCO_PLANT_STAGE_1, TobaccoPlantStage1BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TobaccoPlantStage2BlockEntity>> TOBACCO_PLANT_STAGE_2 = register("tobacco_plant_stage_2",
			RtcModBlocks.TOBACCO_PLANT_STAGE_2, TobaccoPlantStage2BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TobaccoPlantStage3BlockEntity>> TOBACCO_PLANT_STAGE_3 = register("tobacco_plant_stage_3",
			RtcModBlocks.TOBACCO_PLANT_STAGE_3, TobaccoPlantStage3BlockEntity::new);
	/**
	 * Ephedra uses stages 0 to 4, five holders, the same span as coca. Only the stage suffix tells
	 * these lines apart, so the wiring for each stage depends on that suffix being right.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EphedraPlantStage0BlockEntity>> EPHEDRA_PLANT_STAGE_0 = register("ephedra_plant_stage_0",
			RtcModBlocks.EPHEDRA_PLANT_STAGE_0, EphedraPlantStage0BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EphedraPlantStage1BlockEntity>> EPHEDRA_PLANT_STAGE_1 = register("ephedra_plant_stage_1",
			RtcModBlocks.EPHEDRA_PLANT_STAGE_1, EphedraPlantStage1BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EphedraPlantStage2BlockEntity>> EPHEDRA_PLANT_STAGE_2 = register("ephedra_plant_stage_2",
			RtcModBlocks.EPHEDRA_PLANT_STAGE_2, EphedraPlantStage2BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EphedraPlantStage3BlockEntity>> EPHEDRA_PLANT_STAGE_3 = register("ephedra_plant_stage_3",
			RtcModBlocks.EPHEDRA_PLANT_STAGE_3, EphedraPlantStage3BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EphedraPlantStage4BlockEntity>> EPHEDRA_PLANT_STAGE_4 = register("ephedra_plant_stage_4",
			RtcModBlocks.EPHEDRA_PLANT_STAGE_4, EphedraPlantStage4BlockEntity::new);
	/**
	 * The third argument is a BlockEntitySupplier, a constructor that takes a position and a block
	 * state. NukeBlockEntity::new must have that shape, and the game calls it whenever it creates
	 * or loads an entity for a placed nuke block.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NukeBlockEntity>> NUKE = register("nuke", RtcModBlocks.NUKE, NukeBlockEntity::new);
	/**
	 * The registry name is the id written into each placed barrel's saved block entity data.
	 * Renaming "lead_barrel" would leave barrels already saved under the old id unresolved when
	 * their chunks load.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LeadBarrelBlockEntity>> LEAD_BARREL = register("lead_barrel", RtcModBlocks.LEAD_BARREL, LeadBarrelBlockEntity::new);
	/**
	 * Opium poppy stages are numbered 1 to 7, unlike the other crops here, which start at 0. Each
	 * suffix has to match the RtcModBlocks holder that carries the same number.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OpiumPoppyStage1BlockEntity>> OPIUM_POPPY_STAGE_1 = register("opium_poppy_stage_1",
			RtcModBlocks.OPIUM_POPPY_STAGE_1, OpiumPoppyStage1BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OpiumPoppyStage2BlockEntity>> OPIUM_POPPY_STAGE_2 = register("opium_poppy_stage_2",
			RtcModBlocks.OPIUM_POPPY_STAGE_2, OpiumPoppyStage2BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OpiumPoppyStage3BlockEntity>> OPIUM_POPPY_STAGE_3 = register("opium_poppy_stage_3",
			RtcModBlocks.OPIUM_POPPY_STAGE_3, OpiumPoppyStage3BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OpiumPoppyStage4BlockEntity>> OPIUM_POPPY_STAGE_4 = register("opium_poppy_stage_4",
			RtcModBlocks.OPIUM_POPPY_STAGE_4, OpiumPoppyStage4BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OpiumPoppyStage5BlockEntity>> OPIUM_POPPY_STAGE_5 = register("opium_poppy_stage_5",
			RtcModBlocks.OPIUM_POPPY_STAGE_5, OpiumPoppyStage5BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OpiumPoppyStage6BlockEntity>> OPIUM_POPPY_STAGE_6 = register("opium_poppy_stage_6",
			RtcModBlocks.OPIUM_POPPY_STAGE_6, OpiumPoppyStage6BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OpiumPoppyStage7BlockEntity>> OPIUM_POPPY_STAGE_7 = register("opium_poppy_stage_7",
			RtcModBlocks.OPIUM_POPPY_STAGE_7, OpiumPoppyStage7BlockEntity::new);
	/**
	 * The block holder is passed unresolved and is only dereferenced inside the lazy factory in
	 * register. Because of that, this field initializer does not need the pumpjack block to exist
	 * yet when the class loads.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PumpjackBlockEntity>> PUMPJACK = register("pumpjack", RtcModBlocks.PUMPJACK, PumpjackBlockEntity::new);
	/**
	 * The first type argument of DeferredHolder is the registry's element type. The second keeps
	 * the concrete entity class, which is what lets registerCapabilities give each provider lambda
	 * a correctly typed entity.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FractionalDistilleryBlockEntity>> FRACTIONAL_DISTILLERY = register("fractional_distillery",
			RtcModBlocks.FRACTIONAL_DISTILLERY, FractionalDistilleryBlockEntity::new);
	/**
	 * Like the pumpjack and the distillery, the oil pipe gets only an item handler from this
	 * class. No fluid capability is registered for any type here.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OilPipeBlockEntity>> OIL_PIPE = register("oil_pipe", RtcModBlocks.OIL_PIPE, OilPipeBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockAirConditionerBlockEntity>> BLOCK_AIR_CONDITIONER = register("block_air_conditioner",
			RtcModBlocks.BLOCK_AIR_CONDITIONER, BlockAirConditionerBlockEntity::new);
	/**
	 * An ore block has a block entity type here like any machine. In registerCapabilities its
	 * entity is cast to WorldlyContainer, so DeepslateAnthraciteOreBlockEntity has to implement
	 * that interface for an item-handler query on the block to succeed.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DeepslateAnthraciteOreBlockEntity>> DEEPSLATE_ANTHRACITE_ORE = register("deepslate_anthracite_ore",
			RtcModBlocks.DEEPSLATE_ANTHRACITE_ORE, DeepslateAnthraciteOreBlockEntity::new);
	/**
	 * The field name and the registry string are not linked by any code. The field can be renamed
	 * without effect outside Java, but the string is persisted, as with the barrels.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NuclearCentrifugeBlockEntity>> NUCLEAR_CENTRIFUGE = register("nuclear_centrifuge", RtcModBlocks.NUCLEAR_CENTRIFUGE,
			NuclearCentrifugeBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EmergencyRadioBlockEntity>> EMERGENCY_RADIO = register("emergency_radio", RtcModBlocks.EMERGENCY_RADIO,
			EmergencyRadioBlockEntity::new);
	/**
	 * The gunpowder charge and the timed explosive charge below are distinct types, each bound to
	 * its own block. An entity of one is never considered valid for the other block.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GunpowderChargeBlockEntity>> GUNPOWDER_CHARGE = register("gunpowder_charge", RtcModBlocks.GUNPOWDER_CHARGE,
			GunpowderChargeBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TimedExplosiveChargeBlockEntity>> TIMED_EXPLOSIVE_CHARGE = register("timed_explosive_charge",
			RtcModBlocks.TIMED_EXPLOSIVE_CHARGE, TimedExplosiveChargeBlockEntity::new);
	/**
	 * Holders are typed by entity class, so NUCLEAR_REACTOR.get() yields a
	 * BlockEntityType<NuclearReactorBlockEntity>. Code that creates or looks up reactor entities
	 * through this holder gets that class without casting.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NuclearReactorBlockEntity>> NUCLEAR_REACTOR = register("nuclear_reactor", RtcModBlocks.NUCLEAR_REACTOR,
			NuclearReactorBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlastFurnaceMk2BlockEntity>> BLAST_FURNACE_MK_2 = register("blast_furnace_mk_2", RtcModBlocks.BLAST_FURNACE_MK_2,
			BlastFurnaceMk2BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OxySynthNodeBlockEntity>> OXY_SYNTH_NODE = register("oxy_synth_node", RtcModBlocks.OXY_SYNTH_NODE,
			OxySynthNodeBlockEntity::new);
	/**
	 * Jellium colony stages run from 0 to 3, four holders in all, and each gets its own
	 * item-handler line further down in the same order.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<JelliumColonyStage0BlockEntity>> JELLIUM_COLONY_STAGE_0 = register("jellium_colony_stage_0",
			RtcModBlocks.JELLIUM_COLONY_STAGE_0, JelliumColonyStage0BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<JelliumColonyStage1BlockEntity>> JELLIUM_COLONY_STAGE_1 = register("jellium_colony_stage_1",
			RtcModBlocks.JELLIUM_COLONY_STAGE_1, JelliumColonyStage1BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<JelliumColonyStage2BlockEntity>> JELLIUM_COLONY_STAGE_2 = register("jellium_colony_stage_2",
			RtcModBlocks.JELLIUM_COLONY_STAGE_2, JelliumColonyStage2BlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<JelliumColonyStage3BlockEntity>> JELLIUM_COLONY_STAGE_3 = register("jellium_colony_stage_3",
			RtcModBlocks.JELLIUM_COLONY_STAGE_3, JelliumColonyStage3BlockEntity::new);
	/**
	 * The flux bore charge and the advanced flux bore charge each get their own holder, block and
	 * entity class. Nothing is shared between the two types in this class.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockFluxBoreChargeBlockEntity>> BLOCK_FLUX_BORE_CHARGE = register("block_flux_bore_charge",
			RtcModBlocks.BLOCK_FLUX_BORE_CHARGE, BlockFluxBoreChargeBlockEntity::new);
	/**
	 * The registry name carries a "block_" prefix here and the field copies it. The prefix is part
	 * of the persisted id rtc:block_tesla_turret_computer, so it stays as written.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockTeslaTurretComputerBlockEntity>> BLOCK_TESLA_TURRET_COMPUTER = register("block_tesla_turret_computer",
			RtcModBlocks.BLOCK_TESLA_TURRET_COMPUTER, BlockTeslaTurretComputerBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockAdvancedFluxBoreChargeBlockEntity>> BLOCK_ADVANCED_FLUX_BORE_CHARGE = register("block_advanced_flux_bore_charge",
			RtcModBlocks.BLOCK_ADVANCED_FLUX_BORE_CHARGE, BlockAdvancedFluxBoreChargeBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockAzuranHtventPumpEffectBlockEntity>> BLOCK_AZURAN_HTVENT_PUMP_EFFECT = register("block_azuran_htvent_pump_effect",
			RtcModBlocks.BLOCK_AZURAN_HTVENT_PUMP_EFFECT, BlockAzuranHtventPumpEffectBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockElectrolysisStationBlockEntity>> BLOCK_ELECTROLYSIS_STATION = register("block_electrolysis_station",
			RtcModBlocks.BLOCK_ELECTROLYSIS_STATION, BlockElectrolysisStationBlockEntity::new);
	/**
	 * The asphalt stairs and slab each have their own type bound to one block. An entity created
	 * for the stairs block is valid only for that block, and the slab has its own type.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockAsphaltStairsBlockEntity>> BLOCK_ASPHALT_STAIRS = register("block_asphalt_stairs",
			RtcModBlocks.BLOCK_ASPHALT_STAIRS, BlockAsphaltStairsBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockAsphaltSlabBlockEntity>> BLOCK_ASPHALT_SLAB = register("block_asphalt_slab", RtcModBlocks.BLOCK_ASPHALT_SLAB,
			BlockAsphaltSlabBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockTestAccumulatorBlockEntity>> BLOCK_TEST_ACCUMULATOR = register("block_test_accumulator",
			RtcModBlocks.BLOCK_TEST_ACCUMULATOR, BlockTestAccumulatorBlockEntity::new);
	/**
	 * The chromium lightning rod and the hafnochrome lightning rod further down are separate types
	 * with separate blocks. Each receives only an item handler in registerCapabilities.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ChromiumLightningRodBlockEntity>> CHROMIUM_LIGHTNING_ROD = register("chromium_lightning_rod",
			RtcModBlocks.CHROMIUM_LIGHTNING_ROD, ChromiumLightningRodBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockElectricPoleBlockEntity>> BLOCK_ELECTRIC_POLE = register("block_electric_pole", RtcModBlocks.BLOCK_ELECTRIC_POLE,
			BlockElectricPoleBlockEntity::new);
	/**
	 * The energy accumulator gets an item handler here but no energy capability. A neighbour
	 * querying Capabilities.EnergyStorage.BLOCK on it finds no provider from this class; the only
	 * type given one is the forge energy transformer.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnergyAccumulatorBlockEntity>> ENERGY_ACCUMULATOR = register("energy_accumulator", RtcModBlocks.ENERGY_ACCUMULATOR,
			EnergyAccumulatorBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ElectricFanBlockEntity>> ELECTRIC_FAN = register("electric_fan", RtcModBlocks.ELECTRIC_FAN, ElectricFanBlockEntity::new);
	/**
	 * The long generic type pushes the call onto a wrapped line. The wrapping has no effect on
	 * when it runs: the field is still initialized in its textual place among the others.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVolcanicRegolithLooseSilisteelOreBlockEntity>> BLOCK_VOLCANIC_REGOLITH_LOOSE_SILISTEEL_ORE = register(
			"block_volcanic_regolith_loose_silisteel_ore", RtcModBlocks.BLOCK_VOLCANIC_REGOLITH_LOOSE_SILISTEEL_ORE, BlockVolcanicRegolithLooseSilisteelOreBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVolcanicRegolithLooseChromiumOreBlockEntity>> BLOCK_VOLCANIC_REGOLITH_LOOSE_CHROMIUM_ORE = register(
			"block_volcanic_regolith_loose_chromium_ore", RtcModBlocks.BLOCK_VOLCANIC_REGOLITH_LOOSE_CHROMIUM_ORE, BlockVolcanicRegolithLooseChromiumOreBlockEntity::new);
	/**
	 * The fluid pipe and fluid pump register no fluid capability in this class. External fluid
	 * transfer through the standard capability query would find nothing from here, and only their
	 * item slots are exposed.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanFluidPipeBlockEntity>> BLOCK_VULCAN_FLUID_PIPE = register("block_vulcan_fluid_pipe",
			RtcModBlocks.BLOCK_VULCAN_FLUID_PIPE, BlockVulcanFluidPipeBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanFluidPumpBlockEntity>> BLOCK_VULCAN_FLUID_PUMP = register("block_vulcan_fluid_pump",
			RtcModBlocks.BLOCK_VULCAN_FLUID_PUMP, BlockVulcanFluidPumpBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanAcidVatBlockEntity>> BLOCK_VULCAN_ACID_VAT = register("block_vulcan_acid_vat",
			RtcModBlocks.BLOCK_VULCAN_ACID_VAT, BlockVulcanAcidVatBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanArcFurnaceBlockEntity>> BLOCK_VULCAN_ARC_FURNACE = register("block_vulcan_arc_furnace",
			RtcModBlocks.BLOCK_VULCAN_ARC_FURNACE, BlockVulcanArcFurnaceBlockEntity::new);
	/**
	 * The loose hopper's item handler, like every other one here, depends on which slots its
	 * entity reports for each face. This class attaches the wrapper without deciding which slots
	 * are reachable from which side.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanLooseHopperBlockEntity>> BLOCK_VULCAN_LOOSE_HOPPER = register("block_vulcan_loose_hopper",
			RtcModBlocks.BLOCK_VULCAN_LOOSE_HOPPER, BlockVulcanLooseHopperBlockEntity::new);
	/**
	 * The quarry and its silisteel drill below have separate types bound to separate blocks. Each
	 * one's entity exists only where its own block is placed.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanQuarryBlockEntity>> BLOCK_VULCAN_QUARRY = register("block_vulcan_quarry", RtcModBlocks.BLOCK_VULCAN_QUARRY,
			BlockVulcanQuarryBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanQuarrySilisteelDrillBlockEntity>> BLOCK_VULCAN_QUARRY_SILISTEEL_DRILL = register(
			"block_vulcan_quarry_silisteel_drill", RtcModBlocks.BLOCK_VULCAN_QUARRY_SILISTEEL_DRILL, BlockVulcanQuarrySilisteelDrillBlockEntity::new);
	/**
	 * The automation machine gets the same item-handler wrapping as the others. What automation
	 * can push in or pull out depends entirely on the entity's face rules.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanAutomationMachineBlockEntity>> BLOCK_VULCAN_AUTOMATION_MACHINE = register("block_vulcan_automation_machine",
			RtcModBlocks.BLOCK_VULCAN_AUTOMATION_MACHINE, BlockVulcanAutomationMachineBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HafnochromeLightningRodBlockEntity>> HAFNOCHROME_LIGHTNING_ROD = register("hafnochrome_lightning_rod",
			RtcModBlocks.HAFNOCHROME_LIGHTNING_ROD, HafnochromeLightningRodBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanLoaderBlockEntity>> BLOCK_VULCAN_LOADER = register("block_vulcan_loader", RtcModBlocks.BLOCK_VULCAN_LOADER,
			BlockVulcanLoaderBlockEntity::new);
	/**
	 * The three metal barrels (silisteel, zirconium, neodymium) each have a distinct type and id.
	 * Their contents are exposed through the side-aware item handler registered for each one.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SilisteelBarrelBlockEntity>> SILISTEEL_BARREL = register("silisteel_barrel", RtcModBlocks.SILISTEEL_BARREL,
			SilisteelBarrelBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ZirconiumBarrelBlockEntity>> ZIRCONIUM_BARREL = register("zirconium_barrel", RtcModBlocks.ZIRCONIUM_BARREL,
			ZirconiumBarrelBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NeodymiumBarrelBlockEntity>> NEODYMIUM_BARREL = register("neodymium_barrel", RtcModBlocks.NEODYMIUM_BARREL,
			NeodymiumBarrelBlockEntity::new);
	/**
	 * The turbo fan and vector fan are single-line registrations because their generic types are
	 * short. Apart from the shorter line they are set up the same way as every other holder here.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TurboFanBlockEntity>> TURBO_FAN = register("turbo_fan", RtcModBlocks.TURBO_FAN, TurboFanBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<VectorFanBlockEntity>> VECTOR_FAN = register("vector_fan", RtcModBlocks.VECTOR_FAN, VectorFanBlockEntity::new);
	/**
	 * The buffer barrel is a separate type from SILISTEEL_BARREL, with a separate block and id.
	 * Its saved data is therefore keyed under rtc:silisteel_buffer_barrel.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SilisteelBufferBarrelBlockEntity>> SILISTEEL_BUFFER_BARREL = register("silisteel_buffer_barrel",
			RtcModBlocks.SILISTEEL_BUFFER_BARREL, SilisteelBufferBarrelBlockEntity::new);
	/**
	 * The counter, transistor and combined transistor below each bind one block. Every one of them
	 * later receives an item handler as well, whatever its slot layout.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanCounterBlockEntity>> BLOCK_VULCAN_COUNTER = register("block_vulcan_counter",
			RtcModBlocks.BLOCK_VULCAN_COUNTER, BlockVulcanCounterBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanTransistorBlockEntity>> BLOCK_VULCAN_TRANSISTOR = register("block_vulcan_transistor",
			RtcModBlocks.BLOCK_VULCAN_TRANSISTOR, BlockVulcanTransistorBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanAcidReactorBlockEntity>> BLOCK_VULCAN_ACID_REACTOR = register("block_vulcan_acid_reactor",
			RtcModBlocks.BLOCK_VULCAN_ACID_REACTOR, BlockVulcanAcidReactorBlockEntity::new);
	/**
	 * The laser diode and laser detector are two types with two blocks. Nothing in this class
	 * connects them; any interaction between them lies in their own classes.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanLaserDiodeBlockEntity>> BLOCK_VULCAN_LASER_DIODE = register("block_vulcan_laser_diode",
			RtcModBlocks.BLOCK_VULCAN_LASER_DIODE, BlockVulcanLaserDiodeBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanLaserDetectorBlockEntity>> BLOCK_VULCAN_LASER_DETECTOR = register("block_vulcan_laser_detector",
			RtcModBlocks.BLOCK_VULCAN_LASER_DETECTOR, BlockVulcanLaserDetectorBlockEntity::new);
	/**
	 * The beam splitter and the vertical beam splitter are registered as different ids, so saved
	 * splitters of one kind never load as the other.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanBeamSplitterBlockEntity>> BLOCK_VULCAN_BEAM_SPLITTER = register("block_vulcan_beam_splitter",
			RtcModBlocks.BLOCK_VULCAN_BEAM_SPLITTER, BlockVulcanBeamSplitterBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanCombinedTransistorBlockEntity>> BLOCK_VULCAN_COMBINED_TRANSISTOR = register(
			"block_vulcan_combined_transistor", RtcModBlocks.BLOCK_VULCAN_COMBINED_TRANSISTOR, BlockVulcanCombinedTransistorBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanVerticalBeamSplitterBlockEntity>> BLOCK_VULCAN_VERTICAL_BEAM_SPLITTER = register(
			"block_vulcan_vertical_beam_splitter", RtcModBlocks.BLOCK_VULCAN_VERTICAL_BEAM_SPLITTER, BlockVulcanVerticalBeamSplitterBlockEntity::new);
	/**
	 * The beam prism and the powered beam prism each get their own holder. Only the block passed
	 * in decides which block can carry each type's entity.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanBeamPrismBlockEntity>> BLOCK_VULCAN_BEAM_PRISM = register("block_vulcan_beam_prism",
			RtcModBlocks.BLOCK_VULCAN_BEAM_PRISM, BlockVulcanBeamPrismBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanPoweredBeamPrismBlockEntity>> BLOCK_VULCAN_POWERED_BEAM_PRISM = register("block_vulcan_powered_beam_prism",
			RtcModBlocks.BLOCK_VULCAN_POWERED_BEAM_PRISM, BlockVulcanPoweredBeamPrismBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanArcBlastFurnaceBlockEntity>> BLOCK_VULCAN_ARC_BLAST_FURNACE = register("block_vulcan_arc_blast_furnace",
			RtcModBlocks.BLOCK_VULCAN_ARC_BLAST_FURNACE, BlockVulcanArcBlastFurnaceBlockEntity::new);
	/**
	 * The sulfuric acid cracker and hydrolysis reactor, like the other processing blocks, get no
	 * fluid or energy capability from this class, only the side-aware item handler.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockSulfuricAcidCrackerBlockEntity>> BLOCK_SULFURIC_ACID_CRACKER = register("block_sulfuric_acid_cracker",
			RtcModBlocks.BLOCK_SULFURIC_ACID_CRACKER, BlockSulfuricAcidCrackerBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockHydrolysisReactorBlockEntity>> BLOCK_HYDROLYSIS_REACTOR = register("block_hydrolysis_reactor",
			RtcModBlocks.BLOCK_HYDROLYSIS_REACTOR, BlockHydrolysisReactorBlockEntity::new);
	/**
	 * The fusion reactor and fusion turbine have neighbouring holders but separate types. This
	 * class registers no capability that links the two.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanFusionReactorBlockEntity>> BLOCK_VULCAN_FUSION_REACTOR = register("block_vulcan_fusion_reactor",
			RtcModBlocks.BLOCK_VULCAN_FUSION_REACTOR, BlockVulcanFusionReactorBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanFusionTurbineBlockEntity>> BLOCK_VULCAN_FUSION_TURBINE = register("block_vulcan_fusion_turbine",
			RtcModBlocks.BLOCK_VULCAN_FUSION_TURBINE, BlockVulcanFusionTurbineBlockEntity::new);
	/**
	 * The variable redstone transformer is given only an item handler. Redstone behaviour is not
	 * wired through any capability in this class.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<VariableRedstoneTransformerBlockEntity>> VARIABLE_REDSTONE_TRANSFORMER = register("variable_redstone_transformer",
			RtcModBlocks.VARIABLE_REDSTONE_TRANSFORMER, VariableRedstoneTransformerBlockEntity::new);
	/**
	 * This forge energy transformer is the only type that registerCapabilities gives two
	 * capabilities: an item handler and an energy storage.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockVulcanForgeEnergyTransformerBlockEntity>> BLOCK_VULCAN_FORGE_ENERGY_TRANSFORMER = register(
			"block_vulcan_forge_energy_transformer", RtcModBlocks.BLOCK_VULCAN_FORGE_ENERGY_TRANSFORMER, BlockVulcanForgeEnergyTransformerBlockEntity::new);
	/**
	 * The solar plasma and molten glass types are declared after the energy transformer. Their
	 * item-handler lines also come after its energy line, and the order does not change which
	 * provider serves which type.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockSolarPlasmaBlockEntity>> BLOCK_SOLAR_PLASMA = register("block_solar_plasma",
			RtcModBlocks.BLOCK_SOLAR_PLASMA, BlockSolarPlasmaBlockEntity::new);
	/**
	 * This is the last holder. A new type added below also needs its own line in
	 * registerCapabilities, or it will expose no capability at all.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockMoltenGlassBlockEntity>> BLOCK_MOLTEN_GLASS = register("block_molten_glass", RtcModBlocks.BLOCK_MOLTEN_GLASS,
			BlockMoltenGlassBlockEntity::new);

	/**
	 * The type parameter T ties the supplier's entity class to the returned holder, so each field
	 * keeps its concrete class. The block is taken as a holder rather than a Block so that
	 * resolving it can wait until the factory runs.
	 */
	private static <T extends BlockEntity> DeferredHolder<BlockEntityType<?>, BlockEntityType<T>> register(String registryname, DeferredHolder<Block, Block> block,
			BlockEntityType.BlockEntitySupplier<T> supplier) {
		// The lambda runs only when the block entity type registry is filled, which happens after
		// blocks are registered, so block.get() returns a finished block. Calling get() while
		// fields are being initialized would throw because the holder is still unbound.
		// REGISTRY.register hands back its holder at once, but the holder gets its value only at
		// that later event. build(null) passes no data-fixer type.
		return REGISTRY.register(registryname, () -> BlockEntityType.Builder.of(supplier, block.get()).build(null));
	}

	/**
	 * The method runs once when the capability registration event fires, which comes after all
	 * registries are filled. By then every .get() on a holder below returns a bound type rather
	 * than throwing.
	 */
	@SubscribeEvent
	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// Each provider receives the concrete entity and the requested side as context.
		// SidedInvWrapper forwards to the entity's WorldlyContainer methods, so a caller sees only
		// the slots the entity lists for that face. Inserts and extractions pass the entity's face
		// checks and land directly in its own slots, because the wrapper holds no items itself. A
		// new wrapper is created on each provider call.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, COCA_PLANT_STAGE_0.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// The WorldlyContainer cast runs only when the provider is called, not at registration.
		// Registration succeeds for any type, and an entity class lacking the interface would fail
		// with a ClassCastException only on the first item-handler query for its block.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, COCA_PLANT_STAGE_1.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, COCA_PLANT_STAGE_2.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, COCA_PLANT_STAGE_3.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, COCA_PLANT_STAGE_4.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// Each call pairs one capability with one type, so the order among these lines has no
		// effect on behaviour. What matters is that every holder declared above appears here once.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, WEED_PLANT_STAGE_0.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, WEED_PLANT_STAGE_1.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, WEED_PLANT_STAGE_2.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, WEED_PLANT_STAGE_3.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, TOBACCO_PLANT_STAGE_0.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, TOBACCO_PLANT_STAGE_1.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, TOBACCO_PLANT_STAGE_2.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, TOBACCO_PLANT_STAGE_3.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// The ephedra stages are handled one by one, as are all the crop stages. A crop block at
		// any stage answers item-handler queries through its current stage's entity.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, EPHEDRA_PLANT_STAGE_0.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, EPHEDRA_PLANT_STAGE_1.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, EPHEDRA_PLANT_STAGE_2.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, EPHEDRA_PLANT_STAGE_3.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, EPHEDRA_PLANT_STAGE_4.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// The nuke's entity gets the same item-handler wrapping as the crops. Which of its slots
		// can be reached, and from which faces, is decided by the nuke entity's WorldlyContainer
		// methods.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, NUKE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// Hoppers, pipes and any other code that asks for Capabilities.ItemHandler.BLOCK at the
		// lead barrel reach its slots through this wrapper, following its per-face rules.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, LEAD_BARREL.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, OPIUM_POPPY_STAGE_1.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, OPIUM_POPPY_STAGE_2.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, OPIUM_POPPY_STAGE_3.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, OPIUM_POPPY_STAGE_4.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, OPIUM_POPPY_STAGE_5.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, OPIUM_POPPY_STAGE_6.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, OPIUM_POPPY_STAGE_7.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// The oil-processing chain (pumpjack, distillery, pipe) is exposed here only as item
		// handlers. No fluid capability is registered for these or any other type in this method.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, PUMPJACK.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, FRACTIONAL_DISTILLERY.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, OIL_PIPE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_AIR_CONDITIONER.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// Ore types are included like every other type, so each ore entity class must implement
		// WorldlyContainer for the cast in its provider to succeed.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, DEEPSLATE_ANTHRACITE_ORE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, NUCLEAR_CENTRIFUGE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, EMERGENCY_RADIO.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, GUNPOWDER_CHARGE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, TIMED_EXPLOSIVE_CHARGE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, NUCLEAR_REACTOR.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLAST_FURNACE_MK_2.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, OXY_SYNTH_NODE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, JELLIUM_COLONY_STAGE_0.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, JELLIUM_COLONY_STAGE_1.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, JELLIUM_COLONY_STAGE_2.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, JELLIUM_COLONY_STAGE_3.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// The flux bore charge and the advanced charge two lines below each get their own
		// provider. Each lambda casts only the entity of its own type.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_FLUX_BORE_CHARGE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_TESLA_TURRET_COMPUTER.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_ADVANCED_FLUX_BORE_CHARGE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_AZURAN_HTVENT_PUMP_EFFECT.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_ELECTROLYSIS_STATION.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// The asphalt stairs and slab entities are wrapped in the same way. A neighbour asking for
		// an item handler at these blocks receives a wrapper limited to the slots their entities
		// list per face.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_ASPHALT_STAIRS.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_ASPHALT_SLAB.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_TEST_ACCUMULATOR.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, CHROMIUM_LIGHTNING_ROD.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_ELECTRIC_POLE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// The energy accumulator gets only this item handler from the method. Its energy is not
		// registered as a capability, unlike the transformer's further down.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ENERGY_ACCUMULATOR.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ELECTRIC_FAN.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// The two loose-ore types are wrapped like the machines. The same cast precondition
		// applies to both entity classes.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VOLCANIC_REGOLITH_LOOSE_SILISTEEL_ORE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VOLCANIC_REGOLITH_LOOSE_CHROMIUM_ORE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// The fluid pipe and fluid pump get item handlers here. No fluid capability is registered
		// for either of them anywhere in this method.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_FLUID_PIPE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_FLUID_PUMP.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_ACID_VAT.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_ARC_FURNACE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_LOOSE_HOPPER.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_QUARRY.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_QUARRY_SILISTEEL_DRILL.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_AUTOMATION_MACHINE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, HAFNOCHROME_LIGHTNING_ROD.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_LOADER.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// The three barrels expose their inventories side by side through identical providers. Any
		// difference in which slots show on which face comes from the barrel classes.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, SILISTEEL_BARREL.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ZIRCONIUM_BARREL.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, NEODYMIUM_BARREL.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, TURBO_FAN.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, VECTOR_FAN.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, SILISTEEL_BUFFER_BARREL.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_COUNTER.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_TRANSISTOR.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_ACID_REACTOR.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// The laser diode and detector entities are also cast to WorldlyContainer. An item-handler
		// query on either block depends on that interface being present.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_LASER_DIODE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_LASER_DETECTOR.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_BEAM_SPLITTER.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_COMBINED_TRANSISTOR.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_VERTICAL_BEAM_SPLITTER.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_BEAM_PRISM.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_POWERED_BEAM_PRISM.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_ARC_BLAST_FURNACE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_SULFURIC_ACID_CRACKER.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_HYDROLYSIS_REACTOR.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// The fusion reactor and turbine, like the processing blocks above, are reached only
		// through item handlers by code using the standard capability lookup.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_FUSION_REACTOR.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_FUSION_TURBINE.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, VARIABLE_REDSTONE_TRANSFORMER.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// This item-handler registration for the forge energy transformer is separate from the
		// energy registration on the next line. The two are keyed on different capabilities, so
		// neither replaces the other.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_VULCAN_FORGE_ENERGY_TRANSFORMER.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// Here be is typed as BlockVulcanForgeEnergyTransformerBlockEntity through the holder's
		// generic type, so getEnergyStorage is called without a cast. The side in context is
		// ignored, so every face, and a query with no side, gets whatever storage that method
		// returns.
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, BLOCK_VULCAN_FORGE_ENERGY_TRANSFORMER.get(), (be, context) -> be.getEnergyStorage());
		// The solar plasma type is registered after the transformer's energy line. Because each
		// registration pairs its own capability and type, its placement in the list does not
		// matter.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_SOLAR_PLASMA.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
		// This final registration covers the last holder declared above, which completes the set:
		// every type in this class has an item handler, and only the forge energy transformer also
		// has an energy storage.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BLOCK_MOLTEN_GLASS.get(), (be, context) -> new SidedInvWrapper((WorldlyContainer) be, context));
	}
}
