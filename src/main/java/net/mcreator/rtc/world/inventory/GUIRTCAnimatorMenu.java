package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * No slots; /rtcanim builds it on the client for the limb animator screen.
 */
public class GUIRTCAnimatorMenu extends RtcMachineMenu {
	public GUIRTCAnimatorMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUIRTC_ANIMATOR.get(), id, inv, extraData, 0);
	}
}
