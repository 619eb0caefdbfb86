/*
 * Lays out the centrifuge's four slots: input and battery pack as machine slots, byproduct and
 * output as output slots, with the player inventory at 8,84.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Input 0, byproduct 1, output 2 and battery pack 3.
 */
public class GUINuclearCentrifugeMenu extends RtcMachineMenu {
	public GUINuclearCentrifugeMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_NUCLEAR_CENTRIFUGE.get(), id, inv, extraData, 4);
		addMachineSlot(0, 34, 43);
		addOutputSlot(1, 104, 62);
		addOutputSlot(2, 142, 44);
		addMachineSlot(3, 8, 62);
		addPlayerInventory(inv, 8, 84);
	}
}
