/*
 * Exposes the holder's gluon_gun_shoot_tick as a numeric item property, or 0 when there is no
 * entity.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

public class ItemGluonGun2PropertyValueProviderProcedure {
	public static double execute(Entity entity) {
		if (entity == null)
			return 0;
		return (entity.getData(RtcModVariables.PLAYER_VARIABLES)).gluon_gun_shoot_tick;
	}
}
