package net.mcreator.rtc.item;

/**
 * Bottled oil; drinking it applies NFPA 704 health 1, fire 3, reactivity 0.
 */
public class ItemOilItem extends BottledDrinkItem {
	public ItemOilItem() {
		super(1, 3, 0);
	}
}
