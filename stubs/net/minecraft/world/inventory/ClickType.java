// Stand-in for the game's enum net.minecraft.world.inventory.ClickType: what kind of click a menu slot received.
package net.minecraft.world.inventory;

public enum ClickType {
	PICKUP, QUICK_MOVE, SWAP, THROW, PICKUP_ALL
}
