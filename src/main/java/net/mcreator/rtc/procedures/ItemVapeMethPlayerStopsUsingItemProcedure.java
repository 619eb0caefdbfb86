/*
 * Handles a meth-vape draw that the player releases before the use completes, with the same steps
 * as a finished use. The elapsed time since vapeMethBegin, stored at right-click, becomes
 * breathTick in the player variables. It then drives battery wear, the drop in the stack's
 * contents and the item cooldown. Begin and end are cleared to 0 so the next right-click starts a
 * fresh measurement, and ProVapeMethPharmacodynamicsProcedure runs at the end with breathTick
 * still set.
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

public class ItemVapeMethPlayerStopsUsingItemProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// The item must keep at least 6 durability points beyond its damage, matching the start
		// check in ItemVapeMethRightclickedProcedure, and its contents must not be negative.
		if (!world.isClientSide() && itemstack.getMaxDamage() - 6 >= itemstack.getDamageValue() && !((double) ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") < 0)) {
			(entity.getData(RtcModVariables.PLAYER_VARIABLES)).vapeMethEnd = world.dayTime();
			(entity.getData(RtcModVariables.PLAYER_VARIABLES)).breathTick = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).vapeMethEnd - (entity.getData(RtcModVariables.PLAYER_VARIABLES)).vapeMethBegin;
			(entity.getData(RtcModVariables.PLAYER_VARIABLES)).markSyncDirty();
			// Battery drain scales with the length of the draw, one point per 40 ticks
			if (itemstack.getMaxDamage() - 5 >= itemstack.getDamageValue()) {
				// Under 40 ticks the rounded division would give 0 wear, so a flat 1 point is
				// charged instead.
				if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).vapeMethEnd - (entity.getData(RtcModVariables.PLAYER_VARIABLES)).vapeMethBegin < 40) {
					if (world instanceof ServerLevel _level)
						itemstack.hurtAndBreak(1, _level, null, i -> {
						});
				} else {
					if (world instanceof ServerLevel _level)
						itemstack.hurtAndBreak((int) Math.round(((entity.getData(RtcModVariables.PLAYER_VARIABLES)).vapeMethEnd - (entity.getData(RtcModVariables.PLAYER_VARIABLES)).vapeMethBegin) / 40), _level, null, i -> {
						});
				}
			}
			(entity.getData(RtcModVariables.PLAYER_VARIABLES)).vapeMethBegin = 0;
			(entity.getData(RtcModVariables.PLAYER_VARIABLES)).vapeMethEnd = 0;
			(entity.getData(RtcModVariables.PLAYER_VARIABLES)).markSyncDirty();
			// Below 40 ticks a fixed 10 to 12 contents are removed and the cooldown is 40 ticks;
			// otherwise the loss scales with breathTick, so a 400-tick draw removes 100 to 120 and
			// gets a 220-tick cooldown.
			if ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).breathTick < 40) {
				{
					String _tagName = "contents";
					double _tagValue = ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents") - (2 + Math.random() * 0.4) * 5;
					CustomData.update(DataComponents.CUSTOM_DATA, itemstack, _tag -> {
						_tag.putDouble(_tagName, _tagValue);
					});
				}
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), 40);
			} else {
				{
					String _tagName = "contents";
					double _tagValue = ((itemstack).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)).copyTag().getDouble("contents")
							- (10 + Math.random() * 2) * 1 * ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).breathTick / 200) * 5;
					CustomData.update(DataComponents.CUSTOM_DATA, itemstack, _tag -> {
						_tag.putDouble(_tagName, _tagValue);
					});
				}
				if (entity instanceof Player _player)
					_player.getCooldowns().addCooldown(itemstack.getItem(), (int) (Math.round((entity.getData(RtcModVariables.PLAYER_VARIABLES)).breathTick / 2) + 20));
			}
			// The effect step runs only after contents and cooldown are updated, and only when the
			// guard above passed.
			ProVapeMethPharmacodynamicsProcedure.execute(entity);
		}
	}
}
