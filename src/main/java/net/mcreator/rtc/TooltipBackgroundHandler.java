/*
 * Recolors item tooltips by answering each tooltip color event with background and border gradient
 * colors picked from the hovered stack. One if/else chain takes the first match in a fixed order:
 * two exact items, then a run of rtc item tags, then the vanilla armor tags, the utility tag, any
 * block item and finally a default. Only the psychedelics branch changes with time: it derives
 * four hues from the system clock and converts them through hsvToRgb. All colors are packed ARGB
 * ints with alpha in the top byte.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;

@EventBusSubscriber
public class TooltipBackgroundHandler {

    // Convert HSV to ARGB
    public static int hsvToRgb(double h, double s, double v) {
        // Expects h, s and v in 0..1. The hue is split into a sector index i (0..5) and the
        // fraction f inside that sector. p, q and t are the low, falling and rising channel levels
        // for that sector.
        double r = 0, g = 0, b = 0;
        int i = (int)Math.floor(h * 6);
        double f = h * 6 - i;
        double p = v * (1 - s);
        double q = v * (1 - f * s);
        double t = v * (1 - (1 - f) * s);

        // Callers here always pass h in [0, 1), so i is 0..5. The % 6 would also fold h = 1.0 back
        // into sector 0. Example: h 0.5, s 1, v 1 gives i 3, f 0, p 0 and q 1, so the color is r
        // 0, g 1, b 1, which is cyan 0xFF00FFFF.
        switch (i % 6) {
            case 0 -> { r = v; g = t; b = p; }
            case 1 -> { r = q; g = v; b = p; }
            case 2 -> { r = p; g = v; b = t; }
            case 3 -> { r = p; g = q; b = v; }
            case 4 -> { r = t; g = p; b = v; }
            case 5 -> { r = v; g = p; b = q; }
        }

        // Each channel is scaled to 0..255 and truncated. Alpha is always forced to 0xFF, so a
        // caller that wants transparency must mask it out, as the psychedelics branch does.
        return (0xFF << 24) | ((int)(r * 255) << 16) | ((int)(g * 255) << 8) | (int)(b * 255);
    }

    @SubscribeEvent
    public static void onTooltipColor(RenderTooltipEvent.Color event) {
        // The stack alone decides the colors. Exact item checks come first, so these two items
        // keep their own look even if they also carry one of the tags below.
        ItemStack stack = event.getItemStack();

        // Special items first (custom effects)
        if (stack.getItem() == net.mcreator.rtc.init.RtcModItems.VOIDSTEEL_INGOT.get()) {
            // The start alpha of 0x36 and end alpha of 0x50 keep this background mostly
            // see-through, while both border colors are opaque.
            event.setBackgroundStart(0x36040010);      // Dark transparent violet
            event.setBackgroundEnd(0x50000000);
            event.setBorderStart(0xFFB47CFF);          // Violet highlight
            event.setBorderEnd(0xFF17002E);            // Deep indigo-violet
        } else if (stack.getItem() == net.mcreator.rtc.init.RtcModItems.AUTOCARBINE.get()) {
            event.setBackgroundStart(0x52080000);
            event.setBackgroundEnd(0x70000000);
            event.setBorderStart(0xFFFF2020);
            event.setBorderEnd(0xFF5A0000);
        }
        // Tag-specific colors — check BEFORE broad item-type fallbacks -------------------
        else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:radioactive")))) {
            // Tags are tried in order and the first tag the stack has wins. An item tagged both
            // radioactive and weapons shows the radioactive colors. A tag that exists in no data
            // simply never matches.
            event.setBackgroundStart(0x44121E00);
            event.setBackgroundEnd(0x5C080D00);
            event.setBorderStart(0xFF97FF32);          // Neon radioactive yellow-green
            event.setBorderEnd(0xFF3A6A18);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:grenades")))) {
            event.setBackgroundStart(0x441D1406);
            event.setBackgroundEnd(0x5C070402);
            event.setBorderStart(0xFFFFC86B);
            event.setBorderEnd(0xFF96622B);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:niberian_items")))) {
            event.setBackgroundStart(0x44121216);
            event.setBackgroundEnd(0x5C030306);
            event.setBorderStart(0xFFBFC4D0);
            event.setBorderEnd(0xFF4C5260);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:special_space")))) {
            event.setBackgroundStart(0x44000924);
            event.setBackgroundEnd(0x5C000311);
            event.setBorderStart(0xFF6B8AFF);
            event.setBorderEnd(0xFFAA22FF);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:azuran_items")))) {
            event.setBackgroundStart(0x44031C22);
            event.setBackgroundEnd(0x5C090E16);
            event.setBorderStart(0xFFB7FFF1);
            event.setBorderEnd(0xFF3A806A);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:vulcan_items")))) {
            event.setBackgroundStart(0x442A1200);
            event.setBackgroundEnd(0x5C120600);
            event.setBorderStart(0xFFFFB13B);
            event.setBorderEnd(0xFFFF4A00);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:chemical")))) {
            // Every branch from here on uses fully opaque 0xFF backgrounds, except psychedelics,
            // unlike the translucent 0x44/0x5C alphas of the tags above.
            event.setBackgroundStart(0xFF002E2E);
            event.setBackgroundEnd(0xFF002020);
            event.setBorderStart(0xFF00C8B8);
            event.setBorderEnd(0xFF005050);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:ore_products")))) {
            event.setBackgroundStart(0xFF2B2B2B);
            event.setBackgroundEnd(0xFF1E1E1E);
            event.setBorderStart(0xFFD9B25F);
            event.setBorderEnd(0xFF888888);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:metal")))) {
            event.setBackgroundStart(0xFF1E1E28);
            event.setBackgroundEnd(0xFF15151F);
            event.setBorderStart(0xFFBBBBCC);
            event.setBorderEnd(0xFF556677);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:material")))) {
            event.setBackgroundStart(0xFF2A2A30);
            event.setBackgroundEnd(0xFF1F1F25);
            event.setBorderStart(0xFFAAAAAA);          // Neutral premium border
            event.setBorderEnd(0xFF555555);            // Steel utility border
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:explosive")))) {
            event.setBackgroundStart(0xFF2C0000);
            event.setBackgroundEnd(0xFF200000);
            event.setBorderStart(0xFFFF5533);          // Explosive orange
            event.setBorderEnd(0xFFDDAA00);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:weapons")))) {
            event.setBackgroundStart(0xFF1C0E22);
            event.setBackgroundEnd(0xFF12091A);
            event.setBorderStart(0xFF6F00FF);
            event.setBorderEnd(0xFF880000);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:ammunition")))) {
            event.setBackgroundStart(0xFF1A1A16);
            event.setBackgroundEnd(0xFF111110);
            event.setBorderStart(0xFF888866);
            event.setBorderEnd(0xFFDDBB33);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:medicine")))) {
            event.setBackgroundStart(0xFF223344);
            event.setBackgroundEnd(0xFF1B2B3B);
            event.setBorderStart(0xFF66AACC);
            event.setBorderEnd(0xFF7766AA);
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:psychedelics")))) {
            // Dynamic rainbow: use time to cycle hues
            double time = (System.currentTimeMillis() % 4000) / 4000.0; // 0..1 cycles every 4s
            // The four hues come from one phase with offsets of 0, 0.33, 0.66 and 0.5, wrapped
            // into 0..1 by % 1.0. Example: at time 0.8 they are 0.8, 0.13, 0.46 and 0.3, so the
            // start and end of each gradient always differ in hue.
            double bh = time;
            double eh = (time + 0.33) % 1.0;
            double bh2 = (time + 0.66) % 1.0;
            double eh2 = (time + 0.5) % 1.0;

            // Each gradient end gets a lower brightness than its start: 0.93 to 0.85 for the
            // background and 0.96 to 0.70 for the border. This makes both gradients darken toward
            // the end.
            int bgStart = hsvToRgb(bh, 0.82, 0.93); // vivid
            int bgEnd = hsvToRgb(eh, 0.82, 0.85);
            int bStart = hsvToRgb(bh2, 0.90, 0.96);
            int bEnd = hsvToRgb(eh2, 0.85, 0.70);

            // Slightly transparent background for a glass-like look
            event.setBackgroundStart((bgStart & 0x00FFFFFF) | 0x38000000); // ~22% alpha
            // The mask keeps the RGB and swaps the forced 0xFF alpha for 0x50 (about 31%), so the
            // end is slightly more opaque than the start.
            event.setBackgroundEnd((bgEnd & 0x00FFFFFF) | 0x50000000);
            // Borders keep the full 0xFF alpha from hsvToRgb.
            event.setBorderStart(bStart);
            event.setBorderEnd(bEnd);
        } else if (stack.is(ItemTags.HEAD_ARMOR) || stack.is(ItemTags.CHEST_ARMOR) || stack.is(ItemTags.LEG_ARMOR) || stack.is(ItemTags.FOOT_ARMOR)) {
            // Any of the four armor-slot tags matches. This check sits after the rtc tags, so
            // armor that also carries one of those tags takes that tag's colors instead.
            event.setBackgroundStart(0xFF222222);
            event.setBackgroundEnd(0xFF1A1A1A);
            event.setBorderStart(0xFF5555AA);          // Steel-blue armor trim
            event.setBorderEnd(0xFF333333);            // Deep tactical border
        } else if (stack.is(ItemTags.create(ResourceLocation.parse("rtc:utility")))) {
            // Because utility is checked after armor, an armor piece tagged utility still shows
            // the armor colors.
            event.setBackgroundStart(0xFF1E2630);
            event.setBackgroundEnd(0xFF131A22);
            event.setBorderStart(0xFF45D6FF);
            event.setBorderEnd(0xFF223344);
        }
        // Fallback for ALL standard Block Items
        else if (stack.getItem() instanceof BlockItem) {
            // Only reached by block items that carry none of the tags above.
            event.setBackgroundStart(0xFF2B2B2B);      // Matte architectural gray
            event.setBackgroundEnd(0xFF1A1A1A);        // Deep structural black
            event.setBorderStart(0xFF666666);          // Raw construction-block edge
            event.setBorderEnd(0xFF3A3A3A);            // Weathered utility border
        }
        // Default fallback
        else {
            // Covers every remaining item, including an empty stack.
            event.setBackgroundStart(0xFF101010);
            event.setBackgroundEnd(0xFF080808);
            event.setBorderStart(0xFFCCCCCC);          // Premium silver active
            event.setBorderEnd(0xFF555555);            // Heavy dark tactical
        }
    }
}
