package net.mcreator.rtc.item;

/**
 * Bottled phosphorus oxychloride; drinking it applies NFPA 704 health 4, fire 0, reactivity 2.
 */
public class ItemPhosphorusOxychlorideItem extends BottledDrinkItem {
	public ItemPhosphorusOxychlorideItem() {
		super(4, 0, 2);
	}
}
