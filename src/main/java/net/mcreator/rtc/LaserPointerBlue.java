package net.mcreator.rtc;

import net.mcreator.rtc.init.RtcModItems;
import net.minecraft.world.item.ItemStack;

/**
 * Identifies the blue laser pointer and its color value.
 */
public final class LaserPointerBlue {
    public static final int COLOR = 2;

    private LaserPointerBlue() {
    }

    public static boolean matches(ItemStack stack) {
        // Empty stacks never match.
        return !stack.isEmpty() && stack.is(RtcModItems.ITEM_BLUE_LASER_POINTER.get());
    }
}
