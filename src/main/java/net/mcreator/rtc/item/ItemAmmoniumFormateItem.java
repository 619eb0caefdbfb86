package net.mcreator.rtc.item;

/**
 * Bottled ammonium formate; drinking it applies NFPA 704 health 1, fire 1, reactivity 0.
 */
public class ItemAmmoniumFormateItem extends BottledDrinkItem {
	public ItemAmmoniumFormateItem() {
		super(1, 1, 0);
	}
}
