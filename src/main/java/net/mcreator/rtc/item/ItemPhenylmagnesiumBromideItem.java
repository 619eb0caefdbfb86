package net.mcreator.rtc.item;

/**
 * Bottled phenylmagnesium bromide; drinking it applies NFPA 704 health 3, fire 3, reactivity 2.
 */
public class ItemPhenylmagnesiumBromideItem extends BottledDrinkItem {
	public ItemPhenylmagnesiumBromideItem() {
		super(3, 3, 2);
	}
}
