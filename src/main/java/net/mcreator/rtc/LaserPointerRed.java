/*
 * Identifies red laser pointer stacks and holds the color code that red beams are sent with.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.item.ItemStack;

public final class LaserPointerRed {
    public static final int COLOR = 1;

    private LaserPointerRed() {
    }

    public static boolean matches(ItemStack stack) {
        return !stack.isEmpty() && stack.is(RtcModItems.ITEM_RED_LASER_POINTER.get());
    }
}
