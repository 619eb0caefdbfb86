package net.mcreator.rtc.item;

/**
 * Bottled allyl bromide; drinking it applies NFPA 704 health 3, fire 3, reactivity 1.
 */
public class ItemAllylBromideItem extends BottledDrinkItem {
	public ItemAllylBromideItem() {
		super(3, 3, 1);
	}
}
