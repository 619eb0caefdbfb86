package net.mcreator.rtc.item;

/**
 * Bottled methylamine chloride; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemMethylamineChlorideItem extends BottledDrinkItem {
	public ItemMethylamineChlorideItem() {
		super(2, 1, 0);
	}
}
