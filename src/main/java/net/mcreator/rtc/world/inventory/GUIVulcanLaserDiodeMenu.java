/*
 * Binds the diode's medium slot and syncs two values that VulcanLaserSystem works out from the
 * diode's persistent data: whether the beam is on, and its length.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.VulcanLaserSystem;
import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Medium slot 0; shows the beam VulcanLaserSystem keeps in the diode's persistent data.
 */
public class GUIVulcanLaserDiodeMenu extends RtcMachineMenu {
	private final int active, length;

	public GUIVulcanLaserDiodeMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_VULCAN_LASER_DIODE.get(), id, inv, extraData, 1);
		addMachineSlot(0, 152, 30);
		addPlayerInventory(inv, 8, 84);
		// Data slots carry only integers, so the flag travels as 1 or 0.
		this.active = sync(() -> VulcanLaserSystem.isDiodeActive(data()) ? 1 : 0);
		// The length is rounded to the nearest whole number, so 7.5 shows as 8.
		this.length = sync(() -> (int) Math.round(VulcanLaserSystem.getDiodeLength(data())));
	}

	public boolean isActive() {
		return value(active) != 0;
	}

	public int getBeamLength() {
		return value(length);
	}
}
