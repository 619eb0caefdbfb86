/*
 * Places the electrolysis station's slots in a menu and exposes its readings to the screen. Every
 * getter and the button handler go through station(), which resolves the bound block entity on
 * each call, so a missing or different block entity turns each reading into an empty id or zero
 * instead of an error. Slot indexes come from the station's constants, so the menu and the station
 * always agree on which slot is which.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.block.entity.BlockElectrolysisStationBlockEntity;
import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * The station's twelve slots where the screen draws them; tanks, charge and progress come from
 * the station itself, which sends its state to clients. Buttons 0 to 2 empty the input, negative
 * and positive tank.
 */
public class GUIElectrolysisMenu extends RtcMachineMenu {
	/**
	 * Input, battery, rods and both empty-bottle slots are machine slots; the bottle return,
	 * filled bottles, solid outputs and spare are output slots.
	 */
	public GUIElectrolysisMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_ELECTROLYSIS.get(), id, inv, extraData, 12);
		addMachineSlot(BlockElectrolysisStationBlockEntity.SLOT_INPUT, 18, 49);
		addOutputSlot(BlockElectrolysisStationBlockEntity.SLOT_BOTTLE_RETURN, 18, 85);
		addMachineSlot(BlockElectrolysisStationBlockEntity.SLOT_BATTERY, 18, 171);
		addMachineSlot(BlockElectrolysisStationBlockEntity.SLOT_NEGATIVE_ROD, 146, 47);
		addMachineSlot(BlockElectrolysisStationBlockEntity.SLOT_POSITIVE_ROD, 250, 47);
		addMachineSlot(BlockElectrolysisStationBlockEntity.SLOT_NEGATIVE_EMPTY_BOTTLE, 132, 197);
		addOutputSlot(BlockElectrolysisStationBlockEntity.SLOT_NEGATIVE_FILLED_BOTTLE, 154, 197);
		addMachineSlot(BlockElectrolysisStationBlockEntity.SLOT_POSITIVE_EMPTY_BOTTLE, 220, 197);
		addOutputSlot(BlockElectrolysisStationBlockEntity.SLOT_POSITIVE_FILLED_BOTTLE, 242, 197);
		addOutputSlot(BlockElectrolysisStationBlockEntity.SLOT_NEGATIVE_SOLID_OUTPUT, 176, 197);
		addOutputSlot(BlockElectrolysisStationBlockEntity.SLOT_POSITIVE_SOLID_OUTPUT, 264, 197);
		addOutputSlot(BlockElectrolysisStationBlockEntity.SLOT_SPARE, 306, 171);
		// The player inventory starts at 97,246, below the bottle row at 197.
		addPlayerInventory(inv, 97, 246);
	}

	/**
	 * Not cached: yields null when no block entity is bound or it is not an electrolysis station.
	 */
	private BlockElectrolysisStationBlockEntity station() {
		return this.boundBlockEntity instanceof BlockElectrolysisStationBlockEntity station ? station : null;
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		// Any other id, or no station, returns false so the click counts as unhandled.
		if (id < 0 || id > 2 || station() == null)
			return false;
		// The button id goes through unchanged as the tank index.
		station().clearTank(id);
		return true;
	}

	/**
	 * Each getter below returns an empty id or 0 when no station is bound, so the screen can draw
	 * empty tanks.
	 */
	public String getInputTankId() {
		return station() == null ? "" : station().getInputTankId();
	}

	public int getInputTankMb() {
		return station() == null ? 0 : station().getInputTankMb();
	}

	public String getNegativeTankId() {
		return station() == null ? "" : station().getNegativeTankId();
	}

	public int getNegativeTankMb() {
		return station() == null ? 0 : station().getNegativeTankMb();
	}

	public String getPositiveTankId() {
		return station() == null ? "" : station().getPositiveTankId();
	}

	public int getPositiveTankMb() {
		return station() == null ? 0 : station().getPositiveTankMb();
	}

	/**
	 * Charge is the only float reading; it falls back to 0 without a station.
	 */
	public float getCharge() {
		return station() == null ? 0 : station().getCharge();
	}

	public int getProgress() {
		return station() == null ? 0 : station().getProgress();
	}

	public int getProgressMax() {
		return station() == null ? 0 : station().getProgressMax();
	}

	public int getNegativeBottleProgress() {
		return station() == null ? 0 : station().getNegativeBottleProgress();
	}

	public int getPositiveBottleProgress() {
		return station() == null ? 0 : station().getPositiveBottleProgress();
	}
}
