/*
 * One machine slot, index 0, centred at (80, 35) for the hopper's buffer, with the standard player
 * inventory below at y 84.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The hopper's buffer slot 0.
 */
public class GUIVulcanLooseHopperMenu extends RtcMachineMenu {
	public GUIVulcanLooseHopperMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_VULCAN_LOOSE_HOPPER.get(), id, inv, extraData, 1);
		addMachineSlot(0, 80, 35);
		addPlayerInventory(inv, 8, 84);
	}
}
