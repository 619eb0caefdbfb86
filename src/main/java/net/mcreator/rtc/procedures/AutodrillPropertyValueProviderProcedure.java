package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;

/**
 * Item property value read from the holder's autodrillState: 0 idle, 1 automine armed, above 1
 * while the beam is drilling. Returns 0 for a null entity.
 */
public class AutodrillPropertyValueProviderProcedure {
	public static double execute(Entity entity) {
		if (entity == null)
			return 0;
		return entity.getData(RtcModVariables.PLAYER_VARIABLES).autodrillState;
	}
}
