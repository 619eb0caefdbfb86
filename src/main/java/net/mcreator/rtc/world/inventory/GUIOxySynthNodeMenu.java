/*
 * Binds the catalyst to machine slot 0 and puts the standard 36-slot player inventory below it, so
 * shift-clicks move items between the two.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The catalyst slot 0.
 */
public class GUIOxySynthNodeMenu extends RtcMachineMenu {
	public GUIOxySynthNodeMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_OXY_SYNTH_NODE.get(), id, inv, extraData, 1);
		addMachineSlot(0, 80, 35);
		addPlayerInventory(inv, 8, 84);
	}
}
