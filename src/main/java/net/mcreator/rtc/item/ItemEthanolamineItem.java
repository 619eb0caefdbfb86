package net.mcreator.rtc.item;

/**
 * Bottled ethanolamine; drinking it applies NFPA 704 health 3, fire 2, reactivity 0.
 */
public class ItemEthanolamineItem extends BottledDrinkItem {
	public ItemEthanolamineItem() {
		super(3, 2, 0);
	}
}
