package net.mcreator.rtc.item;

/**
 * Bottled cyclopentanol; drinking it applies NFPA 704 health 1, fire 2, reactivity 0.
 */
public class ItemCyclopentanolItem extends BottledDrinkItem {
	public ItemCyclopentanolItem() {
		super(1, 2, 0);
	}
}
