/*
 * On right-click with a joint, the server records the current game time as vapeWeedBegin; the stop
 * and finish handlers subtract it from their end time. A fresh, undamaged stack takes 1 point of
 * damage, so those handlers then charge durability and compute a nonzero dose.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ItemJointRightclickedProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (!world.isClientSide()) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeWeedBegin = (double) entity.level().getGameTime();
				_vars.markSyncDirty();
			}
		}
		if (itemstack.getDamageValue() == 0 && world instanceof ServerLevel _level) {
			itemstack.hurtAndBreak(1, _level, null, _stkcb -> {
			});
		}
	}
}
