/*
 * Registers a source fluid and a flowing fluid for each of five substances. On the client, it then
 * puts all ten fluids into the translucent render layer. The holders are filled when the register
 * fires, and the client setup handler reads them afterwards. This works because the game finishes
 * registration before client setup runs.
 */
package net.mcreator.rtc.init;

import net.mcreator.rtc.fluid.FluidAmmoniaBrineFluid;
import net.mcreator.rtc.fluid.FluidAmmoniaFluid;
import net.mcreator.rtc.fluid.FluidConcentratedSulfuricAcidFluid;
import net.mcreator.rtc.fluid.FluidOilFluid;
import net.mcreator.rtc.fluid.LiquidMercuryFluid;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class RtcModFluids {
	/**
	 * Fluids go into the vanilla fluid registry. The holders are typed as FlowingFluid, which
	 * requires both the Source and the Flowing variants to extend it.
	 */
	public static final DeferredRegister<Fluid> REGISTRY = DeferredRegister.create(BuiltInRegistries.FLUID, "rtc");
	/**
	 * Fluids come in pairs: the still source and the flowing form differ only by the inner Source
	 * or Flowing class. Their ids differ only by a flowing_ prefix, as in fluid_oil and
	 * flowing_fluid_oil.
	 */
	public static final DeferredHolder<Fluid, FlowingFluid> FLUID_OIL = REGISTRY.register("fluid_oil", () -> new FluidOilFluid.Source());
	public static final DeferredHolder<Fluid, FlowingFluid> FLOWING_FLUID_OIL = REGISTRY.register("flowing_fluid_oil", () -> new FluidOilFluid.Flowing());
	public static final DeferredHolder<Fluid, FlowingFluid> LIQUID_MERCURY = REGISTRY.register("liquid_mercury", () -> new LiquidMercuryFluid.Source());
	public static final DeferredHolder<Fluid, FlowingFluid> FLOWING_LIQUID_MERCURY = REGISTRY.register("flowing_liquid_mercury", () -> new LiquidMercuryFluid.Flowing());
	public static final DeferredHolder<Fluid, FlowingFluid> FLUID_AMMONIA = REGISTRY.register("fluid_ammonia", () -> new FluidAmmoniaFluid.Source());
	public static final DeferredHolder<Fluid, FlowingFluid> FLOWING_FLUID_AMMONIA = REGISTRY.register("flowing_fluid_ammonia", () -> new FluidAmmoniaFluid.Flowing());
	public static final DeferredHolder<Fluid, FlowingFluid> FLUID_AMMONIA_BRINE = REGISTRY.register("fluid_ammonia_brine", () -> new FluidAmmoniaBrineFluid.Source());
	public static final DeferredHolder<Fluid, FlowingFluid> FLOWING_FLUID_AMMONIA_BRINE = REGISTRY.register("flowing_fluid_ammonia_brine", () -> new FluidAmmoniaBrineFluid.Flowing());
	public static final DeferredHolder<Fluid, FlowingFluid> FLUID_CONCENTRATED_SULFURIC_ACID = REGISTRY.register("fluid_concentrated_sulfuric_acid", () -> new FluidConcentratedSulfuricAcidFluid.Source());
	public static final DeferredHolder<Fluid, FlowingFluid> FLOWING_FLUID_CONCENTRATED_SULFURIC_ACID = REGISTRY.register("flowing_fluid_concentrated_sulfuric_acid", () -> new FluidConcentratedSulfuricAcidFluid.Flowing());

	/**
	 * This nested class is client-only, so the render-layer code does not run on a dedicated
	 * server.
	 */
	@EventBusSubscriber(Dist.CLIENT)
	public static class FluidsClientSideHandler {
		@SubscribeEvent
		public static void clientSetup(FMLClientSetupEvent event) {
			// Both the source and the flowing variant need a layer. A fluid left out falls back to
			// the default solid layer and loses its transparency.
			ItemBlockRenderTypes.setRenderLayer(FLUID_OIL.get(), RenderType.translucent());
			ItemBlockRenderTypes.setRenderLayer(FLOWING_FLUID_OIL.get(), RenderType.translucent());
			ItemBlockRenderTypes.setRenderLayer(LIQUID_MERCURY.get(), RenderType.translucent());
			ItemBlockRenderTypes.setRenderLayer(FLOWING_LIQUID_MERCURY.get(), RenderType.translucent());
			ItemBlockRenderTypes.setRenderLayer(FLUID_AMMONIA.get(), RenderType.translucent());
			ItemBlockRenderTypes.setRenderLayer(FLOWING_FLUID_AMMONIA.get(), RenderType.translucent());
			ItemBlockRenderTypes.setRenderLayer(FLUID_AMMONIA_BRINE.get(), RenderType.translucent());
			ItemBlockRenderTypes.setRenderLayer(FLOWING_FLUID_AMMONIA_BRINE.get(), RenderType.translucent());
			ItemBlockRenderTypes.setRenderLayer(FLUID_CONCENTRATED_SULFURIC_ACID.get(), RenderType.translucent());
			ItemBlockRenderTypes.setRenderLayer(FLOWING_FLUID_CONCENTRATED_SULFURIC_ACID.get(), RenderType.translucent());
		}
	}
}
