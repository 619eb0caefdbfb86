package net.mcreator.rtc.item;

/**
 * Bottled cyclopentanone; drinking it applies NFPA 704 health 1, fire 3, reactivity 0.
 */
public class ItemCyclopentanoneItem extends BottledDrinkItem {
	public ItemCyclopentanoneItem() {
		super(1, 3, 0);
	}
}
