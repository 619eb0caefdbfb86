package net.mcreator.rtc.item;

/**
 * Bottled kerosene; drinking it applies NFPA 704 health 1, fire 2, reactivity 0.
 */
public class ItemKeroseneItem extends BottledDrinkItem {
	public ItemKeroseneItem() {
		super(1, 2, 0);
	}
}
