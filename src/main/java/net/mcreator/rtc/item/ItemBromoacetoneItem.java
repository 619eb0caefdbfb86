package net.mcreator.rtc.item;

/**
 * Bottled bromoacetone; drinking it applies NFPA 704 health 4, fire 1, reactivity 0.
 */
public class ItemBromoacetoneItem extends BottledDrinkItem {
	public ItemBromoacetoneItem() {
		super(4, 1, 0);
	}
}
