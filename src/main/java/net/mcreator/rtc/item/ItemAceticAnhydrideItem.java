package net.mcreator.rtc.item;

/**
 * Bottled acetic anhydride; drinking it applies NFPA 704 health 3, fire 2, reactivity 1.
 */
public class ItemAceticAnhydrideItem extends BottledDrinkItem {
	public ItemAceticAnhydrideItem() {
		super(3, 2, 1);
	}
}
