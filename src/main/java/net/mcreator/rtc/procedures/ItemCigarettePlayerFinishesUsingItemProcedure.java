/*
 * Handles a finished cigarette use. On the server, it turns the time since the right-click stamp
 * into breathTick, clears the stamps, damages the stack, sets a cooldown scaled by breathTick and
 * runs ProCigarettePharmacodynamicsProcedure. The thresholds are higher than for the cigar.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ItemCigarettePlayerFinishesUsingItemProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (!world.isClientSide()) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoEnd = world.dayTime();
				// Elapsed day-time ticks since vapeTobaccoBegin; both stamps return to 0 so uses
				// do not overlap.
				_vars.breathTick = (entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeTobaccoEnd) - (entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeTobaccoBegin);
				_vars.vapeTobaccoBegin = 0.0;
				_vars.vapeTobaccoEnd = 0.0;
				_vars.markSyncDirty();
			}
		}
		// For breathTick 30, the stack takes round(15)+10 = 25 damage and the cooldown is
		// round(15)+20 = 35 ticks. Under 20, both are a flat 20.
		if (entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick < 20) {
			if (!(itemstack.getDamageValue() == 0) && (world instanceof ServerLevel _level))
				itemstack.hurtAndBreak(20, _level, null, _stkprov -> {
				});
		} else {
			if (!(itemstack.getDamageValue() == 0) && (world instanceof ServerLevel _level))
				itemstack.hurtAndBreak((int) (Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick) / 2d) + 10),
						_level, null, _stkprov -> {
						});
		}
		if (!world.isClientSide()) {
			if (entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick < 20) {
				if ((entity) instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), 20);
			} else {
				if ((entity) instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), (int) (Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick) / 2d) + 20));
			}
			// This runs server-side after breathTick is set.
			ProCigarettePharmacodynamicsProcedure.execute(entity);
		}
	}
}
