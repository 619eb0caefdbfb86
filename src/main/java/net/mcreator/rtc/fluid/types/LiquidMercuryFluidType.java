package net.mcreator.rtc.fluid.types;

import net.minecraft.sounds.SoundEvents;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Liquid mercury: so dense that nothing swims or sinks in it.
 */
public class LiquidMercuryFluidType extends FluidType {
	public LiquidMercuryFluidType() {
		super(FluidType.Properties.create().canSwim(false).canDrown(false).motionScale(0.004D).density(13534).viscosity(1500)
				.sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL).sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY));
	}
}
