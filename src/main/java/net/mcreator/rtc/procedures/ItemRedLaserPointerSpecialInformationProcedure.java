/*
 * Builds the laser pointer tooltip: the shared charge as a percentage with a color by level, the
 * on/off state, and the battery item used.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemRedLaserPointerSpecialInformationProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		double charge = vars.LaserPointerCharge;
		// Clamped to 0..1, so a charge of 24000 shows 50% and a negative charge shows 0%.
		long percent = Math.round(Math.max(0.0, Math.min(1.0, charge / 48000.0)) * 100.0);
		String color = percent > 20 ? "§a" : percent > 0 ? "§e" : "§c";
		return "§7Shared charge: " + color + percent + "%\n" + (vars.LaserPointerState ? "§aOn" : "§7Off") + "\n§8Uses rtc:item_battery";
	}
}
