/*
 * Refills the using entity's air supply to 300; a null entity is ignored.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.entity.Entity;

public class ItemOxygenPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		entity.setAirSupply(300);
	}
}
