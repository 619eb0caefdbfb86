/*
 * Maps the synced trip start time to a clock that runs only in state 4, and maps that clock to
 * fade curves for successive visual stages. Callers first get phaseTime, then pass it to the
 * envelope and progress functions. Those functions use only their argument, normalized against a
 * single 1900-tick sequence. Windows overlap at their edges, so each stage can crossfade into the
 * next.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

/**
 * Client-side timeline for the breakthrough visuals, derived from the
 * synchronized trip start time.
 */
public final class SalviaVisualTimeline {
    public static final float ENTRY_TICKS = 40.0F;

    public static final float SEQUENCE_TICKS = 1_900.0F;

    /**
     * The same length as the sequence, so cycle reaches 1 exactly 1900 ticks after entry and then
     * holds at 1 rather than wrapping.
     */
    public static final float CYCLE_TICKS = SEQUENCE_TICKS;

    /**
     * Bounds are fractions of the sequence; each stage begins just before the previous one ends,
     * for example identity at 0.500 while diorama runs to 0.515.
     */
    private static final float DIORAMA_START_T = 0.285F;
    private static final float DIORAMA_END_T = 0.515F;
    private static final float DIORAMA_FEATHER_T = 0.035F;
    private static final float IDENTITY_START_T = 0.500F;
    private static final float IDENTITY_END_T = 0.640F;
    private static final float IDENTITY_FEATHER_T = 0.032F;
    private static final float FACE_START_T = 0.615F;
    private static final float FACE_END_T = 0.765F;
    private static final float FACE_FEATHER_T = 0.030F;

    private SalviaVisualTimeline() {
    }

    /** Ticks elapsed since the entry phase ended; 0 outside state 4. */
    public static float phaseTime(Minecraft minecraft, LocalPlayer player, float partialTick) {
        if (minecraft == null || minecraft.level == null || player == null) {
            return 0.0F;
        }
        int state = DrugSalviaController.state(player);
        if (state != 4) {
            return 0.0F;
        }
        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
        double now = minecraft.level.getGameTime() + (double) partialTick;
        float elapsed = (float) (now - vars.salviaTripStart);
        // Entry ticks are subtracted: 100 elapsed ticks give 60, and anything under 40 gives 0.
        return Math.max(0.0F, elapsed - ENTRY_TICKS);
    }

    /** Normalized position within the sequence. */
    public static float cycle(float phaseTime) {
        return Mth.clamp(phaseTime / CYCLE_TICKS, 0.0F, 1.0F);
    }

    public static float dioramaEnvelope(float phaseTime) {
        return phaseWindow(cycle(phaseTime), DIORAMA_START_T, DIORAMA_END_T, DIORAMA_FEATHER_T);
    }

    public static float dioramaProgress(float phaseTime) {
        return normalizedWindow(cycle(phaseTime), DIORAMA_START_T, DIORAMA_END_T);
    }

    public static float identityEnvelope(float phaseTime) {
        return phaseWindow(cycle(phaseTime), IDENTITY_START_T, IDENTITY_END_T, IDENTITY_FEATHER_T);
    }

    public static float faceEnvelope(float phaseTime) {
        return phaseWindow(cycle(phaseTime), FACE_START_T, FACE_END_T, FACE_FEATHER_T);
    }

    public static float faceProgress(float phaseTime) {
        return normalizedWindow(cycle(phaseTime), FACE_START_T, FACE_END_T);
    }

    public static float machineryEnvelope(float phaseTime) {
        // The machinery window uses inline bounds with the same meaning as the named constants
        // above.
        return phaseWindow(cycle(phaseTime), 0.690F, 0.855F, 0.035F);
    }

    /**
     * A smoothed linear ramp across the whole window; for the diorama, a cycle of 0.40 gives (0.40
     * − 0.285) / 0.23 = 0.5, and smooth keeps it at 0.5.
     */
    private static float normalizedWindow(float value, float start, float end) {
        return smooth(Mth.clamp((value - start) / Math.max(0.0001F, end - start), 0.0F, 1.0F));
    }

    /**
     * Rises over one feather after start and falls over one feather ending at end; the diorama is
     * fully on from 0.320 to 0.480 and zero outside 0.285 to 0.515. The 0.0001 floor keeps a zero
     * width from dividing by zero.
     */
    private static float phaseWindow(float value, float start, float end, float feather) {
        float fadeIn = smooth((value - start) / Math.max(0.0001F, feather));
        float fadeOut = 1.0F - smooth((value - (end - feather)) / Math.max(0.0001F, feather));
        return Mth.clamp(fadeIn * fadeOut, 0.0F, 1.0F);
    }

    private static float smooth(float value) {
        value = Mth.clamp(value, 0.0F, 1.0F);
        return value * value * (3.0F - 2.0F * value);
    }
}
