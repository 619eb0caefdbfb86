package net.mcreator.rtc.item;

/**
 * Bottled para-nitrophenol; drinking it applies NFPA 704 health 3, fire 1, reactivity 2.
 */
public class ItemParaNitrophenolItem extends BottledDrinkItem {
	public ItemParaNitrophenolItem() {
		super(3, 1, 2);
	}
}
