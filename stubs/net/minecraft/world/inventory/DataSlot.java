// Stand-in for the game's class net.minecraft.world.inventory.DataSlot: one int a menu keeps in step between server
// and client.
package net.minecraft.world.inventory;

public abstract class DataSlot {
	public abstract int get();

	public abstract void set(int value);
}
