/*
 * Distorts the local player's view of the world for two drug effects by editing render matrices
 * inside LevelRenderer. Before frustum preparation, the salvia diorama premultiplies the view
 * matrix with a seeded translate, roll and scale that shrinks the world into a miniature, lifts
 * it, flattens its depth and then plunges back in. Around each terrain section layer and each
 * entity render, the PCP distortion scales and shears the model-view matrix or pose with noise
 * sampled at the camera position. The HEAD and RETURN hooks for the same call share the saved
 * matrix and flags, so each begin must be followed by its matching end. All hooks use require = 0,
 * so a missing target method is skipped rather than failing.
 */
package net.mcreator.rtc.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.rtc.PlayerPCPDeliriumController;
import net.mcreator.rtc.SalviaVisualTimeline;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LevelRenderer.class, priority = 700)
public abstract class PCPLevelRendererMixin {
	/**
	 * Copy of the terrain model-view taken before distortion, allocated once and reused for every
	 * section layer.
	 */
	@Unique private Matrix4f rtc$drugSavedModelView;
	/**
	 * Set only when the terrain distortion really changed the matrix, so the RETURN hook restores
	 * nothing otherwise.
	 */
	@Unique private boolean rtc$drugDistortionActive;
	/**
	 * Tracks whether the entity hook left an extra pose pushed that the RETURN hook must pop.
	 */
	@Unique private boolean rtc$drugEntityDistortionActive;

	@Inject(method = "prepareCullFrustum", at = @At("HEAD"), require = 0)
	private void rtc$salviaFrustumAwareDiorama(Vec3 cameraPosition, Matrix4f viewMatrix, Matrix4f projectionMatrix, CallbackInfo ci) {
		if (viewMatrix == null) return;
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		if (player == null || minecraft.level == null || !player.isAlive()) return;
		// The diorama keeps running with the chat screen open but stops for any other screen.
		if (minecraft.screen != null && !(minecraft.screen instanceof ChatScreen)) return;
		rtc$salviaApplyDiorama(viewMatrix, minecraft, player);
	}

	@Inject(method = "renderSectionLayer(Lnet/minecraft/client/renderer/RenderType;DDDLorg/joml/Matrix4f;Lorg/joml/Matrix4f;)V",
			at = @At("HEAD"), require = 0)
	private void rtc$drugTerrainDistortionBegin(RenderType renderType, double cameraX, double cameraY, double cameraZ,
			Matrix4f modelViewMatrix, Matrix4f projectionMatrix, CallbackInfo ci) {
		// Cleared first so an early return below cannot leave a stale true from an earlier call.
		rtc$drugDistortionActive = false;
		if (modelViewMatrix == null) return;
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		if (player == null || minecraft.level == null || minecraft.screen != null || !player.isAlive()) return;

		if (rtc$drugSavedModelView == null) rtc$drugSavedModelView = new Matrix4f();
		rtc$drugSavedModelView.set(modelViewMatrix);
		rtc$drugDistortionActive = rtc$applyCombinedDistortion(
				modelViewMatrix, minecraft, player, (float) cameraX, (float) cameraY, (float) cameraZ);
	}

	@Inject(method = "renderSectionLayer(Lnet/minecraft/client/renderer/RenderType;DDDLorg/joml/Matrix4f;Lorg/joml/Matrix4f;)V",
			at = @At("RETURN"), require = 0)
	private void rtc$drugTerrainDistortionEnd(RenderType renderType, double cameraX, double cameraY, double cameraZ,
			Matrix4f modelViewMatrix, Matrix4f projectionMatrix, CallbackInfo ci) {
		if (!rtc$drugDistortionActive || rtc$drugSavedModelView == null || modelViewMatrix == null) return;
		// Undoes the distortion in place, so the caller's matrix is back to its original state
		// after this layer.
		modelViewMatrix.set(rtc$drugSavedModelView);
		rtc$drugDistortionActive = false;
	}

	@Inject(method = "renderEntity", at = @At("HEAD"), require = 0)
	private void rtc$drugEntityDistortionBegin(Entity entity, double cameraX, double cameraY, double cameraZ,
			float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, CallbackInfo ci) {
		rtc$drugEntityDistortionActive = false;
		if (poseStack == null) return;
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		if (player == null || minecraft.level == null || minecraft.screen != null || !player.isAlive()) return;

		// Pushing before applying keeps the distortion on its own pose; if nothing was applied the
		// pose is popped at once so the stack stays balanced.
		poseStack.pushPose();
		if (rtc$applyCombinedDistortion(poseStack.last().pose(), minecraft, player,
				(float) cameraX, (float) cameraY, (float) cameraZ)) {
			rtc$drugEntityDistortionActive = true;
		} else {
			poseStack.popPose();
		}
	}

