/*
 * Renders the abyssal angel translucently, with a slight pulsing scale and a second, full-bright
 * pass whose opacity pulses faster and stronger as the level's storm value rises. Per-entity
 * orientation state lives in a static map and is shared by two steps in setupRotations. The first
 * step eases the yaw by real elapsed time. The second advances pitch and roll once per entity tick
 * from the entity's motion and interpolates them by the partial tick.
 */
package net.mcreator.rtc.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.mcreator.rtc.AbyssalAngelModel;
import net.mcreator.rtc.entity.EntityAbyssalAngelEntity;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.renderer.LightTexture;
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

public class EntityAbyssalAngelRenderer
        extends MobRenderer<EntityAbyssalAngelEntity, AbyssalAngelModel<EntityAbyssalAngelEntity>> {

    /**
     * Weak keys let an entry be dropped once its entity is no longer referenced elsewhere; both
     * the yaw and the pitch/roll logic read and write the same entry.
     */
    private static final WeakHashMap<EntityAbyssalAngelEntity, SwimOrientationState> ORIENTATION_CACHE =
            new WeakHashMap<>();

    private static final float BASE_VISUAL_SCALE = 0.72F;

    private static final float PITCH_STRENGTH = 0.82F;
    private static final float MAX_PITCH_DEGREES = 28.0F;
    private static final float MAX_ROLL_DEGREES = 13.0F;

    private static final float MOVING_SMOOTHING = 0.072F;
    private static final float RETURN_SMOOTHING = 0.024F;
    private static final float ROLL_SMOOTHING = 0.060F;

    private static final double MOVEMENT_EPSILON = 0.0012D;

    /**
     * Shadow radius 0.2; the emissive layer is drawn after the main model on every render.
     */
    public EntityAbyssalAngelRenderer(EntityRendererProvider.Context context) {
        super(context, new AbyssalAngelModel<>(context.bakeLayer(AbyssalAngelModel.LAYER_LOCATION)), 0.2F);
        this.addLayer(new AbyssalAngelEmissiveLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(EntityAbyssalAngelEntity entity) {
        return ResourceLocation.parse("rtc:textures/entities/abyss_angel_tex.png");
    }

    @Override
    @Nullable
    protected RenderType getRenderType(EntityAbyssalAngelEntity entity, boolean bodyVisible,
                                       boolean translucent, boolean glowing) {
        // Every entity uses a translucent type with the main texture, whatever the visibility or
        // glow flags.
        return RenderType.entityTranslucent(this.getTextureLocation(entity));
    }

    @Override
    public boolean shouldRender(EntityAbyssalAngelEntity entity, Frustum frustum, double x, double y, double z) {
        // The entity still renders when its box inflated by 2 blocks is in view, even if the plain
        // box is off screen.
        return super.shouldRender(entity, frustum, x, y, z)
                || frustum.isVisible(entity.getBoundingBox().inflate(2.0D));
    }

    @Override
    protected void scale(EntityAbyssalAngelEntity entity, PoseStack poseStack, float partialTickTime) {
        float storm = getAzuraStormLevel(entity);

        // Pulse runs from 0 to 1 and speeds up with storm level; the phase offset from the entity
        // id keeps neighbouring entities out of sync.
        float pulse = 0.5F + 0.5F * Mth.sin(
                (entity.tickCount + partialTickTime) * (0.040F + storm * 0.035F)
                        + entity.getId() * 0.31F
        );

        // Ranges from 0.72 (no pulse, no storm) to 0.72 * 1.043 = about 0.751 (full pulse, storm
        // 1).
        float scale = BASE_VISUAL_SCALE * (1.0F + pulse * 0.018F + storm * 0.025F);

        poseStack.scale(scale, scale, scale);
    }

    @Override
    protected void setupRotations(EntityAbyssalAngelEntity entity, PoseStack poseStack,
                                  float bob, float yBodyRot, float partialTick, float scale) {
        // The smoothed yaw replaces the body yaw passed to the standard rotations.
        float smoothYaw = getSmoothedRenderYaw(entity, yBodyRot);

        super.setupRotations(entity, poseStack, bob, smoothYaw, partialTick, scale);

        SwimOrientation orientation = getInterpolatedSwimOrientation(entity, partialTick);

        // Pitch and roll are applied after the standard body rotations, so they tilt the model in
        // its own frame.
        poseStack.mulPose(Axis.XP.rotationDegrees(-orientation.pitch));
        poseStack.mulPose(Axis.ZP.rotationDegrees(orientation.roll));
    }

    /**
     * Eases the render yaw toward the target. Each tick of real time elapsed since the last call
     * closes 0.17 of the gap, or 0.34 when panicking, capped at 2.6 or 5.4 degrees per tick, so
     * the turn rate does not follow the frame rate.
     */
    private static float getSmoothedRenderYaw(EntityAbyssalAngelEntity entity, float targetYaw) {
        // The first call for an entity snaps to the target and starts the clock, so the body does
        // not swing in from 0.
        SwimOrientationState state = ORIENTATION_CACHE.computeIfAbsent(entity, e -> new SwimOrientationState());

        if (!state.hasRenderYaw) {
            state.currentRenderYaw = targetYaw;
            state.hasRenderYaw = true;
            state.lastYawNanos = System.nanoTime();
            return targetYaw;
        }

        long now = System.nanoTime();
        // 5.0E7 ns is 50 ms, one game tick at 20 ticks per second; 25 ms elapsed gives 0.5 ticks.
        float ticks = (now - state.lastYawNanos) / 5.0E7F;
        state.lastYawNanos = now;

        // Wrapped to [-180, 180) so the turn takes the short way round.
        float diff = Mth.wrapDegrees(targetYaw - state.currentRenderYaw);

        float maxStep = entity.isPanicking() ? 5.4F : 2.6F;
        float smoothing = entity.isPanicking() ? 0.34F : 0.17F;
        // With a gap of 30 degrees, 1 tick and smoothing 0.17, the step is 5.1, which the calm cap
        // then limits to 2.6.
        float step = diff * (1.0F - (float) Math.pow(1.0F - smoothing, ticks));
        state.currentRenderYaw += Mth.clamp(step, -maxStep * ticks, maxStep * ticks);

        return state.currentRenderYaw;
    }

    private static SwimOrientation getInterpolatedSwimOrientation(EntityAbyssalAngelEntity entity, float partialTick) {
        SwimOrientationState state = ORIENTATION_CACHE.computeIfAbsent(entity, e -> new SwimOrientationState());

        int currentTick = entity.tickCount;

        // Simulation advances only when the entity's tick count changes, so many frames within one
        // tick reuse the same pitch and roll.
        if (state.lastUpdateTick != currentTick) {
            // The first update runs one step; otherwise it catches up to 4 skipped ticks, and a
            // tick count that moved backwards still runs one step.
            int missedTicks = state.lastUpdateTick < 0
                    ? 1
                    : Math.max(1, Math.min(4, currentTick - state.lastUpdateTick));

            for (int i = 0; i < missedTicks; i++) {
                updateOneTick(entity, state);
            }

            state.lastUpdateTick = currentTick;
        }

        // Interpolation between the last two simulated steps keeps the motion smooth between
        // ticks.
        float pitch = Mth.lerp(partialTick, state.previousPitch, state.currentPitch);
        float roll = Mth.lerp(partialTick, state.previousRoll, state.currentRoll);

        return new SwimOrientation(pitch, roll);
    }

    private static void updateOneTick(EntityAbyssalAngelEntity entity, SwimOrientationState state) {
        // The current values are saved first, so interpolation always spans the last step.
        state.previousPitch = state.currentPitch;
        state.previousRoll = state.currentRoll;

        Vec3 motion = entity.getDeltaMovement();

        double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
        double verticalSpeed = motion.y;

        // Motion below 0.0012 blocks per tick on both axes counts as idle.
        boolean moving = horizontalSpeed > MOVEMENT_EPSILON
                || Math.abs(verticalSpeed) > MOVEMENT_EPSILON;

        if (moving) {
            // Climb angle in degrees, negated and scaled by 0.82, then clamped to ±28; purely
            // vertical motion gives ±90 * 0.82 = 73.8 before the clamp.
            float targetPitch = (float) (-Math.atan2(
                    verticalSpeed,
                    Math.max(horizontalSpeed, 0.0001D)
            ) * (180.0D / Math.PI));

            targetPitch *= PITCH_STRENGTH;
            targetPitch = Mth.clamp(targetPitch, -MAX_PITCH_DEGREES, MAX_PITCH_DEGREES);

            // Unit vector at the entity's yaw; projecting the motion onto it gives the sideways
            // speed that drives the roll.
            float yawRad = entity.getYRot() * ((float) Math.PI / 180.0F);
            double rightX = Math.cos(yawRad);
            double rightZ = Math.sin(yawRad);

            double lateral = motion.x * rightX + motion.z * rightZ;
            // Sideways speed 0.1 gives -6.2 degrees of roll; the clamp holds it within ±13.
            float targetRoll = Mth.clamp((float) (-lateral * 62.0D), -MAX_ROLL_DEGREES, MAX_ROLL_DEGREES);

            if (entity.isPanicking()) {
                // Applied after the clamp, so roll while panicking can reach 13 * 1.18 = 15.34
                // degrees.
                targetRoll *= 1.18F;
            }

            state.lastMeaningfulPitch = targetPitch;
            state.lastMeaningfulRoll = targetRoll;

            // Each step closes 7.2% of the pitch gap and 6% of the roll gap.
            state.currentPitch = Mth.lerp(MOVING_SMOOTHING, state.currentPitch, targetPitch);
            state.currentRoll = Mth.lerp(ROLL_SMOOTHING, state.currentRoll, targetRoll);
        } else {
            float id = entity.getId() * 0.47F;

            // When idle, pitch and roll drift toward a slow sway of about ±0.9 and ±1.1 degrees,
            // out of phase between entities, closing 2.4% of the gap per step.
            float targetPitch = Mth.sin(entity.tickCount * 0.018F + id) * 0.90F;
            float targetRoll = Mth.cos(entity.tickCount * 0.015F + id) * 1.10F;

            state.currentPitch = Mth.lerp(RETURN_SMOOTHING, state.currentPitch, targetPitch);
            state.currentRoll = Mth.lerp(RETURN_SMOOTHING, state.currentRoll, targetRoll);
        }
    }

    private static class SwimOrientationState {
        float previousPitch = 0.0F;
        float currentPitch = 0.0F;
        float lastMeaningfulPitch = 0.0F;

        float previousRoll = 0.0F;
        float currentRoll = 0.0F;
        float lastMeaningfulRoll = 0.0F;

        float currentRenderYaw = 0.0F;
        boolean hasRenderYaw = false;
        long lastYawNanos = 0L;

        /**
         * -1 marks an entity whose pitch and roll have never been simulated.
         */
        int lastUpdateTick = -1;
    }

    private static class SwimOrientation {
        final float pitch;
        final float roll;

        SwimOrientation(float pitch, float roll) {
            this.pitch = pitch;
            this.roll = roll;
        }
    }

    private static class AbyssalAngelEmissiveLayer
            extends RenderLayer<EntityAbyssalAngelEntity, AbyssalAngelModel<EntityAbyssalAngelEntity>> {

        /**
         * Same texture path as the main model; the glow comes from full-bright light and the
         * pulsing alpha, not from a separate texture.
         */
        private static final ResourceLocation EMISSIVE_TEXTURE =
                ResourceLocation.parse("rtc:textures/entities/abyss_angel_tex.png");

        private AbyssalAngelEmissiveLayer(EntityAbyssalAngelRenderer renderer) {
            super(renderer);
        }

        @Override
        public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                           EntityAbyssalAngelEntity entity,
                           float limbSwing, float limbSwingAmount, float partialTick,
                           float ageInTicks, float netHeadYaw, float headPitch) {
            float storm = getAzuraStormLevel(entity);
            float time = entity.tickCount + partialTick;

            float id = entity.getId() * 0.417F;

            // Two sine waves at different speeds, mixed 70/30 and smoothed, give an uneven throb;
            // the storm level speeds both up.
            float pulseA = 0.5F + 0.5F * Mth.sin(time * (0.050F + storm * 0.070F) + id);
            float pulseB = 0.5F + 0.5F * Mth.sin(time * (0.017F + storm * 0.030F) + id * 5.4F);

            float pulse = smooth01(Mth.clamp(
                    pulseA * 0.70F + pulseB * 0.30F,
                    0.0F,
                    1.0F
            ));

            // Pulse 0.5 with storm 0 gives alpha 0.49; storm and panicking push it up, and it is
            // clamped to 1.
            float alpha = Mth.clamp(0.34F + pulse * 0.30F + storm * 0.30F, 0.0F, 1.0F);

            if (entity.isPanicking()) {
                alpha = Mth.clamp(alpha + 0.14F, 0.0F, 1.0F);
            }

            int alphaByte = Mth.clamp((int) (alpha * 255.0F), 0, 255);
            // Packs alpha into the top byte over white; alpha 0.49 gives byte 124, color
            // 0x7CFFFFFF.
            int color = (alphaByte << 24) | 0x00FFFFFF;

            VertexConsumer vertexConsumer = bufferSource.getBuffer(
                    RenderType.entityTranslucent(EMISSIVE_TEXTURE)
            );

            // Full-bright light draws this pass at full brightness whatever the surrounding light
            // level.
            this.getParentModel().renderToBuffer(
                    poseStack,
                    vertexConsumer,
                    LightTexture.FULL_BRIGHT,
                    OverlayTexture.NO_OVERLAY,
                    color
            );
        }

        /**
         * Smoothstep 3x² - 2x³ eases the ends of the range; 0.25 maps to 0.15625.
         */
        private static float smooth01(float x) {
            x = Mth.clamp(x, 0.0F, 1.0F);
            return x * x * (3.0F - 2.0F * x);
        }
    }

    /**
     * Reads the level-wide storm value and clamps it to 0..1; any exception during the lookup
     * falls back to 0, so rendering goes on without the storm effect.
     */
    private static float getAzuraStormLevel(EntityAbyssalAngelEntity entity) {
        try {
            double storm = RtcModVariables.MapVariables.get(entity.level()).AzuraStormLevel;
            return Mth.clamp((float) storm, 0.0F, 1.0F);
        } catch (Exception ignored) {
            return 0.0F;
        }
    }
}
