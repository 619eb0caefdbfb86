package net.mcreator.rtc.item;

/**
 * Bottled ammonium sulfate; drinking it applies NFPA 704 health 1, fire 0, reactivity 0.
 */
public class ItemAmmoniumSulfateItem extends BottledDrinkItem {
	public ItemAmmoniumSulfateItem() {
		super(1, 0, 0);
	}
}
