package net.mcreator.rtc.item;

import net.mcreator.rtc.init.RtcModFluids;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Liquid mercury bucket; single stack, leaves an empty bucket after crafting.
 */
public class LiquidMercuryItem extends BucketItem {
	public LiquidMercuryItem() {
		super(RtcModFluids.LIQUID_MERCURY.get(), new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1));
	}
}
