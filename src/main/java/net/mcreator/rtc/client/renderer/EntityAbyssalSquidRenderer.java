/*
 * Draws the abyssal squid at a larger size, tilted along its swim direction and rolled against
 * sideways drift, and adds a glowing overlay pass. A static weak map keeps one state object per
 * entity. scale and setupRotations both read that state through getInterpolatedSwimOrientation,
 * which runs the per-tick update at most once per entity tick and then blends the last two ticks
 * by the partial tick. When the squid stops, the update eases toward its last moving tilt for a
 * while before changing to a slow idle bob.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.mcreator.rtc.AbyssalSquidModel;
import net.mcreator.rtc.entity.EntityAbyssalSquidEntity;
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

public class EntityAbyssalSquidRenderer extends MobRenderer<EntityAbyssalSquidEntity, AbyssalSquidModel<EntityAbyssalSquidEntity>> {
	/**
	 * Weak keys let an entry go once nothing else holds the entity.
	 */
	private static final WeakHashMap<EntityAbyssalSquidEntity, SwimOrientationState> ORIENTATION_CACHE = new WeakHashMap<>();

	private static final float BASE_VISUAL_SCALE = 2.0F;
	private static final float PITCH_STRENGTH = 0.95F;
	private static final float MAX_PITCH_DEGREES = 32.0F;
	private static final float MAX_ROLL_DEGREES = 11.0F;

	private static final float MOVING_SMOOTHING = 0.095F;
	private static final float RETURN_SMOOTHING = 0.022F;
	private static final float ROLL_SMOOTHING = 0.07F;
	/**
	 * This is the number of still ticks spent easing toward the last moving pose. At 2.2% per
	 * tick, 26 ticks close about 44% of the gap (0.978^26 ≈ 0.56 remains).
	 */
	private static final int STILL_HOLD_TICKS = 26;
	private static final double MOVEMENT_EPSILON = 0.0025D;

	public EntityAbyssalSquidRenderer(EntityRendererProvider.Context context) {
		// 3.3 is the shadow radius. The added layer draws the glow texture with the same posed
		// model.
		super(context, new AbyssalSquidModel<>(context.bakeLayer(AbyssalSquidModel.LAYER_LOCATION)), 3.3F);
		this.addLayer(new AbyssalSquidEmissiveLayer(this));
	}

	@Override
	public ResourceLocation getTextureLocation(EntityAbyssalSquidEntity entity) {
		return ResourceLocation.parse("rtc:textures/entities/abyssal_squid_tex.png");
	}

	@Override
	@Nullable
	protected RenderType getRenderType(EntityAbyssalSquidEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
		// An opaque visible body uses a cutout type without back-face culling. Other cases fall
		// back to the parent, which may return null.
		if (bodyVisible && !translucent) {
			return RenderType.entityCutoutNoCull(this.getTextureLocation(entity));
		}
		return super.getRenderType(entity, bodyVisible, translucent, glowing);
	}

	@Override
	public boolean shouldRender(EntityAbyssalSquidEntity entity, Frustum frustum, double x, double y, double z) {
		// The bounding box grown by 9 blocks on each side also counts, so the model stays drawn
		// while that larger box is in view even when its own box is not.
		return super.shouldRender(entity, frustum, x, y, z) || frustum.isVisible(entity.getBoundingBox().inflate(9.0D));
	}

	@Override
	protected void scale(EntityAbyssalSquidEntity entity, PoseStack poseStack, float partialTickTime) {
		SwimOrientation orientation = getInterpolatedSwimOrientation(entity, partialTickTime);
		// A full combat pulse gives 2.0 × 1.025 = 2.05.
		float scale = BASE_VISUAL_SCALE * (1.0F + orientation.combatPulse * 0.025F);
		poseStack.scale(scale, scale, scale);
	}

	@Override
	protected void setupRotations(EntityAbyssalSquidEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
		// Yaw comes straight from yBodyRot here, with no smoothing and no 180-degree flip.
		super.setupRotations(entity, poseStack, bob, yBodyRot, partialTick, scale);
		SwimOrientation orientation = getInterpolatedSwimOrientation(entity, partialTick);

		// Pitch is applied negated.
		poseStack.mulPose(Axis.XP.rotationDegrees(-orientation.pitch));
		// Roll is opposite to lateral drift.
		poseStack.mulPose(Axis.ZP.rotationDegrees(orientation.roll));
	}

	private static SwimOrientation getInterpolatedSwimOrientation(EntityAbyssalSquidEntity entity, float partialTick) {
		SwimOrientationState state = ORIENTATION_CACHE.computeIfAbsent(entity, e -> new SwimOrientationState());

		int currentTick = entity.tickCount;
		// scale and setupRotations both call this method, and this guard keeps a second call in
		// the same tick from advancing the state again.
		if (state.lastUpdateTick != currentTick) {
			// The first update runs once. Later ones replay between 1 and 4 missed ticks, so a
			// long pause catches up at most 4 ticks.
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

	private static void updateOneTick(EntityAbyssalSquidEntity entity, SwimOrientationState state) {
		// Current values are moved to previous first, so the lerp blends the last two ticks.
		state.previousPitch = state.currentPitch;
		state.previousRoll = state.currentRoll;
		state.previousCombatPulse = state.currentCombatPulse;

		Vec3 motion = entity.getDeltaMovement();
		double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
		double verticalSpeed = motion.y;
		boolean moving = horizontalSpeed > MOVEMENT_EPSILON || Math.abs(verticalSpeed) > MOVEMENT_EPSILON;

		if (moving) {
			// With vy 0.1 and horizontal 0.1 this gives -45, which is scaled to -42.75 and clamped
			// to -32.
			float targetPitch = (float) (-Math.atan2(verticalSpeed, Math.max(horizontalSpeed, 0.0001D)) * (180.0D / Math.PI));
			targetPitch *= PITCH_STRENGTH;
			targetPitch = Mth.clamp(targetPitch, -MAX_PITCH_DEGREES, MAX_PITCH_DEGREES);

			float yawRad = entity.getYRot() * ((float) Math.PI / 180.0F);
			double rightX = Math.cos(yawRad);
			double rightZ = Math.sin(yawRad);
			double lateral = motion.x * rightX + motion.z * rightZ;
			// A sideways value of 0.1 gives -6 degrees. The darting factor applies after the
			// clamp, so the roll can reach 11 × 1.15 = 12.65.
			float targetRoll = Mth.clamp((float) (-lateral * 60.0D), -MAX_ROLL_DEGREES, MAX_ROLL_DEGREES);
			if (entity.isDarting()) {
				targetRoll *= 1.15F;
			}

			state.lastMeaningfulPitch = targetPitch;
			state.lastMeaningfulRoll = targetRoll;
			// Any movement restarts the hold count.
			state.stillTicks = 0;
			state.currentPitch = Mth.lerp(MOVING_SMOOTHING, state.currentPitch, targetPitch);
			state.currentRoll = Mth.lerp(ROLL_SMOOTHING, state.currentRoll, targetRoll);
		} else {
			state.stillTicks++;
			// During the hold the targets are the last moving pitch and roll, so the squid keeps a
			// tilt for a while after it stops.
			if (state.stillTicks <= STILL_HOLD_TICKS) {
				float targetPitch = state.lastMeaningfulPitch;
				float targetRoll = state.lastMeaningfulRoll;
				state.currentPitch = Mth.lerp(RETURN_SMOOTHING, state.currentPitch, targetPitch);
				state.currentRoll = Mth.lerp(RETURN_SMOOTHING, state.currentRoll, targetRoll);
			} else {
				// Ambient idle bob once the hold has run out.
				float id = entity.getId() * 0.47F;
				// The entity id shifts the phase so separate squid bob out of step. The amplitudes
				// are 1.25 degrees of pitch and 1.5 of roll.
				float targetPitch = Mth.sin(entity.tickCount * 0.017F + id) * 1.25F;
				float targetRoll = Mth.cos(entity.tickCount * 0.015F + id) * 1.5F;
				state.currentPitch = Mth.lerp(RETURN_SMOOTHING, state.currentPitch, targetPitch);
				state.currentRoll = Mth.lerp(RETURN_SMOOTHING, state.currentRoll, targetRoll);
			}
		}

		// Attacking or grabbing drive the pulse toward 1. It rises by 11% of the gap per tick and
		// falls by 4.5%.
		float targetCombat = entity.isAttacking() || entity.isGrabbing() ? 1.0F : 0.0F;
		state.currentCombatPulse = Mth.lerp(targetCombat > state.currentCombatPulse ? 0.11F : 0.045F, state.currentCombatPulse, targetCombat);

		// Snap tiny residual tilt to zero once still past the hold.
		if (!moving && state.stillTicks > STILL_HOLD_TICKS && Math.abs(state.currentPitch) < 0.025F) {
			// The snap holds only for this tick. While the bob target is away from zero, the next
			// update eases away from zero again.
			state.currentPitch = 0.0F;
		}
		if (!moving && state.stillTicks > STILL_HOLD_TICKS && Math.abs(state.currentRoll) < 0.025F) {
			state.currentRoll = 0.0F;
		}
	}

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
	 * stillTicks counts consecutive still updates. The lastMeaningful values are the last moving
	 * targets that the hold eases toward. A lastUpdateTick of -1 marks that no update has run yet.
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
		int stillTicks = 0;
		int lastUpdateTick = -1;
	}

	/**
	 * A second pass that draws the emissive texture with the eyes render type over the posed
	 * parent model.
	 */
	private static class AbyssalSquidEmissiveLayer extends RenderLayer<EntityAbyssalSquidEntity, AbyssalSquidModel<EntityAbyssalSquidEntity>> {
		private static final ResourceLocation EMISSIVE_TEXTURE = ResourceLocation.parse("rtc:textures/entities/abyssal_squid_emtex.png");

		private AbyssalSquidEmissiveLayer(EntityAbyssalSquidRenderer renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, EntityAbyssalSquidEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.eyes(EMISSIVE_TEXTURE));
			// A fixed light value takes the place of packedLight and the colour is opaque white,
			// so the glow does not change with world light.
			this.getParentModel().renderToBuffer(poseStack, vertexConsumer, 15728880, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
		}
	}
}
