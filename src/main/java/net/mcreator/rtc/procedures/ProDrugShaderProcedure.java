/*
 * Drives a client-side post-processing shader from the player's effect state. On each
 * AFTER_WEATHER render stage it reads targets from RtcEffectStateProcedure.INSTANCE, eases several
 * of them over time, loads the PIPELINE chain into the game renderer while any effect is active,
 * and writes every value as a uniform. The eased values are shared static state:
 * processSecondaryCameraPipeline reuses whatever onRender last computed for its own PostChain,
 * which draws into a caller's render target. The main chain is reloaded when camera type, window
 * size or dimension changes. It is unloaded 250 ms after effects stop, or at once when
 * clientAllowShaders is off, and both cases also close the secondary chain.
 */
package net.mcreator.rtc.procedures;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.mcreator.rtc.MiniNukeWorldEffects;
import net.mcreator.rtc.RtcPlanarReflectionRenderer;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = "rtc", value = Dist.CLIENT)
public class ProDrugShaderProcedure {
    /**
     * The same JSON chain definition is used both by the renderer's loadEffect and by the
     * secondary PostChain constructor, so both paths expect the same uniform names.
     */
    private static final ResourceLocation PIPELINE = ResourceLocation.parse("shaders/post/rtc_drug_pipeline.json");

    /**
     * True while this class believes its chain is the renderer's current effect. It is cleared
     * whenever the renderer reports no effect, so a shutdown from elsewhere leads to a reload on
     * the next active frame.
     */
    private static boolean loaded = false;
    /**
     * The secondary chain is owned here and tied to secondaryCameraTarget. It is rebuilt when the
     * target object or its size changes, and closed when effects stop.
     */
    private static PostChain secondaryCameraPipeline = null;
    private static RenderTarget secondaryCameraTarget = null;

    /**
     * Time of the last frame with any active effect. maybeIdleUnload uses it to give a 250 ms
     * grace period before unloading.
     */
    private static long lastActiveMs = 0;
    /**
     * A value of 0 means no frame has been seen yet, so the first delta falls back to 0.016 s.
     */
    private static long lastFrameMs = 0;
    /**
     * These two timestamps throttle each kind of log message to at most one line every 2000 ms.
     */
    private static long lastMissingUniformLogMs = 0;
    private static long lastSecondaryPipelineLogMs = 0;

    /**
     * These hold the last seen camera, window size and dimension. lastCam starts as null, which
     * guarantees the first frame marks a reload.
     */
    private static CameraType lastCam = null;
    private static int lastW = -1;
    private static int lastH = -1;
    private static int lastDimId = Integer.MIN_VALUE;

    /**
     * Eased values in the same units as their clamped targets. They are written by onRender and
     * only read by the secondary path.
     */
    private static float smoothPressureStrain = 0.0f;
    private static float smoothPressureCrack = 0.0f;
    private static float smoothNvg = 0.0f;
    private static float smoothAutocarbine = 0.0f;

    /**
     * Rates in units per second, multiplied by the frame delta. For example, strain climbs 0 to
     * 100 in about 100/56 ≈ 1.8 s and falls in about 1.4 s, while crack amplitude rises 0 to 1 in
     * about 0.07 s but decays over about 0.44 s.
     */
    private static final float PRESSURE_STRAIN_UP_SPEED = 56.0f;
    private static final float PRESSURE_STRAIN_DOWN_SPEED = 72.0f;
    private static final float PRESSURE_CRACK_UP_SPEED = 14.0f;
    private static final float PRESSURE_CRACK_DOWN_SPEED = 2.25f;
    private static final float NVG_FADE_IN_SPEED = 4.5f;
    private static final float NVG_FADE_OUT_SPEED = 6.5f;
    private static final float AUTOCARBINE_FADE_IN_SPEED = 5.8f;
    private static final float AUTOCARBINE_FADE_OUT_SPEED = 7.5f;

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        // Running at a single stage means smoothing and uniform writes happen once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER)
            return;

        // Skipping the reflection pass keeps the frame timing and chain state from being advanced
        // twice in one frame.
        if (RtcPlanarReflectionRenderer.isRenderingReflection()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null)
            return;

        long now = System.currentTimeMillis();
        // The delta is taken before the disabled check, so lastFrameMs stays current and
        // re-enabling does not start with a stale gap.
        float dt = getDeltaSeconds(now);

        // Zeroing the eased values means that re-enabling fades every effect in from nothing
        // rather than jumping back to old levels.
        if (!mc.player.getData(RtcModVariables.PLAYER_VARIABLES).clientAllowShaders) {
            smoothPressureStrain = 0.0f;
            smoothPressureCrack = 0.0f;
            smoothNvg = 0.0f;
            smoothAutocarbine = 0.0f;
            forceShutdown(mc);
            return;
        }

