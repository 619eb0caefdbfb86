/*
 * While the railgun is held, runs its inventory tick logic, passing every argument except the
 * stack, which that procedure does not take.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ItemRailgunItemInHandTickProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		ItemRailgunItemInInventoryTickProcedure.execute(world, x, y, z, entity);
	}
}
