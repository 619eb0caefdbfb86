/*
 * Plain item on default properties with no overridden Item methods.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class ItemHeavyBulletItem extends Item {
	public ItemHeavyBulletItem() {
		super(new Item.Properties());
	}
}
