/*
 * Concentrated sulfuric acid comes as a source form and a flowing form that share one Properties
 * object, which links the fluid type, both forms, the bucket and the liquid block. Flow updates
 * every 10 ticks, twice the interval of the ammonia fluids. It loses one level per block and looks
 * 4 blocks for a way down, so a source worth 8 spreads 7 blocks on flat ground.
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
 * Concentrated sulfuric acid, the oceans of Vulcan: oily, so it flows slower than water.
 */
public abstract class FluidConcentratedSulfuricAcidFluid extends BaseFlowingFluid {
	public static final BaseFlowingFluid.Properties PROPERTIES = new BaseFlowingFluid.Properties(() -> RtcModFluidTypes.FLUID_CONCENTRATED_SULFURIC_ACID_TYPE.get(), () -> RtcModFluids.FLUID_CONCENTRATED_SULFURIC_ACID.get(),
			() -> RtcModFluids.FLOWING_FLUID_CONCENTRATED_SULFURIC_ACID.get()).explosionResistance(100f).tickRate(10).levelDecreasePerBlock(1).slopeFindDistance(4)
			.bucket(() -> RtcModItems.FLUID_CONCENTRATED_SULFURIC_ACID_BUCKET.get()).block(() -> (LiquidBlock) RtcModBlocks.FLUID_CONCENTRATED_SULFURIC_ACID.get());

	private FluidConcentratedSulfuricAcidFluid() {
		super(PROPERTIES);
	}

	public static class Source extends FluidConcentratedSulfuricAcidFluid {
		public int getAmount(FluidState state) {
			// A source counts as full whatever its state holds.
			return 8;
		}

		public boolean isSource(FluidState state) {
			return true;
		}
	}

	public static class Flowing extends FluidConcentratedSulfuricAcidFluid {
		protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
			super.createFluidStateDefinition(builder);
			builder.add(LEVEL);
		}

		public int getAmount(FluidState state) {
			// The flowing amount is read straight from LEVEL, 1 to 8; spreading writes it one
			// lower at each block.
			return state.getValue(LEVEL);
		}

		public boolean isSource(FluidState state) {
			return false;
		}
	}
}
