package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Template grid (slots 0-8), inputs (9-17) and output (18) as the screen draws them; the screen
 * reads the craft state from the block itself.
 */
public class GUIVulcanAutomationMachineMenu extends RtcMachineMenu {
	public GUIVulcanAutomationMachineMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_VULCAN_AUTOMATION_MACHINE.get(), id, inv, extraData, 19);
		addSlotGrid(0, 3, 3, 26, 44);
		addSlotGrid(9, 3, 3, 100, 44);
		addOutputSlot(18, 200, 62);
		addPlayerInventory(inv, 45, 163);
	}
}
