package net.mcreator.rtc.item;

/**
 * Bottled cyclopentylmagnesium bromide; drinking it applies NFPA 704 health 3, fire 3, reactivity
 * 2.
 */
public class ItemCyclopentylmagnesiumBromideItem extends BottledDrinkItem {
	public ItemCyclopentylmagnesiumBromideItem() {
		super(3, 3, 2);
	}
}
