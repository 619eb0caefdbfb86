/*
 * Binds the furnace's input and output slots and syncs its cook time and cook time limit from
 * persistent data for the screen's progress display.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Input slot 0 and output slot 1, plus the cook timer from the persistent data.
 */
public class GUIVulcanArcFurnaceMenu extends RtcMachineMenu {
	private final int cookTime, cookTimeMax;

	public GUIVulcanArcFurnaceMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_VULCAN_ARC_FURNACE.get(), id, inv, extraData, 2);
		addMachineSlot(0, 42, 48);
		addOutputSlot(1, 136, 48);
		addPlayerInventory(inv, 17, 112);
		// A missing key syncs as 0. Each field keeps the index its sync call returned.
		this.cookTime = sync("cookTime");
		this.cookTimeMax = sync("cookTimeMax");
	}

	public int getCookTime() {
		return value(cookTime);
	}

	public int getCookTimeMax() {
		return value(cookTimeMax);
	}
}
