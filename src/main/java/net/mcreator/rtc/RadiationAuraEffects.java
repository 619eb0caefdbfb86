/*
 * Draws a translucent, camera-facing quad around each nearby visible player with a positive
 * radiation aura, using a custom shader. The shader is stored by its registration callback, and
 * rendering does nothing until it is set. The local player's strength comes from its own stored
 * radiation. Other players' strengths arrive through receiveAuraStrength and are kept in a
 * UUID-keyed map with a tick-based expiry. Each frame, per-player uniforms are written and one
 * quad is drawn inside a world-effect pass that sets, then restores, blend, depth and cull state.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.rtc.network.RadiationAuraMessage;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class RadiationAuraEffects extends RenderType {
    private RadiationAuraEffects(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    public static final boolean ENABLE_RADIATION_AURA = true;
    private static final ResourceLocation FIELD_SHADER_LOCATION = ResourceLocation.fromNamespaceAndPath("rtc", "radiation_aura_field");
    /**
     * Holds the last strength received for each remote player. An entry is replaced on each update
     * and removed only when a non-positive strength arrives, so readers must check its expiry.
     */
    private static final Map<UUID, RemoteAuraState> REMOTE_AURAS = new HashMap<>();
    private static ShaderInstance radiationFieldShader;

    private record RemoteAuraState(float strength, long expiresAtTick) {
    }

    @EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
    private static final class ClientEvents {
        @SubscribeEvent
        public static void renderLevel(RenderLevelStageEvent event) {
            renderOuterFields(event);
        }
    }

    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        // The shader takes position, texture coordinate and colour per vertex, the same format
        // drawFieldQuad builds. Storing the instance here is what lets renderOuterFields stop
        // returning early.
        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        FIELD_SHADER_LOCATION,
                        DefaultVertexFormat.POSITION_TEX_COLOR
                ),
                shader -> radiationFieldShader = shader
        );
    }


    /**
     * The local player's strength comes from their own radiation value, mapped as the server maps
     * it for other players (RadiationAuraMessage). Other players use the last strength received,
     * until it expires.
     */
    private static float auraStrength(AbstractClientPlayer player) {
        Minecraft minecraft = Minecraft.getInstance();
        if (player == minecraft.player) {
            double radiation = player.getData(RtcModVariables.PLAYER_VARIABLES).radiation;
            return RadiationAuraMessage.auraStrength(radiation);
        }
        RemoteAuraState state = REMOTE_AURAS.get(player.getUUID());
        // A state past its expiry tick reads as zero, so a player stops glowing once updates stop
        // arriving, even though the entry stays in the map.
        if (state == null || state.expiresAtTick() < clientTick()) return 0.0F;
        return state.strength();
    }

    public static void receiveAuraStrength(UUID playerUuid, float strength) {
        // Strength 1.4 is stored as 1.0. Zero or less clears the player; anything else refreshes
        // the entry for 120 game ticks, so steady updates keep it alive.
        float clamped = Mth.clamp(strength, 0.0F, 1.0F);
        if (clamped <= 0.0F) {
            REMOTE_AURAS.remove(playerUuid);
        } else {
            REMOTE_AURAS.put(playerUuid, new RemoteAuraState(clamped, clientTick() + 120L));
        }
    }

    private static long clientTick() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.level == null ? 0L : minecraft.level.getGameTime();
    }

    private static void setFieldFloat(String name, float value) {
        // A uniform the shader does not declare is skipped rather than set.
        if (radiationFieldShader.safeGetUniform(name) != null) {
            radiationFieldShader.safeGetUniform(name).set(value);
        }
    }

    private static void renderOuterFields(RenderLevelStageEvent event) {
        if (radiationFieldShader == null) return;
        // Drawing only after entities lets the depth test hide the aura behind entities and
        // terrain already drawn.
        if (!RtcDeferredWorldEffects.isRenderStage(event, RenderLevelStageEvent.Stage.AFTER_ENTITIES)) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null) return;

        // This is paired with endWorldEffectPass at the end. Every early return comes before this
        // call, so no pass is left open.
        RtcDeferredWorldEffects.beginWorldEffectPass(event);
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        // Game time plus the partial tick, divided by 20 ticks per second, gives a smoothly
        // advancing time in seconds.
        float time = (minecraft.level.getGameTime() + partialTick) / 20.0F;
        Vec3 cameraPosition = event.getCamera().getPosition();
        Vector3f cameraLook = new Vector3f(event.getCamera().getLookVector()).normalize();
        Vector3f fallbackUp = new Vector3f(event.getCamera().getUpVector()).normalize();
        PoseStack poseStack = event.getPoseStack();

        RenderSystem.enableDepthTest();
        // GL_LEQUAL
        RenderSystem.depthFunc(515);
        // Depth writes are off so the translucent quad does not hide what is drawn later. Culling
        // is off so the quad shows whichever way its winding faces the camera.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        // Colour blends additively: the source is scaled by its alpha and the destination is kept.
        // Alpha uses ordinary over blending.
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE,
                GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA
        );

        for (AbstractClientPlayer player : minecraft.level.players()) {
            if (player.isSpectator() || player.isInvisibleTo(minecraft.player)) continue;
            // In first person the camera sits inside the local player's quad, so that aura is
            // skipped.
            if (player == minecraft.player && minecraft.options.getCameraType() == CameraType.FIRST_PERSON) continue;

            float strength = auraStrength(player);
            if (strength <= 0.0F) continue;

            double x = Mth.lerp(partialTick, player.xOld, player.getX());
            double y = Mth.lerp(partialTick, player.yOld, player.getY());
            double z = Mth.lerp(partialTick, player.zOld, player.getZ());
            if (cameraPosition.distanceToSqr(x, y, z) > 128.0 * 128.0) continue;

            // A floor of 1.35 stops low poses from shrinking the aura too far.
            float bodyHeight = Math.max(1.35F, player.getBbHeight());

            Vector3f bodyAxis;
            // While gliding or swimming the body lies along the view direction, so the aura's long
            // axis follows it instead of world up.
            if (player.isFallFlying() || player.isVisuallySwimming()) {
                Vec3 view = player.getViewVector(partialTick);
                bodyAxis = new Vector3f((float) view.x, (float) view.y, (float) view.z);
            } else {
                bodyAxis = new Vector3f(0.0F, 1.0F, 0.0F);
            }
            // Removing the part along the camera look keeps the axis in the screen plane. For a
            // standing player seen from straight above, axis (0,1,0) and look (0,-1,0) give dot
            // -1, which leaves (0,0,0).
            bodyAxis.fma(-bodyAxis.dot(cameraLook), cameraLook);
            // A projected length under 0.05 gives no usable direction, so the camera's up vector
            // is used instead.
            if (bodyAxis.lengthSquared() < 0.0025F) {
                bodyAxis.set(fallbackUp);
            }
            bodyAxis.normalize();
            Vector3f bodyRight = new Vector3f(bodyAxis).cross(cameraLook).normalize();
            // These are half-sizes. At strength 0.5 the half-width is 0.84 + 0.51 = 1.35; for a
            // 1.8-high player the half-height is 1.8 × 0.95 = 1.71.
            float auraWidth = 0.84F + strength * 1.02F;
            float auraHeight = bodyHeight * (0.76F + strength * 0.38F);
            double centerY = y + bodyHeight * 0.50;
            // The centre sits at mid-body, pushed 0.12 blocks along the view direction so it lies
            // just beyond the player as seen from the camera.
            Vec3 center = new Vec3(x, centerY, z)
                    .add(cameraLook.x() * 0.12F, cameraLook.y() * 0.12F, cameraLook.z() * 0.12F);

            // Each quad is its own draw call, so these uniforms must be written before that
            // player's quad is drawn.
            setFieldFloat("RtcRadFieldTime", time);
            setFieldFloat("RtcRadFieldStrength", strength);
            // The fractional part of id × 0.6180339 gives each player a stable seed in 0..1. For
            // id 3 the product is 1.8541, so the seed is 0.8541.
            setFieldFloat("RtcRadFieldSeed", Mth.frac(player.getId() * 0.6180339F));

            poseStack.pushPose();
            poseStack.translate(center.x - cameraPosition.x, center.y - cameraPosition.y, center.z - cameraPosition.z);
            drawFieldQuad(poseStack.last().pose(), bodyRight, bodyAxis, auraWidth, auraHeight);
            poseStack.popPose();
        }

        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(515);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RtcDeferredWorldEffects.endWorldEffectPass();
    }

    private static void drawFieldQuad(Matrix4f matrix, Vector3f right, Vector3f up, float halfWidth, float halfHeight) {
        RenderSystem.setShader(() -> radiationFieldShader);
        // The buffer is begun, filled with four corners, and drawn at once with the shader set
        // just above. UVs run from (0,0) at the negative corner to (1,1) at the positive one.
        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
        addFieldVertex(buffer, matrix, right, up, -halfWidth, -halfHeight, 0.0F, 0.0F);
        addFieldVertex(buffer, matrix, right, up, halfWidth, -halfHeight, 1.0F, 0.0F);
        addFieldVertex(buffer, matrix, right, up, halfWidth, halfHeight, 1.0F, 1.0F);
        addFieldVertex(buffer, matrix, right, up, -halfWidth, halfHeight, 0.0F, 1.0F);
        BufferUploader.drawWithShader(buffer.buildOrThrow());
    }

    private static void addFieldVertex(BufferBuilder buffer, Matrix4f matrix, Vector3f right, Vector3f up, float horizontal, float vertical, float u, float v) {
        // Each corner is offset from the pose origin by horizontal along right plus vertical along
        // up, then transformed by the matrix. Its colour is opaque white.
        buffer.addVertex(
                matrix,
                right.x() * horizontal + up.x() * vertical,
                right.y() * horizontal + up.y() * vertical,
                right.z() * horizontal + up.z() * vertical
        ).setUv(u, v).setColor(0xFFFFFFFF);
    }
}
