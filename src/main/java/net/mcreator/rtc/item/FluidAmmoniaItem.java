/*
 * Bucket item for the ammonia fluid; holds one per slot and returns an empty bucket when used in
 * crafting.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class FluidAmmoniaItem extends BucketItem {
	public FluidAmmoniaItem() {
		super(RtcModFluids.FLUID_AMMONIA.get(),
				new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1));
	}
}
