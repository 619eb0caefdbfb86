/*
 * On the client, cancels attack key presses while the main hand holds the gravity gun, so the arm
 * does not swing and no block starts breaking. Use presses are not affected.
 */
package net.mcreator.rtc;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;

@EventBusSubscriber(Dist.CLIENT)
public class GravityGunCancelSwingClient {

    @SubscribeEvent
    public static void onClick(InputEvent.InteractionKeyMappingTriggered event) {

        Player player = Minecraft.getInstance().player;
        if (player == null) return;

        if (event.isAttack() && isHoldingGravityGun(player)) {
            // Both calls are needed: without setSwingHand(false) the cancelled attack still plays
            // the swing.
            event.setSwingHand(false);   // cancel animation
            event.setCanceled(true);     // cancel block breaking
        }
    }

    private static boolean isHoldingGravityGun(Player player) {
        if (player == null) return false;
        ItemStack stack = player.getMainHandItem();
        // The item is matched by its translation key, so only the main hand is checked and any
        // item with that key counts.
        return stack.getItem().getDescriptionId().equals("item.rtc.gravity_gun");
    }
}
