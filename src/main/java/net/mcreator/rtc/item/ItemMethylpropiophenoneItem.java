package net.mcreator.rtc.item;

/**
 * Bottled methylpropiophenone; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemMethylpropiophenoneItem extends BottledDrinkItem {
	public ItemMethylpropiophenoneItem() {
		super(2, 1, 0);
	}
}
