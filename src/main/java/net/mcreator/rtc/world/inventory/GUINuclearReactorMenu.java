package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Water bucket 0, deuterium 1, radiation source 2, analyte 3, product 4 and byproduct 5. Its position
 * also tells EmergencyRadioMorseController which reactor the player is tuning.
 */
public class GUINuclearReactorMenu extends RtcMachineMenu {
	public GUINuclearReactorMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_NUCLEAR_REACTOR.get(), id, inv, extraData, 6);
		addMachineSlot(0, 8, 20);
		addMachineSlot(1, 59, 32);
		addMachineSlot(2, 103, 11);
		addMachineSlot(3, 99, 55);
		addOutputSlot(4, 151, 32);
		addOutputSlot(5, 151, 56);
		addPlayerInventory(inv, 33, 84);
	}
}
