/*
 * Builds the goggles' tooltip text from nvgCharge as a percentage of the 24000 full charge,
 * rounded up; for example, 12000 gives "Charge: 50.0%" and 1 gives "Charge: 1.0%".
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class NightVisionGogglesSpecialInformationProcedure {
    public static String execute(Entity entity) {
        if (entity == null)
            return "";
        if (Math.ceil((entity.getData(RtcModVariables.PLAYER_VARIABLES).nvgCharge / 24000D) * 100D) == 0D) {
            return "§7Requires 1 battery.";
        }
        return "§7Charge: " + Math.ceil((entity.getData(RtcModVariables.PLAYER_VARIABLES).nvgCharge / 24000D) * 100D) + "§7%";
    }
}
