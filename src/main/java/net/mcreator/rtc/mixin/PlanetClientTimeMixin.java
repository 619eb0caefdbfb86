/*
 * Replaces the client's sky timing on levels that have a planet cycle. Each hook runs at the head
 * of ClientLevel's time-of-day, sun angle, star brightness or sky darkening getter; when
 * RtcPlanetTime reports a cycle for this level it supplies the value and the vanilla getter is
 * skipped, otherwise vanilla runs. With require = 0 a missing target is skipped rather than
 * failing.
 */
package net.mcreator.rtc.mixin;

import net.mcreator.rtc.RtcPlanetTime;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientLevel.class)
public abstract class PlanetClientTimeMixin {

	@Inject(method = "getTimeOfDay(F)F", at = @At("HEAD"), cancellable = true, require = 0)
	private void rtc$getPlanetTimeOfDay(float partialTick, CallbackInfoReturnable<Float> cir) {
		// The cast through Object is needed because the mixin class is not a ClientLevel at
		// compile time; at run time this is the target level.
		ClientLevel level = (ClientLevel) (Object) this;
		if (RtcPlanetTime.hasPlanetCycle(level))
			cir.setReturnValue(RtcPlanetTime.getTimeOfDay(level, partialTick));
	}

	@Inject(method = "getSunAngle(F)F", at = @At("HEAD"), cancellable = true, require = 0)
	private void rtc$getPlanetSunAngle(float partialTick, CallbackInfoReturnable<Float> cir) {
		ClientLevel level = (ClientLevel) (Object) this;
		if (RtcPlanetTime.hasPlanetCycle(level))
			cir.setReturnValue(RtcPlanetTime.getSunAngle(level, partialTick));
	}

	@Inject(method = "getStarBrightness(F)F", at = @At("HEAD"), cancellable = true, require = 0)
	private void rtc$getPlanetStarBrightness(float partialTick, CallbackInfoReturnable<Float> cir) {
		ClientLevel level = (ClientLevel) (Object) this;
		if (RtcPlanetTime.hasPlanetCycle(level))
			cir.setReturnValue(RtcPlanetTime.getStarBrightness(level, partialTick));
	}

	@Inject(method = "getSkyDarken(F)F", at = @At("HEAD"), cancellable = true, require = 0)
	private void rtc$getPlanetSkyDarken(float partialTick, CallbackInfoReturnable<Float> cir) {
		ClientLevel level = (ClientLevel) (Object) this;
		if (RtcPlanetTime.hasPlanetCycle(level))
			cir.setReturnValue(RtcPlanetTime.getSkyDarken(level, partialTick));
	}
}
