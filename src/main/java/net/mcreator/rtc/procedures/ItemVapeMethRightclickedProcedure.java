/*
 * On the server, while at least 6 durability points remain, stores the current day time as
 * vapeMethBegin and flags it for sync; the stop and finish procedures measure the draw from it.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ItemVapeMethRightclickedProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (!world.isClientSide() && itemstack.getMaxDamage() - 6 >= itemstack.getDamageValue()) {
			(entity.getData(RtcModVariables.PLAYER_VARIABLES)).vapeMethBegin = world.dayTime();
			(entity.getData(RtcModVariables.PLAYER_VARIABLES)).markSyncDirty();
		}
	}
}
