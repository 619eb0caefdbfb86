/*
 * Fluid type settings for the acid: it puts out fire and carries boats. Density 1830, viscosity
 * 2400 and motion scale 0.005 make it the heaviest and slowest of the ammonia and acid types.
 */
package net.mcreator.rtc.fluid.types;

import net.minecraft.sounds.SoundEvents;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Concentrated sulfuric acid: dense and oily.
 */
public class FluidConcentratedSulfuricAcidFluidType extends FluidType {
	public FluidConcentratedSulfuricAcidFluidType() {
		super(FluidType.Properties.create().canExtinguish(true).supportsBoating(true).motionScale(0.005D).density(1830).viscosity(2400)
				.sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL).sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY));
	}
}
