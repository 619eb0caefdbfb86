/*
 * Converts game ticks elapsed since the trip start, read from the player's variables, into
 * per-stage values for the renderer. Entry and surfacing progress divide that time by fixed stage
 * lengths and ease the result. Hole progress scales linearly by a concentration-based duration,
 * and geometryPhase grows without bound.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

/**
 * Maps the time since the ketamine trip started to progress values for the visuals.
 */
public final class KetamineVisualTimeline {
    private KetamineVisualTimeline() {
    }

    public static float stateTime(Minecraft minecraft, LocalPlayer player, float partialTick) {
        if (minecraft == null || minecraft.level == null || player == null) return 0F;
        RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
        double elapsed = (minecraft.level.getGameTime() - variables.ketamineTripStart) + partialTick;
        // Clamped to 0 when the stored start lies ahead of the current game time.
        return (float) Math.max(0D, elapsed);
    }

    public static float entryProgress(Minecraft minecraft, LocalPlayer player, float partialTick) {
        return smooth(stateTime(minecraft, player, partialTick) / DrugKetamineController.entryTicks());
    }

    public static float holeProgress(Minecraft minecraft, LocalPlayer player, float partialTick) {
        if (player == null) return 0F;
        RtcModVariables.PlayerVariables variables = player.getData(RtcModVariables.PLAYER_VARIABLES);
        float duration = DrugKetamineController.holeDurationTicks(variables.concKetamine);
        // The max(1) keeps a zero or negative duration from dividing badly, and this stage is
        // linear with no easing.
        return Mth.clamp(stateTime(minecraft, player, partialTick) / Math.max(1F, duration), 0F, 1F);
    }

    public static float surfacingProgress(Minecraft minecraft, LocalPlayer player, float partialTick) {
        return smooth(stateTime(minecraft, player, partialTick) / DrugKetamineController.surfacingTicks());
    }

    public static float geometryPhase(Minecraft minecraft, LocalPlayer player, float partialTick) {
        return stateTime(minecraft, player, partialTick) * 0.018F;
    }

    private static float smooth(float t) {
        t = Mth.clamp(t, 0F, 1F);
        // Smoothstep easing: t = 0.5 gives 0.5 and t = 0.25 gives 0.15625, so motion starts and
        // ends slowly.
        return t * t * (3F - 2F * t);
    }
}
