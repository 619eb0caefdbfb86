/*
 * Advances the player's lastPart counter through 1 to 9 with lastPart % 9 + 1, so 9 wraps to 1 and
 * a starting value of 0 gives 1. It then writes the new value into the stack's custom data under
 * "state", where the property value provider reads it, and logs it.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.RtcMod;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemRocketPartItemIsCraftedsmeltedProcedure {
	public static void execute(Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		(entity.getData(RtcModVariables.PLAYER_VARIABLES)).lastPart = ((entity.getData(RtcModVariables.PLAYER_VARIABLES)).lastPart % 9) + 1;
		(entity.getData(RtcModVariables.PLAYER_VARIABLES)).markSyncDirty();
		{
			String _setval = "state";
			double _setnum = (entity.getData(RtcModVariables.PLAYER_VARIABLES)).lastPart;
			// Overwrites any earlier state value on this stack.
			CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble(_setval, _setnum));
		}
		RtcMod.LOGGER.info((entity.getData(RtcModVariables.PLAYER_VARIABLES)).lastPart);
	}
}
