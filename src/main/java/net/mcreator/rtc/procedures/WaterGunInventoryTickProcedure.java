/*
 * Refills the water gun by one durability point per inventory tick while its holder's feet are in
 * any fluid. Any non-empty fluid state counts, lava included.
 */
package net.mcreator.rtc.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.material.FluidState;

public class WaterGunInventoryTickProcedure {
	
	
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null || itemstack == null)
			return;
		if (entity instanceof LivingEntity _living) {
			BlockPos pos = BlockPos.containing(entity.getX(), entity.getY(), entity.getZ());
			FluidState fluid = world.getFluidState(pos);
			// The check on damage being above zero keeps the value from going below full
			// durability.
			if (!fluid.isEmpty() && itemstack.getDamageValue() > 0) {
				itemstack.setDamageValue(itemstack.getDamageValue() - 1);
			}
		}
	}
}
