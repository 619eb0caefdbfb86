/*
 * When a player stops using the jellium item, sets the entity's air supply to 300.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.entity.Entity;

public class ItemJelliumOnPlayerStoppedUsingProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		entity.setAirSupply(300);
	}
}
