/*
 * Draws a full-screen shader effect over the GUI, using one screenshot captured when the player's
 * trip state first reaches 4, and tracks one trip at a time in static fields. On each pre-GUI
 * event, renderHole checks the player and the state. It resets through releaseTrip when the state
 * is below 4 or the trip seed changes, captures the frame once per trip, and picks a progress
 * value from KetamineVisualTimeline for the state. It then calls drawQuad and hides the vanilla
 * GUI for most of the effect. Nothing draws until registerShaders has stored the shader.
 */
package net.mcreator.rtc;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import javax.annotation.Nullable;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class KetamineHoleRenderer {
    /**
     * Set by the registration callback; while it is null, renderHole returns before drawing.
     */
    @Nullable private static ShaderInstance shader;
    /**
     * Location of the captured screenshot texture; null when no capture has happened this trip or
     * the capture failed.
     */
    @Nullable private static ResourceLocation frozenFrame;
    private static int frozenWidth;
    private static int frozenHeight;
    /**
     * Long.MIN_VALUE marks "no trip", so the first frame with any other seed resets the state and
     * adopts that seed.
     */
    private static long activeSeed = Long.MIN_VALUE;
    /**
     * Stops a failed capture from being retried every frame within the same trip; only releaseTrip
     * clears it.
     */
    private static boolean captureAttempted;

    private KetamineHoleRenderer() {
    }

    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        // The POSITION_TEX format matches the vertices drawQuad emits, and the callback stores the
        // loaded instance.
        event.registerShader(new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("rtc", "ketamine_hole"), DefaultVertexFormat.POSITION_TEX),
                instance -> shader = instance);
    }

    /**
     * The lowest priority combined with receiveCanceled makes this run after other handlers, even
     * when one of them has already canceled the event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void renderHole(RenderGuiEvent.Pre event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // A missing, dead or removed player frees the frozen texture so a trip's frame does not
        // linger.
        if (player == null || minecraft.level == null || !player.isAlive() || player.isRemoved()) {
            releaseTrip();
            return;
        }
        int state = DrugKetamineController.state(player);
        if (state < 4) {
            releaseTrip();
            return;
        }
        // Any other open screen pauses drawing but keeps the frozen frame, while the chat screen
        // still shows the effect.
        if (minecraft.screen != null && !(minecraft.screen instanceof ChatScreen)) return;

        RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
        long seed = (long) variables.ketamineTripSeed;
        // A new seed means a new trip, so the old frame is freed and the next check captures a
        // fresh screenshot.
        if (activeSeed != seed) {
            releaseTrip();
            activeSeed = seed;
        }
        // The screenshot comes from the main render target on the first drawable frame, before
        // this quad has covered anything.
        if (frozenFrame == null && !captureAttempted) {
            captureFrame(minecraft);
        }
        if (shader == null || frozenFrame == null) return;

        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        // State 4 is entry and state 5 is the hole, and every state above 5 uses surfacing
        // progress.
        float progress = state == 4 ? KetamineVisualTimeline.entryProgress(minecraft, player, partialTick)
                : state == 5 ? KetamineVisualTimeline.holeProgress(minecraft, player, partialTick)
                : KetamineVisualTimeline.surfacingProgress(minecraft, player, partialTick);
        float time = minecraft.level.getGameTime() + partialTick;
        // Clamped so the shader gets 0..1; for example, 1.7 becomes 1.
        float intensity = Mth.clamp((float) variables.IntensityKetamine, 0F, 1F);
        // The GUI is canceled only after a successful draw, so a failed draw leaves the HUD
        // visible.
        if (!drawQuad(minecraft, state, intensity, progress, time, seed)) {
            return;
        }
        // Hide the vanilla HUD while the frozen frame covers the screen.
        if (state == 5 || (state == 4 && progress > 0.18F) || (state == 6 && progress < 0.92F)) {
            event.setCanceled(true);
        }
    }

    private static boolean drawQuad(Minecraft minecraft, int state, float intensity, float progress, float time, long seed) {
        // The fields are copied into locals once, because the setShader lambda needs an
        // effectively final value.
        ShaderInstance quadShader = shader;
        ResourceLocation frame = frozenFrame;
        if (quadShader == null || frame == null) {
            return false;
        }
        try {
            // The frozen texture is bound both as the shader's sampler and as texture unit 0.
            quadShader.setSampler("Sampler0", minecraft.getTextureManager().getTexture(frame).getId());
            RenderSystem.setShaderTexture(0, frame);
            set(quadShader, "Resolution", Math.max(1, frozenWidth), Math.max(1, frozenHeight));
            set(quadShader, "Time", time);
            set(quadShader, "Intensity", intensity);
            set(quadShader, "Progress", progress);
            set(quadShader, "Seed", seededUnit(seed) * 127F);
            set(quadShader, "Stage", state);

            // Depth testing, depth writes and culling are disabled so the quad is neither rejected
            // by world depth nor dropped for its winding.
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.disableCull();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
            RenderSystem.setShader(() -> quadShader);
            BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS,
                    DefaultVertexFormat.POSITION_TEX);
            // Clip-space corners from -1 to 1 cover the whole screen, with v = 0 on the top edge
            // (y = 1) so the image's first row appears at the top.
            buffer.addVertex(-1F, -1F, 0F).setUv(0F, 1F);
            buffer.addVertex(1F, -1F, 0F).setUv(1F, 1F);
            buffer.addVertex(1F, 1F, 0F).setUv(1F, 0F);
            buffer.addVertex(-1F, 1F, 0F).setUv(0F, 0F);
            BufferUploader.drawWithShader(buffer.buildOrThrow());
            return true;
        } catch (Throwable ignored) {
            // Any failure while binding or drawing reports false, so renderHole keeps the HUD.
            return false;
        } finally {
            // This restores depth, culling and the default blend whether the draw succeeded or
            // threw.
            RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
            RenderSystem.enableCull();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
        }
    }

    private static void captureFrame(Minecraft minecraft) {
        // Set before anything can throw, so a failure still counts as the one attempt for this
        // trip.
        captureAttempted = true;
        NativeImage image = null;
        DynamicTexture texture = null;
        try {
            image = Screenshot.takeScreenshot(minecraft.getMainRenderTarget());
            frozenWidth = Math.max(1, image.getWidth());
            frozenHeight = Math.max(1, image.getHeight());
            texture = new DynamicTexture(image);
            // Ownership passes to the texture and then to the texture manager; nulling each local
            // keeps the catch from closing something that is now owned elsewhere.
            image = null;
            frozenFrame = minecraft.getTextureManager().register("rtc_ketamine_frozen", texture);
            texture = null;
        } catch (Throwable ignored) {
            // Without a frozen frame the effect is skipped; free whatever was created.
            if (texture != null) texture.close();
            else if (image != null) image.close();
            frozenFrame = null;
        }
    }

    private static void set(ShaderInstance instance, String name, float x) {
        AbstractUniform uniform = instance.safeGetUniform(name);
        if (uniform != null) uniform.set(x);
    }

    private static void set(ShaderInstance instance, String name, float x, float y) {
        AbstractUniform uniform = instance.safeGetUniform(name);
        if (uniform != null) uniform.set(x, y);
    }

    private static void set(ShaderInstance instance, String name, int value) {
        AbstractUniform uniform = instance.safeGetUniform(name);
        if (uniform != null) uniform.set(value);
    }

    /**
     * Mixes the seed with xor-shifts and multiplies, so nearby seeds give unrelated shader
     * offsets.
     */
    private static float seededUnit(long seed) {
        long value = seed;
        value ^= value >>> 30;
        value *= 0xBF58476D1CE4E5B9L;
        value ^= value >>> 27;
        value *= 0x94D049BB133111EBL;
        value ^= value >>> 31;
        // The top 24 bits divided by 2^24 give a value in [0, 1); the largest is 16777215 /
        // 16777216.
        return (value >>> 40) / (float) (1 << 24);
    }

    /**
     * The fields are cleared before the texture is freed, so later frames see no frame and capture
     * again.
     */
    public static void releaseTrip() {
        ResourceLocation old = frozenFrame;
        frozenFrame = null;
        frozenWidth = 0;
        frozenHeight = 0;
        activeSeed = Long.MIN_VALUE;
        captureAttempted = false;
        if (old == null) return;
        Runnable release = () -> Minecraft.getInstance().getTextureManager().release(old);
        // Texture release runs immediately on the render thread; otherwise it is queued to run
        // there.
        if (RenderSystem.isOnRenderThreadOrInit()) release.run();
        else RenderSystem.recordRenderCall(release::run);
    }
}
