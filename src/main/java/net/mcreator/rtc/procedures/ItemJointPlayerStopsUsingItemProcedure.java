/*
 * Handles a joint use that the player stops early, in the same way as a finished use: the server
 * records the end time and breathTick and clears the tobacco timestamps. The dose goes to
 * ProJointPharmacodynamicsProcedure, and durability is charged. Here the cooldown equals
 * breathability, with no extra 10 ticks.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ItemJointPlayerStopsUsingItemProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		double durationTicks = 0;
		int breathability = 0;
		int cooldown = 0;
		int tempdamage = 0;
		if (!world.isClientSide()) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeWeedEnd = (double) entity.level().getGameTime();
				_vars.markSyncDirty();
			}
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				// breathTick is end minus the vapeWeedBegin that the right-click handler recorded.
				_vars.breathTick = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).vapeWeedEnd - (entity.getData(RtcModVariables.PLAYER_VARIABLES)).vapeWeedBegin;
				_vars.markSyncDirty();
			}
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoBegin = 0;
				_vars.markSyncDirty();
			}
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoEnd = 0;
				_vars.markSyncDirty();
			}
		}
		durationTicks = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).breathTick;
		// A 10-tick draw gives 20; a 100-tick draw gives 50 + 10 = 60.
		breathability = (int) (durationTicks < 20 ? 20 : Math.round(durationTicks / 2) + 10);
		cooldown = breathability;
		// The dose is capped by the remaining durability, and it is 0 when the stack still has no
		// damage.
		tempdamage = (int) (itemstack.getDamageValue() == 0 ? 0 : Math.min(breathability, Math.max(0, itemstack.getMaxDamage() - itemstack.getDamageValue())));
		if (!world.isClientSide()) {
			ProJointPharmacodynamicsProcedure.execute(entity, itemstack, tempdamage);
		}
		// Only a damaged stack is charged, which matches the 1 point the right-click adds to a
		// fresh stack.
		if (itemstack.getDamageValue() != 0 && world instanceof ServerLevel _level) {
			itemstack.hurtAndBreak(breathability, _level, null, _stkcb -> {
			});
		}
		if (!world.isClientSide()) {
			// Both branches apply the same cooldown, which is breathability.
			if (durationTicks < 20) {
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown((itemstack.getItem()), cooldown);
			} else {
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown((itemstack.getItem()), cooldown);
			}
		}
	}
}
