package net.mcreator.rtc.item;

/**
 * Bottled cyclopentyl bromide; drinking it applies NFPA 704 health 2, fire 3, reactivity 0.
 */
public class ItemCyclopentylBromideItem extends BottledDrinkItem {
	public ItemCyclopentylBromideItem() {
		super(2, 3, 0);
	}
}
