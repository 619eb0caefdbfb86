package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The held case's nine slots, kept on the stack by its item handler.
 */
public class GUICigaretteCaseMenu extends RtcMachineMenu {
	public GUICigaretteCaseMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_CIGARETTE_CASE.get(), id, inv, extraData, 9);
		addSlotGrid(0, 3, 3, 62, 17);
		addPlayerInventory(inv, 8, 84);
	}
}
