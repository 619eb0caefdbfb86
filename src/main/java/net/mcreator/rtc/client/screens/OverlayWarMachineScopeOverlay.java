/*
 * Draws a scope over the GUI for two weapons: a three-layer textured sight with parallax for the
 * war machine, and a full-screen lens shader for the anti-material rifle. For the rifle, a
 * frame-start handler can render the level a second time into an off-screen capture with a
 * narrower field of view. It does this by reflectively swapping the client's main render target
 * and, with shader transparency, the level renderer's transparency chain and targets, then
 * restoring everything in a finally block. The GUI handler reads trueScopeFrameValid, set earlier
 * in the same frame, to decide whether the capture already holds the magnified view or must be
 * filled by copying the finished frame. Parallax offsets, the capture target, the transparency
 * chain and the cached reflective handles are static state shared across frames and handlers.
 */
package net.mcreator.rtc.client.screens;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.IntBuffer;

import net.mcreator.rtc.AntiMaterialRifleClientEffects;
import net.mcreator.rtc.AntiMaterialRifleFPAnimation;
import net.mcreator.rtc.RtcIrisCompatibility;
import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.RtcPlanarReflectionRenderer;
import net.mcreator.rtc.WarMachineController;
import net.mcreator.rtc.WarMachineFPRecoil;
import net.mcreator.rtc.procedures.ProDrugShaderProcedure;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.GlStateBackup;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

/**
 * Registered on the client event bus for mod id "rtc"; every member is static, so the fields below
 * persist across frames for the whole client session.
 */
