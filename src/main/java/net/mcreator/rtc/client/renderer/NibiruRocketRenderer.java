/*
 * Draws the rocket mob with a two-sided cutout texture and culling that reaches past its hitbox,
 * and adds a small tilt and swell driven by its motion and engine state. A static weak map holds
 * one state object per rocket. The first render call in each new tick steps that state forward by
 * up to four ticks. Both `scale` and `setupRotations` read the same values, blended with the
 * partial tick, so the state advances once per tick whichever of them runs first. An entry drops
 * out once its entity is no longer strongly reachable.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.mcreator.rtc.RocketRTCModel;
import net.mcreator.rtc.entity.NibiruRocketEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class NibiruRocketRenderer extends MobRenderer<NibiruRocketEntity, RocketRTCModel<NibiruRocketEntity>> {
    /**
     * The keys are weak, so a state never keeps a rocket alive. The map is static, so every
     * instance of this renderer shares it.
     */
    private static final WeakHashMap<NibiruRocketEntity, RocketOrientationState> ORIENTATION_CACHE = new WeakHashMap<>();
    private static final float MAX_PITCH_DEGREES = 7.5F;
    private static final float MAX_ROLL_DEGREES = 7.5F;
    /**
     * This is the fraction of the gap to the target that pitch and roll close each tick while the
     * engines are driving. RETURN_SMOOTHING is the slower rate used while they settle back.
     */
    private static final float MOVING_SMOOTHING = 0.08F;
    private static final float RETURN_SMOOTHING = 0.035F;

    public NibiruRocketRenderer(EntityRendererProvider.Context context) {
        // The 3.0 is the shadow radius passed to MobRenderer.
        super(context, new RocketRTCModel<>(context.bakeLayer(RocketRTCModel.LAYER_LOCATION)), 3.0F);
    }

    @Override
    public ResourceLocation getTextureLocation(NibiruRocketEntity entity) {
        return ResourceLocation.parse("rtc:textures/entities/rocketrtc.png");
    }

    @Override
    @Nullable
    protected RenderType getRenderType(NibiruRocketEntity entity, boolean bodyVisible, boolean translucent,
            boolean glowing) {
        // A visible, opaque body uses a cutout, no-cull type, so back faces of the model still
        // draw. Translucent and invisible cases keep the default choice.
        if (bodyVisible && !translucent) {
            return RenderType.entityCutoutNoCull(this.getTextureLocation(entity));
        }
        return super.getRenderType(entity, bodyVisible, translucent, glowing);
    }

    @Override
    public boolean shouldRender(NibiruRocketEntity entity, Frustum frustum, double x, double y, double z) {
        // The box is grown by 6 sideways and 10 vertically, so the tall model keeps drawing when
        // its base box is off-screen.
        return super.shouldRender(entity, frustum, x, y, z)
                || frustum.isVisible(entity.getBoundingBox().inflate(6.0D, 10.0D, 6.0D));
    }

    @Override
    protected void scale(NibiruRocketEntity entity, PoseStack poseStack, float partialTickTime) {
        RocketOrientation orientation = getInterpolatedOrientation(entity, partialTickTime);
        float thrust = entity.getRocketThrustVisual(partialTickTime);
        // With thrust 1 and rumble 1 this gives 1 + 0.006 + 0.004 = 1.010.
        float scale = 1.0F + thrust * 0.006F + orientation.rumble * 0.004F;
        poseStack.scale(scale, scale, scale);
    }

    @Override
    protected void setupRotations(NibiruRocketEntity entity, PoseStack poseStack, float bob, float yBodyRot,
            float partialTick, float scale) {
        // The tilt is applied after the base body rotation, so pitch about X and then roll about Z
        // are relative to the rocket's facing.
        super.setupRotations(entity, poseStack, bob, yBodyRot, partialTick, scale);
        RocketOrientation orientation = getInterpolatedOrientation(entity, partialTick);
        poseStack.mulPose(Axis.XP.rotationDegrees(orientation.pitch));
        poseStack.mulPose(Axis.ZP.rotationDegrees(orientation.roll));
    }

    private static RocketOrientation getInterpolatedOrientation(NibiruRocketEntity entity,
            float partialTick) {
        RocketOrientationState state = ORIENTATION_CACHE.computeIfAbsent(entity,
                ignored -> new RocketOrientationState());
        int currentTick = entity.tickCount;

        if (state.lastUpdateTick != currentTick) {
            // The first call counts as one step. Later calls catch up on the gap, clamped to 1..4:
            // a jump from tick 10 to tick 17 runs 4 steps, and a tick count that went backwards
            // still runs 1.
            int missedTicks = state.lastUpdateTick < 0 ? 1
                    : Math.max(1, Math.min(4, currentTick - state.lastUpdateTick));
            for (int i = 0; i < missedTicks; i++) {
                updateOneTick(entity, state);
            }
            state.lastUpdateTick = currentTick;
        }

        // The blend runs from the value before the last step to the value after it.
        float pitch = Mth.lerp(partialTick, state.previousPitch, state.currentPitch);
        float roll = Mth.lerp(partialTick, state.previousRoll, state.currentRoll);
        float rumble = Mth.lerp(partialTick, state.previousRumble, state.currentRumble);
        return new RocketOrientation(pitch, roll, rumble);
    }

    private static void updateOneTick(NibiruRocketEntity entity, RocketOrientationState state) {
        // Current values shift into previous before the new ones are computed, so the blend spans
        // exactly the latest step.
        state.previousPitch = state.currentPitch;
        state.previousRoll = state.currentRoll;
        state.previousRumble = state.currentRumble;

        Vec3 motion = entity.getDeltaMovement();
        boolean enginesLive = entity.isRocketEngineVisualActive();
        // A partial tick of 0 reads the tick-aligned values, keeping each step independent of
        // frame timing.
        float thrust = entity.getRocketThrustVisual(0.0F);
        float spool = entity.getRocketSpoolVisual(0.0F);
        float landingBrake = entity.getRocketLandingBrakeStrengthVisual(0.0F);

        float targetPitch = 0.0F;
        float targetRoll = 0.0F;

        if (enginesLive) {
            // 0.017453292 converts degrees to radians. Right is (cos, sin) and forward is (-sin,
            // cos) in the XZ plane.
            float yawRad = entity.getYRot() * 0.017453292F;
            double rightX = Math.cos(yawRad);
            double rightZ = Math.sin(yawRad);
            double forwardX = -Math.sin(yawRad);
            double forwardZ = Math.cos(yawRad);

            // Horizontal motion is projected onto the rocket's own right and forward axes.
            double localRight = motion.x * rightX + motion.z * rightZ;
            double localForward = motion.x * forwardX + motion.z * forwardZ;

            // Each block per tick of motion gives 34 degrees of tilt, clamped to ±7.5, so forward
            // speed reaches the limit at about 0.22 (7.5 / 34). Forward motion gives negative
            // pitch.
            targetPitch = Mth.clamp((float) (-localForward * 34.0D), -MAX_PITCH_DEGREES, MAX_PITCH_DEGREES);
            targetRoll = Mth.clamp((float) (localRight * 34.0D), -MAX_ROLL_DEGREES, MAX_ROLL_DEGREES);
        }

        // With thrust 0.5, spool 1 and brake 0, the target is 0.425 + 0.25 = 0.675.
        float rumbleTarget = enginesLive
                ? Mth.clamp(thrust * 0.85F + spool * 0.25F + landingBrake * 0.18F, 0.0F, 1.0F)
                : 0.0F;

        // When moving from 0 toward a pitch of 7.5, the first step reaches 0.6 at 0.08, or about
        // 0.26 at 0.035.
        float smoothing = enginesLive && rumbleTarget > 0.05F ? MOVING_SMOOTHING : RETURN_SMOOTHING;
        state.currentPitch = Mth.lerp(smoothing, state.currentPitch, targetPitch);
        state.currentRoll = Mth.lerp(smoothing, state.currentRoll, targetRoll);
        // Rumble rises at 0.14 per tick and decays at 0.05, so it builds faster than it fades.
        state.currentRumble = Mth.lerp(rumbleTarget > state.currentRumble ? 0.14F : 0.05F,
                state.currentRumble, rumbleTarget);
    }

    /**
     * An immutable snapshot of the blended values for one frame.
     */
    private static class RocketOrientation {
        final float pitch;
        final float roll;
        final float rumble;

        RocketOrientation(float pitch, float roll, float rumble) {
            this.pitch = pitch;
            this.roll = roll;
            this.rumble = rumble;
        }
    }

    /**
     * Mutable per-rocket state. A lastUpdateTick of -1 marks a state that has never been stepped.
     */
    private static class RocketOrientationState {
        float previousPitch = 0.0F;
        float currentPitch = 0.0F;
        float previousRoll = 0.0F;
        float currentRoll = 0.0F;
        float previousRumble = 0.0F;
        float currentRumble = 0.0F;
        int lastUpdateTick = -1;
    }
}
