/*
 * Decides by each fluid's registry id string. Each still id is grouped with its flowing
 * counterpart into one family, and the mixin only answers when both the resident fluid and the
 * incoming fluid are in the list; the original method runs for everything else.
 */
package net.mcreator.rtc.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps Azura's layer fluids (ammonia, ammonia brine and water) from replacing
 * one another through FluidState.canBeReplacedWith:
 *
 * <ol>
 * <li>Fluids of different families among these never replace each other.</li>
 * <li>Fluids of the same family, and any other fluid, keep the original
 * behaviour.</li>
 * </ol>
 */
@Mixin(FluidState.class)
public abstract class MixinFluidDensityInsolubilityMixin {
	/**
	 * Only a mismatch is forced to false. A same-family pair is never forced to true, so the
	 * vanilla rules still decide it. For example, water meeting rtc:flowing_fluid_ammonia returns
	 * false, while still water meeting flowing water falls through.
	 */
	@Inject(method = "canBeReplacedWith(Lnet/minecraft/world/level/BlockGetter;"
			+ "Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/material/Fluid;"
			+ "Lnet/minecraft/core/Direction;)Z", at = @At("HEAD"), cancellable = true)
	private void rtc$azuraFluidsDoNotReplaceEachOther(BlockGetter level, BlockPos pos, Fluid incomingFluid,
			Direction direction, CallbackInfoReturnable<Boolean> cir) {
		// The mixin is merged into FluidState, so this is the fluid state itself; the cast through
		// Object is needed because the compiler sees an unrelated class.
		FluidState state = (FluidState) (Object) this;
		Fluid targetFluid = state.getType();
		if (!isAzuraLayerFluid(targetFluid) || !isAzuraLayerFluid(incomingFluid))
			return;
		if (!sameFluidFamily(targetFluid, incomingFluid))
			cir.setReturnValue(false);
	}

	private static boolean isAzuraLayerFluid(Fluid fluid) {
		ResourceLocation id = BuiltInRegistries.FLUID.getKey(fluid);
		// A fluid with no registry key counts as outside the list, which leaves the original
		// behaviour.
		if (id == null)
			return false;
		String name = id.toString();
		return name.equals("rtc:fluid_ammonia") || name.equals("rtc:flowing_fluid_ammonia")
				|| name.equals("rtc:fluid_ammonia_brine") || name.equals("rtc:flowing_fluid_ammonia_brine")
				|| name.equals("minecraft:water") || name.equals("minecraft:flowing_water");
	}

	private static boolean sameFluidFamily(Fluid a, Fluid b) {
		ResourceLocation aId = BuiltInRegistries.FLUID.getKey(a);
		ResourceLocation bId = BuiltInRegistries.FLUID.getKey(b);
		if (aId == null || bId == null)
			return false;
		String as = aId.toString();
		String bs = bId.toString();
		boolean ammoniaA = as.equals("rtc:fluid_ammonia") || as.equals("rtc:flowing_fluid_ammonia");
		boolean ammoniaB = bs.equals("rtc:fluid_ammonia") || bs.equals("rtc:flowing_fluid_ammonia");
		boolean brineA = as.equals("rtc:fluid_ammonia_brine") || as.equals("rtc:flowing_fluid_ammonia_brine");
		boolean brineB = bs.equals("rtc:fluid_ammonia_brine") || bs.equals("rtc:flowing_fluid_ammonia_brine");
		boolean waterA = as.equals("minecraft:water") || as.equals("minecraft:flowing_water");
		boolean waterB = bs.equals("minecraft:water") || bs.equals("minecraft:flowing_water");
		// The three groups do not overlap, so this is true only when both ids fall in the same
		// group; an unknown id on either side yields false.
		return (ammoniaA && ammoniaB) || (brineA && brineB) || (waterA && waterB);
	}
}
