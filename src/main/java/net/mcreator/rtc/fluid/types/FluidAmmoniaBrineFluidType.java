/*
 * Fluid type settings for ammonia brine: it puts out fire and carries boats. Its density is 1100
 * and its viscosity 1200, against pure ammonia's 682 and 300. Buckets play the standard fill and
 * empty sounds.
 */
package net.mcreator.rtc.fluid.types;

import net.minecraft.sounds.SoundEvents;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Ammonia brine: salty ammonia, denser and thicker than pure ammonia.
 */
public class FluidAmmoniaBrineFluidType extends FluidType {
	public FluidAmmoniaBrineFluidType() {
		super(FluidType.Properties.create().canExtinguish(true).supportsBoating(true).motionScale(0.006D).density(1100).viscosity(1200).temperature(240)
				.sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL).sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY));
	}
}
