/*
 * Draws the abyssal dragonfish so that its body turns, tilts and rolls smoothly with its movement,
 * and adds a glowing overlay pass. Per-entity state lives in a static weak map that every instance
 * of the renderer shares. setupRotations passes the body yaw through a smoother based on real
 * time. It and scale also read pitch, roll and a combat pulse from a smoother based on game ticks.
 * That tick smoother advances at most once per entity tick, however often it is queried in a
 * frame, and both callers blend the previous and current tick values by the partial tick.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.mcreator.rtc.AbyssalDragonfishModel;
import net.mcreator.rtc.entity.EntityAbyssalDragonfishEntity;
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

public class EntityAbyssalDragonfishRenderer extends MobRenderer<EntityAbyssalDragonfishEntity, AbyssalDragonfishModel<EntityAbyssalDragonfishEntity>> {
	/**
	 * Weak keys let an entry go once nothing else holds the entity. Both smoothers use this map,
	 * so each entity has a single state object.
	 */
	private static final WeakHashMap<EntityAbyssalDragonfishEntity, SwimOrientationState> ORIENTATION_CACHE = new WeakHashMap<>();

	private static final float BASE_VISUAL_SCALE = 0.75F;
	private static final float PITCH_STRENGTH = 0.90F;
	private static final float MAX_PITCH_DEGREES = 31.0F;
	private static final float MAX_ROLL_DEGREES = 13.5F;

	/**
	 * These are lerp fractions per tick. While moving, pitch closes 8.2% of the gap to its target
	 * and roll closes 6.5%. While still, both close 2.4% toward the idle sway.
	 */
	private static final float MOVING_SMOOTHING = 0.082F;
	private static final float RETURN_SMOOTHING = 0.024F;
	private static final float ROLL_SMOOTHING = 0.065F;
	/**
	 * Motion at or below this both horizontally and vertically counts as not moving.
	 */
	private static final double MOVEMENT_EPSILON = 0.0018D;

	public EntityAbyssalDragonfishRenderer(EntityRendererProvider.Context context) {
		// 0.92 is the shadow radius. The added layer draws the glow texture with the same posed
		// model.
		super(context, new AbyssalDragonfishModel<>(context.bakeLayer(AbyssalDragonfishModel.LAYER_LOCATION)), 0.92F);
		this.addLayer(new AbyssalDragonfishEmissiveLayer(this));
	}

	@Override
	public ResourceLocation getTextureLocation(EntityAbyssalDragonfishEntity entity) {
		return ResourceLocation.parse("rtc:textures/entities/abyssal_dragonfish_bluetex.png");
	}

	@Override
	@Nullable
	protected RenderType getRenderType(EntityAbyssalDragonfishEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
		// An opaque visible body uses a cutout type without back-face culling, so alpha holes in
		// the texture are cut out and inner faces still show. Other cases fall back to the parent,
		// which may return null.
		if (bodyVisible && !translucent) {
			return RenderType.entityCutoutNoCull(this.getTextureLocation(entity));
		}
		return super.getRenderType(entity, bodyVisible, translucent, glowing);
	}

	@Override
	public boolean shouldRender(EntityAbyssalDragonfishEntity entity, Frustum frustum, double x, double y, double z) {
		// The bounding box grown by 4 blocks on each side also counts, so the model stays drawn
		// while that larger box is in view even when its own box is not.
		return super.shouldRender(entity, frustum, x, y, z) || frustum.isVisible(entity.getBoundingBox().inflate(4.0D));
	}

	@Override
	protected void scale(EntityAbyssalDragonfishEntity entity, PoseStack poseStack, float partialTickTime) {
		SwimOrientation orientation = getInterpolatedSwimOrientation(entity, partialTickTime);
		// A full combat pulse grows the model by 2.5%: 0.75 × 1.025 = 0.76875.
		float scale = BASE_VISUAL_SCALE * (1.0F + orientation.combatPulse * 0.025F);
		poseStack.scale(scale, scale, scale);
	}

	@Override
	protected void setupRotations(EntityAbyssalDragonfishEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
		// The smoothed yaw replaces yBodyRot, so the body turns only a few degrees per tick.
		float smoothYaw = getSmoothedRenderYaw(entity, yBodyRot);
		super.setupRotations(entity, poseStack, bob, smoothYaw, partialTick, scale);

		// Turn the model around 180 degrees on the Y axis.
		poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));

		SwimOrientation orientation = getInterpolatedSwimOrientation(entity, partialTick);
		// These rotations come after the 180-degree flip, so they turn about the flipped axes.
		poseStack.mulPose(Axis.XP.rotationDegrees(orientation.pitch));
		// Roll is opposite to lateral motion.
		poseStack.mulPose(Axis.ZP.rotationDegrees(orientation.roll));
	}

	/**
	 * Advances on every call by the real time elapsed since the last call, measured in ticks, so
	 * the turn per second does not follow the frame rate. The first call snaps to the target.
	 */
	private static float getSmoothedRenderYaw(EntityAbyssalDragonfishEntity entity, float targetYaw) {
		SwimOrientationState state = ORIENTATION_CACHE.computeIfAbsent(entity, e -> new SwimOrientationState());

		// The first call has no earlier yaw or timestamp, so it takes the target as is and starts
		// the clock.
		if (!state.hasRenderYaw) {
			state.currentRenderYaw = targetYaw;
			state.hasRenderYaw = true;
			state.lastYawNanos = System.nanoTime();
			return targetYaw;
		}

		long now = System.nanoTime();
		// 5.0E7 nanoseconds is 50 ms, one tick at 20 ticks per second. A frame at 60 fps gives
		// about 0.33 ticks.
		float ticks = (now - state.lastYawNanos) / 5.0E7F;
		state.lastYawNanos = now;

		// Wrapping takes the short way round: a target of 170 with a current yaw of -170 gives
		// -20, not 340.
		float diff = Mth.wrapDegrees(targetYaw - state.currentRenderYaw);
		// The states are checked as darting, fleeing, attacking, hunting, then idle. The first
		// that matches sets both the cap per tick and the smoothing rate.
		float maxStep = entity.isDarting() ? 6.0F : (entity.isFleeing() ? 5.0F : (entity.isAttacking() ? 5.4F : (entity.isHunting() ? 4.2F : 3.2F)));
		float smoothing = entity.isDarting() ? 0.39F : (entity.isFleeing() ? 0.34F : (entity.isAttacking() ? 0.36F : (entity.isHunting() ? 0.27F : 0.21F)));
		// This is exponential smoothing scaled to the elapsed ticks. Idle at 0.33 ticks closes 1 -
		// 0.79^0.33 ≈ 7.6% of the gap, so a 90-degree gap gives a 6.8-degree step.
		float step = diff * (1.0F - (float) Math.pow(1.0F - smoothing, ticks));
		// The cap also scales with elapsed ticks: 3.2 × 0.33 ≈ 1.07, so the 6.8-degree step above
		// is cut to about 1.07 degrees.
		state.currentRenderYaw += Mth.clamp(step, -maxStep * ticks, maxStep * ticks);
		return state.currentRenderYaw;
	}

	private static SwimOrientation getInterpolatedSwimOrientation(EntityAbyssalDragonfishEntity entity, float partialTick) {
		SwimOrientationState state = ORIENTATION_CACHE.computeIfAbsent(entity, e -> new SwimOrientationState());

		int currentTick = entity.tickCount;
		// Both scale and setupRotations call this method, and this guard keeps a second call in
		// the same tick from advancing the state again.
		if (state.lastUpdateTick != currentTick) {
			// The first update runs once. Later ones replay each tick since the last, between 1
			// and 4, so a long pause catches up at most 4 ticks and a tick count that went
			// backwards still runs one update.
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

	private static void updateOneTick(EntityAbyssalDragonfishEntity entity, SwimOrientationState state) {
		// Current values are moved to previous first, so the lerp in
		// getInterpolatedSwimOrientation blends the last two ticks.
		state.previousPitch = state.currentPitch;
		state.previousRoll = state.currentRoll;
		state.previousCombatPulse = state.currentCombatPulse;

		Vec3 motion = entity.getDeltaMovement();
		double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
		double verticalSpeed = motion.y;
		boolean moving = horizontalSpeed > MOVEMENT_EPSILON || Math.abs(verticalSpeed) > MOVEMENT_EPSILON;

		if (moving) {
			// This is the climb angle in degrees, negated so that rising gives a negative value.
			// With vy 0.1 and horizontal 0.1 it is -45, scaled to -40.5 and clamped to -31. The
			// 0.0001 floor keeps purely vertical motion at about ±90 before scaling.
			float targetPitch = (float) (-Math.atan2(verticalSpeed, Math.max(horizontalSpeed, 0.0001D)) * (180.0D / Math.PI));
			targetPitch *= PITCH_STRENGTH;
			targetPitch = Mth.clamp(targetPitch, -MAX_PITCH_DEGREES, MAX_PITCH_DEGREES);

			float yawRad = entity.getYRot() * ((float) Math.PI / 180.0F);
			double rightX = Math.cos(yawRad);
			double rightZ = Math.sin(yawRad);
			// This projects the motion onto (cos yaw, sin yaw). A value of 0.1 gives a target roll
			// of -6.4 degrees.
			double lateral = motion.x * rightX + motion.z * rightZ;
			float targetRoll = Mth.clamp((float) (-lateral * 64.0D), -MAX_ROLL_DEGREES, MAX_ROLL_DEGREES);
			// The multipliers apply after the clamp, so darting or fleeing can reach 13.5 × 1.16 ≈
			// 15.7 degrees, and curious scales the result by 0.82.
			if (entity.isDarting() || entity.isFleeing()) {
				targetRoll *= 1.16F;
			}
			if (entity.isCurious()) {
				targetRoll *= 0.82F;
			}

			state.lastMeaningfulPitch = targetPitch;
			state.lastMeaningfulRoll = targetRoll;
			state.currentPitch = Mth.lerp(MOVING_SMOOTHING, state.currentPitch, targetPitch);
			state.currentRoll = Mth.lerp(ROLL_SMOOTHING, state.currentRoll, targetRoll);
		} else {
			// When still, ease toward a small ambient sway/roll.
			float id = entity.getId() * 0.47F;
			// The entity id shifts the phase so separate fish sway out of step. The pitch sine
			// repeats about every 2π/0.016 ≈ 393 ticks.
			float targetPitch = Mth.sin(entity.tickCount * 0.016F + id) * 1.10F;
			float targetRoll = Mth.cos(entity.tickCount * 0.014F + id) * 1.35F;
			state.currentPitch = Mth.lerp(RETURN_SMOOTHING, state.currentPitch, targetPitch);
			state.currentRoll = Mth.lerp(RETURN_SMOOTHING, state.currentRoll, targetRoll);
		}

		// Attacking, hunting or curious drive the pulse toward 1. It rises by 11.5% of the gap per
		// tick and falls by 4.5%, so one tick from 0 gives 0.115 and the fade takes longer than
		// the rise.
		float targetCombat = entity.isAttacking() || entity.isHunting() || entity.isCurious() ? 1.0F : 0.0F;
		state.currentCombatPulse = Mth.lerp(targetCombat > state.currentCombatPulse ? 0.115F : 0.045F, state.currentCombatPulse, targetCombat);
	}

	/**
	 * Holds one frame's interpolated pitch and roll in degrees and its combat pulse.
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
	 * The previous/current pairs feed the partial-tick lerp. The yaw fields belong to the
	 * time-based smoother. A lastUpdateTick of -1 marks that no tick update has run yet.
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
		int lastUpdateTick = -1;
	}

	/**
	 * A second pass that draws the emissive texture with the eyes render type over the already
	 * posed parent model.
	 */
	private static class AbyssalDragonfishEmissiveLayer extends RenderLayer<EntityAbyssalDragonfishEntity, AbyssalDragonfishModel<EntityAbyssalDragonfishEntity>> {
		private static final ResourceLocation EMISSIVE_TEXTURE = ResourceLocation.parse("rtc:textures/entities/abyssal_dragonfish_emtex.png");

		private AbyssalDragonfishEmissiveLayer(EntityAbyssalDragonfishRenderer renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, EntityAbyssalDragonfishEntity entity, float limbSwing, float limbSwingAmount,
				float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.eyes(EMISSIVE_TEXTURE));
			// A fixed light value takes the place of packedLight and the colour is opaque white,
			// so the glow does not change with world light.
			this.getParentModel().renderToBuffer(poseStack, vertexConsumer, 15728880, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
		}
	}
}