	@Inject(method = "renderEntity", at = @At("RETURN"), require = 0)
	private void rtc$drugEntityDistortionEnd(Entity entity, double cameraX, double cameraY, double cameraZ,
			float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, CallbackInfo ci) {
		if (!rtc$drugEntityDistortionActive || poseStack == null) return;
		// Pops the pose pushed in the HEAD hook, only when it was left on the stack.
		poseStack.popPose();
		rtc$drugEntityDistortionActive = false;
	}

	@Unique
	private boolean rtc$applyCombinedDistortion(Matrix4f matrix, Minecraft minecraft, LocalPlayer player,
			float worldX, float worldY, float worldZ) {
		if (matrix == null) return false;
		// Delegates to the PCP distortion alone.
		return rtc$pcpApplyDistortion(matrix, minecraft, player, worldX, worldY, worldZ);
	}

	@Unique
	private boolean rtc$salviaApplyDiorama(Matrix4f matrix, Minecraft minecraft, LocalPlayer player) {
		float partialTick = minecraft.getTimer().getGameTimeDeltaPartialTick(false);
		float phaseTime = SalviaVisualTimeline.phaseTime(minecraft, player, partialTick);
		float envelope = SalviaVisualTimeline.dioramaEnvelope(phaseTime);
		// A near-zero envelope means no visible effect, so the matrix is left untouched.
		if (envelope <= 0.001F) return false;
		float p = SalviaVisualTimeline.dioramaProgress(phaseTime);

		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		long seed = (long) vars.salviaTripSeed;
		// Two different constants turn one trip seed into two unrelated values in [0, 1) that vary
		// the wobble phases and the roll direction per trip.
		float seedA = rtc$seededUnit(seed ^ 0x9E3779B97F4A7C15L);
		float seedB = rtc$seededUnit(seed ^ 0xC13FA9A902A6328FL);
		float time = player.tickCount + partialTick;

		// Stages overlap over progress p: shrink from 0.015 to 0.245, lift from 0.18 to 0.43,
		// depth collapse from 0.46 to 0.715, a pulse rising to 0.825 and gone by 0.955, and a
		// plunge from 0.79 to 1. At p = 0.825 the pulse is 1, giving a perspective surge of 1.72.
		float shrink = rtc$smoothstep(0.015F, 0.245F, p);
		float lift = rtc$smoothstep(0.180F, 0.430F, p);
		float depthCollapse = rtc$smoothstep(0.460F, 0.715F, p);
		float inversionPulse = rtc$smoothstep(0.625F, 0.825F, p)
				* (1.0F - rtc$smoothstep(0.825F, 0.955F, p));
		float plunge = rtc$smoothstep(0.790F, 1.000F, p);

		float toyScale = Mth.lerp(shrink, 1.00F, 0.055F);
		// The bounce fades out by p = 0.4; the slow breath fades in with lift and out with the
		// plunge.
		float settleBounce = Mth.sin((p * 5.0F + seedA * 1.7F) * Mth.PI)
				* (1.0F - rtc$smoothstep(0.180F, 0.400F, p)) * 0.085F;
		float pcpFriendlyBreath = Mth.sin(time * 0.014F + seedB * 6.0F)
				* lift * (1.0F - plunge) * 0.028F;
		toyScale *= 1.0F + settleBounce + pcpFriendlyBreath;
		float perspectiveSurge = 1.0F + inversionPulse * 0.72F;
		// Worked end state at p = 1: toy scale 0.055 with bounce and breath at zero, surge 1,
		// plunge scale 7.8, so the base scale is about 0.43; the depth ratio is pulled from 0.105
		// to 0.72, giving scale Z about 0.31, and the Z offset moves from -6.10 to -0.72.
		float plungeScale = Mth.lerp(plunge, 1.0F, 7.80F);
		float baseScale = toyScale * perspectiveSurge * plungeScale;
		float scaleX = baseScale * (1.0F + Mth.sin(time * 0.008F + seedA * 7.0F) * lift * 0.022F);
		float scaleY = baseScale * (1.0F + Mth.sin(time * 0.007F + seedB * 9.0F) * lift * 0.018F);
		float depthRatio = Mth.lerp(depthCollapse, 1.0F, 0.105F);
		depthRatio = Mth.lerp(plunge, depthRatio, 0.72F);
		float scaleZ = baseScale * depthRatio;

		float driftX = Mth.sin(time * 0.0065F + seedA * 5.0F) * lift * 0.055F;
		float driftY = -0.42F * lift + Mth.sin(time * 0.0055F + seedB * 7.0F) * lift * 0.032F;
		float targetZ = Mth.lerp(shrink, 0.0F, -6.10F);
		targetZ = Mth.lerp(plunge, targetZ, -0.72F);
		float roll = Mth.DEG_TO_RAD * Mth.sin(time * 0.0060F + seedA * 8.0F) * lift * 2.8F;
		float pulseRoll = Mth.DEG_TO_RAD * Mth.sin(inversionPulse * Mth.PI)
				* (seedA < 0.5F ? -1.0F : 1.0F) * 2.2F;
		roll += pulseRoll;
		float tx = driftX * envelope;
		float ty = driftY * envelope;
		float tz = targetZ * envelope;
		// Blending toward 1 by the envelope makes an envelope of 0 the identity, and the floors
		// keep every scale positive.
		float sx = Mth.lerp(envelope, 1.0F, Math.max(0.001F, scaleX));
		float sy = Mth.lerp(envelope, 1.0F, Math.max(0.001F, scaleY));
		float sz = Mth.lerp(envelope, 1.0F, Math.max(0.0005F, scaleZ));
		Matrix4f effect = new Matrix4f()
				.translation(tx, ty, tz)
				.rotateZ(roll * envelope)
				.scale(sx, sy, sz);
		// Effect times matrix applies the diorama after the view transform, in camera space, and
		// the result is copied back into the caller's matrix.
		effect.mul(matrix);
		matrix.set(effect);
		return true;
	}

