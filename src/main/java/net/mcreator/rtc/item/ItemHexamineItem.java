package net.mcreator.rtc.item;

/**
 * Bottled hexamine; drinking it applies NFPA 704 health 2, fire 2, reactivity 0.
 */
public class ItemHexamineItem extends BottledDrinkItem {
	public ItemHexamineItem() {
		super(2, 2, 0);
	}
}
