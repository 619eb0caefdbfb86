package net.mcreator.rtc.item;

/**
 * Bottled bromopyridine; drinking it applies NFPA 704 health 2, fire 2, reactivity 0.
 */
public class ItemBromopyridineItem extends BottledDrinkItem {
	public ItemBromopyridineItem() {
		super(2, 2, 0);
	}
}
