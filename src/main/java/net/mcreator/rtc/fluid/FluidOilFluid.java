/*
 * Crude oil comes as a source form and a flowing form, tied by one Properties object to the fluid
 * type, the bucket and the liquid block. It updates only every 20 ticks, looks just 2 blocks for a
 * way down and loses two levels per block. From a source of 8, its neighbours get 6, then 4, then
 * 2, so oil reaches three blocks across flat ground.
 */
package net.mcreator.rtc.fluid;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModFluidTypes;
import net.mcreator.rtc.init.RtcModFluids;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;

/**
 * Crude oil: thick, so it spreads slowly and not far.
 */
public abstract class FluidOilFluid extends BaseFlowingFluid {
	public static final BaseFlowingFluid.Properties PROPERTIES = new BaseFlowingFluid.Properties(() -> RtcModFluidTypes.FLUID_OIL_TYPE.get(), () -> RtcModFluids.FLUID_OIL.get(),
			() -> RtcModFluids.FLOWING_FLUID_OIL.get()).explosionResistance(100f).tickRate(20).levelDecreasePerBlock(2).slopeFindDistance(2)
			.bucket(() -> RtcModItems.FLUID_OIL_BUCKET.get()).block(() -> (LiquidBlock) RtcModBlocks.FLUID_OIL.get());

	private FluidOilFluid() {
		super(PROPERTIES);
	}

	public static class Source extends FluidOilFluid {
		public int getAmount(FluidState state) {
			return 8;
		}

		public boolean isSource(FluidState state) {
			return true;
		}
	}

	public static class Flowing extends FluidOilFluid {
		protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
			super.createFluidStateDefinition(builder);
			// Without LEVEL on the flowing states, getAmount's getValue call would have no
			// property to read.
			builder.add(LEVEL);
		}

		public int getAmount(FluidState state) {
			return state.getValue(LEVEL);
		}

		public boolean isSource(FluidState state) {
			return false;
		}
	}
}
