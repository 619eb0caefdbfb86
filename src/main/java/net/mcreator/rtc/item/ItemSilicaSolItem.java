package net.mcreator.rtc.item;

/**
 * Bottled silica sol; drinking it applies NFPA 704 health 1, fire 0, reactivity 0.
 */
public class ItemSilicaSolItem extends BottledDrinkItem {
	public ItemSilicaSolItem() {
		super(1, 0, 0);
	}
}
