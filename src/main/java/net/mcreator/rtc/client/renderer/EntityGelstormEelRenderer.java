/*
 * Renders the gelstorm eel at 0.55 scale with a cutout base texture, an emissive glow layer and
 * smoothed swim orientation. A weak-keyed per-entity cache holds state shared by the yaw smoother,
 * scale and setupRotations. Pitch, roll and a combat pulse advance once per entity tick and are
 * interpolated by the partial tick. Render yaw, by contrast, eases every frame using elapsed
 * wall-clock time. The glow layer builds its ARGB tint each frame from sine pulses offset by
 * entity id, from the entity's behaviour states and from the world's storm level.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.mcreator.rtc.GelstormEelModel;
import net.mcreator.rtc.entity.EntityGelstormEelEntity;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class EntityGelstormEelRenderer extends MobRenderer<EntityGelstormEelEntity, GelstormEelModel<EntityGelstormEelEntity>> {

	/**
	 * One state object per eel, created on first use; it serves both the per-frame yaw easing and
	 * the per-tick pitch and roll updates.
	 */
	private static final WeakHashMap<EntityGelstormEelEntity, SwimOrientationState> ORIENTATION_CACHE = new WeakHashMap<>();

	private static final float BASE_VISUAL_SCALE = 0.55F;
	private static final float PITCH_STRENGTH = 0.82F;
	private static final float MAX_PITCH_DEGREES = 26.0F;
	/**
	 * Clamp for sideways-slip roll, applied before the darting and stalking factors.
	 */
	private static final float MAX_ROLL_DEGREES = 9.5F;
	private static final float MOVING_SMOOTHING = 0.07F;
	private static final float RETURN_SMOOTHING = 0.020F;
	private static final float ROLL_SMOOTHING = 0.052F;
	/**
	 * Still ticks during which the last moving pitch and roll are held before the idle sway takes
	 * over.
	 */
	private static final int STILL_HOLD_TICKS = 30;
	private static final double MOVEMENT_EPSILON = 0.0016D;

	public EntityGelstormEelRenderer(EntityRendererProvider.Context context) {
		super(context, new GelstormEelModel<EntityGelstormEelEntity>(context.bakeLayer(GelstormEelModel.LAYER_LOCATION)), 0.80F);
		this.addLayer(new GelstormEelEmissiveLayer(this));
	}

	@Override
	public ResourceLocation getTextureLocation(EntityGelstormEelEntity entity) {
		return ResourceLocation.parse("rtc:textures/entities/gelstorm_eel_tex.png");
	}

	@Nullable
	@Override
	protected RenderType getRenderType(EntityGelstormEelEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
		if (bodyVisible && !translucent) {
			return RenderType.entityCutoutNoCull(this.getTextureLocation(entity));
		}
		return super.getRenderType(entity, bodyVisible, translucent, glowing);
	}

	@Override
	public boolean shouldRender(EntityGelstormEelEntity entity, Frustum frustum, double x, double y, double z) {
		// An eel whose own box is out of view still renders if its box, grown by five blocks on
		// each side, touches the frustum.
		return super.shouldRender(entity, frustum, x, y, z) || frustum.isVisible(entity.getBoundingBox().inflate(5.0D));
	}

	@Override
	protected void scale(EntityGelstormEelEntity entity, PoseStack poseStack, float partialTickTime) {
		// Both scale and setupRotations read this state. Whichever of them runs first in a new
		// tick advances it, and the other then sees the same values.
		SwimOrientation orientation = getInterpolatedSwimOrientation(entity, partialTickTime);
		float combatPulse = orientation.combatPulse;
		// At a full combat pulse the scale is 0.55 × 1.024 = 0.5632; at zero it stays 0.55.
		float scale = BASE_VISUAL_SCALE * (1.0F + combatPulse * 0.024F);
		poseStack.scale(scale, scale, scale);
	}

	@Override
	protected void setupRotations(EntityGelstormEelEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
		// The eased yaw replaces yBodyRot for the base rotation, so the body can't snap when the
		// entity turns sharply.
		float smoothYaw = getSmoothedRenderYaw(entity, yBodyRot);
		super.setupRotations(entity, poseStack, bob, smoothYaw, partialTick, scale);

		SwimOrientation orientation = getInterpolatedSwimOrientation(entity, partialTick);
		poseStack.mulPose(Axis.XP.rotationDegrees(-orientation.pitch));
		// Roll is applied after pitch, so it tilts about the body's already pitched long axis.
		poseStack.mulPose(Axis.ZP.rotationDegrees(orientation.roll));
	}

	/**
	 * Advances on every call by the real time elapsed since the last call, measured in ticks, so
	 * the turn per second does not follow the frame rate.
	 */
	private static float getSmoothedRenderYaw(EntityGelstormEelEntity entity, float targetYaw) {
		SwimOrientationState state = ORIENTATION_CACHE.computeIfAbsent(entity, e -> new SwimOrientationState());

		// The first call adopts the target yaw directly, so a new eel does not swing in from yaw
		// 0.
		if (!state.hasRenderYaw) {
			state.currentRenderYaw = targetYaw;
			state.hasRenderYaw = true;
			state.lastYawNanos = System.nanoTime();
			return targetYaw;
		}

		long now = System.nanoTime();
		// 5.0E7 ns is 50 ms, one game tick; a frame of about 16.7 ms counts as about 0.333 ticks.
		float ticks = (now - state.lastYawNanos) / 5.0E7F;
		state.lastYawNanos = now;

		// Wrapping keeps the gap within ±180 degrees, so the eel turns the short way round.
		float diff = Mth.wrapDegrees(targetYaw - state.currentRenderYaw);
		float maxStep = entity.isDarting() ? 4.75F : entity.isProvoked() ? 3.75F : entity.isStalking() ? 2.25F : 2.90F;
		// In the default state each tick closes 0.205 of the gap, and the turn is capped at 2.90
		// degrees per tick of elapsed time.
		float smoothing = entity.isDarting() ? 0.300F : entity.isProvoked() ? 0.245F : entity.isStalking() ? 0.165F : 0.205F;
		// The exponent on ticks makes the total easing match whatever the frame rate. Example in
		// the default state with a 30-degree gap over one tick: 30 × 0.205 = 6.15, which the clamp
		// below cuts to 2.90.
		float step = diff * (1.0F - (float) Math.pow(1.0F - smoothing, ticks));
		state.currentRenderYaw += Mth.clamp(step, -maxStep * ticks, maxStep * ticks);
		return state.currentRenderYaw;
	}

	private static SwimOrientation getInterpolatedSwimOrientation(EntityGelstormEelEntity entity, float partialTick) {
		SwimOrientationState state = ORIENTATION_CACHE.computeIfAbsent(entity, e -> new SwimOrientationState());
		int currentTick = entity.tickCount;

		if (state.lastUpdateTick != currentTick) {
			// Same catch-up rule as for yaw-free state: the first call runs one tick, gaps are
			// capped at four, and a gap of zero or less still runs one.
			int missedTicks = state.lastUpdateTick < 0 ? 1 : Math.max(1, Math.min(4, currentTick - state.lastUpdateTick));

			for (int i = 0; i < missedTicks; i++) {
				updateOneTick(entity, state);
			}

			state.lastUpdateTick = currentTick;
		}

		float pitch = Mth.lerp(partialTick, state.previousPitch, state.currentPitch);
		float roll = Mth.lerp(partialTick, state.previousRoll, state.currentRoll);
		float combatPulse = Mth.lerp(partialTick, state.previousCombatPulse, state.currentCombatPulse);
		return new SwimOrientation(pitch, roll, combatPulse);
	}

	private static void updateOneTick(EntityGelstormEelEntity entity, SwimOrientationState state) {
		state.previousPitch = state.currentPitch;
		state.previousRoll = state.currentRoll;
		// All three previous values are saved first, so the lerps above each span the last tick.
		state.previousCombatPulse = state.currentCombatPulse;

		Vec3 motion = entity.getDeltaMovement();
		double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
		double verticalSpeed = motion.y;
		boolean moving = horizontalSpeed > MOVEMENT_EPSILON || Math.abs(verticalSpeed) > MOVEMENT_EPSILON;

		if (moving) {
			float targetPitch = (float) (-Math.atan2(verticalSpeed, Math.max(horizontalSpeed, 0.0001D)) * 57.29577951308232D);
			targetPitch *= PITCH_STRENGTH;
			// Example: a 45-degree descent × 0.82 gives 36.9, which clamps to 26.
			targetPitch = Mth.clamp(targetPitch, -MAX_PITCH_DEGREES, MAX_PITCH_DEGREES);

			float yawRad = entity.getYRot() * ((float) Math.PI / 180.0F);
			double rightX = Math.cos(yawRad);
			double rightZ = Math.sin(yawRad);
			// Projects motion onto the horizontal axis (cos yaw, sin yaw), which is at right
			// angles to the facing direction, so only sideways slip makes the body roll.
			double lateral = motion.x * rightX + motion.z * rightZ;
			// Example: a lateral speed of 0.1 gives -4.8 degrees, while 0.2 gives -9.6, which
			// clamps to -9.5.
			float targetRoll = Mth.clamp((float) (-lateral * 48.0D), -MAX_ROLL_DEGREES, MAX_ROLL_DEGREES);

			if (entity.isDarting()) {
				// This runs after the clamp, so a darting roll can reach 9.5 × 1.06 ≈ 10.07
				// degrees. When both states hold, both factors apply.
				targetRoll *= 1.06F;
			}

			if (entity.isStalking()) {
				targetRoll *= 0.56F;
			}

			state.lastMeaningfulPitch = targetPitch;
			state.lastMeaningfulRoll = targetRoll;
			state.stillTicks = 0;
			state.currentPitch = Mth.lerp(MOVING_SMOOTHING, state.currentPitch, targetPitch);
			state.currentRoll = Mth.lerp(ROLL_SMOOTHING, state.currentRoll, targetRoll);
		} else {
			state.stillTicks++;

			// During the hold the eel eases back toward the last moving pitch and roll rather than
			// toward zero.
			if (state.stillTicks <= STILL_HOLD_TICKS) {
				state.currentPitch = Mth.lerp(RETURN_SMOOTHING, state.currentPitch, state.lastMeaningfulPitch);
				state.currentRoll = Mth.lerp(RETURN_SMOOTHING, state.currentRoll, state.lastMeaningfulRoll);
			} else {
				// After the hold the target is a slow sway of under one degree. Its phase is
				// offset by entity id so that idle eels don't sway in step.
				float id = entity.getId() * 0.47F;
				float targetPitch = Mth.sin(entity.tickCount * 0.014F + id) * 0.85F;
				float targetRoll = Mth.cos(entity.tickCount * 0.012F + id) * 0.95F;
				state.currentPitch = Mth.lerp(RETURN_SMOOTHING, state.currentPitch, targetPitch);
				state.currentRoll = Mth.lerp(RETURN_SMOOTHING, state.currentRoll, targetRoll);
			}
		}

		float targetCombat = (entity.isAttacking() || entity.isEating() || entity.isProvoked()) ? 1.0F : 0.0F;
		// The pulse rises toward 1 at 0.090 per tick but falls back at only 0.038, so the effect
		// lingers after combat ends.
		state.currentCombatPulse = Mth.lerp(targetCombat > state.currentCombatPulse ? 0.090F : 0.038F, state.currentCombatPulse, targetCombat);

		// Once the hold is over, pitch and roll values that pass within 0.02 of zero snap to
		// exactly zero.
		if (!moving && state.stillTicks > STILL_HOLD_TICKS && Math.abs(state.currentPitch) < 0.020F) {
			state.currentPitch = 0.0F;
		}

		if (!moving && state.stillTicks > STILL_HOLD_TICKS && Math.abs(state.currentRoll) < 0.020F) {
			state.currentRoll = 0.0F;
		}
	}

	/**
	 * Snapshot of the interpolated per-frame values; a new one is built on every call.
	 */
	private static class SwimOrientation {
		final float pitch;
		final float roll;
		final float combatPulse;

		SwimOrientation(float pitch, float roll, float combatPulse) {
			this.pitch = pitch;
			this.roll = roll;
			this.combatPulse = combatPulse;
		}
	}

	/**
	 * The yaw fields are updated once per frame and the rest once per tick; lastUpdateTick set to
	 * -1 marks the state as never having been ticked.
	 */
	private static class SwimOrientationState {
		float previousPitch = 0.0F;
		float currentPitch = 0.0F;
		float lastMeaningfulPitch = 0.0F;
		float previousRoll = 0.0F;
		float currentRoll = 0.0F;
		float lastMeaningfulRoll = 0.0F;
		float previousCombatPulse = 0.0F;
		float currentCombatPulse = 0.0F;
		float currentRenderYaw = 0.0F;
		boolean hasRenderYaw = false;
		long lastYawNanos = 0L;
		int stillTicks = 0;
		int lastUpdateTick = -1;
	}

	/**
	 * Draws the eel's model a second time with the emissive texture, tinted and faded by the ARGB
	 * value computed each frame.
	 */
	private static class GelstormEelEmissiveLayer extends RenderLayer<EntityGelstormEelEntity, GelstormEelModel<EntityGelstormEelEntity>> {

		private static final ResourceLocation EMISSIVE_TEXTURE = ResourceLocation.parse("rtc:textures/entities/gelstorm_eel_bwemtex.png");

		private GelstormEelEmissiveLayer(EntityGelstormEelRenderer renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, EntityGelstormEelEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			GlowData glowData = getGlowData(entity, partialTick);

			if (glowData.alpha <= 2) {
				return;
			}

			VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(EMISSIVE_TEXTURE));
			// 15728880 is the packed full-bright light value, so the glow ignores the surrounding
			// light.
			this.getParentModel().renderToBuffer(poseStack, vertexConsumer, 15728880, OverlayTexture.NO_OVERLAY, glowData.argb);
		}

		private static GlowData getGlowData(EntityGelstormEelEntity entity, float partialTick) {
			float storm = getAzuraStormLevel(entity);
			float time = entity.tickCount + partialTick;
			float id = entity.getId() * 0.371F;

			// A period of about 2π / 0.06 ≈ 105 ticks gives a slow breathing rhythm.
			float slowPulse = 0.5F + 0.5F * Mth.sin(time * 0.060F + id);
			slowPulse = smooth01(slowPulse);

			// The flash rate goes from 0.12 to 1.15 radians per tick as the storm level goes from
			// 0 to 1.
			float flashRate = Mth.lerp(storm, 0.120F, 1.150F);
			float flash = 0.5F + 0.5F * Mth.sin(time * flashRate + id * 6.0F);
			flash = smooth01(flash);
			// Squaring after smoothstep keeps the flash near zero for longer and makes its peaks
			// sharper.
			flash *= flash;

			float chaosA = 0.5F + 0.5F * Mth.sin(time * (0.310F + storm * 0.260F) + id * 2.7F);
			float chaosB = 0.5F + 0.5F * Mth.sin(time * (0.083F + storm * 0.170F) + id * 9.1F);
			// The product of two unrelated sines gives an irregular flicker, and it only adds glow
			// in proportion to the storm level.
			float chaos = smooth01(chaosA * chaosB);

			// In a calm world with no behaviour states the glow stays between 0.06 and 0.06 + 0.24
			// + 0.22 = 0.52.
			float glow = 0.060F;
			glow += slowPulse * 0.240F;
			glow += flash * Mth.lerp(storm, 0.220F, 0.580F);
			glow += chaos * storm * 0.280F;

			if (entity.isStalking()) {
				glow += 0.160F;
			}

			if (entity.isDarting()) {
				glow += 0.300F;
			}

			if (entity.isPanicking()) {
				glow += 0.240F;
			}

			if (entity.isProvoked()) {
				glow += 0.380F;
			}

			if (entity.isAttacking() || entity.isEating()) {
				float attackFlash = 0.5F + 0.5F * Mth.sin(time * Mth.lerp(storm, 0.750F, 1.850F) + id * 11.0F);
				attackFlash = smooth01(attackFlash);
				glow += 0.420F + attackFlash * 0.340F;
			}

			glow = Mth.clamp(glow, 0.0F, 1.0F);

			// Color engine:
			// - calm eel breathes cyan/aqua
			// - storm level turns the same eel violet-white
			// - stalking, darting, panicking, provocation and attacks brighten the glow
			float colorFlash = Mth.clamp(flash * 0.70F + chaos * storm * 0.50F, 0.0F, 1.0F);
			// The base color runs from the calm color to the storm color by storm level. Flashes
			// then pull that color toward a white whose green drops as the storm rises.
			float calmR = 0.10F, calmG = 1.00F, calmB = 0.62F;
			float stormR = 0.35F, stormG = 0.95F, stormB = 1.00F;
			float flashR = 1.00F, flashG = Mth.lerp(storm, 1.00F, 0.78F), flashB = 1.00F;
			float baseR = Mth.lerp(storm, calmR, stormR);
			float baseG = Mth.lerp(storm, calmG, stormG);
			float baseB = Mth.lerp(storm, calmB, stormB);
			float r = Mth.lerp(colorFlash, baseR, flashR);
			float g = Mth.lerp(colorFlash, baseG, flashG);
			float b = Mth.lerp(colorFlash, baseB, flashB);

			// During storm flashes red and blue rise while green falls, pushing the tint toward
			// violet.
			float violet = flash * storm;
			r = Mth.clamp(r + violet * 0.30F, 0.0F, 1.0F);
			g = Mth.clamp(g - violet * 0.18F, 0.0F, 1.0F);
			b = Mth.clamp(b + violet * 0.22F, 0.0F, 1.0F);

			// Example: a glow of 0.5 gives an alpha of (int) 127.5 = 127.
			int alpha = Mth.clamp((int) (glow * 255.0F), 0, 255);
			int red = Mth.clamp((int) (r * 255.0F), 0, 255);
			int green = Mth.clamp((int) (g * 255.0F), 0, 255);
			int blue = Mth.clamp((int) (b * 255.0F), 0, 255);
			// Packs the four channels into one int, with alpha in the top byte.
			int argb = (alpha << 24) | (red << 16) | (green << 8) | blue;

			return new GlowData(alpha, argb);
		}

		private static float getAzuraStormLevel(EntityGelstormEelEntity entity) {
			try {
				// The storm level is read from the world's map variables and clamped to 0–1. Any
				// exception while reading it gives 0, which means calm colors and slow flashes.
				double storm = RtcModVariables.MapVariables.get(entity.level()).AzuraStormLevel;
				return Mth.clamp((float) storm, 0.0F, 1.0F);
			} catch (Exception ignored) {
				return 0.0F;
			}
		}

		private static float smooth01(float x) {
			x = Mth.clamp(x, 0.0F, 1.0F);
			// Smoothstep 3x² − 2x³ keeps 0, 0.5 and 1 fixed and softens the ends; for example,
			// 0.25 becomes 0.15625.
			return x * x * (3.0F - 2.0F * x);
		}
	}

	private static class GlowData {
		final int alpha;
		final int argb;

		GlowData(int alpha, int argb) {
			this.alpha = alpha;
			this.argb = argb;
		}
	}
}