        RtcEffectStateProcedure s = RtcEffectStateProcedure.INSTANCE;
        float nukeFlashStrength = MiniNukeWorldEffects.getStrategicFlashStrength(event.getPartialTick().getGameTimeDeltaPartialTick(false));

        float targetPressureStrain = clamp(s.pressureStrain, 0.0f, 100.0f);
        float targetPressureCrack = clamp(s.pressureCrackAmplitude, 0.0f, 1.0f);
        // Night vision is binary: s.nvg of 0.05 gives target 0 and 0.3 gives target 1. The fade
        // speeds then supply the transition.
        float targetNvg = s.nvg > 0.08f ? 1.0f : 0.0f;
        float targetAutocarbine = clamp(s.autocarbineOverlay, 0.0f, 1.0f);

        // The speed is picked by direction. For example, strain at 10 with target 100 and dt 0.016
        // moves up by 56 × 0.016 ≈ 0.9 this frame.
        smoothPressureStrain = approach(smoothPressureStrain, targetPressureStrain,
                (targetPressureStrain > smoothPressureStrain ? PRESSURE_STRAIN_UP_SPEED : PRESSURE_STRAIN_DOWN_SPEED) * dt);
        smoothPressureCrack = approach(smoothPressureCrack, targetPressureCrack,
                (targetPressureCrack > smoothPressureCrack ? PRESSURE_CRACK_UP_SPEED : PRESSURE_CRACK_DOWN_SPEED) * dt);
        smoothNvg = approach(smoothNvg, targetNvg,
                (targetNvg > smoothNvg ? NVG_FADE_IN_SPEED : NVG_FADE_OUT_SPEED) * dt);
        smoothAutocarbine = approach(smoothAutocarbine, targetAutocarbine,
                (targetAutocarbine > smoothAutocarbine ? AUTOCARBINE_FADE_IN_SPEED : AUTOCARBINE_FADE_OUT_SPEED) * dt);

        // Activity is checked after smoothing, so values that are still fading out keep the chain
        // alive until they drop below their thresholds.
        boolean active = hasActivePipelineEffects(s, nukeFlashStrength);
        if (active) {
            lastActiveMs = now;
        }

        CameraType cam = mc.options.getCameraType();
        int w = mc.getWindow().getWidth();
        int h = mc.getWindow().getHeight();
        // The dimension is tracked by the hash of its location only as a change detector.
        int dimId = mc.level.dimension().location().hashCode();

        boolean needsReload = false;
        if (lastCam != cam) {
            needsReload = true;
            lastCam = cam;
        }
        if (lastW != w || lastH != h) {
            needsReload = true;
            lastW = w;
            lastH = h;
        }
        if (lastDimId != dimId) {
            needsReload = true;
            lastDimId = dimId;
        }

        // This may be an effect other than PIPELINE. loaded only tracks whether one is present at
        // all.
        PostChain chain = mc.gameRenderer.currentEffect();
        if (loaded && chain == null) {
            loaded = false;
        }

        if (active) {
            // Any existing effect is shut down first, since the renderer holds one current effect
            // and the new load replaces it.
            if (!loaded || needsReload) {
                if (chain != null) {
                    try {
                        mc.gameRenderer.shutdownEffect();
                    } catch (Exception ignored) {}
                }

                try {
                    mc.gameRenderer.loadEffect(PIPELINE);
                    // Success is judged by whether the renderer now has an effect, not by the
                    // absence of an exception.
                    loaded = mc.gameRenderer.currentEffect() != null;
                    chain = mc.gameRenderer.currentEffect();
                } catch (Exception lookupError) {
                    loaded = false;
                    chain = null;
                }
            }
        } else {
            // While inactive, the flash and eased uniforms are forced to zero. The drug values
            // still come from s, but they are all below their thresholds here.
            if (loaded && chain != null) {
                writeUniforms(chain, s, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
            }
            // Returning here skips the final write. The chain stays loaded through the grace
            // period until maybeIdleUnload removes it.
            maybeIdleUnload(mc, now);
            return;
        }

        // If the load failed, loaded is cleared so the next active frame tries again.
        if (loaded && chain != null) {
            writeUniforms(chain, s, nukeFlashStrength, smoothPressureStrain, smoothPressureCrack, smoothNvg, smoothAutocarbine);
        } else {
            loaded = false;
        }
    }

