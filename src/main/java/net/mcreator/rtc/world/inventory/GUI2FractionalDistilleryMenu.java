/*
 * Constructs a menu of the second fractional distillery type that passes a machine slot count of 0
 * to RtcMachineMenu and adds no slots or synced values of its own.
 */
package net.mcreator.rtc.world.inventory;

import java.util.HashMap;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The older distillery view, kept registered; nothing opens it.
 */
public class GUI2FractionalDistilleryMenu extends RtcMachineMenu {
	public static final HashMap<String, Object> guistate = new HashMap<>();

	public GUI2FractionalDistilleryMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_2_FRACTIONAL_DISTILLERY.get(), id, inv, extraData, 0);
	}
}
