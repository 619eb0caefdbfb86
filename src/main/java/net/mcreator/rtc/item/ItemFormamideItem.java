package net.mcreator.rtc.item;

/**
 * Bottled formamide; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemFormamideItem extends BottledDrinkItem {
	public ItemFormamideItem() {
		super(2, 1, 0);
	}
}
