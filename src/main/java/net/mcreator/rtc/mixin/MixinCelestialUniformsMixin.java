/*
 * Replaces the sky angle Iris computes for its celestial uniforms with the planet's local time of
 * day whenever the client level has a planet cycle. It also logs diagnostics comparing that phase
 * with values Iris produced. getSunAngle and getShadowLightPositionInWorldSpace are only observed:
 * their return values are cached in static fields for the next diagnostic line. All state is
 * static, and the diagnostic reads whatever the capture hooks last stored, so its Iris values may
 * date from an earlier call.
 */
package net.mcreator.rtc.mixin;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.RtcPlanetTime;
import net.minecraft.client.Minecraft;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.irisshaders.iris.uniforms.CelestialUniforms", remap = false)
public abstract class MixinCelestialUniformsMixin {
	private static boolean rtc$loggedPlanetOverride;
	private static long rtc$lastDiagnosticNanos;
	/**
	 * Long.MIN_VALUE and NaN mark fields not yet filled, so the first diagnostic reports deltas of
	 * zero.
	 */
	private static long rtc$lastUniversalTicks = Long.MIN_VALUE;
	private static float rtc$lastLocalPhase = Float.NaN;
	private static float rtc$lastIrisSunAngle = Float.NaN;
	private static float rtc$lastShadowX = Float.NaN;
	private static float rtc$lastShadowY = Float.NaN;
	private static float rtc$lastShadowZ = Float.NaN;
	private static long rtc$skyAngleCalls;

	/**
	 * Returning early keeps Iris's own sky angle; otherwise the planet phase is returned and the
	 * original method is cancelled.
	 */
	@Inject(method = "getSkyAngle()F", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
	private static void rtc$usePlanetSkyAngle(CallbackInfoReturnable<Float> cir) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null || !RtcPlanetTime.hasPlanetCycle(minecraft.level))
			return;
		float partialTick = minecraft.getTimer().getGameTimeDeltaPartialTick(false);
		float localTime = RtcPlanetTime.getTimeOfDay(minecraft.level, partialTick);
		++rtc$skyAngleCalls;
		if (!rtc$loggedPlanetOverride) {
			rtc$loggedPlanetOverride = true;
			RtcMod.LOGGER.info("RTC Iris celestial bridge active for {} at local phase {}", minecraft.level.dimension().location(), localTime);
		}
		rtc$logDiagnostics(minecraft, localTime);
		cir.setReturnValue(localTime);
	}

	@Inject(method = "getSunAngle()F", at = @At("RETURN"), require = 1, remap = false)
	private static void rtc$captureIrisSunAngle(CallbackInfoReturnable<Float> cir) {
		rtc$lastIrisSunAngle = cir.getReturnValueF();
	}

	@Inject(method = "getShadowLightPositionInWorldSpace()Lorg/joml/Vector4f;", at = @At("RETURN"), require = 1, remap = false)
	private void rtc$captureShadowLightPosition(CallbackInfoReturnable<Vector4f> cir) {
		Vector4f position = cir.getReturnValue();
		if (position == null)
			return;
		rtc$lastShadowX = position.x;
		rtc$lastShadowY = position.y;
		rtc$lastShadowZ = position.z;
	}

	private static void rtc$logDiagnostics(Minecraft minecraft, float localTime) {
		long now = System.nanoTime();
		// A zero timestamp means nothing has been logged yet, so the first call logs; after that,
		// at most one line per five seconds.
		if (rtc$lastDiagnosticNanos != 0L && now - rtc$lastDiagnosticNanos < 5_000_000_000L)
			return;
		long universalTicks = RtcPlanetTime.getUniversalWholeTicks(minecraft.level);
		long universalDelta = rtc$lastUniversalTicks == Long.MIN_VALUE ? 0L : universalTicks - rtc$lastUniversalTicks;
		float phaseDelta = Float.isNaN(rtc$lastLocalPhase) ? 0.0F : localTime - rtc$lastLocalPhase;
		// Wraps the phase change into -0.5..0.5 so crossing the cycle boundary reads as a small
		// step: going from 0.98 to 0.02 gives -0.96, corrected to 0.04.
		if (phaseDelta > 0.5F) {
			phaseDelta -= 1.0F;
		} else if (phaseDelta < -0.5F) {
			phaseDelta += 1.0F;
		}
		// expectedSun is a point 100 units from the origin in the X-Y plane: phase 0 gives (0,
		// 100, 0) and phase 0.25 gives (-100, 0, 0).
		RtcMod.LOGGER.info(
				"RTC_IRIS_TIME_DEBUG dimension={} universalTicks={} universalDelta={} cycleTicks={} rtcPhase={} phaseDelta={} irisSunAngle={} worldShadowLight=({}, {}, {}) expectedSun=({}, {}, {}) skyAngleCalls={}",
				minecraft.level.dimension().location(), universalTicks, universalDelta,
				RtcPlanetTime.getSolarDayTicks(minecraft.level), localTime, phaseDelta, rtc$lastIrisSunAngle,
				rtc$lastShadowX, rtc$lastShadowY, rtc$lastShadowZ, -Math.sin(localTime * Math.PI * 2.0) * 100.0,
				Math.cos(localTime * Math.PI * 2.0) * 100.0, 0.0, rtc$skyAngleCalls);
		rtc$lastDiagnosticNanos = now;
		rtc$lastUniversalTicks = universalTicks;
		rtc$lastLocalPhase = localTime;
	}
}
