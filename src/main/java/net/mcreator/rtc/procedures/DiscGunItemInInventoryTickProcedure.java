/*
 * Each inventory tick, sets the discgunLoaded player variable to 1 when the entity holds the disc
 * gun in either hand and also carries a disc item or is a player with instabuild, and to 0
 * otherwise. All three branches mark the variables for sync.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class DiscGunItemInInventoryTickProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Non-living entities test against an empty stack, so they never match and fall through to
		// the unloaded branch.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem() == RtcModItems.DISC_GUN.get()
				|| (entity instanceof LivingEntity _livEnt1 ? _livEnt1.getOffhandItem() : ItemStack.EMPTY).getItem() == RtcModItems.DISC_GUN.get()) {
			// creative players count as loaded even without discs
			if (!hasEntityInInventory((entity), new ItemStack(RtcModItems.ITEM_DISC.get())) && !(entity instanceof Player _plr && _plr.getAbilities().instabuild)) {
				entity.getData(RtcModVariables.PLAYER_VARIABLES).discgunLoaded = 0;
				entity.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
			} else {
				entity.getData(RtcModVariables.PLAYER_VARIABLES).discgunLoaded = 1;
				entity.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
			}
		} else {
			entity.getData(RtcModVariables.PLAYER_VARIABLES).discgunLoaded = 0;
			entity.getData(RtcModVariables.PLAYER_VARIABLES).markSyncDirty();
		}
	}

	/**
	 * Only a player's inventory is searched, and any other entity reports false. isSameItem
	 * compares the item alone, so a disc with any components still matches.
	 */
	private static boolean hasEntityInInventory(Entity entity, ItemStack itemstack) {
		if (entity instanceof Player _plr)
			return _plr.getInventory().contains(p -> !p.isEmpty() && ItemStack.isSameItem(p, itemstack));
		return false;
	}
}
