/*
 * Returns true only for a living entity holding either rocket launcher in its main hand whose
 * player variables have guided mode turned on. Any other entity is compared against an empty stack
 * and fails.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class OverlayGuidedRocketDisplayOverlayIngameProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if (((entity instanceof LivingEntity _mainHandEnt ? _mainHandEnt.getMainHandItem() : ItemStack.EMPTY)
				.getItem() == RtcModItems.ROCKET_LAUNCHER.get()
				|| (entity instanceof LivingEntity _mainHandEnt1 ? _mainHandEnt1.getMainHandItem() : ItemStack.EMPTY)
						.getItem() == RtcModItems.ADMINS_ROCKET_LAUNCHER.get())
				&& (entity.getData(RtcModVariables.PLAYER_VARIABLES)).player_guided_mode == true) {
			return true;
		}
		return false;
	}
}
