package net.mcreator.rtc.item;

/**
 * Bottled triethylamine; drinking it applies NFPA 704 health 3, fire 3, reactivity 0.
 */
public class ItemTriethylamineItem extends BottledDrinkItem {
	public ItemTriethylamineItem() {
		super(3, 3, 0);
	}
}
