package net.mcreator.rtc.item;

/**
 * Bottled chloroacetyl chloride; drinking it applies NFPA 704 health 3, fire 0, reactivity 1.
 */
public class ItemChloroacetylChlorideItem extends BottledDrinkItem {
	public ItemChloroacetylChlorideItem() {
		super(3, 0, 1);
	}
}
