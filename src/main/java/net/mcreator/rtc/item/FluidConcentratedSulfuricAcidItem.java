/*
 * Bucket item for the concentrated sulfuric acid fluid; stacks to one and leaves an empty bucket
 * when consumed in crafting.
 */
package net.mcreator.rtc.item;

import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class FluidConcentratedSulfuricAcidItem extends BucketItem {
	public FluidConcentratedSulfuricAcidItem() {
		super(RtcModFluids.FLUID_CONCENTRATED_SULFURIC_ACID.get(),
				new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1));
	}
}
