/*
 * Lets the rest of the mod query the Iris shader mod through reflection, so the code runs whether
 * or not Iris is installed, and manages a private copy of the main framebuffer's depth. The Iris
 * class and method handles are looked up once and then reused; when lookup fails, every query
 * returns false. The depth snapshot has three steps: captureFinalDepth copies the main target's
 * depth into a snapshot sized to match it, getFinalDepthTextureId exposes that snapshot to
 * shaders, and bindFinalTarget copies it back before drawing. releaseFinalDepth frees the
 * snapshot, and the next capture recreates it.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;

import java.lang.reflect.Method;
import java.util.Locale;

import net.minecraft.client.Minecraft;

public final class RtcIrisCompatibility {
	/**
	 * Set before the lookup runs, so a failed lookup is never retried.
	 */
	private static boolean lookupAttempted;
	private static Object irisApi;
	private static Method isShaderPackInUse;
	private static Method getCurrentPackName;
	private static Method areShadowsCurrentlyBeingRendered;
	/**
	 * Owned here; it is recreated when the window size changes and freed by releaseFinalDepth.
	 */
	private static TextureTarget finalDepthSnapshot;

	private RtcIrisCompatibility() {
	}

	public static boolean isShaderPackActive() {
		resolveApi();
		if (irisApi == null || isShaderPackInUse == null) {
			return false;
		}
		try {
			// Boolean.TRUE.equals treats a null or non-Boolean return as false.
			return Boolean.TRUE.equals(isShaderPackInUse.invoke(irisApi));
		} catch (ReflectiveOperationException ignored) {
			return false;
		}
	}

	public static boolean isShadowPassActive() {
		resolveApi();
		if (areShadowsCurrentlyBeingRendered == null) {
			return false;
		}
		try {
			// The shadow-state method is static, so it is invoked with a null receiver; this works
			// even if the IrisApi lookup failed.
			return Boolean.TRUE.equals(areShadowsCurrentlyBeingRendered.invoke(null));
		} catch (ReflectiveOperationException ignored) {
			return false;
		}
	}

	public static void captureFinalDepth() {
		Minecraft minecraft = Minecraft.getInstance();
		RenderTarget mainTarget = minecraft.getMainRenderTarget();
		if (mainTarget == null || !mainTarget.useDepth) {
			return;
		}

		// For example, after a resize from 1920x1080 to 1280x720, the old snapshot is destroyed
		// and a 1280x720 one is allocated before copying.
		if (finalDepthSnapshot == null || finalDepthSnapshot.width != mainTarget.width || finalDepthSnapshot.height != mainTarget.height) {
			if (finalDepthSnapshot != null) {
				finalDepthSnapshot.destroyBuffers();
			}
			finalDepthSnapshot = new TextureTarget(mainTarget.width, mainTarget.height, true, Minecraft.ON_OSX);
		}
		finalDepthSnapshot.copyDepthFrom(mainTarget);
		// Rebinds the main target for writing so drawing after the copy goes to it.
		mainTarget.bindWrite(false);
	}

	public static boolean isRadianceActive() {
		if (!isShaderPackActive() || getCurrentPackName == null) {
			return false;
		}
		try {
			Object name = getCurrentPackName.invoke(null);
			// This is the narrower check: a name like "RTC Radiance Planar" passes both this and
			// isRtcRadianceActive, while "RTC RADIANCE (Bundled).zip" passes only the latter.
			return name instanceof String packName && packName.toLowerCase(Locale.ROOT).contains("rtc radiance planar");
		} catch (ReflectiveOperationException ignored) {
			return false;
		}
	}

	public static boolean isRtcRadianceActive() {
		if (!isShaderPackActive() || getCurrentPackName == null) {
			return false;
		}
		try {
			Object name = getCurrentPackName.invoke(null);
			return name instanceof String packName && packName.toLowerCase(Locale.ROOT).contains("rtc radiance");
		} catch (ReflectiveOperationException ignored) {
			return false;
		}
	}

	public static int getFinalDepthTextureId() {
		// Returns -1 when nothing has been captured since startup or since the last release.
		return finalDepthSnapshot == null ? -1 : finalDepthSnapshot.getDepthTextureId();
	}

	public static void bindFinalTarget() {
		Minecraft minecraft = Minecraft.getInstance();
		RenderTarget mainTarget = minecraft.getMainRenderTarget();
		if (mainTarget == null) {
			return;
		}
		// The copy back is skipped when the snapshot is stale after a resize, leaving the main
		// target's own depth in place.
		if (finalDepthSnapshot != null && finalDepthSnapshot.width == mainTarget.width && finalDepthSnapshot.height == mainTarget.height) {
			mainTarget.copyDepthFrom(finalDepthSnapshot);
		}
		mainTarget.bindWrite(false);
	}

	public static void releaseFinalDepth() {
		if (finalDepthSnapshot != null) {
			finalDepthSnapshot.destroyBuffers();
			finalDepthSnapshot = null;
		}
	}

	private static void resolveApi() {
		if (lookupAttempted) {
			return;
		}
		lookupAttempted = true;
		try {
			// If any step of this lookup fails, all three handles are nulled together.
			Class<?> apiClass = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
			irisApi = apiClass.getMethod("getInstance").invoke(null);
			isShaderPackInUse = apiClass.getMethod("isShaderPackInUse");
			Class<?> irisClass = Class.forName("net.irisshaders.iris.Iris");
			getCurrentPackName = irisClass.getMethod("getCurrentPackName");
		} catch (ReflectiveOperationException ignored) {
			irisApi = null;
			isShaderPackInUse = null;
			getCurrentPackName = null;
		}

		// The package names are tried in order; the first class that resolves ends the method, and
		// the handle stays null if neither does.
		String[] shadowStateClasses = {
				"net.irisshaders.iris.shadows.ShadowRenderingState",
				"net.coderbot.iris.shadows.ShadowRenderingState"
		};
		for (String className : shadowStateClasses) {
			try {
				Class<?> shadowStateClass = Class.forName(className);
				areShadowsCurrentlyBeingRendered = shadowStateClass.getMethod("areShadowsCurrentlyBeingRendered");
				return;
			} catch (ReflectiveOperationException ignored) {
				areShadowsCurrentlyBeingRendered = null;
			}
		}
	}
}
