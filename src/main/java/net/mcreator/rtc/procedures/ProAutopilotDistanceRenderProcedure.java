/*
 * Builds the HUD distance text from the autopilotDistance that the jetpack procedure stores,
 * switching from metres to kilometres at 1000; a null entity gives an empty string.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProAutopilotDistanceRenderProcedure {
    public static String execute(Entity entity) {
        if (entity == null)
            return "";

        RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
        double distance = vars.autopilotDistance;

        String unit = "m";
        double displayValue = distance;

        // If >= 1000m, show in km
        if (displayValue >= 1000.0) {
            // 1234.5 becomes "1.23km", while 999.996 stays in metres and rounds to "1000.00m".
            displayValue /= 1000.0;
            unit = "km";
        }

        // Format to 2 decimal places
        String formatted = String.format("%.2f", displayValue) + unit;

        return "Distance: " + formatted;
    }
}
