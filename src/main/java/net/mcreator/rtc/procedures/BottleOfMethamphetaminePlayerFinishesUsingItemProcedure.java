/*
 * Runs on the server when the player finishes using the item. The end time is recorded, and the
 * use duration in day-time ticks is stored in breathTick. The item is damaged, begin and end are
 * reset, an item cooldown is applied, and then ProVapeMethPharmacodynamicsProcedure runs. For
 * example, a duration of 120 costs 3 durability and gives a cooldown of 120/2+20 = 80 ticks.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class BottleOfMethamphetaminePlayerFinishesUsingItemProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (!world.isClientSide()) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeMethEnd = world.dayTime();
				_vars.breathTick = entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeMethEnd - entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeMethBegin;
				_vars.markSyncDirty();
			}
			// Durations under 40 ticks cost 1 durability; longer ones cost the duration divided by
			// 40.
			if (entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeMethEnd - entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeMethBegin < 40) {
				if (world instanceof ServerLevel _level)
					itemstack.hurtAndBreak(1, _level, null, _stkprov -> {
					});
			} else {
				if (world instanceof ServerLevel _level)
					itemstack.hurtAndBreak((int) Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeMethEnd - entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeMethBegin) / 40), _level, null, _stkprov -> {
					});
			}
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeMethBegin = 0;
				_vars.vapeMethEnd = 0;
				_vars.markSyncDirty();
			}
			// breathTick survives the begin/end reset, so the cooldown still reflects this use;
			// short uses get a flat 40 ticks.
			if (entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick < 40) {
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), 40);
			} else {
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), (int) (Math.round(entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick / 2) + 20));
			}
			ProVapeMethPharmacodynamicsProcedure.execute(entity);
		}
	}
}
