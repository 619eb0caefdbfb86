/*
 * Draws the jellyfish mob with a base texture plus a pulsing fullbright overlay, and replaces the
 * usual body rotation with a motion-driven pose while the mob is alive. Each frame, setupRotations
 * asks getInterpolatedOrientation for a pose. That method advances a per-entity OrientationState
 * in whole game ticks through updateOrientationOneTick, then blends the previous and current tick
 * values by the partial tick. The state lives in a static weak map keyed by entity, so it persists
 * across frames. Yaw follows horizontal travel, tilt follows the ratio of horizontal to vertical
 * speed, spin keeps advancing, and side roll sways on a sine plus a sideways drift term.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.WeakHashMap;

import net.mcreator.rtc.JelliumfishModel;
import net.mcreator.rtc.entity.EntityJelliumfishEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class EntityJelliumfishRenderer extends MobRenderer<EntityJelliumfishEntity, JelliumfishModel<EntityJelliumfishEntity>> {
	// ---------------------------------------------------------
	// Jellyfish orientation tuning
	// ---------------------------------------------------------
	private static final WeakHashMap<EntityJelliumfishEntity, OrientationState> ORIENTATION_CACHE = new WeakHashMap<>();
	private static final float MODEL_TILT_YAW_OFFSET_DEGREES = 0.0f;
	private static final float TILT_SIGN = 1.0f;
	private static final float MAX_TILT_DEGREES = 54.0f;
	private static final float MAX_SIDE_ROLL_DEGREES = 18.0f;
	/**
	 * Fractions of the remaining gap closed each tick; for example, yaw at 0.075 closes 7.5% of
	 * the angle to its target per tick.
	 */
	private static final float YAW_SMOOTHING = 0.075f;
	private static final float TILT_SMOOTHING = 0.09f;
	private static final float SIDE_ROLL_SMOOTHING = 0.045f;
	/**
	 * Speeds at or below this, in blocks per tick, count as no movement along that direction.
	 */
	private static final double MOVEMENT_EPSILON = 0.0025D;
	private static final float RAD_TO_DEG = 57.295776f;

	public EntityJelliumfishRenderer(EntityRendererProvider.Context context) {
		super(context, new JelliumfishModel<EntityJelliumfishEntity>(context.bakeLayer(JelliumfishModel.LAYER_LOCATION)), 0f);
		this.addLayer(new JelliumfishEmissiveLayer(this));
	}

	@Override
	public ResourceLocation getTextureLocation(EntityJelliumfishEntity entity) {
		return ResourceLocation.parse("rtc:textures/entities/jelliumfish_tex.png");
	}
	@Override
	protected void setupRotations(EntityJelliumfishEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
		// Dead entities fall back to the parent rotations, so the standard dying rotation still
		// plays; the custom pose runs only while alive.
		if (!entity.isAlive()) {
			super.setupRotations(entity, poseStack, bob, yBodyRot, partialTick, scale);
			return;
		}

		Orientation orientation = getInterpolatedOrientation(entity, partialTick);

		// Order matters: heading first, then the lean about X in the turned frame, then spin about
		// the tilted body axis, then roll. The body therefore spins around its own leaning axis
		// rather than the world vertical.
		poseStack.mulPose(Axis.YP.rotationDegrees(orientation.yaw));
		poseStack.mulPose(Axis.XP.rotationDegrees(orientation.tilt * TILT_SIGN));
		poseStack.mulPose(Axis.YP.rotationDegrees(orientation.spin));
		poseStack.mulPose(Axis.ZP.rotationDegrees(orientation.sideRoll));
	}
	/**
	 * The simulation advances only when tickCount changes, so several frames within one tick reuse
	 * the same state and only the partial-tick blend moves; this keeps the motion rate independent
	 * of frame rate.
	 */
	private static Orientation getInterpolatedOrientation(EntityJelliumfishEntity entity, float partialTick) {
		OrientationState state = ORIENTATION_CACHE.computeIfAbsent(entity, e -> new OrientationState());
		int currentTick = entity.tickCount;

		if (state.lastUpdateTick != currentTick) {
			// The first call runs one step; later calls replay the missed ticks, capped at 4. For
			// example, last 97 and now 100 runs 3 steps, a gap of 10 runs 4, and a tickCount that
			// went backwards still runs 1.
			int missedTicks = state.lastUpdateTick < 0 ? 1 : Math.max(1, Math.min(4, currentTick - state.lastUpdateTick));
			for (int i = 0; i < missedTicks; i++) {
				updateOrientationOneTick(entity, state);
			}
			state.lastUpdateTick = currentTick;
		}

		// Yaw and spin blend through the shortest arc because they wrap around; tilt and side roll
		// use a plain lerp.
		float yaw = lerpDegrees(partialTick, state.previousYaw, state.currentYaw);
		float tilt = Mth.lerp(partialTick, state.previousTilt, state.currentTilt);
		float spin = lerpDegrees(partialTick, state.previousSpin, state.currentSpin);
		float sideRoll = Mth.lerp(partialTick, state.previousSideRoll, state.currentSideRoll);

		return new Orientation(yaw, tilt, spin, sideRoll);
	}

	/**
	 * One fixed step: saves the current values as previous for interpolation, then moves each
	 * channel a fraction toward a target derived from the entity's current delta movement.
	 */
	private static void updateOrientationOneTick(EntityJelliumfishEntity entity, OrientationState state) {
		state.previousYaw = state.currentYaw;
		state.previousTilt = state.currentTilt;
		state.previousSpin = state.currentSpin;
		state.previousSideRoll = state.currentSideRoll;

		Vec3 motion = entity.getDeltaMovement();
		double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
		double totalSpeed = motion.length();
		boolean moving = horizontalSpeed > MOVEMENT_EPSILON || Math.abs(motion.y) > MOVEMENT_EPSILON;

		// ---------------------------------------------------------
		// 1) Facing / yaw
		// While moving, pivot toward the displacement vector.
		// While idle, drift slightly so the jellyfish still feels alive.
		// ---------------------------------------------------------
		if (moving && horizontalSpeed > MOVEMENT_EPSILON) {
			// atan2(x, z) gives the heading around Y in degrees; for example, motion (0.1, 0, 0.1)
			// yields 45.
			float targetYaw = (float) (Math.atan2(motion.x, motion.z) * RAD_TO_DEG) + MODEL_TILT_YAW_OFFSET_DEGREES;
			state.currentYaw = approachDegreesByFactor(state.currentYaw, targetYaw, YAW_SMOOTHING);
		} else {
			float id = entity.getId() * 0.371f;
			// The target sits at most 0.08 degrees from the current yaw and the reduced factor is
			// 0.02625, so idle yaw creeps by well under a hundredth of a degree per tick,
			// phase-shifted per entity id.
			float targetYaw = state.currentYaw + Mth.sin(entity.tickCount * 0.018f + id) * 0.08f;
			state.currentYaw = approachDegreesByFactor(state.currentYaw, targetYaw, YAW_SMOOTHING * 0.35f);
		}

		// ---------------------------------------------------------
		// 2) Main dive / rise lean
		// Tilt comes from the ratio of horizontal travel to vertical travel:
		// more horizontal travel => more forward dip,
		// more vertical travel => flatter body angle.
		// ---------------------------------------------------------
		float targetTilt = 0.0f;
		if (moving) {
			// Small epsilon keeps the tilt stable on perfectly horizontal motion.
			double verticalReference = Math.abs(motion.y) + 0.06D;
			// For example, horizontal 0.05 with motion.y 0.2 gives atan2(0.05, 0.26), about 10.9
			// degrees; pure horizontal 0.1 gives about 59, which is clamped to 54.
			targetTilt = (float) (Math.atan2(horizontalSpeed, verticalReference) * RAD_TO_DEG);
			targetTilt = Mth.clamp(targetTilt, 0.0f, MAX_TILT_DEGREES);
		}

		// ---------------------------------------------------------
		// 3) Jetting / spin
		// Slight speed-based extra spin so fast jets feel more alive.
		// ---------------------------------------------------------
		float speedSpin = Mth.clamp((float) totalSpeed * 2.0f, 0.0f, 0.35f);
		// Spin advances at least 0.16 degrees per tick, and up to 0.51 once total speed reaches
		// 0.175. A single loose wrap is enough because one step is far smaller than a full turn.
		state.currentSpin = wrapDegreesLoose(state.currentSpin + 0.16f + speedSpin);

		// ---------------------------------------------------------
		// 4) Small idle / lateral sway
		// Gives the jellyfish a little asymmetric motion without ever
		// taking control away from the directional tilt above.
		// ---------------------------------------------------------
		float id = entity.getId() * 0.713f;
		// A sine sway of up to 18 degrees plus a sideways term capped at 8 keeps roll targets
		// within about ±26; for example, motion.x 0.1 with motion.z 0 adds 4.5.
		float targetSideRoll = Mth.sin(entity.tickCount * 0.023f + id) * 18.0f;
		targetSideRoll += Mth.clamp((float) ((motion.x - motion.z) * 45.0D), -8.0f, 8.0f);

		// Tilt and roll are eased only after all targets are computed; for example, tilt moving
		// from 0 toward 54 reaches about 4.9 after one tick.
		state.currentTilt = Mth.lerp(TILT_SMOOTHING, state.currentTilt, targetTilt);
		state.currentSideRoll = Mth.lerp(SIDE_ROLL_SMOOTHING, state.currentSideRoll, targetSideRoll);
	}

	/**
	 * Steps a fraction of the wrapped difference, so turning from 170 toward -170 goes +20 the
	 * short way: 170 + 20 × 0.075 = 171.5.
	 */
	private static float approachDegreesByFactor(float current, float target, float factor) {
		float delta = Mth.wrapDegrees(target - current);
		return current + delta * factor;
	}
	/**
	 * Uses the same short-arc rule within a tick: previous 179, current -179 and partial 0.5 give
	 * 180.
	 */
	private static float lerpDegrees(float partialTick, float previous, float current) {
		float delta = Mth.wrapDegrees(current - previous);
		return previous + delta * partialTick;
	}

	/**
	 * Corrects by at most one full turn, which is enough for a value that left [-180, 180] by one
	 * small spin step.
	 */
	private static float wrapDegreesLoose(float value) {
		if (value > 180.0f) {
			return value - 360.0f;
		}
		if (value < -180.0f) {
			return value + 360.0f;
		}
		return value;
	}

	private static class JelliumfishEmissiveLayer
			extends RenderLayer<EntityJelliumfishEntity, JelliumfishModel<EntityJelliumfishEntity>> {

		private static final ResourceLocation EMISSIVE_TEXTURE =
				ResourceLocation.parse("rtc:textures/entities/jelliumfish_emtex.png");

		private JelliumfishEmissiveLayer(EntityJelliumfishRenderer renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack,
						   MultiBufferSource bufferSource,
						   int packedLight,
						   EntityJelliumfishEntity entity,
						   float limbSwing,
						   float limbSwingAmount,
						   float partialTick,
						   float ageInTicks,
						   float netHeadYaw,
						   float headPitch) {
			float alpha = getAlphaPulse(entity, partialTick);
			if (alpha <= 0.015f) {
				return;
			}

			VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucent(EMISSIVE_TEXTURE));
			// For example, alpha 0.5 gives byte 127 and color 0x7FFFFFFF; the packed light
			// 0xF000F0 below is full block and sky light, so the glow ignores world lighting.
			int alphaByte = Mth.clamp((int) (alpha * 255.0f), 0, 255);
			int color = (alphaByte << 24) | 0x00FFFFFF; // white overlay that only changes alpha

			this.getParentModel().renderToBuffer(poseStack, vertexConsumer, 0xF000F0, OverlayTexture.NO_OVERLAY, color);
		}

		/**
		 * Blends three sine waves whose weights sum to 1, so the mix stays within 0..1 before
		 * smoothing; the id shifts the phases so neighbouring jellyfish pulse out of step.
		 */
		private static float getAlphaPulse(EntityJelliumfishEntity entity, float partialTick) {
			float time = entity.tickCount + partialTick;
			float id = entity.getId() * 0.491f;
			float pulseA = 0.5f + 0.5f * Mth.sin(time * 0.055f + id);
			float pulseB = 0.5f + 0.5f * Mth.sin(time * 0.018f + id * 3.7f);
			float shimmer = 0.5f + 0.5f * Mth.sin(time * 0.17f + id * 8.0f);

			float pulse = pulseA * 0.62f + pulseB * 0.28f + shimmer * 0.10f;
			// After the smoothstep the value maps to 0.18..0.92; for example, pulse 0.5 stays 0.5
			// and yields alpha 0.55.
			pulse = smooth01(Mth.clamp(pulse, 0.0f, 1.0f));

			float minAlpha = 0.18f;   // glow never fades out completely
			float maxAlpha = 0.92f;
			return Mth.lerp(pulse, minAlpha, maxAlpha);
		}

		private static float smooth01(float x) {
			x = Mth.clamp(x, 0.0f, 1.0f);
			return x * x * (3.0f - 2.0f * x);
		}
	}

	/**
	 * Pose for one frame, in degrees, built fresh on each call.
	 */
	private static class Orientation {
		final float yaw;
		final float tilt;
		final float spin;
		final float sideRoll;

		Orientation(float yaw, float tilt, float spin, float sideRoll) {
			this.yaw = yaw;
			this.tilt = tilt;
			this.spin = spin;
			this.sideRoll = sideRoll;
		}
	}

	/**
	 * Per-entity tick state: each channel keeps its last two tick values for partial-tick
	 * blending, and lastUpdateTick of -1 marks a state that has not yet been stepped.
	 */
	private static class OrientationState {
		float previousYaw = 0.0f;
		float currentYaw = 0.0f;

		float previousTilt = 0.0f;
		float currentTilt = 0.0f;

		float previousSpin = 0.0f;
		float currentSpin = 0.0f;

		float previousSideRoll = 0.0f;
		float currentSideRoll = 0.0f;

		int lastUpdateTick = -1;
	}

}
