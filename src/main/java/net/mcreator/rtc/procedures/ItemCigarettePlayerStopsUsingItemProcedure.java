/*
 * Handles releasing a cigarette early. It measures the hold, damages the stack, sets a cooldown
 * and runs ProCigarettePharmacodynamicsProcedure. Unlike the finished-use path, the cooldown above
 * the threshold adds 10 rather than 20.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ItemCigarettePlayerStopsUsingItemProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (!world.isClientSide()) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoEnd = world.dayTime();
				// The hold length since the right-click stamp; the stamps are cleared so the next
				// use measures from a new right-click.
				_vars.breathTick = (entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeTobaccoEnd) - (entity.getData(RtcModVariables.PLAYER_VARIABLES).vapeTobaccoBegin);
				_vars.vapeTobaccoBegin = 0.0;
				_vars.vapeTobaccoEnd = 0.0;
				_vars.markSyncDirty();
			}
		}
		// For breathTick 30, both damage and cooldown are round(15)+10 = 25. Under 20, both are a
		// flat 20. Damage needs a ServerLevel and a stack that is already worn.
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
					_player.getCooldowns().addCooldown(itemstack.getItem(), (int) (Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick) / 2d) + 10));
			}
			// This is reached only on the server, after breathTick is stored.
			ProCigarettePharmacodynamicsProcedure.execute(entity);
		}
	}
}