    /**
     * Applies the same chain to an externally supplied target, using the eased values from the
     * latest onRender rather than advancing them. Afterwards the target is rebound for writing so
     * later drawing goes to it rather than to whichever target the chain last bound.
     */
    public static void processSecondaryCameraPipeline(RenderTarget target, float partialTick, float deltaTicks) {
        Minecraft mc = Minecraft.getInstance();
        if (target == null || mc.level == null || mc.player == null
                || !mc.player.getData(RtcModVariables.PLAYER_VARIABLES).clientAllowShaders) {
            closeSecondaryCameraPipeline();
            return;
        }

        RtcEffectStateProcedure state = RtcEffectStateProcedure.INSTANCE;
        float nukeFlashStrength = MiniNukeWorldEffects.getStrategicFlashStrength(partialTick);
        if (!hasActivePipelineEffects(state, nukeFlashStrength)) {
            closeSecondaryCameraPipeline();
            return;
        }

        if (!ensureSecondaryCameraPipeline(mc, target)) {
            return;
        }

        writeUniforms(secondaryCameraPipeline, state, nukeFlashStrength, smoothPressureStrain,
                smoothPressureCrack, smoothNvg, smoothAutocarbine);
        secondaryCameraPipeline.process(deltaTicks);
        target.bindWrite(false);
    }

    /**
     * A public way for callers to drop the secondary chain, for example when their target is
     * replaced. It is recreated lazily on the next process call.
     */
    public static void resetSecondaryCameraPipeline() {
        closeSecondaryCameraPipeline();
    }

    /**
     * Thresholds vary by field: 0.001 for the flash, 0.01 for the eased values and some drug
     * fields, 0.05 for PCP, and 0.08 for the rest. LSD and shrooms are tested on their dose
     * fields, not their strength fields.
     */
    private static boolean hasActivePipelineEffects(RtcEffectStateProcedure state, float nukeFlashStrength) {
        return nukeFlashStrength > 0.001f
                || smoothPressureStrain > 0.01f
                || smoothPressureCrack > 0.01f
                || smoothNvg > 0.01f
                || smoothAutocarbine > 0.01f
                || state.meth > 0.08f
                || state.weed > 0.08f
                || state.benzos > 0.08f
                || state.tobacco > 0.08f
                || state.cocaine > 0.08f
                || state.stim > 0.08f
                || state.opiate > 0.08f
                || state.naloxone > 0.01f
                || state.bupropion > 0.01f
                || state.lsdDose > 0.08f
                || state.pcpStrength > 0.05f
                || state.pcpDose > 0.05f
                || state.ketamineStrength > 0.01f
                || state.shroomsDose > 0.08f
                || state.ammoniaLevel > 0.01f;
    }

    /**
     * The chain is reused only when it was built for this exact target object and that target
     * matches the window size. For example, a window resize from 1920×1080 forces a rebuild.
     */
    private static boolean ensureSecondaryCameraPipeline(Minecraft mc, RenderTarget target) {
        if (secondaryCameraPipeline != null
                && secondaryCameraTarget == target
                && target.width == mc.getWindow().getWidth()
                && target.height == mc.getWindow().getHeight()) {
            return true;
        }

        // The old chain is closed before a new one is built, so at most one secondary chain exists
        // at a time.
        closeSecondaryCameraPipeline();
        try {
            secondaryCameraPipeline = new PostChain(mc.getTextureManager(), mc.getResourceManager(), target, PIPELINE);
            // The chain's internal targets are sized to the caller's target, not to the window.
            secondaryCameraPipeline.resize(target.width, target.height);
            secondaryCameraTarget = target;
            return true;
        } catch (Exception secondaryLoadError) {
            // Closing on failure leaves both fields null, so the next call tries again. The log
            // line is throttled to once every 2 s.
            closeSecondaryCameraPipeline();
            long now = System.currentTimeMillis();
            if (now - lastSecondaryPipelineLogMs > 2000) {
                lastSecondaryPipelineLogMs = now;
                System.out.println("[RTC Shader] Failed to create secondary-camera master pipeline: " + secondaryLoadError.getMessage());
            }
            return false;
        }
    }

    /**
     * Can be called repeatedly. Close errors are ignored, and the fields are always nulled.
     */
    private static void closeSecondaryCameraPipeline() {
        if (secondaryCameraPipeline != null) {
            try {
                secondaryCameraPipeline.close();
            } catch (Exception ignored) {}
        }
        secondaryCameraPipeline = null;
        secondaryCameraTarget = null;
    }

