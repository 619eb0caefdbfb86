/*
 * Builds the item's tooltip text from the entity's LaserPointerCharge and LaserPointerState player
 * variables, showing the charge as a clamped, colour-coded percentage.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemBlueLaserPointerSpecialInformationProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		// A charge of 48000 is full; e.g. 12000 gives 0.25, which shows as 25%.
		double percent = entity.getData(RtcModVariables.PLAYER_VARIABLES).LaserPointerCharge / 48000.0D;
		if (percent < 0.0D)
			percent = 0.0D;
		if (percent > 1.0D)
			percent = 1.0D;
		long out = Math.round(percent * 100.0D);

		// Green above 20%, yellow from 1% to 20%, and red at 0%.
		String color = out > 20L ? "§a" : out > 0L ? "§e" : "§c";
		String state = entity.getData(RtcModVariables.PLAYER_VARIABLES).LaserPointerState ? "§aOn" : "§7Off";
		return "§7Shared charge: " + color + out + "%\n" + state + "\n§8Uses rtc:item_battery";
	}
}
