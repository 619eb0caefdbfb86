package net.mcreator.rtc.item;

/**
 * Bottled trichloroethane; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemTrichloroethaneItem extends BottledDrinkItem {
	public ItemTrichloroethaneItem() {
		super(2, 1, 0);
	}
}
