package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * Filter slot 0. Buttons 0 to 3 change the move delay by -10, -1, +1 and +10 ticks, kept within 1
 * to 60; a delay outside that range counts as the default 8, as the tick procedure reads it.
 */
public class GUIVulcanLoaderMenu extends RtcMachineMenu {
	private static final String KEY_OUTPUT_DELAY = "loaderOutputDelay";
	private static final int[] STEPS = {-10, -1, 1, 10};

	public GUIVulcanLoaderMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_VULCAN_LOADER.get(), id, inv, extraData, 1);
		addMachineSlot(0, 143, 27);
		addPlayerInventory(inv, 8, 84);
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		if (id < 0 || id >= STEPS.length || this.boundBlockEntity == null)
			return false;
		CompoundTag data = data();
		int delay = data.getInt(KEY_OUTPUT_DELAY);
		if (delay < 1 || delay > 60)
			delay = 8;
		data.putInt(KEY_OUTPUT_DELAY, Mth.clamp(delay + STEPS[id], 1, 60));
		syncBlockEntity();
		return true;
	}
}
