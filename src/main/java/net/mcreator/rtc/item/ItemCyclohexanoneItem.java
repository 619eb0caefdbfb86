package net.mcreator.rtc.item;

/**
 * Bottled cyclohexanone; drinking it applies NFPA 704 health 1, fire 2, reactivity 0.
 */
public class ItemCyclohexanoneItem extends BottledDrinkItem {
	public ItemCyclohexanoneItem() {
		super(1, 2, 0);
	}
}