	@Unique
	private boolean rtc$pcpApplyDistortion(Matrix4f matrix, Minecraft minecraft, LocalPlayer player,
			float worldX, float worldY, float worldZ) {
		if (matrix == null) return false;
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		// Concentration is capped at 8 and the delirium envelope at 1; the delirium value is the
		// larger of the stored intensity and the controller's raw intensity.
		float concentration = Mth.clamp((float) vars.concPCP, 0.0F, 8.0F);
		float deliriumEnvelope = Mth.clamp(
				(float) Math.max(vars.IntensityPCP, PlayerPCPDeliriumController.rawIntensity(player)),
				0.0F,
				1.0F
		);
		if (concentration < 0.05F && deliriumEnvelope < 0.05F) return false;

		// Both concentration terms start at the 0.05 threshold; the square root and the
		// 1.45 ceiling on the combined strength keep the distortion bounded at high doses.
		float concentrationEnvelope = concentration >= 0.05F
				? rtc$smoothstep(0.05F, 0.72F, concentration)
				: 0.0F;
		float lowDoseKick = concentration >= 0.05F
				? Mth.sqrt(Mth.clamp((concentration - 0.05F) / 0.95F, 0.0F, 1.0F))
				: 0.0F;
		// Sub-threshold delirium is dropped so it adds nothing to strength or to the lurch below.
		if (deliriumEnvelope < 0.05F) deliriumEnvelope = 0.0F;
		// Example: concentration 1 gives 0.86 + 0.34 = 1.20; adding full delirium (0.96) would
		// reach 2.16 and is clamped to 1.45.
		float strength = Mth.clamp(
				concentrationEnvelope * 0.86F + lowDoseKick * 0.34F + deliriumEnvelope * 0.96F,
				0.0F,
				1.45F
		);
		if (strength <= 0.006F) return false;

		float time = player.tickCount + minecraft.getTimer().getGameTimeDeltaPartialTick(false);
		// Each noise sample lies in [0, 1); subtracting 0.5 and doubling recentres it on [-1, 1),
		// the time terms make the warp drift and the world terms vary it by camera position.
		float broad = rtc$smoothNoise(worldX * 0.027F + time * 0.033F,
				worldZ * 0.027F - time * 0.029F);
		float vertical = rtc$smoothNoise(worldY * 0.074F - time * 0.041F,
				worldX * 0.020F + worldZ * 0.020F);
		float lurch = rtc$smoothNoise(worldX * 0.118F + time * 0.087F,
				worldZ * 0.101F + 7.31F);
		float rippleA = Mth.sin(worldX * 0.090F + worldZ * 0.061F + time * 0.075F);
		float rippleB = Mth.sin(worldY * 0.135F - worldZ * 0.083F + time * 0.052F);
		// The magnitude of breath is at most (0.28 + 0.145 + 0.095) times strength, about 0.75 at
		// full strength.
		float breath = ((broad - 0.5F) * 2.0F * 0.280F
				+ (vertical - 0.5F) * 2.0F * 0.145F
				+ rippleA * rippleB * 0.095F) * strength;
		float deliriumKick = (lurch - 0.5F) * deliriumEnvelope * 0.185F;
		// Y moves against X and Z, so the world squashes vertically as it swells horizontally; the
		// clamps bound each axis.
		float sx = Mth.clamp(1.0F + breath + deliriumKick, 0.46F, 1.92F);
		float sy = Mth.clamp(1.0F - breath * 0.72F + deliriumKick * 0.48F, 0.50F, 1.72F);
		float sz = Mth.clamp(1.0F + breath * 0.94F - deliriumKick * 0.72F, 0.46F, 1.92F);

		float shearX = ((rtc$smoothNoise(worldZ * 0.052F + time * 0.055F, worldY * 0.063F) - 0.5F)
				* 0.150F + rippleB * 0.045F) * strength;
		float shearZ = ((rtc$smoothNoise(worldX * 0.049F - time * 0.051F, worldY * 0.066F + 4.8F) - 0.5F)
				* 0.150F + rippleA * 0.045F) * strength;

		// When all three scales are within 0.001 of 1 the matrix is left alone, shear included.
		if (Math.abs(sx - 1.0F) < 0.001F && Math.abs(sy - 1.0F) < 0.001F
				&& Math.abs(sz - 1.0F) < 0.001F) return false;
		matrix.scale(sx, sy, sz);
		// Shear is added straight into off-diagonal elements after scaling, so it is not
		// multiplied by the scale factors.
		matrix.m10(matrix.m10() + shearX);
		matrix.m12(matrix.m12() + shearX * 0.42F);
		matrix.m01(matrix.m01() + shearZ);
		matrix.m21(matrix.m21() - shearZ * 0.37F);
		return true;
	}

