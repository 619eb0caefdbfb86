/*
 * Handles releasing a cigar before its use completes, with the same steps as a finished use. The
 * server turns the time since the right-click start into breathTick, clears the stamps, damages
 * the stack, sets a matching cooldown and runs ProCigarPharmacodynamicsProcedure.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ItemCigarPlayerStopsUsingItemProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (!world.isClientSide()) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoEnd = world.dayTime();
				// Elapsed ticks since the right-click stamp. The stamps are reset to 0 afterwards
				// so the next right-click starts a new measurement.
				_vars.breathTick = (entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeTobaccoEnd) - (entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeTobaccoBegin);
				_vars.vapeTobaccoBegin = 0.0;
				_vars.vapeTobaccoEnd = 0.0;
				_vars.markSyncDirty();
			}
		}
		// For breathTick 30, round(15)+5 gives 20 damage and a 20-tick cooldown; under 5, both are
		// a flat 5. The branch runs on both sides, but damage applies only on a ServerLevel.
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
			// This is called only server-side, and after breathTick is updated.
			ProCigarPharmacodynamicsProcedure.execute(entity);
		}
	}
}
