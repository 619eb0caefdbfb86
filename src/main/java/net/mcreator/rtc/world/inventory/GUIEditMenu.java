package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * No slots; nothing in the mod opens it.
 */
public class GUIEditMenu extends RtcMachineMenu {
	public GUIEditMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_EDIT.get(), id, inv, extraData, 0);
	}
}
