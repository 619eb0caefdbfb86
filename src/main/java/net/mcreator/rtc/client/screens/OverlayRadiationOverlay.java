/*
 * Draws a radiation readout on the HUD before each GUI render, using the radiation value, its rate
 * of change and a Geiger flag read from the local player's attached data. The radiation value
 * picks one of twelve icon textures by band. An up or down arrow is laid over the icon when the
 * rate passes ±100, and it stays up for about 20 more frames. The value and the rate are then
 * written beside the icon with unit prefixes. Static fields carry the arrow state from one frame
 * to the next, so the arrow logic relies on being called once per frame.
 */
package net.mcreator.rtc.client.screens;

import java.text.DecimalFormat;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(Dist.CLIENT)
public class OverlayRadiationOverlay {

    private static double lastRadiation = 0.0D;
    private static int arrowState = 0;   // 1 = up, -1 = down, 0 = none
    /**
     * Counts down the frames an arrow stays visible after the rate drops back inside ±100; it is
     * reset to 20 each frame the rate is beyond that range.
     */
    private static int arrowTimer = 0;

    @SubscribeEvent
    public static void renderRadiationOverlay(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        // No player exists outside a world, and the readout is skipped while the player has the
        // HUD hidden.
        if (player == null || mc.options.hideGui)
            return;

        // All values come fresh from the player's data attachment each frame; nothing is cached
        // between frames except the arrow fields.
        double radiation = player.getData(RtcModVariables.PLAYER_VARIABLES).radiation;
        double radiationDerivative = player.getData(RtcModVariables.PLAYER_VARIABLES).radiationDerivative;
        boolean geigerEquipped = player.getData(RtcModVariables.PLAYER_VARIABLES).geigerEquipped;
        double delta = player.getData(RtcModVariables.PLAYER_VARIABLES).radiationDerivative;
        lastRadiation = radiation;

        // Hide overlay unless a Geiger counter is equipped or radiation is above the highest threshold
        if (!geigerEquipped && radiation <= 31536000)
            return;

        // The arrow is latched rather than tied to the current rate. For example, a rate of 150
        // sets the up arrow and a timer of 20. If the rate then stays at 50, the next 20 frames
        // count the timer down to 0 with the arrow still drawn, and the 21st frame clears it.
        if (delta > 100) {
            arrowState = 1;
            arrowTimer = 20;
        } else if (delta < -100) {
            arrowState = -1;
            arrowTimer = 20;
        } else if (arrowTimer > 0) {
            arrowTimer--;
        } else {
            arrowState = 0;
        }

        // For example, a radiation of 3,000,000 is above 2,866,909, so the index is 10 and the
        // texture is "010_radiation.png".
        int level = getRadiationImageIndex(radiation);
        String formatted = String.format("%03d", level);
        ResourceLocation icon = ResourceLocation.parse("rtc:textures/screens/" + formatted + "_radiation.png");

        GuiGraphics gui = event.getGuiGraphics();
        int centerX = mc.getWindow().getGuiScaledWidth() / 2;
        int bottomY = mc.getWindow().getGuiScaledHeight();
        // The icon sits 132 scaled pixels right of the screen centre. The y value works out to
        // bottomY - 36, so the 32-pixel icon ends 4 pixels above the bottom edge.
        int thirstX = centerX + 100;
        int x = thirstX + 32;
        int y = bottomY - 64 + 32 - 4;

        // Blits the whole 32×32 texture at 1:1, because the region size equals the declared
        // texture size.
        gui.blit(icon, x, y, 0, 0, 32, 32, 32, 32);

        if (arrowState != 0) {
            ResourceLocation arrow = ResourceLocation.parse(arrowState == 1
                    ? "rtc:textures/screens/013_radiation_increase.png"
                    : "rtc:textures/screens/012_radiation_decrease.png");
            // The 24×24 arrow is inset by 4 pixels on each side, which centres it inside the 32×32
            // icon.
            gui.blit(arrow, x + 4, y + 4, 0, 0, 24, 24, 24, 24);
        }

        String radText = formatRadiationText(radiation);
        // The three text lines sit 40 pixels right of the icon, at 10-pixel steps, in white with a
        // drop shadow.
        gui.drawString(mc.font, radText, x + 40, y + 5, 0xFFFFFF, true);

        // The rate goes through the same unit formatter as the radiation value, so it gets the
        // same prefixes and the same overflow text.
        String radDerivativeText = formatRadiationText(radiationDerivative);
        gui.drawString(mc.font, "dR/dt =", x + 40, y + 10 + 5, 0xFFFFFF, true);
        gui.drawString(mc.font, radDerivativeText, x + 40, y + 20 + 5, 0xFFFFFF, true);
    }

    /**
     * Higher radiation gives a lower index. The thresholds are rounded multiples of 31,536,000 /
     * 11 (about 2,866,909). Anything above 31,536,000 maps to 0, and anything at or below
     * 2,866,909, including negative values, maps to 11.
     */
    private static int getRadiationImageIndex(double radiation) {
        if (radiation > 31536000) return 0;
        if (radiation > 28669091) return 1;
        if (radiation > 25802182) return 2;
        if (radiation > 22935273) return 3;
        if (radiation > 20068364) return 4;
        if (radiation > 17201455) return 5;
        if (radiation > 14334545) return 6;
        if (radiation > 11467636) return 7;
        if (radiation > 8600727) return 8;
        if (radiation > 5733818) return 9;
        if (radiation > 2866909) return 10;
        return 11;
    }

    /**
     * The absolute value picks the unit while the sign is kept, so -1500 becomes "-1.5μBv". The
     * pattern shows at most one decimal and no grouping, so 2,500,000 becomes "2.5mBv". Magnitudes
     * of 1,000,000,000 or more return the fixed error text.
     */
    private static String formatRadiationText(double rad) {
        DecimalFormat df = new DecimalFormat("###.#");
        if (Math.abs(rad) < 1000)
            return df.format(rad) + "nBv";
        else if (Math.abs(rad) < 1000000)
            return df.format(rad / 1000.0) + "\u03BCBv";
        else if (Math.abs(rad) < 1000000000)
            return df.format(rad / 1000000.0) + "mBv";
        else
            return "Math ERROR";
    }

    private static String formatRadiationDerivativeText(double radDerivative) {
        DecimalFormat df = new DecimalFormat("#######.#");

        if(radDerivative == 0)
            return "";
        return df.format(radDerivative);
    }
}
