/*
 * Liquid ammonia comes as a source form and a flowing form, built from one Properties object that
 * links the fluid type, both forms, the bucket and the liquid block. Flow updates every 5 ticks,
 * searches 4 blocks for a way down and loses one level per block. From a source worth 8 it
 * therefore reaches 7 blocks across flat ground.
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
 * Liquid ammonia, the oceans of Azura: thin and fast-flowing like water.
 */
public abstract class FluidAmmoniaFluid extends BaseFlowingFluid {
	public static final BaseFlowingFluid.Properties PROPERTIES = new BaseFlowingFluid.Properties(() -> RtcModFluidTypes.FLUID_AMMONIA_TYPE.get(), () -> RtcModFluids.FLUID_AMMONIA.get(),
			() -> RtcModFluids.FLOWING_FLUID_AMMONIA.get()).explosionResistance(100f).tickRate(5).levelDecreasePerBlock(1).slopeFindDistance(4)
			.bucket(() -> RtcModItems.FLUID_AMMONIA_BUCKET.get()).block(() -> (LiquidBlock) RtcModBlocks.FLUID_AMMONIA.get());

	/**
	 * The constructor is private, so the nested Source and Flowing are the only subclasses.
	 */
	private FluidAmmoniaFluid() {
		super(PROPERTIES);
	}

	public static class Source extends FluidAmmoniaFluid {
		public int getAmount(FluidState state) {
			return 8;
		}

		public boolean isSource(FluidState state) {
			return true;
		}
	}

	public static class Flowing extends FluidAmmoniaFluid {
		protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
			super.createFluidStateDefinition(builder);
			// Flowing states need LEVEL to carry the 1 to 8 amount that getAmount reads back.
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
