package net.mcreator.rtc.item;

/**
 * Bottled acetone; drinking it applies NFPA 704 health 1, fire 3, reactivity 0.
 */
public class ItemAcetoneItem extends BottledDrinkItem {
	public ItemAcetoneItem() {
		super(1, 3, 0);
	}
}
