/*
 * Ends a tobacco vape puff on the server in the same steps as the finishing procedure. It records
 * vapeTobaccoEnd, derives breathTick from vapeTobaccoBegin, charges durability, clears both
 * timestamps, and reduces the item's "contents" custom-data value. It also applies a cooldown
 * scaled to breathTick. Begin comes from ItemVapeTobaccoRightclickedProcedure; an unset Begin of 0
 * makes the span equal the full current day time. Every change to the player variables calls
 * markSyncDirty, and ProVapeTobaccoPharmacodynamicsProcedure runs at the end.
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

public class ItemVapeTobaccoPlayerStopsUsingItemProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// The body is skipped on the client. It is also skipped when fewer than six durability
		// points remain (max 100 with damage 95 fails) and when contents is below zero. An absent
		// contents value counts as 0 here.
		if (!(world.isClientSide()) && ((itemstack).getMaxDamage() - 6) >= (itemstack).getDamageValue()
				&& !(itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") < 0)) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoEnd = (double) world.dayTime();
				_vars.markSyncDirty();
			}
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				// The puff length is computed before the timestamps are cleared. The contents
				// deduction and cooldown further down depend on this stored breathTick.
				_vars.breathTick = (entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.vapeTobaccoEnd).orElse(0.0))
						- (entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.vapeTobaccoBegin).orElse(0.0));
				_vars.markSyncDirty();
			}
			if (((itemstack).getMaxDamage() - 5) >= (itemstack).getDamageValue()) {
				// A span under 40 ticks wears 1 point. Longer spans wear round(span / 40): 120
				// ticks gives 3, and 100 ticks rounds 2.5 to 3.
				if ((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES)
						.map(capability -> capability.vapeTobaccoEnd)
						.orElse(0.0))
						- (entity.getExistingData(RtcModVariables.PLAYER_VARIABLES)
								.map(capability -> capability.vapeTobaccoBegin)
								.orElse(0.0)) < 40) {
					if (world instanceof ServerLevel _level) {
						itemstack.hurtAndBreak(1, _level, null, _stkprov -> {
						});
					}
				} else {
					if (world instanceof ServerLevel _level) {
						itemstack.hurtAndBreak((int) Math.round(((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES)
								.map(capability -> capability.vapeTobaccoEnd)
								.orElse(0.0))
								- (entity.getExistingData(RtcModVariables.PLAYER_VARIABLES)
										.map(capability -> capability.vapeTobaccoBegin)
										.orElse(0.0)))
								/ 40),
								_level, null, _stkprov -> {
								});
					}
				}
			}
			{
				// The timestamps are zeroed so a later puff measures only from its own start.
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoBegin = 0;
				_vars.markSyncDirty();
			}
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoEnd = 0;
				_vars.markSyncDirty();
			}
			// Under 40 ticks of breath, a fixed 2.6 to 3.12 contents is removed ((2 + up to 0.4) ×
			// 1.3), with a 40-tick cooldown.
			if ((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.breathTick).orElse(0.0)) < 40) {
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("contents", itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") - (2 + (Math.random() * 0.4D)) * 1.3D));
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), 40);
			} else {
				// For 40 ticks or more, the removal scales with breathTick / 200. A 400-tick puff
				// removes (10 to 12) × 2 × 1.3, which is 26 to 31.2.
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack,
						tag -> tag.putDouble("contents", (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") - (10 + (Math.random() * 2.0D)) * 1 * ((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.breathTick).orElse(0.0)) / 200) * 1.3D)));
				// The cooldown is half the breath length, rounded, plus 20; a 400-tick puff gives
				// 220 ticks. Non-player entities get none.
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), (int) (Math.round((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.breathTick).orElse(0.0)) / 2) + 20));
			}
			// This is invoked once the item and player variables reflect the finished puff.
			ProVapeTobaccoPharmacodynamicsProcedure.execute(entity);
		}
	}
}
