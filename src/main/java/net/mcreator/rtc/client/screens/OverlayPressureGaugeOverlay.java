/*
 * Draws an animated pressure gauge to the right of screen center near the bottom edge while the
 * local player has hazmat equipped in the rtc:azura or rtc:vulcan dimension. Each frame the
 * PressureStrain value is clamped to 0-100 and smoothed through static fields that persist between
 * frames. The smoothed value becomes a needle angle with a lagging swing and a small
 * pressure-dependent wobble. The dial, the rotated needle and the center dot are drawn in that
 * order, followed by pressure and strain text.
 */
package net.mcreator.rtc.client.screens;

import com.mojang.math.Axis;

import java.text.DecimalFormat;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(Dist.CLIENT)
public class OverlayPressureGaugeOverlay {
    private static final ResourceLocation AZURA_DIMENSION = ResourceLocation.parse("rtc:azura");
    private static final ResourceLocation VENUS_DIMENSION = ResourceLocation.parse("rtc:vulcan");
    private static final ResourceLocation GAUGE_DIAL = ResourceLocation.parse("rtc:textures/screens/pressure_gauge_dial.png");
    private static final ResourceLocation GAUGE_NEEDLE = ResourceLocation.parse("rtc:textures/screens/pressure_gauge_needle.png");
    private static final ResourceLocation GAUGE_DOT = ResourceLocation.parse("rtc:textures/screens/pressure_gauge_dot.png");
    private static final int GAUGE_SIZE = 24;

    // Pivot point of the needle within the needle texture.
    private static final float NEEDLE_PIVOT_X = 12.0F;
    private static final float NEEDLE_PIVOT_Y = 14.0F;

    // Draws the needle texture one pixel to the right of its pivot,
    // away from the thirst overlay.
    private static final float NEEDLE_X_SHIFT = 1.0F;

    /**
     * Needle sweep: pressure 0 maps to -120 degrees, 50 to 0 and 100 to 120.
     */
    private static final float MIN_ANGLE = -120.0F;
    private static final float MAX_ANGLE = 120.0F;

    // Horizontal distance of the gauge from the radiation overlay.
    private static final int PRESSURE_OFFSET_FROM_RADIATION = 112;

    private static final DecimalFormat PRESSURE_FORMAT = new DecimalFormat("##0.0");

    /**
     * Frame-to-frame smoothing state shared by every render call.
     */
    private static float displayedPressure = 0.0F;
    private static float needleVelocity = 0.0F;
    private static int lastPlayerId = Integer.MIN_VALUE;

    @SubscribeEvent
    public static void renderPressureOverlay(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        if (player == null || mc.options.hideGui) {
            return;
        }

        RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);

        if (!vars.hazmatEquipped) {
            return;
        }

        ResourceLocation dimension = player.level().dimension().location();

        if (!AZURA_DIMENSION.equals(dimension) && !VENUS_DIMENSION.equals(dimension)) {
            return;
        }

        float rawPressure = Mth.clamp((float) vars.PressureStrain, 0.0F, 100.0F);

        // A change of entity id means a new local player, so the needle snaps to that player's
        // value instead of sweeping from the previous reading.
        if (player.getId() != lastPlayerId) {
            lastPlayerId = player.getId();
            displayedPressure = rawPressure;
            needleVelocity = 0.0F;
        }

        // Smooth the displayed pressure toward the current value.
        displayedPressure = Mth.lerp(0.18F, displayedPressure, rawPressure);

        // displayedPressure closes 18% of its gap to rawPressure each frame, so going from 0
        // toward 50 gives 9, then 16.38. needleVelocity follows the gap that is left, and 0.75 of
        // it is added as swing, pushing the needle ahead toward the target.
        needleVelocity = Mth.lerp(0.22F, needleVelocity, rawPressure - displayedPressure);

        float time = (float) player.tickCount + event.getPartialTick().getGameTimeDeltaTicks();
        // The wobble grows with pressure, from an amplitude of 0.08 at 0 to 1.28 at 100, on a sine
        // of tick time that includes partial ticks.
        float jiggleAmplitude = 0.08F + displayedPressure * 0.012F;
        float jiggle = Mth.sin(time * 0.55F + displayedPressure * 0.09F) * jiggleAmplitude;
        float swing = needleVelocity * 0.75F;

        // Clamping before the angle keeps swing and jiggle from taking the needle past either end
        // of the dial.
        float visualPressure = Mth.clamp(displayedPressure + swing + jiggle, 0.0F, 100.0F);
        float angle = Mth.lerp(visualPressure / 100.0F, MIN_ANGLE, MAX_ANGLE);

        // The position is built from neighbouring anchors: thirst sits 100 right of center,
        // radiation 32 further, and the gauge 112 beyond that. This gives gaugeX = centerX + 244
        // and gaugeY = bottomY - 32.
        int centerX = mc.getWindow().getGuiScaledWidth() / 2;
        int bottomY = mc.getWindow().getGuiScaledHeight();

        int thirstX = centerX + 100;

        int radiationX = thirstX + 32;
        int radiationY = bottomY - 64 + 32 - 4;

        int gaugeX = radiationX + PRESSURE_OFFSET_FROM_RADIATION;
        int gaugeY = radiationY + 4;

        event.getGuiGraphics().blit(GAUGE_DIAL, gaugeX, gaugeY, 0, 0, GAUGE_SIZE, GAUGE_SIZE, GAUGE_SIZE, GAUGE_SIZE);

        event.getGuiGraphics().pose().pushPose();
        // The pose moves to the pivot, rotates, then moves back shifted right by NEEDLE_X_SHIFT,
        // so the needle turns around its pivot texel rather than the texture corner.
        event.getGuiGraphics().pose().translate(gaugeX + NEEDLE_PIVOT_X, gaugeY + NEEDLE_PIVOT_Y, 0.0F);
        event.getGuiGraphics().pose().mulPose(Axis.ZP.rotationDegrees(angle));
        event.getGuiGraphics().pose().translate(-NEEDLE_PIVOT_X + NEEDLE_X_SHIFT, -NEEDLE_PIVOT_Y, 0.0F);
        event.getGuiGraphics().blit(GAUGE_NEEDLE, 0, 0, 0, 0, GAUGE_SIZE, GAUGE_SIZE, GAUGE_SIZE, GAUGE_SIZE);
        event.getGuiGraphics().pose().popPose();

        // The dot is drawn last so it covers the base of the needle.
        event.getGuiGraphics().blit(GAUGE_DOT, gaugeX, gaugeY, 0, 0, GAUGE_SIZE, GAUGE_SIZE, GAUGE_SIZE, GAUGE_SIZE);

        String pressureText = formatPressureText(displayedPressure);
        // The text uses the smoothed value without swing or jiggle; strain rounds half up, so 42.5
        // shows 43%.
        String strainText = "Strain " + Mth.floor(displayedPressure + 0.5F) + "%";

        int textX = gaugeX + GAUGE_SIZE + 6;
        int textY = gaugeY + 4;

        event.getGuiGraphics().drawString(mc.font, "P = " + pressureText, textX, textY, 0xFFFFFF, true);
        event.getGuiGraphics().drawString(mc.font, strainText, textX, textY + 10, 0xFFFFFF, true);
    }

    /**
     * The ##0.0 pattern gives one decimal using the default locale's separator, so 42.37 becomes
     * "42.4kBa".
     */
    private static String formatPressureText(float pressure) {
        return PRESSURE_FORMAT.format(pressure) + "kBa";
    }
}
