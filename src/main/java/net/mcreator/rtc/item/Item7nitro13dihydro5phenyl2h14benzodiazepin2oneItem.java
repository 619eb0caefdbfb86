/*
 * Plain item built from default properties; it overrides no methods and adds nothing.
 */
package net.mcreator.rtc.item;

import net.minecraft.world.item.Item;

public class Item7nitro13dihydro5phenyl2h14benzodiazepin2oneItem extends Item {
	public Item7nitro13dihydro5phenyl2h14benzodiazepin2oneItem() {
		super(new Item.Properties());
	}
}
