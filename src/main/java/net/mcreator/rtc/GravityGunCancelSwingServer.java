/*
 * Registered without a dist, this class cancels entity attacks and mining wherever these events
 * fire, as long as the player's main hand holds the gravity gun. It matches the gun by description
 * id in the same way as the client class.
 */
package net.mcreator.rtc;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber
public class GravityGunCancelSwingServer {

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player != null && isHoldingGravityGun(player)) {
            event.setCanceled(true); // prevents left-click damage
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (player != null && isHoldingGravityGun(player)) {
            event.setCanceled(true); // stops breaking blocks
        }
    }

    private static boolean isHoldingGravityGun(Player player) {
        if (player == null) return false;
        ItemStack stack = player.getMainHandItem();
        // Only the main hand is checked, so a gun held in the offhand blocks nothing here.
        return stack.getItem().getDescriptionId().equals("item.rtc.gravity_gun");
    }
}
