/*
 * Builds the hydrolysis reactor's four-slot menu and mirrors eight integers from the block
 * entity's persistent data to the screen. The constructor registers each data key with sync and
 * keeps the returned handle, which the getters turn back into a current number through value. Slot
 * counts are read straight from the item stacks instead. The fill-mode button writes into the
 * persistent data and then calls syncBlockEntity.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * Water capsules 0, empty capsules 1, hydrogen 2 and oxygen 3 out, plus the tanks and state the
 * tick procedure keeps in the persistent data. Button 0 cycles the capsule fill mode: both (0),
 * hydrogen (1), oxygen (2).
 */
public class GUIHydrolysisReactorMenu extends RtcMachineMenu {
	private static final String KEY_FILL_MODE = "fillMode";
	/**
	 * Handles returned by sync, one per tracked key; value() turns each back into the current
	 * number.
	 */
	private final int water, hydrogen, oxygen, progress, progressMax, fillMode, overflowGas, overflowTicks;

	public GUIHydrolysisReactorMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_HYDROLYSIS_REACTOR.get(), id, inv, extraData, 4);
		addMachineSlot(0, 35, 72);
		addMachineSlot(1, 35, 112);
		addOutputSlot(2, 226, 48);
		addOutputSlot(3, 226, 117);
		addPlayerInventory(inv, 59, 197);
		this.water = sync("hydrolysisWaterMb");
		this.hydrogen = sync("hydrolysisHydrogenMb");
		this.oxygen = sync("hydrolysisOxygenMb");
		this.progress = sync("hydrolysisProgress");
		this.progressMax = sync("hydrolysisProgressMax");
		this.fillMode = sync(KEY_FILL_MODE);
		this.overflowGas = sync("overflowGas");
		this.overflowTicks = sync("overflowTicks");
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		// With no bound block entity there is no persistent data to change, so the click is
		// refused.
		if (id != 0 || this.boundBlockEntity == null)
			return false;
		// Cycles 0, 1, 2 and back to 0; a missing key reads as 0, so the first click selects
		// hydrogen (1).
		data().putInt(KEY_FILL_MODE, (data().getInt(KEY_FILL_MODE) + 1) % 3);
		// Called after the write, so the new mode is the one that gets synced.
		syncBlockEntity();
		return true;
	}

	public int getWaterMb() {
		return value(water);
	}

	public int getHydrogenMb() {
		return value(hydrogen);
	}

	public int getOxygenMb() {
		return value(oxygen);
	}

	public int getProgress() {
		return value(progress);
	}

	public int getProgressMax() {
		return value(progressMax);
	}

	public int getFillMode() {
		return value(fillMode);
	}

	public int getOverflowGas() {
		return value(overflowGas);
	}

	public int getOverflowTicks() {
		return value(overflowTicks);
	}

	/**
	 * An empty slot holds the empty stack, whose count is 0.
	 */
	public int getWaterInputCount() {
		return getSlot(0).getItem().getCount();
	}

	public int getEmptyCount() {
		return getSlot(1).getItem().getCount();
	}

	public int getHydrogenCount() {
		return getSlot(2).getItem().getCount();
	}

	public int getOxygenCount() {
		return getSlot(3).getItem().getCount();
	}
}
