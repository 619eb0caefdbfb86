/*
 * Forwards each inventory tick of this item, with all arguments unchanged, to
 * GammaGraphSystem.execute, which does all of this tick's work.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.GammaGraphSystem;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ItemGammaGraphItemInInventoryTickProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		GammaGraphSystem.execute(world, x, y, z, entity, itemstack);
	}
}
