package net.mcreator.rtc.item;

/**
 * Bottled ethylamine; drinking it applies NFPA 704 health 3, fire 4, reactivity 0.
 */
public class ItemEthylamineItem extends BottledDrinkItem {
	public ItemEthylamineItem() {
		super(3, 4, 0);
	}
}
