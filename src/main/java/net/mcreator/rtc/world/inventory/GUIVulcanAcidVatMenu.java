package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Input slot 0 and output slot 1, plus the acid tank and the leaching timer the tick procedure
 * keeps in the block's persistent data.
 */
public class GUIVulcanAcidVatMenu extends RtcMachineMenu {
	private final int acid, cookTime, cookTimeMax;

	public GUIVulcanAcidVatMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_VULCAN_ACID_VAT.get(), id, inv, extraData, 2);
		addMachineSlot(0, 68, 47);
		addOutputSlot(1, 148, 47);
		addPlayerInventory(inv, 17, 112);
		this.acid = sync("acidContents");
		this.cookTime = sync("cookTime");
		this.cookTimeMax = sync("cookTimeMax");
	}

	public int getAcidContents() {
		return value(acid);
	}

	public int getCookTime() {
		return value(cookTime);
	}

	public int getCookTimeMax() {
		return value(cookTimeMax);
	}
}
