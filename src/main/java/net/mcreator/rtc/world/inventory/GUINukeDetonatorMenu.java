package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * No slots; opened with the held nuke detonator.
 */
public class GUINukeDetonatorMenu extends RtcMachineMenu {
	public GUINukeDetonatorMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_NUKE_DETONATOR.get(), id, inv, extraData, 0);
	}
}
