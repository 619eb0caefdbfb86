/*
 * Ends a weed vape puff on the server with the same sequence as the finishing procedure. It
 * records vapeWeedEnd, computes breathTick from vapeWeedBegin, wears the item, resets both
 * timestamps, and subtracts from the item's "contents" custom data using a factor of 2. It also
 * sets a breath-scaled cooldown. Begin left at 0 makes the span equal the entire current day time.
 * Every player-variable change is followed by markSyncDirty, and
 * ProVapeWeedPharmacodynamicsProcedure is called at the end.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;

public class ItemVapeWeedPlayerStopsUsingItemProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// Client calls do nothing. The body also needs six or more durability points left (max 100
		// with damage 95 fails) and contents of zero or above, where an absent value counts as 0.
		if (!(world.isClientSide()) && ((itemstack).getMaxDamage() - 6) >= (itemstack).getDamageValue()
				&& !(itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") < 0)) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeWeedEnd = (double) world.dayTime();
				_vars.markSyncDirty();
			}
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				// The puff length is taken before the timestamps are cleared; the later contents
				// and cooldown steps rely on it.
				_vars.breathTick = (entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.vapeWeedEnd).orElse(0.0))
						- (entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.vapeWeedBegin).orElse(0.0));
				_vars.markSyncDirty();
			}
			if (((itemstack).getMaxDamage() - 5) >= (itemstack).getDamageValue()) {
				// Below 40 ticks the item loses 1 point; longer puffs lose round(span / 40). For
				// example, 120 ticks loses 3, and 100 ticks rounds 2.5 to 3.
				if ((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES)
						.map(capability -> capability.vapeWeedEnd)
						.orElse(0.0))
						- (entity.getExistingData(RtcModVariables.PLAYER_VARIABLES)
								.map(capability -> capability.vapeWeedBegin)
								.orElse(0.0)) < 40) {
					if (world instanceof ServerLevel _level) {
						itemstack.hurtAndBreak(1, _level, null, _stkprov -> {
						});
					}
				} else {
					if (world instanceof ServerLevel _level) {
						itemstack.hurtAndBreak((int) Math.round(((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES)
								.map(capability -> capability.vapeWeedEnd)
								.orElse(0.0))
								- (entity.getExistingData(RtcModVariables.PLAYER_VARIABLES)
										.map(capability -> capability.vapeWeedBegin)
										.orElse(0.0)))
								/ 40),
								_level, null, _stkprov -> {
								});
					}
				}
			}
			{
				// Zeroing Begin and End means a later puff is measured only from its own start.
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeWeedBegin = 0;
				_vars.markSyncDirty();
			}
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeWeedEnd = 0;
				_vars.markSyncDirty();
			}
			// Under 40 ticks of breath, a fixed 4 to 4.8 contents ((2 + up to 0.4) × 2) is
			// removed, with a 40-tick cooldown.
			if ((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.breathTick).orElse(0.0)) < 40) {
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("contents", itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") - (2 + (Math.random() * 0.4D)) * 2));
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), 40);
			} else {
				// Removal scales with breathTick / 200 at factor 2, so a 400-tick puff removes (10
				// to 12) × 2 × 2, which is 40 to 48.
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack,
						tag -> tag.putDouble("contents", (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") - (10 + (Math.random() * 2.0D)) * 1 * ((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.breathTick).orElse(0.0)) / 200) * 2)));
				// The cooldown is half the breath length, rounded, plus 20; a 400-tick puff gives
				// 220 ticks. Only players receive it.
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), (int) (Math.round((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.breathTick).orElse(0.0)) / 2) + 20));
			}
			// This is invoked after the item and variables reflect the ended puff.
			ProVapeWeedPharmacodynamicsProcedure.execute(entity);
		}
	}
}
