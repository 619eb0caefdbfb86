package net.mcreator.rtc.item;

/**
 * Bottled sodium hyponitrite; drinking it applies NFPA 704 health 2, fire 0, reactivity 1.
 */
public class ItemSodiumHyponitriteItem extends BottledDrinkItem {
	public ItemSodiumHyponitriteItem() {
		super(2, 0, 1);
	}
}
