package net.mcreator.rtc.item;

/**
 * Bottled 6-fluoroisatoic anhydride; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class Item6FluoroisatoicAnhydrideItem extends BottledDrinkItem {
	public Item6FluoroisatoicAnhydrideItem() {
		super(2, 1, 0);
	}
}
