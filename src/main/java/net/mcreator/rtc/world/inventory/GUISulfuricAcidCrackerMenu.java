package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * Empty capsules 0, water capsules out 1 and polymer waste 2, plus the tanks, progress and status
 * flags the tick procedure keeps in the persistent data. Button 0 empties the acid tank, button 1
 * the water tank.
 */
public class GUISulfuricAcidCrackerMenu extends RtcMachineMenu {
	private static final String[] TANKS = {"acidTankMb", "waterTankMb"};
	private final int acid, water, progress, progressMax, statusFlags;

	public GUISulfuricAcidCrackerMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_SULFURIC_ACID_CRACKER.get(), id, inv, extraData, 3);
		addMachineSlot(0, 17, 61);
		addOutputSlot(1, 240, 61);
		addOutputSlot(2, 129, 103);
		addPlayerInventory(inv, 57, 150);
		this.acid = sync(TANKS[0]);
		this.water = sync(TANKS[1]);
		this.progress = sync("progress");
		this.progressMax = sync("progressMax");
		this.statusFlags = sync("statusFlags");
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		if (id < 0 || id >= TANKS.length || this.boundBlockEntity == null)
			return false;
		data().putInt(TANKS[id], 0);
		syncBlockEntity();
		return true;
	}

	public int getAcidMb() {
		return value(acid);
	}

	public int getWaterMb() {
		return value(water);
	}

	public int getProgress() {
		return value(progress);
	}

	public int getProgressMax() {
		return value(progressMax);
	}

	public int getStatusFlags() {
		return value(statusFlags);
	}
}
