package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * No slots; opened by the rocket block at its position.
 */
public class GUIRocketMenu extends RtcMachineMenu {
	public GUIRocketMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_ROCKET.get(), id, inv, extraData, 0);
	}
}
