package net.mcreator.rtc.item;

/**
 * Bottled trimethylsilyl chloride; drinking it applies NFPA 704 health 3, fire 3, reactivity 2.
 */
public class ItemTrimethylsilylChlorideItem extends BottledDrinkItem {
	public ItemTrimethylsilylChlorideItem() {
		super(3, 3, 2);
	}
}
