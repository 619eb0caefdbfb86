/*
 * A menu with no slots that only carries the player and the position for the radiation screen.
 */
package net.mcreator.rtc.world.inventory;

import java.util.HashMap;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * No slots; the screen shows the player's radiation.
 */
public class GUIRadiationMenu extends RtcMachineMenu {
	/**
	 * Static, so every instance on the same side shares this one map; the per-menu map is
	 * menuState in the base class.
	 */
	public static final HashMap<String, Object> guistate = new HashMap<>();

	public GUIRadiationMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_RADIATION.get(), id, inv, extraData, 0);
	}
}
