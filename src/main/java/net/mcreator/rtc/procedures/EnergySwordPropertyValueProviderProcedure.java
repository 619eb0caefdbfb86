/*
 * Exposes the entity's energySwordActive player variable as an item property value, returning 0
 * when there is no entity.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class EnergySwordPropertyValueProviderProcedure {
    public static double execute(Entity entity) {
        if (entity == null)
            return 0;
        return (double) ((RtcModVariables.PlayerVariables) entity.getData(RtcModVariables.PLAYER_VARIABLES)).energySwordActive;
    }
}
