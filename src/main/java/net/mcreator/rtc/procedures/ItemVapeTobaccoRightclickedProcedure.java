/*
 * Starts timing a tobacco vape puff by writing the current day time to vapeTobaccoBegin. The
 * end-of-puff procedures subtract this value from their end time to get breathTick.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;

public class ItemVapeTobaccoRightclickedProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// This uses the same gate as the end-of-puff procedures: server side, at least six
		// durability points left, and contents not negative.
		if (!(world.isClientSide()) && ((itemstack).getMaxDamage() - 6) >= (itemstack).getDamageValue()
				&& !(itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") < 0)) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoBegin = (double) world.dayTime();
				_vars.markSyncDirty();
			}
		}
	}
}
