/*
 * Shows a spidertron's own 30-slot inventory along with its fuel, ammo and deconstruction state.
 * The extra data names the entity, so the base constructor puts it in boundEntity and binds the
 * handler that the overridden entityHandler returns. Each getter reads the live entity through
 * spidertron() and falls back to 0, -1 or false when no spidertron is bound.
 */
package net.mcreator.rtc.world.inventory;

import net.mcreator.rtc.entity.EntitySpidertronEntity;
import net.mcreator.rtc.init.RtcModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * The ridden spidertron's 30 slots: fuel 0, ammo 1 and rockets 2 in the header row, cargo 3 to 29
 * below. Fuel, ammo and deconstruction come from the spidertron, which syncs them to clients.
 */
public class GUISpidertronMenu extends RtcMachineMenu {
	public GUISpidertronMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RtcModMenus.GUI_SPIDERTRON.get(), id, inv, extraData, 30);
		addMachineSlot(0, 26, 19);
		addMachineSlot(1, 79, 19);
		addMachineSlot(2, 132, 19);
		// Cargo fills row by row from index 3: 9 columns times 3 rows makes 27 slots, so the last
		// index is 3 + 26 = 29.
		addSlotGrid(3, 9, 3, 8, 57);
		addPlayerInventory(inv, 8, 134);
	}

	@Override
	protected IItemHandler entityHandler(Entity bound) {
		// The base constructor calls this before this class's constructor body runs, so it must
		// not rely on subclass state. Any entity that is not a spidertron falls back to the
		// generic capability lookup.
		return bound instanceof EntitySpidertronEntity spidertron ? spidertron.getSpidertronInventory() : super.entityHandler(bound);
	}

	private EntitySpidertronEntity spidertron() {
		return this.boundEntity instanceof EntitySpidertronEntity spidertron ? spidertron : null;
	}

	@Override
	public void removed(Player player) {
		// The base cleanup runs first. It hands items back only when the handler is unbound or
		// detached, and then the close sound plays.
		super.removed(player);
		if (spidertron() != null)
			spidertron().playSpidertronInventoryCloseSound(player);
	}

	public int getBoundSpidertronId() {
		// Returns -1 when no spidertron is bound.
		return spidertron() == null ? -1 : spidertron().getId();
	}

	public boolean isSpidertronDeconstructing() {
		return spidertron() != null && spidertron().isSpidertronDeconstructing();
	}

	public int getSpidertronDeconstructTicks() {
		return spidertron() == null ? 0 : spidertron().getSpidertronDeconstructTicks();
	}

	public int getSpidertronDeconstructTotalTicks() {
		return spidertron() == null ? 0 : spidertron().getSpidertronDeconstructTotalTicks();
	}

	/**
	 * Seconds of fuel left, rounded up as the riding HUD shows them.
	 */
	public int getDisplayedFuelSeconds() {
		// Adding 19 before dividing by 20 rounds up. For example, 21 ticks gives 40 / 20 = 2
		// seconds, 20 ticks gives 1 and 0 ticks gives 0.
		return spidertron() == null ? 0 : (spidertron().getSpidertronFuelTicks() + 19) / 20;
	}

	public boolean hasDisplayedFuel() {
		// Any positive tick count counts as fuel, so a single tick left still shows as 1 second.
		return spidertron() != null && spidertron().getSpidertronFuelTicks() > 0;
	}

	public int getDisplayedAmmoShots() {
		return spidertron() == null ? 0 : spidertron().getSpidertronAmmoShots();
	}

	public int getDisplayedRocketAmmo() {
		return spidertron() == null ? 0 : spidertron().getSpidertronRocketAmmo();
	}
}
