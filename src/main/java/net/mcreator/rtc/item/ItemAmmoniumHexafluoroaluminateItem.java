package net.mcreator.rtc.item;

/**
 * Bottled ammonium hexafluoroaluminate; drinking it applies NFPA 704 health 2, fire 0, reactivity
 * 0.
 */
public class ItemAmmoniumHexafluoroaluminateItem extends BottledDrinkItem {
	public ItemAmmoniumHexafluoroaluminateItem() {
		super(2, 0, 0);
	}
}
