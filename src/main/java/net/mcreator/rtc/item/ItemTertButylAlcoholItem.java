package net.mcreator.rtc.item;

/**
 * Bottled tert-butyl alcohol; drinking it applies NFPA 704 health 2, fire 3, reactivity 0.
 */
public class ItemTertButylAlcoholItem extends BottledDrinkItem {
	public ItemTertButylAlcoholItem() {
		super(2, 3, 0);
	}
}
