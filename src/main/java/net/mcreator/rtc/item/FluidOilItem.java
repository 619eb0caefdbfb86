/*
 * Bucket item for the oil fluid; unstackable, with an empty bucket returned as crafting remainder.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class FluidOilItem extends BucketItem {

	public FluidOilItem() {
		super(RtcModFluids.FLUID_OIL.get(), new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1));
	}

}
