/*
 * Sends a thundergun right-click straight to ThundergunController.tryFire with the entity, stack
 * and hand.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.ThundergunController;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ItemThundergunRightclickedProcedure {
	/**
	 * The world and coordinates are accepted for the caller's signature but not passed on, so
	 * firing logic depends only on entity, stack and hand.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack, InteractionHand hand) {
		ThundergunController.tryFire(entity, itemstack, hand);
	}
}
