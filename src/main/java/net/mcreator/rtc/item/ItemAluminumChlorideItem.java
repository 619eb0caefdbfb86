package net.mcreator.rtc.item;

/**
 * Bottled aluminium chloride; drinking it applies NFPA 704 health 3, fire 0, reactivity 2.
 */
public class ItemAluminumChlorideItem extends BottledDrinkItem {
	public ItemAluminumChlorideItem() {
		super(3, 0, 2);
	}
}
