package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Inputs 0 to 2 left of the three arrows, fuel slot 3, outputs 4 to 6 right of the arrows.
 */
public class GUIBlastFurnaceMk2Menu extends RtcMachineMenu {
	public GUIBlastFurnaceMk2Menu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_BLAST_FURNACE_MK_2.get(), id, inv, extraData, 7);
		addSlotGrid(0, 1, 3, 56, 11);
		addMachineSlot(3, 30, 57);
		for (int row = 0; row < 3; row++)
			addOutputSlot(4 + row, 104, 11 + row * 18);
		addPlayerInventory(inv, 8, 84);
	}
}
