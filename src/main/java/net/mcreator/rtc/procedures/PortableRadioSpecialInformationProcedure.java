/*
 * Builds the radio's tooltip from the player's stored emergency radio charge, as a percentage or,
 * at zero, a battery requirement.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class PortableRadioSpecialInformationProcedure {
    public static String execute(Entity entity) {
        if (entity == null)
            return "";
        double charge = Math.max(0.0, Math.min(72000.0,
            entity.getData(RtcModVariables.PLAYER_VARIABLES).emergencyRadioCharge));
        // Charge is clamped to 0..72000 and rounded up, so 36000 gives 50 and any positive charge
        // shows at least 1.
        int percent = (int) Math.ceil(charge * 100.0 / 72000.0);
        if (percent == 0) return "§7Handheld receiver;\n§7Broadcasts §cemergency alerts \n§r§7and §9storm warnings§r\n\n§7Requires 1 battery.";
        return "§7Handheld receiver;\n§7Broadcasts §cemergency alerts \n§r§7and §9storm warnings§r\n\n§7Charge: " + percent + "§7%";
    }
}
