// Stand-in for the game's class net.minecraft.world.item.MinecartItem: the item that places a cart.
package net.minecraft.world.item;

public class MinecartItem extends Item {
	public MinecartItem(Item.Properties properties) {
		super(properties);
	}
}
