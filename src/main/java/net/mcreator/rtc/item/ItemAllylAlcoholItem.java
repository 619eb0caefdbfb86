package net.mcreator.rtc.item;

/**
 * Bottled allyl alcohol; drinking it applies NFPA 704 health 4, fire 3, reactivity 1.
 */
public class ItemAllylAlcoholItem extends BottledDrinkItem {
	public ItemAllylAlcoholItem() {
		super(4, 3, 1);
	}
}
