/*
 * A menu with no slots that the held nuke detonator opens; its one action, button 0, arms nukes
 * around the position stored in the menu.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.NukeDetonatorClientHandler;
import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * No slots; opened with the held nuke detonator. Button 0 arms the nukes in its range.
 */
public class GUINukeDetonatorMenu extends RtcMachineMenu {
	public GUINukeDetonatorMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_NUKE_DETONATOR.get(), id, inv, extraData, 0);
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		// Acts only on the server and only for button 0. Any other id, or a client-side world,
		// reports the click as unhandled and arms nothing.
		if (id != 0 || !(this.world instanceof ServerLevel level))
			return false;
		NukeDetonatorClientHandler.armNukesInRange(level, new BlockPos(this.x, this.y, this.z));
		return true;
	}
}
