/*
 * Binds the furnace's input and output slots and syncs its cook time, cook time limit and batch
 * size from persistent data, so the screen can read them through the getters.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Input slot 0 and output slot 1, plus the batch timer and size from the persistent data.
 */
public class GUIVulcanArcBlastFurnaceMenu extends RtcMachineMenu {
	private final int cookTime, cookTimeMax, batchSize;

	public GUIVulcanArcBlastFurnaceMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_VULCAN_ARC_BLAST_FURNACE.get(), id, inv, extraData, 2);
		addMachineSlot(0, 42, 48);
		addOutputSlot(1, 136, 48);
		addPlayerInventory(inv, 17, 112);
		// A key missing from the data syncs as 0, so a furnace that has never run shows 0 of 0.
		this.cookTime = sync("cookTime");
		this.cookTimeMax = sync("cookTimeMax");
		this.batchSize = sync("batchSize");
	}

	public int getCookTime() {
		return value(cookTime);
	}

	public int getCookTimeMax() {
		return value(cookTimeMax);
	}

	public int getBatchSize() {
		return value(batchSize);
	}
}
