/*
 * Builds the Geiger counter tooltip from the holder's stored charge. It shows the battery
 * requirement when the rounded-up charge percentage is zero, and the percentage otherwise.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemGeigerCounterSpecialInformationProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		// Charge is taken as a fraction of 48000 and rounded up, so 24000 gives 50.0 and any small
		// positive charge shows at least 1.0. Math.ceil yields a double, so the text reads
		// "50.0%".
		if (Math.ceil((((entity.getData(RtcModVariables.PLAYER_VARIABLES)).geigerCharge / 48000.0) * 100)) == 0)
			return ("\u00A77Detects ionizing radiation;\n\u00A77produces audible \u00A7eclicks\n" + "\u00A7ebased on intensity" + "\u00A7r\n\n" + "\u00A77Requires 1 battery.");
		return ("\u00A77Detects ionizing radiation;\n\u00A77produces audible \u00A7eclicks\n" + "\u00A7ebased on intensity" + "\u00A7r\n\n" + "\u00A77Charge: "
				+ Math.ceil((((entity.getData(RtcModVariables.PLAYER_VARIABLES)).geigerCharge / 48000.0) * 100)) + "\u00A77%");
	}
}
