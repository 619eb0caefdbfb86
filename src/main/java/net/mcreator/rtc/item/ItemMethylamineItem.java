package net.mcreator.rtc.item;

/**
 * Bottled methylamine; drinking it applies NFPA 704 health 3, fire 4, reactivity 0.
 */
public class ItemMethylamineItem extends BottledDrinkItem {
	public ItemMethylamineItem() {
		super(3, 4, 0);
	}
}
