/*
 * Writes the given stack's fuel burn time, looked up with a null recipe type, to the mod's info
 * log.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.RtcMod;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class KhjbasdkbhjasdProcedure {
	public static void execute(LevelAccessor world, ItemStack itemstack) {
		RtcMod.LOGGER.info((itemstack.getBurnTime(null)));
	}
}
