package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Plutonium slot 0, compound C slots 1 to 6 and the optional materials 7 to 9, as the countdown reads them.
 */
public class GUINukeMenu extends RtcMachineMenu {
	public GUINukeMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_NUKE.get(), id, inv, extraData, 10);
		addMachineSlot(0, 26, 35);
		addSlotGrid(1, 3, 2, 62, 26);
		addSlotGrid(7, 1, 3, 134, 17);
		addPlayerInventory(inv, 8, 84);
	}
}
