/*
 * Sets up the barrel menu with a nine-wide grid of machine slots from index 0 at 8,18 and the
 * player's inventory at 8,84.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The lead barrel's 27 slots in three chest rows.
 */
public class GUILeadBarrelMenu extends RtcMachineMenu {
	public GUILeadBarrelMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_LEAD_BARREL.get(), id, inv, extraData, 27);
		addSlotGrid(0, 9, 3, 8, 18);
		addPlayerInventory(inv, 8, 84);
	}
}
