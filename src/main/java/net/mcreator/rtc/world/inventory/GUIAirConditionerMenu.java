/*
 * Builds a nine-slot menu: machine slots 0 to 8 in a three-wide grid starting at 62,17, with the
 * player inventory placed at 8,84.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The air conditioner's nine slots as a 3x3 grid.
 */
public class GUIAirConditionerMenu extends RtcMachineMenu {
	public GUIAirConditionerMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_AIR_CONDITIONER.get(), id, inv, extraData, 9);
		addSlotGrid(0, 3, 3, 62, 17);
		addPlayerInventory(inv, 8, 84);
	}
}
