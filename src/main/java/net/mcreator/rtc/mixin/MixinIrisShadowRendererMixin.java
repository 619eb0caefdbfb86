/*
 * Makes Iris's shadow renderer use the planet's local time of day as its sky angle whenever the
 * client level has a planet cycle, matching the celestial uniform override. It also logs the
 * shadow angle Iris returns, at most once every five seconds and only in planet-cycle levels.
 */
package net.mcreator.rtc.mixin;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.RtcPlanetTime;
import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.irisshaders.iris.shadows.ShadowRenderer", remap = false)
public abstract class MixinIrisShadowRendererMixin {
	/**
	 * Kept separate from the celestial mixin's timer, so each throttles its own log line; zero
	 * means nothing has been logged yet.
	 */
	private static long rtc$lastDiagnosticNanos;

	@Inject(method = "getSkyAngle()F", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
	private static void rtc$usePlanetShadowSkyAngle(CallbackInfoReturnable<Float> cir) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null || !RtcPlanetTime.hasPlanetCycle(minecraft.level))
			return;
		float partialTick = minecraft.getTimer().getGameTimeDeltaPartialTick(false);
		cir.setReturnValue(RtcPlanetTime.getTimeOfDay(minecraft.level, partialTick));
	}

	/**
	 * Only reads the return value: the hook is not cancellable and never changes the angle.
	 */
	@Inject(method = "getShadowAngle()F", at = @At("RETURN"), require = 1, remap = false)
	private static void rtc$logFinalShadowAngle(CallbackInfoReturnable<Float> cir) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null || !RtcPlanetTime.hasPlanetCycle(minecraft.level))
			return;
		long now = System.nanoTime();
		if (rtc$lastDiagnosticNanos != 0L && now - rtc$lastDiagnosticNanos < 5_000_000_000L)
			return;
		float partialTick = minecraft.getTimer().getGameTimeDeltaPartialTick(false);
		RtcMod.LOGGER.info(
				"RTC_IRIS_SHADOW_CAMERA_DEBUG dimension={} universalTicks={} cycleTicks={} rtcPhase={} irisShadowAngle={}",
				minecraft.level.dimension().location(),
				RtcPlanetTime.getUniversalWholeTicks(minecraft.level),
				RtcPlanetTime.getSolarDayTicks(minecraft.level),
				RtcPlanetTime.getTimeOfDay(minecraft.level, partialTick), cir.getReturnValueF());
		rtc$lastDiagnosticNanos = now;
	}
}
