package net.mcreator.rtc.item;

/**
 * Bottled HFC-134a; drinking it applies NFPA 704 health 1, fire 0, reactivity 1.
 */
public class ItemHFC134aItem extends BottledDrinkItem {
	public ItemHFC134aItem() {
		super(1, 0, 1);
	}
}
