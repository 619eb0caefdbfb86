package net.mcreator.rtc.item;

/**
 * Bottled phenol; drinking it applies NFPA 704 health 4, fire 2, reactivity 0.
 */
public class ItemPhenolItem extends BottledDrinkItem {
	public ItemPhenolItem() {
		super(4, 2, 0);
	}
}