@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public final class OverlayWarMachineScopeOverlay {
    /**
     * Side length in pixels of the square war machine textures; each blit maps the whole texture
     * onto a square whose side equals the GUI width.
     */
    private static final int TEXTURE_SIZE = 1920;
    /**
     * Vertical lift in texture pixels, scaled by the same ratio as the textures and subtracted
     * from every layer's Y; e.g. a GUI width of 960 gives scale 0.5 and a lift of 209.
     */
    private static final int TEXTURE_UP_OFFSET = 418;
    private static final ResourceLocation INNER_SCOPE = ResourceLocation.fromNamespaceAndPath("rtc", "textures/screens/grenade_launcher_inner_scope.png");
    private static final ResourceLocation OUTER_SCOPE = ResourceLocation.fromNamespaceAndPath("rtc", "textures/screens/grenade_launcher_outer_scope.png");
    private static final ResourceLocation CROSSHAIR = ResourceLocation.fromNamespaceAndPath("rtc", "textures/screens/grenade_launcher_scope_xhair.png");
    /**
     * Layer name compared in hideVanillaCrosshair so that only the vanilla crosshair layer is
     * cancelled.
     */
    private static final ResourceLocation VANILLA_CROSSHAIR = ResourceLocation.withDefaultNamespace("crosshair");
    /**
     * The vanilla transparency post chain definition, loaded a second time into a private
     * PostChain bound to the scope capture so the scope pass composites into the capture instead
     * of the screen.
     */
    private static final ResourceLocation TRANSPARENCY_CHAIN = ResourceLocation.withDefaultNamespace("shaders/post/transparency.json");
    /**
     * Assigned by the registration callback in registerShaders and null until then; while it is
     * null, renderAntiMaterialScope returns false and the war machine textures are drawn instead.
     */
    private static ShaderInstance ANTI_MATERIAL_SCOPE_SHADER;
    /**
     * Off-screen target sized like the main target and created with depth. It receives either the
     * separate scope world pass or a blit copy of the finished frame, and its color texture feeds
     * the lens shader.
     */
    private static TextureTarget antiMaterialScopeCapture;
    /**
     * Built lazily against the capture and closed whenever the capture is recreated or shaders
     * reload, so it is never left pointing at a destroyed target.
     */
    private static PostChain scopeTransparencyChain;
    /**
     * Reflective handles cached after their first lookup; the failure flags below stop a failed
     * search from being repeated every frame.
     */
    private static Field mainTargetField;
    private static Field transparencyChainField;
    private static Field translucentTargetField;
    private static Field itemEntityTargetField;
    private static Field particlesTargetField;
    private static Field weatherTargetField;
    private static Field cloudsTargetField;
    /**
     * GameRenderer methods found in resolveGameRendererMethods; each stays null when not found,
     * and callers then use the FOV option or skip the view effects.
     */
    private static Method getFovMethod;
    private static Method bobHurtMethod;
    private static Method bobViewMethod;
    /**
     * Iris frame counter object and its beginFrame method, looked up once and cleared after any
     * failure so they are not retried.
     */
    private static Object irisFrameCounter;
    private static Method irisBeginFrameMethod;
    /**
     * True only while renderScopeWorldPass is redrawing the level; renderMagnifiedWorld checks it
     * so a nested frame event cannot start a second pass.
     */
    private static boolean renderingScopePass;
    /**
     * Cleared at the start of every frame event and set true only when the scope world pass
     * completes; renderAntiMaterialScope reads it later in the same frame.
     */
    private static boolean trueScopeFrameValid;
    private static boolean targetFieldLookupFailed;
    private static boolean transparencyFieldLookupFailed;
    private static boolean gameRendererMethodsResolved;
    private static boolean irisFrameCounterLookupAttempted;
    /**
     * Limits the pass-failure warning to one per run of failures; a successful pass resets it so a
     * later failure is logged again.
     */
    private static boolean scopeFailureLogged;
    private static boolean irisFrameCounterWarningLogged;
    /**
     * Parallax state: tracking tells whether lagYaw and lagPitch hold a valid previous
     * orientation, parallaxX and parallaxY are the smoothed offsets in GUI pixels, and
     * previousFrameNanos gives the time step between frames.
     */
    private static boolean tracking;
    private static float lagYaw;
    private static float lagPitch;
    private static float parallaxX;
    private static float parallaxY;
    private static long previousFrameNanos;

    private OverlayWarMachineScopeOverlay() {
    }

    /**
     * Runs on every shader reload. The old transparency chain and the secondary camera pipeline
     * are dropped first so they are rebuilt against fresh resources, then the lens shader is
     * registered and stored through the callback.
     */
    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        closeScopeTransparencyChain();
        ProDrugShaderProcedure.resetSecondaryCameraPipeline();
        event.registerShader(new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("rtc", "anti_material_scope"),
                DefaultVertexFormat.POSITION_TEX_COLOR), shader -> ANTI_MATERIAL_SCOPE_SHADER = shader);
    }

    /**
     * Low priority, so other frame-start handlers run first. The world is redrawn only in
     * lens-only mode once rifle aim reaches 0.58, which is earlier than the 0.70 at which the lens
     * starts to fade in.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void renderMagnifiedWorld(RenderFrameEvent.Pre event) {
        // Cleared first so a skipped or failed pass can never leave last frame's true value
        // behind.
        trueScopeFrameValid = false;
        // Both the scope pass and a planar reflection pass render the level, so starting another
        // pass from inside either of them would recurse.
        if (!AntiMaterialRifleClientEffects.usesLensOnlyScope()
                || renderingScopePass
                || RtcPlanarReflectionRenderer.isRenderingReflection()
                || AntiMaterialRifleClientEffects.scopeAimProgress(1.0F) < 0.58F) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // Needs a level, a player, a camera entity, no open screen and a first-person camera.
        // Otherwise the GUI step falls back to copying the finished frame.
        if (minecraft.level == null || minecraft.player == null || minecraft.getCameraEntity() == null
                || minecraft.screen != null || !minecraft.options.getCameraType().isFirstPerson()) {
            return;
        }

        RenderTarget originalTarget = minecraft.getMainRenderTarget();
        // ensureScopeTarget resizes the capture to match the main target before the pass writes to
        // it.
        if (originalTarget == null || !ensureScopeTarget(originalTarget)) return;
        trueScopeFrameValid = renderScopeWorldPass(minecraft, event, originalTarget);
    }

    /**
     * High priority, so the layer is cancelled before normal-priority handlers run. The crosshair
     * is hidden as soon as either weapon's aim passes 0.01, long before the scope becomes visible.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void hideVanillaCrosshair(RenderGuiLayerEvent.Pre event) {
        if (!event.getName().equals(VANILLA_CROSSHAIR)) return;
        if (sharedAimProgress(1.0F) > 0.01F) event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void renderScope(RenderGuiEvent.Pre event) {
        Minecraft minecraft = Minecraft.getInstance();
        // An open screen or a missing player clears parallax tracking, so the next use of the
        // scope starts centered.
        if (minecraft.player == null || minecraft.screen != null) {
            resetTracking();
            return;
        }

        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        float rifleAim = AntiMaterialRifleClientEffects.scopeAimProgress(partialTick);
        float warMachineAim = WarMachineController.ClientInput.aimProgress(partialTick);
        boolean rifleScope = rifleAim >= warMachineAim && rifleAim > 0.001F;
        float aim = Math.max(rifleAim, warMachineAim);
        // Fades over aim 0.70 to 0.94 with smoothstep; e.g. aim 0.82 gives 0.12/0.24 = 0.5 and
        // alpha 0.5, and any aim of 0.94 or more gives 1.
        float alpha = smooth01((aim - 0.70F) / 0.24F);
        if (alpha <= 0.002F) {
            // Tracking survives while the scope is faded out, so a quick re-aim keeps its smoothed
            // offset; it resets only once aim is essentially zero.
            if (aim <= 0.010F) resetTracking();
            return;
        }

        // Updated before either draw path because both read parallaxX and parallaxY.
        updateParallax(minecraft, partialTick, rifleScope);
        // When the lens cannot be drawn (no shader, no main target, or the frame copy failed), the
        // war machine texture sight is drawn instead.
        if (rifleScope && renderAntiMaterialScope(event, minecraft, partialTick, alpha)) return;
        renderWarMachineScope(event, alpha);
    }

    /**
     * Draws three full-width square layers. The crosshair follows the parallax while the inner and
     * outer rings move against it by smaller factors, which gives the layers apparent depth.
     */
    private static void renderWarMachineScope(RenderGuiEvent.Pre event, float alpha) {
        int drawSize = event.getGuiGraphics().guiWidth();
        float scale = drawSize / (float) TEXTURE_SIZE;
        // e.g. a GUI width of 1920 gives scale 1 and a lift of 418; a width of 480 gives 0.25 and
        // Math.round(104.5) = 105.
        int yLift = Math.round(TEXTURE_UP_OFFSET * scale);
        int crosshairX = Math.round(parallaxX);
        int crosshairY = Math.round(parallaxY) - yLift;
        // With parallaxX 10, the crosshair moves +10, the inner ring round(-1.8) = -2 and the
        // outer ring round(-4.2) = -4.
        int innerScopeX = Math.round(-parallaxX * 0.18F);
        int innerScopeY = Math.round(-parallaxY * 0.14F) - yLift;
        int outerScopeX = Math.round(-parallaxX * 0.42F);
        int outerScopeY = Math.round(-parallaxY * 0.36F) - yLift;

        // Depth test and depth writes are off so the layers always overlay the frame; the shader
        // color alpha carries the fade.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        // Color blends by source alpha, while destination alpha is simply replaced by the source
        // alpha.
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        event.getGuiGraphics().blit(CROSSHAIR, crosshairX, crosshairY, drawSize, drawSize,
                0.0F, 0.0F, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        event.getGuiGraphics().blit(INNER_SCOPE, innerScopeX, innerScopeY, drawSize, drawSize,
                0.0F, 0.0F, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        event.getGuiGraphics().blit(OUTER_SCOPE, outerScopeX, outerScopeY, drawSize, drawSize,
                0.0F, 0.0F, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        // Restores the defaults later GUI drawing expects, including an opaque white shader color
        // so the fade alpha does not leak into other layers.
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Draws the lens as a full-screen quad sampling the capture. It returns false without drawing
     * when the shader or main target is missing or the frame copy fails.
     */
    private static boolean renderAntiMaterialScope(RenderGuiEvent.Pre event, Minecraft minecraft,
                                                   float partialTick, float alpha) {
        ShaderInstance shader = ANTI_MATERIAL_SCOPE_SHADER;
        RenderTarget mainTarget = minecraft.getMainRenderTarget();
        if (shader == null || mainTarget == null) return false;
        // The capture holds a separately rendered magnified view only when this frame's world pass
        // succeeded. Otherwise the finished frame is copied into it and the shader zooms it
        // through the sample scale.
        boolean trueScopePass = AntiMaterialRifleClientEffects.usesLensOnlyScope()
                && trueScopeFrameValid && antiMaterialScopeCapture != null;
        if (!trueScopePass && !captureScopeFrame(mainTarget)) return false;

        int screenWidth = event.getGuiGraphics().guiWidth();
        int screenHeight = event.getGuiGraphics().guiHeight();
        // Game time in seconds, as ticks plus partial tick over 20; it starts from 0 when there is
        // no level.
        float time = ((minecraft.level == null ? 0L : minecraft.level.getGameTime()) + partialTick) / 20.0F;
        float guiScale = eventScale(minecraft);
        // Parallax is normalized against 4.40 and 3.85 times the GUI scale, with the divisor
        // floored at 1, then clamped to -1..1; e.g. guiScale 1 and parallaxX 2.2 give 0.5.
        float normalizedX = Mth.clamp(parallaxX / Math.max(1.0F, 4.40F * guiScale), -1.0F, 1.0F);
        float normalizedY = Mth.clamp(parallaxY / Math.max(1.0F, 3.85F * guiScale), -1.0F, 1.0F);
        InteractionHand scopeHand = AntiMaterialRifleClientEffects.scopeAnimationHand();
        float reload = AntiMaterialRifleFPAnimation.reloadPose(scopeHand, partialTick);
        float reloadCycle = AntiMaterialRifleFPAnimation.reloadCycle(scopeHand, partialTick);
        // The main hand maps to the player's main arm and the off hand to its opposite; handSide
        // is +1 for the right arm and -1 for the left.
        HumanoidArm scopeArm = scopeHand == InteractionHand.MAIN_HAND
                ? minecraft.player.getMainArm() : minecraft.player.getMainArm().getOpposite();
        float handSide = scopeArm == HumanoidArm.RIGHT ? 1.0F : -1.0F;

        // Each uniform below is set only if the shader declares it (see setUniform).
        shader.setSampler("DiffuseSampler", antiMaterialScopeCapture.getColorTextureId());
        setUniform(shader, "RtcScopeTime", time);
        setUniform(shader, "RtcScopeAlpha", alpha);
        setUniform(shader, "RtcScopeAspect", screenWidth / (float) Math.max(1, screenHeight));
        // Sample scale is 1 when the capture is already magnified or when lens-only mode is off.
        // Only the copied-frame fallback in lens-only mode passes the projection scale, so that
        // the shader does the zoom itself.
        setUniform(shader, "RtcScopeSampleScale",
                trueScopePass || !AntiMaterialRifleClientEffects.usesLensOnlyScope()
                        ? 1.0F
                        : AntiMaterialRifleClientEffects.scopeProjectionScale(partialTick));
        setUniform2(shader, "RtcScopeParallax", normalizedX, normalizedY);
        setUniform(shader, "RtcScopeReload", reload);
        setUniform(shader, "RtcScopeReloadCycle", reloadCycle);
        setUniform(shader, "RtcScopeHandSide", handSide);

        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        // Unlike the war machine path, destination alpha is kept weighted by one minus source
        // alpha instead of being overwritten.
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The supplier returns the local captured at method start, so the program used matches the
        // one whose uniforms were just set.
        RenderSystem.setShader(() -> shader);

        // The quad covers the whole GUI: V is 0 along the top edge (y = 0) and 1 along the bottom
        // edge, and U runs 0 to 1 from left to right.
        Matrix4f matrix = event.getGuiGraphics().pose().last().pose();
        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
        addScopeVertex(buffer, matrix, 0.0F, 0.0F, 0.0F, 0.0F);
        addScopeVertex(buffer, matrix, 0.0F, screenHeight, 0.0F, 1.0F);
        addScopeVertex(buffer, matrix, screenWidth, screenHeight, 1.0F, 1.0F);
        addScopeVertex(buffer, matrix, screenWidth, 0.0F, 1.0F, 0.0F);
        BufferUploader.drawWithShader(buffer.buildOrThrow());

        // Restores the default state, including the position-texture shader, for GUI drawing that
        // follows.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        return true;
    }

    /**
     * Copies the current main color buffer into the capture at full size with linear filtering.
     * This is the single-frame fallback used when no scope world pass ran this frame.
     */
    private static boolean captureScopeFrame(RenderTarget mainTarget) {
        // The GL calls below must run on the render thread.
        RenderSystem.assertOnRenderThread();
        if (!ensureScopeTarget(mainTarget)) return false;

        // The blit needs explicit read and draw bindings, so the caller's bindings are saved and
        // put back in finally.
        int previousReadFramebuffer = GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING);
        int previousDrawFramebuffer = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
        try {
            // Copy the current main frame into the scope capture.
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, mainTarget.frameBufferId);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, antiMaterialScopeCapture.frameBufferId);
            GL30.glBlitFramebuffer(0, 0, mainTarget.width, mainTarget.height,
                    0, 0, antiMaterialScopeCapture.width, antiMaterialScopeCapture.height,
                    GL11.GL_COLOR_BUFFER_BIT, GL11.GL_LINEAR);
        } finally {
            // The saved bindings are restored first, so the caller's framebuffer state comes back
            // even when the blit throws.
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, previousReadFramebuffer);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, previousDrawFramebuffer);
            // Leave Minecraft bound and viewported to the original target.
            mainTarget.bindWrite(false);
            RenderSystem.viewport(0, 0, mainTarget.viewWidth, mainTarget.viewHeight);
        }
        return true;
    }

    /**
     * Recreates the capture only when it is missing, differs in size from the main target, or
     * lacks depth, since the world pass needs a depth buffer; it returns true in every case.
     */
    private static boolean ensureScopeTarget(RenderTarget mainTarget) {
        if (antiMaterialScopeCapture != null
                && antiMaterialScopeCapture.width == mainTarget.width
                && antiMaterialScopeCapture.height == mainTarget.height
                && antiMaterialScopeCapture.useDepth) {
            return true;
        }
        // The transparency chain was built against the old capture, so it is closed before that
        // capture is destroyed; ensureScopeTransparencyChain rebuilds it on demand.
        if (antiMaterialScopeCapture != null) closeScopeTransparencyChain();
        if (antiMaterialScopeCapture != null) antiMaterialScopeCapture.destroyBuffers();
        antiMaterialScopeCapture = new TextureTarget(mainTarget.width, mainTarget.height, true, Minecraft.ON_OSX);
        // Transparent black, so any pixel the pass leaves undrawn stays fully transparent.
        antiMaterialScopeCapture.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        return true;
    }

    /**
     * Returns true only if every step completes. The projection, vertex sorting, GL state, main
     * target and any transparency swap are restored in finally whether or not it succeeds.
     */
    private static boolean renderScopeWorldPass(Minecraft minecraft, RenderFrameEvent.Pre event,
                                                RenderTarget originalTarget) {
        // When the reflection renderer refuses the pass, no state has been changed yet, so
        // returning false here needs no cleanup.
        if (!RtcPlanarReflectionRenderer.beginExternalSecondaryCameraPass()) return false;
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(true);
        GameRenderer gameRenderer = minecraft.gameRenderer;
        Camera viewCamera = gameRenderer.getMainCamera();
        Matrix4f previousProjection = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting previousVertexSorting = RenderSystem.getVertexSorting();
        GlStateBackup previousGlState = new GlStateBackup();
        RenderSystem.backupGlState(previousGlState);
        // Blend equations, the active texture unit, the current program and the scissor box are
        // read here and restored by hand in finally, alongside the GlStateBackup.
        int previousBlendEquationRgb = GL11.glGetInteger(GL20.GL_BLEND_EQUATION_RGB);
        int previousBlendEquationAlpha = GL11.glGetInteger(GL20.GL_BLEND_EQUATION_ALPHA);
        int previousActiveTexture = GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE);
        int previousProgram = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
        IntBuffer previousScissorBox = BufferUtils.createIntBuffer(4);
        GL11.glGetIntegerv(GL11.GL_SCISSOR_BOX, previousScissorBox);
        TransparencySwap transparencySwap = null;
        // Set before the try so the guard covers the whole pass; finally clears it.
        renderingScopePass = true;
        try {
            // With the main target redirected, anything drawing to the main render target during
            // renderLevel writes into the capture. The identity check confirms the reflective
            // write actually took effect.
            if (!setMainTarget(minecraft, antiMaterialScopeCapture)
                    || minecraft.getMainRenderTarget() != antiMaterialScopeCapture) {
                throw new IllegalStateException("RTC could not redirect the scope render target");
            }
            // With shader transparency, the level renderer composites through its own chain and
            // layered targets. These are swapped for ones bound to the capture, and the swap
            // object remembers the originals for finally.
            if (Minecraft.useShaderTransparency()) {
                if (!ensureScopeTransparencyChain(minecraft)) {
                    throw new IllegalStateException("RTC could not create the scope transparency chain");
                }
                transparencySwap = installScopeTransparency(minecraft.levelRenderer);
                if (transparencySwap == null) {
                    throw new IllegalStateException("RTC could not redirect Fabulous transparency into the scope");
                }
            }

            Entity cameraEntity = minecraft.getCameraEntity() == null ? minecraft.player : minecraft.getCameraEntity();
            // A frozen camera entity uses partial tick 1, so the camera does not interpolate
            // between ticks.
            float cameraPartialTick = minecraft.level.tickRateManager().isEntityFrozen(cameraEntity)
                    ? 1.0F : partialTick;
            // The detached flag is the inverse of first person and the mirrored flag follows the
            // camera type option, matching the normal view.
            viewCamera.setup(minecraft.level, cameraEntity, !minecraft.options.getCameraType().isFirstPerson(),
                    minecraft.options.getCameraType().isMirrored(), cameraPartialTick);

            // This pass runs outside GameRenderer.render, so advance Iris's frame
            // counter here once the scope camera has been set up.
            advanceIrisFrameUniformsForScope();

            // The clear color is set again before clearing, so each pass starts from transparent
            // black; bindWrite(true) also sets the viewport.
            antiMaterialScopeCapture.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            antiMaterialScopeCapture.clear(Minecraft.ON_OSX);
            antiMaterialScopeCapture.bindWrite(true);

            // Uses the game renderer's FOV, or the FOV option when that method is unavailable. It
            // is then multiplied by the projection scale and floored at 1 degree; e.g. 70 × 0.25 =
            // 17.5.
            double normalFov = currentFov(gameRenderer, viewCamera, partialTick,
                    ((Integer) minecraft.options.fov().get()).doubleValue());
            double scopeFov = Math.max(1.0, normalFov
                    * AntiMaterialRifleClientEffects.scopeProjectionScale(partialTick));
            // The model-view carries only the inverse camera rotation; the camera position is
            // passed to the frustum separately.
            Quaternionf inverseCamera = viewCamera.rotation().conjugate(new Quaternionf());
            Matrix4f modelView = new Matrix4f().rotation(inverseCamera);
            Matrix4f projection = gameRenderer.getProjectionMatrix(scopeFov);
            // Hurt shake and view bobbing are multiplied into the projection so the scope view
            // moves like the main view.
            projection.mul(currentViewEffects(gameRenderer, viewCamera.getPartialTickTime()));
            RenderSystem.setProjectionMatrix(new Matrix4f(projection), VertexSorting.DISTANCE_TO_ORIGIN);
            // The light texture is refreshed for this partial tick before the level is drawn.
            gameRenderer.lightTexture().updateLightTexture(partialTick);

            // Cull with at least the normal player FOV rather than the narrower scope FOV.
            Matrix4f cullingProjection = gameRenderer.getProjectionMatrix(
                    Math.max(normalFov, ((Integer) minecraft.options.fov().get()).doubleValue()));
            // For example, with a normal FOV of 70 and a scope FOV of 17.5, the frustum uses 70
            // while the drawing projection uses 17.5.
            minecraft.levelRenderer.prepareCullFrustum(viewCamera.getPosition(), modelView, cullingProjection);
            minecraft.levelRenderer.renderLevel(event.getPartialTick(), false, viewCamera, gameRenderer,
                    gameRenderer.lightTexture(), modelView, projection);
            // The secondary camera pipeline post-processes the finished capture before the pass
            // reports success.
            ProDrugShaderProcedure.processSecondaryCameraPipeline(
                    antiMaterialScopeCapture, partialTick, event.getPartialTick().getGameTimeDeltaTicks());
            // Reset after success so the next failure is logged again.
            scopeFailureLogged = false;
            return true;
        } catch (RuntimeException exception) {
            if (!scopeFailureLogged) {
                scopeFailureLogged = true;
                RtcMod.LOGGER.warn("RTC anti-material picture-in-picture scope pass failed; using the single-frame magnification fallback", exception);
            }
            return false;
        } finally {
            // Restores in order: the guard, the transparency swap, the projection, the main target
            // and its binding, the GL backup, the hand-saved values, and finally the reflection
            // renderer's pass.
            renderingScopePass = false;
            if (transparencySwap != null) transparencySwap.restore();
            RenderSystem.setProjectionMatrix(previousProjection, previousVertexSorting);
            setMainTarget(minecraft, originalTarget);
            originalTarget.bindWrite(true);
            RenderSystem.restoreGlState(previousGlState);
            GL20.glBlendEquationSeparate(previousBlendEquationRgb, previousBlendEquationAlpha);
            GL11.glScissor(previousScissorBox.get(0), previousScissorBox.get(1),
                    previousScissorBox.get(2), previousScissorBox.get(3));
            RenderSystem.activeTexture(previousActiveTexture);
            GL20.glUseProgram(previousProgram);
            RtcPlanarReflectionRenderer.endExternalSecondaryCameraPass();
        }
    }

    /**
     * Invokes the FOV method found by its (Camera, float, boolean) signature with true as the last
     * argument. It returns the fallback when the method is missing or the call throws.
     */
    private static double currentFov(GameRenderer gameRenderer, Camera camera, float partialTick, double fallback) {
        resolveGameRendererMethods();
        if (getFovMethod == null) return fallback;
        try {
            return ((Number) getFovMethod.invoke(gameRenderer, camera, partialTick, true)).doubleValue();
        } catch (ReflectiveOperationException | RuntimeException exception) {
            return fallback;
        }
    }

    /**
     * Scans once. The FOV method is matched by return and parameter types only; the bob methods
     * are matched by name plus a (PoseStack, float) signature, and stay null when no declared
     * method has those names.
     */
    private static void resolveGameRendererMethods() {
        if (gameRendererMethodsResolved) return;
        // Set before the scan, so a scan that finds nothing is not repeated.
        gameRendererMethodsResolved = true;
        for (Method method : GameRenderer.class.getDeclaredMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            try {
                if (method.getReturnType() == double.class && parameters.length == 3
                        && parameters[0] == Camera.class && parameters[1] == float.class
                        && parameters[2] == boolean.class) {
                    method.setAccessible(true);
                    getFovMethod = method;
                } else if (parameters.length == 2 && parameters[0] == PoseStack.class
                        && parameters[1] == float.class) {
                    if (method.getName().equals("bobHurt")) {
                        method.setAccessible(true);
                        bobHurtMethod = method;
                    } else if (method.getName().equals("bobView")) {
                        method.setAccessible(true);
                        bobViewMethod = method;
                    }
                }
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Applies hurt shake and, when the bob view option is on, walking bob to an empty pose stack.
     * It returns identity if neither applies, or whatever was applied before a call threw.
     */
    private static Matrix4f currentViewEffects(GameRenderer gameRenderer, float partialTick) {
        resolveGameRendererMethods();
        PoseStack viewEffects = new PoseStack();
        try {
            if (bobHurtMethod != null) bobHurtMethod.invoke(gameRenderer, viewEffects, partialTick);
            if (bobViewMethod != null && Minecraft.getInstance().options.bobView().get()) {
                bobViewMethod.invoke(gameRenderer, viewEffects, partialTick);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return new Matrix4f(viewEffects.last().pose());
    }

    /**
     * With an Iris shader pack active, calls beginFrame on Iris's frame counter so its per-frame
     * uniforms advance for the scope camera. The lookup happens once, and any failure clears both
     * handles so no further calls are made.
     */
    private static void advanceIrisFrameUniformsForScope() {
        if (!RtcIrisCompatibility.isShaderPackActive()) return;
        if (!irisFrameCounterLookupAttempted) {
            irisFrameCounterLookupAttempted = true;
            try {
                // The class is loaded with initialize set to false through this class's loader;
                // when it is absent, the lookup throws and is caught below.
                Class<?> systemTimeUniforms = Class.forName("net.irisshaders.iris.uniforms.SystemTimeUniforms",
                        false, OverlayWarMachineScopeOverlay.class.getClassLoader());
                Field counterField = systemTimeUniforms.getField("COUNTER");
                irisFrameCounter = counterField.get(null);
                irisBeginFrameMethod = irisFrameCounter.getClass().getMethod("beginFrame");
            } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
                irisFrameCounter = null;
                irisBeginFrameMethod = null;
                logIrisFrameCounterWarning(exception);
            }
        }

        // Also reached after a failed lookup or call, since both handles were cleared then.
        if (irisFrameCounter == null || irisBeginFrameMethod == null) return;
        try {
            irisBeginFrameMethod.invoke(irisFrameCounter);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            irisFrameCounter = null;
            irisBeginFrameMethod = null;
            logIrisFrameCounterWarning(exception);
        }
    }

    /**
     * Logs at most once for the whole session.
     */
    private static void logIrisFrameCounterWarning(Throwable exception) {
        if (irisFrameCounterWarningLogged) return;
        irisFrameCounterWarningLogged = true;
        RtcMod.LOGGER.warn("RTC could not advance Iris's scope-camera uniform cache; the lens will use its safe magnification fallback", exception);
    }

    /**
     * Builds the private transparency chain on the capture, sized to it. On failure it closes any
     * partial chain, logs once, and returns false so the pass aborts.
     */
    private static boolean ensureScopeTransparencyChain(Minecraft minecraft) {
        if (scopeTransparencyChain != null) return true;
        try {
            scopeTransparencyChain = new PostChain(minecraft.getTextureManager(), minecraft.getResourceManager(),
                    antiMaterialScopeCapture, TRANSPARENCY_CHAIN);
            scopeTransparencyChain.resize(antiMaterialScopeCapture.width, antiMaterialScopeCapture.height);
            return true;
        } catch (IOException | RuntimeException exception) {
            closeScopeTransparencyChain();
            if (!scopeFailureLogged) {
                scopeFailureLogged = true;
                RtcMod.LOGGER.warn("RTC could not create the anti-material scope transparency chain", exception);
            }
            return false;
        }
    }

    /**
     * Errors while closing are ignored; the field is nulled either way so the next use rebuilds
     * the chain.
     */
    private static void closeScopeTransparencyChain() {
        if (scopeTransparencyChain == null) return;
        try {
            scopeTransparencyChain.close();
        } catch (RuntimeException ignored) {
        }
        scopeTransparencyChain = null;
    }

    /**
     * Saves the current chain and five targets in a swap object, then points those fields at the
     * private chain and its temp targets of the same names. Any failure permanently disables the
     * lookup and returns null, which aborts the pass.
     */
    private static TransparencySwap installScopeTransparency(LevelRenderer levelRenderer) {
        if (!resolveTransparencyFields(levelRenderer)) return null;
        try {
            TransparencySwap swap = new TransparencySwap(levelRenderer,
                    transparencyChainField.get(levelRenderer),
                    (RenderTarget) translucentTargetField.get(levelRenderer),
                    (RenderTarget) itemEntityTargetField.get(levelRenderer),
                    (RenderTarget) particlesTargetField.get(levelRenderer),
                    (RenderTarget) weatherTargetField.get(levelRenderer),
                    (RenderTarget) cloudsTargetField.get(levelRenderer));
            transparencyChainField.set(levelRenderer, scopeTransparencyChain);
            translucentTargetField.set(levelRenderer, scopeTransparencyChain.getTempTarget("translucent"));
            itemEntityTargetField.set(levelRenderer, scopeTransparencyChain.getTempTarget("itemEntity"));
            particlesTargetField.set(levelRenderer, scopeTransparencyChain.getTempTarget("particles"));
            weatherTargetField.set(levelRenderer, scopeTransparencyChain.getTempTarget("weather"));
            cloudsTargetField.set(levelRenderer, scopeTransparencyChain.getTempTarget("clouds"));
            return swap;
        } catch (IllegalAccessException | RuntimeException exception) {
            transparencyFieldLookupFailed = true;
            return null;
        }
    }

    /**
     * Identifies fields by their current values: the PostChain whose name contains "transparency",
     * and each RenderTarget field whose value is the same object as the one returned by the
     * matching getter.
     */
    private static boolean resolveTransparencyFields(LevelRenderer levelRenderer) {
        if (transparencyFieldLookupFailed) return false;
        if (transparencyChainField != null && translucentTargetField != null
                && itemEntityTargetField != null && particlesTargetField != null
                && weatherTargetField != null && cloudsTargetField != null) {
            return true;
        }

        RenderTarget translucent = levelRenderer.getTranslucentTarget();
        RenderTarget itemEntity = levelRenderer.getItemEntityTarget();
        RenderTarget particles = levelRenderer.getParticlesTarget();
        RenderTarget weather = levelRenderer.getWeatherTarget();
        RenderTarget clouds = levelRenderer.getCloudsTarget();
        try {
            for (Field field : LevelRenderer.class.getDeclaredFields()) {
                field.setAccessible(true);
                if (PostChain.class.isAssignableFrom(field.getType())) {
                    Object value = field.get(levelRenderer);
                    if (value instanceof PostChain chain && chain.getName().contains("transparency")) {
                        transparencyChainField = field;
                    }
                } else if (RenderTarget.class.isAssignableFrom(field.getType())) {
                    Object value = field.get(levelRenderer);
                    if (value == translucent) translucentTargetField = field;
                    else if (value == itemEntity) itemEntityTargetField = field;
                    else if (value == particles) particlesTargetField = field;
                    else if (value == weather) weatherTargetField = field;
                    else if (value == clouds) cloudsTargetField = field;
                }
            }
        } catch (IllegalAccessException | RuntimeException exception) {
            transparencyFieldLookupFailed = true;
            return false;
        }

        // All six fields must be found; any missing one marks a permanent failure, so later frames
        // skip the search.
        boolean resolved = transparencyChainField != null && translucentTargetField != null
                && itemEntityTargetField != null && particlesTargetField != null
                && weatherTargetField != null && cloudsTargetField != null;
        if (!resolved) transparencyFieldLookupFailed = true;
        return resolved;
    }

    /**
     * Writes the client's main render target field, which is taken to be the first declared field
     * of Minecraft typed as a RenderTarget. It is found once; a failed write forgets the field and
     * disables further lookups.
     */
    private static boolean setMainTarget(Minecraft minecraft, RenderTarget target) {
        if (mainTargetField == null && !targetFieldLookupFailed) {
            for (Field field : Minecraft.class.getDeclaredFields()) {
                if (RenderTarget.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        mainTargetField = field;
                        break;
                    } catch (RuntimeException ignored) {
                    }
                }
            }
            if (mainTargetField == null) targetFieldLookupFailed = true;
        }
        if (mainTargetField == null) return false;
        try {
            mainTargetField.set(minecraft, target);
            return true;
        } catch (IllegalAccessException | RuntimeException exception) {
            targetFieldLookupFailed = true;
            mainTargetField = null;
            return false;
        }
    }

    /**
     * Uniforms the shader does not declare are skipped, so the shader file may leave any of them
     * out.
     */
    private static void setUniform(ShaderInstance shader, String name, float value) {
        if (shader.safeGetUniform(name) != null) shader.safeGetUniform(name).set(value);
    }

    private static void setUniform2(ShaderInstance shader, String name, float x, float y) {
        if (shader.safeGetUniform(name) != null) shader.safeGetUniform(name).set(x, y);
    }

    /**
     * Color -1 has every bit set, so the vertex is opaque white and does not tint the sampled
     * texture.
     */
    private static void addScopeVertex(BufferBuilder buffer, Matrix4f matrix, float x, float y, float u, float v) {
        buffer.addVertex(matrix, x, y, 0.0F).setUv(u, v).setColor(-1);
    }

    /**
     * The first call snaps the lagging orientation to the current one and zeroes the offset. Later
     * calls let the lag chase the view, then sum the angular lag, recoil, sideways movement,
     * walking bob and rifle-only sway into a target that the offset is smoothed toward.
     */
    private static void updateParallax(Minecraft minecraft, float partialTick, boolean rifleScope) {
        float currentYaw = minecraft.player.getYRot();
        float currentPitch = minecraft.player.getXRot();
        long now = System.nanoTime();
        if (!tracking) {
            tracking = true;
            lagYaw = currentYaw;
            lagPitch = currentPitch;
            parallaxX = 0.0F;
            parallaxY = 0.0F;
            previousFrameNanos = now;
            return;
        }

        // The step is clamped to 1/240..1/20 s, so a long hitch counts as only 50 ms and the
        // offset cannot jump.
        float deltaSeconds = Mth.clamp((now - previousFrameNanos) * 0.000000001F, 1.0F / 240.0F, 1.0F / 20.0F);
        previousFrameNanos = now;
        // Exponential smoothing that is independent of frame rate; at 60 fps, follow = 1 −
        // e^(−14/60) ≈ 0.21 per frame.
        float follow = 1.0F - (float) Math.exp(-deltaSeconds * 14.0F);
        // The yaw difference is wrapped so that turning across ±180 degrees does not swing the lag
        // the long way round.
        lagYaw += Mth.wrapDegrees(currentYaw - lagYaw) * follow;
        lagPitch += (currentPitch - lagPitch) * follow;

        float guiScale = eventScale(minecraft);
        // e.g. with the lag 10 degrees behind, wrapDegrees(lag − current) = −10 gives −3.6 at
        // guiScale 1, which is inside the ±5.5 clamp.
        float angularX = Mth.clamp(Mth.wrapDegrees(lagYaw - currentYaw) * 0.36F * guiScale, -5.5F * guiScale, 5.5F * guiScale);
        float angularY = Mth.clamp((lagPitch - currentPitch) * 0.30F * guiScale, -4.2F * guiScale, 4.2F * guiScale);
        InteractionHand rifleHand = AntiMaterialRifleClientEffects.scopeAnimationHand();
        float recoilYaw = rifleScope
                ? AntiMaterialRifleFPAnimation.recoilYaw(rifleHand, partialTick)
                : WarMachineFPRecoil.recoilYaw(partialTick);
        float recoilPitch = rifleScope
                ? AntiMaterialRifleFPAnimation.recoilPitch(rifleHand, partialTick)
                : WarMachineFPRecoil.recoilPitch(partialTick);
        // Recoil uses the same per-degree factors as the angular lag, with yaw negated.
        float recoilX = -recoilYaw * 0.36F * guiScale;
        float recoilY = recoilPitch * 0.30F * guiScale;
        Vec3 velocity = minecraft.player.getDeltaMovement();
        float yawRadians = currentYaw * Mth.DEG_TO_RAD;
        // The velocity is projected onto the horizontal axis perpendicular to the facing
        // direction, giving the sideways speed that shifts the sight.
        double localRight = velocity.x * Math.cos(yawRadians) + velocity.z * Math.sin(yawRadians);
        double horizontalSpeed = Math.sqrt(velocity.x * velocity.x + velocity.z * velocity.z);
        // e.g. a sideways speed of 0.1 per tick gives 1.1 before the ±1.5 × guiScale clamp.
        float movementX = Mth.clamp((float) -localRight * 11.0F * guiScale, -1.5F * guiScale, 1.5F * guiScale);
        // The bob phase advances 0.78 radians per tick; amplitude is horizontal speed × 7 capped
        // at 1.25, so a speed of 0.1 gives 0.7.
        float bob = (float) Math.sin((minecraft.player.tickCount + partialTick) * 0.78F)
                * Mth.clamp((float) horizontalSpeed * 7.0F, 0.0F, 1.25F) * guiScale;
        // Y sways at twice the X frequency, tracing a figure-eight; it applies to the rifle only.
        float scopeSwayPhase = (minecraft.player.tickCount + partialTick) * 0.055F;
        float scopeSwayX = rifleScope ? Mth.sin(scopeSwayPhase) * 1.45F * guiScale : 0.0F;
        float scopeSwayY = rifleScope
                ? Mth.sin(scopeSwayPhase * 2.0F) * 0.52F * guiScale : 0.0F;
        float targetX = angularX + movementX + recoilX + scopeSwayX;
        float targetY = angularY + bob + recoilY + scopeSwayY;
        // The second smoothing is faster; at 60 fps, settle = 1 − e^(−20/60) ≈ 0.28.
        float settle = 1.0F - (float) Math.exp(-deltaSeconds * 20.0F);
        parallaxX = Mth.lerp(settle, parallaxX, targetX);
        parallaxY = Mth.lerp(settle, parallaxY, targetY);
    }

    /**
     * Scale relative to a 480-wide scaled GUI, floored at 0.75; e.g. 480 gives 1, 960 gives 2, and
     * 300 gives 0.75.
     */
    private static float eventScale(Minecraft minecraft) {
        return Math.max(0.75F, minecraft.getWindow().getGuiScaledWidth() / 480.0F);
    }

    /**
     * With tracking cleared, the next updateParallax call starts fresh and centered.
     */
    private static void resetTracking() {
        tracking = false;
        previousFrameNanos = 0L;
        parallaxX = 0.0F;
        parallaxY = 0.0F;
    }

    private static float sharedAimProgress(float partialTick) {
        return Math.max(WarMachineController.ClientInput.aimProgress(partialTick),
                AntiMaterialRifleClientEffects.scopeAimProgress(partialTick));
    }

    /**
     * Smoothstep: clamps to 0..1, then applies 3t² − 2t³; e.g. 0.25 gives 0.15625.
     */
    private static float smooth01(float value) {
        float t = Mth.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * Holds the level renderer's original chain and five targets read before
     * installScopeTransparency replaced them; restore writes them back through the cached fields.
     */
    private static final class TransparencySwap {
        private final LevelRenderer levelRenderer;
        private final Object chain;
        private final RenderTarget translucent;
        private final RenderTarget itemEntity;
        private final RenderTarget particles;
        private final RenderTarget weather;
        private final RenderTarget clouds;

        private TransparencySwap(LevelRenderer levelRenderer, Object chain, RenderTarget translucent,
                                 RenderTarget itemEntity, RenderTarget particles, RenderTarget weather,
                                 RenderTarget clouds) {
            this.levelRenderer = levelRenderer;
            this.chain = chain;
            this.translucent = translucent;
            this.itemEntity = itemEntity;
            this.particles = particles;
            this.weather = weather;
            this.clouds = clouds;
        }

        /**
         * A failed restore disables later swaps through the failure flag and logs a warning every
         * time it happens.
         */
        private void restore() {
            try {
                transparencyChainField.set(levelRenderer, chain);
                translucentTargetField.set(levelRenderer, translucent);
                itemEntityTargetField.set(levelRenderer, itemEntity);
                particlesTargetField.set(levelRenderer, particles);
                weatherTargetField.set(levelRenderer, weather);
                cloudsTargetField.set(levelRenderer, clouds);
            } catch (IllegalAccessException | RuntimeException exception) {
                transparencyFieldLookupFailed = true;
                RtcMod.LOGGER.warn("RTC could not restore vanilla transparency targets after the scope pass", exception);
            }
        }
    }
}
