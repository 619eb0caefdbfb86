/*
 * Starts a cigarette use by stamping vapeTobaccoBegin with the server's day time for the stop and
 * finish procedures.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ItemCigaretteRightclickedProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (!world.isClientSide()) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoBegin = world.dayTime();
				_vars.markSyncDirty();
			}
		}
		// Only an undamaged stack takes this 1 point, which marks it as worn so the later
		// procedures will damage it.
		if (itemstack.getDamageValue() == 0) {
			if (world instanceof ServerLevel _level)
				itemstack.hurtAndBreak(1, _level, null, _stkprov -> {
				});
		}
	}
}
