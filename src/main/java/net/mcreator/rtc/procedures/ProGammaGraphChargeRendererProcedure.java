/*
 * Builds the gamma graph description text with § colour codes, followed by a battery prompt when
 * the entity's charge is zero or less, or else the charge as a percentage of 12000.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ProGammaGraphChargeRendererProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		if (((entity.getData(RtcModVariables.PLAYER_VARIABLES).gammaGraphCharge)) <= 0) {
			return ("Radiographic scanner;\nuses isotopes to \u00A72reveal \n\u00A72ore deposits linked to known samples\u00A7r\n\nRequires 1 battery");
		} else {
			return ("Radiographic scanner;\nuses isotopes to \u00A72reveal \n\u00A72ore deposits linked to known samples\u00A7r\n\nCharge: "
					+ Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES).gammaGraphCharge / 12000) * 100)
					+ "%");
		}
	}
}
