/*
 * Bucket item for the ammonia brine fluid; unstackable and leaves an empty bucket after crafting.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class FluidAmmoniaBrineItem extends BucketItem {
	public FluidAmmoniaBrineItem() {
		super(RtcModFluids.FLUID_AMMONIA_BRINE.get(),
				new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1));
	}
}
