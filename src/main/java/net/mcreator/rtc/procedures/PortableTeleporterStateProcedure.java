package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Item property value: 1 while the holder has teleporter charge and this device is not cooling
 * down, otherwise 0 (also for a null entity).
 */
public class PortableTeleporterStateProcedure {
	public static double execute(Entity entity, ItemStack itemstack) {
		if (entity == null)
			return 0;
		if (entity instanceof Player player && player.getCooldowns().isOnCooldown(itemstack.getItem()))
			return 0;
		return entity.getData(RtcModVariables.PLAYER_VARIABLES).portableTeleporterCharge > 0 ? 1 : 0;
	}
}
