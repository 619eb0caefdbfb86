/*
 * Builds the "Fuel: " HUD text from the player's autopilotFuel, dividing by 1000 up to four times
 * from mB through B, kB and MB to GB and printing one decimal; a null entity gives an empty
 * string.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProAutopilotFuelRenderProcedure {
    public static String execute(Entity entity) {
        if (entity == null)
            return "";

        RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
        double fuel = vars.autopilotFuel;

        String unit = "mB";
        double displayValue = fuel;

        // mB to B (×1000)
        if (displayValue >= 1000.0) {
            // 2500000 mB becomes 2500 B and then 2.5 kB, shown as "2.5kB".
            displayValue /= 1000.0;
            unit = "B";
        }

        // B to kB (×1000)
        if (displayValue >= 1000.0) {
            displayValue /= 1000.0;
            unit = "kB";
        }

        // kB to MB (×1000)
        if (displayValue >= 1000.0) {
            displayValue /= 1000.0;
            unit = "MB";
        }

        // MB to GB (×1000)
        if (displayValue >= 1000.0) {
            // After the fourth step the value stays in GB however large it is.
            displayValue /= 1000.0;
            unit = "GB";
        }

        // Format to 1 decimal place
        String formatted = String.format("%.1f", displayValue);

        return "Fuel: " + formatted + unit;
    }
}
