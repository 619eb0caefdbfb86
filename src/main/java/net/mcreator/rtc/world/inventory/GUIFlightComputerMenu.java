package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.mcreator.rtc.procedures.ProEndFlightProcedure;
import net.mcreator.rtc.procedures.ProSetFlightDestinationProcedure;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * No slots. Button 0 sets the jetpack's flight destination from the screen's "Destination" box,
 * whose text the screen sends to this menu's state; button 1 ends the flight.
 */
public class GUIFlightComputerMenu extends RtcMachineMenu {
	public GUIFlightComputerMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_FLIGHT_COMPUTER.get(), id, inv, extraData, 0);
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		if (id == 0)
			ProSetFlightDestinationProcedure.execute(player, menuState);
		else if (id == 1)
			ProEndFlightProcedure.execute(player);
		return id == 0 || id == 1;
	}
}
