package net.mcreator.rtc.item;

/**
 * Bottled hydrogen bromide; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemHydrogenBromideItem extends BottledDrinkItem {
	public ItemHydrogenBromideItem() {
		super(3, 0, 0);
	}
}
