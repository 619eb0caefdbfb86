package net.mcreator.rtc.item;

/**
 * Bottled calcium adipate; drinking it applies NFPA 704 health 1, fire 0, reactivity 0.
 */
public class ItemCalciumAdipateItem extends BottledDrinkItem {
	public ItemCalciumAdipateItem() {
		super(1, 0, 0);
	}
}
