/*
 * Shakes the camera while the local player rides a living spidertron whose minigun is firing, by
 * rotating both the frustum and projection matrices at the start of level rendering. Each frame
 * computes a target strength (0.76 when firing, otherwise 0) and eases a shared static strength
 * toward it. It then builds yaw, pitch and roll kicks from a once-per-tick pulse plus small sine
 * wobbles. Firing counts when the entity reports it, or when attack has been held locally for 20
 * ticks; a static start time and rider id track that local charge and are reset whenever the
 * conditions lapse.
 */
package net.mcreator.rtc.mixin;

import net.mcreator.rtc.SpidertronAttackController;
import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class MixinSpidertronRecoilMixin {
	@Unique
	private static float rtc$spidertronRecoilStrength;
	@Unique
	private static float rtc$spidertronAttackStartedAt = -1.0F;
	@Unique
	private static int rtc$spidertronLastRiderId = -1;

	@Inject(method = "renderLevel", at = @At("HEAD"), require = 0)
	private void rtc$applySpidertronMinigunRecoil(DeltaTracker deltaTracker, boolean renderBlockOutline,
			Camera camera, GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f frustumMatrix,
			Matrix4f projectionMatrix, CallbackInfo ci) {
		float partialTick = camera.getPartialTickTime();
		float targetStrength = rtc$minigunRecoilTarget(partialTick);
		// Strength rises faster than it falls: from 0 toward 0.76, one frame gives 0.47, while
		// decay keeps 66% per frame. Below 0.002, no rotation is applied.
		float response = targetStrength > rtc$spidertronRecoilStrength ? 0.62F : 0.34F;
		rtc$spidertronRecoilStrength = Mth.lerp(response, rtc$spidertronRecoilStrength, targetStrength);
		if (rtc$spidertronRecoilStrength <= 0.002F)
			return;
		Minecraft minecraft = Minecraft.getInstance();
		float time = minecraft.level != null ? (float) minecraft.level.getGameTime() + partialTick : partialTick;
		// shotPhase is the fraction of the current game tick. The pulse is 1 at the start of the
		// tick and reaches 0 at phase 0.54 (1/1.85), then is squared for a sharper fall, and side
		// flips sign every tick.
		float shotPhase = time - Mth.floor(time);
		float shotPulse = 1.0F - Mth.clamp(shotPhase * 1.85F, 0.0F, 1.0F);
		shotPulse *= shotPulse;
		float side = (Mth.floor(time) & 1) == 0 ? 1.0F : -1.0F;
		float yawKick = (side * shotPulse * 0.62F + Mth.sin(time * 8.7F + 0.35F) * 0.14F)
				* rtc$spidertronRecoilStrength;
		float pitchKick = (-shotPulse * 1.1F + Mth.sin(time * 10.9F + 1.1F) * 0.18F) * rtc$spidertronRecoilStrength;
		float rollKick = (side * shotPulse * 0.72F + Mth.sin(time * 9.8F + 2.4F) * 0.16F)
				* rtc$spidertronRecoilStrength;
		float radians = Mth.PI / 180.0F;
		rtc$applyMatrixRecoil(frustumMatrix, yawKick * radians, pitchKick * radians, rollKick * radians);
		rtc$applyMatrixRecoil(projectionMatrix, yawKick * radians, pitchKick * radians, rollKick * radians);
	}

	@Unique
	private static float rtc$minigunRecoilTarget(float partialTick) {
		Minecraft minecraft = Minecraft.getInstance();
		Player player = minecraft.player;
		if (!(player != null && player.getVehicle() instanceof EntitySpidertronEntity spidertron)) {
			rtc$resetSpidertronLocalCharge();
			return 0.0F;
		}
		if (!spidertron.isAlive() || spidertron.isRemoved()
				|| SpidertronAttackController.isAltSelectDown(player)) {
			rtc$resetSpidertronLocalCharge();
			return 0.0F;
		}
		boolean attackHeld = minecraft.screen == null
				&& (minecraft.options.keyAttack.isDown() || SpidertronAttackController.isAttackInputDown(player));
		boolean locallyFiring = rtc$locallySpunUp(player, attackHeld, partialTick);
		boolean firing = spidertron.isSpidertronMinigunFiring() || locallyFiring;
		return firing ? 0.76F : 0.0F;
	}

	@Unique
	private static boolean rtc$locallySpunUp(Player player, boolean attackHeld, float partialTick) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null || !attackHeld) {
			rtc$resetSpidertronLocalCharge();
			return false;
		}
		float now = (float) minecraft.level.getGameTime() + partialTick;
		// The start time restarts when the rider changes, when no charge is running, or when game
		// time goes backwards.
		if (rtc$spidertronLastRiderId != player.getId() || rtc$spidertronAttackStartedAt < 0.0F
				|| now < rtc$spidertronAttackStartedAt) {
			rtc$spidertronLastRiderId = player.getId();
			rtc$spidertronAttackStartedAt = now;
		}
		// For example, attack held from game time 100 counts as firing from 120 on.
		return now - rtc$spidertronAttackStartedAt >= 20.0F;
	}

	@Unique
	private static void rtc$resetSpidertronLocalCharge() {
		rtc$spidertronAttackStartedAt = -1.0F;
		rtc$spidertronLastRiderId = -1;
	}

	@Unique
	private static void rtc$applyMatrixRecoil(Matrix4f matrix, float yawRadians, float pitchRadians,
			float rollRadians) {
		matrix.rotateZ(rollRadians);
		matrix.rotateX(pitchRadians);
		matrix.rotateY(yawRadians);
	}
}
