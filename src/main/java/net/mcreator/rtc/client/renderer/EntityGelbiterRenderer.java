/*
 * Pitches the gelbiter model along its direction of movement, on top of the standard mob
 * rotations. A static weak map keeps one PitchState per entity. setupRotations gets its angle from
 * getInterpolatedSwimPitch, which runs updatePitchOneTick at most once per entity tick (up to 4
 * times to catch up) and blends the last two ticks by the partial tick. After the entity stops, it
 * eases toward the last moving pitch for 8 ticks, then eases to zero and snaps there.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.WeakHashMap;

import net.mcreator.rtc.GelbiterModel;
import net.mcreator.rtc.entity.EntityGelbiterEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class EntityGelbiterRenderer extends MobRenderer<EntityGelbiterEntity, GelbiterModel<EntityGelbiterEntity>> {
	private static final WeakHashMap<EntityGelbiterEntity, PitchState> PITCH_CACHE = new WeakHashMap<>();

	// Amplifies the pitch derived from the movement direction.
	private static final float PITCH_STRENGTH = 1.45F;
	/**
	 * Scaling by 1.45 can pass this limit: a 40-degree climb angle becomes 58 and is clamped to
	 * 55.
	 */
	private static final float MAX_PITCH_DEGREES = 55.0F;
	/**
	 * Moving ticks close 28% of the gap and still ticks only 4.5%, so the model tilts in much
	 * faster than it settles.
	 */
	private static final float MOVING_PITCH_SMOOTHING = 0.28F;
	private static final float RETURN_TO_NEUTRAL_SMOOTHING = 0.045F;
	private static final int STILL_PITCH_HOLD_TICKS = 8;
	private static final double MOVEMENT_EPSILON = 0.003D;

	public EntityGelbiterRenderer(EntityRendererProvider.Context context) {
		// 0.1 is the shadow radius.
		super(context, new GelbiterModel<>(context.bakeLayer(GelbiterModel.LAYER_LOCATION)), 0.1f);
	}

	@Override
	public ResourceLocation getTextureLocation(EntityGelbiterEntity entity) {
		return ResourceLocation.parse("rtc:textures/entities/gelbiter_tex01.png");
	}

	@Override
	protected void setupRotations(EntityGelbiterEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
		super.setupRotations(entity, poseStack, bob, yBodyRot, partialTick, scale);

		float pitch = getInterpolatedSwimPitch(entity, partialTick);
		// Upward movement results in a positive X-rotation.
		poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));
	}

	private static float getInterpolatedSwimPitch(EntityGelbiterEntity entity, float partialTick) {
		PitchState state = PITCH_CACHE.computeIfAbsent(entity, e -> new PitchState());

		int currentTick = entity.tickCount;
		if (state.lastUpdateTick != currentTick) {
			// The first update runs once. Later ones replay between 1 and 4 missed ticks, so a
			// long pause catches up at most 4 ticks.
			int missedTicks = state.lastUpdateTick < 0 ? 1 : Math.max(1, Math.min(4, currentTick - state.lastUpdateTick));
			for (int i = 0; i < missedTicks; i++) {
				updatePitchOneTick(entity, state);
			}
			state.lastUpdateTick = currentTick;
		}

		return Mth.lerp(partialTick, state.previousPitch, state.currentPitch);
	}

	private static void updatePitchOneTick(EntityGelbiterEntity entity, PitchState state) {
		state.previousPitch = state.currentPitch;

		Vec3 motion = entity.getDeltaMovement();
		double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
		double verticalSpeed = motion.y;
		boolean meaningfullyMoving = horizontalSpeed > MOVEMENT_EPSILON || Math.abs(verticalSpeed) > MOVEMENT_EPSILON;

		if (meaningfullyMoving) {
			// Upward motion gives a negative target pitch.
			float targetPitch = (float) (-Math.atan2(verticalSpeed, Math.max(horizontalSpeed, 0.0001D)) * (180.0D / Math.PI));
			targetPitch *= PITCH_STRENGTH;
			targetPitch = Mth.clamp(targetPitch, -MAX_PITCH_DEGREES, MAX_PITCH_DEGREES);

			state.lastMeaningfulPitch = targetPitch;
			state.stillTicks = 0;
			state.currentPitch = Mth.lerp(MOVING_PITCH_SMOOTHING, state.currentPitch, targetPitch);
		} else {
			state.stillTicks++;
			if (state.stillTicks <= STILL_PITCH_HOLD_TICKS) {
				// Briefly hold the last moving pitch.
				float targetPitch = state.lastMeaningfulPitch;
				state.currentPitch = Mth.lerp(RETURN_TO_NEUTRAL_SMOOTHING, state.currentPitch, targetPitch);
			} else {
				// After a few still ticks, ease back to neutral.
				float targetPitch = 0.0F;
				// From -38.5, at 0.955 of the gap left per tick, it takes about 160 ticks to fall
				// below 0.025, where the snap below sets it to zero.
				state.currentPitch = Mth.lerp(RETURN_TO_NEUTRAL_SMOOTHING, state.currentPitch, targetPitch);
			}
		}

		// Zeroing happens only after the hold, so the held pitch is never cut short, and it ends
		// the lerp's endless approach to zero.
		if (Math.abs(state.currentPitch) < 0.025F && !meaningfullyMoving && state.stillTicks > STILL_PITCH_HOLD_TICKS) {
			state.currentPitch = 0.0F;
		}
	}

	/**
	 * A lastUpdateTick of -1 marks an entity that has had no update yet. stillTicks counts
	 * consecutive still updates.
	 */
	private static class PitchState {
		float previousPitch = 0.0F;
		float currentPitch = 0.0F;
		float lastMeaningfulPitch = 0.0F;
		int stillTicks = 0;
		int lastUpdateTick = -1;
	}
}
