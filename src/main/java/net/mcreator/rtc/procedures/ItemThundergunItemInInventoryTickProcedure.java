/*
 * Forwards each inventory tick of the thundergun to ThundergunController.observeInventory with the
 * holding entity.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.ThundergunController;
import net.minecraft.world.entity.Entity;

public class ItemThundergunItemInInventoryTickProcedure {
	public static void execute(Entity entity) {
		ThundergunController.observeInventory(entity);
	}
}
