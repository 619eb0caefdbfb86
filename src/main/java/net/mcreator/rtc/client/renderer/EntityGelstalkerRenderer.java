/*
 * Renders the gelstalker mob with a cutout texture and a 3% enlargement while it attacks or eats.
 * It also tips the body up or down to follow the direction it swims. Each entity's pitch state
 * lives in a weak-keyed cache. Every frame, setupRotations asks for the pitch, and this advances
 * the state once per new entity tick, catching up at most four ticks. The result is then
 * interpolated between the last two tick values by the partial tick. While the entity moves, the
 * pitch eases toward its movement angle. When it is still, the pitch holds the last angle for a
 * while and then drifts back to level.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.mcreator.rtc.GelstalkerModel;
import net.mcreator.rtc.entity.EntityGelstalkerEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class EntityGelstalkerRenderer extends MobRenderer<EntityGelstalkerEntity, GelstalkerModel<EntityGelstalkerEntity>> {

	/**
	 * Entities are held as weak keys, so their pitch state goes once the entity itself is
	 * collected.
	 */
	private static final WeakHashMap<EntityGelstalkerEntity, PitchState> PITCH_CACHE = new WeakHashMap<>();

	// Pitch tuning: how far the body tips when diving or rising.
	private static final float PITCH_STRENGTH = 1.20F;
	/**
	 * Applied after the strength factor, so a straight dive gives 90 × 1.2 = 108 degrees, which
	 * clamps to 45.
	 */
	private static final float MAX_PITCH_DEGREES = 45.0F;

	/**
	 * Fraction of the remaining gap to the target that is closed on each tick while moving.
	 */
	private static final float MOVING_PITCH_SMOOTHING = 0.22F;
	private static final float RETURN_TO_NEUTRAL_SMOOTHING = 0.030F;

	/**
	 * Number of still ticks during which the last moving pitch is kept before the pitch heads back
	 * to zero.
	 */
	private static final int STILL_PITCH_HOLD_TICKS = 12;
	/**
	 * In blocks per tick; the entity counts as moving if either its horizontal or its vertical
	 * speed exceeds this.
	 */
	private static final double MOVEMENT_EPSILON = 0.003D;

	public EntityGelstalkerRenderer(EntityRendererProvider.Context context) {
		super(context, new GelstalkerModel<EntityGelstalkerEntity>(context.bakeLayer(GelstalkerModel.LAYER_LOCATION)), 0.28F);
	}

	@Override
	public ResourceLocation getTextureLocation(EntityGelstalkerEntity entity) {
		return ResourceLocation.parse("rtc:textures/entities/gelstalker_tex.png");
	}

	@Nullable
	@Override
	protected RenderType getRenderType(EntityGelstalkerEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
		if (bodyVisible && !translucent) {
			return RenderType.entityCutoutNoCull(this.getTextureLocation(entity));
		}
		return super.getRenderType(entity, bodyVisible, translucent, glowing);
	}

	@Override
	protected void scale(EntityGelstalkerEntity entity, PoseStack poseStack, float partialTickTime) {
		float scale = (entity.isAttacking() || entity.isEating()) ? 1.03F : 1.0F;
		poseStack.scale(scale, scale, scale);
	}

	@Override
	protected void setupRotations(EntityGelstalkerEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
		super.setupRotations(entity, poseStack, bob, yBodyRot, partialTick, scale);

		float pitch = getInterpolatedSwimPitch(entity, partialTick);
		poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));
	}

	private static float getInterpolatedSwimPitch(EntityGelstalkerEntity entity, float partialTick) {
		PitchState state = PITCH_CACHE.computeIfAbsent(entity, e -> new PitchState());
		int currentTick = entity.tickCount;

		if (state.lastUpdateTick != currentTick) {
			// The first call runs only one tick. After that, a gap of several ticks replays at
			// most four updates. A zero or negative gap, which can occur if tickCount went
			// backward, still runs one update.
			int missedTicks = state.lastUpdateTick < 0 ? 1 : Math.max(1, Math.min(4, currentTick - state.lastUpdateTick));

			for (int i = 0; i < missedTicks; i++) {
				updatePitchOneTick(entity, state);
			}

			state.lastUpdateTick = currentTick;
		}

		// Blends from the previous tick's pitch to the current one, so the body turns smoothly
		// between ticks.
		return Mth.lerp(partialTick, state.previousPitch, state.currentPitch);
	}

	private static void updatePitchOneTick(EntityGelstalkerEntity entity, PitchState state) {
		// The old value is saved before the update so the lerp above spans exactly the last tick.
		state.previousPitch = state.currentPitch;

		Vec3 motion = entity.getDeltaMovement();
		double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
		double verticalSpeed = motion.y;

		boolean meaningfullyMoving = horizontalSpeed > MOVEMENT_EPSILON || Math.abs(verticalSpeed) > MOVEMENT_EPSILON;

		if (meaningfullyMoving) {
			// Example: y = -0.1 with horizontal speed 0.1 gives atan2 = -45°. Negating it gives
			// 45, the 1.2 strength makes 54, and the clamp cuts this to 45. The constant converts
			// radians to degrees.
			float targetPitch = (float) (-Math.atan2(verticalSpeed, Math.max(horizontalSpeed, 0.0001D)) * 57.29577951308232D);
			targetPitch *= PITCH_STRENGTH;
			targetPitch = Mth.clamp(targetPitch, -MAX_PITCH_DEGREES, MAX_PITCH_DEGREES);

			state.lastMeaningfulPitch = targetPitch;
			state.stillTicks = 0;
			state.currentPitch = Mth.lerp(MOVING_PITCH_SMOOTHING, state.currentPitch, targetPitch);
		} else {
			// The counter only restarts when movement resumes.
			state.stillTicks++;

			// Hold the last meaningful pitch briefly. If the fish is still for long enough,
			// gently return the pitch to neutral.
			if (state.stillTicks <= STILL_PITCH_HOLD_TICKS) {
				float targetPitch = state.lastMeaningfulPitch;
				state.currentPitch = Mth.lerp(RETURN_TO_NEUTRAL_SMOOTHING, state.currentPitch, targetPitch);
			} else {
				float targetPitch = 0.0F;
				state.currentPitch = Mth.lerp(RETURN_TO_NEUTRAL_SMOOTHING, state.currentPitch, targetPitch);
			}
		}

		// Snaps a near-zero pitch to exactly zero once the hold has expired, instead of letting
		// the lerp approach zero forever.
		if (Math.abs(state.currentPitch) < 0.025F && !meaningfullyMoving && state.stillTicks > STILL_PITCH_HOLD_TICKS) {
			state.currentPitch = 0.0F;
		}
	}

	private static class PitchState {
		float previousPitch = 0.0F;
		float currentPitch = 0.0F;
		float lastMeaningfulPitch = 0.0F;
		int stillTicks = 0;
		int lastUpdateTick = -1;
	}
}
