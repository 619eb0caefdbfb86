/*
 * Closes a tobacco vape puff on the server. It stamps the end day time, stores the span since
 * vapeTobaccoBegin as breathTick, wears the item by that span and resets both timestamps. It then
 * lowers the "contents" number in the item's custom data and sets a use cooldown. vapeTobaccoBegin
 * is written by ItemVapeTobaccoRightclickedProcedure; if it is still 0, the span is the whole
 * current day time. Each player-variable write is followed by markSyncDirty, and the result is
 * passed on to ProVapeTobaccoPharmacodynamicsProcedure.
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

public class ItemVapeTobaccoPlayerFinishesUsingItemProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// The work runs only on the server and only while at least six durability points remain.
		// For example, with a max of 100, damage 94 passes and 95 fails. Contents must also not be
		// negative; a missing contents value reads as 0 and passes.
		if (!(world.isClientSide()) && ((itemstack).getMaxDamage() - 6) >= (itemstack).getDamageValue()
				&& !(itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") < 0)) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoEnd = (double) world.dayTime();
				_vars.markSyncDirty();
			}
			{
				// breathTick (End minus Begin, in ticks) is saved here, before both timestamps are
				// reset below, because the contents and cooldown steps read it afterwards.
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.breathTick = (entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.vapeTobaccoEnd).orElse(0.0))
						- (entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.vapeTobaccoBegin).orElse(0.0));
				_vars.markSyncDirty();
			}
			if (((itemstack).getMaxDamage() - 5) >= (itemstack).getDamageValue()) {
				// Wear grows with puff length. Under 40 ticks costs 1 point; otherwise the cost is
				// round(span / 40). So 200 ticks costs 5, and 60 ticks rounds 1.5 up to 2.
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
				// Begin and End go back to 0 so the next puff is timed only from its own
				// right-click.
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoBegin = 0;
				_vars.markSyncDirty();
			}
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeTobaccoEnd = 0;
				_vars.markSyncDirty();
			}
			// A short puff (breathTick under 40) removes (2 to 2.4) × 1.3, which is 2.6 to 3.12
			// contents, and gives a flat 40-tick cooldown.
			if ((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.breathTick).orElse(0.0)) < 40) {
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("contents", itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") - (2 + (Math.random() * 0.4D)) * 1.3D));
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), 40);
			} else {
				// A longer puff removes (10 to 12) × breathTick / 200 × 1.3, so a 200-tick puff
				// takes 13 to 15.6.
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack,
						tag -> tag.putDouble("contents", (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") - (10 + (Math.random() * 2.0D)) * 1 * ((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.breathTick).orElse(0.0)) / 200) * 1.3D)));
				// The cooldown is round(breathTick / 2) + 20 ticks, which is 120 for a 200-tick
				// puff. Only Player entities get a cooldown.
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), (int) (Math.round((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.breathTick).orElse(0.0)) / 2) + 20));
			}
			// This is called last, after contents and cooldown are updated, while breathTick still
			// holds this puff's length.
			ProVapeTobaccoPharmacodynamicsProcedure.execute(entity);
		}
	}
}
