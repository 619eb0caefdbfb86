package net.mcreator.rtc.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ProNuclearPoweredHandlerProcedure {
	/**
	 * The plutonium core of a nuclear powered tool recharges its durability: one point per second,
	 * on the server, wherever the stack is carried.
	 */
	public static void execute(Level world, Entity entity, ItemStack itemstack) {
		if (world == null || world.isClientSide() || entity == null || itemstack.isEmpty())
			return;
		if (itemstack.isDamaged() && entity.tickCount % 20 == 0)
			itemstack.setDamageValue(itemstack.getDamageValue() - 1);
	}
}