	@Unique
	private static float rtc$smoothstep(float edge0, float edge1, float x) {
		// Cubic Hermite ease: t is clamped to [0, 1] and 3t² - 2t³ is returned, so a value midway
		// between the edges gives 0.5.
		float t = Mth.clamp((x - edge0) / (edge1 - edge0), 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}

	@Unique
	private static float rtc$smoothNoise(float x, float y) {
		// Value noise: pseudo-random values at the four integer corners around (x, y) are blended
		// with smoothstepped fractions, so the result is continuous across cells and stays within
		// the corner values.
		float ix = Mth.floor(x);
		float iy = Mth.floor(y);
		float fx = x - ix;
		float fy = y - iy;
		float sx = fx * fx * (3.0F - 2.0F * fx);
		float sy = fy * fy * (3.0F - 2.0F * fy);
		float a = rtc$hash(ix, iy);
		float b = rtc$hash(ix + 1.0F, iy);
		float c = rtc$hash(ix, iy + 1.0F);
		float d = rtc$hash(ix + 1.0F, iy + 1.0F);
		return Mth.lerp(sy, Mth.lerp(sx, a, b), Mth.lerp(sx, c, d));
	}

	@Unique
	private static float rtc$hash(float x, float y) {
		// The fractional part keeps the result in [0, 1).
		return Mth.frac(Mth.sin(x * 127.1F + y * 311.7F) * 43758.5453F);
	}

	@Unique
	private static float rtc$seededUnit(long seed) {
		// Shifts and multiplications spread every input bit across the value; the top 24 bits
		// divided by 2^24 give a float in [0, 1).
		long value = seed;
		value ^= value >>> 30;
		value *= -4658895280553007687L;
		value ^= value >>> 27;
		value *= -7723592293110705685L;
		value ^= value >>> 31;
		return (value >>> 40) / 16_777_216.0F;
	}
}
