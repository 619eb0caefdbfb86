package net.mcreator.rtc.item;

/**
 * Bottled 3-chloropropiophenone; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class Item3ChloropropiophenoneItem extends BottledDrinkItem {
	public Item3ChloropropiophenoneItem() {
		super(2, 1, 0);
	}
}
