/*
 * Builds the coloured "Fuel Needed" HUD text by comparing autopilotFuel with
 * autopilotEstimatedFuel, both written by the jetpack procedure, then scaling the estimate by
 * powers of 1000 into a unit. The § codes are Minecraft formatting codes that colour the rest of
 * the line. A null entity gives an empty string.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProAutopilotEstimatedFuelRenderProcedure {
    public static String execute(Entity entity) {
        if (entity == null)
            return "";

        RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);

        double estimated = vars.autopilotEstimatedFuel;
        double current = vars.autopilotFuel;

        String color;

        // Green: plenty of fuel
        if (current > estimated * 2) {
            color = "§2"; // Dark Green
        }
        // Gold: moderate fuel
        else if (current > estimated * 1.5) {
            color = "§6"; // Gold
        }
        // Yellow: low fuel
        else if (current > estimated) {
            color = "§e"; // Yellow
        }
        // Red: not enough fuel
        else {
            color = "§4"; // Dark Red
        }

        String unit = "mB";
        double displayValue = estimated;

        // Same scale logic as ProAutopilotFuelRenderProcedure: mB -> B -> kB -> MB -> GB.
        if (displayValue >= 1000.0) {
            displayValue /= 1000.0;
            unit = "B";
        }

        if (displayValue >= 1000.0) {
            displayValue /= 1000.0;
            unit = "kB";
        }

        if (displayValue >= 1000.0) {
            displayValue /= 1000.0;
            unit = "MB";
        }

        // Four steps at most, so a value over 1000 GB stays in GB.
        if (displayValue >= 1000.0) {
            displayValue /= 1000.0;
            unit = "GB";
        }

        String formatted;

        // Below 10 the value is rounded to a whole number, so 2500 mB shows "3B", while 25000 mB
        // shows "25.0B".
        if (displayValue < 10.0) {
            formatted = String.format("%.0f", displayValue);
        } else {
            formatted = String.format("%.1f", displayValue);
        }

        return color + "Fuel Needed: " + formatted + unit;
    }
}
