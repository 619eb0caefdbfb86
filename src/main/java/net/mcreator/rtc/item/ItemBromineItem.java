package net.mcreator.rtc.item;

/**
 * Bottled bromine; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemBromineItem extends BottledDrinkItem {
	public ItemBromineItem() {
		super(3, 0, 0);
	}
}
