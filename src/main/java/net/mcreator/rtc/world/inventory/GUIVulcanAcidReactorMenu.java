/*
 * Binds the reactor's input and output slots and registers eight synced integers. On the server
 * each is read from a key of the block's persistent data and sent to the client through data
 * slots. The getters go through value, which returns the server's live number or the client's last
 * received copy. Each field holds the index that its sync call returned, so the calls must run in
 * the same order on both sides.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Input slot 0 and output slot 1, plus the tank, timer and upgrade figures the tick procedure
 * keeps in the block's persistent data.
 */
public class GUIVulcanAcidReactorMenu extends RtcMachineMenu {
	/**
	 * Each field holds an index into the base class's synced values, not the value itself.
	 */
	private final int acid, cookTime, cookTimeMax, productivityProgress, productivityPercent, acidCost, powerX100, speedX100;

	public GUIVulcanAcidReactorMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_VULCAN_ACID_REACTOR.get(), id, inv, extraData, 2);
		addMachineSlot(0, 56, 44);
		addOutputSlot(1, 136, 44);
		addPlayerInventory(inv, 8, 124);
		// A key missing from the data syncs as 0.
		this.acid = sync("acidContents");
		this.cookTime = sync("cookTime");
		this.cookTimeMax = sync("cookTimeMax");
		this.productivityProgress = sync("acidReactorProductivityProgress");
		this.productivityPercent = sync("acidReactorProductivityPercent");
		this.acidCost = sync("acidReactorCurrentAcidCost");
		this.powerX100 = sync("acidReactorCurrentPowerX100");
		this.speedX100 = sync("acidReactorCurrentSpeedX100");
	}

	public int getAcidContents() {
		return value(acid);
	}

	public int getCookTime() {
		return value(cookTime);
	}

	public int getCookTimeMax() {
		return value(cookTimeMax);
	}

	public int getProductivityProgress() {
		return value(productivityProgress);
	}

	public int getProductivityPercent() {
		return value(productivityPercent);
	}

	public int getCurrentAcidCost() {
		return value(acidCost);
	}

	public int getCurrentPowerX100() {
		return value(powerX100);
	}

	public int getCurrentSpeedX100() {
		return value(speedX100);
	}
}
