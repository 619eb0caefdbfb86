package net.mcreator.rtc.item;

/**
 * Bottled isoxazole; drinking it applies NFPA 704 health 2, fire 3, reactivity 0.
 */
public class ItemIsoxazoleItem extends BottledDrinkItem {
	public ItemIsoxazoleItem() {
		super(2, 3, 0);
	}
}
