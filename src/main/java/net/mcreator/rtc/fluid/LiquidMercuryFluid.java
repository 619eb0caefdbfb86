/*
 * Liquid mercury comes as a source form and a flowing form, sharing one Properties object that
 * links its fluid type, bucket and liquid block. Flow updates every 10 ticks, searches 3 blocks
 * for a way down and loses two levels per block. A source of 8 gives 6, 4 and then 2, so mercury
 * runs three blocks across flat ground.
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
 * Liquid mercury: dense, runs a little slower than water.
 */
public abstract class LiquidMercuryFluid extends BaseFlowingFluid {
	public static final BaseFlowingFluid.Properties PROPERTIES = new BaseFlowingFluid.Properties(() -> RtcModFluidTypes.LIQUID_MERCURY_TYPE.get(), () -> RtcModFluids.LIQUID_MERCURY.get(),
			() -> RtcModFluids.FLOWING_LIQUID_MERCURY.get()).explosionResistance(100f).tickRate(10).levelDecreasePerBlock(2).slopeFindDistance(3)
			.bucket(() -> RtcModItems.LIQUID_MERCURY_BUCKET.get()).block(() -> (LiquidBlock) RtcModBlocks.LIQUID_MERCURY.get());

	private LiquidMercuryFluid() {
		super(PROPERTIES);
	}

	public static class Source extends LiquidMercuryFluid {
		public int getAmount(FluidState state) {
			// A source block always reports a full 8.
			return 8;
		}

		public boolean isSource(FluidState state) {
			return true;
		}
	}

	public static class Flowing extends LiquidMercuryFluid {
		protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
			super.createFluidStateDefinition(builder);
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
