/*
 * Fluid type settings for liquid ammonia: it puts out fire, carries boats, pushes entities with
 * motion scale 0.007 and uses the standard bucket sounds.
 */
package net.mcreator.rtc.fluid.types;

import net.minecraft.sounds.SoundEvents;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Liquid ammonia: light, thin and cold (about -33 C).
 */
public class FluidAmmoniaFluidType extends FluidType {
	public FluidAmmoniaFluidType() {
		super(FluidType.Properties.create().canExtinguish(true).supportsBoating(true).motionScale(0.007D).density(682).viscosity(300).temperature(240)
				.sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL).sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY));
	}
}
