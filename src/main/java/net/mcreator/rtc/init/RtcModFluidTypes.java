/*
 * Registers the NeoForge fluid types for the mod's five fluids. Each type is built from its own
 * FluidType subclass when the register fires.
 */
package net.mcreator.rtc.init;

import net.mcreator.rtc.fluid.types.FluidAmmoniaBrineFluidType;
import net.mcreator.rtc.fluid.types.FluidAmmoniaFluidType;
import net.mcreator.rtc.fluid.types.FluidConcentratedSulfuricAcidFluidType;
import net.mcreator.rtc.fluid.types.FluidOilFluidType;
import net.mcreator.rtc.fluid.types.LiquidMercuryFluidType;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class RtcModFluidTypes {
	/**
	 * Uses NeoForge's fluid-type registry, not the vanilla fluid registry; the fluids themselves
	 * are registered in RtcModFluids.
	 */
	public static final DeferredRegister<FluidType> REGISTRY = DeferredRegister.create(NeoForgeRegistries.FLUID_TYPES, "rtc");
	/**
	 * Each type id matches the source fluid id in RtcModFluids; for example, fluid_oil appears in
	 * both, so rtc:fluid_oil names the same substance in both registries. The lambda defers
	 * construction until registration.
	 */
	public static final DeferredHolder<FluidType, FluidType> FLUID_OIL_TYPE = REGISTRY.register("fluid_oil", () -> new FluidOilFluidType());
	public static final DeferredHolder<FluidType, FluidType> LIQUID_MERCURY_TYPE = REGISTRY.register("liquid_mercury", () -> new LiquidMercuryFluidType());
	public static final DeferredHolder<FluidType, FluidType> FLUID_AMMONIA_TYPE = REGISTRY.register("fluid_ammonia", () -> new FluidAmmoniaFluidType());
	public static final DeferredHolder<FluidType, FluidType> FLUID_AMMONIA_BRINE_TYPE = REGISTRY.register("fluid_ammonia_brine", () -> new FluidAmmoniaBrineFluidType());
	public static final DeferredHolder<FluidType, FluidType> FLUID_CONCENTRATED_SULFURIC_ACID_TYPE = REGISTRY.register("fluid_concentrated_sulfuric_acid", () -> new FluidConcentratedSulfuricAcidFluidType());
}
