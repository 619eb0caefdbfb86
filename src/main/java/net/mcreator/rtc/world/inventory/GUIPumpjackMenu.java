package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Oil barrel slot 0 and drill slots 1 and 2, where the screen draws them.
 */
public class GUIPumpjackMenu extends RtcMachineMenu {
	public GUIPumpjackMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_PUMPJACK.get(), id, inv, extraData, 3);
		addMachineSlot(0, 145, 35);
		addMachineSlot(1, 12, 33);
		addMachineSlot(2, 12, 57);
		addPlayerInventory(inv, 8, 103);
	}
}
