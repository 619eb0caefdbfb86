package net.mcreator.rtc.item;

/**
 * Bottled ammonia; drinking it applies NFPA 704 health 3, fire 1, reactivity 0.
 */
public class ItemAmmoniaItem extends BottledDrinkItem {
	public ItemAmmoniaItem() {
		super(3, 1, 0);
	}
}
