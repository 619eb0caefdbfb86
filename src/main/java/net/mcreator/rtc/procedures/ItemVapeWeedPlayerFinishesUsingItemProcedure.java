/*
 * Closes a weed vape puff on the server. It sets vapeWeedEnd, stores End minus vapeWeedBegin as
 * breathTick, wears the item by that span, zeroes both timestamps, and lowers the "contents"
 * custom-data value. It also applies a cooldown. The weed deduction uses a factor of 2 where the
 * tobacco procedures use 1.3. An unset Begin of 0 makes the span the whole current day time. Each
 * write to the player variables calls markSyncDirty, and ProVapeWeedPharmacodynamicsProcedure runs
 * last.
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

public class ItemVapeWeedPlayerFinishesUsingItemProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// The procedure needs the server side, at least six durability points left (max 100 with
		// damage 94 passes), and a non-negative contents value; a missing value reads as 0.
		if (!(world.isClientSide()) && ((itemstack).getMaxDamage() - 6) >= (itemstack).getDamageValue()
				&& !(itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") < 0)) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeWeedEnd = (double) world.dayTime();
				_vars.markSyncDirty();
			}
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				// breathTick must be stored before the reset below, since the contents and
				// cooldown steps read it after Begin and End are zeroed.
				_vars.breathTick = (entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.vapeWeedEnd).orElse(0.0))
						- (entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.vapeWeedBegin).orElse(0.0));
				_vars.markSyncDirty();
			}
			if (((itemstack).getMaxDamage() - 5) >= (itemstack).getDamageValue()) {
				// Spans under 40 ticks wear 1 point; otherwise wear is round(span / 40). So 200
				// ticks wears 5, and 60 ticks rounds 1.5 to 2.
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
				// Clearing Begin and End keeps the next puff from inheriting this one's start
				// time.
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeWeedBegin = 0;
				_vars.markSyncDirty();
			}
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeWeedEnd = 0;
				_vars.markSyncDirty();
			}
			// A short puff removes (2 to 2.4) × 2, which is 4 to 4.8 contents, with a 40-tick
			// cooldown.
			if ((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.breathTick).orElse(0.0)) < 40) {
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble("contents", itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") - (2 + (Math.random() * 0.4D)) * 2));
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), 40);
			} else {
				// A long puff removes (10 to 12) × breathTick / 200 × 2, so 200 ticks takes 20 to
				// 24.
				CustomData.update(DataComponents.CUSTOM_DATA, itemstack,
						tag -> tag.putDouble("contents", (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("contents") - (10 + (Math.random() * 2.0D)) * 1 * ((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.breathTick).orElse(0.0)) / 200) * 2)));
				// The cooldown is round(breathTick / 2) + 20, which is 120 ticks for a 200-tick
				// puff. It is applied only to Player entities.
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), (int) (Math.round((entity.getExistingData(RtcModVariables.PLAYER_VARIABLES).map(capability -> capability.breathTick).orElse(0.0)) / 2) + 20));
			}
			// This runs after the item and player variables are updated for this puff.
			ProVapeWeedPharmacodynamicsProcedure.execute(entity);
		}
	}
}
