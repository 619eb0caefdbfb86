/*
 * Drives the client side of a nuclear winter effect. Server state arrives through receiveState as
 * clamped target values, and each client tick eases the shown values toward those targets. The
 * tick also spawns flame, snow and ash particles around the player and moves a cloud offset that
 * fades out and back in after a teleport. Render and viewport events read these shared static
 * fields to draw one large shader-driven cloud quad above the player, tint the fog colour and pull
 * the terrain fog closer. Clouds are drawn only once registerShaders has stored the shader
 * instance.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class NuclearWinterClientEffects {

    /**
     * Assigned by the registerShaders callback and null until then; the render type's shader
     * supplier reads it each time the type is applied, so it can be set after class
     * initialisation.
     */
    private static ShaderInstance CLOUD_SHADER;
    /**
     * Targets copied from the latest payload, already clamped by receiveState; clientTick zeroes
     * them outside the overworld.
     */
    private static float targetLocal;
    private static float targetGlobal;
    private static float targetSeverity;
    private static float targetEmission;
    /**
     * Values actually shown; clientTick moves them a fraction of the gap toward the targets on
     * each tick.
     */
    private static float localIntensity;
    private static float globalIntensity;
    private static float severity;
    private static float emissionIntensity;
    private static float cloudOpacity;
    /**
     * Multiplier on cloud opacity; stage 0 means steady, 1 means fading out before the offset
     * snaps, and 2 means fading back in.
     */
    private static float teleportCloudFade = 1.0F;
    private static int teleportCloudStage;
    /**
     * Smoothed horizontal position that trails the player; renderClouds scales it into the
     * shader's WorldOffset uniform.
     */
    private static double cloudWorldX;
    private static double cloudWorldZ;
    private static double previousPlayerX;
    private static double previousPlayerZ;
    /**
     * When false, the next updateCloudTravel seeds every position from the player instead of
     * treating the change as movement.
     */
    private static boolean positionInitialized;

    /**
     * Mirrored from the payload; here they only feed the getters, except that remainingTicks > 0
     * drives hasGroundZero.
     */
    private static int phase;
    private static double nearestX;
    private static double nearestZ;
    private static long remainingTicks;
    private static long nextEmissionTicks;
    private static long emissionRemainingTicks;
    private static int emissionsRemaining;

    /**
     * Quads with position, UV and colour in a 256-byte buffer, blended translucently with no face
     * culling. Depth is tested with LEQUAL, but only colour is written, so the cloud sheet never
     * hides later geometry through depth.
     */
    private static final RenderType CLOUD_RENDER_TYPE = RenderType.create(
        "rtc_nuclear_winter_clouds",
        DefaultVertexFormat.POSITION_TEX_COLOR,
        VertexFormat.Mode.QUADS,
        256,
        false,
        true,
        RenderType.CompositeState.builder()
            .setShaderState(new RenderStateShard.ShaderStateShard(() -> CLOUD_SHADER))
            .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
            .setCullState(RenderStateShard.NO_CULL)
            .setDepthTestState(RenderStateShard.LEQUAL_DEPTH_TEST)
            .setWriteMaskState(RenderStateShard.COLOR_WRITE)
            .createCompositeState(false)
    );

    private NuclearWinterClientEffects() {
    }

    /**
     * Only targets and the mirrored fields are written here; the shown values catch up gradually
     * in clientTick. Severity is clamped to 0..4, and the intensities to 0..1.
     */
    public static void receiveState(NuclearWinterWorldEffects.WinterStatePayload payload) {
        targetLocal = Mth.clamp(payload.localIntensity(), 0.0F, 1.0F);
        targetGlobal = Mth.clamp(payload.globalIntensity(), 0.0F, 1.0F);
        targetSeverity = Mth.clamp(payload.severity(), 0.0F, 4.0F);
        phase = payload.phase();
        nearestX = payload.nearestX();
        nearestZ = payload.nearestZ();
        remainingTicks = payload.remainingTicks();
        targetEmission = Mth.clamp(payload.emissionIntensity(), 0.0F, 1.0F);
        nextEmissionTicks = payload.nextEmissionTicks();
        emissionRemainingTicks = payload.emissionRemainingTicks();
        emissionsRemaining = payload.emissionsRemaining();
    }

    /**
     * Loads the shader with the same vertex format as CLOUD_RENDER_TYPE; the callback hands the
     * instance to CLOUD_SHADER.
     */
    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        event.registerShader(
            new ShaderInstance(
                event.getResourceProvider(),
                ResourceLocation.parse("rtc:nuclear_winter_clouds"),
                DefaultVertexFormat.POSITION_TEX_COLOR
            ),
            shader -> CLOUD_SHADER = shader
        );
    }

    @SubscribeEvent
    public static void clientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no world or player, or outside the overworld, the targets drop to zero so effects
        // fade out instead of cutting off. Clearing positionInitialized makes cloud travel re-seed
        // on return.
        if (mc.level == null || mc.player == null || mc.level.dimension() != Level.OVERWORLD) {
            targetLocal = 0.0F;
            targetGlobal = 0.0F;
            targetSeverity = 0.0F;
            targetEmission = 0.0F;
            positionInitialized = false;
            phase = 0;
            nearestX = 0.0D;
            nearestZ = 0.0D;
            remainingTicks = 0L;
            nextEmissionTicks = 0L;
            emissionRemainingTicks = 0L;
            emissionsRemaining = 0;
        }

        // Rising moves 0.4% of the gap per tick and falling 1.2%, so effects fade out faster than
        // they build. From 0 toward 1, localIntensity reaches about 0.5 after roughly 173 ticks.
        localIntensity = Mth.lerp(targetLocal > localIntensity ? 0.004F : 0.012F, localIntensity, targetLocal);
        globalIntensity = Mth.lerp(
            targetGlobal > globalIntensity ? 0.003F : 0.008F,
            globalIntensity,
            targetGlobal
        );
        severity = Mth.lerp(0.01F, severity, targetSeverity);
        emissionIntensity = Mth.lerp(
            targetEmission > emissionIntensity ? 0.018F : 0.026F,
            emissionIntensity,
            targetEmission
        );
        // Follows targetLocal directly, not localIntensity, and rises even more slowly at 0.22% of
        // the gap per tick.
        cloudOpacity = Mth.lerp(targetLocal > cloudOpacity ? 0.0022F : 0.0080F, cloudOpacity, targetLocal);
        // Runs before the early returns, so teleport fades and cloud travel keep advancing when no
        // particles spawn.
        updateCloudTravel(mc);

        // Below 0.035 local intensity no particles spawn, even while emission is strong.
        if (mc.level == null || mc.player == null || localIntensity < 0.035F) {
            return;
        }

        BlockPos eye = BlockPos.containing(mc.player.getEyePosition());
        // Tests the block at the player's eyes, so no particles spawn under cover.
        if (!mc.level.canSeeSky(eye)) {
            return;
        }

        // For example, local 1 and emission 0 give 1 + 6 = 7 particles per tick, and local 1 with
        // emission 1 gives 1 + 21 = 22.
        int count = 1 + Math.round(localIntensity * 6.0F + emissionIntensity * 15.0F);
        for (int i = 0; i < count; i++) {
            // Adding about 2.399 radians (the golden angle) per index spreads the spawn points
            // around the player. Game time slowly rotates the pattern, and up to 0.7 radians of
            // jitter breaks up repetition.
            double angle = mc.level.getGameTime() * 0.017D + i * 2.399D + mc.level.random.nextDouble() * 0.7D;
            // Spawns 5 to 22 blocks out horizontally and 7 to 21 blocks above the player's feet.
            double radius = 5.0D + mc.level.random.nextDouble() * 17.0D;
            double x = mc.player.getX() + Math.cos(angle) * radius;
            double y = mc.player.getY() + 7.0D + mc.level.random.nextDouble() * 14.0D;
            double z = mc.player.getZ() + Math.sin(angle) * radius;
            // Wind direction turns slowly with game time; its strength grows with both
            // intensities, e.g. 0.025 + 0.055 = 0.08 at full local intensity with no emission.
            double windX = Math.cos(mc.level.getGameTime() * 0.0017D)
                * (0.025D + localIntensity * 0.055D + emissionIntensity * 0.28D);
            double windZ = Math.sin(mc.level.getGameTime() * 0.0013D)
                * (0.025D + localIntensity * 0.055D + emissionIntensity * 0.28D);

            // Flames need emission above 0.08, then appear with chance emission × 0.46 (23% at
            // 0.5). Otherwise 60% of particles are snow and the rest are ash, split evenly between
            // white and dark.
            if (emissionIntensity > 0.08F && mc.level.random.nextFloat() < emissionIntensity * 0.46F) {
                mc.level.addParticle(
                    ParticleTypes.FLAME,
                    x,
                    y,
                    z,
                    windX * 1.35D,
                    -0.015D + mc.level.random.nextGaussian() * 0.015D,
                    windZ * 1.35D
                );
            } else if (mc.level.random.nextFloat() < 0.60F) {
                mc.level.addParticle(
                    ParticleTypes.SNOWFLAKE,
                    x,
                    y,
                    z,
                    windX,
                    -0.08D - mc.level.random.nextDouble() * 0.08D,
                    windZ
                );
            } else {
                mc.level.addParticle(
                    mc.level.random.nextBoolean() ? ParticleTypes.WHITE_ASH : ParticleTypes.ASH,
                    x,
                    y,
                    z,
                    windX * 0.65D,
                    -0.018D,
                    windZ * 0.65D
                );
            }
        }
    }

    @SubscribeEvent
    public static void renderClouds(RenderLevelStageEvent event) {
        // Includes the teleport fade, so clouds vanish during the snap even at full opacity.
        float renderedCloudOpacity = cloudOpacity * teleportCloudFade;
        if (!RtcDeferredWorldEffects.isRenderStage(event, RenderLevelStageEvent.Stage.AFTER_WEATHER)
            || CLOUD_SHADER == null
            || renderedCloudOpacity < 0.0005F) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null || mc.level.dimension() != Level.OVERWORLD) {
            return;
        }

        // Pairs with endWorldEffectPass at the end; no return sits between them, so every begin
        // gets its end.
        RtcDeferredWorldEffects.beginWorldEffectPass(event);

        // Takes game time modulo 480000 ticks plus the partial tick, divided by 20 to give
        // seconds. The time wraps every 24000 seconds, which keeps the float small enough to stay
        // precise.
        float time = (mc.level.getGameTime() % 480_000L + event.getPartialTick().getGameTimeDeltaPartialTick(false)) / 20.0F;

        // Any failure setting uniforms is swallowed, so the quad is still drawn with whatever
        // values the shader last held.
        try {
            CLOUD_SHADER.safeGetUniform("Time").set(time);
            CLOUD_SHADER.safeGetUniform("Intensity").set(renderedCloudOpacity);
            CLOUD_SHADER.safeGetUniform("Severity").set(severity);
            CLOUD_SHADER.safeGetUniform("Emission").set(emissionIntensity);
            CLOUD_SHADER.safeGetUniform("WorldOffset").set((float) (cloudWorldX * 0.00135D), (float) (cloudWorldZ * 0.00135D));
        } catch (Exception ignored) {
        }

        Vec3 camera = event.getCamera().getPosition();
        double centerX = mc.player.getX();
        // The plane sits 150 blocks above the player but never below y = 310.
        double centerY = Math.max(mc.player.getY() + 150.0D, 310.0D);
        double centerZ = mc.player.getZ();
        // At least 2200 blocks each way; a render distance of 32 chunks gives 32 × 96 = 3072.
        float halfSize = Math.max(2200.0F, mc.options.getEffectiveRenderDistance() * 96.0F);

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        VertexConsumer vertices = buffers.getBuffer(CLOUD_RENDER_TYPE);

        poseStack.pushPose();
        // Vertices are camera-relative, so the player-centred origin is offset by the camera
        // position inside a pushed pose.
        poseStack.translate(centerX - camera.x, centerY - camera.y, centerZ - camera.z);
        Matrix4f matrix = poseStack.last().pose();
        // One white quad with UV from 0 to 1 across its full extent; the shader produces all the
        // visible detail from the uniforms.
        vertices.addVertex(matrix, -halfSize, 0.0F, -halfSize).setUv(0.0F, 0.0F).setColor(255, 255, 255, 255);
        vertices.addVertex(matrix, -halfSize, 0.0F, halfSize).setUv(0.0F, 1.0F).setColor(255, 255, 255, 255);
        vertices.addVertex(matrix, halfSize, 0.0F, halfSize).setUv(1.0F, 1.0F).setColor(255, 255, 255, 255);
        vertices.addVertex(matrix, halfSize, 0.0F, -halfSize).setUv(1.0F, 0.0F).setColor(255, 255, 255, 255);
        poseStack.popPose();
        // Flushes this render type at once, so the clouds draw inside the world-effect pass.
        buffers.endBatch(CLOUD_RENDER_TYPE);
        RtcDeferredWorldEffects.endWorldEffectPass();
    }

    @SubscribeEvent
    public static void fogColor(ViewportEvent.ComputeFogColor event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.level.dimension() != Level.OVERWORLD || localIntensity < 0.01F) {
            return;
        }

        // For example, full local intensity with no emission gives amount 0.78, which mixes
        // vanilla fog 78% of the way to the target.
        float amount = Mth.clamp(
            smooth(localIntensity) * 0.78F + smooth(emissionIntensity) * 0.70F,
            0.0F,
            1.0F
        );
        // Soot darkens the grey from (0.31, 0.34, 0.36) toward (0.17, 0.19, 0.23), reaching the
        // darkest shade at severity 3. Ember then pulls that colour toward orange-red (0.95, 0.26,
        // 0.075).
        float soot = Mth.clamp(severity / 3.0F, 0.0F, 1.0F);
        float ember = smooth(emissionIntensity);
        float targetR = Mth.lerp(ember, Mth.lerp(soot, 0.31F, 0.17F), 0.95F);
        float targetG = Mth.lerp(ember, Mth.lerp(soot, 0.34F, 0.19F), 0.26F);
        float targetB = Mth.lerp(ember, Mth.lerp(soot, 0.36F, 0.23F), 0.075F);

        event.setRed(Mth.lerp(amount, event.getRed(), targetR));
        event.setGreen(Mth.lerp(amount, event.getGreen(), targetG));
        event.setBlue(Mth.lerp(amount, event.getBlue(), targetB));
    }

    @SubscribeEvent
    public static void renderFog(ViewportEvent.RenderFog event) {
        Minecraft mc = Minecraft.getInstance();
        // Only terrain fog is changed; other fog modes such as sky fog keep their vanilla values.
        if (mc.level == null
            || mc.level.dimension() != Level.OVERWORLD
            || event.getMode() != FogRenderer.FogMode.FOG_TERRAIN) {
            return;
        }

        // Emission adds at most 0.38 on top of the local term, and the sum is clamped to 1.
        float blend = Mth.clamp(smooth(localIntensity) + smooth(emissionIntensity) * 0.38F, 0.0F, 1.0F);
        if (blend <= 0.0001F) {
            return;
        }
        // At 12 chunks, the view distance is 192, so targetEnd = max(38, 34.56) = 38 and
        // targetStart = 3.04. At full blend, fog runs from about 3 to 38 blocks instead of 144 to
        // 192.
        float viewDistance = Math.max(64.0F, mc.options.getEffectiveRenderDistance() * 16.0F);
        float targetEnd = Math.max(38.0F, viewDistance * 0.18F);
        float end = Mth.lerp(blend, viewDistance, targetEnd);
        float vanillaStart = viewDistance * 0.75F;
        float targetStart = targetEnd * 0.08F;
        float start = Mth.lerp(blend, vanillaStart, targetStart);

        event.setNearPlaneDistance(start);
        event.setFarPlaneDistance(end);
        event.setFogShape(FogShape.SPHERE);
        // Cancelling the event lets the changed distances and shape take effect; the RenderSystem
        // calls then push the same values straight to the shader fog state.
        event.setCanceled(true);

        RenderSystem.setShaderFogShape(FogShape.SPHERE);
        RenderSystem.setShaderFogStart(start);
        RenderSystem.setShaderFogEnd(end);
    }

    private static void updateCloudTravel(Minecraft mc) {
        if (mc.player == null) {
            return;
        }

        double x = mc.player.getX();
        double z = mc.player.getZ();
        if (!positionInitialized) {
            positionInitialized = true;
            cloudWorldX = x;
            previousPlayerX = x;
            cloudWorldZ = z;
            previousPlayerZ = z;
            teleportCloudFade = 1.0F;
            teleportCloudStage = 0;
            return;
        }

        // Only horizontal movement counts, so falling or rising never triggers the teleport fade.
        double movement = Math.hypot(x - previousPlayerX, z - previousPlayerZ);
        previousPlayerX = x;
        previousPlayerZ = z;
        // A large jump in one tick counts as a teleport: fade out, snap the cloud offset, then fade back in
        if (movement > 128.0D && teleportCloudStage == 0) {
            teleportCloudStage = 1;
        }

        if (teleportCloudStage == 1) {
            // Fading out at 0.085 per tick takes 12 ticks. The offset snaps to the player only
            // once the clouds are invisible, which hides the jump. A further teleport during stage
            // 1 or 2 starts no new cycle.
            teleportCloudFade = Math.max(0.0F, teleportCloudFade - 0.085F);
            if (teleportCloudFade <= 0.001F) {
                teleportCloudFade = 0.0F;
                cloudWorldX = x;
                cloudWorldZ = z;
                teleportCloudStage = 2;
            }
        } else if (teleportCloudStage == 2) {
            // Fading in at 0.045 per tick takes 23 ticks before stage 0 resumes normal following.
            teleportCloudFade = Math.min(1.0F, teleportCloudFade + 0.045F);
            if (teleportCloudFade >= 0.999F) {
                teleportCloudStage = 0;
            }
        } else {
            // Closes 18% of the gap each tick; a 100-block lag becomes 82 blocks after one tick.
            cloudWorldX += (x - cloudWorldX) * 0.18D;
            cloudWorldZ += (z - cloudWorldZ) * 0.18D;
        }
    }

    /**
     * Smoothstep on the input clamped to 0..1: 0.5 maps to 0.5, 0.25 to about 0.156, and 0.75 to
     * about 0.844.
     */
    private static float smooth(float value) {
        float t = Mth.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    public static float getLocalIntensity() {
        return localIntensity;
    }

    public static float getTargetLocalIntensity() {
        return targetLocal;
    }

    public static float getGlobalIntensity() {
        return globalIntensity;
    }

    public static float getTargetGlobalIntensity() {
        return targetGlobal;
    }

    public static float getSeverity() {
        return severity;
    }

    public static float getTargetSeverity() {
        return targetSeverity;
    }

    public static float getEmissionIntensity() {
        return emissionIntensity;
    }

    public static float getTargetEmissionIntensity() {
        return targetEmission;
    }

    public static long getNextEmissionTicks() {
        return nextEmissionTicks;
    }

    public static long getEmissionRemainingTicks() {
        return emissionRemainingTicks;
    }

    public static int getEmissionsRemaining() {
        return emissionsRemaining;
    }

    public static float getCloudOpacity() {
        return cloudOpacity;
    }

    /**
     * Equals the opacity renderClouds sends to the shader.
     */
    public static float getRenderedCloudOpacity() {
        return cloudOpacity * teleportCloudFade;
    }

    /**
     * Covers only the local term; renderFog also adds a share of emission intensity.
     */
    public static float getFogBlend() {
        return smooth(localIntensity);
    }

    public static float getTeleportCloudFade() {
        return teleportCloudFade;
    }

    public static int getTeleportCloudStage() {
        return teleportCloudStage;
    }

    public static int getPhase() {
        return phase;
    }

    /**
     * Treats the nearest coordinates as a horizontal offset from the player and returns its
     * length.
     */
    public static double getNearestDistance() {
        return Math.sqrt(nearestX * nearestX + nearestZ * nearestZ);
    }

    /**
     * True only in the overworld while the mirrored remainingTicks count is positive.
     */
    public static boolean hasGroundZero() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.level != null
            && minecraft.level.dimension() == Level.OVERWORLD
            && remainingTicks > 0L;
    }

    public static double getNearestOffsetX() {
        return nearestX;
    }

    public static double getNearestOffsetZ() {
        return nearestZ;
    }

    public static long getRemainingTicks() {
        return remainingTicks;
    }
}
