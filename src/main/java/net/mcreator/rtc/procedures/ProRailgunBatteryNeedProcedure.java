/*
 * Builds the railgun's description text. It ends in a battery requirement when the player has no
 * charge and is not in creative mode. Otherwise it ends in the charge as a percentage of 128 with
 * one decimal: charge 64 gives 64/128*1000 = 500, rounded, then /10, shown as 50.0%. Creative
 * players with no charge see 0.0%.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ProRailgunBatteryNeedProcedure {
	public static String execute(Entity entity) {
		// A null entity yields empty text instead of the description.
		if (entity == null)
			return "";
		// Battery check: no charge and not in creative mode
		return (!(((entity.getData(RtcModVariables.PLAYER_VARIABLES)).railgunCharge) > 0) && !(entity instanceof Player _plr && _plr.getAbilities().instabuild))
				? "\u00A77" + ("Electromagnetic launcher,\n\u00A77accelerates projectiles to extreme velocities;\n\u00A77produces \u00A76sonic booms\u00A7r \u00A77and delivers \u00A74heavy kinetic damage\u00A7r" + "\n") + ("\u00A77Requires 1 battery pack.")
				: "\u00A77" + ("Electromagnetic launcher,\n\u00A77accelerates projectiles to extreme velocities;\n\u00A77produces \u00A76sonic booms\u00A7r \u00A77and delivers \u00A74heavy kinetic damage\u00A7r" + "\n")
						+ ("\u00A77Charge: " + Math.round(((entity.getData(RtcModVariables.PLAYER_VARIABLES)).railgunCharge) / 128d * 1000d) / 10f + ("\u00A77" + "%"));
	}
}
