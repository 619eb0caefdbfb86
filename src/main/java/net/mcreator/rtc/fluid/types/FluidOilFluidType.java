package net.mcreator.rtc.fluid.types;

import net.minecraft.sounds.SoundEvents;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Crude oil: lighter than water but far more viscous, so whatever is in it moves slowly.
 */
public class FluidOilFluidType extends FluidType {
	public FluidOilFluidType() {
		super(FluidType.Properties.create().supportsBoating(true).motionScale(0.003D).density(870).viscosity(6000)
				.sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL).sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY));
	}
}
