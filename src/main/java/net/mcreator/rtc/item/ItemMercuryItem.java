package net.mcreator.rtc.item;

/**
 * Bottled mercury; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemMercuryItem extends BottledDrinkItem {
	public ItemMercuryItem() {
		super(3, 0, 0);
	}
}
