/*
 * Draws a client-side HUD while the local player holds the autocarbine in either hand. A layer-pre
 * handler cancels the vanilla crosshair in that case. A post-GUI handler asks
 * AutocarbineHUDController for a Frame and draws a reticle, target brackets, a status panel and a
 * text console from it. The frame's alpha drives staggered fades, so each part of the HUD appears
 * at a different point as that alpha rises. Small helpers pack ARGB colours, draw one-pixel lines
 * and corner brackets, and trim text to a pixel width.
 */
package net.mcreator.rtc.client.screens;

import net.mcreator.rtc.AutocarbineHUDController;
import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

@EventBusSubscriber({Dist.CLIENT})
public final class AutocarbineOverlayOverlay {
    private AutocarbineOverlayOverlay() {
    }

    private static final ResourceLocation VANILLA_CROSSHAIR =
            ResourceLocation.withDefaultNamespace("crosshair");

    private static final int RED = 0xFFFF2418;
    private static final int PALE = 0xFFFFC0B8;
    private static final int DIM = 0xFF8D1814;

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void hideVanillaCrosshair(final RenderGuiLayerEvent.Pre event) {
        // Only the crosshair layer is cancelled, and this overlay draws its own centre cross in
        // its place.
        if (event.getName().equals(VANILLA_CROSSHAIR)
                && isHoldingAutocarbine(Minecraft.getInstance())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void eventHandler(final RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();

        // Nothing is drawn without a player or a level, or while the GUI is hidden.
        if (minecraft.player == null
                || minecraft.level == null
                || minecraft.options.hideGui) {
            return;
        }

        if (!isHoldingAutocarbine(minecraft)) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();

        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);

        AutocarbineHUDController.Frame frame =
                AutocarbineHUDController.frame(
                        partialTick,
                        graphics.guiWidth(),
                        graphics.guiHeight()
                );

        int width = graphics.guiWidth();
        int height = graphics.guiHeight();

        int centerX = width / 2;
        int centerY = height / 2;

        // While the HUD is faded out the vanilla crosshair is still cancelled, so a plain fully
        // opaque centre cross stands in for it.
        if (frame.alpha() <= 0.01F) {
            drawCenterCross(graphics, centerX, centerY, 255);
            return;
        }

        // Smoothstep easing: a frame alpha of 0.5 stays 0.5, and 0.25 becomes about 0.156, which
        // is an alpha of 39.
        float eased = frame.alpha() * frame.alpha() * (3.0F - 2.0F * frame.alpha());
        int alpha = (int) (eased * 255.0F);

        // Each part fades over its own window of the frame alpha. At a frame alpha of 0.5 the
        // interface is at about 237, targets at about 150 and the console at about 17.
        int interfaceFade = fadeAlpha(frame.alpha(), 0.08F, 0.58F);
        int targetFade = fadeAlpha(frame.alpha(), 0.22F, 0.72F);
        int threatFade = fadeAlpha(frame.alpha(), 0.42F, 0.92F);

        // Swings between 0.44 and 1.0 and pulses the locked-status text.
        float heartbeat = 0.72F + 0.28F * Mth.sin(frame.time() * 0.23F);

        // The centre cross never drops below alpha 110, so it stays visible while the rest fades
        // in.
        drawCenterCross(graphics, centerX, centerY, Math.max(alpha, 110));
        drawReticle(graphics, centerX, centerY, frame.time(), alpha);

        for (AutocarbineHUDController.ScreenTarget target : frame.targets()) {
            drawTarget(graphics, minecraft, target, frame.time(), targetFade);
        }

        drawStatus(graphics, minecraft, frame, width, height, heartbeat, interfaceFade);
        drawThoughtConsole(graphics, minecraft, frame, width, height, threatFade);
    }

    private static void drawReticle(
            GuiGraphics graphics,
            int cx,
            int cy,
            float time,
            int alpha
    ) {
        // The radius breathes between 14 and 18 pixels. Four 11-pixel ticks sit outside it, and
        // corner brackets at half alpha frame it.
        int pulseRadius = 16 + (int) (Mth.sin(time * 0.18F) * 2.0F);

        int stroke = color(alpha, 0xFF, 0x23, 0x16);

        line(graphics, cx - pulseRadius - 11, cy, cx - pulseRadius, cy, stroke);
        line(graphics, cx + pulseRadius, cy, cx + pulseRadius + 11, cy, stroke);
        line(graphics, cx, cy - pulseRadius - 11, cx, cy - pulseRadius, stroke);
        line(graphics, cx, cy + pulseRadius, cx, cy + pulseRadius + 11, stroke);

        cornerBox(
                graphics,
                cx - pulseRadius,
                cy - pulseRadius,
                pulseRadius * 2,
                pulseRadius * 2,
                5,
                color(alpha / 2, 0xFF, 0x1C, 0x12)
        );
    }

    private static void drawCenterCross(
            GuiGraphics graphics,
            int cx,
            int cy,
            int alpha
    ) {
        // Four 3-pixel arms plus the centre pixel, drawn as separate fills so no pixel is blended
        // twice.
        int color = color(alpha, 0xFF, 0xD6, 0xC6);

        graphics.fill(cx - 3, cy, cx, cy + 1, color);
        graphics.fill(cx + 1, cy, cx + 4, cy + 1, color);
        graphics.fill(cx, cy - 3, cx + 1, cy, color);
        graphics.fill(cx, cy + 1, cx + 1, cy + 4, color);
        graphics.fill(cx, cy, cx + 1, cy + 1, color);
    }

    private static void drawTarget(
            GuiGraphics graphics,
            Minecraft minecraft,
            AutocarbineHUDController.ScreenTarget target,
            float time,
            int alpha
    ) {
        AutocarbineHUDController.TargetData data = target.data();

        // The bracket pads the target's screen size by 4 pixels on each side, and is never smaller
        // than 16 by 20.
        int halfW = Math.max(8, target.width() / 2 + 4);
        int halfH = Math.max(10, target.height() / 2 + 4);

        int left = target.x() - halfW;
        int top = target.y() - halfH;
        int width = halfW * 2;
        int height = halfH * 2;

        boolean current = data.current();

        // Only the current target pulses, gaining up to 24 alpha. Other targets drop to two thirds
        // alpha, never below 24, so they stay faintly visible even when targetFade is zero.
        int pulse = current
                ? (int) (24.0F * Math.abs(Mth.sin(time * 0.42F)))
                : 0;

        int targetAlpha = current
                ? Math.min(255, alpha + pulse)
                : Math.max(alpha * 2 / 3, 24);

        int primary = color(
                targetAlpha,
                current ? 0xFF : 0xB2,
                current ? 0x23 : 0x14,
                current ? 0x14 : 0x10
        );

        if (current) {
            cornerBox(
                    graphics,
                    left - 2,
                    top - 2,
                    width + 4,
                    height + 4,
                    9,
                    color(targetAlpha / 4, 0xFF, 0x12, 0x0C)
            );

            graphics.fill(
                    left,
                    top - 2,
                    left + width,
                    top - 1,
                    color(targetAlpha / 5, 0xFF, 0x1C, 0x12)
            );
        }

        cornerBox(
                graphics,
                left,
                top,
                width,
                height,
                current ? 7 : 4,
                primary
        );

        // Health fraction is clamped to 0–1, and maxHealth is floored at 1 so a zero maximum
        // cannot divide by zero. The bar is at least 1 pixel wide; for example, width 20 with 5 of
        // 20 health gives 18 × 0.25 = 4 pixels.
        int barInner = Math.max(
                1,
                (int) ((width - 2)
                        * Mth.clamp(data.health() / Math.max(1.0F, data.maxHealth()), 0.0F, 1.0F))
        );

        graphics.fill(
                left + 1,
                top + height + 2,
                left + width - 1,
                top + height + 4,
                color(targetAlpha / 3, 0x46, 0x00, 0x00)
        );

        graphics.fill(
                left + 1,
                top + height + 2,
                left + 1 + barInner,
                top + height + 4,
                color(targetAlpha, 0xFF, 0x1C, 0x10)
        );

        // The name is upper-cased and cut to 108 pixels with an ellipsis.
        String name = trim(minecraft, data.name().getString().toUpperCase(), 108);

        graphics.drawString(
                minecraft.font,
                name,
                left,
                top - 10,
                color(targetAlpha, 0xFF, current ? 0xD2 : 0x50, current ? 0xBE : 0x41),
                true
        );

        // Distance 12.34 with 5 of 20 health gives "12.3m // 25%".
        String telemetry = String.format(
                "%.1fm // %.0f%%",
                data.distance(),
                100.0F * data.health() / Math.max(1.0F, data.maxHealth())
        );

        graphics.drawString(
                minecraft.font,
                telemetry,
                left,
                top + height + 6,
                color(targetAlpha, 0xFF, 0x4E, 0x3E),
                true
        );

        if (current) {
            // This label is centred horizontally on the target's screen x.
            String authorization = "TERMINATION AUTHORIZED";

            graphics.drawString(
                    minecraft.font,
                    authorization,
                    target.x() - minecraft.font.width(authorization) / 2,
                    top - 20,
                    color(targetAlpha, 0xFF, 0xE1, 0xD2),
                    true
            );

            graphics.fill(
                    target.x() - 1,
                    top - 7,
                    target.x() + 2,
                    top - 4,
                    color(targetAlpha, 0xFF, 0xF5, 0xEB)
            );
        } else {
            graphics.drawString(
                    minecraft.font,
                    "CANDIDATE",
                    left,
                    top + height + 16,
                    color(targetAlpha, 0x96, 0x23, 0x1C),
                    false
            );
        }
    }

    private static void drawStatus(
            GuiGraphics graphics,
            Minecraft minecraft,
            AutocarbineHUDController.Frame frame,
            int width,
            int height,
            float heartbeat,
            int alpha
    ) {
        // The panel is anchored top-left, with a translucent backing 156 pixels wide and a
        // one-pixel top rule.
        int x = 14;
        int y = 15;

        graphics.fill(
                x - 5,
                y - 5,
                x + 151,
                y + 48,
                color(alpha / 6, 0x2D, 0x00, 0x00)
        );

        graphics.fill(
                x - 5,
                y - 5,
                x + 151,
                y - 4,
                color(alpha, 0xFF, 0x19, 0x10)
        );

        graphics.drawString(
                minecraft.font,
                "A/CRB SENTIENCE LINK",
                x,
                y,
                color(alpha, 0xFF, 0xC4, 0xB4),
                true
        );

        graphics.drawString(
                minecraft.font,
                "DIRECTIVE  " + AutocarbineHUDController.modeName(frame.mode()),
                x,
                y + 11,
                color(alpha, 0xFF, 0x38, 0x28),
                true
        );

        // A negative count shows as unlimited; otherwise the count is zero-padded to three digits,
        // so 7 becomes "007 RAILS".
        String ammunition = frame.ammunition() < 0
                ? "UNLIMITED"
                : String.format("%03d RAILS", frame.ammunition());

        graphics.drawString(
                minecraft.font,
                "MUNITIONS " + ammunition,
                x,
                y + 22,
                color(alpha, 0xFF, 0x38, 0x28),
                true
        );

        graphics.drawString(
                minecraft.font,
                frame.dualWield() ? "TWIN CORTEX // SYNCHRONIZED" : "SINGLE CORTEX // AWAKE",
                x,
                y + 33,
                color(alpha, 0xD2, 0x36, 0x2A),
                true
        );

        // Right-aligned 14 pixels from the screen edge, and pulsed by heartbeat only while targets
        // are locked.
        String status = frame.targets().isEmpty()
                ? "SEEKING SOMETHING TO END"
                : "LOCKED // " + frame.targets().size() + " VIABLE";

        graphics.drawString(
                minecraft.font,
                status,
                width - 14 - minecraft.font.width(status),
                16,
                frame.targets().isEmpty()
                        ? color(alpha / 2, 0x96, 0x18, 0x14)
                        : color((int) (alpha * heartbeat), 0xFF, 0xE1, 0xD2),
                true
        );

        graphics.drawString(
                minecraft.font,
                "MORAL INTERLOCK: ABSENT",
                width - 14 - minecraft.font.width("MORAL INTERLOCK: ABSENT"),
                28,
                color(alpha, 0xFF, 0x28, 0x1C),
                true
        );

        String authority =
                "OPERATOR AUTHORITY: "
                        + (frame.mode() == 3
                        ? "TOLERATED"
                        : "SECONDARY");

        graphics.drawString(
                minecraft.font,
                authority,
                width - 14 - minecraft.font.width(authority),
                40,
                color(alpha * 3 / 4, 0xD2, 0x2C, 0x22),
                true
        );
    }

    private static void drawThoughtConsole(
            GuiGraphics graphics,
            Minecraft minecraft,
            AutocarbineHUDController.Frame frame,
            int width,
            int height,
            int alpha
    ) {
        // The console is at most 330 pixels wide, and narrower screens give width minus 28; it
        // sits 50 pixels above the bottom.
        int consoleWidth = Math.min(330, width - 28);
        int x = 14;
        int y = height - 50;

        graphics.fill(
                x - 5,
                y - 5,
                x + consoleWidth,
                y + 34,
                color(alpha / 5, 0x20, 0x00, 0x00)
        );

        graphics.fill(
                x - 5,
                y - 5,
                x + consoleWidth,
                y - 4,
                color(alpha, 0xFF, 0x16, 0x0E)
        );

        graphics.drawString(
                minecraft.font,
                "PRIVATE PROCESS // DO NOT INTERRUPT",
                x,
                y,
                color(alpha * 3 / 4, 0xDC, 0x30, 0x26),
                true
        );

        // Trimmed to leave a 12-pixel margin inside the console.
        String line = trim(minecraft, "> " + frame.thought(), consoleWidth - 12);

        // While firing, the line shifts 1 pixel on frames where the truncated time is a multiple
        // of 9.
        int jitter = frame.firing() && (int) frame.time() % 9 == 0 ? 1 : 0;

        graphics.drawString(
                minecraft.font,
                line,
                x + jitter,
                y + 12,
                color(alpha, 0xFF, 0xB2, 0xA0),
                true
        );

        // Time is truncated and then multiplied by 31, and the mask keeps it within four hex
        // digits; time 100 gives 3100, shown as "0C1C". HUNGER reads 47 with no targets and 100
        // otherwise.
        String process = String.format(
                "PID %04X  HUNGER %03d%%  RESTRAINT 000%%",
                ((int) frame.time() * 31) & 0xFFFF,
                frame.targets().isEmpty() ? 47 : 100
        );

        graphics.drawString(
                minecraft.font,
                process,
                x,
                y + 23,
                color(alpha * 2 / 3, 0xBE, 0x2A, 0x20),
                true
        );
    }

    // Draws only the corners of a rectangle whose edges run inclusively from x to x+width and from
    // y to y+height, each arm corner pixels long. One arm at each corner starts or ends one pixel
    // short, so every corner pixel is filled once and translucent colours do not blend twice
    // there.
    private static void cornerBox(
            GuiGraphics graphics,
            int x,
            int y,
            int width,
            int height,
            int corner,
            int color
    ) {
        line(graphics, x + 1, y, x + corner, y, color);
        line(graphics, x, y, x, y + corner, color);

        line(graphics, x + width - corner, y, x + width, y, color);
        line(graphics, x + width, y + 1, x + width, y + corner, color);

        line(graphics, x + 1, y + height, x + corner, y + height, color);
        line(graphics, x, y + height - corner, x, y + height, color);

        line(graphics, x + width - corner, y + height, x + width, y + height, color);
        line(graphics, x + width, y + height - corner, x + width, y + height - 1, color);
    }

    private static void line(
            GuiGraphics graphics,
            int x1,
            int y1,
            int x2,
            int y2,
            int color
    ) {
        // The end of fill is exclusive, so +1 makes both endpoints inclusive, and min and max
        // accept endpoints in either order. The helper is meant for horizontal or vertical
        // segments; other pairs fill their bounding rectangle.
        graphics.fill(
                Math.min(x1, x2),
                Math.min(y1, y2),
                Math.max(x1, x2) + 1,
                Math.max(y1, y2) + 1,
                color
        );
    }

    // Text that fits is returned unchanged. Otherwise it is cut to the width left after the
    // ellipsis, never less than zero, and "..." is appended.
    private static String trim(Minecraft minecraft, String text, int width) {
        if (minecraft.font.width(text) <= width) {
            return text;
        }

        return minecraft.font.plainSubstrByWidth(
                text,
                Math.max(0, width - minecraft.font.width("..."))
        ) + "...";
    }

    private static int color(int alpha, int r, int g, int b) {
        // Each channel is clamped before packing into ARGB, so callers may pass out-of-range
        // values such as alpha plus pulse.
        return Mth.clamp(alpha, 0, 255) << 24
                | Mth.clamp(r, 0, 255) << 16
                | Mth.clamp(g, 0, 255) << 8
                | Mth.clamp(b, 0, 255);
    }

    // Maps controllerAlpha from the start–end window onto 0–1, applies smoothstep and scales to
    // 0–255. The divisor is floored at 0.001 so equal bounds cannot divide by zero.
    private static int fadeAlpha(float controllerAlpha, float start, float end) {
        float local = Mth.clamp(
                (controllerAlpha - start) / Math.max(0.001F, end - start),
                0.0F,
                1.0F
        );

        local = local * local * (3.0F - 2.0F * local);

        return Mth.clamp(Math.round(local * 255.0F), 0, 255);
    }

    private static boolean isHoldingAutocarbine(Minecraft minecraft) {
        // The item counts in either the main hand or the off hand.
        return minecraft.player != null
                && (minecraft.player.getMainHandItem().is(RtcModItems.AUTOCARBINE.get())
                || minecraft.player.getOffhandItem().is(RtcModItems.AUTOCARBINE.get()));
    }
}
