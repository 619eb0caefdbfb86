package net.mcreator.rtc.item;

/**
 * Bottled methylmagnesium chloride; drinking it applies NFPA 704 health 3, fire 3, reactivity 2.
 */
public class ItemMethylmagnesiumChlorideItem extends BottledDrinkItem {
	public ItemMethylmagnesiumChlorideItem() {
		super(3, 3, 2);
	}
}
