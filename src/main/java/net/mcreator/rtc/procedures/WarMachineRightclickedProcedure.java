/*
 * Passes a right-click to WarMachineController.fire only when the entity is a server-side player.
 * Other entities and client-side players do nothing.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.WarMachineController;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class WarMachineRightclickedProcedure {
    public static void execute(LevelAccessor world, Entity entity, InteractionHand hand) {
        if (entity instanceof ServerPlayer player) {
            WarMachineController.fire(player, hand);
        }
    }
}
