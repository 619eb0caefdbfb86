package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.mcreator.rtc.procedures.ProTellGammaGraphToWorkProcedure;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * The held scanner's sample slot 0 (kept on the stack). Button 0 starts a search for the sample.
 */
public class GUIGammaGraphMenu extends RtcMachineMenu {
	public GUIGammaGraphMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_GAMMA_GRAPH.get(), id, inv, extraData, 1);
		addMachineSlot(0, 26, 35);
		addPlayerInventory(inv, 8, 84);
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		if (id != 0)
			return false;
		ProTellGammaGraphToWorkProcedure.execute(player);
		return true;
	}
}
