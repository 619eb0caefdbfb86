package net.mcreator.rtc.item;

/**
 * Bottled titanium tetrachloride; drinking it applies NFPA 704 health 3, fire 0, reactivity 2.
 */
public class ItemTitaniumTetrachlorideItem extends BottledDrinkItem {
	public ItemTitaniumTetrachlorideItem() {
		super(3, 0, 2);
	}
}
