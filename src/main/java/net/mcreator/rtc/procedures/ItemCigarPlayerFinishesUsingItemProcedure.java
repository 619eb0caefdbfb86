/*
 * Handles a finished cigar use. On the server, it measures how many day-time ticks the item was
 * held since the right-click start and stores that in breathTick. It then damages the stack and
 * sets a cooldown, both scaled by that duration, and runs ProCigarPharmacodynamicsProcedure.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ItemCigarPlayerFinishesUsingItemProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (!world.isClientSide()) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoEnd = world.dayTime();
				// The hold length is end minus the begin stamp written by the right-click
				// procedure. Both stamps are zeroed afterwards so each use is measured on its own.
				_vars.breathTick = (entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeTobaccoEnd) - (entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeTobaccoBegin);
				_vars.vapeTobaccoBegin = 0.0;
				_vars.vapeTobaccoEnd = 0.0;
				_vars.markSyncDirty();
			}
		}
		// For breathTick 7, round(3.5)=4 plus 5 gives 9 damage and 9 ticks of cooldown; any value
		// under 5 gives a flat 5. Only stacks already worn by the right-click take damage.
		if (entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick < 5) {
			if (!(itemstack.getDamageValue() == 0) && (world instanceof ServerLevel _level))
				itemstack.hurtAndBreak(5, _level, null, _stkprov -> {
				});
		} else {
			if (!(itemstack.getDamageValue() == 0) && (world instanceof ServerLevel _level))
				itemstack.hurtAndBreak((int) (Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick) / 2d) + 5),
						_level, null, _stkprov -> {
						});
		}
		if (!world.isClientSide()) {
			if (entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick < 5) {
				if ((entity) instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), 5);
			} else {
				if ((entity) instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), (int) (Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick) / 2d) + 5));
			}
			// This runs after breathTick is computed, so the effect step sees the current puff
			// length.
			ProCigarPharmacodynamicsProcedure.execute(entity);
		}
	}
}
