package net.mcreator.rtc.item;

/**
 * Bottled aminopyridine; drinking it applies NFPA 704 health 3, fire 1, reactivity 0.
 */
public class ItemAminopyridineItem extends BottledDrinkItem {
	public ItemAminopyridineItem() {
		super(3, 1, 0);
	}
}