    /**
     * Shared by the main and secondary chains. Only the five explicit parameters vary per call;
     * every other uniform comes straight from s without smoothing.
     */
    private static void writeUniforms(PostChain chain, RtcEffectStateProcedure s,
            float nukeFlashStrength,
            float pressureStrain,
            float pressureCrackAmplitude,
            float nvgStrength,
            float autocarbineStrength) {
        safeSet(chain, "NukeFlashStrength", nukeFlashStrength);
        safeSet(chain, "PressureStrain", pressureStrain);
        safeSet(chain, "PressureCrackVariant", s.pressureCrackVariant);
        safeSet(chain, "PressureCrackAmplitude", pressureCrackAmplitude);

        safeSet(chain, "NVGStrength", nvgStrength);
        safeSet(chain, "AutocarbineStrength", autocarbineStrength);

        safeSet(chain, "TimeOsc", s.timeOsc);

        safeSet(chain, "MethStrength", s.meth);
        safeSet(chain, "WeedStrength", s.weed);
        safeSet(chain, "BenzosStrength", s.benzos);
        safeSet(chain, "TobaccoStrength", s.tobacco);
        safeSet(chain, "BupropionStrength", s.bupropion);

        safeSet(chain, "CocaineStrength", s.cocaine);
        safeSet(chain, "StimulantStrength", s.stim);

        safeSet(chain, "OpiateStrength", s.opiate);
        safeSet(chain, "NaloxoneStrength", s.naloxone);

        safeSet(chain, "LsdStrength", s.lsdStrength);
        safeSet(chain, "LsdTime", s.lsdTime);
        safeSet(chain, "LsdDose", s.lsdDose);

        safeSet(chain, "PcpStrength", s.pcpStrength);
        safeSet(chain, "PcpTime", s.pcpTime);
        safeSet(chain, "PcpDose", s.pcpDose);

        safeSet(chain, "KetamineStrength", s.ketamineStrength);
        safeSet(chain, "KetamineTime", s.ketamineTime);
        safeSet(chain, "KetamineMotionX", s.ketamineMotionX);
        safeSet(chain, "KetamineMotionY", s.ketamineMotionY);

        safeSet(chain, "ShroomsStrength", s.shroomsStrength);
        safeSet(chain, "ShroomsTime", s.shroomsTime);
        safeSet(chain, "ShroomsDose", s.shroomsDose);

        safeSet(chain, "AmmoniaStrength", s.ammoniaLevel);

        safeSet(chain, "TimeOsc2", s.timeOsc2);
    }

    /**
     * A missing uniform makes setUniform throw, which is swallowed so the remaining uniforms still
     * get set. The single shared timestamp means one log line per 2 s across all names, and other
     * failures inside that window go unlogged.
     */
    private static void safeSet(PostChain chain, String name, float value) {
        try {
            chain.setUniform(name, value);
        } catch (Exception ignored) {
            long now = System.currentTimeMillis();
            if (now - lastMissingUniformLogMs > 2000) {
                lastMissingUniformLogMs = now;
                System.out.println("[RTC Shader] Missing or failed uniform: " + name + " = " + value);
            }
        }
    }

    /**
     * Returns the seconds since the previous call, clamped to 0.001–0.1. After a 250 ms stall it
     * returns 0.1, so strain can rise by at most 5.6 in that frame.
     */
    private static float getDeltaSeconds(long now) {
        if (lastFrameMs <= 0L) {
            lastFrameMs = now;
            return 0.016f;
        }

        float dt = (now - lastFrameMs) / 1000.0f;
        lastFrameMs = now;
        if (dt < 0.001f) {
            return 0.001f;
        }
        if (dt > 0.1f) {
            return 0.1f;
        }
        return dt;
    }

    /**
     * Moves current toward target by amount without overshooting. For example, current 0.95,
     * target 1 and amount 0.1 gives 1, not 1.05.
     */
    private static float approach(float current, float target, float amount) {
        if (current < target) {
            return Math.min(target, current + amount);
        }
        if (current > target) {
            return Math.max(target, current - amount);
        }
        return target;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Only unloads an effect this class loaded, and only once 250 ms have passed since the last
     * active frame. The secondary chain is closed as well.
     */
    private static void maybeIdleUnload(Minecraft mc, long now) {
        if (loaded && mc.gameRenderer.currentEffect() != null && now - lastActiveMs > 250) {
            try {
                mc.gameRenderer.shutdownEffect();
            } catch (Exception ignored) {}
            loaded = false;
            closeSecondaryCameraPipeline();
        }
    }

    /**
     * The renderer's effect is shut down only if loaded says it is ours. The flag is cleared and
     * the secondary chain closed either way.
     */
    private static void forceShutdown(Minecraft mc) {
        if (loaded && mc.gameRenderer.currentEffect() != null) {
            try {
                mc.gameRenderer.shutdownEffect();
            } catch (Exception ignored) {}
        }
        loaded = false;
        closeSecondaryCameraPipeline();
    }
}
